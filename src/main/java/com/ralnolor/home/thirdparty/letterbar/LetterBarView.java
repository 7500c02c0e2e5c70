/*
 * Draws 27 letters in equal-height cells down the view and maps each touch to the cell under the
 * finger. The touch handler and onDraw share the selected index: a press or drag highlights the
 * touched cell and reports its letter to the listener, and lifting or cancelling clears the
 * highlight without reporting.
 */
package com.ralnolor.home.thirdparty.letterbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of letters, "#" and A to Z; touching or dragging over it reports the letter under the
 * finger.
 */
public class LetterBarView extends View {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = -1;
    private LetterSelectListener listener;

    public interface LetterSelectListener {
        void onLetterSelected(String letter);
    }

    public LetterBarView(Context context) {
        this(context, null);
    }

    public LetterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterSelectListener(LetterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.parseColor("#2F80ED") : Color.DKGRAY);
            // Centres the text vertically in its cell: ascent is negative and descent positive, so
            // subtracting half their sum moves the baseline below the cell's centre by about half
            // the glyph height.
            float baseline = cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch position is scaled to a cell index and clamped: on a 540 px tall bar, y = 100
        // gives 100 / 540 * 27 = 5, the letter E, and a drag above or below the bar maps to # or
        // Z.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Reports only when the finger enters a new cell, so a drag within one cell does
                // not repeat the callback.
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterSelected(LETTERS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                return true;
            default:
                // Returning true for every action keeps the gesture's later events coming to this
                // view.
                return true;
        }
    }
}
