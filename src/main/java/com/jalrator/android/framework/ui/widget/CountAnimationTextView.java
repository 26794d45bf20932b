/*
 * Runs a one-second float ValueAnimator between two values and writes each frame's value into the
 * text through the current DecimalFormat.
 */
package com.jalrator.android.framework.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.text.DecimalFormat;

/**
 * Shows a number that counts from one value to another, written with its DecimalFormat.
 */
public class CountAnimationTextView extends AppCompatTextView {

    private static final long DURATION = 1000;
    /**
     * By default two decimals: 3.14159 shows as 3.14 and 2 as 2.00.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private ValueAnimator animator;

    public CountAnimationTextView(Context context) {
        this(context, null);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDecimalFormat(DecimalFormat decimalFormat) {
        this.decimalFormat = decimalFormat;
    }

    public void animateNumber(float from, float to) {
        if (animator != null) {
            // Cancelling the earlier animation keeps two animators from writing the text in turn.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The format field is read on every frame, so setDecimalFormat during a run
                // changes the frames that remain.
                setText(decimalFormat.format(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
