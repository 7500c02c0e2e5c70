/*
 * Lazily created singleton implementing RequestApi; each method passes the request, keyed by
 * request.getKey(), straight to RequestDispatcher.
 */
package com.ralnolor.home.model.request;

import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.common.net.RequestDispatcher;

import okhttp3.OkHttpClient;

public class RequestManager implements RequestApi {
    /**
     * Volatile so that, under double-checked locking, no thread can see a reference to a partly
     * built instance.
     */
    private static volatile RequestManager instance;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // waiting threads from both creating one.
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void executeWithCallback(ApiRequest request, BaseHttpCallback callback) {
        RequestDispatcher.dispatch(request.getKey(), request, callback);
    }

    @Override
    public void execute(ApiRequest request) {
        RequestDispatcher.dispatch(request.getKey(), request);
    }

    @Override
    public void executeWithParams(ApiRequest request, OkHttpClient.Builder builder, BaseHttpCallback callback) {
        RequestDispatcher.dispatch(request.getKey(), request, builder, callback);
    }
}
