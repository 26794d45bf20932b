/*
 * Draws the source into dest flipped horizontally: the matrix scales x by -1 about the source's
 * vertical centre line, so a pixel at x lands at width minus x.
 */
package com.jalrator.android.framework.image.internal.processor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Mirrors the image left to right (zProcessor 3).
 */
public class MirrorPostprocessor extends BasePostprocessor {

    @Override
    public String getName() {
        return "MirrorPostprocessor";
    }

    @Override
    public void process(Bitmap dest, Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1, source.getWidth() / 2f, 0);
        new Canvas(dest).drawBitmap(source, matrix, null);
    }
}
