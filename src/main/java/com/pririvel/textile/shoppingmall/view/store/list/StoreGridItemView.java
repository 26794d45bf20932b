/*
 * Renders one store as a grid cell with its icon, its name and a follow button. bind fills the
 * views from a Store and points the button at that store's id. The button's callback writes the
 * new follow state back into the same Store object, so rebinding the cell shows the updated state.
 */
package com.pririvel.textile.shoppingmall.view.store.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.store.Store;
import com.pririvel.textile.shoppingmall.view.FavoriteButton;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;

public class StoreGridItemView extends RelativeLayout implements Bindable<Store> {

    @BindView(R.id.iv_icon) ZImageView ivIcon;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.view_follow) FavoriteButton viewFollow;

    public StoreGridItemView(Context context) {
        this(context, null);
    }

    public StoreGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_store_grid, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final Store store) {
        ivIcon.setImageUri(store.getStore_avatarurl());
        tvName.setText(store.getStore_name());

        // Sets the two texts the button shows for its follow states, before applying the store's
        // current state and target.
        viewFollow.setFollowTexts("取消关注","关注");
        viewFollow.setFollowed(store.isCollection());
        viewFollow.bindTarget(FavoriteButton.TYPE_STORE,store.getStore_id());
        // The callback captures the store being bound, so a follow change is written into that
        // Store.
        viewFollow.setCallBack(new FavoriteButton.FollowCallBack() {
            @Override
            public void onFollowChanged(boolean collect) {
                store.setIscollection(collect);
            }
        });
    }
}
