/*
 * Blends two colors by a fraction, channel by channel, and returns either a raw ARGB int or a
 * ColorDrawable. The two Context helpers take color resource ids and resolve them before blending.
 */
package com.garneto.fylm.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

public class ColorUtil {

    /**
     * start color changes to end color according to fraction
     *
     */
    public static ColorDrawable getNewColorDrawableByStartEndColor(Context context, float fraction, int startColor, int endColor){
        int color = evaluate(fraction,
                context.getResources().getColor(startColor),
                context.getResources().getColor(endColor));
        return (new ColorDrawable(color));
    }


    public static int getNewColorByStartEndColor(Context context, float fraction, int startColor, int endColor){
        return evaluate(fraction,
                context.getResources().getColor(startColor),
                context.getResources().getColor(endColor));
    }

    /**
     * Alpha, red, green and blue each move linearly from start to end, and each step is truncated
     * toward zero. Fraction 0.5 from 0xFF000000 to 0xFFFFFFFF gives 0 + (int)127.5 = 127 per color
     * channel, so 0xFF7F7F7F. Fraction 0 returns start and 1 returns end. Keep fraction within
     * 0..1, since outside it a channel can leave 0..255 and spill into the next one.
     */
    public static int evaluate(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24)& 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = (startValue) & 0xff;

        int endA = (endValue >> 24)& 0xff;
        int endR = (endValue >> 16)& 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = (endValue) & 0xff;

        return (int)((startA + (int)(fraction * (endA - startA))) << 24) |
                (int)((startR + (int)(fraction * (endR - startR))) << 16) |
                (int)((startG + (int)(fraction * (endG - startG))) << 8) |
                (int)((startB + (int)(fraction * (endB - startB))));
    }
}
