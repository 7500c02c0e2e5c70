/*
 * Supplies the BasePagerIndicator hooks for a transparent tab strip. Each tab is a centered 16sp
 * text view labeled with its DetailInfo title and colored through a selector resource, and tabs
 * are sized as equal shares of the screen width at a fixed 56dp height.
 */
package com.ralnolor.home.nursinghome.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.ui.view.BasePagerIndicator;
import com.ralnolor.home.ui.view.entity.DetailInfo;

public class ImageViewerIndicator extends BasePagerIndicator {

    public ImageViewerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageViewerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewerIndicator(Context context) {
        super(context);
    }

    @Override
    protected int getBgColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected View createTabView(Context context, DetailInfo detailInfo) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A color state list, so the text color follows the view's state as the selector resource
        // defines it.
        view.setTextColor(getResources().getColorStateList(R.color.selector_imageviewer_text));
        view.setText(detailInfo.getTitle());
        return view;
    }

    @Override
    protected int getTabWidth(int tabCount) {
        int width = 0;
        // The guard keeps a zero count from dividing by zero, and the width stays 0. Otherwise
        // each tab gets an equal integer share with the remainder dropped: 1080 px over 4 tabs is
        // 270 px each.
        if (tabCount > 0) {
            width = ScreenInfo.screenWidth / tabCount;
        }
        return width;
    }

    @Override
    protected int getTabHeight() {
        // The height is converted from dp so it is the same physical size on every screen density.
        return ResourceUtils.dpToPx(getContext(), 56);
    }
}
