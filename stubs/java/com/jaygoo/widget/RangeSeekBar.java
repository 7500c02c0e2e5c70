/*
 * Stand-in for jaygoo's RangeSeekBar 1.x (com.jaygoo.widget.RangeSeekBar), which no registry
 * serves: only the members this app calls. A single thumb over a range that snaps to steps, drawn
 * as a line and a circle. From its layout tag it reads android:min (default 0), android:max
 * (default 100) and android:stepSize (default 0: no steps); it starts at the minimum.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns each touch x into a value by its place between the track ends (inset by the padding and
 * the thumb radius), snaps that value to the nearest step and caps it at the maximum. When the
 * value changes, it is stored, redrawn and reported to the listener as from the user, with the
 * same value passed as min and max.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        /** min and max both carry the thumb's value (one thumb). */
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);
    }

    /** Sorted by id, as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.max, android.R.attr.stepSize, android.R.attr.min};

    private static final int TRACK_COLOR = 0xFFCCCCCC;
    private static final int PROGRESS_COLOR = 0xFF2F80ED;
    private static final int PRESSED_COLOR = 0xFF1A4F99;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float rangeMin;
    private final float rangeMax;
    private final float step;
    private float value;
    private boolean dragging;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        rangeMax = a.getInt(0, 100);
        step = a.getFloat(1, 0f);
        rangeMin = a.getInt(2, 0);
        a.recycle();
        value = rangeMin;
        density = getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float xOf(float v) {
        float span = rangeMax - rangeMin;
        float fraction = span > 0 ? (v - rangeMin) / span : 0;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    private float valueAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width > 0 ? Math.max(0f, Math.min(1f, (x - trackLeft()) / width)) : 0f;
        float v = rangeMin + fraction * (rangeMax - rangeMin);
        if (step > 0) {
            v = rangeMin + Math.round((v - rangeMin) / step) * step;
        }
        return Math.min(rangeMax, v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (2 * thumbRadius() + 8 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float thumbX = xOf(value);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3 * density);
        paint.setColor(TRACK_COLOR);
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, paint);
        if (step > 0 && (rangeMax - rangeMin) / step <= 100) {
            int ticks = Math.round((rangeMax - rangeMin) / step);
            for (int i = 0; i <= ticks; i++) {
                float v = Math.min(rangeMax, rangeMin + i * step);
                paint.setColor(v <= value ? PROGRESS_COLOR : TRACK_COLOR);
                canvas.drawCircle(xOf(v), cy, 4 * density, paint);
            }
        }
        paint.setColor(PROGRESS_COLOR);
        canvas.drawLine(trackLeft(), cy, thumbX, cy, paint);
        paint.setColor(dragging ? PRESSED_COLOR : PROGRESS_COLOR);
        canvas.drawCircle(thumbX, cy, thumbRadius(), paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(thumbX, cy, thumbRadius() / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(valueAt(event.getX()));
                dragging = false;
                invalidate();
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float newValue) {
        invalidate();
        if (newValue != value) {
            value = newValue;
            if (listener != null) {
                listener.onRangeChanged(this, value, value, true);
            }
        }
    }
}
