/*
 * Checked exception carrying a caller-supplied message; callers must catch or declare it.
 */
package com.valritix.man.ui.service.exception;

/**
 * No service with the GUID.
 */
public class ServiceNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceNotFoundException(String message) {
        super(message);
    }
}
