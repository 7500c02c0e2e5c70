/*
 * Shows a short tip 64dp from the top of the screen: a formatted count when there are new feeds,
 * otherwise one of three "no new feeds" strings. Static maps keyed by category store how many
 * empty tips were shown and a shuffled order, so three empty results in a row for one category
 * show each tip once. The window is built on the first show and closed through the caller's
 * handler two seconds later.
 */
package com.ralnolor.home.feed.ui.popup;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnolor.home.R;
import com.ralnolor.home.util.ResourceUtils;
import com.ralnolor.home.lib.config.ScreenInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class NewFeedTipsPopup {
    private PopupWindow popup;
    private Activity activity;
    private String text;
    private Handler handler;
    private int count;

    private static final long DISMISS_DELAY = 300;
    /**
     * Filled from the first activity passed in and then shared by every later instance.
     */
    private static List<String> TIPS;
    private static Map<Long, Integer> shownCounts = new HashMap<>();
    private static Map<Long, int[]> shuffleOrders = new HashMap<>();
    public NewFeedTipsPopup(Activity activity, int count, Handler handler, long categoryId) {
        this.activity = activity;
        this.handler = handler;
        this.count = count;
        if (TIPS == null) {
            TIPS = new ArrayList<>(3);
            TIPS.add(activity.getString(R.string.no_new_feeds_tips));
            TIPS.add(activity.getString(R.string.no_new_feeds_tips2));
            TIPS.add(activity.getString(R.string.no_new_feeds_tips3));
        }
        if (count > 0) {
            // New feeds restart the category's cycle, so the next empty result draws a fresh
            // shuffle.
            resetCount(categoryId);
            text = String.format(activity.getString(R.string.new_feeds_tips), "" + count);
        }
        else {
            Integer shownCount = shownCounts.get(categoryId);
            if (shownCount == null) {
                shownCount = 0;
            }
            // A new order is drawn whenever the count is 0, which happens the first time for a
            // category or after a reset.
            if (shownCount == 0) {
                int[] order = shuffledOrder(TIPS.size());
                shuffleOrders.put(categoryId, order);
            }
            int[] order = shuffleOrders.get(categoryId);
            // The shown count selects a position in the shuffled order; for example, a count of 4
            // uses order[4 % 3] = order[1].
            text = TIPS.get(order[shownCount % TIPS.size()] % TIPS.size());
            shownCounts.put(categoryId, shownCount + 1);
        }
    }

    /**
     * @return whether the tips for this category have been shown fewer than 3 times
     */
    public static boolean shouldShow(long categoryId) {
        Integer shownCount = shownCounts.get(categoryId);
        return shownCount == null || shownCount < 3;
    }

    /**
     * Returns a permutation of 0..count-1: it starts from the identity and swaps each position
     * with a randomly chosen one, so the values stay distinct.
     */
    public static int[] shuffledOrder(int count) {
        int[] order = new int[count];
        for (int i = 0; i < count; i++) {
            order[i] = i;
        }
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            int randomIndex = random.nextInt(count);
            int tmp = order[i];
            order[i] = order[randomIndex];
            order[randomIndex] = tmp;
        }
        return order;
    }

    private void resetCount(long categoryId) {
        shownCounts.put(categoryId, 0);
    }

    /**
     * Clears every category's count but keeps the stored orders; each category reshuffles on its
     * next empty result because a missing count reads as 0.
     */
    public static void resetShownCounts() {
        shownCounts.clear();
    }

    private void ensurePopup() {
        if (popup == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.toast_new_feed_tips, null);
            fillContent(contentView);
            popup = new PopupWindow(contentView, ScreenInfo.screenWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setClippingEnabled(true);
            popup.setOutsideTouchable(false);
            popup.setAnimationStyle(R.style.newtips_anim_style);
        }
    }

    private void fillContent(View content) {
        TextView textView = (TextView) content.findViewById(R.id.tv_content);
        textView.setText(text);
        if (count > 0) {
            textView.setBackground(activity.getResources().getDrawable(R.drawable.feed_tips_bg));
        }
        else {
            textView.setBackground(activity.getResources().getDrawable(R.drawable.feed_tips_bg_no_msg));
        }
    }

    public void show(View anchor) {
        ensurePopup();
        try {
            popup.update();
            int top = ResourceUtils.dpToPx(activity, 64f);
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, top);
        } catch (Exception e) {
        }
        // Closes the tip 2000 ms later through the handler supplied by the caller.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
