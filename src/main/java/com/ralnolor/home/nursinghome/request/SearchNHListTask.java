/*
 * BaseRequest subclass for search results: responses parse as SearchNHListBean, and a
 * SearchNHListModel serves as cache manager.
 */
package com.ralnolor.home.nursinghome.request;

import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.nursinghome.model.bean.SearchNHListBean;
import com.ralnolor.home.nursinghome.model.cache.SearchNHListModel;
import com.ralnolor.home.request.BaseRequest;

public class SearchNHListTask extends BaseRequest {


    public SearchNHListTask(ApiRequest apiRequest, BaseHttpCallback httpCallback) {
        super(apiRequest, httpCallback);
    }

    @Override
    protected Class getBeanClass() {
        return SearchNHListBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new SearchNHListModel();
    }

    @Override
    protected String getCacheKey(ApiRequest apiRequest) {
        // Unlike the other tasks, it returns an empty key rather than a CacheKeys constant.
        return "";
    }
}
