/*
 * Horizontally scrolling strip of text tabs kept in step with a ViewPager. init creates one
 * horizontal LinearLayout as the only child, which holds the tabs. setViewPager reads the pager's
 * adapter once and builds one tab per page from its titles. A click on a tab moves the pager to
 * that page. It also selects tab 0 and registers a listener that selects the matching tab when the
 * page changes and scrolls the strip to it. The adapter must be set on the ViewPager before
 * setViewPager, because later adapter changes are not picked up. tabRect is one shared scratch
 * rectangle reused by every page change.
 */
package com.ralnolor.home.thirdparty.scrollable;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnolor.home.R;

public class TabsLayout extends HorizontalScrollView {

    private ViewGroup tabContainer;

    private ViewPager viewPager;

    private PagerAdapter adapter;

    private LayoutInflater inflater;

    public TabsLayout(Context context) {
        super(context);
        init(context, null);
    }

    public TabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {

        inflater = LayoutInflater.from(context);

        tabContainer = new LinearLayout(context);
        // currently, hard-code LinearLayout with horizontal orientation
        ((LinearLayout) tabContainer).setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Animates tabs as they are added or removed from the container.
        tabContainer.setLayoutTransition(new LayoutTransition());
        addView(tabContainer);
    }

    public void setViewPager(final ViewPager viewPager) {

        // If the earlier pager had no adapter, populateTabs added nothing, so there is nothing to
        // clear.
        if (adapter != null) {
            tabContainer.removeAllViews();
        }

        this.viewPager = viewPager;
        adapter = viewPager.getAdapter();

        populateTabs();

        // Marks tab 0 selected whatever page the pager is currently on.
        setItemSelected(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setItemSelected(position);
                // Takes the tab's bounds in container coordinates, so its left edge is the scroll
                // x that brings it to the start. The scroll is posted and reads tabRect only when
                // it runs. Two selections before it runs both scroll to the later tab.
                tabContainer.getChildAt(position).getHitRect(tabRect);
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(tabRect.left, 0);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void populateTabs() {

        // A null adapter yields zero tabs.
        final int count = adapter != null ? adapter.getCount() : 0;

        if (count >= 0) {
            for (int i = 0; i < count; i++) {

                final TextView textView = createTabView();
                textView.setText(adapter.getPageTitle(i));
                // Copies the loop counter into a final local so each click listener keeps its own
                // page index.
                final int index = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });

                // Inserting at i keeps child index equal to page position, which setItemSelected
                // and onPageSelected rely on.
                tabContainer.addView(textView, i);
            }
        }
    }

    private TextView createTabView() {
        // Passes the container as parent only so layout params are resolved, without attaching;
        // populateTabs adds the view.
        return (TextView) inflater.inflate(R.layout.view_tab_item, tabContainer, false);
    }

    /**
     * Selects the child at position and deselects all others. A position outside 0..count-1, such
     * as -1, leaves no tab selected.
     */
    public void setItemSelected(int position) {
        final int count = tabContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            tabContainer.getChildAt(i)
                    .setSelected(i == position);
        }
    }

    private final Rect tabRect = new Rect();
}
