/*
 * Converts one comments response into a FeedPageData, with the hot comments taken from commentList
 * and the latest ones from relatedList.
 */
package com.ralnolor.home.feed.model.bean;

import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.feed.ui.view.entity.FeedPageData;
import com.ralnolor.home.model.bean.LBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of an article's comments (info/comments.htm): the total, the hot comments and the latest
 * ones.
 */
public class FeedCommentsResponseBean extends LBaseBean {
    private int pageIndex;
    private List<CommentBean> commentList;
    private List<CommentBean> relatedList;

    @Override
    public FeedPageData toEntity() {
        FeedPageData pageData = new FeedPageData();
        // The total on the page comes from the JSON field pageIndex.
        pageData.setTotalCount(pageIndex);
        pageData.setHotComments(toMessages(commentList));
        pageData.setLatestComments(toMessages(relatedList));
        return pageData;
    }

    /**
     * Package-private helper shared with LikedListResponseBean and MsgReplyListBean. It keeps the
     * order of the list, returns null for a null list and an empty list for an empty one; two
     * beans, for example, give two messages.
     */
    static List<LikeMessage> toMessages(List<CommentBean> beans) {
        if (beans == null) {
            return null;
        }
        List<LikeMessage> messages = new ArrayList<>();
        for (CommentBean bean : beans) {
            messages.add(bean.toEntity());
        }
        return messages;
    }
}
