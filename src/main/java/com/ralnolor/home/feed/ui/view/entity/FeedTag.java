package com.ralnolor.home.feed.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BaseItem;

/**
 * The answer to a like: the like count after it (tagId).
 */
public class FeedTag extends BaseItem {
    private int tagId;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
