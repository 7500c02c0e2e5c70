package com.ralnolor.home.feed.model.bean;

import com.ralnolor.home.feed.ui.view.entity.FeedTag;
import com.ralnolor.home.model.bean.LBaseBean;

/**
 * The answer to info/like.htm: the like count after the call.
 */
public class LikeResponseBean extends LBaseBean {
    private int tagId;

    @Override
    public FeedTag toEntity() {
        FeedTag tag = new FeedTag();
        tag.setLikeCount(tagId);
        return tag;
    }
}
