/*
 * Shows a store's home page as a vertical list: a navigation slider header, then the store's
 * special entries, then its goods. The constructor builds the layout, the adapter and the header
 * once. bind fills the header from the model's navigation list. It then replaces the adapter's
 * data with one list that joins the special entries and the goods in that order.
 */
package com.pririvel.textile.shoppingmall.view.store.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.pririvel.textile.shoppingmall.model.home.Navigation;
import com.pririvel.textile.shoppingmall.model.store.StoreDetailModel;
import com.pririvel.textile.shoppingmall.view.home.MallNavSlider;
import com.pririvel.textile.shoppingmall.view.store.adapter.StoreDetailHomeAdapter;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;

import java.util.ArrayList;

public class StoreHomeView extends ZRecyclerView implements Bindable<StoreDetailModel> {

    private StoreDetailHomeAdapter homeAdapter;

    private MallNavSlider navSlider;

    public StoreHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        homeAdapter = new StoreDetailHomeAdapter();
        RecyclerViewUtil.setVerticalLinearLayout(this, 0);
        setAdapter(homeAdapter);

        // The slider is created and added as header once; bind only rebinds it and never adds
        // it again.
        navSlider = new MallNavSlider(getContext(), null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 5 dp gap below the slider, converted to pixels for the device's screen density.
        layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(getContext(), 5.0F));
        navSlider.setLayoutParams(layoutParams);

        homeAdapter.addHeaderView(navSlider);
    }

    public StoreHomeView(Context context) {
        this(context, null);
    }

    public StoreDetailHomeAdapter getHomeAdapter() {
        return homeAdapter;
    }

    @Override
    public void bind(StoreDetailModel data) {
        bindNavigation(navSlider, data.getStore_navigation());
        // Mixed list: specials first, goods after. For example, with 2 specials and 3 goods the
        // adapter receives 5 items, and the goods sit at positions 2 to 4 of this list.
        ArrayList<Object> itemList = new ArrayList<Object>();

        if (ListUtil.isNotEmpty(data.getStore_special()))
            itemList.addAll(data.getStore_special());
        if (ListUtil.isNotEmpty(data.getGoodslist()))
            itemList.addAll(data.getGoodslist());
        homeAdapter.replaceData(itemList);
    }

    private void bindNavigation(MallNavSlider navSlider, ArrayList<Navigation> data) {
        // An empty or missing navigation list hides the slider instead of binding it.
        if (ListUtil.isEmpty(data)) {
            navSlider.setVisibility(GONE);
        } else {
            navSlider.bind(data);
        }
    }
}
