/*
 * Checked exception for the case where related BankAccount records exist; callers must catch or
 * declare it, and its four constructors only forward an optional message and cause to Exception.
 */
package com.valritix.man.ui.service.exception;

/**
 * Ошибка в том случае, когда есть связанные BankAccount
 */
public class BankAccountsExistException extends Exception {

    private static final long serialVersionUID = 1L;

    public BankAccountsExistException() {
        super();
    }

    public BankAccountsExistException(String message) {
        super(message);
    }

    public BankAccountsExistException(String message, Throwable cause) {
        super(message, cause);
    }

    public BankAccountsExistException(Throwable cause) {
        super(cause);
    }

}
