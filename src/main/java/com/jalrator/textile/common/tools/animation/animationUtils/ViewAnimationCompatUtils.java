/*
 * Builds a circular-reveal Animator by passing the target view, reveal center, and start and end
 * radii to the CircularRevealLayout builder, then returns the animator it creates.
 */
package com.jalrator.textile.common.tools.animation.animationUtils;

import android.animation.Animator;
import android.view.View;

import com.jalrator.textile.common.tools.animation.view.CircularRevealLayout;

public class ViewAnimationCompatUtils {

	public static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
		return CircularRevealLayout.Builder.with(view).setCenterX(centerX).setCenterY(centerY).setStartRadius(startRadius).setEndRadius(endRadius).create();
	}
}
