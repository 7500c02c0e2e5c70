package com.ralnolor.home.c.route;

public class RouteConstants {

    // project scheme
    public static final String SCHEME = "lwl";
    // project host
    public static final String HOST = "deeplink.example";

    /**
     * This path opens no screen; RouteDispatcher reads the action parameter and runs SHARE_ACTION
     * or CLEAR_CACHE_ACTION instead.
     */
    public static final String FUNCTION = "/function";

    public static final String MAIN = "/main";
    public static final String NURSING_HOME = "/nursinghome";
    public static final String FEED_DETAIL = "/feed_detail";
    public static final String MY_ACCOUNT = "/myaccount";
    public static final String HISTORY = "/history";
    public static final String COLLECTION = "/collection";
    public static final String RANK = "/rank";
    public static final String FEEDBACK = "/feedback";
    public static final String SETTING = "/setting";
    public static final String ABOUT = "/about";
    public static final String EDIT_USERNAME = "/editusername";
    public static final String SELECT_CITY = "/select_city";
    public static final String ENV_ALL_PIC = "/env_all_pic";
    public static final String BROWSER = "/browser";

    //common actions: share, clear_cache
    public static final String SHARE_ACTION = "share";
    /**
     * Compared against the action query parameter, not against the path.
     */
    public static final String CLEAR_CACHE_ACTION = "clear_cache";

}
