/*
 * Holds what LikedListResponseBean.toEntity builds: a total and the converted messages.
 */
package com.ralnolor.home.feed.ui.view.entity;

import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.ui.view.entity.BaseItem;

import java.util.List;

/**
 * A page of the likes the user's comments received.
 */
public class FeedCommentPage extends BaseItem {
    /**
     * Taken straight from the response's totalCount, not computed from the size of comments.
     */
    private int totalCount;
    /**
     * Null when the response had no list, because toMessages returns null for null input.
     */
    private List<LikeMessage> comments;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<LikeMessage> getComments() {
        return comments;
    }

    public void setComments(List<LikeMessage> comments) {
        this.comments = comments;
    }
}
