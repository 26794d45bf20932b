/*
 * Builds a fixed grid inside a vertical LinearLayout from an Adapter that gives the item count,
 * the column count and a view for each position. Rows are horizontal LinearLayouts whose weight
 * sum equals the column count, and ViewUtil adds optional divider bars between rows and between
 * cells. The grid is built only inside setAdapter, so line colour, width and divider flags must be
 * set beforehand.
 */
package com.jalrator.textile.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.R;

public class SimpleGridView extends LinearLayout {
	/**
	 * 0 means the default line_color resource is used.
	 */
	int lineColorResId;
	int lineWidth = 2;
	// 是否绘制水平线
	boolean drawHorizontalLine;
	// 是否绘制垂直线
	boolean drawVerticalLine;

	Adapter adapter;
	OnItemClickListener itemClickListener;

	/**
	 * Created views indexed by position, so itemViews[i] is the view for adapter position i.
	 */
	View[] itemViews;

	public interface Adapter {
		int getCount();

		int getColumnCount();

		View getView(Context context, int position);
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public SimpleGridView(Context context) {
		this(context, null);
	}

	public SimpleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setLineColorResId(int lineColorResId) {
		this.lineColorResId = lineColorResId;
	}

	public void setLineWidth(int width) {
		this.lineWidth = width;
	}

	public void setDrawDivider(boolean draw) {
		this.drawHorizontalLine = draw;
		this.drawVerticalLine = draw;
	}

	public void setDrawHorizontalLine(boolean draw) {
		this.drawHorizontalLine = draw;
	}

	public void setDrawVerticalLine(boolean draw) {
		this.drawVerticalLine = draw;
	}

	/**
	 * A null adapter leaves the existing views in place.
	 */
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		if (adapter != null)
			buildGrid();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Read from the current adapter, so it can differ from what was last built if the adapter's
	 * count changed.
	 */
	public int getGridCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private void buildGrid() {
		removeAllViews();

		int count = adapter.getCount();
		int columns = adapter.getColumnCount();
		// Columns must be above zero; for example 5 items in 3 columns give 1 + 1 = 2 rows.
		int rows = count / columns + (count % columns == 0 ? 0 : 1);

		itemViews = new View[count];

		// A horizontal bar goes before every row except the first, so bars appear only between
		// rows.
		for (int row = 0; row < rows; row ++) {
			// 水平分割线
			if (drawHorizontalLine && row > 0)
				ViewUtil.addColorBar(this, getResources().getColor(lineColorResId > 0 ? lineColorResId : R.color.line_color),
						lineWidth);

			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.HORIZONTAL);
			// A short last row keeps empty space rather than stretching: with 5 items and 3
			// columns, the second row's 2 cells each take one third.
			layout.setWeightSum(columns);
			addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			for (int column = 0; column < columns; column ++) {
				// 列占用格子序号
				int index = row * columns + column;
				if (index >= count)
					break;

				// 取view中layout params属性, 如果没有, 取weight=1
				View view = adapter.getView(getContext(), index);
				ViewGroup.LayoutParams params = view.getLayoutParams();
				LayoutParams p;
				// With no params, a view gets an equal weighted share; MATCH_PARENT also becomes
				// an equal share, and any other width stays fixed with no weight.
				if (params == null) {
					p = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
				} else {
					p = new LayoutParams(params);
					// Margins are copied explicitly in case the constructor copies only width and
					// height.
					if (params instanceof MarginLayoutParams) {
						p.leftMargin = ((MarginLayoutParams) params).leftMargin;
						p.rightMargin = ((MarginLayoutParams) params).rightMargin;
						p.topMargin = ((MarginLayoutParams) params).topMargin;
						p.bottomMargin = ((MarginLayoutParams) params).bottomMargin;
					}
					if (params.width == LayoutParams.MATCH_PARENT) {
						p.width = 0;
						p.weight = 1;
					} else {
						p.width = params.width;
						p.weight = 0;
					}
				}
				view.setLayoutParams(p);
				layout.addView(view);
				// After each cell except one in the last column, a vertical bar is added. In a
				// short last row this still adds a bar after its final cell: with 5 items and 3
				// columns, a bar follows both cell 0 and cell 1.
				itemViews[index] = view;

				// 垂直分割线
				if (drawVerticalLine && column != columns - 1)
					ViewUtil.addColorColumn(layout, getResources().getColor(
							lineColorResId > 0 ? lineColorResId : R.color.line_color), lineWidth);

				// The listener is read when the click happens, so setOnItemClickListener can be
				// called before or after setAdapter. index is this view's position.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemClickListener != null) {
							itemClickListener.onItemClick(v, index);
						}
					}
				});
			}
		}
	}
}
