package com.jalrator.textile.common.tools.animation.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Builds the animator of a circle that grows or shrinks around a point of a view, revealing or
 * hiding it.
 */
public class CircularRevealLayout {

    public static class Builder {
        private final View view;
        private int centerX;
        private int centerY;
        private float startRadius;
        private float endRadius;

        private Builder(View view) {
            this.view = view;
        }

        public static Builder with(View view) {
            return new Builder(view);
        }

        public Builder setCenterX(int centerX) {
            this.centerX = centerX;
            return this;
        }

        public Builder setCenterY(int centerY) {
            this.centerY = centerY;
            return this;
        }

        public Builder setStartRadius(float startRadius) {
            this.startRadius = startRadius;
            return this;
        }

        public Builder setEndRadius(float endRadius) {
            this.endRadius = endRadius;
            return this;
        }

        /**
         * Before Android 5.0, which has no clip animation, the view fades instead: in when the
         * circle grows, out when it shrinks.
         */
        public Animator create() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
            }
            ValueAnimator animator = ValueAnimator.ofFloat(startRadius < endRadius ? 0f : 1f, startRadius < endRadius ? 1f : 0f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    view.setAlpha((Float) animation.getAnimatedValue());
                }
            });
            return animator;
        }
    }
}
