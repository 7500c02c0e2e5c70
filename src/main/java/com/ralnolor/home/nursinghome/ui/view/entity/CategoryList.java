/*
 * Holds the full set of rank categories for display; the list is kept as given, in the given
 * order, and may be null.
 */
package com.ralnolor.home.nursinghome.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BaseItem;

import java.util.List;

/**
 * The rank categories.
 */
public class CategoryList extends BaseItem {
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }
}
