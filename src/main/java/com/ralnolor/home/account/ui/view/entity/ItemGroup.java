package com.ralnolor.home.account.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BaseItem;

/**
 * The unread counts of info/newinfo.htm: replies, likes and notifications.
 */
public class ItemGroup extends BaseItem {
    private int reply;
    private int like;
    private int notify;

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }
}
