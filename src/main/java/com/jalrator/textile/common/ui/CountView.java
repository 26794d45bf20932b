/*
 * Horizontal quantity picker. A text view shows an integer count that the minus and add buttons
 * step by one within [min, max]. The range defaults to 1 to 99, and the count starts at 1. Every
 * display refresh goes through updateCountText, which writes the number and then notifies the
 * optional change listener. At a bound, the button leaves the count unchanged and shows the
 * matching hint as a toast if one was set. Subclasses can swap the inflated layout through
 * getLayoutId, but that layout must contain tv_count, btn_minus and btn_add.
 */
package com.jalrator.textile.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.R;

public class CountView extends LinearLayout {

    int count = 1;
    int min = 1;
    int max = 99;

    TextView countText;

    CharSequence minHint;
    CharSequence maxHint;

    OnCountChangedListener countChangedListener;

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);

        // getLayoutId is called from this constructor, so a subclass override runs before that
        // subclass's own field initializers have run.
        View v = inflate(context, getLayoutId(), this);
        countText = (TextView) ViewUtil.findView(v, R.id.tv_count);

        View v1 = findViewById(R.id.btn_minus);
        v1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count == min) {
                    if (minHint != null) {
                        ToastUtil.show(getContext(), minHint);
                    }
                } else {
                    count--;
                    // Raises a count that sits below min back up to min: with min 1 and a count of
                    // 0 set through setCount, the decrement gives -1 and Math.max returns 1.
                    count = Math.max(min, count);
                    updateCountText();
                }
            }
        });
        v1 = findViewById(R.id.btn_add);
        v1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count == max) {
                    if (maxHint != null) {
                        ToastUtil.show(getContext(), maxHint);
                    }
                } else {
                    count++;
                    count = Math.min(max, count);
                    updateCountText();
                }
            }
        });

        // Shows the initial count. No listener can be attached yet, so nobody is notified here.
        updateCountText();
    }

    protected int getLayoutId() {
        return R.layout.count_view;
    }

    public void setOnCountChangedListener(OnCountChangedListener l) {
        countChangedListener = l;
    }

    /**
     * The stored minimum is floored at 0, so setMin(-3) stores 0.
     */
    public void setMin(int min) {
        this.min = Math.max(0, min);
        if (count < min) {
            count = min;
            updateCountText();
        }
    }

    public void setMax(int max) {
        // The maximum is capped at 99 and kept at least 1: setMax(150) stores 99 and setMax(0)
        // stores 1. A current count above the new maximum is lowered to it.
        this.max = Math.min(99, max);
        this.max = this.max > 0 ? this.max : 1;
        if (count > this.max) {
            count = this.max;
            updateCountText();
        }
    }

    public void setMinHint(CharSequence minHint) {
        this.minHint = minHint;
    }

    public void setMaxHint(CharSequence maxHint) {
        this.maxHint = maxHint;
    }

    public int getCount() {
        return count;
    }

    /**
     * Stores the value as given, with no range check, then refreshes the text and notifies the
     * listener.
     */
    public void setCount(int count) {
        this.count = count;
        updateCountText();
    }

    private void updateCountText() {
        countText.setText(Integer.toString(count));
        if (countChangedListener != null) {
            countChangedListener.onCountChanged(count);
        }
    }
}
