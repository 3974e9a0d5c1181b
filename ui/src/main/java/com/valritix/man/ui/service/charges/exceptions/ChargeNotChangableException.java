package com.valritix.man.ui.service.charges.exceptions;

/**
 * The charge cannot be changed in its status.
 */
public class ChargeNotChangableException extends Exception {

    private static final long serialVersionUID = 1L;

    public ChargeNotChangableException(String message) {
        super(message);
    }
}
