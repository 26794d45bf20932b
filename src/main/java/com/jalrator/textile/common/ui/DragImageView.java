/*
 * An image view that the user can drag inside its parent and that slides horizontally to the
 * nearer side of the parent on release. Touch handling uses raw screen coordinates. ACTION_DOWN
 * records the pointer, the parent's size and the time. ACTION_MOVE shifts the view by the pointer
 * delta, clamped to the parent bounds. ACTION_UP animates the view to x 0 or to the right edge.
 * The dragging flag and isStuckToEdge decide whether an event is consumed here or passed on to the
 * base class's touch handling.
 */
package com.jalrator.textile.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.jalrator.android.framework.image.ZImageView;

public class DragImageView extends ZImageView {
    private int viewWidth; // 父布局宽
    private int viewHeight; // 父布局高
    private int downX; // 触摸的x坐标
    private int downY; // 触摸的y坐标

    private long downTime = 0;

    private boolean dragging; //是否拖动了

    public DragImageView(Context context) {
        super(context);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                dragging = false;
                // 不允许父布局拦截子控件事件
                getParent().requestDisallowInterceptTouchEvent(true);

                downX = rawX;
                downY = rawY;
                if (getParent() != null) {
                    ViewGroup parentViewGroup = (ViewGroup) getParent();
                    // 父布局高度和宽度
                    viewHeight = parentViewGroup.getHeight();
                    viewWidth = parentViewGroup.getWidth();
                }
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // The parent size is known only if ACTION_DOWN found a laid-out parent; otherwise
                // the move is ignored and not counted as a drag.
                if (viewHeight > 0 && viewWidth != 0) {
                    dragging = true;
                    int offsetX = rawX - downX;
                    int offsetY = rawY - downY;
                    int offset = (int) Math.sqrt(offsetX * offsetX + offsetY * offsetY);

                    // A move event with no pointer change is not counted as dragging.
                    if (offset == 0) {
                        dragging = false;
                        break;
                    }

                    float newX = getX() + offsetX;
                    float newY = getY() + offsetY;
                    // Clamping keeps the whole view inside the parent. With a parent 1080 wide and
                    // a view 200 wide, x 900 plus a delta of 50 gives 950, which is cut to 880.
                    if (newX < 0) {
                        newX = 0;
                    } else if (newX > viewWidth - getWidth()) {
                        newX = viewWidth - getWidth();
                    }
                    if (newY < 0) {
                        newY = 0;
                    } else if (newY + getHeight() > viewHeight) {
                        newY = viewHeight - getHeight();
                    }
                    setX(newX);
                    setY(newY);

                    // The reference point moves with each event, so the next delta is measured
                    // from this event, not from the first touch.
                    downX = rawX;
                    downY = rawY;
                } else {
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                // A release within 500 ms of the press counts as a tap, not a drag, however far
                // the pointer moved.
                if (System.currentTimeMillis() - downTime < 500) {
                    dragging = false;
                }
                if (!isStuckToEdge()) {
                    setPressed(false);
                    // Compares the release's screen x with half the parent width. In a parent 1080
                    // wide, a release at 700 goes right, and xBy moves the view by 880 minus its
                    // current x.
                    if (rawX >= viewWidth / 2) {
                        animate()
                                .setInterpolator(new DecelerateInterpolator())
                                .setDuration(500)
                                .xBy(viewWidth - getWidth() - getX())
                                .start();
                    } else {
                        //靠近左边
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", new float[]{getX(), 0.0F});
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
        }
        // When the view rests at an edge and is not being dragged, the event goes to the base
        // class; otherwise it is consumed here.
        return isStuckToEdge() ? super.onTouchEvent(ev) : true;
    }

    private boolean isStuckToEdge() {
        // Uses exact float comparison, so this is true only when x sits precisely at 0 or at the
        // right limit, which the clamping and the end animations produce.
        return !dragging && (getX() == 0 || getX() == viewWidth - getWidth());
    }
}
