/*
 * A ViewPager that ignores swipes unless scrolling is turned on, and that can size itself to its
 * tallest page. At construction it uses reflection to replace the pager's internal scroller with a
 * FixedDurationScroller set to a duration of 0. When needMeasure is on, onMeasure measures each
 * child page and fixes the pager's height to the largest result.
 */
package com.ralnolor.home.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * 可以禁掉滑动切换，可以避免手势冲突
 */

public class CustomViewPager extends ViewPager {
    /**
     * Defaults to false, so swiping stays off until setScrollable(true) is called.
     */
    private boolean scrollable = false;
    /**
     * Off by default, so normal ViewPager measuring applies; a change takes effect on the next
     * measure pass.
     */
    private boolean needMeasure = false;

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setNeedMeasure(boolean needMeasure) {
        this.needMeasure = needMeasure;
    }

    private void replaceScroller() {
        try {
            // Reads the private mScroller field of the support ViewPager. Any failure is
            // swallowed, and the default scroller then stays in place.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Interpolator sInterpolator = new AccelerateInterpolator();
            FixedDurationScroller fixScroller = new FixedDurationScroller(getContext(), sInterpolator);
            scroller.set(this, fixScroller);
            fixScroller.setDuration(0);
        } catch (Exception e) {

        }
    }

    private void init() {
        replaceScroller();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the event lets it fall back to the parent.
        if (!scrollable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets the child pages receive every touch while scrolling is off.
        if (!scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only pages currently added as children count. Each is measured with the pager's width
        // spec and an unbounded height: pages measuring 120 and 200 px give an exact height of
        // 200, and no children give 0.
        if (needMeasure) {
            int windowWidth = widthMeasureSpec;
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(windowWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > maxHeight) {
                    maxHeight = h;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
