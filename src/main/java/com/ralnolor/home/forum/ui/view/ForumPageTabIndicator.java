/*
 * Forum variant of TabPageIndicator that fixes each tab's width and its background drawable.
 */
package com.ralnolor.home.forum.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ralnolor.home.R;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.thirdparty.viewpagerindicator.TabPageIndicator;

public class ForumPageTabIndicator extends TabPageIndicator {

    public ForumPageTabIndicator(Context context) {
        super(context);
    }

    public ForumPageTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTabWidth() {
        // Integer division of the width stored in ScreenInfo, so three tabs span one screen. At
        // 1080 px each tab is 360 px, and any remainder is dropped.
        return ScreenInfo.screenWidth / 3;
    }

    @Override
    protected Drawable getTabBackground() {
        return getResources().getDrawable(R.drawable.forum_pager_tab_indicator);
    }
}
