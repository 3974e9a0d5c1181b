package com.valritix.man.ui.service.charges.exceptions;

/**
 * The charge did not come back from the cancelled state.
 */
public class CannotUnCancelChargeException extends Exception {

    private static final long serialVersionUID = 1L;

    public CannotUnCancelChargeException(String message) {
        super(message);
    }
}
