package com.ralnolor.home.feed.ui.view.entity;

import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.ui.view.entity.BaseItem;

import java.util.List;

/**
 * A page of an article's comments: the total count (pageIndex), the hot comments (commentList) and
 * the latest ones (relatedList).
 */
public class FeedPageData extends BaseItem {
    private int pageIndex;
    private List<LikeMessage> commentList;
    private List<LikeMessage> relatedList;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<LikeMessage> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<LikeMessage> commentList) {
        this.commentList = commentList;
    }

    public List<LikeMessage> getRelatedList() {
        return relatedList;
    }

    public void setRelatedList(List<LikeMessage> relatedList) {
        this.relatedList = relatedList;
    }
}
