/*
 * Overrides BaseApplication.initialize to prepare process-wide state in a fixed order. It sets the
 * debug flag, opens the database session and copies the saved device id into GlobalState, then
 * starts the feedback SDK.
 */
package com.ralnolor.home.application;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.greendao.dao.DaoMaster;
import com.greendao.dao.DaoSession;
import com.ralnolor.home.BuildConfig;
import com.ralnolor.home.config.GlobalState;
import com.ralnolor.home.constants.UserPrefKeys;
import com.ralnolor.home.lib.application.BaseApplication;
import com.ralnolor.home.lib.config.FeatureFlags;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;

/**
 * The app's Application: opens the local database, restores the saved device id and sets up the
 * feedback SDK.
 */
public class LApplication extends BaseApplication {
    private static final String DB_NAME = "lwl.db";

    /**
     * One session for the whole process, created in initialize and returned by getDaoSession;
     * before initialize has run it is null.
     */
    private static DaoSession daoSession;

    @Override
    protected void initialize() {
        FeatureFlags.debugEnabled = BuildConfig.DEBUG;

        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, DB_NAME).getWritableDb()).newSession();

        // Uses "" when nothing is saved under KEY_DEVICE_ID, the same value GlobalState starts
        // with.
        GlobalState.deviceId = SharedPrefs.getString(this, UserPrefKeys.KEY_DEVICE_ID, "");

        FeedbackAPI.init(this);
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
