/*
 * Pull-to-refresh store home page with a banner slider above the store content. initPage takes the
 * store id from AppStoreManager and calls reload. The base class then calls fetchData for the
 * store detail, createView once to build the content, and bindView with each result. The slider is
 * added as a header in createView, filled in bindView, and its autoplay follows page show and
 * hide.
 */
package com.pririvel.textile.shoppingmall.view.shop;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.home.Banner;
import com.pririvel.textile.shoppingmall.model.store.StoreDetailModel;
import com.pririvel.textile.shoppingmall.service.StoreMiners;
import com.pririvel.textile.shoppingmall.view.store.detail.StoreHomeView;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRDataView;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.ui.widget.ImageSlider;
import com.jalrator.android.framework.ui.widget.Slider;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.textile.common.model.AppStoreInfo;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.tools.AppStoreManager;

import java.util.ArrayList;

public class ShopHomeMainView extends PTRDataView<StoreDetailModel> implements Page {

    /**
     * Read by fetchData; it stays null until initPage finds store info, and this class starts no
     * reload before that.
     */
    private String storeId;
    /**
     * Null until createView runs, hence the checks in onPageShow and onPageHide.
     */
    private ImageSlider bannerSlider;

    public ShopHomeMainView(Context context) {
        this(context, null);
    }

    public ShopHomeMainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected DataMiner fetchData(DataMiner.DataMinerObserver observer) {
        StoreMiners storeMiners = ZData.getMinerFactory(StoreMiners.class);
        return storeMiners.fetchStoreDetail(storeId, observer);
    }

    @Override
    protected View createView(Context context) {
        StoreHomeView storeHomeView = new StoreHomeView(context);
        bannerSlider = new ImageSlider(getContext(), null);
        // Default width-to-height ratio, used until a positive banner height arrives.
        bannerSlider.setRatio(3.2f);
        // Index 0 puts the banner above all other header content.
        storeHomeView.getHomeAdapter().addHeaderView(0, bannerSlider);
        return storeHomeView;
    }

    @Override
    protected void bindView(View view, StoreDetailModel model) {
        StoreHomeView storeHomeView = (StoreHomeView) view;

        // The slider is the one created in createView, so createView must run before any bind.
        setBanners(bannerSlider, model.getBannerheight(), model.getBanner());

        storeHomeView.bind(model);
    }

    @Override
    public void initPage() {
        AppStoreInfo storeInfo = AppStoreManager.getInstance().getAppStoreInfo();
        if (storeInfo != null) {
            storeId = storeInfo.getStoreId();
            reload();
        }
    }

    @Override
    public void onPageShow() {

        if (bannerSlider != null) {
            // Autoplay runs only while the page is shown; onPageHide stops it again.
            bannerSlider.startAutoPlay();
        }

    }

    @Override
    public void onPageHide() {
        if (bannerSlider != null) {
            bannerSlider.stopAutoPlay();
        }
    }

    /**
     * Hides the slider for null or empty banners; otherwise it sets the slider's ratio, images and
     * click handling.
     */
    private void setBanners(ImageSlider banner, String ratio, final ArrayList<Banner> banners) {
        if (ListUtil.isEmpty(banners)) {
            banner.setVisibility(GONE);
        } else {
            // The text is read as a banner height in dp; when the parsed value is not positive,
            // the ratio already on the slider is kept.
            float ratioN = NumberUtil.toFloat(ratio);
            if (ratioN > 0) {
                int screenW = DensityUtil.getScreenWidth(getContext());
                int height = DensityUtil.dip2px(getContext(), ratioN);
                // For example, "160" on a 1080px-wide screen at density 3 gives 480px, so the
                // ratio is 1080 / 480 = 2.25.
                float ratioFixed = (float) screenW / (float) height;
                banner.setRatio(ratioFixed);
            }

            banner.setVisibility(VISIBLE);

            int size = banners.size();
            // Images follow banner order, so a slide position indexes straight back into banners.
            ArrayList<String> images = new ArrayList<>(size + 1);
            for (int i = 0; i < size; i++) {
                images.add(banners.get(i).getImgUrl());
            }
            banner.setImages(images);
            banner.setPlaceHolderId(R.drawable.bg_default);
            banner.setOnSlideClickListener(new Slider.OnSlideClickListener() {
                @Override
                public void onSlideClick(Slider slider, int position) {
                    // The position maps to the same banner whose image was shown, and that
                    // banner's href is opened through the router.
                    Banner bannerModel = banners.get(position);
                    Router.openUri(getContext(),bannerModel.getHref());
                }
            });

        }

    }
}
