package com.ralnolor.home.feed.ui.view.entity;

import com.ralnolor.home.ui.view.entity.BaseItem;
import com.ralnolor.home.ui.view.entity.TypeNamed;

import java.util.List;

/**
 * One article row of a channel's list, and the row greenDAO stores for it (FeedItemEntityDao):
 * feedId is the key, cid the channel and timeInfo the time the lists are ordered by. Tags and
 * images are kept in the title and desc columns as JSON string arrays.
 */
public class FeedItem extends BaseItem implements TypeNamed {
    private long feedId;
    private String key;
    private long timeInfo;
    private int count;
    private String title;
    private String desc;
    private int cid;
    private transient List<String> tags;
    private transient List<String> images;

    /**
     * The article id.
     */
    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    /**
     * The headline.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The publish time in milliseconds (column timeInfo).
     */
    public long getTime() {
        return timeInfo;
    }

    public void setTime(long time) {
        this.timeInfo = time;
    }

    /**
     * The comment count.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The tags as a JSON string array.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The image URLs as a JSON string array.
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public String getTypeName() {
        return FeedItem.class.getSimpleName();
    }
}
