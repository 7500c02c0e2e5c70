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
            System.setProperty("apistub.started", "true");
        } catch (Exception e) {
            // another test sandbox of this JVM (its own class loader) started it; a port held by
            // some other process is an error
            if (System.getProperty("apistub.started") == null) {
                throw new IllegalStateException("the API stand-in's port is taken", e);
            }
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
