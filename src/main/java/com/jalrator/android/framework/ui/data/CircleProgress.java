/*
 * Draws a stroked arc whose length follows a 0 to 100 progress value, and can spin it with a
 * rotate animation; PTRContainer's header drives it from the pull distance.
 */
package com.jalrator.android.framework.ui.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalrator.android.framework.R;
import com.jalrator.android.framework.util.DensityUtil;

public class CircleProgress extends View {
    /**
     * Percentage used for the arc sweep; setProgress caps anything above 100.
     */
    int    progress = 0;
    Paint paint    = new Paint();
    int strokeWidth;

    public CircleProgress(final Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);

        // 2 dp in pixels. It is also used as the inset of the arc so the stroke is not clipped at
        // the view edges.
        strokeWidth = DensityUtil.dip2px(context, 2.0F);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setProgress(int progress) {
        // Example: 150 is stored as 100; the view is redrawn in either case.
        this.progress = progress > 100 ? 100 : progress;
        invalidate();
    }

    private int getProgressColor(int progress) {
        // Darker grey once full, lighter grey while partial.
        return progress == 100 ? 0xFF565758 : 0xFF999999;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx    = getWidth();
        int cy    = getHeight();
        paint.setColor(getProgressColor(progress));
        // The sweep starts at 0 degrees (three o'clock), runs clockwise and reaches at most 270.
        // Integer maths truncates it: progress 50 gives 135 and 33 gives 89.
        canvas.drawArc(new RectF(strokeWidth, strokeWidth, cx - strokeWidth, cy - strokeWidth), 0, 270 * progress / 100, false, paint);
    }

    public void startSpin() {
        // The rotation comes from the R.anim.rotate resource, and stopSpin clears it.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        startAnimation(animation);
    }

    public void stopSpin() {
        clearAnimation();
    }
}
