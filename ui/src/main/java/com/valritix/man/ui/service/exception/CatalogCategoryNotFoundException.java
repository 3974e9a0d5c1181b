/*
 * Checked exception for a catalog category that is not found; the constructors forward an optional
 * message and cause to Exception, and callers must catch or declare it.
 */
package com.valritix.man.ui.service.exception;

public class CatalogCategoryNotFoundException extends Exception {

    public CatalogCategoryNotFoundException() {
        super();
    }

    public CatalogCategoryNotFoundException(String message) {
        super(message);
    }

    public CatalogCategoryNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public CatalogCategoryNotFoundException(Throwable cause) {
        super(cause);
    }

}
