/*
 * Drops taps that arrive less than 800 ms after the last accepted tap, timed with
 * SystemClock.elapsedRealtime so wall-clock changes do not matter. Subclasses put their work in
 * onSingleClick, which runs only for accepted taps.
 */
package com.ralnolor.home.ui.click;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    // 上次点击的时间
    private long lastClickTime = 0;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        // 距上次点击不足800毫秒则忽略，否则保存当前点击时间，并调用onSingleClick()方法
        if (SystemClock.elapsedRealtime() - lastClickTime < 800) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        onSingleClick(v);
    }
}
