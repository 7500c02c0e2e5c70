/*
 * Converts the user/liked.htm response into a FeedCommentPage, reusing
 * FeedCommentsResponseBean.toMessages to turn each CommentBean into a LikeMessage.
 */
package com.ralnolor.home.feed.model.bean;

import com.ralnolor.home.feed.ui.view.entity.FeedCommentPage;
import com.ralnolor.home.model.bean.LBaseBean;

import java.util.List;

/**
 * The likes the user's comments received (user/liked.htm).
 */
public class LikedListResponseBean extends LBaseBean {
    private int totalCount;
    private List<CommentBean> comments;

    @Override
    public FeedCommentPage toEntity() {
        FeedCommentPage page = new FeedCommentPage();
        page.setTotalCount(totalCount);
        // A null comments list gives a page whose comments are null, not empty.
        page.setComments(FeedCommentsResponseBean.toMessages(comments));
        return page;
    }
}
