/*
 * Builds a tag view in code: a TextView with 10sp text, coloured from a string, on a
 * GradientDrawable frame with rounded corners and a coloured stroke. A colour that fails to parse
 * falls back to dark or light grey.
 */
package com.pririvel.textile.shoppingmall.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.jalrator.android.framework.util.DensityUtil;

/**
 * Makes the small framed text of a goods or store tag: the text in its font colour inside a
 * rounded frame in its border colour (colours as "#rrggbb").
 */
public class TagBuilder {

    public static TextView createTagView(Context context, String text, String fontColor, String borderColor) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setTextColor(parse(fontColor, Color.DKGRAY));
        // The same 3dp value, converted to pixels, sets both the side padding and the corner
        // radius.
        int padding = DensityUtil.dip2px(context, 3);
        view.setPadding(padding, 0, padding, 0);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(padding);
        frame.setStroke(1, parse(borderColor, Color.LTGRAY));
        view.setBackgroundDrawable(frame);
        return view;
    }

    private static int parse(String color, int fallback) {
        // Catching RuntimeException covers the IllegalArgumentException that Color.parseColor
        // throws for an unknown colour string.
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
