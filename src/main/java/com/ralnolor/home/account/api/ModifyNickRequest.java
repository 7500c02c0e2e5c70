/*
 * Sends a new nickname together with the device id, over the network only. The parsed
 * ModifyNickResponseBean comes back to the callback as a TextItem.
 */
package com.ralnolor.home.account.api;

import com.ralnolor.home.constants.ApiUrls;
import com.ralnolor.home.account.model.bean.ModifyNickResponseBean;
import com.ralnolor.home.account.ui.view.entity.TextItem;
import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.model.cache.DefaultCacheModel;
import com.ralnolor.home.request.BaseRequest;

/**
 * 修改昵称
 */
public class ModifyNickRequest extends BaseRequest<ModifyNickResponseBean, TextItem> {
    public ModifyNickRequest(ApiRequest request, BaseHttpCallback callback) {
        super(request, callback);
    }

    @Override
    protected Class getBeanClass() {
        return ModifyNickResponseBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new DefaultCacheModel();
    }

    @Override
    protected String getCacheKey(ApiRequest params) {
        return null;
    }

    public static void send(UrlProvider tag, String nick, BaseHttpCallback callback) {
        ApiRequest params = new ApiRequest(tag);
        params.setUrl(ApiUrls.USER_NICKNAME_URL);
        // With caching off, onParsed in BaseRequest never passes the null key from getCacheKey to
        // putCache.
        params.setCacheable(false);
        params.addParam("devid", GlobalState.deviceId);
        params.addParam("nickname", nick);

        // MODE_NETWORK makes load skip the cache and call loadRemote directly, so the answer
        // always comes through onParsed as a fresh result.
        params.setMode(MODE_NETWORK);
        ModifyNickRequest model = new ModifyNickRequest(params, callback);
        model.load();
    }


}
