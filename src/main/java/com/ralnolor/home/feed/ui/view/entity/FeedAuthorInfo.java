package com.ralnolor.home.feed.ui.view.entity;

import com.ralnolor.home.account.ui.view.entity.KeyValue;

import java.io.Serializable;

/**
 * Who wrote a comment (author: nickname and avatar URL) and its text (title).
 */
public class FeedAuthorInfo implements Serializable {
    private KeyValue author;
    private String title;

    public KeyValue getAuthor() {
        return author;
    }

    public void setAuthor(KeyValue author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
