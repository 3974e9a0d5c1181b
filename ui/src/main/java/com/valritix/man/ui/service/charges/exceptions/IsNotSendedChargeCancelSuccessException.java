package com.valritix.man.ui.service.charges.exceptions;

/**
 * A charge that was never sent has been restored locally, nothing was sent.
 */
public class IsNotSendedChargeCancelSuccessException extends Exception {

    private static final long serialVersionUID = 1L;
}
