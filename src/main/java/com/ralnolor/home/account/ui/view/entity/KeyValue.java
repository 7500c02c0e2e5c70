package com.ralnolor.home.account.ui.view.entity;

import java.io.Serializable;

/**
 * A user as the screens show them: the nickname (key) and the avatar URL (value).
 */
public class KeyValue implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
