/*
 * Loads a channel's feed page from local storage and hands it to a callback. On an io thread, it
 * reads the cached JSON string for the key, parses its "data" field into FeedsBean and converts
 * that to a FeedDetail. If anything is missing or fails to parse, it uses an empty FeedDetail. It
 * then replaces the feed items with rows queried from the database for the request's cid. The
 * result is delivered once on the main thread through callback.onUpdate.
 */
package com.ralnolor.home.feed.model.cache;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.reflect.TypeToken;
import com.greendao.dao.FeedItemEntityDao;
import com.ralnolor.home.application.LApplication;
import com.ralnolor.home.feed.model.bean.FeedsBean;
import com.ralnolor.home.feed.ui.view.entity.FeedDetail;
import com.ralnolor.home.feed.ui.view.entity.FeedItem;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.json.JsonUtils;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.request.BaseRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedListLoader extends BaseCacheModel {

    /**
     * Caps the database query at 20 rows, so at most 20 cached items come back.
     */
    public final static int PAGE_SIZE = 20;

    @Override
    public void loadCached(final String key, final ApiRequest request, final BaseHttpCallback<String> callback) {

        // The cache read, JSON parsing and database query run on Schedulers.io(); only the
        // callback runs on the main thread.
        Observable
                .create(new ObservableOnSubscribe<FeedDetail>() {
                    @Override
                    public void subscribe(ObservableEmitter e) {
                        FeedDetail feedDetail = null;
                        String cache = getCache(key);
                        // An empty cache or a JSONException leaves feedDetail null, and it is
                        // replaced by a new FeedDetail below, so the callback always receives a
                        // non-null object.
                        if (!TextUtils.isEmpty(cache)) {
                            try {
                                JSONObject json = new JSONObject(cache);
                                FeedsBean feedsBean = JsonUtils.fromJson(json.optString("data"), FeedsBean.class);
                                if (feedsBean != null) {
                                    feedDetail = feedsBean.toEntity();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        if (feedDetail == null) {
                            feedDetail = new FeedDetail();
                        }

                        // cached items of this channel, newest first
                        List<FeedItem> items = LApplication.getDaoSession().getFeedItemEntityDao().queryBuilder().where(
                                FeedItemEntityDao.Properties.cid.eq(BaseRequest.findValueByKey("cid", request))
                        ).limit(PAGE_SIZE).orderDesc(FeedItemEntityDao.Properties.timeInfo).build().list();
                        // The row's title column holds the tags and its desc column holds the
                        // images, each stored as a JSON array of strings and decoded back here.
                        if (items != null && items.size() > 0) {
                            for (FeedItem item : items) {
                                List<String> tags = (List<String>) JsonUtils.fromJson(item.getTitle(), new TypeToken<List<String>>() {
                                }.getType());
                                item.setTags(tags);
                                List<String> images = (List<String>) JsonUtils.fromJson(item.getDesc(), new TypeToken<List<String>>() {
                                }.getType());
                                item.setImages(images);
                            }
                        }

                        // The database rows always replace any items parsed from the cached JSON,
                        // even when the query found nothing.
                        feedDetail.setFeedItems(items);
                        e.onNext(feedDetail);
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FeedDetail>() {
                    @Override
                    public void accept(FeedDetail feedDetail) {
                        callback.onUpdate(feedDetail);
                    }
                });
    }

}
