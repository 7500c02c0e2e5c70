/*
 * Holds the banner list given by setBannerData and builds one SimpleDraweeView page for a position
 * when the pager asks. The page view itself is the key object, so isViewFromObject compares
 * identity and destroyItem removes that same view. Taps open the banner's url through RouteHelper.
 */
package com.ralnolor.home.ui.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnolor.home.c.route.RouteHelper;
import com.ralnolor.home.ui.view.entity.BannerGroup;
import com.ralnolor.home.ui.view.entity.BannerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One picture page per banner; tapping a page opens the banner's route.
 */
public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Used both to create the page views and to open routes from their click listeners.
     */
    private Context context;

    private List<BannerItem> banners = new ArrayList<>();

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    public void setBannerData(BannerGroup data) {
        // A group without a list gives an empty list, so getCount returns 0. The group argument
        // itself must not be null.
        banners = data.getBanners() != null ? data.getBanners() : new ArrayList<BannerItem>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so that the click listener below can read this banner.
        final BannerItem item = banners.get(position);
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // The gray placeholder shows while the image loads, and it stays when the image url is
        // null or empty because loading is skipped.
        hierarchy.setPlaceholderImage(android.R.color.darker_gray);
        imageView.setContentDescription(item.getTitle());
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            imageView.setImageURI(item.getImageUrl());
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each tap, so a banner with no url does nothing when tapped.
                if (!TextUtils.isEmpty(item.getUrl())) {
                    RouteHelper.openRoute(context, item.getUrl());
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
