package com.ralnolor.home.account.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BaseItem;

/**
 * The user info of user/info.htm: nickname and avatar URL.
 */
public class HeaderItem extends BaseItem {
    private KeyValue data;

    public KeyValue getData() {
        return data;
    }

    public void setData(KeyValue data) {
        this.data = data;
    }
}
