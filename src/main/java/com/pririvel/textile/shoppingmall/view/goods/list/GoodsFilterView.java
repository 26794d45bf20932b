/*
 * Shows one filter group as a title, an optional search box and a three-column grid of options,
 * and reports which option the user picks. bind fills the grid from the group's subitems and shows
 * the search box only for the group tagged "brand". Typing is debounced through the single
 * fetchRunnable: each edit cancels the pending run and reschedules it 200 ms later. That run
 * filters the subitems by name in the background and hands the result to the adapter on the main
 * thread. Taps in the grid toggle selectedValue and pass the new choice, or null, to the
 * OnCallBack.
 */
package com.pririvel.textile.shoppingmall.view.goods.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.Filter;
import com.pririvel.textile.shoppingmall.model.goods.FilterModel;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.adapter.CommonAdapter;
import com.jalrator.textile.common.adapter.holder.ViewHolder;
import com.jalrator.textile.common.ui.MGridView;

import java.util.ArrayList;

public class GoodsFilterView extends LinearLayout implements Bindable<FilterModel> {

    /**
     * Receives the group this view shows and the option now chosen, or null when the tap cleared
     * the choice.
     */
    public interface OnCallBack {
        void onFilterChanged(FilterModel filterModel, Filter filter);
    }

    private TextView titleView;
    /**
     * 搜索品牌
     */
    private EditText searchEdit;
    private FilterAdapter adapter;
    /**
     * Value of the chosen option; the adapter compares every item's value with it to pick the
     * highlight colour, so it alone decides which cells look selected.
     */
    private String selectedValue;
    private OnCallBack callBack;
    private FilterModel filterModel;
    /**
     * A single instance reused for every edit, which is what lets cancelOnMainThread remove the
     * earlier pending run before a new one is posted.
     */
    private FetchRunnable fetchRunnable = new FetchRunnable();

    public GoodsFilterView(Context context) {
        this(context, null);
    }

    public GoodsFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.view_goods_filter_header, this);

        MGridView mGridView = new MGridView(context);
        // Converts 10 dp to pixels for the current screen density, used as the gap between grid
        // rows.
        mGridView.setVerticalSpacing(DensityUtil.dip2px(getContext(), 10));
        mGridView.setNumColumns(3);
        addView(mGridView);

        titleView = ViewUtil.findView(this, R.id.tv_title);
        searchEdit = ViewUtil.findView(this, R.id.et_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Debounce: typing "abc" quickly schedules three runs, but each one cancels the
                // previous, so only the search for "abc" runs, 200 ms after the last keystroke.
                TaskUtil.cancelOnMainThread(fetchRunnable);
                fetchRunnable.keyword = StringUtil.trimOrEmpty(editable.toString());
                TaskUtil.runOnMainThreadDelayed(fetchRunnable, 200);
            }
        });

        adapter = new FilterAdapter(context);
        mGridView.setAdapter(adapter);
    }

    /**
     * Sets the highlighted option from outside and redraws the grid; unlike a tap, it does not
     * notify the callback.
     */
    public void setSelectedFilter(String value) {
        selectedValue = value;
        adapter.notifyDataSetChanged();
    }

    public void setOnCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void bind(FilterModel filterModel) {
        this.filterModel = filterModel;
        // A null group, or one without subitems, hides the whole view so empty groups take no
        // space in the panel.
        if (filterModel != null && !ListUtil.isEmpty(filterModel.getSubitems())) {
            setVisibility(VISIBLE);
            // Only the group tagged "brand" gets a search box; every other group shows just its
            // grid.
            searchEdit.setVisibility(StringUtil.equalsNullSafe(filterModel.getTag(), "brand") ?
                    VISIBLE : GONE);
            titleView.setText(filterModel.getTitle());
            adapter.setItems(filterModel.getSubitems());
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 搜索子条目
     *
     * @param keyword 关键字
     */
    private void filterSubitems(final String keyword) {
        TaskUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Nothing to search when no group or no subitems are bound; the grid is left
                // unchanged.
                if (filterModel == null || ListUtil.isEmpty(filterModel.getSubitems())) {
                    return;
                }
                final ArrayList<Filter> list = filterModel.getSubitems();
                final ArrayList<Filter> filterList = new ArrayList<>();
                // A blank keyword restores the full list; otherwise an item is kept when its name
                // contains the keyword.
                if (StringUtil.isNotBlank(keyword)) {
                    int size = ListUtil.getSize(list);
                    for (int i = 0; i < size; i++) {
                        Filter item = list.get(i);
                        if (StringUtil.contains(item.getName(), keyword)) {
                            filterList.add(item);
                        }
                    }
                } else {
                    filterList.addAll(list);
                }
                // The adapter is updated only on the main thread. An empty result shows a toast
                // and leaves the previous grid contents in place, so a search never empties the
                // grid.
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ListUtil.isEmpty(filterList)) {
                            ToastUtil.showAsync(getContext(), "暂无和搜索相关数据");
                        } else {
                            adapter.setItems(filterList);
                        }
                    }
                });
            }
        });
    }

    private class FetchRunnable implements Runnable {
        String keyword;

        @Override
        public void run() {
            filterSubitems(keyword);
        }
    }

    /**
     * Grid adapter that renders each Filter as a text cell, coloured orange when its value equals
     * selectedValue and in the normal text colour otherwise.
     */
    class FilterAdapter extends CommonAdapter<Filter> {

        /**
         * The cell tapped last, reset to the normal colour before the next tap; the
         * notifyDataSetChanged that follows repaints every cell from selectedValue anyway.
         */
        TextView lastSelectedView = null;

        public FilterAdapter(Context context) {
            super(context, R.layout.item_goods_filter);
        }

        @Override
        public void convert(ViewHolder holder, final Filter item) {
            final TextView textView = holder.findView(R.id.tv_text);
            textView.setText(item.getName());
            textView.setTextColor(StringUtil.equalsNullSafe(item.getValue(), selectedValue) ?
                    getResources().getColor(R.color.common_orange) :
                    getResources().getColor(R.color.common_text));

            // The listener is set on every convert because grid cells are reused for different
            // items, and each closure must capture its own item.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView clickView = (TextView) view;
                    if (lastSelectedView != null) {
                        lastSelectedView.setTextColor(getResources().getColor(R.color.common_text));
                    }
                    Filter selectedFileter = null;
                    // Tapping the option that is already selected clears the choice and sends
                    // null; tapping any other option selects it and sends that filter.
                    if (!StringUtil.equalsNullSafe(item.getValue(), selectedValue)) {
                        selectedFileter = item;
                        selectedValue = selectedFileter.getValue();
                        clickView.setTextColor(getResources().getColor(R.color.common_orange));
                    } else {
                        selectedValue = null;
                        clickView.setTextColor(getResources().getColor(R.color.common_text));
                    }
                    FilterAdapter.this.notifyDataSetChanged();

                    if (callBack != null) {
                        callBack.onFilterChanged(filterModel, selectedFileter);
                    }

                    lastSelectedView = clickView;
                }
            });
        }
    }
}
