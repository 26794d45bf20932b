/*
 * Shows one favorite row, either a goods item or a store, and lets the user delete it. The
 * constructor inflates item_favorite into this layout and binds the annotated fields. bindFavorite
 * fills the views and keeps the favorite and its type for the delete click, so it must run before
 * any click. A successful delete posts a FavoriteListEvent carrying "goods" or "store", and a list
 * showing that type refreshes itself.
 */
package com.pririvel.textile.user.view.favorites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.user.event.FavoriteListEvent;
import com.pririvel.textile.user.model.Favorite;
import com.pririvel.textile.user.service.AccountMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class FavoriteItemView extends RelativeLayout {
    @BindView(R.id.iv_image)
    ZImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;

    private Favorite favorite;
    private String favoriteType;


    public FavoriteItemView(Context context) {
        this(context, null);
    }

    public FavoriteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children directly to this RelativeLayout,
        // so ButterKnife.bind can then find them by id.
        inflate(context, R.layout.item_favorite, this);
        ButterKnife.bind(this);
    }

    public void bindFavorite(Favorite favorite,String favoriteType) {
        this.favorite = favorite;
        this.favoriteType = favoriteType;
        ivImage.setImageUri(favorite.getFav_image());
        tvPrice.setText(favorite.getGoods_price());
        tvTitle.setText(favorite.getFav_name());
        tvSubTitle.setText(favorite.getFav_subname());
        // The price is shown only for type "0", the goods list; store rows hide it and take no
        // space.
        tvPrice.setVisibility(StringUtil.equalsNullSafe("0",favoriteType)? View.VISIBLE:View.GONE);
    }

    @OnClick(R.id.iv_del)
    public void onViewClicked() {
        // Type "0" maps to "goods" and any other value maps to "store", matching the names
        // GoodsFavoritesListView uses for its own type.
        final String listType = StringUtil.equalsNullSafe(favoriteType,"0")?"goods":"store";
        ZData.getMinerFactory(AccountMiners.class).deleteFavorite(listType, favorite.getFav_id(), new DataMiner.DataMinerObserver() {

            @Override
            public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                return false;
            }

            @Override
            public void onDataArrived(DataMiner dataMiner) {
                // Only the success path posts the event, so the list refreshes only when the
                // server has accepted the delete.
                EventBus.getDefault().post(new FavoriteListEvent(listType));
            }
        }).start();

    }
}
