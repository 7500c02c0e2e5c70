/*
 * Base activity that records the screen metrics once, reports page resume and pause to Analytics,
 * and cancels its HTTP tasks when it is destroyed. Each instance owns a task key built from its
 * hash code, and it also returns that key as its UrlProvider value.
 */
package com.ralnolor.home.lib.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.ralnolor.home.lib.analytics.Analytics;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.lib.net.HttpTaskManager;
import com.ralnolor.home.lib.net.UrlProvider;

public class BaseActivity extends AppCompatActivity implements UrlProvider {

    protected final String taskKey = "HttpTaskKey_" + this.hashCode();

    @Override
    public String getUrl() {
        // Returns taskKey rather than a URL; onDestroy cancels HttpTaskManager work under that
        // same key.
        return taskKey;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreenMetrics();
    }

    private void initScreenMetrics() {
        // The ScreenInfo fields are static and are filled only while screenWidth is still 0, so
        // the first activity's metrics stay in place, even after later rotations.
        if (ScreenInfo.screenWidth == 0) {
            //1、构建显示信息对象
            DisplayMetrics displayMetrics = new DisplayMetrics();
            //2、将数据赋予DisplayMetrics 对象
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            //3、赋值
            ScreenInfo.screenWidth = displayMetrics.widthPixels;
            ScreenInfo.screenHeight = displayMetrics.heightPixels;
            ScreenInfo.density = displayMetrics.density;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPagePause(this);
    }

    @Override
    protected void onDestroy() {
        HttpTaskManager.getInstance().cancel(taskKey);
        super.onDestroy();
    }
}
