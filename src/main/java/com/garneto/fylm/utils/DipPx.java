/*
 * Adds 0.5 before the int cast, so a positive fractional result rounds to nearest, e.g. 2.6
 * becomes 3.
 */
package com.garneto.fylm.utils;

import android.content.Context;

/** Density-independent pixels to whole screen pixels (rounded), e.g. for corner radii. */
public class DipPx {

    public static int dip2px(Context context, float dpValue) {
        return (int) (UiUtil.dip2px(context, dpValue) + 0.5f);
    }
}
