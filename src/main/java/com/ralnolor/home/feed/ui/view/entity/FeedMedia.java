package com.ralnolor.home.feed.ui.view.entity;

import java.io.Serializable;

/**
 * A hot topic: the article it opens (size), its title (url), subtitle (title) and cover.
 */
public class FeedMedia implements Serializable {
    private long size;
    private String url;
    private String title;
    private String cover;

    /**
     * The article id.
     */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * The topic title.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The subtitle.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
