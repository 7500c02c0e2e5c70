/*
 * Runs the request layer end to end under Robolectric. Each test builds a request, either through
 * a static send helper or an ApiRequest wrapped in NotifyRequest, and loads it. It then polls with
 * ApiStandIn.waitUntil until the Heard callback has recorded something, and checks the exact order
 * of partial, parsed and error calls. setUp must run before every test: it fetches a device id
 * into GlobalState.deviceId, and later requests read it from there. All requests share one
 * UrlProvider, whose URL is also the task key that cancellation uses.
 */
package com.ralnolor.home.request;

import com.ralnolor.home.ApiStandIn;
import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.constants.ApiUrls;
import com.ralnolor.home.feed.request.LikeRequest;
import com.ralnolor.home.feed.ui.view.entity.FeedTag;
import com.ralnolor.home.lib.net.ApiRequest;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.lib.net.HttpTaskManager;
import com.ralnolor.home.lib.net.UrlProvider;
import com.ralnolor.home.model.cache.DefaultCacheModel;
import com.ralnolor.home.ui.view.entity.BaseItem;
import com.ralnolor.home.ui.view.entity.ItemGroup;
import com.ralnolor.home.ui.view.entity.StatusModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {
    /**
     * The returned string is passed as the key to HttpTaskManager.cancel in
     * cancelByTaskKeyDropsTheAnswer, so every request made with this provider shares that one key.
     */
    private final UrlProvider page = new UrlProvider() {
        @Override
        public String getUrl() {
            return "HttpTaskKey_test";
        }
    };

    /** What a screen's callback heard, in order. */
    private static class Heard<E> extends BaseHttpCallback<E> {
        /**
         * Two lists are kept because onError adds to events but not to items, so an index into
         * items need not match an index into events.
         */
        final List<String> events = new ArrayList<>();
        final List<E> items = new ArrayList<>();

        @Override
        public void onPartial(E e) {
            events.add("partial");
            items.add(e);
        }

        @Override
        public void onParsed(E e) {
            events.add("parsed");
            items.add(e);
        }

        @Override
        public void onError(int code, String error) {
            events.add("error");
        }
    }

    @Before
    public void setUp() throws Exception {
        // ApiStandIn must be started before the first send; the device id is then taken from the
        // first StatusModel that arrives.
        ApiStandIn.ensureStarted();
        final Heard<StatusModel> device = new Heard<>();
        DeviceServiceRequest.send(page, device);
        ApiStandIn.waitUntil(() -> !device.items.isEmpty());
        // The id is stored as a string; the test below parses it back, so a non-numeric id fails
        // with NumberFormatException rather than a false assertion.
        GlobalState.deviceId = "" + device.items.get(0).getDeviceId();
    }

    @Test
    public void deviceServiceGivesAnIdFromTheStandIn() {
        assertTrue(Integer.parseInt(GlobalState.deviceId) > 1000);
    }

    @Test
    public void networkModeHasNoCacheAndPagesDiffer() throws Exception {
        final Heard<ItemGroup> page1 = new Heard<>();
        final Heard<ItemGroup> page2 = new Heard<>();
        // Pages 1 and 2, three items each, are fetched one after the other so that page 1's cache
        // is already filled when page 2 is sent.
        NotifyRequest.send(page, 1, 3, page1);
        ApiStandIn.waitUntil(() -> page1.events.contains("parsed"));
        NotifyRequest.send(page, 2, 3, page2);
        ApiStandIn.waitUntil(() -> page2.events.contains("parsed"));

        // mode 2: the page's own cache (empty the first time, so no partial) then the network
        assertEquals("[parsed]", page1.events.toString());
        assertEquals("[parsed]", page2.events.toString());
        ItemGroup first = page1.items.get(0);
        // The last item is taken, which would be the network answer even if a cached partial had
        // come first.
        ItemGroup second = page2.items.get(page2.items.size() - 1);
        assertEquals(3, first.getItems().size());
        // NotifyResponseBean keeps the total in page
        assertTrue(first.getTotalCount() > 3);
        assertEquals(first.getTotalCount(), second.getTotalCount());
        // Different first contents show that page 2 is not a copy of page 1's data.
        assertNotEquals(first.getItems().get(0).getContent(), second.getItems().get(0).getContent());
        // page 1 again shows its own cached page first, not the page fetched last, then the network answer
        final Heard<ItemGroup> again = new Heard<>();
        NotifyRequest.send(page, 1, 3, again);
        ApiStandIn.waitUntil(() -> again.events.contains("parsed"));
        assertEquals("[partial, parsed]", again.events.toString());
        assertEquals(first.getItems().get(0).getContent(), again.items.get(0).getItems().get(0).getContent());
    }

    @Test
    public void postedLikeShowsInTheNextAnswers() throws Exception {
        // The id changes from run to run, so a device that liked in an earlier run is unlikely to
        // be reused and get refused on its first like.
        long user = 100000 + System.nanoTime() % 100000;
        final List<FeedTag> answers = new ArrayList<>();
        // Three likes on the same target: the new device, the same device again, then a second
        // device (user + 1).
        for (long device : new long[]{user, user, user + 1}) {
            GlobalState.deviceId = "" + device;
            final Heard<FeedTag> heard = new Heard<>();
            LikeRequest.sendLike(page, 2, 0, heard);
            ApiStandIn.waitUntil(() -> !heard.items.isEmpty());
            answers.add(heard.items.get(0));
        }
        int count = answers.get(0).getLikeCount();
        assertEquals(1, answers.get(0).getCode());
        // the same device again: refused, with the count its first like made
        assertNotEquals(1, answers.get(1).getCode());
        assertEquals(count, answers.get(1).getLikeCount());
        // Only the second device's like raises the count, by exactly one over the first answer.
        assertEquals(count + 1, answers.get(2).getLikeCount());
    }

    @Test
    public void cacheFirstModeNeverReachesTheNetwork() throws Exception {
        // The key names page 1 and size 20, matching the params added below, and the cached body
        // holds total 9 with an empty list.
        new DefaultCacheModel().putCache("key_notify_list_1_20",
                "{\"status\":1,\"info\":\"ok\",\"data\":{\"total\":9,\"count\":0,\"list\":[]}}");
        final Heard<ItemGroup> heard = new Heard<>();
        ApiRequest request = new ApiRequest(page);
        request.setUrl(ApiUrls.DEVICE_NOTIFY_URL);
        request.addParam("page", 1);
        request.addParam("size", 20);
        request.setMode(BaseRequest.MODE_CACHE_FIRST);
        new NotifyRequest(request, heard).load();
        ApiStandIn.waitUntil(() -> !heard.events.isEmpty());
        // This extra wait gives any network answer time to arrive, so the missing "parsed" event
        // below means something.
        ApiStandIn.settle(300);
        assertEquals("[partial]", heard.events.toString());
        // Total 9 can only come from the cached JSON, which proves the item came from the cache.
        assertEquals(9, heard.items.get(0).getTotalCount());
    }

    @Test
    public void errorAnswersReachTheScreen() throws Exception {
        // a status other than 1 is handed on with its code and info
        final Heard<ItemGroup> missing = new Heard<>();
        // No devid param is added, so the answer carries a status other than 1; it still arrives
        // through onParsed, not onError.
        ApiRequest request = new ApiRequest(page);
        request.setUrl(ApiUrls.DEVICE_NOTIFY_URL);
        new NotifyRequest(request, missing).load();
        ApiStandIn.waitUntil(() -> !missing.events.isEmpty());
        assertEquals("[parsed]", missing.events.toString());
        BaseItem item = missing.items.get(0);
        assertNotEquals(1, item.getCode());
        assertTrue(item.getMessage().contains("devid"));

        // an HTTP failure is an error
        final Heard<ItemGroup> failed = new Heard<>();
        ApiRequest broken = new ApiRequest(page);
        // Swapping the page name points the request at an address that fails at the HTTP level,
        // which must reach onError.
        broken.setUrl(ApiUrls.DEVICE_NOTIFY_URL.replace("notify.htm", "nothing.htm"));
        new NotifyRequest(broken, failed).load();
        ApiStandIn.waitUntil(() -> !failed.events.isEmpty());
        assertEquals("[error]", failed.events.toString());
    }

    @Test
    public void cancelByTaskKeyDropsTheAnswer() throws Exception {
        final Heard<ItemGroup> heard = new Heard<>();
        ApiRequest request = new ApiRequest(page);
        request.setUrl(ApiUrls.DEVICE_NOTIFY_URL);
        request.addParam("devid", GlobalState.deviceId);
        new NotifyRequest(request, heard).load();
        // Cancel is called right after load, before an answer can arrive; the 500 ms settle gives
        // a late answer time to show up if the cancel did not drop it.
        HttpTaskManager.getInstance().cancel(page.getUrl());
        ApiStandIn.settle(500);
        assertFalse(heard.events.contains("parsed"));
    }
}
