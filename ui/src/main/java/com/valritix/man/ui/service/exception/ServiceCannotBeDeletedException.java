/*
 * Checked exception for a service that cannot be deleted; constructors forward an optional message
 * and cause to Exception, so callers must catch or declare it.
 */
package com.valritix.man.ui.service.exception;

public class ServiceCannotBeDeletedException extends Exception {
    private static final long serialVersionUID = 1L;

    public ServiceCannotBeDeletedException() {
        super();
    }

    public ServiceCannotBeDeletedException(String message) {
        super(message);
    }

    public ServiceCannotBeDeletedException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceCannotBeDeletedException(Throwable cause) {
        super(cause);
    }
}
