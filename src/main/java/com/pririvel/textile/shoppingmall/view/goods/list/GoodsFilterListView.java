/*
 * Builds the goods filter panel and turns what the user picked into request parameters. fetchData
 * loads the filter groups through GoodsMiners. bindView takes that list and rebuilds a scroll view
 * holding a price range section, followed by one GoodsFilterView per group, with this class
 * registered as each group's callback. Those callbacks keep selectedFilters current, and
 * getFilterParams later merges the two price inputs with the current selections into one key/value
 * map.
 */
package com.pririvel.textile.shoppingmall.view.goods.list;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.Filter;
import com.pririvel.textile.shoppingmall.model.goods.FilterModel;
import com.pririvel.textile.shoppingmall.service.GoodsMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.SimpleDataView;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.android.framework.util.ViewUtil;

import java.util.ArrayList;

public class GoodsFilterListView extends SimpleDataView<ArrayList<FilterModel>> implements GoodsFilterView.OnCallBack {
    /**
     * One entry per filter group, keyed by the group's tag, so choosing another option in the same
     * group replaces the earlier one.
     */
    private ArrayMap<String, Filter> selectedFilters = new ArrayMap<>();
    /**
     * 选择的最低价格|最高价格
     */
    private EditText minPriceEdit, maxPriceEdit;

    public GoodsFilterListView(Context context) {
        this(context, null);
    }

    public GoodsFilterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected DataMiner fetchData(DataMiner.DataMinerObserver callback) {
        return ZData.getMinerFactory(GoodsMiners.class).fetchGoodsFilters(callback);
    }

    @Override
    protected View createView(Context context) {
        return new ScrollView(context);
    }

    @Override
    protected void bindView(View rootView, ArrayList<FilterModel> data) {
        // Cleared because the old group views are removed below; otherwise selections from the
        // previous data would still reach getFilterParams.
        selectedFilters.clear();
        ScrollView mScrollView = (ScrollView) rootView;
        mScrollView.removeAllViews();

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // 价格筛选
        View.inflate(getContext(), R.layout.include_goods_filter_price, container);
        mScrollView.addView(container);
        // Looked up again on every bind because the price layout was freshly inflated, and the
        // previous EditText references belong to views that were removed.
        minPriceEdit = ViewUtil.findView(mScrollView, R.id.et_min_price);
        maxPriceEdit = ViewUtil.findView(mScrollView, R.id.et_max_price);

        int size = ListUtil.getSize(data);
        for (int i = 0; i < size; i++) {
            FilterModel item = data.get(i);
            GoodsFilterView itemView = new GoodsFilterView(getContext());
            itemView.setOnCallBack(this);
            itemView.bind(item);
            container.addView(itemView);
        }
    }

    public ArrayMap<String, String> getFilterParams() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Both are null until the first bindView, so before that only the group selections can
        // contribute.
        if (minPriceEdit != null && maxPriceEdit != null) {
            // Text that does not parse becomes -1 and is dropped by the > 0 checks below. For
            // example, empty input gives -1, so no minprice is sent, and "0" is skipped as well.
            float minPrice = NumberUtil.toFloat(minPriceEdit.getText().toString(), -1);
            float maxPrice = NumberUtil.toFloat(maxPriceEdit.getText().toString(), -1);
            if (minPrice > 0) {
                params.put("minprice", String.valueOf(minPrice));
            }
            if (maxPrice > 0) {
                params.put("maxprice", String.valueOf(maxPrice));
            }
        }
        if (selectedFilters != null && selectedFilters.size() > 0) {
            for (String key : selectedFilters.keySet()) {
                Filter filter = selectedFilters.get(key);
                if (filter != null) {
                    // The parameter name comes from the chosen filter's own key, not from the
                    // group tag that keys selectedFilters.
                    params.put(filter.getKey(), filter.getValue());
                }
            }
        }
        return params;
    }

    @Override
    public void onFilterChanged(FilterModel filterModel, Filter selectedFilter) {
        // A null filter means the user tapped the already chosen option to clear it, so that
        // group's entry is removed.
        if (selectedFilter != null) {
            selectedFilters.put(filterModel.getTag(), selectedFilter);
        } else {
            selectedFilters.remove(filterModel.getTag());
        }
    }
}
