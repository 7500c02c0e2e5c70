package com.ralnolor.home.lib.route;

import android.content.Context;

/**
 * Plain holder with no checks. Each field stays null or 0 until its setter is called.
 */
public class RequestConfig {
    private Context context;

    private String key;

    /**
     * 超时时间
     */
    private int timeout;

    private ResponseCallback callback;


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * No unit, range or default is applied here. An unset timeout stays 0.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }
}
