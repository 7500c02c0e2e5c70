/*
 * One request key-value pair whose key and value are never null, so the form and query builders
 * that read them always get text.
 */
package com.ralnolor.home.lib.net;

/**
 * 请求参数（key-value）
 */
public class RequestParam {
    private String key;
    private String value;

    /**
     * A null key or value is kept as "".
     */
    public RequestParam(String key, String value) {
        // A null key becomes "", and setValue does the same for the value.
        this.key = key == null ? "" : key;
        setValue(value);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }
}
