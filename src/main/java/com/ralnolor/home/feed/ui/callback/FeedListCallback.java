package com.ralnolor.home.feed.ui.callback;

import com.ralnolor.home.feed.ui.view.entity.FeedCategory;

import java.util.List;

public interface FeedListCallback {
    /**
     * indicate feed items have changes on orders or selections
     */
    void onFeedsChanged(List<FeedCategory> items);
}
