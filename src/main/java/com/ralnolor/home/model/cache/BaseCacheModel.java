/*
 * Base model joining a remote path through RequestManager with a string cache in DataCache.
 * loadCached reads the cache on an io thread and hands the result to callback.onPartial on the
 * main thread; putCache stores with a lifetime in seconds, and getCache reads. A null or empty key
 * skips DataCache in both directions.
 */
package com.ralnolor.home.model.cache;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.ralnolor.home.lib.application.BaseApplication;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.common.util.StringUtils;
import com.ralnolor.home.lib.data.cache.DataCache;
import com.ralnolor.home.lib.common.BaseModel;
import com.ralnolor.home.model.request.RequestManager;

public abstract class BaseCacheModel extends BaseModel {

    /**
     * Hands the request and callback unchanged to the RequestManager singleton.
     */
    public void loadRemote(ApiRequest apiRequest, BaseHttpCallback callback) {
        RequestManager.getInstance().executeWithCallback(apiRequest, callback);
    }

    /**
     * 加载缓存
     */
    public void loadCached(final String cacheKey, ApiRequest apiRequest, final BaseHttpCallback<String> callback) {
        // The lookup runs on Schedulers.io and is observed on the main thread, so onPartial runs
        // on the UI thread; the value goes through StringUtils.valueOf first, since RxJava 2
        // rejects null items.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                final String cacheString = getCache(cacheKey);
                e.onNext(StringUtils.valueOf(cacheString));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                callback.onPartial(s);
            }
        });
    }

    /**
     * 存入缓存
     */
    public void putCache(String cacheKey, String data, int seconds) {
        // A null or empty key makes the write a silent no-op.
        if (!TextUtils.isEmpty(cacheKey)) {
            DataCache.getInstance(BaseApplication.instance).put(cacheKey, data, seconds);
        }
    }

    public void putCache(String cacheKey, String data) {
        // 30天
        putCache(cacheKey, data, 2592000);
    }

    /**
     * 读取缓存
     */
    protected String getCache(String cacheKey) {
        // For an empty key, null is returned without touching DataCache.
        return TextUtils.isEmpty(cacheKey) ? null : DataCache.getInstance(BaseApplication.instance).get(cacheKey);
    }
}
