/*
 * Carries one response page of FeedItem rows together with the BaseItem status. size and
 * totalCount are stored as given and are never checked against the length of the list.
 */
package com.ralnolor.home.ui.view.entity;

import java.util.List;

/**
 * One page of rows with its size and the total count.
 */
public class ItemGroup extends BaseItem {
    /**
     * Null until setItems is called.
     */
    private List<FeedItem> items;
    private int size;
    private int totalCount;

    public List<FeedItem> getItems() {
        return items;
    }

    public void setItems(List<FeedItem> items) {
        this.items = items;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
