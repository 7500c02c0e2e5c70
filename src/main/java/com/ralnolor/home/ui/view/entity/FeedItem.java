/*
 * A message entity that also carries the response status from BaseItem. getTypeName returns the
 * simple class name, "FeedItem", so an adapter can choose this row's view.
 */
package com.ralnolor.home.ui.view.entity;

/**
 * A message row: its text and when it was sent.
 */
public class FeedItem extends BaseItem implements TypeNamed {
    private String content;
    private long timestamp;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String getTypeName() {
        return FeedItem.class.getSimpleName();
    }
}
