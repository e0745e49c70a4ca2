/*
 * Converts dp sizes without a Context, using the system resources.
 */
package com.garneto.fylm.utils;

import android.content.res.Resources;

/** Density-independent pixels to whole screen pixels (rounded), with the system's display density. */
public class SizeUtils {

    public static int dp2px(float dpValue) {
        // Adding 0.5 before the cast rounds: 10 dp at density 2.75 is 27.5, giving 28.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
