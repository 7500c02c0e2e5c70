/*
 * Robolectric tests for parsing route links with RequestInfo and building URLs with UrlBuilder,
 * including the custom lwl scheme, percent-encoding of UTF-8 text with "+" for spaces, and the
 * fallback for text that is not a URL.
 */
package com.ralnolor.home.lib;

import com.ralnolor.home.lib.route.RequestInfo;
import com.ralnolor.home.lib.url.UrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RouteUrlTest {

    @Test
    public void routeUrlIsParsedIntoHostPathAndStringExtras() {
        // The title is percent-encoded UTF-8 with "+" for the space, and the assertions expect it
        // decoded into a string extra, as is the id.
        RequestInfo info = new RequestInfo("lwl://deeplink.example/nursinghome?id=12&title=%E5%85%BB+%E8%80%81");
        assertEquals("deeplink.example", info.getHost());
        assertEquals("/nursinghome", info.getPath());
        assertEquals("12", info.getParams().getString("id"));
        assertEquals("养 老", info.getParams().getString("title"));
    }

    @Test
    public void builderKeepsCustomSchemeAndEncodesAddedParams() {
        UrlBuilder builder = new UrlBuilder("lwl://deeplink.example/env_all_pic?a=1");
        builder.putParam("title", "环境 图");
        // addParamIfAbsent leaves the existing a=1 in place.
        builder.addParamIfAbsent("a", "2");
        assertEquals("lwl", builder.getScheme());
        // Added params are appended after the existing query, encoded with "+" for the space.
        assertEquals("lwl://deeplink.example/env_all_pic?a=1&title=%E7%8E%AF%E5%A2%83+%E5%9B%BE", builder.toUrlString());
        // Parsing the built string again decodes the title back to the original text.
        assertEquals("环境 图", new UrlBuilder(builder.toUrlString()).getParam("title"));
    }

    @Test
    public void unparsableUrlIsEchoedWithNoParams() {
        UrlBuilder builder = new UrlBuilder("not a url");
        // Text that does not parse as a URL comes back unchanged, with no params.
        assertEquals("not a url", builder.toUrlString());
        assertEquals(0, builder.getParams().size());
    }
}
