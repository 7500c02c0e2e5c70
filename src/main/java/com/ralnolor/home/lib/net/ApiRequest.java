/*
 * Collects one API request: URL, method, params, headers and flags. The constructor first copies
 * in the shared params and headers from HttpClientManager, so every request starts with them, and
 * params added later come after. RequestDispatcher reads the URL, method, params and headers to
 * build the HTTP request.
 */
package com.ralnolor.home.lib.net;

import okhttp3.Headers;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次api请求：地址、参数、header以及缓存方式
 */
public class ApiRequest {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private final Headers.Builder headers = new Headers.Builder();
    private final List<RequestParam> params = new ArrayList<>();
    //页面的task key，页面销毁时按它取消请求
    private String key;
    private String url;
    private boolean cacheable;
    private int mode;
    private boolean showLoading;
    /**
     * GET unless setRequestMethod is called; the dispatcher treats any value other than
     * METHOD_POST as GET.
     */
    private int requestMethod = METHOD_GET;

    public ApiRequest() {
        this(null);
    }

    public ApiRequest(UrlProvider provider) {
        //公共参数
        List<RequestParam> commonParams = HttpClientManager.getInstance().getHeaders();
        if (commonParams != null) {
            params.addAll(commonParams);
        }
        //公共header
        Headers commonHeaders = HttpClientManager.getInstance().getBaseUrl();
        if (commonHeaders != null) {
            for (int i = 0; i < commonHeaders.size(); i++) {
                headers.add(commonHeaders.name(i), commonHeaders.value(i));
            }
        }
        if (provider != null) {
            // Without a provider the key stays null.
            key = provider.getUrl();
        }
    }

    public String getKey() {
        return key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addParam(String key, String value) {
        params.add(new RequestParam(key, value));
    }

    public void addParam(String key, int value) {
        addParam(key, String.valueOf(value));
    }

    public void addParam(String key, long value) {
        addParam(key, String.valueOf(value));
    }

    /**
     * Returns the live list, so changes to it change this request.
     */
    public List<RequestParam> getParams() {
        return params;
    }

    /**
     * Builds a fresh Headers snapshot on each call.
     */
    public Headers getHeaders() {
        return headers.build();
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * METHOD_GET (0, default) or METHOD_POST (1).
     */
    public void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }

    public int getRequestMethod() {
        return requestMethod;
    }
}
