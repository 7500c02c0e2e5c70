package com.ralnolor.home.feed.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BaseItem;

/**
 * The answer to a like: the like count after it.
 */
public class FeedTag extends BaseItem {
    private int likeCount;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
