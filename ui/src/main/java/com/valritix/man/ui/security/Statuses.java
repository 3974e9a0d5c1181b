/*
 * User status codes; SecurityUser treats only ACTV as unlocked.
 */
package com.valritix.man.ui.security;

public enum Statuses {
    ACTV, BLCK;
}
