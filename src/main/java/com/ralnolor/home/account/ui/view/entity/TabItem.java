/*
 * Plain data holder for one settings-style row, with getters and setters and no logic of its own;
 * every field starts as null or 0 until it is set.
 */
package com.ralnolor.home.account.ui.view.entity;

import com.ralnolor.home.ui.view.entity.IdNameItem;

/**
 * A settings-style row: title, value text (label), icon, position, and the route URL it opens
 * (in extra's name).
 */
public class TabItem {
    private String title;
    private String label;
    /**
     * An Android resource id; as an int it stays 0 until setIconRes is called.
     */
    private int iconRes;
    /**
     * Position of the row; it can be set, but this class has no getter for it.
     */
    private int index;
    private IdNameItem extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public IdNameItem getExtra() {
        return extra;
    }

    public void setExtra(IdNameItem extra) {
        this.extra = extra;
    }
}
