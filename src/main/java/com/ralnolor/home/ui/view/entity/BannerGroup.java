/*
 * A plain holder. getBanners returns null until a list is set, and BannerPagerAdapter treats that
 * as an empty list.
 */
package com.ralnolor.home.ui.view.entity;

import java.util.List;

/**
 * The banners a BannerView shows.
 */
public class BannerGroup {
    private List<BannerItem> banners;

    public List<BannerItem> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }
}
