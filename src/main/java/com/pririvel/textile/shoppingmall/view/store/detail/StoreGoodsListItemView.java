/*
 * Renders one goods entry in a store's goods list. The constructor inflates the item layout into
 * this view and binds its child views. bind then copies a Goods object's image URL, name, subname,
 * price and extra info into those views. The adapter in StoreGoodsListView creates one of these
 * views per row and calls bind for each position it shows.
 */
package com.pririvel.textile.shoppingmall.view.store.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.model.goods.Goods;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.util.StringUtil;

public class StoreGoodsListItemView extends RelativeLayout implements Bindable<Goods> {

    @BindView(R.id.iv_goods_image) ZImageView ivGoodsImage;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_sub_title) TextView tvSubTitle;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.tv_other_info) TextView tvOtherInfo;

    public StoreGoodsListItemView(Context context) {
        this(context, null);
    }

    public StoreGoodsListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children here, so
        // ButterKnife.bind on the next line can find them by id; with the two calls swapped the
        // required lookups would find no views.
        inflate(context, com.pririvel.textile.shoppingmall.R.layout.item_store_goods_list, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Goods item) {
        ivGoodsImage.setImageUri(item.getGoods_image_url());
        tvTitle.setText(item.getGoods_name());
        tvSubTitle.setText(item.getGoods_subname());
        tvPrice.setText(item.getGoods_price());
        tvOtherInfo.setText(item.getOtherinfo());

        // The subtitle is hidden when the subname is empty and shown otherwise, so a recycled row
        // never keeps the visibility set for a previous item.
        tvSubTitle.setVisibility(StringUtil.isNotEmpty(item.getGoods_subname()) ? VISIBLE : GONE);
    }
}
