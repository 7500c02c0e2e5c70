/*
 * A Robolectric test showing that common values set on the HttpClientManager singleton reach each
 * new ApiRequest. Values added with addHeader appear among the request's params, with the last
 * value winning for a repeated key and the request's own params after them. Values from
 * addUrlParam appear as a single request header.
 */
package com.ralnolor.home.lib;

import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.HttpClientManager;
import com.ralnolor.home.lib.net.HttpConfig;
import com.ralnolor.home.lib.net.RequestParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {

    @Test
    public void commonParamsAndHeadersReachEachNewRequest() {
        HttpClientManager manager = HttpClientManager.getInstance();
        // Applies a config built with no settings; the test then expects a connect timeout of
        // 30000 ms from it.
        manager.applyConfig(new HttpConfig.HttpConfigBuilder().build());
        manager.addHeader("src", "1");
        manager.addHeader("src", "2");
        manager.addHeader("v", "1.0.7");
        manager.addUrlParam("X-Client", "a");
        manager.addUrlParam("X-Client", "b");

        ApiRequest request = new ApiRequest();
        request.addParam("page", 2);
        List<String> params = new ArrayList<>();
        for (RequestParam param : request.getParams()) {
            params.add(param.getKey() + "=" + param.getValue());
        }
        // "src" was added twice and only "src=2" remains, in first-insertion order before v, then
        // the request's own page.
        assertEquals("[src=2, v=1.0.7, page=2]", params.toString());
        assertEquals("b", request.getHeaders().get("X-Client"));
        // "X-Client" was added twice but the request carries one value, "b".
        assertEquals(1, request.getHeaders().values("X-Client").size());
        assertEquals(30000, manager.getClient().connectTimeoutMillis());
    }
}
