/*
 * Three role names, matching the string constants in SecurityRoles one for one.
 */
package com.valritix.man.ui.security;

public enum Roles {
    ADMIN, OPERATOR, DISPATCHER;
}
