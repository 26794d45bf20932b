/*
 * Followed-stores page: a pull-to-refresh list where each row is a store with its goods, topped by
 * a horizontal header of hot stores. Refresh resets to page 1 and load-more advances the page, and
 * both request ten stores. parseStores records whether more pages exist and, on page 1 only,
 * refills the hot header on the main thread. A scroll listener and the public updateBackToTop and
 * scrollToTop methods drive the back-to-top view supplied by the parent, which must be set before
 * the list scrolls. Loading begins when the pager calls initPage.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.home.StoreFollow;
import com.pririvel.textile.shoppingmall.model.home.StoreFollowModel;
import com.pririvel.textile.shoppingmall.service.HomeMiners;
import com.pririvel.textile.shoppingmall.tools.HrefHelper;
import com.pririvel.textile.shoppingmall.view.FavoriteButton;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.tools.BackTotopUtil;

import java.util.ArrayList;

/**
 * 关注界面
 */
public class StoreFollowMainView extends PTRListDataView implements Page{

    private RecyclerViewBaseAdapter<StoreFollow,SimpleViewHolder> hotAdapter;
    private ZRecyclerView hotView;
    private View backToTopView;
    /**
     * One-based page index shared by the refresh and load-more miners, and read while parsing to
     * decide whether to refresh the hot header.
     */
    private int pageNo = 1;
    /**
     * Taken from the latest response and returned by hasMoreData, which ignores the list passed to
     * it.
     */
    private boolean hasMore;

    public StoreFollowMainView(Context context) {
        this(context, null);
    }

    public StoreFollowMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDividerColor(Color.TRANSPARENT);
    }


    /**
     * Precondition for the scroll listener and updateBackToTop, which use this view without a null
     * check.
     */
    public void setViewBack2Top(View viewBack2Top){
        backToTopView = viewBack2Top;
    }

    public void updateBackToTop(){
        if(getRecyclerView() != null) {
            // The button is visible only when the list is scrolled past its first page.
            boolean beyondPage = BackTotopUtil.isBeyondFirstPage(getRecyclerView());
            backToTopView.setVisibility(beyondPage ? VISIBLE : GONE);
        }
    }

    public void scrollToTop(){
        RecyclerView recyclerView = getRecyclerView();
        if(recyclerView != null) {
            BackTotopUtil.scrollToTop(recyclerView);
        }
    }

    @Override
    protected View inflateRecyclerView(RecyclerViewBaseAdapter adapter) {
        View view = super.inflateRecyclerView(adapter);
        RecyclerView recyclerView = findRecyclerView(view);
        // Toggles the back-to-top view as the list crosses the first-page boundary, and changes
        // visibility only when the state actually differs.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(BackTotopUtil.isBeyondFirstPage(recyclerView)){
                    if(backToTopView.getVisibility() != VISIBLE){
                        backToTopView.setVisibility(VISIBLE);
                    }
                }else {
                    if(backToTopView.getVisibility() == VISIBLE){
                        backToTopView.setVisibility(GONE);
                    }
                }
            }
        });
        return view;
    }

    @Override
    protected RecyclerViewBaseAdapter<StoreFollowModel.StoreModel,?> createAdapter() {
        // The hot header is built first, so hotAdapter exists before any response arrives and
        // showHotStores can refill it.
        hotView = createHotView();
        RecyclerViewBaseAdapter<StoreFollowModel.StoreModel,SimpleViewHolder> adapter = new RecyclerViewBaseAdapter<StoreFollowModel.StoreModel, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                StoreGoodsListView itemView = new StoreGoodsListView(parent.getContext());
                return new SimpleViewHolder(itemView);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, StoreFollowModel.StoreModel store, int position) {
                // Every row view is the StoreGoodsListView created above, so the cast to Bindable
                // holds.
                Bindable<StoreFollowModel.StoreModel> view = (Bindable<StoreFollowModel.StoreModel>)holder.itemView;
                view.bind(store);
            }
        };
        return adapter.addHeaderView(hotView);
    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver o) {
        // Refresh always restarts at page 1 with a page size of 10.
        pageNo = 1;
        return ZData.getMinerFactory(HomeMiners.class).fetchFollowStores(pageNo,10,o);
    }

    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver o) {
        // The counter is bumped before the request, so the first load-more after a refresh asks
        // for page 2.
        pageNo++;
        return ZData.getMinerFactory(HomeMiners.class).fetchFollowStores(pageNo,10,o);
    }

    @Override
    protected Object parseData(DataMiner dataMiner) {
        return parseStores(dataMiner);
    }

    protected ArrayList<StoreFollowModel.StoreModel> parseStores(DataMiner dataMiner){
        HomeMiners.FollowStoreEntity entity = (HomeMiners.FollowStoreEntity)dataMiner.getData();
        // Stored here so that hasMoreData reports this response's flag.
        hasMore = entity.hasMore();
        final StoreFollowModel model = entity.getResponseData();
        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Hot stores come only with the first page; later pages leave the header as it is.
                if(pageNo == 1) {
                    showHotStores(model);
                }
            }
        });

        // The store list becomes the page's list data, while the hot list goes only to the header.
        return model.getStorelist();
    }

    @Override
    protected boolean hasMoreData(ArrayList arrayList){
        return hasMore;
    }

    private void showHotStores(StoreFollowModel model){
        // A null model or an empty hot list hides the header entirely instead of showing an empty
        // strip.
        if(model != null && ListUtil.isNotEmpty(model.getHots())){
            hotView.setVisibility(VISIBLE);
            hotAdapter.replaceData(model.getHots());
        }else {
            hotView.setVisibility(GONE);
        }
    }

    //热门店铺
    private ZRecyclerView createHotView() {
        ZRecyclerView hotView = new ZRecyclerView(getContext());
        hotAdapter = new RecyclerViewBaseAdapter<StoreFollow, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(parent.getContext(), R.layout.home_hot_store_item,null);
                // -2 is WRAP_CONTENT for both width and height, so each card sizes to its content
                // in the horizontal strip.
                view.setLayoutParams(new RecyclerView.LayoutParams(-2,-2));
                return new SimpleViewHolder(view);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, final StoreFollow store, int position) {
                ZImageView ivStore = ViewUtil.findView(holder.itemView,R.id.iv_store);
                TextView tvName = ViewUtil.findView(holder.itemView,R.id.tv_name);
                TextView tvNum = ViewUtil.findView(holder.itemView,R.id.tv_follow_num);
                final FavoriteButton btnFllow = ViewUtil.findView(holder.itemView,R.id.btn_follow);
                ivStore.setImageUri(store.getStore_avatarurl());
                tvName.setText(store.getStore_name());
                tvNum.setText(store.getSubtitle());
                btnFllow.setFollowTexts("取消关注","关注");
                btnFllow.bindTarget(FavoriteButton.TYPE_STORE,store.getStore_id());
                // The followed state is the string flag "1". The callback writes "1" or "0" back
                // to the item, so a rebind keeps the latest state.
                btnFllow.setFollowed(StringUtil.equalsNullSafe(store.getIscollection(), "1"));
                btnFllow.setCallBack(new FavoriteButton.FollowCallBack() {
                    @Override
                    public void onFollowChanged(boolean success) {
                        store.setIscollection(success ? "1" : "0");
                    }
                });
            }
        };
        hotAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<StoreFollow>() {
            @Override
            public void onItemClick(View itemView, StoreFollow homeModel, int position) {
                // Tapping a hot store card opens its href through HrefHelper.
                HrefHelper.open(getContext(), homeModel.getHref());
            }
        });
        hotView.setAdapter(hotAdapter);
        RecyclerViewUtil.setHorizontalLinearLayout(hotView,LinearLayoutManager.HORIZONTAL);
        return hotView;
    }

    @Override
    public void initPage() {
        // Called through the Page contract; this first load fills the list.
        loadData();
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageHide() {

    }
}
