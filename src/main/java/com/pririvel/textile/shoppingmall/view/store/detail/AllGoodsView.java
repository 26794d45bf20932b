/*
 * Shows a store's goods as a category list beside a paged goods list. bind copies the store id and
 * the category list from the store model. Picking a category writes its id into the shared params
 * map and refreshes the goods list. The goods list then asks createMiner for each page of 10
 * goods, sending params along, and loadGoods unpacks each fetched page. params is shared by bind,
 * category selection and fetching, so store_id and stc_id build up over time and are sent
 * together.
 */
package com.pririvel.textile.shoppingmall.view.store.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.Goods;
import com.pririvel.textile.shoppingmall.model.store.StoreDetailModel;
import com.pririvel.textile.shoppingmall.model.store.StoreGoodsCategory;
import com.pririvel.textile.shoppingmall.service.GoodsMiners;
import com.pririvel.textile.shoppingmall.view.store.adapter.StoreDetailCategoryAdapter;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.recyclerview.ListDivider;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;

import java.util.ArrayList;

public class AllGoodsView extends LinearLayout implements StoreGoodsListView.MinerProvider, Bindable<StoreDetailModel>
{

    @BindView(R.id.rv_goods_list)
    StoreGoodsListView rvGoodsList;
    @BindView(R.id.rv_category)
    ZRecyclerView rvCategory;

    /**
     * Query parameters sent with every goods page request, under the keys store_id and stc_id.
     * Entries are only overwritten here and never removed, so a chosen category stays in effect
     * until another one is picked.
     */
    private ArrayMap<String, String> params;
    private StoreDetailCategoryAdapter categoryAdapter;

    public AllGoodsView(Context context)
    {
        this(context, null);
    }

    public AllGoodsView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The layout must be inflated before ButterKnife.bind, because binding looks up
        // rv_goods_list and rv_category among the inflated children.
        inflate(context, R.layout.view_store_detail_all_goods, this);
        ButterKnife.bind(this);

        // Created before setProvider below, so createMiner always has a map to pass.
        params = new ArrayMap<>();

        rvGoodsList.setRefreshEnable(false);

        RecyclerViewUtil.setVerticalLinearLayout(rvCategory, 0xFFf2f2f2);
        categoryAdapter = new StoreDetailCategoryAdapter();
        categoryAdapter.setOnSelectedCallBack(new StoreDetailCategoryAdapter.OnSelectedCallBack()
        {
            @Override
            public void onCategorySelected(int parentPosition, int childPosition, StoreGoodsCategory category)
            {
                // put replaces any earlier stc_id. refresh() then makes the list fetch again
                // through createMiner, which now sends the new category id.
                params.put("stc_id", category.getStc_id());
                rvGoodsList.refresh();
            }
        });
        rvCategory.setAdapter(categoryAdapter);
        // 5 dp converted to pixels for the divider, for example 10 px on a density-2 screen.
        int padding = DensityUtil.dip2px(getContext(), 5);
        rvGoodsList.addItemDecoration(new ListDivider(getContext(), 1, padding, getResources().getColor(R
                .color.common_bg_dark)));
        // Makes this view the list's source of page requests (createMiner) and of parsed results
        // (loadGoods).
        rvGoodsList.setProvider(this);
    }

    @Override
    public void bind(StoreDetailModel data)
    {
        // A null model leaves the params and the category list as they were.
        if (data != null)
        {
            // store_id is set only when store info is present. Otherwise any earlier value stays
            // in params.
            if (data.getStoreinfo() != null)
                params.put("store_id", data.getStoreinfo().getStore_id());
            rvCategory.setVisibility(ListUtil.isNotEmpty(data.getStore_class()) ? VISIBLE : GONE);
            // Expand states are sized to the category count before setData hands the same list to
            // the adapter.
            categoryAdapter.initExpandStates(ListUtil.getSize(data.getStore_class()));
            categoryAdapter.setData(data.getStore_class());
            categoryAdapter.createDefaultLayoutParams();
        }
    }

    @Override
    public DataMiner createMiner(int page,
                                 DataMiner.DataMinerObserver observer)
    {
        // Page size is fixed at 10. The current params, including any selected category, go with
        // every page.
        return ZData.getMinerFactory(GoodsMiners.class)
                    .fetchGoodsList(page, 10, params, observer);
    }

    @Override
    public ArrayList<Goods> loadGoods(DataMiner dataMiner)
    {
        // The cast expects the miner built in createMiner to yield a GoodsListEntity. A null
        // entity gives a null list.
        GoodsMiners.GoodsListEntity entity = (GoodsMiners.GoodsListEntity) dataMiner.getData();
        return entity == null ? null : entity.getResponseData();
    }
}
