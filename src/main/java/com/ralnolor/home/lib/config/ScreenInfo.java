/*
 * Static screen metrics, zero until assigned, plus one lazily created HttpClient.
 */
package com.ralnolor.home.lib.config;

import com.ralnolor.home.lib.data.http.HttpClient;

public class ScreenInfo {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    private static HttpClient helper;

    /**
     * Creates the client on the first call and returns that same client afterwards.
     */
    public static HttpClient getHelper() {
        if (helper == null) {
            helper = new HttpClient();
        }
        return helper;
    }
}
