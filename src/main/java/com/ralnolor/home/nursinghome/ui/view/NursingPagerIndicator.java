/*
 * Gives BasePagerIndicator the nursing-home look through its override hooks: a white background,
 * one BottomSelectorView per tab showing the tab title, a fixed tab width and a height taken from
 * the title_height dimension.
 */
package com.ralnolor.home.nursinghome.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.ui.view.BasePagerIndicator;
import com.ralnolor.home.ui.view.BottomSelectorView;
import com.ralnolor.home.ui.view.entity.DetailInfo;

public class NursingPagerIndicator extends BasePagerIndicator {

    public NursingPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NursingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NursingPagerIndicator(Context context) {
        super(context);
    }

    @Override
    protected int getBgColor() {
        return Color.WHITE;
    }

    @Override
    protected View createTabView(Context context, DetailInfo tabInfo) {
        BottomSelectorView tabView = new BottomSelectorView(getContext());
        tabView.bind(tabInfo.getTitle());
        return tabView;
    }

    @Override
    protected int getTabWidth(int labelLength) {
        // labelLength is not read, so every tab gets the same 60dp width however long its title
        // is.
        return ResourceUtils.dpToPx(getContext(), 60);
    }

    @Override
    protected int getTabHeight() {
        return getResources().getDimensionPixelSize(R.dimen.title_height);
    }
}
