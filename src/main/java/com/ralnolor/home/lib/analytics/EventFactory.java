package com.ralnolor.home.lib.analytics;

import android.content.Context;

import com.umeng.a.c_2;

/**
 * 创建自定事件工厂
 */
public class EventFactory {

    /**
     * 创建自定义事件
     */
    public c_2.b_2 createEvent(Context context, String eventId, String label) {
        return new c_2.b_2(context, eventId, label);
    }

    /**
     * 创建自定义事件
     */
    public c_2.b_2 createEvent(Context context, String eventId, String label, c_2.a_2 analyticsType) {
        return new c_2.b_2(context, eventId, label, analyticsType);
    }

    /**
     * 创建自定义事件
     */
    public c_2.b_2 createEvent(Context context, String eventId, String label, c_2.a_2 analyticsType, Boolean rightNow) {
        // rightNow is unboxed, so a null argument throws NullPointerException before the event is
        // built.
        return new c_2.b_2(context, eventId, label, analyticsType, rightNow.booleanValue());
    }
}
