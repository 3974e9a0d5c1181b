/*
 * Checked exception carrying a caller-supplied message; callers must catch or declare it.
 */
package com.valritix.man.ui.service.charges.exceptions;

/**
 * No charge with the GUID.
 */
public class ChargeNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public ChargeNotFoundException(String message) {
        super(message);
    }
}
