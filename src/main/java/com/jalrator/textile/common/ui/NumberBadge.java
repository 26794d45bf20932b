/*
 * White centred count bubble that hides itself at zero or less, shows "99+" from 100 up, and keeps
 * a fixed 16dp height with a width no smaller than that height.
 */
package com.jalrator.textile.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.textile.common.R;

/**
 * 数字气泡
 */
public class NumberBadge extends TextView {
	public NumberBadge(Context context) {
		this(context, null);
	}

	public NumberBadge(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.number_badge_bg);
		setTextColor(0xffffffff);
		setGravity(Gravity.CENTER);
		int padding = DensityUtil.dip2px(getContext(), 2);
		setPadding(padding, 0, padding, 0);
		// Starts hidden, because 0 is not above zero.
		setNumber(0);
	}

	public void setNumber(int number) {
		setText(number < 100 ? Integer.toString(number) : "99+");
		setVisibility(number > 0 ? VISIBLE : GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = DensityUtil.dip2px(getContext(), 16);
		int width = this.measureWidth(widthMeasureSpec);

		// 保持高度为16dp
		setMeasuredDimension(width < height ? height : width, height);
	}

	/**
	 * EXACTLY uses the given size; otherwise the width is the text width plus left and right
	 * padding, capped by the limit under AT_MOST.
	 */
	private int measureWidth(int measureSpec) {
		int result;

		int mode = View.MeasureSpec.getMode(measureSpec);
		int size = View.MeasureSpec.getSize(measureSpec);
		if (mode == View.MeasureSpec.EXACTLY) {
			result = size;
		} else {
			int textLength = (int) this.getPaint().measureText(this.getText().toString()) + this.getPaddingLeft() + this.getPaddingRight();
			if (mode == View.MeasureSpec.AT_MOST) {
				result = Math.min(textLength, size);
			} else {
				result = textLength;
			}
		}
		return result;
	}
}
