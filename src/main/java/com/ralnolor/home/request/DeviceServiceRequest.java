/*
 * Reports this device's collected info and the app version to the device service endpoint, over
 * the network only. The answer comes back through the callback as a StatusModel. No device id is
 * sent, unlike in the account requests.
 */
package com.ralnolor.home.request;

import com.ralnolor.home.constants.ApiUrls;
import com.ralnolor.home.config.AppConstants;
import com.ralnolor.home.lib.application.BaseApplication;
import com.ralnolor.home.lib.device.DeviceInfoCollector;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.model.bean.DeviceServiceResponseBean;
import com.ralnolor.home.model.cache.BaseCacheModel;
import com.ralnolor.home.model.cache.DefaultCacheModel;
import com.ralnolor.home.ui.view.entity.StatusModel;

/**
 * 请求设备服务
 */
public class DeviceServiceRequest extends BaseRequest<DeviceServiceResponseBean, StatusModel> {
    public DeviceServiceRequest(ApiRequest request, BaseHttpCallback callback) {
        super(request, callback);
    }

    @Override
    protected Class getBeanClass() {
        return DeviceServiceResponseBean.class;
    }

    @Override
    protected BaseCacheModel createCacheManager() {
        return new DefaultCacheModel();
    }

    @Override
    protected String getCacheKey(ApiRequest params) {
        return null;
    }

    public static void send(UrlProvider tag, BaseHttpCallback callback) {
        ApiRequest params = new ApiRequest(tag);
        params.setUrl(ApiUrls.DEVICE_SERVICE_URL);
        // With caching off, the null key from getCacheKey is never passed to putCache.
        params.setCacheable(false);
        params.setMode(MODE_NETWORK);
        // src 2 and v carry the same values that NotifyRequest sends under these names.
        params.addParam("src", "2");
        params.addParam("v", AppConstants.appVersion);
        // Fetches the device info from the collector for the application instance and sends it as
        // a single string through toString.
        params.addParam("info", DeviceInfoCollector.getInstance(BaseApplication.instance).getDeviceInfo().toString());
        DeviceServiceRequest model = new DeviceServiceRequest(params, callback);
        model.load();
    }


}
