/*
 * Exposes the build's version name as a static field set when the class loads.
 */
package com.ralnolor.home.config;

import com.ralnolor.home.BuildConfig;

public class AppConstants {
    public static String appVersion = BuildConfig.VERSION_NAME;
}
