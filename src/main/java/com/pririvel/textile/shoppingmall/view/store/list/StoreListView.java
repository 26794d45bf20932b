/*
 * Shows a pull-to-refresh, paged list of stores with an image banner as the list header. Refresh
 * resets the page to 1 and load-more advances it; both ask StoreMiners.searchStores for 15 stores,
 * using the keyword and filter map kept from setSearchParam. parseStores hands each page's stores
 * to the base view and records whether more pages exist. On the first page it also posts work to
 * the main thread that shows or hides the banner for the current mode and binds its images. Mode 1
 * is a view type without the banner; any other mode shows the banner and plays it automatically.
 */
package com.pririvel.textile.shoppingmall.view.store.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.activities.StoreDetailActivity;
import com.pririvel.textile.shoppingmall.model.home.Banner;
import com.pririvel.textile.shoppingmall.model.store.Store;
import com.pririvel.textile.shoppingmall.model.store.StoreModel;
import com.pririvel.textile.shoppingmall.model.store.StoreSearchParam;
import com.pririvel.textile.shoppingmall.service.StoreMiners;
import com.pririvel.textile.shoppingmall.view.store.adapter.StoreAdapter;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.widget.ImageSlider;
import com.jalrator.android.framework.ui.widget.Slider;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.textile.common.router.Router;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreListView extends PTRListDataView {

    /**
     * One-based page index, shared by the miner factories and by the first-page check in
     * parseStores.
     */
    private int page = 1;

    public StoreListView(Context context) {
        this(context, null);
    }

    private String keyWord;
    private HashMap<String, String> paramMap;
    private int mode = 0;
    private ImageSlider bannerSlider;
    private boolean hasMore = false;

    public StoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDividerHeight(3);
    }

    @Override
    protected Object parseData(DataMiner dataMiner) {
        return parseStores(dataMiner);
    }

    @Override
    protected RecyclerViewBaseAdapter<Store, ?> createAdapter() {
        StoreAdapter storeAdapter = new StoreAdapter();
        setupAdapter(storeAdapter);
        return storeAdapter;
    }

    /**
     * Builds a fresh full-width banner slider with ratio 4 each time it runs. If the adapter
     * already has a header, the previous banner is removed first, so only one banner is ever
     * attached. Tapping a row opens that store's detail screen by its store id.
     */
    private void setupAdapter(RecyclerViewBaseAdapter<Store, ?> storeAdapter) {
        if (storeAdapter.getHeaderViewCount() > 0) {
            storeAdapter.removeHeaderView(bannerSlider);
        }
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        bannerSlider = new ImageSlider(getContext(), null);
        bannerSlider.setRatio(4f);
        bannerSlider.setLayoutParams(lp);
        storeAdapter.setItemBackgroundRes(R.drawable.ui_transparent_bg_selector);
        storeAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<Store>() {
            @Override
            public void onItemClick(View view, Store item, int position) {
                getContext().startActivity(StoreDetailActivity.newIntent(getContext(), item.getStore_id()));
            }
        });
        storeAdapter.addHeaderView(bannerSlider);
    }

    /**
     * Switches the adapter's view type. Mode 1 drops the banner header and stops its playback.
     * Other modes re-add the banner only when no header is present and restart playback. The
     * banner is touched only once createAdapter has built it.
     */
    public void setMode(int mode) {
        this.mode = mode;
        StoreAdapter adapter = (StoreAdapter) getAdapter();
        adapter.setViewType(mode);
        if (mode == 1) {
            setDividerColor(0);
            if(null != bannerSlider) {
                if(adapter.getHeaderViewCount() > 0)
                    adapter.removeHeaderView(bannerSlider);
                bannerSlider.stopAutoPlay();
            }
        } else {
            setDividerHeight(3);
            if(null != bannerSlider) {
                if(adapter.getHeaderViewCount() == 0)
                    adapter.addHeaderView(bannerSlider);
                bannerSlider.startAutoPlay();
            }
        }
    }

    /**
     * A null param clears both the keyword and the filter map. Either way the list reloads with
     * the new criteria.
     */
    public void setSearchParam(StoreSearchParam params) {

        if (null == params) {
            keyWord = null;
            paramMap = null;
        } else {
            keyWord = params.getKeyWord();
            paramMap = params.getParamMap();
        }
        reload();
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
        page = 1;
        return ZData.getMinerFactory(StoreMiners.class)
                .searchStores(keyWord, page, 15, paramMap, observer);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
        // The page is incremented before the request, so after a refresh the first load-more asks
        // for page 2.
        page++;
        return ZData.getMinerFactory(StoreMiners.class)
                .searchStores(keyWord, page, 15, paramMap, observer);
    }

    /**
     * Returns null when the response or its data is missing, otherwise that page's contents.
     * hasMore is taken from the entity even when its data is null. The banner work is posted to
     * the main thread because it changes adapter headers and views, and it runs only for page 1,
     * so later pages leave the banner as it is.
     */
    protected ArrayList<Store> parseStores(DataMiner dataMiner) {
        StoreMiners.StoreEntity entity = (StoreMiners.StoreEntity) dataMiner.getData();
        if (null != entity) {
            hasMore = entity.hasMore();
            final StoreModel data = entity.getResponseData();
            if (null != data) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page <= 1) {
                            if (mode == 1) {
                                // 网格下没有轮播
                                if (adapter.getHeaderViewCount() > 0) {
                                    adapter.removeHeaderView(bannerSlider);
                                }
                                bannerSlider.stopAutoPlay();
                            } else {
                                // In list mode the header is added only while the adapter holds no
                                // rows yet, which is the case on the first load.
                                if (adapter.getDataCount() == 0) {
                                    adapter.addHeaderView(bannerSlider);
                                }
                                bannerSlider.startAutoPlay();
                            }
                            bindBanners(bannerSlider, data.getBanner());
                        }
                    }
                });
                return data.getContents();
            }
        }
        return null;
    }

    /**
     * Ignores the contents and answers from the flag set by the last parse.
     */
    @Override
    protected boolean hasMoreData(ArrayList contents) {
        return hasMore;
    }

    /**
     * A null or empty banner list hides the slider. Otherwise the slider shows the image URLs in
     * banner order, and a tap on slide n opens banner n's href through the router, so images and
     * banners share indexes.
     */
    private void bindBanners(final ImageSlider slider, final ArrayList<Banner> banners) {
        if (ListUtil.isEmpty(banners)) {
            slider.setVisibility(GONE);
        } else {
            slider.setVisibility(VISIBLE);
            int size = banners.size();
            ArrayList<String> images = new ArrayList<>(size + 1);
            for (int i = 0; i < size; i++) {
                images.add(banners.get(i).getImgUrl());
            }

            slider.setImages(images);
            slider.setPlaceHolderId(R.drawable.bg_default);
            slider.setOnSlideClickListener(new Slider.OnSlideClickListener() {
                @Override
                public void onSlideClick(Slider slider, int position) {
                    Router.openUri(getContext(), banners.get(position).getHref());
                }
            });
        }
    }
}
