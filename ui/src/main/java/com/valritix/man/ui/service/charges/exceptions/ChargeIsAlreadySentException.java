package com.valritix.man.ui.service.charges.exceptions;

/**
 * The charge has been sent already.
 */
public class ChargeIsAlreadySentException extends Exception {

    private static final long serialVersionUID = 1L;

    public ChargeIsAlreadySentException(String message) {
        super(message);
    }
}
