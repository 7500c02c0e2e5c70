/*
 * Key strings for stored user preferences; changing a value leaves data saved under the old key
 * unread.
 */
package com.ralnolor.home.constants;

/**
 * 一些与app用户相关的key约定
 */
public class UserPrefKeys {

    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_PORTRAIT = "portrait";
    public static final String KEY_DEVICE_ID = "devid";
    public static final String KEY_REFRESH_ON_INIT_TIME = "time_millis_refresh_oninit";
}
