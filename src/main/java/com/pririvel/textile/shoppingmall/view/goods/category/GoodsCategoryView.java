/*
 * A page that hosts the category browser and a search entry. Its constructor inflates the layout,
 * binds views with ButterKnife and registers itself as the browser's MinerProvider before anything
 * loads. initPage then starts loading, which calls back into provideMiner to fetch categories for
 * the stored id and source type.
 */
package com.pririvel.textile.shoppingmall.view.goods.category;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.activities.SearchActivity;
import com.pririvel.textile.shoppingmall.service.GoodsMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.util.StringUtil;

/**
 * 分类视图
 * ClassName:GoodsCategoryView
 */

public class GoodsCategoryView extends LinearLayout implements GoodsCategoryMainView.MinerProvider, Page {
    @BindView(R.id.view_category)
    GoodsCategoryMainView viewCategory;

    private String gcId;
    private String sourceType;

    public GoodsCategoryView(Context context) {
        this(context, null);
    }

    public GoodsCategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_goods_category, this);
        // Must run before the next line, because viewCategory stays null until ButterKnife assigns
        // it.
        ButterKnife.bind(this);
        viewCategory.setMinerProvider(this);
        // gcId starts null and sourceType starts as "3". Nothing else in this class changes either
        // one.
        sourceType = "3";
    }

    @Override
    public void initPage() {

        // Loading starts when the page is initialised, not at construction.
        viewCategory.load();

    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageHide() {

    }

    @Override
    public DataMiner provideMiner(DataMiner.DataMinerObserver observer) {
        // Blank values are turned into null, so the fetch receives null rather than an empty or
        // whitespace string.
        gcId = StringUtil.isBlank(gcId) ? null : gcId;
        sourceType = StringUtil.isBlank(sourceType) ? null : sourceType;
        return ZData.getMinerFactory(GoodsMiners.class).fetchGoodsCategories(gcId, sourceType, observer);
    }

    /**
     * Opens the search screen from the search tip.
     */
    @OnClick(R.id.view_search_tip)
    public void onViewClicked() {
        getContext().startActivity(SearchActivity.newIntent(getContext()));
    }
}
