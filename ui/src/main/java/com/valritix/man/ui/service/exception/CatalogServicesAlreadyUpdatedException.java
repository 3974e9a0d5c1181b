/*
 * Checked exception for catalog services reported as already updated; it adds no fields and only
 * forwards an optional message and cause to Exception.
 */
package com.valritix.man.ui.service.exception;

public class CatalogServicesAlreadyUpdatedException extends Exception {

    private static final long serialVersionUID = 1L;

    public CatalogServicesAlreadyUpdatedException() {
        super();
    }

    public CatalogServicesAlreadyUpdatedException(String message) {
        super(message);
    }

    public CatalogServicesAlreadyUpdatedException(String message, Throwable cause) {
        super(message, cause);
    }

    public CatalogServicesAlreadyUpdatedException(Throwable cause) {
        super(cause);
    }

}
