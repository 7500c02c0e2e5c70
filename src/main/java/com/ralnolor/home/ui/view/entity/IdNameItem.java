package com.ralnolor.home.ui.view.entity;

import java.io.Serializable;

/**
 * A name; the setting and account rows keep their route URL in it.
 */
public class IdNameItem implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
