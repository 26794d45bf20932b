/*
 * Shows a pull-to-refresh, paged list of favorites, either goods or stores, and opens an item's
 * href when it is tapped. setFavoriteType maps "0" to "goods" and anything else to "store"; that
 * name is sent with each page request and compared with incoming FavoriteListEvents. Paging works
 * as elsewhere: refresh starts at page 1 and load-more moves to the next page, 10 items at a time.
 * The hasMore flag from each parsed response decides whether more pages are requested. The
 * constructor registers the view for events, and a matching event triggers refresh.
 */
package com.pririvel.textile.user.view.favorites;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.event.FavoriteListEvent;
import com.pririvel.textile.user.model.Favorite;
import com.pririvel.textile.user.service.MineMiners;
import com.pririvel.textile.user.view.favorites.adapter.FavoriteAdapter;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.eventbus.EventBusHelper;
import com.jalrator.textile.common.router.Router;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsFavoritesListView extends PTRListDataView {
    /**
     * Kept so setFavoriteType can pass the raw type to the adapter; it stays null until
     * createAdapter runs.
     */
    private FavoriteAdapter adapter;
    private int page = 1;
    private boolean hasMore = true;
    private String favoriteType = "goods";


    @Override
    protected Object parseData(DataMiner dataMiner) {
        return parseFavorites(dataMiner);
    }

    public GoodsFavoritesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDividerColor(Color.TRANSPARENT);
        // Registers the view as an event bus subscriber through the helper, which receives the
        // view's context.
        EventBusHelper.registerWithActivity(getContext(), this);
    }

    public GoodsFavoritesListView(Context context) {
        this(context, null);
    }

    public void setFavoriteType(String typeNumStr) {
        if (StringUtil.equalsNullSafe("0", typeNumStr)) {
            this.favoriteType = "goods";
        } else {
            this.favoriteType = "store";
        }
        // The raw string, not the mapped name, reaches the adapter, and only once the adapter
        // exists.
        if (adapter != null) adapter.setExtraInfo(typeNumStr);
    }

    @Override
    protected RecyclerViewBaseAdapter<Favorite, ?> createAdapter() {
        adapter = new FavoriteAdapter();
        adapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<Favorite>() {

            @Override
            public void onItemClick(View v, Favorite favorite, int position) {
                // Tapping a row opens its href through the app router.
                Router.openUri(getContext(), favorite.getHref());
            }

        }).setItemBackgroundRes(R.drawable.ui_transparent_bg_selector);
        return adapter;

    }

    @Override
    protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver respHandler) {
        // Resetting here makes every refresh, including one triggered by an event, reload from the
        // first page.
        page = 1;
        return ZData.getMinerFactory(MineMiners.class).getFavoriteList(favoriteType, page, 10, respHandler);
    }


    @Override
    protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver respHandler) {
        ++page;
        return ZData.getMinerFactory(MineMiners.class).getFavoriteList(favoriteType, page, 10, respHandler);
    }

    protected ArrayList<Favorite> parseFavorites(DataMiner dataMiner) {
        MineMiners.FavoriteEntity entity = (MineMiners.FavoriteEntity) dataMiner.getData();
        // The cast assumes a FavoriteEntity; the stored flag is what hasMoreData returns later.
        hasMore = entity.hasMore();
        return (ArrayList) super.parseData(dataMiner);
    }

    @Override
    protected boolean hasMoreData(ArrayList results) {
        return this.hasMore;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnFavorteStatusChnage(final FavoriteListEvent event) {
        // Refreshes only for events of this list's type; for example, a store deletion posts
        // "store", so a goods list ignores it.
        if (StringUtil.equalsNullSafe(event.favoriteListId, favoriteType)) {
            refresh();
        }
    }


}
