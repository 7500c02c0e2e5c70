package com.ralnolor.home.feed.model.bean;

import com.ralnolor.home.feed.ui.view.entity.FeedItem;
import com.ralnolor.home.lib.json.JsonUtils;
import com.ralnolor.home.lib.model.bean.BaseBean;

import java.util.List;

/**
 * One article of news/getNewsByCid.htm. Tags and images also go into the entity's title and desc
 * as JSON, the form they are stored in (FeedListLoader reads them back).
 */
public class FeedItemBean extends BaseBean<FeedItem> {
    private long feedId;
    private String key;
    private long time;
    private int count;
    private List<String> images;
    private List<String> tags;

    @Override
    public FeedItem toEntity() {
        FeedItem item = new FeedItem();
        item.setFeedId(feedId);
        item.setKey(key);
        item.setTime(time);
        item.setCount(count);
        item.setTags(tags);
        item.setImages(images);
        item.setTitle(JsonUtils.toJson(tags));
        item.setDesc(JsonUtils.toJson(images));
        return item;
    }
}
