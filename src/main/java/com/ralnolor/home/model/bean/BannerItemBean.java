/*
 * Converts one banner record from a response into the BannerItem the view shows, copying title and
 * image and turning the id into a link to the feed detail route.
 */
package com.ralnolor.home.model.bean;

import com.ralnolor.home.c.route.RouteConstants;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.lib.model.bean.BaseBean;
import com.ralnolor.home.lib.url.UrlBuilder;
import com.ralnolor.home.ui.view.entity.BannerItem;

/**
 * One banner of a channel page: the article it opens (id), its title and picture.
 */
public class BannerItemBean extends BaseBean<BannerItem> {
    private long id;
    private String title;
    private String image;

    @Override
    public BannerItem toEntity() {
        BannerItem item = new BannerItem();
        item.setTitle(title);
        item.setImageUrl(image);
        UrlBuilder builder = new UrlBuilder(RouteHelper.buildHomeUrl(RouteConstants.FEED_DETAIL));
        // The numeric id is added as a string parameter, so id 42 becomes the value "42" of
        // parameter id.
        builder.putParam("id", "" + id);
        item.setUrl(builder.toUrlString());
        return item;
    }
}
