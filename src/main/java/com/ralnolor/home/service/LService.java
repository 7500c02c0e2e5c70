package com.ralnolor.home.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service; BaseMainActivity starts it and stops it with the main screen.
 */
public class LService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
