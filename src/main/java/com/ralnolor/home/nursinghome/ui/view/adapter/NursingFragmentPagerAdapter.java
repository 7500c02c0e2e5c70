/*
 * Pager adapter on FragmentPageAdapter whose only change is an empty destroyItem, so the base
 * destroyItem never tears down pages that scroll out of view.
 */
package com.ralnolor.home.nursinghome.ui.view.adapter;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.ralnolor.home.ui.view.adapter.FragmentPageAdapter;

public class NursingFragmentPagerAdapter extends FragmentPageAdapter {
    public NursingFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept instead of being destroyed
    }
}
