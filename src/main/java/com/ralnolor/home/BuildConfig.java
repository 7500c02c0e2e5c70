package com.ralnolor.home;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.ralnolor.home";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "lwl";
    public static final int VERSION_CODE = 100070000;
    public static final String VERSION_NAME = "1.0.7";
}
