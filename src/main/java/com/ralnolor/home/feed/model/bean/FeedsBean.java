/*
 * Holds one page of a channel feed response: articles, banners, hot topics, the channel id and
 * name, and two counters. toEntity builds a FeedDetail by converting each nested bean through its
 * own toEntity. Any list that is null is skipped, so the matching FeedDetail field stays unset
 * rather than becoming empty. Scalar fields are copied last and are renamed on the way.
 */
package com.ralnolor.home.feed.model.bean;

import com.ralnolor.home.feed.ui.view.entity.FeedDetail;
import com.ralnolor.home.feed.ui.view.entity.FeedItem;
import com.ralnolor.home.feed.ui.view.entity.FeedMedia;
import com.ralnolor.home.model.bean.BannerItemBean;
import com.ralnolor.home.model.bean.LBaseBean;
import com.ralnolor.home.ui.view.entity.BannerItem;

import java.util.ArrayList;
import java.util.List;

public class FeedsBean extends LBaseBean {

    /**
     * Articles, hot topics and banners map onto feed items, hot topic media and banner items in
     * FeedDetail.
     */
    private List<FeedItemBean> article;
    private int cid;
    private String cat;
    private List<HotTopicItemBean> hot;
    private List<BannerItemBean> banner;
    private int total;
    private int count;


    public List<FeedItemBean> getArticle() {
        return article;
    }

    public void setArticle(List<FeedItemBean> article) {
        this.article = article;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public List<HotTopicItemBean> getHot() {
        return hot;
    }

    public void setHot(List<HotTopicItemBean> hot) {
        this.hot = hot;
    }

    public List<BannerItemBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerItemBean> banner) {
        this.banner = banner;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public FeedDetail toEntity() {
        FeedDetail entity = new FeedDetail();
        // Each item is converted first and then stamped, so a cid on the item bean itself is
        // overwritten.
        if (article != null) {
            List<FeedItem> feedItems = new ArrayList<>();
            for (int i = 0; i < article.size(); i++) {
                FeedItem feedItem = article.get(i).toEntity();
                // Each item is given the channel id, so every item of a page carries its cid.
                feedItem.setCid(cid);
                feedItems.add(feedItem);
            }
            entity.setFeedItems(feedItems);
        }
        if (banner != null) {
            List<BannerItem> bannerItems = new ArrayList<>();
            for (int i = 0; i < banner.size(); i++) {
                bannerItems.add(banner.get(i).toEntity());
            }
            entity.setBanners(bannerItems);
        }
        // Hot topic beans become FeedMedia entries, in the same order as the response.
        if (hot != null) {
            List<FeedMedia> mediaList = new ArrayList<>();
            for (int i = 0; i < hot.size(); i++) {
                mediaList.add(hot.get(i).toEntity());
            }
            entity.setHotTopics(mediaList);
        }
        // The fields change names here: total goes to pageCount and count to pageSize, so a
        // response with total 5 and count 20 gives pageCount 5 and pageSize 20.
        entity.setCategoryId(cid);
        entity.setCategoryName(cat);
        entity.setPageCount(total);
        entity.setPageSize(count);
        return entity;
    }
}
