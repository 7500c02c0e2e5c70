/*
 * BaseRequest subclass for the hot ranking: responses parse as HotRankNHBean, and caching goes
 * through a HotRankNHModel.
 */
package com.ralnolor.home.nursinghome.request;

import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.model.key.CacheKeys;
import com.ralnolor.home.nursinghome.model.bean.HotRankNHBean;
import com.ralnolor.home.nursinghome.model.cache.HotRankNHModel;
import com.ralnolor.home.request.BaseRequest;

public class HotRankNHTask extends BaseRequest {
    public HotRankNHTask(ApiRequest apiRequest, BaseHttpCallback httpCallback) {
        super(apiRequest, httpCallback);
    }

    @Override
    protected Class getBeanClass() {
        return HotRankNHBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new HotRankNHModel();
    }

    @Override
    protected String getCacheKey(ApiRequest apiRequest) {
        // The key is fixed and does not depend on the request parameters, so every call shares one
        // cache entry.
        return CacheKeys.NH_HOT_RANK;
    }
}
