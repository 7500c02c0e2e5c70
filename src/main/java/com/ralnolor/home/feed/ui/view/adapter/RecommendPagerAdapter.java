package com.ralnolor.home.feed.ui.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralnolor.home.feed.ui.fragment.RecommendCategoryFragment;
import com.ralnolor.home.feed.ui.view.entity.FeedCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * One RecommendCategoryFragment page per channel, titled with the channel's name. A page is kept
 * per channel id, so a new channel list keeps the pages of the channels it still has.
 */
public class RecommendPagerAdapter extends FragmentPagerAdapter {
    private List<FeedCategory> items = new ArrayList<>();

    public RecommendPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setItems(List<FeedCategory> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return RecommendCategoryFragment.newInstance(items.get(position));
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = items.indexOf(((RecommendCategoryFragment) object).getCategory());
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }
}
