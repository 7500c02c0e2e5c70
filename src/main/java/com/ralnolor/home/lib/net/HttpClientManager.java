/*
 * Process-wide singleton that keeps the current HttpConfig and the OkHttpClient built from it.
 * applyConfig must run before the other methods, since they read config or client. Each
 * applyConfig replaces both, and callers holding the old client keep it. addHeader and addUrlParam
 * change the stored config in place without rebuilding the client. getClientBuilder gives callers
 * a copy they can adjust without touching the shared client.
 */
package com.ralnolor.home.lib.net;

import android.text.TextUtils;

import com.ralnolor.home.lib.common.net.ssl.CertificateInstaller;
import com.ralnolor.home.lib.log.Logger;

import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

/**
 * OkHttpClient的管理类
 */
public class HttpClientManager {

    /**
     * 配置
     */
    private HttpConfig config;
    /**
     * Volatile, so getInstance's double-checked creation publishes a fully built object.
     */
    private volatile static HttpClientManager instance;

    //构建OkHttpClient
    private OkHttpClient client;

    /**
     * Does nothing, so config and client stay null until applyConfig.
     */
    private HttpClientManager() {

    }

    /**
     * Synchronized so that concurrent calls cannot interleave while config and client are being
     * replaced.
     */
    public synchronized void applyConfig(HttpConfig config) {
        this.config = config;

        // One timeout in milliseconds, applied to connect, write and read. For example, 30000
        // gives 30 seconds for each.
        long timeout = config.getTimeout();
        /**
         *带参数超时时间（连接超时，写超时，读取超时）
         */
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS);

        //自定义HostnameVerifier
        if (config.getHostnameVerifier() != null) {
            // When no verifier is given, OkHttp's default verifier stays in place.
            builder.hostnameVerifier(config.getHostnameVerifier());
        }

        //自定义证书
        List<InputStream> certificates = config.getCertificates();
        // A null or empty list keeps the default trust setup. Otherwise CertificateInstaller
        // installs the streams on this builder.
        if (certificates != null && certificates.size() > 0) {
            CertificateInstaller certificateInstaller = new CertificateInstaller(builder);
            certificateInstaller.installCertificates(certificates);
        }

        //CookieJar
        CookieJar cookieJar = config.getCookieJar();
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }

        //自定义Authenticator
        if (config.getAuthenticator() != null) {
            builder.authenticator(config.getAuthenticator());
        }

        //自定义ProxyAuthenticator
        if (config.getProxyAuthenticator() != null) {
            builder.proxyAuthenticator(config.getProxyAuthenticator());
        }

        //自定义ConnectionPool
        if (config.getConnectionPool() != null) {
            builder.connectionPool(config.getConnectionPool());
        }

        //自定义FollowRedirects
        builder.followRedirects(config.getFollowRedirects());

        //自定义FollowSslRedirects
        builder.followSslRedirects(config.getFollowSslRedirects());

        //自定义Dispatcher
        if (config.getDispatcher() != null) {
            builder.dispatcher(config.getDispatcher());
        }

        //代理
        if (config.getProxy() != null) {
            builder.proxy(config.getProxy());
        }

        //自定义RetryOnConnectionFailure
        builder.retryOnConnectionFailure(config.getRetryOnConnectionFailure());

        //Interceptor
        if (config.getInterceptors() != null) {
            // A fresh builder is made on each call, so interceptors from an earlier config do not
            // pile up.
            builder.interceptors().addAll(config.getInterceptors());
        }

        //NetworkInterceptor
        if (config.getNetworkInterceptors() != null) {
            builder.networkInterceptors().addAll(config.getNetworkInterceptors());
        }

        //添加sslsocketFactory
        if (config.getSslSocketFactory() != null) {
            builder.sslSocketFactory(config.getSslSocketFactory());
        }

        Logger.debug("http", "OkHttpFinal init...");

        //如果是测试模式
        NetConstants.initialized = config.isDebug();

        // Built only after every option and the debug flag are set.
        client = builder.build();

    }


    /**
     * The constructor is private, so this is the only way to get the manager.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加公共请求header
     *
     * @param key
     * @param value
     */
    public void addHeader(String key, String value) {
        boolean replace = false;
        // Updates the first header with a matching key in place, or appends a new one. Appending
        // needs the config to hold a modifiable list. Example: with [token=a],
        // addHeader("token","b") gives [token=b], and addHeader("lang","zh") then appends lang.
        List<RequestParam> headers = config.getHeaders();
        if (headers != null) {
            Iterator<RequestParam> iterator = headers.iterator();
            while (iterator.hasNext()) {
                RequestParam param = iterator.next();
                // TextUtils.equals treats two null keys as equal, so a null key can match.
                if (param != null && TextUtils.equals(param.getKey(), key)) {
                    param.setValue(value);
                    replace = true;
                    break;
                }
            }
        }

        if (!replace) {
            headers.add(new RequestParam(key, value));
        }
    }

    /**
     * 添加公共Url参数
     *
     * @param key
     * @param value
     */
    public void addUrlParam(String key, String value) {
        // The base parameters are kept as okhttp3 Headers, which cannot be changed, so a new
        // object is built and stored back into the config.
        Headers baseUrl = config.getBaseUrl();
        if (baseUrl == null) {
            baseUrl = new Headers.Builder().build();
        }

        // set drops every earlier value for the key. For example, v=1 followed by
        // addUrlParam("v","2") leaves only v=2.
        Headers newUrl = baseUrl.newBuilder()
                .set(key, value)
                .build();

        config.baseUrl = newUrl;
    }

    public OkHttpClient.Builder getClientBuilder() {
        // The returned builder starts from the shared client's settings.
        return client.newBuilder();
    }

    @Deprecated
    public OkHttpClient getClient() {
        // Returns the shared client itself, which is null before applyConfig.
        return this.client;
    }

    public List<RequestParam> getHeaders() {
        return config.getHeaders();
    }

    public List<InputStream> getCertificates() {
        return config.getCertificates();
    }

    public HostnameVerifier getHostnameVerifier() {
        return config.getHostnameVerifier();
    }


    public long getTimeout() {
        return config.getTimeout();
    }

    public Headers getBaseUrl() {
        return config.getBaseUrl();
    }
}
