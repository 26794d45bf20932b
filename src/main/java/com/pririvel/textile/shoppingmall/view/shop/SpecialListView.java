/*
 * Pull-to-refresh list of template blocks, fetched by store id and special id. setParams stores
 * both ids, and fetchData reads them when the base class loads. createView builds a vertical
 * recycler view whose adapter wraps each model in a TemplateView. bindView replaces the adapter's
 * data with each fetched list.
 */
package com.pririvel.textile.shoppingmall.view.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.home.TemplateModel;
import com.pririvel.textile.shoppingmall.service.SpecialMiners;
import com.pririvel.textile.shoppingmall.view.home.TemplateView;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;
import com.jalrator.android.framework.util.StringUtil;

import java.util.ArrayList;

/**
 * Pull-to-refresh list of template blocks: the specials of one store, or one special of it.
 */
public class SpecialListView extends PTRDataView<ArrayList<TemplateModel>> {
    /**
     * Passed as is to the fetch, so setParams must run before loading.
     */
    private String storeId;
    /**
     * "0" (all the store's specials) is the default, also used when setParams gets a null or empty id.
     */
    private String specialId = "0";
    /**
     * Created in createView, so bindView depends on createView having run first.
     */
    private RecyclerViewBaseAdapter<TemplateModel, SimpleViewHolder> adapter;

    public SpecialListView(Context context) {
        super(context);
    }

    public SpecialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParams(String storeId,String specialId){
        this.storeId = storeId;
        // For example, setParams("12", "") fetches with "0", while setParams("12", "5") fetches
        // with "5".
        this.specialId = StringUtil.isEmpty(specialId)?"0":specialId;
    }

    @Override
    protected DataMiner fetchData(DataMiner.DataMinerObserver observer) {
        SpecialMiners specialMiners = ZData.getMinerFactory(SpecialMiners.class);
        return specialMiners.fetchSpecialList(storeId,specialId,observer);
    }

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.view_special_list, null);
        // The layout's root is the recycler view itself, so the inflated view is cast directly.
        ZRecyclerView recyclerView = (ZRecyclerView) view;
        RecyclerViewUtil.setVerticalLinearLayout(recyclerView,0);
        adapter = new RecyclerViewBaseAdapter<TemplateModel, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Each row is a new TemplateView; binding happens in bindItemViewHolder.
                return new SimpleViewHolder(new TemplateView(parent.getContext()));
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder viewHolder, TemplateModel templateModel, int position) {
                ((TemplateView)viewHolder.itemView).bind(templateModel);
            }
        };
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void bindView(View view, ArrayList<TemplateModel> dataList) {
        ArrayList<TemplateModel> data = dataList;
        // The whole list is replaced on each load, so a refresh shows only the newest result.
        adapter.replaceData(data);
    }
}
