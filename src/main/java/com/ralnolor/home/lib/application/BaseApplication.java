/*
 * Application base that works only in the main process. It sets the static instance, runs the
 * subclass initialize(), starts crash reporting, Fresco and the shared HTTP client, and registers
 * itself for foreground and background events.
 */
package com.ralnolor.home.lib.application;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ralnolor.home.lib.net.HttpClientManager;
import com.ralnolor.home.lib.net.HttpConfig;
import com.ralnolor.home.lib.common.util.ProcessUtils;
import com.ralnolor.home.lib.log.Logger;
import com.ralnolor.home.lib.tools.log.crash.CrashReporter;

public abstract class BaseApplication extends Application implements ActivityLifecycleTracker.ForegroundListener {
    public static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        String packageName = getPackageName();

        // 仅在主进程中初始化
        if (!TextUtils.isEmpty(packageName) && packageName.equals(ProcessUtils.getCurrentProcessName(this))) {
            // Set before initialize() and before the tracker is created, because getInstance
            // registers with this field. In any other process it stays null.
            instance = this;

            //初始化
            initialize();

            //init crash reporter
            CrashReporter.getInstance().start();

            //图片库 Fresco
            Fresco.initialize(this);

            //网络库
            HttpConfig.HttpConfigBuilder builder = new HttpConfig.HttpConfigBuilder();
            // Applies default settings from the builder. This must run before anything asks
            // HttpClientManager for its client.
            HttpClientManager.getInstance().applyConfig(builder.build());

            ActivityLifecycleTracker.getInstance().addListener(this);
        }
    }

    protected abstract void initialize();

    @Override
    public void onBecameForeground() {
        Logger.debug("forground");
    }

    @Override
    public void onBecameBackground() {
        Logger.debug("background");
    }
}
