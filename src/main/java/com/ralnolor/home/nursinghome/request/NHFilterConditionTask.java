/*
 * BaseRequest subclass for filter conditions: responses parse as NHFilterConditionBean, and an
 * NHFilterConditionModel handles caching.
 */
package com.ralnolor.home.nursinghome.request;

import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.model.key.CacheKeys;
import com.ralnolor.home.nursinghome.model.bean.NHFilterConditionBean;
import com.ralnolor.home.nursinghome.model.cache.NHFilterConditionModel;
import com.ralnolor.home.request.BaseRequest;

public class NHFilterConditionTask extends BaseRequest {


    public NHFilterConditionTask(ApiRequest apiRequest, BaseHttpCallback httpCallback) {
        super(apiRequest, httpCallback);
    }

    @Override
    protected Class getBeanClass() {
        return NHFilterConditionBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new NHFilterConditionModel();
    }

    @Override
    protected String getCacheKey(ApiRequest apiRequest) {
        // The key is fixed, so the cached conditions are the same whatever the request's
        // parameters.
        return CacheKeys.NH_FILTER_CONDITION;
    }
}
