package com.lanvato.android.util;

/**
 * dp to px with the density of Util.getContext().
 */
public class DensityUtil {

    private DensityUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int dp2px(float dpValue) {
        // Rounded to the nearest pixel.
        final float scale = Util.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
