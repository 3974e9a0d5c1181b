/*
 * Checked exception carrying a caller-supplied message; callers must catch or declare it.
 */
package com.valritix.man.ui.service.exception;

/**
 * No payment with the GUID.
 */
public class PaymentNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public PaymentNotFoundException(String message) {
        super(message);
    }
}
