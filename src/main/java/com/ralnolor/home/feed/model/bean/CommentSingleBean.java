package com.ralnolor.home.feed.model.bean;

import com.ralnolor.home.account.ui.view.entity.KeyValue;
import com.ralnolor.home.feed.ui.view.entity.FeedAuthorInfo;
import com.ralnolor.home.lib.model.bean.BaseBean;

/**
 * One side of a comment record (CommentBean.comment or .quote): who wrote it (user: nickname and
 * avatar URL) and its text (title).
 */
public class CommentSingleBean extends BaseBean<FeedAuthorInfo> {
    private KeyValue user;
    private String title;

    public KeyValue getUser() {
        return user;
    }

    @Override
    public FeedAuthorInfo toEntity() {
        FeedAuthorInfo info = new FeedAuthorInfo();
        info.setAuthor(user);
        info.setTitle(title);
        return info;
    }
}
