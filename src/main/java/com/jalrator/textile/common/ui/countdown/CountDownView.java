/*
 * Shows an hours, minutes and seconds countdown in three text views separated by two dot views,
 * inflated from a layout that subclasses can replace through getLayout. startCountDown builds a
 * CountDownLogic timer whose callback writes two-digit values into the views and, at zero, stops
 * and clears the timer and calls the finish listener. The timer is stopped when the view leaves
 * the window and started again when it is attached. The countDownLogic field is the state that the
 * start, finish and lifecycle paths share.
 */
package com.jalrator.textile.common.ui.countdown;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.R;
import com.jalrator.textile.common.tools.CountDownLogic;

/**
 * 倒计时，定时提醒
 */
public class CountDownView extends LinearLayout {

    public TextView hourView;
    public TextView minuteView;
    public TextView secondView;
    public TextView dotOneView;
    public TextView dotTwoView;

    /**
     * Holds the running timer, or null before any start, after a finish and after a non-positive
     * start.
     */
    CountDownLogic countDownLogic;
    private CountDownFinishListener finishListener;

    /**
     * The layout from getLayout is expected to contain all five ids, because each found view is
     * cast to TextView.
     */
    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, getLayout(), this);
        hourView = (TextView) ViewUtil.findView(this, R.id.count_down_tv_hour);
        minuteView = (TextView) ViewUtil.findView(this, R.id.count_down_tv_minute);
        secondView = (TextView) ViewUtil.findView(this, R.id.count_down_tv_second);
        dotOneView = (TextView) ViewUtil.findView(this, R.id.count_down_dot_one);
        dotTwoView = (TextView) ViewUtil.findView(this, R.id.count_down_dot_two);
    }

    /**
     * This runs from the constructor before a subclass's own fields are initialised, so an
     * override must not depend on them.
     */
    protected int getLayout() {
        return R.layout.count_down_view;
    }

    public void setCountDownFinishListener(CountDownFinishListener finishListener){
        this.finishListener = finishListener;
    }

    /**
     * Uses time since boot as the start point, which wall-clock changes do not move.
     */
    public void setCountDown(long duration) {
        startCountDown(duration, SystemClock.elapsedRealtime());
    }

    /**
     * @param duration   倒计时时长
     * @param systemTime 系统的开机时长（毫秒）
     */
    public void startCountDown(long duration, long systemTime) {
        // Both values must be positive. setCountDown(0) takes the else branch, which shows
        // 00:00:00 and calls onFinish at once without starting a timer.
        if (duration > 0 && systemTime > 0) {
            // Stops any earlier timer so two callbacks never write to the same views.
            if (countDownLogic != null) {
                countDownLogic.stop();
            }
            countDownLogic = new CountDownLogic(duration).setStartTime(systemTime).setCallback(new CountDownLogic.Callback() {
                @Override
                public void onDhmsChanged(int day, int hour, int minute, int second) {
                    // The timer is cleared when it finishes so that onAttachedToWindow does not
                    // start a finished countdown again.
                    // At zero the timer stops here; onHmsChanged, called next, shows the zeros and
                    // calls the finish listener once.
                    if (day == 0 && hour == 0 && minute == 0 && second == 0) {
                        if (countDownLogic != null) {
                            countDownLogic.stop();
                            countDownLogic = null;
                        }
                    }
                }

                @Override
                public void onHmsChanged(int hour, int minute, int second) {
                    // The format pads to two digits, so 5 shows as "05", while values of 100 or
                    // more keep all their digits.
                    hourView.setText(String.format("%02d", hour));
                    minuteView.setText(String.format("%02d", minute));
                    secondView.setText(String.format("%02d", second));
                    // The finish listener is called from this callback rather than from
                    // onDhmsChanged, so the zeros are already on screen when it runs.
                    if (hour == 0 && minute == 0 && second == 0) {
                        if (countDownLogic != null) {
                            countDownLogic.stop();
                            countDownLogic = null;
                        }
                        if(finishListener != null){
                            finishListener.onFinish();
                        }
                    }
                }
            });
            countDownLogic.start();
        } else {
            if (countDownLogic != null) {
                countDownLogic.stop();
                countDownLogic = null;
            }
            hourView.setText(String.format("%02d", 0));
            minuteView.setText(String.format("%02d", 0));
            secondView.setText(String.format("%02d", 0));
            if(finishListener != null){
                finishListener.onFinish();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a countdown that was stopped on detach; a finished one was set to null and is
        // not started again.
        if (countDownLogic != null) {
            countDownLogic.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it no longer updates views that are off screen; the object is kept
        // for onAttachedToWindow.
        if (countDownLogic != null) {
            countDownLogic.stop();
        }
        super.onDetachedFromWindow();
    }

    public interface CountDownFinishListener{
        void onFinish();
    }
}
