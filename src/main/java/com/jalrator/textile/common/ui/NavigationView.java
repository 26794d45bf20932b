/*
 * Lays out a list of items as rows of equal-width cells, each made from navigation_item with an
 * icon and a title. Subclasses supply each item's title and icon and handle clicks. bind rebuilds
 * every row from the data. onClick finds the item again through the tag that createItemView stored
 * on the view. setRedDotStatus later toggles each cell's red dot by its flat position.
 */
package com.jalrator.textile.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.textile.common.R;

import java.util.ArrayList;

/**
 * 标准导航栏控件, 可多行
 */
public abstract class NavigationView<T> extends LinearLayout implements View.OnClickListener, Bindable<ArrayList<T>> {
	/**
	 * 最大列数
	 */
	private int maxColumn = Integer.MAX_VALUE;

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int padding = DensityUtil.dip2px(context, 4);
		setPadding(padding, padding, padding, padding);
	}

	public void setMaxColumn(int maxColumn) {
		this.maxColumn = maxColumn;
	}

	@Override
	public void bind(ArrayList<T> data) {
		// Old rows are always removed first, so a null list leaves the view empty.
		removeAllViews();
		if (data == null) {
			return;
		}
		int size = data.size();
		// Rounds up: 7 items with maxColumn 4 give 2 rows; with the default maxColumn, any
		// non-empty list fits in one row.
		int rowCount = size / maxColumn + (size % maxColumn == 0 ? 0 : 1);
		int columnCount;
		// A single row is spread over exactly its item count, so 3 items each take a third.
		// Multi-row grids keep maxColumn columns, so 7 items put 3 cells in the second row and
		// leave a quarter of it empty.
		if (rowCount == 1) {
			columnCount = size;
		} else {
			columnCount = maxColumn;
		}

		for (int i = 0; i < rowCount; ++i) {
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(HORIZONTAL);

			// 如果一行显示不满会有空白, 所以用总权重
			layout.setWeightSum(columnCount);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// 第一行不需要上边间距
			if (i > 0) {
				params.topMargin = DensityUtil.dip2px(getContext(), 12);
			}
			addView(layout, params);
			for (int j = 0; j < columnCount; j++) {
				// Row-major position; the break stops a partial last row.
				int index = i * columnCount + j;
				if (index >= size) {
					break;
				}
				T item = data.get(index);
				layout.addView(createItemView(item));
			}
		}
	}

	protected abstract void onItemClicked(T item);

	@Override
	public void onClick(View view) {
		@SuppressWarnings("unchecked")
		T item = (T) view.getTag();
		onItemClicked(item);
	}

	private View createItemView(T item) {
		View view = View.inflate(getContext(), R.layout.navigation_item, null);
		ZImageView icon = (ZImageView) view.findViewById(android.R.id.icon);
		TextView title = (TextView) view.findViewById(android.R.id.title);
		title.setText(getItemTitle(item));

		icon.setImageUri(getItemIcon(item));
		icon.setPlaceholder(R.drawable.bg_default);

		LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		view.setLayoutParams(params);

		view.setOnClickListener(this);
		// The tag is what onClick casts back to T, so it must be the item itself.
		view.setTag(item);
		return view;
	}

	protected abstract String getItemTitle(T item);

	protected abstract String getItemIcon(T item);

	/**
	 * Posts one task per existing cell to the main thread; each task looks up its row again when
	 * it runs.
	 */
	public void setRedDotStatus(final ArrayList<Boolean> statuses) {
		for (int i = 0; i < getChildCount(); i++) {
			final int rowIndex = i;
			ViewGroup row = (ViewGroup) getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				final int column = j;
				TaskUtil.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						ViewGroup row = (ViewGroup) getChildAt(rowIndex);
						// Flat position computed with maxColumn, the same as bind for multi-row
						// grids; statuses needs an entry at each such index, and a null list hides
						// every dot.
						int index = rowIndex * maxColumn + column;
						boolean visible = statuses != null && statuses.get(index);
						row.getChildAt(column).findViewById(R.id.red_dot).setVisibility(
								visible ? VISIBLE : GONE
						);
					}
				});
			}
		}
	}
}
