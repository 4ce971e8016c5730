/*
 * Small static helpers: converting dp to pixels, dividing with fixed rounding, and collecting a
 * course preview's images.
 */
package com.seldevex.ppt.util;

import android.content.Context;

import com.seldevex.ppt.entity.PptCourseEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public final class DecimalUtils {
    private DecimalUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** a / b rounded half up to scale decimals. */
    public static String divide(double a, double b, int scale) {
        // Example: divide(2, 3, 2) gives "0.67"; a b of zero makes BigDecimal throw
        // ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** The preview images that are set, in order; empty without a preview. */
    public static ArrayList<String> getImgList(PptCourseEntity.Preview preview) {
        ArrayList<String> list = new ArrayList<>();
        if (preview != null) {
            // frame1 comes before frame2 and null frames are skipped, so the list holds zero to
            // two entries.
            for (String frame : new String[]{preview.getFrame1(), preview.getFrame2()}) {
                if (frame != null) {
                    list.add(frame);
                }
            }
        }
        return list;
    }
}
