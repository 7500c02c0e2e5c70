/*
 * Query parameter names read from deep-link extras: action picks a function route, and title,
 * text, targetUrl and imgUrl carry share content.
 */
package com.ralnolor.home.c.route;

public class RouteParams {

    public static final String KEY_ID = "id";

    public static final String KEY_TITLE = "title";

    public static final String KEY_URL = "url";

    public static final String KEY_ACTION = "action";

    public static final String KEY_TEXT = "text";

    public static final String KEY_TARGET_URL = "targetUrl";

    public static final String KEY_IMG_URL = "imgUrl";
}
