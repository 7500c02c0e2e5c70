package com.ralnolor.home.account.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.ralnolor.home.account.model.store.MessageCountManager;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.thirdparty.eventbus.event.MessageCountChangedEvent;
import com.ralnolor.home.ui.view.BasePagerIndicator;
import com.ralnolor.home.ui.view.entity.DetailInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessagePagerIndicator extends BasePagerIndicator {

    public MessagePagerIndicator(Context context) {
        super(context);
    }

    public MessagePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getBgColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected View createTabView(Context context, DetailInfo tab) {
        MessageSelectorView tabItemView = new MessageSelectorView(getContext());
        tabItemView.bind(tab);
        return tabItemView;
    }

    @Override
    protected int getTabWidth(int i) {
        return ScreenInfo.screenWidth / 3;
    }

    @Override
    protected int getTabHeight() {
        return ResourceUtils.dpToPx(getContext(), 40.0F);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageUnreadChanged(MessageCountChangedEvent event) {
        refreshBadges();
    }

    /**
     * 刷新各标签的未读数
     */
    public void refreshBadges() {
        for (View v : tabViews) {
            MessageSelectorView itemView = (MessageSelectorView) v;
            DetailInfo tab = itemView.getTabEntity();
            if (tab != null) {
                itemView.setBadgeText("" + MessageCountManager.getInstance().getCount(tab.getKey()));
            }
        }
    }
}
