/*
 * Fetches the device's unread-message info from the network only, and delivers it through the
 * callback. BaseRequest parses it into a MessageNewInfoResponseBean and converts it into an
 * ItemGroup.
 */
package com.ralnolor.home.account.api;

import com.ralnolor.home.constants.ApiUrls;
import com.ralnolor.home.account.model.bean.MessageNewInfoResponseBean;
import com.ralnolor.home.account.ui.view.entity.ItemGroup;
import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.model.cache.DefaultCacheModel;
import com.ralnolor.home.request.BaseRequest;

/**
 * 获取用户未读消息信息
 */
public class MessageNewInfoRequest extends BaseRequest<MessageNewInfoResponseBean, ItemGroup> {
    public MessageNewInfoRequest(ApiRequest request, BaseHttpCallback callback) {
        super(request, callback);
    }

    @Override
    protected Class getBeanClass() {
        return MessageNewInfoResponseBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new DefaultCacheModel();
    }

    @Override
    protected String getCacheKey(ApiRequest params) {
        // There is no cache key, and in MODE_NETWORK load never reads the cache, so this null
        // would only reach putCache if the request were cacheable.
        return null;
    }

    /**
     * Sends only the device id and forces MODE_NETWORK, so load goes straight to loadRemote. The
     * request object is not returned, so callers cannot call cancel on it.
     */
    public static void send(UrlProvider tag, BaseHttpCallback callback) {
        ApiRequest params = new ApiRequest(tag);
        params.setUrl(ApiUrls.INFO_NEW_URL);
        params.addParam("devid", GlobalState.deviceId);
        params.setMode(MODE_NETWORK);
        MessageNewInfoRequest model = new MessageNewInfoRequest(params, callback);
        model.load();
    }


}
