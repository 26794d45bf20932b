/*
 * Abstract view holding a page count and current position for subclasses to draw. setCount
 * requests layout and hides the indicator, still taking its space, unless there are at least two
 * pages; setPosition only triggers a redraw.
 */
package com.jalrator.android.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class Indicator extends View {

	private int count;
	private int position;
	
	public Indicator(Context context) {
		super(context);
	}

	public Indicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(final int count) {
		this.count = count;
		requestLayout();
		setVisibility( count > 1 ? VISIBLE : INVISIBLE);
	}
	
	public void setPosition(final int position) {
		this.position = position;
		invalidate();
	}

	public int getCount() {
		return count;
	}

	public int getPosition() {
		return position;
	}
	
}
