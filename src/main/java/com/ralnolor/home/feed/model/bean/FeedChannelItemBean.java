/*
 * Converts one channel JSON object into a FeedCategory with the same id and name; the category's
 * order stays at its default of 0.
 */
package com.ralnolor.home.feed.model.bean;

import com.ralnolor.home.feed.ui.view.entity.FeedCategory;
import com.ralnolor.home.lib.model.bean.BaseBean;

/**
 * One channel of news/getRecommendCats.htm.
 */
public class FeedChannelItemBean extends BaseBean<FeedCategory> {
    private long id;
    private String name;

    @Override
    public FeedCategory toEntity() {
        FeedCategory category = new FeedCategory();
        category.setId(id);
        category.setName(name);
        return category;
    }
}
