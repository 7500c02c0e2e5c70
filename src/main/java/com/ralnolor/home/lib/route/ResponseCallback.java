/*
 * Single callback that receives a Response; RequestConfig stores one instance of it.
 */
package com.ralnolor.home.lib.route;

public interface ResponseCallback {


    public void onResponse(Response response);
}
