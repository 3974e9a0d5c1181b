/*
 * Checked exception for a service parameter that cannot be deleted; it adds no fields and its
 * constructors forward an optional message and cause to Exception.
 */
package com.valritix.man.ui.service.exception;

public class ServiceParameterCannotBeDeletedException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceParameterCannotBeDeletedException() {
        super();
    }

    public ServiceParameterCannotBeDeletedException(String message) {
        super(message);
    }

    public ServiceParameterCannotBeDeletedException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceParameterCannotBeDeletedException(Throwable cause) {
        super(cause);
    }

}
