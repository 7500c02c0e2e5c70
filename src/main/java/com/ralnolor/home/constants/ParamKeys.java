/*
 * Request parameter names; each constant's value is the literal key string, so changing one
 * changes what is sent.
 */
package com.ralnolor.home.constants;

/**
 * 参数常量
 */
public class ParamKeys {

    public static final String KEY_CID  = "cid";
    public static final String KEY_ID   = "id";
    public static final String KEY_PAGE = "page";
    public static final String KEY_SIZE = "size";
    public static final String KEY_TS   = "ts";
    public static final String KEY_PULL = "pull";

    public static final String KEY_PRICE = "price";
    public static final String KEY_LOC   = "loc";
    public static final String KEY_OPT   = "opt";

    public static final String KEY_CITY_NAME = "city";
    public static final String KEY_LON       = "lon";
    public static final String KEY_LAT       = "lat";
    public static final String KEY_SRC       = "src";
    public static final String KEY_VERSION   = "v";
    public static final String KEY_INFO      = "info";
    public static final String KEY_AID        = "aid";

    public static final String KEY_RID        = "rid";

    /**
     * Same string "devid" as UserPrefKeys.KEY_DEVICE_ID, and KEY_NICKNAME below matches
     * UserPrefKeys.KEY_NICKNAME, but the constants are separate, so changing one does not change
     * the other.
     */
    public static final String KEY_DEVID      = "devid";
    public static final String KEY_MSG        = "msg";
    public static final String KEY_NICKNAME   = "nickname";
}
