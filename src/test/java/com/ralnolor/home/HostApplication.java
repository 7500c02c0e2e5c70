package com.ralnolor.home;

import com.ralnolor.home.application.LApplication;

/**
 * The app's own Application under Robolectric. It only does the host's part that a device's
 * package manager does: it gives the app a native library folder (Robolectric leaves it unset,
 * and Fresco's loader needs one) before the app's onCreate runs.
 */
public class HostApplication extends LApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        super.onCreate();
    }
}
