/*
 * Checked exception for failures while importing a service provider's charges; besides message and
 * cause it can carry a string code.
 */
package com.valritix.man.ui.service.exception;

/**
 * Унифицированное исключение при импорте тарифов на услуги поставщика услуг
 */
public class ChargeImportException extends Exception {

	private static final long serialVersionUID = 1L;

    /**
     * Set only by the message-and-code constructor; every other constructor leaves it null.
     */
    private String code;

    public ChargeImportException() {
    }

    public ChargeImportException(String message, String code) {
        super(message);
        this.code = code;
    }

    public ChargeImportException(String message) {
        super(message);
    }

    public ChargeImportException(String message, Throwable cause) {
        super(message, cause);
    }

    public ChargeImportException(Throwable cause) {
        super(cause);
    }

}
