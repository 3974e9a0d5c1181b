package com.valritix.man.ui.service.charges.exceptions;

/**
 * The charge cannot be restored in its status.
 */
public class ChargeNotUnCancableException extends Exception {

    private static final long serialVersionUID = 1L;

    public ChargeNotUnCancableException(String message) {
        super(message);
    }
}
