/*
 * A draggable floating image that shows the bound bean's picture, follows the finger while
 * dragged, and on release slides to the nearer side edge. Once there it tucks partly off-screen at
 * half opacity. A tap on a free image opens the bean's link and docks it on its current side,
 * while a tap on a docked image brings it fully back at full opacity. The touch and click
 * listeners share the docked and dockedLeft flags. While docked, the touch listener declines
 * events so only clicks get through, and dragging works again only after un-docking.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.pririvel.textile.shoppingmall.model.home.RedPacketBean;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.router.RouterHelper;

public class RedPacketImageView extends ZImageView implements Bindable<RedPacketBean> {

    /**
     * Previous action seen by the touch listener; on ACTION_UP it separates a tap (last action
     * DOWN) from the end of a drag (last action MOVE). -1 matches no action.
     */
    int lastAction = -1;
    public AccelerateInterpolator edgeInterpolator = new AccelerateInterpolator();
    /**
     * Side of the last dock; read by the click handler and by the dock-end animation to pick the
     * edge.
     */
    boolean dockedLeft = true;
    /**
     * True from dock() until the next tap un-docks the view; while true, touches are not handled
     * as drags.
     */
    boolean docked = false;
    /**
     * Width captured on the first drag and reused; 0 means not yet measured.
     */
    private int cachedWidth = 0;
    int screenWidth;
    int screenHeight;
    int edgeMargin;

    public RedPacketImageView(Context context) {
        this(context, null);
    }

    public RedPacketImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = DensityUtil.getScreenWidth(context);
        screenHeight = DensityUtil.getScreenHeight(context);
        // Vertical keep-out band for dragging: the finger must be more than 50dp below the top and
        // more than 150dp above the bottom.
        edgeMargin = DensityUtil.dip2px(context ,50f);
    }

    @Override
    public void bind(final RedPacketBean data) {
        setImageUri(data.imgurl);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (docked) {
                    //back
                    docked = false;
                    if (dockedLeft) {
                        animate().x(0).setInterpolator(edgeInterpolator).alpha(1)
                                .setDuration(300).setListener(null);
                    } else {
                        // Aligns the view's right edge with the screen's, e.g. 1080 px screen and
                        // 150 px view gives x = 930.
                        animate().x(screenWidth - getWidth()).setInterpolator(edgeInterpolator).alpha(1)
                                .setDuration(300).setListener(null);
                    }
                } else {
                    // Opens the link first, then slides the view aside on the side it already
                    // sits.
                    Router.openUri(getContext(), RouterHelper.remapLegacyUri(data.href));
                    dock(dockedLeft);
                }
            }
        });
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (docked) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP: {

                        // This listener consumes every event, so the view's own click detection
                        // never runs and a tap (DOWN then UP) must fire the click by hand.
                        if (lastAction != MotionEvent.ACTION_MOVE) {
                            performClick();
                        } else {
                            // Docks toward the release point, e.g. on a 1080 px screen rawX 500 <
                            // 540 docks left.
                            dock(((int) event.getRawX()) < screenWidth / 2);
                        }
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        //move
                        final int y;
                        final int x;
                        final int rawX = (int) event.getRawX();
                        final int rawY = (int) event.getRawY();
                        int w = getViewWidth();
                        // Centres the view horizontally under the finger and lifts it one width
                        // above it, e.g. w = 150 and finger at (600, 800) gives x = 525, y = 650.
                        x = rawX - w / 2;
                        y = rawY - w;
                        // Moves inside the keep-out band are dropped, so the view stays where it
                        // last was.
                        if (rawY > edgeMargin && rawY < screenHeight - edgeMargin * 3) {
                            // Zero duration and no interpolator make the view jump with the
                            // finger; the null listener keeps the dock-end listener from firing.
                            animate().x(x)
                                .y(y)
                                .setInterpolator(null)
                                .setDuration(0)
                                .setStartDelay(0)
                                .setListener(null);
                        }
                    }
                    break;
                }
                lastAction = event.getAction();
                // Returning true keeps MOVE and UP events coming after DOWN.
                return true;
            }
        });
    }

    /**
     * Slides to the edge after a 200 ms delay, and the listener then tucks it further out. docked
     * is set at once, so touches are ignored during the animation too.
     */
    private void dock(boolean isLeft) {
        if (isLeft) {
            dockedLeft = true;
            animate().x(0)
                    .setInterpolator(edgeInterpolator)
                    .setDuration(300)
                    .setStartDelay(200)
                    .setListener(dockAnimationListener);
        } else {
            dockedLeft = false;
            animate().x(screenWidth - getWidth())
                    .setInterpolator(edgeInterpolator)
                    .setDuration(300)
                    .setStartDelay(200)
                    .setListener(dockAnimationListener);
        }
        docked = true;
    }

    private int getViewWidth() {
        if (cachedWidth == 0) {
            cachedWidth = getWidth();
        }
        return cachedWidth;
    }

    private Animator.AnimatorListener dockAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Pushes the view 20dp past the edge so part of it is hidden while it fades to half
            // opacity.
            final int margin = DensityUtil.dip2px(getContext(), 20f);
            if (dockedLeft) {
                animate().x(-margin)
                        .alpha(0.5f)
                        .setDuration(300)
                        .setStartDelay(0)
                        .setInterpolator(edgeInterpolator)
                        .setListener(null);
            } else {
                animate().x(screenWidth - getWidth() + margin)
                        .alpha(0.5f)
                        .setDuration(300)
                        .setStartDelay(0)
                        .setInterpolator(edgeInterpolator)
                        .setListener(null);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
}
