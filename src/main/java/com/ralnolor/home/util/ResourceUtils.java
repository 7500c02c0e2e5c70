/*
 * Converts dp to rounded pixels using the density in ScreenInfo, and finds a drawable's resource
 * id by name, 0 if there is none.
 */
package com.ralnolor.home.util;

import android.content.Context;

import com.ralnolor.home.lib.config.ScreenInfo;

/**
 * 资源工具类
 */
public class ResourceUtils {

    public static int dpToPx(Context context, float dp) {
        // Example: density 1.5 and 3dp give (int) (4.5 + 0.5) = 5.
        return dp == 0 ? 0 : (int) (ScreenInfo.density * dp + 0.5f);
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
