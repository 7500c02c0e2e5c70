package com.ralnolor.home.lib.net;

import android.text.TextUtils;

import com.ralnolor.home.lib.common.net.ssl.CertificateInstaller;
import com.ralnolor.home.lib.log.Logger;

import d.y;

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
     * Volatile, so the double-checked getInstance sees a fully built instance.
     */
    private volatile static HttpClientManager instance;

    //构建OkHttpClient
    private y client;

    private HttpClientManager() {

    }

    /**
     * Builds a new client from scratch. It must run before getClientBuilder and the config
     * getters, which dereference client and config.
     */
    public synchronized void applyConfig(HttpConfig config) {
        this.config = config;

        // This one millisecond value sets all three timeouts.
        long timeout = config.getTimeout();
        /**
         *带参数超时时间（连接超时，写超时，读取超时）
         */
        y.a_2 builder = new y.a_2()
                .a(timeout, TimeUnit.MILLISECONDS)
                .c(timeout, TimeUnit.MILLISECONDS)
                .b(timeout, TimeUnit.MILLISECONDS);

        //自定义HostnameVerifier
        if (config.getHostnameVerifier() != null) {
            builder.a(config.getHostnameVerifier());
        }

        //自定义证书
        List<InputStream> certificates = config.getCertificates();
        if (certificates != null && certificates.size() > 0) {
            // Certificates are installed on the builder, so this must happen before the client is
            // built.
            CertificateInstaller certificateInstaller = new CertificateInstaller(builder);
            certificateInstaller.installCertificates(certificates);
        }

        //CookieJar
        d.n cookieJar = config.getCookieJar();
        if (cookieJar != null) {
            builder.a(cookieJar);
        }

        //自定义Authenticator
        if (config.getAuthenticator() != null) {
            builder.a(config.getAuthenticator());
        }

        //自定义ProxyAuthenticator
        if (config.getProxyAuthenticator() != null) {
            builder.a(config.getProxyAuthenticator());
        }

        //自定义ConnectionPool
        if (config.getConnectionPool() != null) {
            builder.a(config.getConnectionPool());
        }

        //自定义FollowRedirects
        builder.b(config.getFollowRedirects());

        //自定义FollowSslRedirects
        builder.a(config.getFollowSslRedirects());

        //自定义Dispatcher
        if (config.getDispatcher() != null) {
            builder.a(config.getDispatcher());
        }

        //代理
        if (config.getProxy() != null) {
            builder.a(config.getProxy());
        }

        //自定义RetryOnConnectionFailure
        builder.c(config.getRetryOnConnectionFailure());

        //Interceptor
        if (config.getInterceptors() != null) {
            // A fresh builder is made on every call, so applying the config again does not
            // duplicate interceptors.
            builder.b().addAll(config.getInterceptors());
        }

        //NetworkInterceptor
        if (config.getNetworkInterceptors() != null) {
            builder.a().addAll(config.getNetworkInterceptors());
        }

        //添加sslsocketFactory
        if (config.getSslSocketFactory() != null) {
            builder.a(config.getSslSocketFactory());
        }

        Logger.debug("http", "OkHttpFinal init...");

        //如果是测试模式
        NetConstants.initialized = config.isDebug();

        // Built last so that every setting above is included.
        client = builder.c();

    }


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
        // Replaces the value of the first header with the same key, otherwise appends.
        // Precondition: config must hold a non-null, modifiable header list.
        boolean replace = false;
        List<RequestParam> headers = config.getHeaders();
        if (headers != null) {
            Iterator<RequestParam> iterator = headers.iterator();
            while (iterator.hasNext()) {
                RequestParam param = iterator.next();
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
        d.t baseUrl = config.getBaseUrl();
        // With no base URL set, one is built from an empty builder before the parameter is added.
        if (baseUrl == null) {
            baseUrl = new d.t.a_2().a();
        }

        d.t newUrl = baseUrl.c()
                .c(key, value)
                .a();

        // Changes config in place. The existing client is not rebuilt.
        config.baseUrl = newUrl;
    }

    /**
     * Needs applyConfig to have run, because client is null before that.
     */
    public y.a_2 getClientBuilder() {
        return client.y();
    }

    @Deprecated
    public y getClient() {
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

    public d.t getBaseUrl() {
        return config.getBaseUrl();
    }
}
