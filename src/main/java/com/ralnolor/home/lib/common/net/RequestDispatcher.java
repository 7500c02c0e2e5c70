/*
 * Sends an ApiRequest through OkHttp and reports the outcome to a BaseHttpCallback on the main
 * thread. dispatch builds the OkHttp request with buildRequest, registers the call under the key
 * in HttpTaskManager so a cancel by that key can stop it, and enqueues it. Whichever OkHttp
 * callback fires first unregisters the call. The callback sees onStart, then, unless the call was
 * cancelled, either onResponse, onSuccess and onParsed or onFailure and onError, and always
 * onFinish, all through one main-thread Handler.
 */
package com.ralnolor.home.lib.common.net;

import android.os.Handler;
import android.os.Looper;

import com.ralnolor.home.lib.json.JsonUtils;
import com.ralnolor.home.lib.log.Logger;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.HttpClientManager;
import com.ralnolor.home.lib.net.HttpTaskManager;
import com.ralnolor.home.lib.net.RequestParam;
import com.ralnolor.home.lib.net.TypeTokens;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 发送ApiRequest：GET时参数放在url中，POST时以表单提交。请求按key登记在HttpTaskManager中，
 * 回调都在主线程执行。
 */
public class RequestDispatcher {

    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = "http";

    /**
     * Bound to the main looper, so every post lands on the UI thread in the order it was made.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Uses the shared client builder from HttpClientManager.
     */
    public static void dispatch(String key, ApiRequest request, BaseHttpCallback callback) {
        dispatch(key, request, null, callback);
    }

    /**
     * No callback, so the outcome is not reported, but the call is still registered under the key
     * and can be cancelled.
     */
    public static void dispatch(String key, ApiRequest request) {
        dispatch(key, request, null, null);
    }

    /**
     * @param builder the client to send with; null for the shared client of HttpClientManager
     */
    public static void dispatch(final String key, ApiRequest request, OkHttpClient.Builder builder,
                                final BaseHttpCallback callback) {
        // runOnMain runs this at once when dispatch is called on the main thread, so onStart comes
        // before anything posted later from OkHttp's threads.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });

        Request httpRequest;
        try {
            // A null or unparseable URL fails here, before any call exists, so nothing is
            // registered under the key.
            httpRequest = buildRequest(request);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "bad url:" + request.getUrl());
            deliverFailure(null, callback, BaseHttpCallback.CODE_REQUEST_FAILED,
                    "bad url:" + request.getUrl(), null);
            return;
        }

        // Each dispatch builds a new OkHttpClient from the builder; a caller-supplied builder can
        // carry its own settings for this request only.
        if (builder == null) {
            builder = HttpClientManager.getInstance().getClientBuilder();
        }
        final Call call = builder.build().newCall(httpRequest);
        // Registered before enqueue, so a cancel by key that runs while the call is in flight can
        // still find it.
        HttpTaskManager.getInstance().addTask(key, call);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unregistered first, so a later cancel by the same key no longer touches a
                // finished call.
                HttpTaskManager.getInstance().removeTask(key, call);
                Logger.error(TAG, "request failed:" + call.request().url(), e);
                deliverFailure(call, callback, BaseHttpCallback.CODE_REQUEST_FAILED, messageOf(e), null);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                HttpTaskManager.getInstance().removeTask(key, call);
                final Headers headers = response.headers();
                final String body;
                try {
                    // The body is read here on OkHttp's thread; the finally block closes the
                    // response whether or not the read succeeds.
                    body = response.body().string();
                } catch (IOException e) {
                    Logger.error(TAG, "read body failed:" + call.request().url(), e);
                    deliverFailure(call, callback, BaseHttpCallback.CODE_REQUEST_FAILED, messageOf(e), headers);
                    return;
                } finally {
                    response.close();
                }

                // A non-2xx reply is a failure whose message carries the status, e.g. "HTTP 404
                // Not Found"; its body has been read but is dropped.
                if (!response.isSuccessful()) {
                    deliverFailure(call, callback, BaseHttpCallback.CODE_REQUEST_FAILED,
                            "HTTP " + response.code() + " " + response.message(), headers);
                    return;
                }
                if (callback == null) {
                    return;
                }

                // The target type is the callback's generic argument; String.class skips JSON
                // parsing and hands over the raw body.
                Type type = TypeTokens.resolve(callback.getClass());
                final Object result;
                if (type == String.class) {
                    result = body;
                } else {
                    result = JsonUtils.fromJson(body, type);
                }
                // A null result is reported as CODE_PARSE_FAILED, with the URL and body in the
                // log.
                if (result == null) {
                    Logger.error(TAG, "parse failed:" + call.request().url() + " " + body);
                    deliverFailure(call, callback, BaseHttpCallback.CODE_PARSE_FAILED, "data parse failed", headers);
                    return;
                }

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The call can be cancelled between the response and this run; then only
                        // onFinish is delivered.
                        if (!call.isCanceled()) {
                            callback.onResponse(response, body, headers);
                            callback.onSuccess(headers, result);
                            callback.onParsed(result);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    /**
     * Throws IllegalArgumentException for a null or unparseable URL, which dispatch turns into a
     * failure. POST puts every param in a form body; any other method appends them as query
     * parameters, so /list with page=2 and size=20 becomes /list?page=2&size=20.
     */
    private static Request buildRequest(ApiRequest request) {
        HttpUrl url = request.getUrl() == null ? null : HttpUrl.parse(request.getUrl());
        if (url == null) {
            throw new IllegalArgumentException("unexpected url: " + request.getUrl());
        }
        Request.Builder builder = new Request.Builder().headers(request.getHeaders());
        if (request.getRequestMethod() == ApiRequest.METHOD_POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (RequestParam param : request.getParams()) {
                form.add(param.getKey(), param.getValue());
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (RequestParam param : request.getParams()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            builder.url(urlBuilder.build()).get();
        }
        return builder.build();
    }

    /**
     * onFailure and onError, unless the call was cancelled; onFinish always.
     */
    private static void deliverFailure(final Call call, final BaseHttpCallback callback, final int code,
                                       final String msg, final Headers headers) {
        // No callback means nothing to report.
        if (callback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // call is null only in the bad-URL path, and there the failure is always
                // delivered.
                if (call == null || !call.isCanceled()) {
                    callback.onFailure(msg, headers);
                    callback.onError(code, msg);
                }
                callback.onFinish();
            }
        });
    }

    /**
     * Falls back to the exception's class name, e.g. "SocketTimeoutException" when there is no
     * message.
     */
    private static String messageOf(IOException e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
