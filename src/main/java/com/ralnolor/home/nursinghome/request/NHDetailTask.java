/*
 * BaseRequest subclass for one detail page: responses parse as NHDetailBean, and caching goes
 * through an NHDetailModel.
 */
package com.ralnolor.home.nursinghome.request;

import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.model.key.CacheKeys;
import com.ralnolor.home.nursinghome.model.bean.NHDetailBean;
import com.ralnolor.home.nursinghome.model.cache.NHDetailModel;
import com.ralnolor.home.request.BaseRequest;

public class NHDetailTask extends BaseRequest {


    public NHDetailTask(ApiRequest apiRequest, BaseHttpCallback httpCallback) {
        super(apiRequest, httpCallback);
    }

    @Override
    protected Class getBeanClass() {
        return NHDetailBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new NHDetailModel();
    }

    @Override
    protected String getCacheKey(ApiRequest apiRequest) {
        // The request's "id" value is appended, so each detail has its own entry; if it yields 42,
        // the key is "key_nh_detail42".
        return CacheKeys.NH_DETAIL + findValueByKey("id", apiRequest);
    }
}
