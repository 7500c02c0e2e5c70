package com.ralnolor.home;

import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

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

    /** Posts to the API stand-in as another client does; gives the answer. */
    public static String post(String endpoint, Object... params) throws Exception {
        ensureStarted();
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode("" + params[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("lwl.api.host") + "/app/v1/" + endpoint).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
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
