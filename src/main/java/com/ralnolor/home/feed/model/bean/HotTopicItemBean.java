/*
 * Converts one hot-topic JSON object into a FeedMedia.
 */
package com.ralnolor.home.feed.model.bean;

import com.ralnolor.home.feed.ui.view.entity.FeedMedia;
import com.ralnolor.home.lib.model.bean.BaseBean;

/**
 * One hot topic of news/getNewsByCid.htm.
 */
public class HotTopicItemBean extends BaseBean<FeedMedia> {
    private long size;
    private String url;
    private String title;
    private String cover;

    @Override
    public FeedMedia toEntity() {
        // The JSON size becomes the article id, url becomes the title and title becomes the
        // subtitle; cover maps straight across.
        FeedMedia media = new FeedMedia();
        media.setArticleId(size);
        media.setTitle(url);
        media.setSubtitle(title);
        media.setCover(cover);
        return media;
    }
}
