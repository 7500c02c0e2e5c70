package com.ralnolor.home.lib.analytics;

import android.content.Context;

import com.umeng.a.c_2;

import java.util.List;
import java.util.Map;

/**
 * Static wrapper. Each method passes its arguments unchanged to c_2 and adds no checks of its own.
 */
public class Analytics {
    /**
     * 在每个Activity的onResume()回调方法中执行
     */
    public static void onPageResume(Context context) {
        // BaseActivity already calls this in onResume, so its subclasses must not call it again.
        c_2.b(context);
    }

    /**
     * 在每个Activity的onPause()回调方法中执行
     */
    public static void onPagePause(Context context) {
        // Pairs with onPageResume on the same context. BaseActivity calls it after
        // super.onPause().
        c_2.a(context);
    }

    /**
     * 开启 debug模式
     */
    public static void setDebugMode(boolean isDebug) {
        c_2.e(isDebug);
    }

    public static void onEvent(Context context, String id) {
        c_2.b(context, id);
    }

    /**
     * 进程被杀死时调用
     */
    public static void onProcessKill(Context activity) {
        c_2.c(activity);
    }

    /**
     * 上报异常
     *
     * @param error 异常信息
     */
    public static void reportError(Context ctx, Throwable error) {
        c_2.a(ctx, error);
    }

    /**
     * @param config 统计配置
     */
    public static void setConfig(c_2.b_2 config) {
        // Takes the same c_2.b_2 type that EventFactory.createEvent returns.
        c_2.a(config);
    }

    /**
     * 设置地理位置
     *
     * @param lat 纬度
     * @param lng 经度
     */
    public static void setLocation(double lat, double lng) {
        // Latitude comes first. Both are double, so swapped arguments still compile.
        c_2.a(lat, lng);
    }

    /**
     * 是否自动获取地理位置信息
     */
    public static void setAutoLocation(boolean isAutoLocation) {
        c_2.a(isAutoLocation);
    }

    public static void setSessionContinue(boolean second) {
        c_2.b(second);
    }

    public static void setCatchUncaught(boolean isAutoCatch) {
        c_2.c(isAutoCatch);
    }

    /**
     * 友盟+ 数据统计 share事件
     *
     * @param shareMedia 目标平台
     * @param resultCode 分享结果
     * @param shareParam 其他附加的参数
     */
    public static void reportShare(Context context, List<String> shareMedia, int resultCode,
                                   String shareParam) {
        c_2.a(context, shareMedia, resultCode, shareParam);
    }

    public static void onEventEnd(Context context, String eventName) {
        c_2.c(context, eventName);
    }

    /**
     * log自定义事件，并可附加一个Label标签
     */
    public static void onEventWithLabel(Context context, String id, String label) {
        c_2.a(context, id, label);
    }

    /**
     * @param id 事件Id
     * @param kvs 该事件的属性及属性值
     */
    public static void onEventWithAttributes(Context context, String id,
                                             Map<String, String> kvs) {
        onEventWithAttributes(context, id, kvs);
    }

    /**
     * @param eventId 事件Id
     * @param kvs 该事件的属性及属性值
     */
    public static void onEventWithValue(Context context, String eventId,
                                        Map<String, String> kvs, int eventDuration) {
        // eventDuration is passed on as given, with no unit conversion here.
        c_2.a(context, eventId, kvs, eventDuration);
    }
}
