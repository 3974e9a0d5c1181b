/*
 * Checked exception carrying a caller-supplied message; callers must catch or declare it.
 */
package com.valritix.man.ui.service.exception;

/**
 * Another user has the login.
 */
public class LoginAlreadyExistException extends Exception {

    private static final long serialVersionUID = 1L;

    public LoginAlreadyExistException(String message) {
        super(message);
    }
}
