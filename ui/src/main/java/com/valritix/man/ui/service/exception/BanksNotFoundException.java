/*
 * Checked exception for the case where no banks are found; its constructors pass an optional
 * message and cause straight to Exception and add no state.
 */
package com.valritix.man.ui.service.exception;

public class BanksNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public BanksNotFoundException() {
        super();
    }

    public BanksNotFoundException(String message) {
        super(message);
    }

    public BanksNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public BanksNotFoundException(Throwable cause) {
        super(cause);
    }

}
