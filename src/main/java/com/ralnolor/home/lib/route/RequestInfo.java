/*
 * Splits a URL once, at construction, into host, path, query, fragment and a Bundle of parameters,
 * using UrlBuilder. There are no setters, so the getters always return the values parsed from the
 * constructor's URL.
 */
package com.ralnolor.home.lib.route;

import android.os.Bundle;

import com.ralnolor.home.lib.url.UrlBuilder;

import java.util.Map;

public class RequestInfo {
    /**
     * 完整url
     */
    private String url;

    private String host;

    private String path;

    private String query;

    private String fragment;
    /**
     * 参数
     */
    private Bundle params;

    public RequestInfo(String url) {
        parse(url);
    }

    private void parse(String url) {
        this.url = url;
        UrlBuilder builder = new UrlBuilder(url);
        host = builder.getHost();
        path = builder.getPath();
        query = builder.getQuery();
        fragment = builder.getFragment();

        // params is always a non-null Bundle; it stays empty when UrlBuilder returns no parameter
        // map.
        params = new Bundle();
        Map<String, String> map = builder.getParams();
        if (map != null) {
            for (String key : map.keySet()) {
                // Each value is stored with putString, so every parameter reads back as a String.
                params.putString(key, map.get(key));
            }
        }
    }

    public String getUrl() {
        return url;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public String getQuery() {
        return query;
    }

    public String getFragment() {
        return fragment;
    }

    public Bundle getParams() {
        return params;
    }
}
