/*
 * Checked exception for service providers that are not found; it adds no fields, and its
 * constructors forward an optional message and cause to Exception.
 */
package com.valritix.man.ui.service.exception;

public class ServiceProvidersNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceProvidersNotFoundException() {
        super();
    }

    public ServiceProvidersNotFoundException(String message) {
        super(message);
    }

    public ServiceProvidersNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceProvidersNotFoundException(Throwable cause) {
        super(cause);
    }

}
