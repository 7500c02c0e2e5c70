package com.ralnolor.home.feed.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BaseItem;

import java.util.List;

/**
 * The channels of the home tab, in server order.
 */
public class FeedCategoryList extends BaseItem {
    private List<FeedCategory> categories;

    public List<FeedCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<FeedCategory> categories) {
        this.categories = categories;
    }
}
