/*
 * Runs one API call. load picks the cache or the network according to the request's mode, and an
 * inner callback receives the raw JSON string. handleResponse parses that string on an io thread
 * into the subclass's bean, turns it into a view item on the main thread and hands it to the
 * caller's callback. Subclasses supply the bean class, the cache model and the cache key. Cached
 * results go to callback.onPartial; network results go to onParsed, followed by onResult. cancel
 * disposes the latest parse chain and drops the callback.
 */
package com.ralnolor.home.request;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.ralnolor.home.lib.base.AbstractBase;
import com.ralnolor.home.lib.log.Logger;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.RequestParam;
import com.ralnolor.home.lib.json.JsonUtils;
import com.ralnolor.home.model.bean.LBaseBean;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.ui.view.entity.BaseItem;

import java.util.List;

import org.json.JSONObject;

/**
 * Base class of the API requests
 */
public abstract class BaseRequest<B extends LBaseBean, E extends BaseItem> extends AbstractBase {
    /**
     * Created once, in the constructor, by the subclass hook; it both loads and stores raw
     * response strings.
     */
    protected BaseCacheModel cacheManager;

    public static final int MODE_NETWORK = 0;                               //从远程断返回
    public static final int MODE_CACHE_FIRST = 1;                           //优先从缓存中返回
    public static final int MODE_NETWORK_CACHE = 2;                         //首先查询缓存，如果res有效，返回，然后查询网络，数据有更新，再次返回

    public static final String DIRECTION_DOWN = "down";
    public static final String DIRECTION_UP = "up";
    public static final String DIRECTION_INIT = "init";
    /**
     * Holds only the most recent handleResponse chain; a second response, such as network after
     * cache, replaces it.
     */
    protected Disposable subscription;
    public static final String SOURCE_CACHE = "cache";

    private ApiRequest request;
    /**
     * The caller's callback. It is null after cancel, and every delivery point checks it first, so
     * later results are dropped.
     */
    private BaseHttpCallback callback;

    public BaseRequest(ApiRequest request, BaseHttpCallback callback) {
        this.request = request;
        this.callback = callback;
        cacheManager = createCacheManager();
    }

    protected abstract BaseCacheModel createCacheManager();

    /**
     * Wraps the caller's callback in one that parses raw strings first. Only modes 0 to 2 are
     * handled; any other mode starts nothing at all.
     */
    public void load() {
        BaseHttpCallback httpCallback = new BaseHttpCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (callback != null)
                    callback.onStart();
            }

            @Override
            public void onParsed(String s) {
                super.onParsed(s);

                // Parsing runs asynchronously, so the raw string is normally cached and logged
                // before the caller receives the item.
                handleResponse(s, false);
                if (request.isCacheable()) {
                    cacheManager.putCache(getCacheKey(request), s);
                }
                Logger.warn(request.getUrl() + ":success:" + s);
            }

            @Override
            public void onPartial(String s) {
                super.onPartial(s);
                Logger.error("successcache:" + s);
                // An empty cached string is not parsed. In MODE_NETWORK_CACHE the remote load
                // still follows; in MODE_CACHE_FIRST nothing more is loaded here.
                if (!TextUtils.isEmpty(s))
                    handleResponse(s, true);
                if (MODE_NETWORK_CACHE == request.getMode()) {
                    cacheManager.loadRemote(request, this);
                }
            }

            @Override
            public void onUpdate(Object s) {
                // Forwards the object unparsed. It reloads from the network only while a caller
                // callback is still set.
                super.onUpdate(s);
                if (callback != null) {
                    callback.onPartial(s);
                    if (MODE_NETWORK_CACHE == request.getMode()) {
                        cacheManager.loadRemote(request, this);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                    Logger.error("onFailer:" + errorMessage);
                }
            }

            @Override
            public void onFinish() {

            }
        };

        if (request.getMode() == MODE_NETWORK) {
            cacheManager.loadRemote(request, httpCallback);

        } else if (MODE_CACHE_FIRST == request.getMode()) {
            // CACHE_FIRST and NETWORK_CACHE start the same way. They differ only in onPartial and
            // onUpdate, where NETWORK_CACHE goes on to call loadRemote.
            cacheManager.loadCached(getCacheKey(request), request, httpCallback);

        } else if (MODE_NETWORK_CACHE == request.getMode()) {
            cacheManager.loadCached(getCacheKey(request), request, httpCallback);

        }
    }

    private void handleResponse( 
            final String response, 
            final boolean fromCache) {

        subscription = Observable
                .just(response)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<String, B>() {
                    @Override
                    public B apply(String s) {
                        LBaseBean b;
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only the data field is parsed into the subclass's bean; info and
                            // status come from the outer envelope. Example: a response with status
                            // 1, info ok and some data object gives a bean with status 1 and info
                            // ok.
                            b = (LBaseBean) JsonUtils.fromJson(object.optString("data"), getBeanClass());
                            b.set_info(object.optString("info"));
                            b.set_status(object.optInt("status"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.error("response data invalid:" + e.getMessage());
                            // After any exception, a bean from the no-arg constructor is used
                            // instead, so its status and info keep their defaults.
                            b = (LBaseBean) createInstance(getBeanClass());
                        }
                        return (B)b;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<B, E>() {
                    @Override
                    public E apply(B b) {
                        // Runs on the main thread because of the observeOn above. The envelope
                        // status and info become the item's code and message.
                        BaseItem item = b.toEntity();
                        item.setCode(b.get_status());
                        item.setMessage(b.get_info());
                        return (E)item;
                    }
                })
                .subscribe(new Consumer<E>() {
                    @Override
                    public void accept(E item) {
                        if (callback != null) {
                            if (fromCache) {
                                callback.onPartial(item);
                            } else {
                                callback.onParsed(item);
                                onResult(item, request);
                            }
                        }
                    }
                });
    }

    /**
     * Hook for subclasses. It runs on the main thread, for network results only, right after the
     * caller's onParsed, and only while a callback is set.
     */
    protected void onResult(E response, 
            ApiRequest request) {
    
    }

    /**
     * Logs and returns null if the class cannot be instantiated.
     */
    private static <T> T createInstance(Class<T> clazz) {
        T t = null;
        try {
            t = clazz.newInstance();
        } catch (InstantiationException e) {
            Logger.error("newClass:" + clazz + " " + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.error("newClass:" + clazz + " " + e.getMessage());
        }
        return t;
    }

    /**
     * Returns the value of the first parameter with that key. It returns an empty string when the
     * key or the request is null, or when no parameter matches. Example: in NotifyRequest the key
     * src yields 2.
     */
    public static String findValueByKey(String key, ApiRequest params) {
        String value = "";
        if (key == null || params == null) {
            return value;
        }

        List<RequestParam> paramsList = params.getParams();
        if (paramsList != null) {
            for (int i = 0; i < paramsList.size(); i++) {
                if (key.equals(paramsList.get(i).getKey())) {
                    value = paramsList.get(i).getValue();
                    break;
                }
            }
        }
        return value;
    }

    protected abstract Class getBeanClass();
    protected abstract String getCacheKey(ApiRequest params);

    /**
     * unSubscribe response handling
     */
    public void cancel() {
        // Disposing stops a parse that is still running. Clearing the callback then also silences
        // any cache or network response that arrives later.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        callback = null;
    }
}
