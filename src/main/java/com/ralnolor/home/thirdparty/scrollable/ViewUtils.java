/*
 * Static view helpers that cannot be instantiated. The generic findView overloads let callers
 * assign a lookup to a specific view type without writing a cast. removeLayoutListener picks the
 * global-layout removal method that the running API level offers.
 */
package com.ralnolor.home.thirdparty.scrollable;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.r;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewUtils {

    @SuppressWarnings("unchecked")
    public static <V extends View> V findView(Activity activity, @r int id) {
        // The cast is unchecked because of erasure, so a wrong type throws ClassCastException
        // where the caller assigns the result, not here.
        return (V) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V findView(View parent, @r int id) {
        return (V) parent.findViewById(id);
    }

    public static void removeLayoutListener(View view, @SuppressWarnings("deprecation") ViewTreeObserver.OnGlobalLayoutListener listener) {
        final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // removeOnGlobalLayoutListener exists from API 16. Older releases only have the deprecated
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= 16) {
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        } else {
            viewTreeObserver.removeGlobalOnLayoutListener(listener);
        }
    }

    private ViewUtils() {

    }
}
