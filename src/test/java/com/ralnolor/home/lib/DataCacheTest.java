/*
 * Robolectric tests of the lib layer's DataCache and DefaultCacheModel: text entries with a
 * lifetime in seconds, object round trips, cached text delivered on the main thread, and JsonUtils
 * returning null for bad JSON. The cache-model test polls the main looper, because its callback
 * arrives there and not on the test thread.
 */
package com.ralnolor.home.lib;

import android.os.Looper;

import com.ralnolor.home.lib.application.BaseApplication;
import com.ralnolor.home.lib.data.cache.DataCache;
import com.ralnolor.home.lib.json.JsonUtils;
import com.ralnolor.home.lib.net.BaseHttpCallback;
import com.ralnolor.home.model.cache.DefaultCacheModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {
    /**
     * The shared instance from DataCache.getInstance, so entries written here persist across calls
     * within a test.
     */
    private DataCache cache;

    @Before
    public void setUp() {
        cache = DataCache.getInstance(BaseApplication.instance);
    }

    @Test
    public void textIsKeptUntilItExpires() throws Exception {
        // Lifetimes are in seconds: key_short lasts 1 second and key_long lasts 3600.
        cache.put("key_short", "{\"a\":1}", 1);
        cache.put("key_long", "kept", 3600);
        assertEquals("{\"a\":1}", cache.get("key_short"));
        // A sleep of 1100 ms passes the 1-second lifetime, so key_short must read as null
        // afterwards.
        Thread.sleep(1100);
        assertNull(cache.get("key_short"));
        // Asking getInstance again still sees key_long, so the entries are shared across instances
        // from getInstance.
        assertEquals("kept", DataCache.getInstance(BaseApplication.instance).get("key_long"));
        assertNull(cache.get("never_put"));
    }

    @Test
    public void objectsRoundTrip() {
        cache.put("environment_data", new ArrayList<>(Arrays.asList("a", "b")));
        // A list stored with put(key, Object) comes back equal through getAsObject.
        assertEquals(Arrays.asList("a", "b"), cache.getAsObject("environment_data"));
    }

    @Test
    public void cacheModelDeliversStoredTextOrEmptyOnMainThread() throws Exception {
        DefaultCacheModel model = new DefaultCacheModel();
        model.putCache("key_notify_list", "{\"status\":1}");
        // An entry put under the empty key must not be read back: the assertion below expects ""
        // and not "ignored".
        model.putCache("", "ignored");
        final List<String> got = new ArrayList<>();
        BaseHttpCallback<String> callback = new BaseHttpCallback<String>() {
            @Override
            public void onPartial(String s) {
                got.add(s);
            }
        };
        // The result is delivered through onPartial, and waitFor idles the main looper until it
        // arrives.
        model.loadCached("key_notify_list", null, callback);
        waitFor(got, 1);
        model.loadCached("", null, callback);
        waitFor(got, 2);
        // A stored key yields its text, and the empty key yields "" rather than null.
        assertEquals(Arrays.asList("{\"status\":1}", ""), got);
    }

    private static void waitFor(List<String> got, int size) throws InterruptedException {
        // Polls up to 200 times, about 2 seconds, idling the main looper each time so posted
        // callbacks run. It returns without failing on timeout, which leaves the assertion to
        // report a missing value.
        for (int i = 0; i < 200 && got.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void badJsonGivesNull() {
        // Both the Class and the Type overloads return null for malformed JSON instead of
        // throwing.
        assertNull(JsonUtils.fromJson("{not json", DataCache.class));
        assertNull(JsonUtils.fromJson("[1,2", (java.lang.reflect.Type) List.class));
    }
}
