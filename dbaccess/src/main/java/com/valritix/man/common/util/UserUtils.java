package com.valritix.man.common.util;

/**
 * The user guid and the action code of the request running on this thread, read by the audit
 * interceptor. Both stay set until reset.
 */
public final class UserUtils {

    private static final ThreadLocal<String> CURRENT_USER = new ThreadLocal<String>();
    private static final ThreadLocal<String> CURRENT_OPERATION = new ThreadLocal<String>();

    private UserUtils() {
    }

    public static void setCurrentUser(String userGuid) {
        CURRENT_USER.set(userGuid);
    }

    public static String getCurrentUser() {
        return CURRENT_USER.get();
    }

    public static void resetCurrentUser() {
        CURRENT_USER.remove();
    }

    public static void setCurrentOperation(String actionCode) {
        CURRENT_OPERATION.set(actionCode);
    }

    public static String getCurrentOperation() {
        return CURRENT_OPERATION.get();
    }

    public static void resetCurrentOperation() {
        CURRENT_OPERATION.remove();
    }
}
