/*
 * Loads the feed channel list as a FeedChannelBean, caching it through ChannelEntity under one
 * fixed key.
 */
package com.ralnolor.home.feed.request;

import com.ralnolor.home.feed.model.bean.FeedChannelBean;
import com.ralnolor.home.feed.model.cache.ChannelEntity;
import com.ralnolor.home.feed.ui.view.entity.FeedCategoryList;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.request.BaseRequest;

public class FeedChannelRequest extends BaseRequest<FeedChannelBean, FeedCategoryList> {

    public FeedChannelRequest(ApiRequest request, BaseHttpCallback callback) {
        super(request, callback);
    }

    @Override
    protected Class getBeanClass() {
        return FeedChannelBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        // Channels use their own cache model instead of DefaultCacheModel.
        return new ChannelEntity();
    }

    @Override
    protected String getCacheKey(ApiRequest request) {
        // A fixed key gives a single cache slot, so each load of the channel list replaces the
        // previous one.
        return "key_feed_channels";
    }
}
