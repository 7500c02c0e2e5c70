/*
 * Overrides both startScroll forms so that every scroll runs for the stored duration, whatever
 * duration the caller passes.
 */
package com.ralnolor.home.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all take the duration set with setDuration.
 */
public class FixedDurationScroller extends Scroller {
    /**
     * In milliseconds. It stays 0 until setDuration is called, so a scroll started before then has
     * a zero duration.
     */
    private int duration;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is dropped for the field: with the field set to 1000, a caller
        // asking for 600 ms still scrolls for 1000 ms.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
