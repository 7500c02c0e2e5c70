/*
 * Data holder for one forum entrance row; ForumEntranceAdapter reads its icon, title and subtitle.
 */
package com.ralnolor.home.forum.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BaseItem;

public class ForumEntranceEntity extends BaseItem{

    private String name;
    private String title;
    private String subtitle;

    /**
     * Holds a drawable resource id, not an image. It is resolved through Resources when the row is
     * bound, so it has to name an existing drawable.
     */
    private int iconRes;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
