package com.ralnolor.home.lib.data.http;

/**
 * The helper ScreenInfo.getHelper() hands out; it has no members of its own.
 */
public class HttpClient {
}
