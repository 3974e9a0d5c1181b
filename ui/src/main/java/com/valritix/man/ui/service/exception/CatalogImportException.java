/*
 * Checked exception for failures while importing a service provider catalog; besides message and
 * cause it can carry a string code.
 */
package com.valritix.man.ui.service.exception;

/**
 * Унифицированное исключение при импорте каталога поставщика услуг
 */
public class CatalogImportException extends Exception {

	private static final long serialVersionUID = 1L;

    /**
     * Set only by the message-and-code constructor; every other constructor leaves it null.
     */
    private String code;

    public CatalogImportException() {
    }

    public CatalogImportException(String message, String code) {
        super(message);
        this.code = code;
    }

    public CatalogImportException(String message) {
        super(message);
    }

    public CatalogImportException(String message, Throwable cause) {
        super(message, cause);
    }

    public CatalogImportException(Throwable cause) {
        super(cause);
    }

}
