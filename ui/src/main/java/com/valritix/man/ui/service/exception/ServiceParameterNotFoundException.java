/*
 * Checked exception for a service parameter that is not found; it adds no fields, and its
 * constructors forward an optional message and cause to Exception.
 */
package com.valritix.man.ui.service.exception;

public class ServiceParameterNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceParameterNotFoundException() {
        super();
    }

    public ServiceParameterNotFoundException(String message) {
        super(message);
    }

    public ServiceParameterNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceParameterNotFoundException(Throwable cause) {
        super(cause);
    }

}
