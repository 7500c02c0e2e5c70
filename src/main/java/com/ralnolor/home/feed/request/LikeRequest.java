/*
 * Sends a like to the like endpoint and parses the response as a LikeResponseBean. sendLike sets
 * device id, article id and an optional comment id, then starts a non-cacheable network request
 * with no cache key.
 */
package com.ralnolor.home.feed.request;

import com.ralnolor.home.constants.ApiUrls;
import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.feed.model.bean.LikeResponseBean;
import com.ralnolor.home.feed.ui.view.entity.FeedTag;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.model.cache.DefaultCacheModel;
import com.ralnolor.home.request.BaseRequest;

public class LikeRequest extends BaseRequest<LikeResponseBean, FeedTag> {

    public LikeRequest(ApiRequest request, BaseHttpCallback callback) {
        super(request, callback);
    }

    @Override
    protected Class getBeanClass() {
        return LikeResponseBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new DefaultCacheModel();
    }

    @Override
    protected String getCacheKey(ApiRequest request) {
        return null;
    }

    /**
     * aid is always sent; rid is added only when positive, which turns the call into a like for
     * that comment.
     */
    public static void sendLike(UrlProvider provider,
                                long aid, long rid,
                                BaseHttpCallback callback) {
        // The provider is passed to the constructor directly, with no null fallback.
        ApiRequest request = new ApiRequest(provider);
        request.setUrl(ApiUrls.INFO_LIKE_URL);
        request.addParam("devid", GlobalState.deviceId);
        request.addParam("aid", aid);
        if (rid > 0) {
            //comment's
            request.addParam("rid", rid);
        }
        // A like is a one-off action, so it is neither cached nor given a cache key.
        request.setCacheable(false);
        request.setMode(MODE_NETWORK);
        new LikeRequest(request, callback).load();
    }
}
