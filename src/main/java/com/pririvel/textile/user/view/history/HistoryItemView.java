/*
 * Shows one browsed goods entry as an image and a price, inflating its own layout into itself and
 * wiring its child views through ButterKnife.
 */
package com.pririvel.textile.user.view.history;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.user.model.history.Browse;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.util.DensityUtil;

public class HistoryItemView extends RelativeLayout {
    @BindView(R.id.iv_image)
    ZImageView   ivImage;
    @BindView(com.pririvel.textile.user.R.id.tv_price)
    TextView     tvPrice;
    private   int padding = 5;

    public HistoryItemView(Context context) {
        this(context,null);
    }

    /**
     * The layout must be inflated before ButterKnife.bind, because binding looks up iv_image,
     * tv_price and iv_del among the children just attached.
     */
    public HistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, com.pririvel.textile.user.R.layout.item_hsitory_list,this);
        ButterKnife.bind(this);
        // Converts 5dp to pixels for the current screen density, replacing the field's initial raw
        // value.
        padding = DensityUtil.dip2px(getContext(),5f);
    }

    @OnClick(R.id.iv_del)
    public void onViewClicked() {
    }

    public void bindData(Browse browse,int position,int spanCount){
        ivImage.setImageUri(browse.getGoods_image());
        tvPrice.setText(browse.getGoods_price());
    }
}
