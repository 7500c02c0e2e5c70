package com.ralnolor.home.c.route;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ralnolor.home.lib.url.UrlBuilder;
import com.ralnolor.home.lib.route.RequestConfig;
import com.ralnolor.home.lib.route.RequestInfo;

import java.util.Map;

public class RouteHelper {

    /**
     * Null or empty input returns false without parsing; otherwise only the parsed scheme is
     * compared, so host and path are not checked.
     */
    public static boolean isLwlUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        UrlBuilder builder = new UrlBuilder(url);
        String scheme = builder.getScheme();
        return TextUtils.equals(RouteConstants.SCHEME, scheme);
    }

    /**
     * Builds a config holding only the URL and context, so the request code stays at the config's
     * default and no callback is set.
     */
    public static boolean openRoute(Context context, String url) {
        final RequestConfig request = new RequestConfig();
        request.setKey(url);
        request.setContext(context);
        return openRequest(request);
    }

    /**
     * The config key is parsed as the URL, then dispatched; returns whether a route or action ran.
     */
    public static boolean openRequest(RequestConfig config) {
        RequestInfo info = new RequestInfo(config.getKey());
        RouteDispatcher dispatcher = new RouteDispatcher(config, info);
        return dispatcher.dispatch();
    }

    public static Fragment getFragment(RequestConfig config) {
        RequestInfo info = new RequestInfo(config.getKey());
        RouteDispatcher dispatcher = new RouteDispatcher(config, info);
        return dispatcher.createFragment();
    }

    public static String buildHomeUrl(String action) {
        StringBuilder url = new StringBuilder();
        url.append(RouteConstants.SCHEME).append("://");
        url.append(RouteConstants.HOST).append(action);
        return url.toString();
    }

    /**
     * Starts from buildHomeUrl(action) and lets UrlBuilder append params as the query.
     */
    public static String buildUrlWithParams(String action, Map<String, String> params) {
        String url = buildHomeUrl(action);
        UrlBuilder builder = new UrlBuilder(url);
        builder.putAll(params);
        return builder.toUrlString();
    }
}
