package com.ralnolor.home.model.cache;

import android.text.TextUtils;

import c.a.f.g;
import c.a.x;
import c.a.y;
import c.a.z;

import com.ralnolor.home.lib.application.BaseApplication;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.lib.data.cache.DataCache;
import com.ralnolor.home.lib.data.model.BaseModel;
import com.ralnolor.home.model.request.RequestManager;

public abstract class BaseCacheModel extends BaseModel {

    public void loadRemote(ApiRequest apiRequest, BaseHttpCallback callback) {
        RequestManager.getInstance().executeWithCallback(apiRequest, callback);
    }

    /**
     * 加载缓存
     */
    public void loadCached(final String cacheKey, ApiRequest apiRequest, final BaseHttpCallback<String> callback) {
        // apiRequest is not read here; only cacheKey decides what is delivered to
        // callback.onPartial.
        x.a(new z<String>() {
            @Override
            public void a(y e) {
                final String cacheString = getCache(cacheKey);
                e.a(StringUtils.toJson((Object) cacheString));
                e.m_();
            }
        }).c(c.a.l.a_2.b()).a(c.a.a.b.a_2.a()).j(new g<String>() {
            @Override
            public void a(String s) {
                callback.onPartial(s);
            }
        });
    }

    /**
     * 存入缓存
     */
    public void putCache(String cacheKey, String data, int seconds) {
        // An empty key stores nothing, which is how callers opt out of caching.
        if (!TextUtils.isEmpty(cacheKey)) {
            DataCache.getInstance(BaseApplication.instance).put(cacheKey, data, seconds);
        }
    }

    /**
     * Default lifetime is 2592000 = 30 × 24 × 3600 seconds.
     */
    public void putCache(String cacheKey, String data) {
        // 30天
        putCache(cacheKey, data, 2592000);
    }

    /**
     * 读取缓存
     */
    protected String getCache(String cacheKey) {
        // Returns null for an empty key without touching DataCache.
        return TextUtils.isEmpty(cacheKey) ? null : DataCache.getInstance(BaseApplication.instance).get(cacheKey);
    }
}
