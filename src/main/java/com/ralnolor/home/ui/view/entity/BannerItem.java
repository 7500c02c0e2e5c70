package com.ralnolor.home.ui.view.entity;

/**
 * One banner page: its picture, its title and the route it opens when tapped.
 */
public class BannerItem extends BaseItem {
    private String imageUrl;
    private String title;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
