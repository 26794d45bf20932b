/*
 * Builds GradientDrawable backgrounds, each call returning a new drawable: a filled rounded
 * rectangle, an unfilled rounded rectangle with a coloured border, or an oval ring.
 */
package com.jalrator.textile.common.tools;

import android.graphics.drawable.GradientDrawable;

public class ColorPhraseUtil {

    public static GradientDrawable createRoundedDrawable(int cornerRadius, int solidColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
    public static GradientDrawable createStrokedRoundedDrawable(int cornerRadius, int color, int width) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(width, color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
    /**
     * The oval fills the drawable's bounds, so square bounds give a circle; widths and radii are
     * in pixels.
     */
    public static GradientDrawable createRingDrawable(int strokeColor, int  sttrokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(sttrokeWidth, strokeColor);
        return drawable;
    }

}
