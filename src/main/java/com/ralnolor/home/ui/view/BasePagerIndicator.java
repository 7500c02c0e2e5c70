/*
 * Lays out a row of tabs over a background strip at the bottom and tracks which tab is selected.
 * Subclasses supply the colour, the height, the width of each tab and the tab views themselves.
 * setTabs builds the row, a shared click listener maps each view's tag back to its index, and
 * setCurrentTab marks the matching view as selected and clears the rest. A click on another tab
 * selects it and tells the OnTabSelectedListener, while a click on the current tab goes to the
 * OnCurrentClickListener instead.
 */
package com.ralnolor.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralnolor.home.ui.view.entity.DetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的tab指示器
 * <p>
 * 具体页面上继承的时候需要根据自己的需求，重写样式
 */

public abstract class BasePagerIndicator extends FrameLayout {
    /**
     * Called during construction, before subclass fields are initialised, so implementations must
     * not rely on those fields. Returning 0 leaves the strip without a background.
     */
    protected abstract int getBgColor();

    protected abstract int getTabHeight();

    /**
     * Receives the number of tabs; the width it returns is used for every tab.
     */
    protected abstract int getTabWidth(int tabCount);

    protected abstract View createTabView(Context context, DetailInfo item);

    /**
     * Kept in the same order as the list passed to setTabs, so position i holds the view tagged i.
     */
    protected List<View> tabViews = new ArrayList<>();

    private int currentTab;

    private LinearLayout tabContainer;

    private OnTabSelectedListener pageChangeListener;

    private OnCurrentClickListener currentClickListener;

    public BasePagerIndicator(Context context) {
        super(context);
        initLayout();
    }

    public BasePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public BasePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Runs from every constructor, so getTabHeight and getBgColor are called before any subclass
     * constructor body runs. The strip is one tab tall and sits at the bottom, beneath the tab
     * container that is added after it.
     */
    private void initLayout() {
        View bgView = new View(getContext());
        LayoutParams bgParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, getTabHeight());
        bgParams.gravity = Gravity.BOTTOM;
        if (getBgColor() != 0) {
            bgView.setBackgroundColor(getBgColor());
        }
        addView(bgView, bgParams);

        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.BOTTOM);
        LayoutParams tabParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabParams.gravity = Gravity.BOTTOM;
        addView(tabContainer, tabParams);
    }

    public void setTabs(List<DetailInfo> tabs) {
        // A null or empty list is ignored, and the previous tabs stay.
        if (tabs == null || tabs.size() == 0) {
            return;
        }

        tabViews.clear();
        tabContainer.removeAllViews();

        final int count = tabs.size();

        final int tabWidth = getTabWidth(count);

        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth, getTabHeight());
            params.gravity = Gravity.BOTTOM;

            DetailInfo item = tabs.get(i);

            View tabView = createTabView(getContext(), item);
            // The tag is the index that the click listener reads back, so it must stay an Integer.
            tabView.setTag(i);
            tabView.setOnClickListener(tabClickListener);
            tabViews.add(tabView);
            tabContainer.addView(tabView, params);
        }

        // Selects the first tab without notifying either listener.
        setCurrentTab(0);
    }

    OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views without a tag are ignored. With tab 1 current, a click on tab 2 selects it and
            // reports 2; a second click on tab 2 then reports 2 to the current-click listener.
            if (v.getTag() != null) {
                Integer index = (Integer) v.getTag();

                if (currentTab == index) {
                    if (currentClickListener != null) {
                        currentClickListener.onCurrentClick(currentTab);
                    }
                } else {
                    setCurrentTab(index);
                    // 通知页面的 fragment
                    if (pageChangeListener != null) {
                        pageChangeListener.onTabSelected(index);
                    }
                }
            }
        }
    };

    /**
     * The index is not range-checked: an index outside the list deselects every tab but is still
     * stored as current.
     */
    public void setCurrentTab(int index) {
        this.currentTab = index;
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == index) {
                tabViews.get(i).setSelected(true);
            } else {
                tabViews.get(i).setSelected(false);
            }
        }
    }

    public void setOnCurrentClickListener(OnCurrentClickListener listener) {
        this.currentClickListener = listener;
    }

    public void setOnPageChangeListener(OnTabSelectedListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * listener for tab item selected
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    /**
     * 当点击的是当前 tab 时的处理
     */
    public interface OnCurrentClickListener {
        void onCurrentClick(int index);
    }
}
