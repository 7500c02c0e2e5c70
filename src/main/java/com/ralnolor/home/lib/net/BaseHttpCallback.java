/*
 * Base class for HTTP request callbacks. Every hook does nothing, so subclasses override only the
 * ones they need. responseType is derived by TypeTokens.resolve from the runtime class when the
 * callback is created.
 */
package com.ralnolor.home.lib.net;

import okhttp3.Headers;
import okhttp3.Response;

import java.lang.reflect.Type;

/**
 * api客户端http请求回调，用来处理http请求的各种回调事件
 */

public class BaseHttpCallback<T> {

    /**
     * Numeric codes for a failed request and for a failed parse.
     */
    public static final int CODE_REQUEST_FAILED = 1002;
    public static final int CODE_PARSE_FAILED = 1003;

    //http请求地址
    protected Headers url;
    //响应数据的type
    protected Type responseType = TypeTokens.resolve(getClass());

    /**
     * 开始发起请求时回调
     */
    public void onStart() {

    }

    /**
     * 请求返回response
     */
    public void onResponse(Response response, String body, Headers url) {

    }

    /**
     * 请求失败
     */
    public void onFailure(String errorMsg, Headers url) {

    }

    /**
     * 请求结束
     */
    public void onFinish() {

    }

    /**
     * 数据请求成功时回调
     */
    public void onSuccess(Headers url, T t) {

    }

    public void onParsed(T t) {

    }

    public void onPartial(T t) {

    }

    public void onUpdate(Object user) {

    }

    /**
     * 进度
     */
    public void onProgress(int percent, long speed, boolean done) {

    }

    /**
     * 处理客户端错误
     */
    public void onError(int code, String error) {

    }

    public Headers getUrl() {
        return url;
    }

    /**
     * Protected, so only subclasses and package code can attach the value.
     */
    protected void setUrl(Headers url) {
        this.url = url;
    }
}
