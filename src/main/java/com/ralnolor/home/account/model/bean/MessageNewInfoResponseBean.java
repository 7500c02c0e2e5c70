package com.ralnolor.home.account.model.bean;

import com.ralnolor.home.account.ui.view.entity.ItemGroup;
import com.ralnolor.home.model.bean.LBaseBean;

/**
 * info/newinfo.htm: the unread replies, likes and notifications.
 */
public class MessageNewInfoResponseBean extends LBaseBean {
    private int reply;
    private int like;
    private int notify;

    @Override
    public ItemGroup toEntity() {
        ItemGroup group = new ItemGroup();
        group.setReply(reply);
        group.setLike(like);
        group.setNotify(notify);
        return group;
    }
}
