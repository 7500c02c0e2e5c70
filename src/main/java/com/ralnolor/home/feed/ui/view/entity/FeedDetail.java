/*
 * Holds what one channel page load returns; hasFeedItems lets callers tell a page with articles
 * from one without.
 */
package com.ralnolor.home.feed.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BannerItem;
import com.ralnolor.home.ui.view.entity.BaseItem;

import java.util.List;

/**
 * One page of a channel: its articles, banners and hot topics.
 */
public class FeedDetail extends BaseItem {
    private List<FeedItem> feedItems;
    private List<BannerItem> banners;
    private List<FeedMedia> hotTopics;
    /**
     * Only setters exist for categoryId and categoryName; this class offers no getter for them.
     */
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

    /**
     * Returns false both for a null list and for an empty one, so a page with no articles and a
     * page where the list was never set look the same.
     */
    public boolean hasFeedItems() {
        return feedItems != null && feedItems.size() > 0;
    }

    public List<BannerItem> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }

    public List<FeedMedia> getHotTopics() {
        return hotTopics;
    }

    public void setHotTopics(List<FeedMedia> hotTopics) {
        this.hotTopics = hotTopics;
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
