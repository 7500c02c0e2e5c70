/*
 * String keys under which local storage entries are saved and read back.
 */
package com.ralnolor.home.constants;

/**
 * sp等存储的一些key
 */
public class StorageKeys {

    public static final String KEY_CITY     = "key_city";

    public static final String KEY_TITLE    = "title";

    public static final String KEY_NH_LIST  = "nh_list";
}
