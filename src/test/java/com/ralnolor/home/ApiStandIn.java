package com.ralnolor.home;

import android.os.Looper;

import java.net.URI;

import apistub.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: runs the API stand-in on the port the app's host setting (lwl.api.host) names,
 * and waits for results the app posts to its main thread.
 */
public final class ApiStandIn {

    public static void ensureStarted() {
        try {
            ApiServer.start(URI.create(System.getProperty("lwl.api.host")).getPort());
        } catch (Exception e) {
            // already serving on that port, started from another test sandbox
        }
    }

    /** Idles the main looper until the condition holds or 5 s have passed. */
    public static void waitUntil(Condition condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets background work run for the given time, then delivers what it posted. */
    public static void settle(int millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public interface Condition {
        boolean holds();
    }
}
