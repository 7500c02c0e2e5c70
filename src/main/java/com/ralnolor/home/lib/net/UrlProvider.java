/*
 * Implemented by anything that can hand back a URL string through its single method.
 */
package com.ralnolor.home.lib.net;

/**
 * api中以接口的形式来存储url
 *
 */
public interface UrlProvider {
    public String getUrl();
}
