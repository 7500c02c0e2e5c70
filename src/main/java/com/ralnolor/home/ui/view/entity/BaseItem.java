package com.ralnolor.home.ui.view.entity;

import java.io.Serializable;

/**
 * Base of every entity a request hands to the screens: the response's status and info.
 */
public class BaseItem implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
