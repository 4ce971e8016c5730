/*
 * Reads the display metrics of the given context's resources. The dp values divide pixels by
 * density, so 1080 px at density 3.0 gives 360 dp.
 */
package com.seldevex.ppt.c;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and in dp, for sizing ads.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /**
     * Converts the pixel height passed in, not the screen's height, to dp.
     */
    public static float getScreenHeightDp(Context context, int heightPx) {
        return heightPx / context.getResources().getDisplayMetrics().density;
    }
}
