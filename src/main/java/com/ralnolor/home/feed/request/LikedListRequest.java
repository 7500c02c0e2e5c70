/*
 * Fetches the user's liked list from the liked endpoint and parses it as a LikedListResponseBean,
 * stored by DefaultCacheModel under one fixed key.
 */
package com.ralnolor.home.feed.request;

import com.ralnolor.home.constants.ApiUrls;
import com.ralnolor.home.feed.model.bean.LikedListResponseBean;
import com.ralnolor.home.feed.ui.view.entity.FeedCommentPage;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.model.cache.DefaultCacheModel;
import com.ralnolor.home.request.BaseRequest;

public class LikedListRequest extends BaseRequest<LikedListResponseBean, FeedCommentPage> {

    public LikedListRequest(ApiRequest request, BaseHttpCallback callback) {
        super(request, callback);
    }

    @Override
    protected Class getBeanClass() {
        return LikedListResponseBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new DefaultCacheModel();
    }

    @Override
    protected String getCacheKey(ApiRequest request) {
        // A fixed key gives one cached liked list per app.
        return "key_liked_list";
    }

    /**
     * Unlike the like and reply senders, this fetch is marked cacheable and uses the network-cache
     * mode, so the fixed key above is used.
     */
    public static void fetchLikedList(UrlProvider provider, BaseHttpCallback callback) {
        ApiRequest request = new ApiRequest(provider);
        request.setUrl(ApiUrls.USER_LIKED_URL);
        request.setCacheable(true);
        request.setMode(MODE_NETWORK_CACHE);
        new LikedListRequest(request, callback).load();
    }
}
