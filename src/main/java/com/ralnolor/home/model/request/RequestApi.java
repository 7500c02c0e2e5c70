/*
 * Contract for sending an ApiRequest: with a callback, without one, or with a caller-supplied
 * OkHttpClient.Builder plus callback.
 */
package com.ralnolor.home.model.request;

import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;

import okhttp3.OkHttpClient;

public interface RequestApi {

    /**
     * 发送请求
     */
    void executeWithCallback(ApiRequest apiRequest, BaseHttpCallback httpCallback);

    /**
     * 发送请求
     */
    void execute(ApiRequest apiRequest);

    /**
     * 发送请求
     */
    void executeWithParams(ApiRequest apiRequest, OkHttpClient.Builder builder, BaseHttpCallback httpCallback);
}
