/*
 * Global default scheme and host, null until some code assigns them.
 */
package com.ralnolor.home.lib.config;

public class AppConfig {
    public static String defaultScheme;
    public static String defaultHost;
}
