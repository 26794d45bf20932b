/*
 * A two-pane category browser. It loads a category list through a DataMiner obtained from an
 * injected MinerProvider, then shows top-level categories on the left and the chosen category's
 * subcategories on the right, with an optional banner slider as a header. bindView builds the left
 * adapter, preselects the first category and fills the right pane. Later taps on the left repeat
 * that through bindSubCategory. The right-side adapter and the slider are created once and reused,
 * so each selection clears and refills them.
 */
package com.pririvel.textile.shoppingmall.view.goods.category;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.GoodsCategory;
import com.pririvel.textile.shoppingmall.view.goods.adapter.GoodsCategoryAdapter;
import com.pririvel.textile.shoppingmall.view.goods.adapter.GoodsSubCategoryAdapter;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.ui.data.SimpleDataView;
import com.jalrator.android.framework.ui.recyclerview.ListDivider;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;
import com.jalrator.android.framework.ui.widget.ImageSlider;
import com.jalrator.android.framework.ui.widget.Slider;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.router.Router;

import java.util.ArrayList;

/**
 * ClassName:GoodsCategoryMainView
 */

public class GoodsCategoryMainView extends SimpleDataView<ArrayList<GoodsCategory>> {

    /**
     * Must be set before loading starts. Without it fetchData returns null.
     */
    private MinerProvider minerProvider;
    /**
     * Created on the first bindSubCategory call and reused afterwards. Only that first call
     * attaches it to a recycler view.
     */
    private GoodsSubCategoryAdapter subCategoryAdapter;
    /**
     * Created for the first category that has banners. It is then reused and re-added as a header
     * for every later category that has banners.
     */
    private ImageSlider bannerSlider;

    public GoodsCategoryMainView(Context context) {
        this(context, null);
    }

    public GoodsCategoryMainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinerProvider(MinerProvider minerProvider) {
        this.minerProvider = minerProvider;
    }

    @Override
    protected DataMiner fetchData(DataMiner.DataMinerObserver observer) {
        // Delegates building the loader to the provider and passes along the observer that
        // receives the loaded list.
        return minerProvider != null ? minerProvider.provideMiner(observer) : null;
    }

    @Override
    protected View createView(Context context) {
        return View.inflate(context, R.layout.view_goods_category_main, null);
    }

    @Override
    protected void bindView(View rootView, ArrayList<GoodsCategory> data) {

        // Null or empty data leaves the layout untouched, so neither list is set up.
        if (!ListUtil.isEmpty(data)) {
            final int color = getContext().getResources().getColor(R.color.line_color);

            final ZRecyclerView rvCategory = (ZRecyclerView) ViewUtil.findView(rootView, R.id.rv_category);
            RecyclerViewUtil.setVerticalLinearLayout(rvCategory, color);

            final ZRecyclerView rvSubCategory = (ZRecyclerView) ViewUtil.findView(rootView, R.id.rv_sub_category);
            // The divider size is 5dp converted to pixels for the current density.
            RecyclerViewUtil.setLinearLayoutManager(rvSubCategory, 1, new ListDivider(getContext(), 1, DensityUtil.dip2px(getContext(), 5.0F), 0));

            // A new left adapter is built on every bindView, unlike the right-side adapter, which
            // is reused.
            final GoodsCategoryAdapter categoryAdapter = new GoodsCategoryAdapter();
            rvCategory.setAdapter(categoryAdapter);
            categoryAdapter.replaceData(data);

            categoryAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<GoodsCategory>() {
                @Override
                public void onItemClick(View view, GoodsCategory item, int position) {
                    // The right pane is refilled for the tapped item before the highlight moves to
                    // its position.
                    bindSubCategory(rvSubCategory, item);
                    categoryAdapter.selectCategory(position);
                }
            });

            // Preselects the first category, so its highlight and subcategories appear without a
            // tap.
            GoodsCategory firstCategory = data.get(0);
            categoryAdapter.selectCategory(0);
            bindSubCategory(rvSubCategory, firstCategory);

        }
    }



    private void bindSubCategory(ZRecyclerView rvSubCategory, GoodsCategory item) {

        if (subCategoryAdapter == null) {
            subCategoryAdapter = new GoodsSubCategoryAdapter();
            rvSubCategory.setAdapter(subCategoryAdapter);
        }

        // Headers are cleared before refilling. Without this, the previous category's banner would
        // stay, and a category without banners would still show it.
        subCategoryAdapter.clearHeaderViews();
        subCategoryAdapter.replaceData(item.getSubclass());

        if (!ListUtil.isEmpty(item.getBanners())) {
            if (bannerSlider == null) {
                bannerSlider = new ImageSlider(getContext(), null);
                bannerSlider.setRatio(2f);
            }

            // Re-added after the clear, so the slider appears at most once as a header.
            subCategoryAdapter.addHeaderView(bannerSlider);

            int size = ListUtil.getSize(item.getBanners());
            ArrayList<String> urls = new ArrayList<>(size + 1);

            // URLs are collected in banner order, so a slide's position matches its banner index
            // when it is tapped.
            for (int i = 0; i < size; i++) {
                urls.add(item.getBanners().get(i).getImgUrl());
            }

            bannerSlider.setImages(urls);
            bannerSlider.setImageSliderAsRoundRect(true);
            bannerSlider.setPlaceHolderId(R.drawable.bg_default);
            // Replaced on every call, so a tap is resolved against the banners of the category
            // bound most recently.
            bannerSlider.setOnSlideClickListener(new Slider.OnSlideClickListener() {

                @Override
                public void onSlideClick(Slider view, int position) {
                    Router.openUri(getContext(), item.getBanners().get(position).getHref());
                }
            });
        }

    }

    /**
     * Supplies the loader for the browser, passing through the observer that receives the loaded
     * categories.
     */
    public interface MinerProvider {

        DataMiner provideMiner(DataMiner.DataMinerObserver observer);
    }
}
