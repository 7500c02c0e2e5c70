package com.ralnolor.home.constants;

/**
 * 接口常量
 */
public class ApiUrls {

    /**
     * Every URL below is this host plus a path prefix plus a page name, so changing the host moves
     * every endpoint together. The system property "lwl.api.host" sets it (e.g. to a server on this
     * machine); without it the app's own host is used.
     */
    private static final String HOST = System.getProperty("lwl.api.host", "https://203.0.113.10");
    private static final String NEWS_PATH = "/app/v1/news/";
    private static final String REST_HOME_PATH = "/app/v1/resthome/";
    private static final String INFO_PATH = "/app/v1/info/";
    private static final String USER_PATH = "/app/v1/user/";
    private static final String DEVICE_PATH = "/app/v1/device/";

    /**
     * These are set once, when this class is first used.
     */
    public static final String RECOMMEND_CATS_URL = HOST + NEWS_PATH + "getRecommendCats.htm";
    public static final String NEWS_BY_CID_URL    = HOST + NEWS_PATH + "getNewsByCid.htm";
    public static final String NEWS_DETAILS_URL   = HOST + NEWS_PATH + "getNewsDetailsById.htm";

    public static final String RECOMMEND_REST_HOME_URL    = HOST + REST_HOME_PATH + "getRecommendRestHome.htm";
    public static final String HOT_REST_HOME_URL          = HOST + REST_HOME_PATH + "getHotRestHome.htm";
    public static final String FILTER_CONDITIONS_URL      = HOST + REST_HOME_PATH + "getFilterConditions.htm";
    public static final String REST_HOME_BY_CONDITIONS_URL = HOST + REST_HOME_PATH + "getRestHomeByConditions.htm";
    public static final String REST_HOME_DETAILS_URL      = HOST + REST_HOME_PATH + "getRestHomeDetailsById.htm";

    /**
     * INFO_COMMENTS_URL and USER_COMMENTS_URL share the page name comments.htm and differ only by
     * path prefix.
     */
    public static final String INFO_COMMENTS_URL = HOST + INFO_PATH + "comments.htm";
    public static final String INFO_LIKE_URL     = HOST + INFO_PATH + "like.htm";
    public static final String INFO_REPLY_URL    = HOST + INFO_PATH + "reply.htm";
    public static final String INFO_NEW_URL      = HOST + INFO_PATH + "newinfo.htm";

    public static final String USER_NICKNAME_URL = HOST + USER_PATH + "nickname.htm";
    public static final String USER_COMMENTS_URL = HOST + USER_PATH + "comments.htm";
    public static final String USER_LIKED_URL    = HOST + USER_PATH + "liked.htm";
    public static final String USER_INFO_URL     = HOST + USER_PATH + "info.htm";

    public static final String DEVICE_SERVICE_URL = HOST + DEVICE_PATH + "service.htm";
    public static final String DEVICE_NOTIFY_URL  = HOST + DEVICE_PATH + "notify.htm";
}
