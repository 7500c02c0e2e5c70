package com.ralnolor.home.ui.view.entity;

import java.util.List;

/**
 * One page of rows with its size and page number.
 */
public class ItemGroup extends BaseItem {
    private List<FeedItem> items;
    private int size;
    private int page;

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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
