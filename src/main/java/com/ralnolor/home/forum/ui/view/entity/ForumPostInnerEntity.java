/*
 * Row data for ForumPostContentAdapter. itemType defaults to 0, so it needs
 * setItemType(TYPE_INNER) to match that adapter's only registered layout.
 */
package com.ralnolor.home.forum.ui.view.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnolor.home.ui.view.entity.BaseItem;

public class ForumPostInnerEntity extends BaseItem implements MultiItemEntity{


    public static final int TYPE_INNER = 1;

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
