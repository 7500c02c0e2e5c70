/*
 * The fragment inflates a layout holding a RecyclerView and finds that view in onViewCreated. It
 * answers the scrolling library's two a callbacks through it. Until onViewCreated has run,
 * recyclerView is null. In that state the boolean a returns false and the delta a does nothing.
 */
package com.ralnolor.home.thirdparty.scrollable;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnolor.home.R;

/**
 * Basic implementation of {@link FragmentPagerFragment} with a single {@link RecyclerView}
 */
public abstract class FragmentPagerFragmentRecyclerView extends FragmentPagerFragment {

    protected RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
    }

    @Override
    public boolean a(int direction) {
        // The result follows RecyclerView.canScrollVertically, where a negative direction checks
        // upward and a positive one checks downward.
        return recyclerView != null && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void a(int delta, long duration) {
        // Only delta is forwarded, as the second argument with 0 first.
        if (recyclerView != null) {
            // duration is not used
            recyclerView.a(0, delta);
        }
    }
}
