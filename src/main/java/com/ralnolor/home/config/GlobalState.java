package com.ralnolor.home.config;

/**
 * State shared by the whole process.
 */
public class GlobalState {
    /** The id device/service.htm gave this device; "" until it is known. */
    public static String deviceId = "";
}
