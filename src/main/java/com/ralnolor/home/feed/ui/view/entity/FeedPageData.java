/*
 * Holds one page of an article's comments as a BaseItem: the total count plus separate hot and
 * latest lists of LikeMessage. It is a plain holder, so filling and reading the lists is left to
 * its callers.
 */
package com.ralnolor.home.feed.ui.view.entity;

import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.ui.view.entity.BaseItem;

import java.util.List;

/**
 * A page of an article's comments: the total count, the hot comments and the latest ones.
 */
public class FeedPageData extends BaseItem {
    private int totalCount;
    /**
     * Both lists stay null until their setters run, since no field gets an empty default; the
     * setters store the given list without copying it.
     */
    private List<LikeMessage> hotComments;
    private List<LikeMessage> latestComments;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<LikeMessage> getHotComments() {
        return hotComments;
    }

    public void setHotComments(List<LikeMessage> hotComments) {
        this.hotComments = hotComments;
    }

    public List<LikeMessage> getLatestComments() {
        return latestComments;
    }

    public void setLatestComments(List<LikeMessage> latestComments) {
        this.latestComments = latestComments;
    }
}
