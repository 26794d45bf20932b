/*
 * Builds circular reveal animators. Builder collects the view, center and radii, which all default
 * to 0 when unset. create passes them to ViewAnimationUtils.createCircularReveal, available from
 * API 21.
 */
package com.jalrator.textile.common.tools.animation.view;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * 水纹扩散(circular reveal)动画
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

        /**
         * The only way to get a Builder, since its constructor is private.
         */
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

        public Animator create() {
            // Returns the animator without starting it; the caller calls start. For example,
            // center (0, 0) with start radius 0 and end radius hypot(width, height) reveals the
            // whole view from its top-left corner.
            return ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
        }
    }
}
