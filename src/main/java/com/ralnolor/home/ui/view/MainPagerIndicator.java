/*
 * Supplies the BasePagerIndicator hooks for the main bottom bar: a white background, tabs 50 dp
 * tall that split the screen width evenly, and one inflated view per DetailInfo showing its icon,
 * title and optional badge.
 */
package com.ralnolor.home.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.ui.view.entity.DetailInfo;

/**
 * The main screen's bottom tabs: icon, label and unread badge.
 */
public class MainPagerIndicator extends BasePagerIndicator {

    public MainPagerIndicator(Context context) {
        super(context);
    }

    public MainPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getBgColor() {
        return Color.WHITE;
    }

    @Override
    protected int getTabHeight() {
        // The height is given in dp and converted by ResourceUtils for the current context.
        return ResourceUtils.dpToPx(getContext(), 50.0F);
    }

    @Override
    protected int getTabWidth(int tabCount) {
        // This is integer division. A 1080 px screen with 4 tabs gives 270 px each; with 7 tabs
        // each gets 154 px and 2 px go unused. A tabCount of 0 throws ArithmeticException, so
        // callers pass at least one tab.
        return ScreenInfo.screenWidth / tabCount;
    }

    @Override
    protected View createTabView(Context context, DetailInfo item) {
        // Inflated without a parent, so the layout root's own layout params are not applied and
        // sizing is left to whoever adds the view.
        View tabView = LayoutInflater.from(context).inflate(R.layout.view_main_tab, null);
        ImageView iconView = (ImageView) tabView.findViewById(R.id.iv_icon);
        TextView labelView = (TextView) tabView.findViewById(R.id.tv_title);
        TextView badgeView = (TextView) tabView.findViewById(R.id.tv_badge);
        // An icon resource of 0 means no icon, so the layout's own image stays.
        if (item.getIconRes() != 0) {
            iconView.setImageResource(item.getIconRes());
        }
        labelView.setText(item.getTitle());
        // A null or empty badge makes the badge view GONE so it takes no space; any other text,
        // such as "3", shows it.
        if (TextUtils.isEmpty(item.getBadge())) {
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setVisibility(VISIBLE);
            badgeView.setText(item.getBadge());
        }
        return tabView;
    }
}
