/*
 * Turns an EditText into a field with a clear icon on its right that appears only while the field
 * holds text. A TextWatcher calls refreshDeleteIcon after every edit, and that method swaps the
 * right compound drawable and reports an empty field to the DeleteListener. onTouchEvent checks
 * where a finger lifts against the icon's area, then either clears the text or passes the tap to
 * the listener.
 */
package com.jalrator.textile.common.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.jalrator.textile.common.R;

public class EditTextWithDelete extends EditText {
	private Drawable deleteDrawable;

	private DeleteListener deleteListener;

	public interface DeleteListener {
		void onDeleteClick();

		void onTextEmpty();
	}

	private Context context;

	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public EditTextWithDelete(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public EditTextWithDelete(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public EditTextWithDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		deleteDrawable = context.getResources().getDrawable(R.mipmap.ic_del_circle);
		addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshDeleteIcon();
			}
		});
		// Runs once at construction so that a field which already has text shows the icon; no
		// listener can be set yet, so onTextEmpty is not reported here.
		refreshDeleteIcon();
	}

	public void setImageDrawable(int resourceId) {
		deleteDrawable = context.getResources().getDrawable(resourceId);
		refreshDeleteIcon();
	}

	/**
	 * setCompoundDrawablesWithIntrinsicBounds also sets deleteDrawable's bounds to its intrinsic
	 * size, and onTouchEvent reads those bounds for the hit test.
	 */
	private void refreshDeleteIcon() {
		if (length() == 0) {
			if (deleteListener != null) {
				deleteListener.onTextEmpty();
			}
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else
			setCompoundDrawablesWithIntrinsicBounds(null, null, deleteDrawable,
					null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (deleteDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			// Horizontally the icon sits in the strip between the total right padding (padding,
			// drawable and drawable padding) and the plain right padding.
			boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight()))
					&& (x < (getWidth() - getPaddingRight()));

			Rect rect = deleteDrawable.getBounds();
			int height = rect.height();
			int y = (int) event.getY();
			// The icon is treated as vertically centred: in a 120px-high view with a 40px icon,
			// distance is 40, so only 40 < y < 80 counts.
			int distance = (getHeight() - height) / 2;
			boolean isInnerHeight = (y > distance) && (y < (distance + height));

			if (isInnerWidth && isInnerHeight) {
				if (deleteListener == null) {
					// Without a listener the tap clears the text, which fires the watcher and
					// hides the icon; with a listener, clearing is left to it.
					setText("");
				} else {
					deleteListener.onDeleteClick();
				}
			}
		}
		// Every event still reaches EditText, so focus and cursor handling keep working.
		return super.onTouchEvent(event);
	}
}
