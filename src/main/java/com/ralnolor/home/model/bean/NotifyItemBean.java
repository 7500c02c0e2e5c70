/*
 * Maps one notification record to a FeedItem for display, copying only its content and timestamp;
 * every other FeedItem property keeps the value FeedItem starts with.
 */
package com.ralnolor.home.model.bean;

import com.ralnolor.home.lib.model.bean.BaseBean;
import com.ralnolor.home.ui.view.entity.FeedItem;

/**
 * One notification of device/notify.htm.
 */
public class NotifyItemBean extends BaseBean<FeedItem> {
    private String content;
    private long timestamp;

    @Override
    public FeedItem toEntity() {
        FeedItem item = new FeedItem();
        item.setContent(content);
        item.setTimestamp(timestamp);
        return item;
    }
}
