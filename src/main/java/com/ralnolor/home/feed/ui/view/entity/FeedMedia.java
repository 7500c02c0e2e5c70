/*
 * Plain serializable holder for one hot topic: the id of the article it opens, its title, subtitle
 * and cover, each set and read through its own getter and setter.
 */
package com.ralnolor.home.feed.ui.view.entity;

import java.io.Serializable;

/**
 * A hot topic: the article it opens, its title, subtitle and cover.
 */
public class FeedMedia implements Serializable {
    /**
     * Defaults to 0 until setArticleId runs, as a long field does in Java.
     */
    private long articleId;
    private String title;
    private String subtitle;
    private String cover;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
