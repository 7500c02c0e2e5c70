/*
 * Data for one row of the forum list. ForumPostAdapter uses its item type to choose the layout and
 * its rank to choose the badge.
 */
package com.ralnolor.home.forum.ui.view.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnolor.home.ui.view.entity.BaseItem;

public class ForumPostEntity extends BaseItem implements MultiItemEntity {


    /**
     * Layout keys for ForumPostAdapter: TYPE_POST for post rows, TYPE_CONTENT for the spanned
     * title row and TYPE_HEAD for the header.
     */
    public static final int TYPE_POST = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_HEAD = 2;

    /**
     * from MultiItemEntity
     */
    private int itemType;

    private String title;

    private String content;

    private long timestamp;
    private int commentCount;
    /**
     * Zero-based rank that sets the badge in ForumPostAdapter: 0 to 9 show an icon and larger
     * values show none.
     */
    private int rank;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * itemType starts at 0, which equals TYPE_POST, so an entity that is never given a type binds
     * as a post row.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
