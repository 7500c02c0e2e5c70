/*
 * Loads a page of feed comments as a FeedCommentsResponseBean, with the default cache model and no
 * cache key.
 */
package com.ralnolor.home.feed.request;

import com.ralnolor.home.feed.model.bean.FeedCommentsResponseBean;
import com.ralnolor.home.feed.ui.view.entity.FeedPageData;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.model.cache.DefaultCacheModel;
import com.ralnolor.home.request.BaseRequest;

public class FeedCommentsRequest extends BaseRequest<FeedCommentsResponseBean, FeedPageData> {

    public FeedCommentsRequest(ApiRequest request, BaseHttpCallback callback) {
        super(request, callback);
    }

    @Override
    protected Class getBeanClass() {
        return FeedCommentsResponseBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new DefaultCacheModel();
    }

    @Override
    protected String getCacheKey(ApiRequest request) {
        // Returns null, so no per-feed key is made for comment pages; the request's own cacheable
        // flag and mode decide the rest.
        return null;
    }
}
