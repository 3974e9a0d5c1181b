/*
 * Checked exception for an internal error of the MAN service; its four constructors forward an
 * optional message and cause to Exception without adding state.
 */
package com.valritix.man.ui.service.exception;

/**
 * Внутренняя ошибка сервиса MAN
 */
public class ManInternalErrorException extends Exception {

    private static final long serialVersionUID = 1L;

    public ManInternalErrorException() {
        super();
    }

    public ManInternalErrorException(String message) {
        super(message);
    }

    public ManInternalErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public ManInternalErrorException(Throwable cause) {
        super(cause);
    }

}
