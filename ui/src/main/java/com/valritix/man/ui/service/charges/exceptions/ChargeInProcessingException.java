package com.valritix.man.ui.service.charges.exceptions;

/**
 * The charge waits for the answer to an earlier sending.
 */
public class ChargeInProcessingException extends Exception {

    private static final long serialVersionUID = 1L;

    public ChargeInProcessingException(String message) {
        super(message);
    }
}
