package com.ralnolor.home.lib.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

/**
 * Static wrapper. Each method passes its arguments unchanged to MobclickAgent and adds no checks of its own.
 */
public class Analytics {
    /**
     * 在每个Activity的onResume()回调方法中执行
     */
    public static void onPageResume(Context context) {
        // BaseActivity already calls this in onResume, so its subclasses must not call it again.
        MobclickAgent.onResume(context);
    }

    /**
     * 在每个Activity的onPause()回调方法中执行
     */
    public static void onPagePause(Context context) {
        // Pairs with onPageResume on the same context. BaseActivity calls it after
        // super.onPause().
        MobclickAgent.onPause(context);
    }

    /**
     * 开启 debug模式
     */
    public static void setDebugMode(boolean isDebug) {
        MobclickAgent.setDebugMode(isDebug);
    }

    public static void onEvent(Context context, String id) {
        MobclickAgent.onEvent(context, id);
    }

    /**
     * 进程被杀死时调用
     */
    public static void onProcessKill(Context activity) {
        MobclickAgent.onKillProcess(activity);
    }

    /**
     * 上报异常
     *
     * @param error 异常信息
     */
    public static void reportError(Context ctx, Throwable error) {
        MobclickAgent.reportError(ctx, error);
    }

    /**
     * @param config 统计配置
     */
    public static void setConfig(MobclickAgent.UMAnalyticsConfig config) {
        // Takes the same MobclickAgent.UMAnalyticsConfig type that EventFactory.createEvent returns.
        MobclickAgent.startWithConfigure(config);
    }

    /**
     * 设置地理位置
     *
     * @param lat 纬度
     * @param lng 经度
     */
    public static void setLocation(double lat, double lng) {
        // Latitude comes first. Both are double, so swapped arguments still compile.
        MobclickAgent.setLocation(lat, lng);
    }

    public static void setCatchUncaught(boolean isAutoCatch) {
        MobclickAgent.setCatchUncaughtExceptions(isAutoCatch);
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
        MobclickAgent.onEvent(context, shareMedia, resultCode, shareParam);
    }

    /**
     * log自定义事件，并可附加一个Label标签
     */
    public static void onEventWithLabel(Context context, String id, String label) {
        MobclickAgent.onEvent(context, id, label);
    }

    /**
     * @param id 事件Id
     * @param kvs 该事件的属性及属性值
     */
    public static void onEventWithAttributes(Context context, String id,
                                             Map<String, String> kvs) {
        MobclickAgent.onEvent(context, id, kvs);
    }

    /**
     * @param eventId 事件Id
     * @param kvs 该事件的属性及属性值
     */
    public static void onEventWithValue(Context context, String eventId,
                                        Map<String, String> kvs, int eventDuration) {
        // eventDuration is passed on as given, with no unit conversion here.
        MobclickAgent.onEventValue(context, eventId, kvs, eventDuration);
    }
}
