/*
 * Box-blurs the bitmap in place. process copies the pixels into an array, blur runs once along
 * rows into a second array and once along columns back into the first, and the result is written
 * back. Each pass averages a window of up to 2*radius+1 pixels on every channel, alpha included.
 */
package com.jalrator.android.framework.image.internal.processor;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.jalrator.android.framework.util.DensityUtil;

/**
 * Blurs the image (zProcessor 1) with a horizontal and a vertical box-blur pass whose radius is
 * 4dp on this device.
 */
public class BlurPostprocessor extends BasePostprocessor {
    private final int radius;

    public BlurPostprocessor(Context context) {
        // At least 1, so a conversion that rounds to 0 still blurs.
        radius = Math.max(1, DensityUtil.dip2px(context, 4));
    }

    @Override
    public String getName() {
        return "BlurPostprocessor";
    }

    @Override
    public void process(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        blur(pixels, out, w, h, 1, w);
        // The column pass reads the w*h array as w lines of length h: step w walks down one column
        // and lineStep 1 moves to the next column.
        blur(out, pixels, h, w, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Averages each pixel with its neighbours within radius along lines of length len, which
     * start lineStep apart and whose pixels lie step apart.
     */
    private void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                // The window is cut at the edges, for example radius 8 at i=0 averages pixels 0 to
                // 8, so n=9.
                int from = Math.max(0, i - radius), to = Math.min(len - 1, i + radius);
                for (int j = from; j <= to; j++) {
                    int c = in[start + j * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
