/*
 * Bottom sheet for choosing one of three font sizes, stored in SharedPrefs under
 * "font_size_index". The window is built on the first show and reused afterwards. Three indices
 * track its state: initialIndex is the size when the sheet opened, pendingIndex the option
 * currently checked, and appliedIndex the one confirmed with OK. Every dismissal animates out,
 * removes the window after animationDuration, notifies the listener if the applied size differs
 * from the initial one, and checks the applied option again. setListener must be called before the
 * first show, because the dismiss callback is attached only when the window is created.
 */
package com.ralnolor.home.ui.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.lib.config.ScreenInfo;
import com.ralnolor.home.lib.data.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class FontSizePopup {

    /**
     * Delay in milliseconds between starting the out animations and removing the window.
     */
    private static final long animationDuration = 300;

    private Activity activity;
    private FontSizePopup.FontSizeListener listener;
    private PopupWindow popupWindow;
    private View backgroundView;
    private View contentView;

    private int popupWidth;

    //出入动画
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    // 标识窗口正在关闭，防止popupwindow出现多次dismiss
    private boolean dismissing;

    //原始字体设置类型
    private int initialIndex;
    //暂存字体变化
    private int pendingIndex;
    //应用的字体设置类型
    private int appliedIndex;
    /**
     * The options in layout order: standard, big, super; an index into this list is the stored
     * font size value.
     */
    private List<TextView> fontSizes;


    public interface FontSizeListener {
        void onIndexChanged(int fontSizeIndex);
    }


    public FontSizePopup(Activity activity) {
        this.activity = activity;
        this.popupWidth = ScreenInfo.screenWidth;
        initAnimations();
    }

    /**
     * Only the first call builds and binds the window, so the saved index is read from prefs once
     * per instance.
     */
    private void createPopup() {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_font_setting, null);
            bindViews(contentView);

            popupWindow = new FontPopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setClippingEnabled(true);
            popupWindow.setOutsideTouchable(false);

            // PopupWindow runs this callback inside its own dismiss, before the delayed runnable
            // resets initialIndex, so the comparison is still against the size the sheet opened
            // with.
            if (listener != null) {
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (initialIndex != appliedIndex) {
                            listener.onIndexChanged(appliedIndex);
                        }
                    }
                });
            }
        }

    }


    private void bindViews(View contentView) {
        backgroundView = contentView.findViewById(R.id.background);
        this.contentView = contentView.findViewById(R.id.content);

        // The placeholder covers the area outside the content; a touch-down there dismisses, and
        // returning true consumes every event so nothing underneath receives it.
        contentView.findViewById(R.id.place_holder).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });


        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the sheet opened on 0 and the user checked 2, so OK applies and saves
                // 2. Checking 0 again before OK saves nothing.
                appliedIndex = pendingIndex;
                if (initialIndex != appliedIndex) {
                    SharedPrefs.putInt(activity, "font_size_index", appliedIndex);
                }

                popupWindow.dismiss();
            }
        });

        fontSizes = new ArrayList<>();
        fontSizes.add((TextView) contentView.findViewById(R.id.tv_standard));
        fontSizes.add((TextView) contentView.findViewById(R.id.tv_big));
        fontSizes.add((TextView) contentView.findViewById(R.id.tv_super));

        // The stored value is used directly as an index into the three options, so it is expected
        // to be 0, 1 or 2.
        int fontSizeIndex = SharedPrefs.getInt(activity, "font_size_index", 0);
        // All three start equal, so closing the sheet without confirming a change does not notify
        // the listener.
        appliedIndex = pendingIndex = initialIndex = fontSizeIndex;

        fontSizes.get(fontSizeIndex).setSelected(true);
        fontSizes.get(fontSizeIndex).setCompoundDrawablesWithIntrinsicBounds(null, null,
                activity.getResources().getDrawable(R.drawable.common_icon_checked), null);

        // A tap moves the checkmark from the pending option to the tapped one and makes the tapped
        // one pending; nothing is saved until OK.
        for (int i = 0; i < fontSizes.size(); i++) {
            final int tabIndex = i;
            fontSizes.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fontSizes.get(pendingIndex).setSelected(false);
                    fontSizes.get(pendingIndex).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    fontSizes.get(tabIndex).setSelected(true);
                    fontSizes.get(tabIndex).setCompoundDrawablesWithIntrinsicBounds(null, null,
                            activity.getResources().getDrawable(R.drawable.common_icon_checked), null);

                    pendingIndex = tabIndex;
                }
            });
        }
    }

    public void setListener(FontSizePopup.FontSizeListener listener) {
        this.listener = listener;
    }


    private void initAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.alpha_0_1);
        // Fill-after keeps each animation's end frame, so the slid-out content stays hidden until
        // the delayed dismissal removes the window.
        fadeInAnimation.setFillAfter(true);
        fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.alpha_1_0);
        fadeOutAnimation.setFillAfter(true);
        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottom_slide_in);
        slideInAnimation.setFillAfter(true);
        slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottom_slide_out);
        slideOutAnimation.setFillAfter(true);
    }

    private void animateOut() {
        contentView.startAnimation(slideOutAnimation);
        backgroundView.startAnimation(fadeOutAnimation);
    }

    private void animateIn() {
        contentView.startAnimation(slideInAnimation);
        backgroundView.startAnimation(fadeInAnimation);
    }

    /**
     * The window is shown at 0,0 of the anchor's window. Any exception from showing it is caught
     * and ignored, so no animation starts.
     */
    public void show(View anchor) {
        createPopup();

        try {
            popupWindow.update();
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);

            animateIn();
        } catch (Exception e) {
        }

    }

    private class FontPopupWindow extends PopupWindow {

        public FontPopupWindow(View contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);
        }

        @Override
        public void dismiss() {
            // Further dismiss calls during the 300 ms delay, such as OK followed by a tap outside,
            // start no second animation and no second removal.
            if (!dismissing) {
                dismissing = true;
                animateOut();
                //该contentView为弹出框，delay一个时间
                View contentView = getContentView();
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This runs the dismiss callback set in createPopup.
                        FontPopupWindow.super.dismiss();
                        // The next show of the reused window starts from the size now applied,
                        // marked as the pending choice.
                        initialIndex = appliedIndex;
                        // The click goes through the option handler, so it moves the checkmark and
                        // resets pendingIndex. Example: applied 0, pending 2, closed by a tap
                        // outside: option 0 is checked again and pending becomes 0.
                        fontSizes.get(appliedIndex).performClick();
                        dismissing = false;
                    }
                }, animationDuration);
            }
        }
    }

}
