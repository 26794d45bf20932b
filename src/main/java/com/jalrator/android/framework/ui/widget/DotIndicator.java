/*
 * Draws getCount() dots, centred horizontally, each in a cell twice the dot size, and colours each
 * by comparing its index with getPosition(); both values come from the Indicator base class.
 */
package com.jalrator.android.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.jalrator.android.framework.util.DensityUtil;

/**
 * A row of round dots, one per page; the dot of the current position has the selected colour.
 */
public class DotIndicator extends Indicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSize;
    private int normalColor = Color.LTGRAY;
    private int selectedColor = Color.WHITE;

    public DotIndicator(Context context) {
        this(context, null);
    }

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp, e.g. 12px at density 2; the dot's diameter, with a cell of twice that.
        dotSize = DensityUtil.dip2px(context, 6);
    }

    public void setDotColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes twice its size: the dot and the gap after it.
        setMeasuredDimension(resolveSize(getCount() * dotSize * 2, widthMeasureSpec),
                resolveSize(dotSize * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centre of the first dot, which centres the whole row: width 200 and 5 dots of 12px give
        // (200 − 120) / 2 + 12 = 52, then centres 52, 76, 100, 124 and 148.
        float left = (getWidth() - getCount() * dotSize * 2) / 2f + dotSize;
        for (int i = 0; i < getCount(); i++) {
            paint.setColor(i == getPosition() ? selectedColor : normalColor);
            // A radius of half dotSize leaves a dot-sized gap between neighbouring dots.
            canvas.drawCircle(left + i * dotSize * 2, getHeight() / 2f, dotSize / 2f, paint);
        }
    }
}
