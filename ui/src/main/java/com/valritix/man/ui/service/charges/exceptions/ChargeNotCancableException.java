package com.valritix.man.ui.service.charges.exceptions;

/**
 * The charge cannot be cancelled in its status.
 */
public class ChargeNotCancableException extends Exception {

    private static final long serialVersionUID = 1L;

    public ChargeNotCancableException(String message) {
        super(message);
    }
}
