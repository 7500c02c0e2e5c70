/*
 * A serializable holder with a single url field, which stays null until setUrl is called.
 */
package com.ralnolor.home.ui.view.entity;

import java.io.Serializable;

/**
 * A picture, by its URL.
 */
public class PictureItem implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
