/*
 * Mutable holder for one route request: the calling Context, a key, a request code and a
 * ResponseCallback. The setters do no checking, and fields that are never set stay null, or 0 for
 * the request code.
 */
package com.ralnolor.home.lib.route;

import android.content.Context;

public class RequestConfig {
    /**
     * Kept as a strong reference for as long as this object lives.
     */
    private Context context;

    private String key;

    /**
     * The request code the route's activity is started for a result with; 0 starts it plainly.
     */
    private int requestCode;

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

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }
}
