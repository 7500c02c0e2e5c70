/*
 * Scroll listener that calls onLoadMore once the list's last item is visible and the last child's
 * bottom equals the list view's bottom. Subclasses supply only onLoadMore.
 */
package com.ralnolor.home.util;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralnolor.home.lib.log.Logger;

/**
 * 滚动到底部自动加载
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //如果要滚动到listview的底部就触发回调
        if (totalItemCount > 0) {
            // Example: with 20 items, this passes only while position 19 is the last visible
            // position.
            if (view.getLastVisiblePosition() == totalItemCount -1) {
                View view_last_child = view.getChildAt(view.getChildCount()-1);
                // onScroll is called repeatedly while scrolling, so onLoadMore can fire many times
                // while the end stays in view; implementations need their own guard against
                // duplicate loads.
                if (view_last_child != null && (view.getBottom() == view_last_child.getBottom())) {
                    onLoadMore();
                    if (view instanceof ListView) {
                        Logger.warn(((ListView) view).getFooterViewsCount() + " " + ((ListView) view).getHeaderViewsCount());
                    }
                }
            }
        }
    }

    public abstract void onLoadMore();
}
