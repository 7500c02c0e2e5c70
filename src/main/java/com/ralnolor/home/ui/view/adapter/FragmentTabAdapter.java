package com.ralnolor.home.ui.view.adapter;

import android.support.v4.app.FragmentManager;

/**
 * The pages of a tab screen (message and forum tabs): the same paging as FragmentPageAdapter.
 */
public class FragmentTabAdapter extends FragmentPageAdapter {
    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }
}
