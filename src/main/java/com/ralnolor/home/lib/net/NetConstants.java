/*
 * Package constants: a default timeout in milliseconds, a default scheme, and a flag that
 * applyConfig sets from the config's debug setting.
 */
package com.ralnolor.home.lib.net;

/**
 * 常量
 */
class NetConstants {
    public static final int DEFAULT_TIMEOUT_MS = 30000;
    public static final String DEFAULT_SCHEME = "http";

    static boolean initialized = false;
}
