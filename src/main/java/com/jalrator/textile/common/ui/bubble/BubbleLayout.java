/*
 * FrameLayout that paints its own bubble: a rounded rectangle starting arrowHeight below the top,
 * with an upward triangle above it. Each setter stores its value and invalidates. setArrowHeight
 * also sets the top padding so children sit below the arrow.
 */
package com.jalrator.textile.common.ui.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * 气泡: 圆角矩形加一个朝上的箭头, 箭头左边缘在 arrowPosition 处
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();
    /**
     * Only read in setArrowHeight for the padding; onDraw always draws an upward arrow.
     */
    private ArrowDirection arrowDirection = ArrowDirection.TOP;
    private int arrowHeight;
    private float arrowWidth;
    private int arrowPosition;
    private int cornersRadius;

    public BubbleLayout(Context context) {
        super(context);
        // A FrameLayout skips onDraw by default; this turns it on.
        setWillNotDraw(false);
    }

    public void setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        invalidate();
    }

    public void setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
        // Uses the current direction, so set it before the height. It also resets the other three
        // paddings to 0.
        setPadding(0, arrowDirection == ArrowDirection.TOP ? arrowHeight : 0, 0, 0);
        invalidate();
    }

    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        invalidate();
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setCornersRadius(int cornersRadius) {
        this.cornersRadius = cornersRadius;
        invalidate();
    }

    public void setArrowPosition(int arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The body starts below the arrow strip and fills the rest of the view.
        body.set(0, arrowHeight, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(body, cornersRadius, cornersRadius, Path.Direction.CW);
        // The triangle's base runs from arrowPosition to arrowPosition + arrowWidth at y =
        // arrowHeight, with its tip centred at y = 0. For example, position 20, width 16 and
        // height 8 give (20, 8), (28, 0), (36, 8).
        path.moveTo(arrowPosition, arrowHeight);
        path.lineTo(arrowPosition + arrowWidth / 2, 0);
        path.lineTo(arrowPosition + arrowWidth, arrowHeight);
        path.close();
        // The bubble is painted in onDraw, so children, drawn afterwards, appear on top of it.
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
