package com.ralnolor.home.ui.view.entity;

import java.io.Serializable;

/**
 * A tab of a pager indicator: its key (description), label (author), icon (level) and badge (date).
 */
public class DetailInfo implements Serializable {
    private String author;
    private String date;
    private String description;
    private int level;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
