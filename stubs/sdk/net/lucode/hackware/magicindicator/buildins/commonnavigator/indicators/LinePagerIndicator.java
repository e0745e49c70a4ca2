// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves: a rounded
// line at the bottom, under the selected title: lineWidth wide in MODE_EXACTLY, else as wide as the title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private float lineWidth;
    private float lineHeight;
    private float roundRadius;
    private int mode;
    private float titleLeft;
    private float titleRight;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The first colour is the line's. */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    public void onTitleBounds(float left, float right) {
        titleLeft = left;
        titleRight = right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = mode == MODE_EXACTLY ? lineWidth : titleRight - titleLeft;
        float center = (titleLeft + titleRight) / 2;
        line.set(center - width / 2, getHeight() - lineHeight, center + width / 2, getHeight());
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
