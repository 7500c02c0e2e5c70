package com.ralnolor.home.feed.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BannerItem;
import com.ralnolor.home.ui.view.entity.BaseItem;

import java.util.List;

/**
 * One page of a channel: its articles, banners (tags) and hot topics (media list).
 */
public class FeedDetail extends BaseItem {
    private List<FeedItem> feedItems;
    private List<BannerItem> tags;
    private List<FeedMedia> mediaList;
    private int categoryId;
    private String categoryName;
    private int pageCount;
    private int pageSize;

    public List<FeedItem> getFeedItems() {
        return feedItems;
    }

    public void setFeedItems(List<FeedItem> feedItems) {
        this.feedItems = feedItems;
    }

    public boolean hasFeedItems() {
        return feedItems != null && feedItems.size() > 0;
    }

    /**
     * The banners.
     */
    public List<BannerItem> getTags() {
        return tags;
    }

    public void setTags(List<BannerItem> tags) {
        this.tags = tags;
    }

    /**
     * The hot topics.
     */
    public List<FeedMedia> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<FeedMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * The number of items the server has for the request.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * The number of items on this page.
     */
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
