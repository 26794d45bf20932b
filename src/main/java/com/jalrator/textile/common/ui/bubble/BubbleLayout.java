package com.jalrator.textile.common.ui.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * A rounded box in one colour with an arrow on its top edge; the children sit inside the box.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private ArrowDirection arrowDirection = ArrowDirection.TOP;
    private float arrowHeight;
    private float arrowWidth;
    private float arrowPosition;
    private float cornersRadius;

    public BubbleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        invalidate();
    }

    /** The arrow's height, which is also the room kept free above the children. */
    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        setPadding(0, (int) arrowHeight, 0, 0);
    }

    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        invalidate();
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setCornersRadius(float cornersRadius) {
        this.cornersRadius = cornersRadius;
        invalidate();
    }

    /** The distance from the left edge to the arrow's left side. */
    public void setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        box.set(0, arrowHeight, getWidth(), getHeight());
        path.addRoundRect(box, cornersRadius, cornersRadius, Path.Direction.CW);
        if (arrowDirection == ArrowDirection.TOP) {
            path.moveTo(arrowPosition, arrowHeight);
            path.lineTo(arrowPosition + arrowWidth / 2, 0);
            path.lineTo(arrowPosition + arrowWidth, arrowHeight);
            path.close();
        }
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
