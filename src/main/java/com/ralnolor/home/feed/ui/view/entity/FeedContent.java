/*
 * Data holder for one article, filled by FeedDetailBean.toEntity. FeedDetailTopItem and
 * FeedDetailBottomItem each wrap one FeedContent, and its content parts become rows of their own
 * in FeedDetailAdapter.
 */
package com.ralnolor.home.feed.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BaseItem;
import com.ralnolor.home.ui.view.entity.SizeInfo;
import com.ralnolor.home.ui.view.entity.TypeNamed;

import java.io.Serializable;
import java.util.List;

/**
 * An article: its headline, channel name, counts and content parts.
 */
public class FeedContent extends BaseItem {
    /**
     * Set by FeedDetailBean.toEntity from the JSON field layoutType.
     */
    private long articleId;
    private String headline;
    private String channelName;
    private long publishTime;
    private int readCount;
    private int commentCount;
    private int likeCount;
    /**
     * Set by FeedDetailBean.toEntity from the JSON field likeCount.
     */
    private int likeStatus;
    /**
     * Set by FeedDetailBean.toEntity from the JSON field viewCount.
     */
    private int deleted;
    /**
     * Set by FeedDetailBean.toEntity from the JSON field summary.
     */
    private String shareUrl;
    /**
     * The list from FeedDetailBean is stored as it is, not copied; it is null when the JSON had no
     * contents.
     */
    private List<FeedContentPart> contents;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * 1 when this device has liked the article.
     */
    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    /**
     * 1 when the article does not exist (any more).
     */
    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<FeedContentPart> getContents() {
        return contents;
    }

    public void setContents(List<FeedContentPart> contents) {
        this.contents = contents;
    }

    /**
     * One part of the article body: "txt" (HTML text in imageUrl), "pic" (a picture: videoUrl,
     * with its size in author) or "mix" (both).
     */
    public static class FeedContentPart implements TypeNamed, Serializable {
        private String type;
        private String imageUrl;
        private String videoUrl;
        private SizeInfo author;

        public String getType() {
            return type;
        }

        /**
         * The HTML text.
         */
        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * The picture URL.
         */
        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * The picture's URL and size.
         */
        public SizeInfo getAuthor() {
            return author;
        }

        @Override
        public String getTypeName() {
            // Always the simple class name "FeedContentPart"; FeedDetailAdapter picks this row by
            // instanceof, not by this name.
            return FeedContentPart.class.getSimpleName();
        }
    }
}
