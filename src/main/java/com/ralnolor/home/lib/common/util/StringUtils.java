package com.ralnolor.home.lib.common.util;

/**
 * Null-safe text helper.
 */
public class StringUtils {

    /**
     * The object's text, or "" for null.
     */
    public static String valueOf(Object o) {
        return o == null ? "" : o.toString();
    }
}
