/*
 * Shows a one-time guide where the user previews and picks one of three font sizes. onCreate wires
 * the views, marks the standard option as selected, and attaches the seek bar listener, which
 * keeps fontSizeIndex and the selected option in step and resizes the preview text. The first time
 * the window gains focus, a five-second countdown starts that rewrites the next button's label
 * each tick. The next button stores fontSizeIndex in SharedPrefs and closes the screen, while skip
 * closes it without saving.
 */
package com.ralnolor.home.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;
import com.ralnolor.home.R;
import com.ralnolor.home.c.fontsize.FontSizes;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;
import com.ralnolor.home.ui.click.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class FontSettingGuideActivity extends LBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fontsetting_guide);
        nextButton = (TextView) findViewById(R.id.tv_next_step);
        skipButton = (TextView) findViewById(R.id.tv_next_time);
        skipButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        nextButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // set pref
                SharedPrefs.putInt(getApplicationContext(), "font_size_index", fontSizeIndex);
                finish();
            }
        });

        previewText = (TextView) findViewById(R.id.tv_content);

        TextView tvStandard = (TextView) findViewById(R.id.tv_standard);
        tvStandard.setSelected(true);
        // Index 0 matches tvStandard being selected above, so the listener's first deselect
        // targets the right view.
        fontSizeIndex = 0;

        TextView tvBig = (TextView) findViewById(R.id.tv_big);
        TextView tvHuge = (TextView) findViewById(R.id.tv_huge);
        fontSizeOptions = new ArrayList<>();
        fontSizeOptions.add(tvStandard);
        fontSizeOptions.add(tvBig);
        fontSizeOptions.add(tvHuge);
        initFontSeekBar();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained many times during the activity's life, so timerStarted makes the
        // countdown start only once.
        if (hasFocus && !timerStarted) {
            countDownTimer.start();
            timerStarted = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mark the guide as shown
        SharedPrefs.putBoolean(this, "fontsetting_guide", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks after destruction from touching the button views.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void initFontSeekBar() {
        RangeSeekBar seekbar = (RangeSeekBar) findViewById(R.id.seekbar);
        seekbar.setOnRangeChangedListener(
                new RangeSeekBar.OnRangeChangedListener() {
                    @Override
                    public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                        // The cast truncates toward zero, so a thumb at 1.7 selects index 1. The
                        // result indexes the three-element option list.
                        int fontIndex = (int)min;
                        // The previous option is deselected before the index is overwritten, which
                        // keeps exactly one option selected.
                        fontSizeOptions.get(fontSizeIndex).setSelected(false);
                        fontSizeIndex = fontIndex;
                        fontSizeOptions.get(fontSizeIndex).setSelected(true);
                        int fontSize = FontSizes.indexToSize(fontIndex);
                        previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    }
                });
    }

    /**
     * Constructed with the instance, but it only touches nextButton from its callbacks, which run
     * after onCreate has assigned it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5000, 200) {
        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 3900 ms left gives 3.9, which rounds up to 4, so the label shows 4
            // until a full second has passed.
            double delta = (float)millisUntilFinished / 1000;
            double total = Math.ceil(delta);
            nextButton.setText("继续  (" + (int)total + ")");
        }

        @Override
        public void onFinish() {
            nextButton.setText("继续");
            nextButton.setEnabled(true);
        }
    };

    private TextView nextButton;
    private TextView skipButton;
    private TextView previewText;
    private List<TextView> fontSizeOptions;
    private int fontSizeIndex;

    private boolean timerStarted;
}
