/*
 * BaseRequest subclass for the recommended list: responses parse as RecommendNHListBean, and a
 * RecommendNHListModel handles caching.
 */
package com.ralnolor.home.nursinghome.request;

import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.model.key.CacheKeys;
import com.ralnolor.home.nursinghome.model.bean.RecommendNHListBean;
import com.ralnolor.home.nursinghome.model.cache.RecommendNHListModel;
import com.ralnolor.home.request.BaseRequest;

public class RecommendNHListTask extends BaseRequest {


    public RecommendNHListTask(ApiRequest apiRequest, BaseHttpCallback httpCallback) {
        super(apiRequest, httpCallback);
    }

    @Override
    protected Class getBeanClass() {
        return RecommendNHListBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new RecommendNHListModel();
    }

    @Override
    protected String getCacheKey(ApiRequest apiRequest) {
        // The key is fixed, so different requests read and overwrite a single cache entry.
        return CacheKeys.NH_RECOMMEND_LIST;
    }
}
