/*
 * Holds the string key for environment data.
 */
package com.ralnolor.home.nursinghome.environment;

public class EnvironmentKeys {
    //环境数据的键
    public static final String ENVIRONMENT_DATA = "environment_data";
}
