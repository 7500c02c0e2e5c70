/*
 * Tab strip for the forum pager. On a transparent background it draws each DetailInfo as a
 * MessageSelectorView of equal width and a fixed height of 44 dp.
 */
package com.ralnolor.home.forum.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.ralnolor.home.account.ui.view.MessageSelectorView;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.ui.view.BasePagerIndicator;
import com.ralnolor.home.ui.view.entity.DetailInfo;

public class ForumPagerIndicator extends BasePagerIndicator {


    public ForumPagerIndicator(Context context) {
        super(context);
    }

    public ForumPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getBgColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected View createTabView(Context context, DetailInfo item) {
        final MessageSelectorView tabView = new MessageSelectorView(getContext());
        tabView.bind(item);
        return tabView;
    }

    @Override
    protected int getTabWidth(int position) {
        // Gives every position the same width: the screen width less 100 dp, split between two
        // tabs. If 100 dp comes to 300 px on a 1080 px screen, each tab is 390 px.
        return (ScreenInfo.screenWidth - ResourceUtils.dpToPx(getContext(), 100.0F)) / 2;
    }

    @Override
    protected int getTabHeight() {
        return ResourceUtils.dpToPx(getContext(), 44.0F);
    }
}
