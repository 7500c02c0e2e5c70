/*
 * A serializable value holder with getters and setters only. MainPagerIndicator reads the title,
 * badge and iconRes to build a tab view; key is not read there.
 */
package com.ralnolor.home.ui.view.entity;

import java.io.Serializable;

/**
 * A tab of a pager indicator: its key, title, icon and badge.
 */
public class DetailInfo implements Serializable {
    private String title;
    /**
     * Null or empty hides the tab's badge view.
     */
    private String badge;
    private String key;
    /**
     * 0 leaves the tab layout's own icon in place.
     */
    private int iconRes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
