/*
 * Loads one page of the device's notification list. The cached copy of that page is shown first,
 * then the list is refreshed from the network, and each result arrives as an ItemGroup.
 */
package com.ralnolor.home.request;

import com.ralnolor.home.constants.ApiUrls;
import com.ralnolor.home.config.AppConstants;
import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.model.bean.NotifyResponseBean;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.model.cache.DefaultCacheModel;
import com.ralnolor.home.ui.view.entity.ItemGroup;

/**
 * 通知列表
 */
public class NotifyRequest extends BaseRequest<NotifyResponseBean, ItemGroup> {
    public NotifyRequest(ApiRequest request, BaseHttpCallback callback) {
        super(request, callback);
    }

    @Override
    protected Class getBeanClass() {
        return NotifyResponseBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new DefaultCacheModel();
    }

    @Override
    protected String getCacheKey(ApiRequest params) {
        // The key varies with page and size, so each page is cached separately. Example: if the
        // stored values read 2 and 20, the key is key_notify_list_2_20.
        return "key_notify_list_" + findValueByKey("page", params) + "_" + findValueByKey("size", params);
    }

    public static void send(UrlProvider tag, int page, int pageSize, BaseHttpCallback callback) {
        ApiRequest request = new ApiRequest(tag);
        request.setUrl(ApiUrls.DEVICE_NOTIFY_URL);
        request.addParam("devid", GlobalState.deviceId);

        request.addParam("src", "2");
        request.addParam("v", AppConstants.appVersion);

        request.addParam("page", page);
        request.addParam("size", pageSize);
        // load first asks the cache under this key. In this mode BaseRequest's onPartial then
        // starts loadRemote, and onParsed stores the fresh string under the same key for the next
        // call.
        request.setCacheable(true);
        request.setMode(MODE_NETWORK_CACHE);

        NotifyRequest model = new NotifyRequest(request, callback);
        model.load();
    }


}
