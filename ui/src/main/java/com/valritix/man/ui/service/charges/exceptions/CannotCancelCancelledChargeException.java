package com.valritix.man.ui.service.charges.exceptions;

/**
 * The charge is already cancelled.
 */
public class CannotCancelCancelledChargeException extends Exception {

    private static final long serialVersionUID = 1L;
}
