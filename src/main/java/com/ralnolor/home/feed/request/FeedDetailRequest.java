/*
 * Loads one feed's detail as a FeedDetailBean and caches it through FeedEntity under a key derived
 * from the request's id param.
 */
package com.ralnolor.home.feed.request;

import com.ralnolor.home.feed.model.bean.FeedDetailBean;
import com.ralnolor.home.feed.model.cache.FeedEntity;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.request.BaseRequest;

public class FeedDetailRequest extends BaseRequest {

    public FeedDetailRequest(ApiRequest request, BaseHttpCallback callback) {
        super(request, callback);
    }

    @Override
    protected Class getBeanClass() {
        return FeedDetailBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new FeedEntity();
    }

    @Override
    protected String getCacheKey(ApiRequest request) {
        // Example: a request with id=42 uses the key key_feed_detail42, so each feed detail is
        // cached separately.
        String id = findValueByKey("id", request);
        return "key_feed_detail" + id;
    }
}
