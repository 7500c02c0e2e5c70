/*
 * Carries one comment record as read from a response and turns it into a LikeMessage for display.
 * toEntity copies the ids, like count, like flag and title across. It reads timeInfo as a number
 * for the create time. The nested comment and quoted comment are converted through their own
 * toEntity, and the quote is only used when it has a user.
 */
package com.ralnolor.home.feed.model.bean;

import com.ralnolor.home.account.ui.view.entity.LikeMessage;
import com.ralnolor.home.model.bean.LBaseBean;

public class CommentBean extends LBaseBean {
    private long lid;
    // comment id
    private long rid;
    private int likeNum;
    private String timeInfo;
    private long aid;
    // 是否点过赞
    private int liked;
    private String title;
    private CommentSingleBean comment;
    private CommentSingleBean quote;

    @Override
    public LikeMessage toEntity() {
        LikeMessage messageEntity = new LikeMessage();
        messageEntity.setCommentId(rid);
        messageEntity.setUserId(lid);
        messageEntity.setArticleId(aid);
        messageEntity.setLikeCount(likeNum);
        messageEntity.setStatus(liked);
        messageEntity.setContent(title);
        // timeInfo must hold a plain number as text; if it is null or not numeric, the exception
        // is swallowed and the create time is simply not set.
        try {
            messageEntity.setCreateTime(Long.parseLong(timeInfo));
        } catch (Exception e) {
        }
        // The comment itself becomes fromFeed; a null comment leaves fromFeed unset.
        if (this.comment != null) {
            messageEntity.setFromFeed(this.comment.toEntity());
        }
        // A quote only becomes the reply target when it carries a user, so a quote without a user
        // leaves toFeed unset.
        if (this.quote != null && this.quote.getUser() != null) {
            messageEntity.setToFeed(this.quote.toEntity());
        }
        return messageEntity;
    }

    public long getLid() {
        return lid;
    }

    public void setLid(long lid) {
        this.lid = lid;
    }

    /**
     * The id accessors read and write rid, the comment id, and setId widens its int argument to
     * long.
     */
    public long getId() {
        return rid;
    }

    public void setId(int id) {
        this.rid = id;
    }

    /**
     * The like accessors map onto likeNum, the count, and not onto liked, the flag.
     */
    public int getLike() {
        return likeNum;
    }

    public void setLike(int like) {
        this.likeNum = like;
    }

    public String getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(String timeInfo) {
        this.timeInfo = timeInfo;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CommentSingleBean getComment() {
        return comment;
    }

    public void setComment(CommentSingleBean comment) {
        this.comment = comment;
    }

    public CommentSingleBean getQuote() {
        return quote;
    }

    public void setQuote(CommentSingleBean quote) {
        this.quote = quote;
    }
}
