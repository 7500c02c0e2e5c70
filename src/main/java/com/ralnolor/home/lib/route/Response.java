/*
 * Empty class; ResponseCallback.onResponse receives instances of it.
 */
package com.ralnolor.home.lib.route;

public class Response {
}
