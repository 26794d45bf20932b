/*
 * Rewrites Qiniu imageView2 URLs so the server returns WebP no larger than the view needs; other
 * URLs are returned unchanged.
 */
package com.jalrator.android.framework.image;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QiniuImageParamHelper {

    /**
     * Group 3 is the w value, 5 the h value and 6 the format name. w and h are optional, and
     * matches() requires the pattern to cover the whole URL.
     */
    private static Pattern URL_PATTERN
            = Pattern.compile("https?:\\/\\/.*(\\?imageView2\\/2(\\/w\\/(\\d+))?(\\/h\\/(\\d+))?.*\\/format\\/(\\w*))");

    public static String applyImageParams(String url, int selfWidth, int selfHeight) {
        Matcher matcher = URL_PATTERN.matcher(url);
        boolean matches = matcher.matches();
        if (matches) {
            String oriWidthStr = matcher.group(3);
            String oriHeightStr = matcher.group(5);
            int oriWidth = parseIntOrDefault(oriWidthStr, 0);
            int oriHeight = parseIntOrDefault(oriHeightStr, 0);
            StringBuilder stringBuilder = new StringBuilder(url);
            int formatStart = matcher.start(6);
            int formatEnd = matcher.end(6);
            // Replacements run right to left (format, then height, then width), so offsets taken
            // from the matcher stay valid after earlier edits change lengths. E.g.
            // ...?imageView2/2/w/800/h/600/format/jpg at 240x240 becomes
            // ...?imageView2/2/w/240/h/240/format/webp.
            stringBuilder.replace(formatStart, formatEnd, "webp");
            if (oriHeight > selfHeight) {
                stringBuilder.replace(matcher.start(5), matcher.end(5), Integer.toString(selfHeight));
            }
            if (oriWidth > selfWidth) {
                stringBuilder.replace(matcher.start(3), matcher.end(3), Integer.toString(selfWidth));
            }
            url = stringBuilder.toString();
        }
        return url;
    }

    // 空字符串返回0，解析失败返回默认值
    private static int parseIntOrDefault(String text, int defVal) {
        int ret;
        if (TextUtils.isEmpty(text)) {
            ret = 0;
        } else {
            try {
                ret = Integer.parseInt(text);
            } catch (Exception ex) {
                ret = defVal;
            }
        }
        return ret;
    }
}
