package com.ralnolor.home.account.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BaseItem;

/**
 * A one-text result, such as the nickname user/nickname.htm kept.
 */
public class TextItem extends BaseItem {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
