/*
 * Builds a StateListDrawable that shows one drawable while the view is selected and another in
 * every other state.
 */
package com.ralnolor.home.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 动态设置selector
 */
public class SelectorUtils {

    public static StateListDrawable createSelector(Context context, Drawable normal, Drawable selected) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[] {android.R.attr.state_selected}, selected);
        // The state list uses the first matching entry, and an empty state set matches every
        // state, so this default must be added last or the selected drawable would never show.
        selector.addState(new int[]{}, normal);

        return selector;
    }
}
