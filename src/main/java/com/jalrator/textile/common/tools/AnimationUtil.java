/*
 * View animation helpers reached through one lazily created shared instance. showViewWithAnimation
 * plays an animation resource and applies a chosen visibility when it ends. circularReveal grows a
 * circle from the view's center through ViewAnimationCompatUtils and shows the view first.
 */
package com.jalrator.textile.common.tools;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.AnimRes;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;

import com.jalrator.textile.common.tools.animation.animationUtils.ViewAnimationCompatUtils;

public class AnimationUtil {

    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static AnimationUtil instance;
    private final BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private final OvershootInterpolator overshootInterpolator = new OvershootInterpolator();

    public static AnimationUtil getInstance() {
        if (instance == null) {
            instance = new AnimationUtil();
        }
        return instance;
    }


    /**
     * 播放动画，结束后设置View的可见性
     *
     * @param visibility 设置为 View.VISIBLE 或者 View.GONE
     */
    public void showViewWithAnimation(Context context, View view, @AnimRes int animResId, final int visibility) {

        Animation falshAnimation = AnimationUtils.loadAnimation(context, animResId);
        view.startAnimation(falshAnimation);
        // The view is made visible at the start so the animation shows even from GONE. The final
        // visibility is applied in onAnimationEnd, so passing View.GONE gives a show-then-hide
        // effect.
        view.setVisibility(View.VISIBLE);
        falshAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });

    }


    /**
     * 根据位置来实现水纹扩散效果
     */
    public void circularReveal(View view, Animator.AnimatorListener animationListener) {

        // The center uses the view's left, right, top and bottom, which are positions inside its
        // parent. For example, left 100 and right 300 give cx 200.
        int cx = (view.getLeft() + view.getRight()) / 2;
        int cy = (view.getTop() + view.getBottom()) / 2;

        float startRadius = 0f;
        // The end radius is the larger side: a 200 by 400 view gives 400.
        float endRadius = (float) Math.max(view.getWidth(), view.getHeight());


        Animator anim = ViewAnimationCompatUtils.createCircularReveal(view, cx, cy, startRadius, endRadius);
        // The reveal lasts 1000 ms and speeds up as it grows.
        anim.setDuration(1000);
        anim.setInterpolator(new AccelerateInterpolator());

        if (animationListener != null) {
            anim.addListener(animationListener);
        }

        // The view is set visible just before start so the reveal has something to show. An
        // optional listener, added above, receives the end event.
        view.setVisibility(View.VISIBLE);
        anim.start();

    }

}
