/*
 * Converts the user/comments.htm response into a FeedLikePage, reusing
 * FeedCommentsResponseBean.toMessages for the messages.
 */
package com.ralnolor.home.feed.model.bean;

import com.ralnolor.home.feed.ui.view.entity.FeedLikePage;
import com.ralnolor.home.model.bean.LBaseBean;

import java.util.List;

/**
 * The replies the user's comments received (user/comments.htm).
 */
public class MsgReplyListBean extends LBaseBean {
    private int totalCount;
    private List<CommentBean> likers;

    @Override
    public FeedLikePage toEntity() {
        FeedLikePage page = new FeedLikePage();
        page.setTotalCount(totalCount);
        // The JSON likers list becomes the page's replies; null stays null.
        page.setReplies(FeedCommentsResponseBean.toMessages(likers));
        return page;
    }
}
