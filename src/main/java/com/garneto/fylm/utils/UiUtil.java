/*
 * Converts with the given context's density and no rounding: 1.5 dp at density 2.5 gives 3.75f.
 */
package com.garneto.fylm.utils;

import android.content.Context;

/** Density-independent pixels to screen pixels, as a float for drawing sizes. */
public class UiUtil {

    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}
