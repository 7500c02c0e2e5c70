/*
 * Loads the user's profile for this device from the network and hands it back as a HeaderItem
 * through BaseRequest's callback. Unlike the other account requests, send returns the request so
 * the caller can cancel it later.
 */
package com.ralnolor.home.account.api;

import com.ralnolor.home.constants.ApiUrls;
import com.ralnolor.home.account.model.bean.UserInfoResponseBean;
import com.ralnolor.home.account.ui.view.entity.HeaderItem;
import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.model.cache.DefaultCacheModel;
import com.ralnolor.home.request.BaseRequest;

/**
 * 用户信息
 */
public class UserInfoRequest extends BaseRequest<UserInfoResponseBean, HeaderItem> {
    public UserInfoRequest(ApiRequest request, BaseHttpCallback callback) {
        super(request, callback);
    }

    @Override
    protected Class getBeanClass() {
        return UserInfoResponseBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new DefaultCacheModel();
    }

    @Override
    protected String getCacheKey(ApiRequest params) {
        // A fixed key gives one cache slot shared by all calls. A response is written there only
        // when the request is cacheable, which send leaves at ApiRequest's default.
        return "key_user_info";
    }

    public static UserInfoRequest send(UrlProvider tag, BaseHttpCallback callback) {
        ApiRequest params = new ApiRequest(tag);
        params.setUrl(ApiUrls.USER_INFO_URL);
        params.addParam("devid", GlobalState.deviceId);

        // Network only: in this mode load never reads key_user_info, even if a response has been
        // stored under it.
        params.setMode(MODE_NETWORK);
        UserInfoRequest model = new UserInfoRequest(params, callback);
        model.load();
        return model;
    }


}
