/*
 * Loads a feed list as a FeedsBean, keyed per channel id. After a result arrives, it also writes
 * the returned items into the local FeedItem table. The database write runs on an io thread and
 * only logs on the main thread when done. A pull-down that returns a full page first clears that
 * channel's stored rows.
 */
package com.ralnolor.home.feed.request;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.greendao.dao.FeedItemEntityDao;
import com.ralnolor.home.application.LApplication;
import com.ralnolor.home.feed.model.bean.FeedsBean;
import com.ralnolor.home.feed.model.cache.FeedListLoader;
import com.ralnolor.home.feed.ui.view.entity.FeedDetail;
import com.ralnolor.home.feed.ui.view.entity.FeedItem;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.log.Logger;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.request.BaseRequest;
import com.ralnolor.home.ui.view.entity.BaseItem;

import java.util.List;

public class FeedListRequest extends BaseRequest {

    public FeedListRequest(ApiRequest request, BaseHttpCallback callback) {
        super(request, callback);
    }

    @Override
    protected Class getBeanClass() {
        return FeedsBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new FeedListLoader();
    }

    @Override
    protected String getCacheKey(ApiRequest request) {
        // Example: cid=3 gives the key key_feed_list3, so each channel keeps its own cached list.
        String cid = findValueByKey("cid", request);
        return "key_feed_list" + cid;
    }

    /**
     * Only FeedDetail results are persisted; other item types are ignored here.
     */
    @Override
    protected void onResult(final BaseItem item, final ApiRequest request) {
        if (item instanceof FeedDetail) {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> e) {
                    // pull and cid are read from the request params, so the request must carry
                    // them for the trimming below to apply to the right channel.
                    String pull = findValueByKey("pull", request);
                    String cid = findValueByKey("cid", request);
                    FeedDetail feedDetail = (FeedDetail)item;
                    FeedItemEntityDao feedItemEntityDao = LApplication.getDaoSession().getFeedItemEntityDao();
                    //cache new feed items
                    List<FeedItem> feedItems = feedDetail.getFeedItems();
                    if (feedItems != null) {
                        // Only a pull-down refresh can clear rows; any other pull value merges
                        // items into what is already stored.
                        if ("down".equals(pull)) {
                            int maxSize = 20;
                            // Example: a pull-down returning 20 items deletes every stored row for
                            // that cid and then inserts the 20; one returning 5 items only inserts
                            // or replaces those 5.
                            if (feedItems.size() >= maxSize) {
                                //delete old feeds
                                List<FeedItem> items = feedItemEntityDao.queryBuilder()
                                        .where(FeedItemEntityDao.Properties.cid.eq(cid))
                                        .build()
                                        .list();
                                if (items != null && items.size()>0) {
                                    feedItemEntityDao.deleteInTx(items);
                                }
                            }
                        }
                        //insert or replace new feed items
                        feedItemEntityDao.insertOrReplaceInTx(feedItems);
                    }
                    e.onNext(true);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) {
                    Logger.debug("feed saved");
                }
            });
        }
    }
}
