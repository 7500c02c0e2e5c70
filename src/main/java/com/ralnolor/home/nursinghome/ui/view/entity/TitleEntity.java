/*
 * Holds the heading text of one title row in a home list; getTypeName gives the same fixed key for
 * every instance.
 */
package com.ralnolor.home.nursinghome.ui.view.entity;

import com.ralnolor.home.ui.view.entity.TypeNamed;

/**
 * A title row of a home list.
 */
public class TitleEntity implements TypeNamed {
    private String title;

    @Override
    public String getTypeName() {
        return "NHTitleEntity";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
