/*
 * Checked exception for a service parameter value that is not found; it adds no fields and
 * forwards an optional message and cause to Exception.
 */
package com.valritix.man.ui.service.exception;

public class ServiceParameterValueNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceParameterValueNotFoundException() {
        super();
    }

    public ServiceParameterValueNotFoundException(String message) {
        super(message);
    }

    public ServiceParameterValueNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceParameterValueNotFoundException(Throwable cause) {
        super(cause);
    }

}
