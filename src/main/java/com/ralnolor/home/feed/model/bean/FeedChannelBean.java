/*
 * Holds the list of channel items read from a response and converts it to a FeedCategoryList,
 * turning each item into a FeedCategory in the same order.
 */
package com.ralnolor.home.feed.model.bean;

import com.ralnolor.home.feed.ui.view.entity.FeedCategory;
import com.ralnolor.home.feed.ui.view.entity.FeedCategoryList;
import com.ralnolor.home.model.bean.LBaseBean;

import java.util.ArrayList;
import java.util.List;

public class FeedChannelBean extends LBaseBean {

    /**
     * Exposed through getChannels and setChannels rather than under its own name.
     */
    private List<FeedChannelItemBean> cats;

    public List<FeedChannelItemBean> getChannels() {
        return cats;
    }

    public void setChannels(List<FeedChannelItemBean> cats) {
        this.cats = cats;
    }

    @Override
    public FeedCategoryList toEntity() {
        FeedCategoryList categoryList = new FeedCategoryList();
        // When cats is null, the result has no category list set at all; an empty cats gives an
        // empty list.
        if (cats != null) {
            List<FeedCategory> categories = new ArrayList<>();
            for (int i = 0; i < cats.size(); i++) {
                categories.add(cats.get(i).toEntity());
            }
            categoryList.setCategories(categories);
        }
        return categoryList;
    }
}
