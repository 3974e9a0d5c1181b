package com.valritix.man.ui.exception;

/**
 * Unchecked, so it can leave UserDetailsService.loadUserByUsername; Spring Security passes it on
 * as the cause of the authentication failure.
 */
public class ProviderMissedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ProviderMissedException(String message) {
        super(message);
    }
}
