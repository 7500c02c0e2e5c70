/*
 * Builds MobclickAgent.UMAnalyticsConfig objects, which is the type that Analytics.setConfig
 * passes to MobclickAgent.startWithConfigure. The factory keeps no state, and each overload passes
 * its arguments straight to the matching constructor.
 */
package com.ralnolor.home.lib.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 创建自定事件工厂
 */
public class EventFactory {

    /**
     * 创建自定义事件
     */
    public MobclickAgent.UMAnalyticsConfig createEvent(Context context, String eventId, String label) {
        return new MobclickAgent.UMAnalyticsConfig(context, eventId, label);
    }

    /**
     * 创建自定义事件
     */
    public MobclickAgent.UMAnalyticsConfig createEvent(Context context, String eventId, String label, MobclickAgent.EScenarioType analyticsType) {
        return new MobclickAgent.UMAnalyticsConfig(context, eventId, label, analyticsType);
    }

    /**
     * 创建自定义事件
     */
    public MobclickAgent.UMAnalyticsConfig createEvent(Context context, String eventId, String label, MobclickAgent.EScenarioType analyticsType, Boolean rightNow) {
        // Unboxes rightNow before the call, so a null rightNow throws NullPointerException here
        // and never reaches the constructor.
        return new MobclickAgent.UMAnalyticsConfig(context, eventId, label, analyticsType, rightNow.booleanValue());
    }
}
