/*
 * Paints a vertical linear gradient over the whole bitmap in place, from fully transparent black
 * at the top to black at alpha 0x80 at the bottom. The rectangle never goes past the gradient's
 * span, so CLAMP has no effect.
 */
package com.jalrator.android.framework.image.internal.processor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Shades the image (zProcessor 2) with a black gradient, clear at the top and half dark at the
 * bottom, so that text laid over its lower part stays readable.
 */
public class ShadowPostprocessor extends BasePostprocessor {

    @Override
    public String getName() {
        return "ShadowPostprocessor";
    }

    @Override
    public void process(Bitmap bitmap) {
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, 0, bitmap.getHeight(), 0x00000000, 0x80000000, Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
    }
}
