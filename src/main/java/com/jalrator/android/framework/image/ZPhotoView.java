/*
 * Shows one photo with its zoom and pan kept in a single Matrix, which onDraw applies to the
 * canvas before ZImageView draws. Pinch and double tap go through zoomBy, which clamps the scale
 * to 1x–3x, and drags post translations. Both paths end in keepInBounds, so the zoomed image
 * always covers the view. loadImage resets the matrix before loading.
 */
package com.jalrator.android.framework.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A full-screen photo: fitted to the view, loaded at up to the screen's size with an optional
 * thumbnail first, zoomed by pinch or double tap (1x to 3x) and panned while zoomed.
 */
public class ZPhotoView extends ZImageView {

    public interface OnPhotoTapListener {
        void onPhotoTap(ZPhotoView view);
    }

    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;
    private String uri;

    public ZPhotoView(Context context) {
        super(context);
        setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        setResize(metrics.widthPixels, metrics.heightPixels);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    photoTapListener.onPhotoTap(ZPhotoView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: above 1x the factor 1/scale returns to 1x, otherwise it
                // doubles, so 2.5x goes to 1x and 1x goes to 2x about the tap point.
                zoomBy(getScale() > 1f ? 1f / getScale() : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances point against the finger's movement, hence the negation; at 1x
                // keepInBounds undoes any drag.
                matrix.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                return true;
            }
        });
    }

    /**
     * Shows thumbnailUri (when given) until the image at uri has arrived; the zoom is reset.
     */
    public void loadImage(String uri, String thumbnailUri) {
        this.uri = uri;
        matrix.reset();
        if (TextUtils.isEmpty(uri)) {
            setImageUri(uri);
        } else {
            loadUri(Uri.parse(resolveUri(uri)),
                    TextUtils.isEmpty(thumbnailUri) ? null : Uri.parse(resolveUri(thumbnailUri)));
        }
    }

    /**
     * The uri given to loadImage.
     */
    public String getUri() {
        return uri;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    /**
     * Only the x scale is read; zoomBy always scales x and y by the same factor.
     */
    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the target scale and turns it back into a factor: at 2.5x a pinch of 1.5 targets
        // 3.75, which is clamped to 3 and applied as 1.2.
        float scale = Math.max(1f, Math.min(MAX_SCALE, getScale() * factor));
        factor = scale / getScale();
        matrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        invalidate();
    }

    /**
     * Moves the zoomed image so that it always covers the whole view.
     */
    private void keepInBounds() {
        // Maps the view's own rectangle through the matrix and shifts back any edge that moved
        // inward. Example: a mapped left edge at 30 moves the image 30 left, and a right edge at
        // width-20 moves it 20 right.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(rect);
        float dx = rect.left > 0 ? -rect.left : rect.right < getWidth() ? getWidth() - rect.right : 0;
        float dy = rect.top > 0 ? -rect.top : rect.bottom < getHeight() ? getHeight() - rect.bottom : 0;
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While zoomed, the pager around it must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // The scale detector sees every event; taps and drags reach the gesture detector only
        // while no pinch is in progress, so a pinch does not also pan.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consumes the event, so both detectors receive the whole gesture from ACTION_DOWN
        // on.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to the saved count keeps the matrix from affecting anything drawn after this
        // view.
        int saved = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
