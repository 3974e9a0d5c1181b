package com.valritix.man.ui.security;

/**
 * Интерфейс, содержащий параметры для написания подходящей аннотации для ограничения доступа
 *
 */
public interface SecurityRoles {
    /**
     * These are String constants so they can be used inside annotation attributes, where an enum's
     * name() is not allowed.
     */
    String ADMIN = "ADMIN";
    String OPERATOR = "OPERATOR";
    String DISPATCHER = "DISPATCHER";
}
