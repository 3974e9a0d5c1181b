package com.valritix.man.ui.service.charges.exceptions;

/**
 * A copy cannot be made: the service of the charge is not active.
 */
public class CannotCreateChargeException extends Exception {

    private static final long serialVersionUID = 1L;
}
