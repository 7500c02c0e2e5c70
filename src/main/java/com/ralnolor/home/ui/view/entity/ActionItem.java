package com.ralnolor.home.ui.view.entity;

/**
 * What an empty list shows: an icon (priority holds its drawable id), a title (label) and a
 * subtitle (url).
 */
public class ActionItem {
    private int priority;
    private String label;
    private String url;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
