package com.valritix.man.common.util;

import java.util.UUID;

/**
 * Identifiers for XML ID attributes, which must not start with a digit.
 */
public class UUIDUtil {

    public static String generateXmlID(String prefix) {
        return prefix + UUID.randomUUID().toString();
    }
}
