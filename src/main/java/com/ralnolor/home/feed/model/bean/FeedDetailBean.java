/*
 * Converts the article JSON into a FeedContent field by field and passes the content parts through
 * unchanged.
 */
package com.ralnolor.home.feed.model.bean;

import com.ralnolor.home.feed.ui.view.entity.FeedContent;
import com.ralnolor.home.model.bean.LBaseBean;

import java.util.List;

/**
 * An article of news/getNewsDetailsById.htm.
 */
public class FeedDetailBean extends LBaseBean {
    private long layoutType;
    private String subtitle;
    private String title;
    private long publishTime;
    private int readCount;
    private int shareCount;
    private int commentCount;
    private int likeCount;
    private int viewCount;
    private String summary;
    private List<FeedContent.FeedContentPart> contents;

    @Override
    public FeedContent toEntity() {
        // The JSON names and the entity names differ: layoutType becomes articleId, subtitle the
        // headline and title the channel name. shareCount becomes the comment count, commentCount
        // the like count and likeCount the like status. viewCount becomes the deleted flag and
        // summary the share URL.
        FeedContent content = new FeedContent();
        content.setArticleId(layoutType);
        content.setHeadline(subtitle);
        content.setChannelName(title);
        content.setPublishTime(publishTime);
        content.setReadCount(readCount);
        content.setCommentCount(shareCount);
        content.setLikeCount(commentCount);
        content.setLikeStatus(likeCount);
        content.setDeleted(viewCount);
        content.setShareUrl(summary);
        content.setContents(contents);
        return content;
    }
}
