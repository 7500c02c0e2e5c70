package com.ralnolor.home.feed.request;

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
        return "key_liked_list";
    }

    public static void fetchLikedList(UrlProvider provider, BaseHttpCallback callback) {
        ApiRequest request = new ApiRequest(provider);
        request.setUrl("http://203.0.113.10/app/v1/user/liked.htm");
        request.setNeedCache(true);
        request.setCacheMode(2);
        new LikedListRequest(request, callback).load();
    }
}
