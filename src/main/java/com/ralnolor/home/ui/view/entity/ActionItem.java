package com.ralnolor.home.ui.view.entity;

/**
 * What an empty list shows: an icon, a title and a subtitle.
 */
public class ActionItem {
    private int iconRes;
    private String title;
    private String subtitle;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
