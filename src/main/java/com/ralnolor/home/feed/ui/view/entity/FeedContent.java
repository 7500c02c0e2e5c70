package com.ralnolor.home.feed.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BaseItem;
import com.ralnolor.home.ui.view.entity.SizeInfo;
import com.ralnolor.home.ui.view.entity.TypeNamed;

import java.io.Serializable;
import java.util.List;

/**
 * An article: its headline (subtitle), channel name (title), counts and content parts.
 */
public class FeedContent extends BaseItem {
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
    private List<FeedContentPart> contents;

    /**
     * The article id.
     */
    public long getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(long layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * The headline.
     */
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * The channel name.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * The comment count.
     */
    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * The like count.
     */
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * 1 when this device has liked the article.
     */
    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * 1 when the article does not exist (any more).
     */
    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * The link a share points at.
     */
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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
            return FeedContentPart.class.getSimpleName();
        }
    }
}
