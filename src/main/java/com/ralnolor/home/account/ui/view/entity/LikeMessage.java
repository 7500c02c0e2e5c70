package com.ralnolor.home.account.ui.view.entity;

import android.text.TextUtils;

import com.ralnolor.home.feed.ui.view.entity.FeedAuthorInfo;
import com.ralnolor.home.ui.view.entity.BaseItem;
import com.ralnolor.home.ui.view.entity.TypeNamed;

/**
 * A comment row: a comment, a reply or a like received, or a section header of the comment list
 * (messageType set, nothing else).
 */
public class LikeMessage extends BaseItem implements TypeNamed {
    private long articleId;
    private long commentId;
    private long userId;
    // 1 = liked
    private int status;
    private int likeCount;
    private long createTime;
    private String content;
    private FeedAuthorInfo fromFeed;
    private FeedAuthorInfo toFeed;
    private String messageType;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public FeedAuthorInfo getFromFeed() {
        return fromFeed;
    }

    public void setFromFeed(FeedAuthorInfo fromFeed) {
        this.fromFeed = fromFeed;
    }

    public FeedAuthorInfo getToFeed() {
        return toFeed;
    }

    public void setToFeed(FeedAuthorInfo toFeed) {
        this.toFeed = toFeed;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    @Override
    public String getTypeName() {
        return LikeMessage.class.getSimpleName();
    }

    /**
     * Two rows are the same when their type and comment id are: so a section header equals
     * another header of its type (the comment list looks headers up with contains).
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LikeMessage)) {
            return false;
        }
        LikeMessage other = (LikeMessage) o;
        return commentId == other.commentId && TextUtils.equals(messageType, other.messageType);
    }

    @Override
    public int hashCode() {
        return (int) (commentId ^ (commentId >>> 32)) * 31 + (messageType == null ? 0 : messageType.hashCode());
    }
}
