package com.valritix.man.ui.service.exception;

/**
 * No user with the GUID.
 */
public class UserNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public UserNotFoundException(String message) {
        super(message);
    }
}
