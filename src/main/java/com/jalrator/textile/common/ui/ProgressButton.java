/*
 * Download button that paints a progress fill behind its label and turns into an install button
 * when progress reaches max. setProgress stores the value, updates the label when progress numbers
 * are enabled, switches to the background track and asks for a redraw. onDraw paints the fill in
 * proportion to progress and, on reaching max, restores the normal pressed/normal background, sets
 * finished and notifies OnStateListener. Once finished is set, setProgress changes nothing until
 * setFinish(false).
 */
package com.jalrator.textile.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.jalrator.textile.common.R;

public class ProgressButton extends Button {
	/**
	 * 当前进度
	 */
	private int progress;

	/**
	 * 最小值
	 */
	private int min = 0;
	/**
	 * 最大值
	 */
	private int max = 100;

	/**
	 * 正在下载ProgressDrawable
	 *
	 */
	private GradientDrawable progressDrawable;
	/**
	 * 等待下载ProgressDrawable
	 *
	 */
	private GradientDrawable progressBgDrawable;

	/**
	 * Background for the idle and finished states: a pressed entry and a default entry.
	 */
	private StateListDrawable stateDrawable;

	/**
	 * Set by initAttrs but never read.
	 */
	private boolean started;
	private boolean finished;
	private boolean showProgressNum;
	/**
	 * 按钮圆角弧
	 */
	private float cornerRadius;


	private OnStateListener stateListener;

	interface OnStateListener {
		void onFinish();
	}

	public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}

	public ProgressButton(Context context) {
		this(context, null);
	}


	// 初始化自定义属性
	private void initAttrs(Context context, AttributeSet attrs) {
		stateDrawable = new StateListDrawable();
		// mutate() gives each button its own drawable state, so the colour and corner changes
		// below stay local to this button.
		progressDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.rect_progress).mutate();
		progressBgDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.rect_progressbg).mutate();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.progressbutton);

		try {
			cornerRadius = a.getDimension(R.styleable.progressbutton_progressbutton_buttonCornerRadius, 0f);
			showProgressNum = a.getBoolean(R.styleable.progressbutton_progressbutton_showProgressNum, true);

			// The pressed entry must come before the empty state set, because a StateListDrawable
			// uses the first entry that matches, and an empty set matches every state.
			stateDrawable.addState(new int[]{android.R.attr.state_pressed},
					createPressedDrawable(a));
			stateDrawable.addState(new int[]{}, createNormalDrawable(a));

			int progressColor = getResources().getColor(R.color.common_orange);
			int progressColor1 = a
					.getColor(R.styleable.progressbutton_progressbutton_progressColor, progressColor);
			progressDrawable.setColor(progressColor1);

			int progressBgColor = getResources().getColor(R.color.progress_bg);
			int progressBgColor1 = a
					.getColor(R.styleable.progressbutton_progressbutton_progressBgColor, progressBgColor);
			progressBgDrawable.setColor(progressBgColor1);
		} finally {
			// The TypedArray is returned even if a lookup throws.
			a.recycle();
		}
		finished = false;
		started = false;
		progressDrawable.setCornerRadius(cornerRadius);
		progressBgDrawable.setCornerRadius(cornerRadius);
		// Until the first setProgress, the button shows the state list.
		setBackgroundCompat(stateDrawable);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Fill width is progress / max of the measured width: at 40 of 100 on a 300px button it is
		// 120px. The fill is drawn before super.onDraw so the label stays on top.
		if (progress > min && progress <= max && !finished) {
			float ratio = (float) getProgress() / (float) max;
			float fraction = ratio * (float) this.getMeasuredWidth();
			progressDrawable.setBounds(0, 0, (int) fraction, this.getMeasuredHeight());
			progressDrawable.draw(canvas);

			// Completion is detected while drawing, so the finish switch happens on the frame
			// after progress reaches max. The listener runs on the drawing pass.
			if (progress >= max) {
				setText("安装");
				setBackgroundCompat(stateDrawable);
				finished = true;
				if (stateListener != null) {
					stateListener.onFinish();
				}
			}
		}
		super.onDraw(canvas);

	}

	// 设置进度
	public void setProgress(int progress) {
		if (!finished) {
			this.progress = progress;
			if (showProgressNum) {
				// Label shows the downloading text followed by the number and " %".
				setText("下载中......" + this.progress + " %");
			}
			// Swaps to the track background; the fill itself is drawn in onDraw.
			setBackgroundCompat(progressBgDrawable);
			this.invalidate();
		}
	}

	public int getProgress() {
		return this.progress;
	}

	/**
	 * Clearing finished lets setProgress and the fill drawing work again.
	 */
	public void setFinish(boolean finished) {
		this.finished = finished;
		invalidate();
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * Setting a background can replace the view's padding with the drawable's padding, so the old
	 * padding is read first and restored afterwards.
	 */
	private void setBackgroundCompat(Drawable drawable) {
		int pL = getPaddingLeft();
		int pT = getPaddingTop();
		int pR = getPaddingRight();
		int pB = getPaddingBottom();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(drawable);
		} else {
			setBackgroundDrawable(drawable);
		}
		setPadding(pL, pT, pR, pB);
	}

	// 创建按钮默认状态的drawable
	private Drawable createNormalDrawable(TypedArray a) {
		GradientDrawable normalDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.rect_normal).mutate();
		normalDrawable.setCornerRadius(cornerRadius);
		int normalColor = getResources().getColor(R.color.common_bg);
		normalColor = a.getColor(R.styleable.progressbutton_progressbutton_buttonNormalColor,
				normalColor);
		normalDrawable.setColor(normalColor);
		return normalDrawable;
	}

	// 创建按钮按压状态的drawable
	private Drawable createPressedDrawable(TypedArray a) {
		GradientDrawable pressDrawable =(GradientDrawable) getResources().getDrawable(R.drawable.rect_pressed).mutate();
		pressDrawable.setCornerRadius(cornerRadius);
		int pressedColor = getResources().getColor(R.color.common_bg_highlight);
		pressedColor = a.getColor(R.styleable.progressbutton_progressbutton_buttonPressedColor,
				pressedColor);
		pressDrawable.setColor(pressedColor);
		return pressDrawable;
	}


	public void setOnStateListener(OnStateListener listener) {
		this.stateListener = listener;
	}

	/**
	 * true switches to the install state at once and notifies the listener; false does nothing.
	 */
	public void setUpdateStatus(boolean status) {
		if (status) {
			setText("安装");
			setBackgroundCompat(stateDrawable);
			finished = status;
			if (stateListener != null) {
				stateListener.onFinish();
			}
		}
	}
}
