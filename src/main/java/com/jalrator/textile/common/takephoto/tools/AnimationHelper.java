/*
 * Button press feedback with one shared instance. The view scales to 80% over 100 ms, and its end
 * action scales it back to 100% over another 100 ms, for 200 ms in all.
 */
package com.jalrator.textile.common.takephoto.tools;

import android.view.View;

/**
 * The small press animation of the photo screen's buttons: the view shrinks a little and comes
 * back.
 */
public class AnimationHelper {
    private static final AnimationHelper INSTANCE = new AnimationHelper();

    public static AnimationHelper getInstance() {
        return INSTANCE;
    }

    public void animate(final View view) {
        view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100);
            }
        });
    }
}
