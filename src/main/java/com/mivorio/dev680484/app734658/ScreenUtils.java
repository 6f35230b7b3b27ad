/*
 * Reads the two resources that control column counts: whether columns adapt, and the reference
 * width.
 */
package com.mivorio.dev680484.app734658;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static boolean usesAdaptiveColumns(Context context) {
        return context.getResources().getBoolean(R.bool.adaptive_columns);
    }

    /**
     * The width, in pixels, that the minimum column count should fill.
     */
    public static int getReferenceWidth(Context context) {
        // getDimensionPixelSize converts the dimension to whole pixels for the current density.
        return context.getResources().getDimensionPixelSize(R.dimen.reference_width);
    }
}
