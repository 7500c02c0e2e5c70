/*
 * Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback), which no registry
 * serves: only the members this app calls. There is no feedback service behind it: it opens the
 * app's own feedback screen, the activity named FeedbackActivity that the app's manifest declares,
 * and does nothing visible when init was not called or no such activity is declared.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class FeedbackAPI {

    private static final String SCREEN_NAME = "FeedbackActivity";

    private static Application application;

    private FeedbackAPI() {
    }

    /** Call once from Application.onCreate. */
    public static void init(Application app) {
        application = app;
    }

    public static void openFeedbackActivity() {
        if (application == null) {
            return;
        }
        PackageInfo info;
        try {
            info = application.getPackageManager().getPackageInfo(application.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (info.activities == null) {
            return;
        }
        for (ActivityInfo activity : info.activities) {
            if (activity.name.endsWith("." + SCREEN_NAME)) {
                Intent intent = new Intent().setClassName(activity.packageName, activity.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
                return;
            }
        }
    }
}
