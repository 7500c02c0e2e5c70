/*
 * Holds what MsgReplyListBean.toEntity builds: a total and the converted messages.
 */
package com.ralnolor.home.feed.ui.view.entity;

import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.ui.view.entity.BaseItem;

import java.util.List;

/**
 * A page of the replies the user's comments received.
 */
public class FeedLikePage extends BaseItem {
    /**
     * Taken straight from the response's totalCount, not computed from the size of replies.
     */
    private int totalCount;
    /**
     * Null when the response had no likers list, because toMessages returns null for null input.
     */
    private List<LikeMessage> replies;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<LikeMessage> getReplies() {
        return replies;
    }

    public void setReplies(List<LikeMessage> replies) {
        this.replies = replies;
    }
}
