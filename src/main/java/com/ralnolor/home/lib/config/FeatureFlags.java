/*
 * Holds one global debug switch, which is false until something sets it.
 */
package com.ralnolor.home.lib.config;

/**
 * 功能开关配置
 */
public class FeatureFlags {
    public static boolean debugEnabled;
}
