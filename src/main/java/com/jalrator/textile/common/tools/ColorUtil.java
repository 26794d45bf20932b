/*
 * Normalises and parses colour strings: ensureHexPrefix adds a leading #, and the parse methods
 * turn a #RRGGBB or #AARRGGBB string into a colour int, falling back to black or a given colour.
 */
package com.jalrator.textile.common.tools;

import android.graphics.Color;

import com.jalrator.android.framework.util.StringUtil;

import java.util.regex.Pattern;

public class ColorUtil {
    public static String ensureHexPrefix(String color) {
        // Blank input is returned unchanged, and a # anywhere in the string skips the prefix.
        if(!StringUtil.isBlank(color) && !StringUtil.contains(color, "#"))
            color = "#" + color;
        return color;
    }

    public static int parseColorWithDefault(String color) {
        return parseColorOrFallback(color, "#000000");
    }

    /**
     * Parses the color string, using the fallback color when it is blank.
     */
    public static int parseColorOrFallback(String color, String fallbackColor) {
        String colorStr;
        if (StringUtil.isBlank(color)) {
            colorStr = fallbackColor;
        } else if (!Pattern.matches("#[a-f0-9A-F]{8}", color) && !Pattern.matches("#[a-f0-9A-F]{6}", color)) {
            // Only # followed by exactly 6 or 8 hex digits passes, so "ff0000" or "#fff" both fall
            // back.
            colorStr = fallbackColor;
        } else {
            colorStr = color;
        }
        // Color.parseColor throws IllegalArgumentException for an unparseable fallback.
        return Color.parseColor(colorStr);
    }
}
