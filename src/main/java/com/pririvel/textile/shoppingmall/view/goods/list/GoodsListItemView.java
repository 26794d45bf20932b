/*
 * Displays one goods item as a list row, with the same image, title, subtitle, price, info and tag
 * chips as the grid cell, plus a store name line. Whether the store line may appear is decided
 * once per view, in the constructor, from AppStoreManager's isDefaultStore. A view created earlier
 * therefore keeps its setting even if that state changes. bind can be called repeatedly as the row
 * is reused: each branch resets the store line's text and click listener, and the tag row is
 * rebuilt, so nothing from previous goods remains. Tapping the store name opens
 * StoreDetailActivity for that store, and tapping a chip routes to the tag's href.
 */
package com.pririvel.textile.shoppingmall.view.goods.list;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.activities.StoreDetailActivity;
import com.pririvel.textile.shoppingmall.model.goods.Goods;
import com.pririvel.textile.shoppingmall.model.goods.GoodsTag;
import com.pririvel.textile.shoppingmall.tools.TagBuilder;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.widget.FlowLayout;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.tools.AppStoreManager;
import com.jalrator.textile.common.tools.ColorUtil;

public class GoodsListItemView extends RelativeLayout implements Bindable<Goods> {
    @BindView(R.id.iv_goods_image)
    ZImageView ivGoodsImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.fl_tags)
    FlowLayout flTags;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_other_info)
    TextView tvOtherInfo;
    /**
     * Read only in the constructor; bind checks it on every call but never updates it.
     */
    private boolean showStoreName = false;

    public GoodsListItemView(Context context) {
        this(context, null);
    }

    public GoodsListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates before ButterKnife.bind so the annotated ids can be found among this row's
        // children.
        inflate(context, com.pririvel.textile.shoppingmall.R.layout.item_goods_list, this);
        ButterKnife.bind(this);
        showStoreName = AppStoreManager.getInstance().isDefaultStore();
    }

    @Override
    public void bind(final Goods item) {
        ivGoodsImage.setImageUri(item.getGoods_image_url());
        tvTitle.setText(item.getGoods_name());
        tvSubTitle.setText(item.getGoods_subname());
        tvPrice.setText(item.getGoods_price());
        tvOtherInfo.setText(item.getOtherinfo());


        // GONE when the subtitle is null or empty, so the empty line takes no space.
        tvSubTitle.setVisibility(StringUtil.isNotEmpty(item.getGoods_subname())?VISIBLE:GONE);

        // The store line needs both store info on the goods and the flag from the constructor;
        // missing either falls through to the reset branch.
        if (item.getStoreinfo() != null
                && showStoreName) {
            tvStoreName.setVisibility(VISIBLE);
            // The store name is formatted into the text_store_name string resource, and the result
            // is parsed by Html.fromHtml, so the resource may carry markup around the name.
            tvStoreName.setText(Html.fromHtml(getResources()
                    .getString(com.pririvel.textile.shoppingmall.R.string.text_store_name,
                            item.getStoreinfo().getStore_name())));
            tvStoreName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on every bind, so it always opens the store of the
                    // goods currently shown in this row.
                    getContext().startActivity(StoreDetailActivity.newIntent(getContext(), item.getStoreinfo().getStore_id()));
                }
            });
        } else {
            // INVISIBLE keeps the line's space reserved. Clearing the text and listener stops a
            // reused row from showing or opening the previous goods' store.
            tvStoreName.setVisibility(INVISIBLE);
            tvStoreName.setText("");
            tvStoreName.setOnClickListener(null);
        }

        // Cleared first so chips from goods previously bound to this reused row do not pile up
        // with the new ones.
        flTags.removeAllViews();

        if(ListUtil.isNotEmpty(item.getTags())) {

            flTags.setVisibility(VISIBLE);
            // 8 dp converted to pixels, used as the right and bottom margin of each chip so chips
            // are spaced both along and between wrapped rows.
            final int horizontalMargin = DensityUtil.dip2px(getContext(), 8);

            for(final GoodsTag tag: item.getTags()) {
                String fontColor = ColorUtil.ensureHexPrefix(tag.getFontcolor());
                String borderColor = ColorUtil.ensureHexPrefix(tag.getBordercolor());
                TextView textView = TagBuilder.createTagView(getContext(),
                        tag.getTagname(),
                        fontColor,
                        borderColor);
                // Each chip captures its own final tag, so a tap routes to that tag's href.
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.openUri(getContext(), tag.getHref());
                    }
                });
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, horizontalMargin, horizontalMargin);
                textView.setLayoutParams(layoutParams);
                flTags.addView(textView);
            }
        }else{
            // Goods without tags hide the whole FlowLayout.
            flTags.setVisibility(GONE);
        }
    }
}
