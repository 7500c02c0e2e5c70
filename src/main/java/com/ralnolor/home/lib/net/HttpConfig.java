/*
 * Holds the network library's settings. The constructor is private, so a config is only made
 * through HttpConfigBuilder, whose build sets nothing and returns every default. That means an
 * empty params list, null common headers, the NetConstants default timeout, redirects and retries
 * on, debug off, and null for every other OkHttp component.
 */
package com.ralnolor.home.lib.net;

import okhttp3.Authenticator;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.Interceptor;

import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 网络库配置，由HttpConfigBuilder构建
 */
public class HttpConfig {

    //公共参数
    private List<RequestParam> headers = new ArrayList<>();
    //公共header
    Headers baseUrl;
    /**
     * Timeout in milliseconds, starting at NetConstants.DEFAULT_TIMEOUT_MS.
     */
    private long timeout = NetConstants.DEFAULT_TIMEOUT_MS;
    private HostnameVerifier hostnameVerifier;
    private List<InputStream> certificates;
    private CookieJar cookieJar;
    private Authenticator authenticator;
    private Authenticator proxyAuthenticator;
    private ConnectionPool connectionPool;
    /**
     * Redirects, TLS redirects and retries on connection failure all default to true.
     */
    private boolean followRedirects = true;
    private boolean followSslRedirects = true;
    private boolean retryOnConnectionFailure = true;
    private Dispatcher dispatcher;
    private Proxy proxy;
    private List<Interceptor> interceptors;
    private List<Interceptor> networkInterceptors;
    private SSLSocketFactory sslSocketFactory;
    private boolean debug;

    /**
     * Private, so new HttpConfig() works only inside this class and its builder.
     */
    private HttpConfig() {
    }

    /**
     * Builds the configuration with its defaults; the app sets nothing else.
     */
    public static class HttpConfigBuilder {
        /**
         * Returns a config with only the field defaults above.
         */
        public HttpConfig build() {
            return new HttpConfig();
        }
    }

    /**
     * 公共参数
     */
    public List<RequestParam> getHeaders() {
        return headers;
    }

    /**
     * 公共header
     */
    public Headers getBaseUrl() {
        // Returns the common headers, null unless assigned within this package, since the field
        // has no modifier.
        return baseUrl;
    }

    public long getTimeout() {
        return timeout;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public List<InputStream> getCertificates() {
        return certificates;
    }

    public CookieJar getCookieJar() {
        return cookieJar;
    }

    public Authenticator getAuthenticator() {
        return authenticator;
    }

    public Authenticator getProxyAuthenticator() {
        return proxyAuthenticator;
    }

    public ConnectionPool getConnectionPool() {
        return connectionPool;
    }

    public boolean getFollowRedirects() {
        return followRedirects;
    }

    public boolean getFollowSslRedirects() {
        return followSslRedirects;
    }

    public boolean getRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public List<Interceptor> getNetworkInterceptors() {
        return networkInterceptors;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public boolean isDebug() {
        return debug;
    }
}
