/*
 * Checked exception for an empty set of catalog services; it adds no fields and forwards an
 * optional message and cause to Exception, so callers must handle or declare it.
 */
package com.valritix.man.ui.service.exception;

public class CatalogServicesIsEmptyException extends Exception {

    private static final long serialVersionUID = 1L;

    public CatalogServicesIsEmptyException() {
        super();
    }

    public CatalogServicesIsEmptyException(String message) {
        super(message);
    }

    public CatalogServicesIsEmptyException(String message, Throwable cause) {
        super(message, cause);
    }

    public CatalogServicesIsEmptyException(Throwable cause) {
        super(cause);
    }

}
