/*
 * Displays one goods item in a grid cell: image, title, optional subtitle, price, extra info and a
 * row of coloured tag chips. ButterKnife fills the annotated fields in the constructor right after
 * the layout is inflated. After that, bind can be called repeatedly as the cell is reused for
 * different goods. Each tag chip opens its own link through Router when tapped.
 */
package com.pririvel.textile.shoppingmall.view.goods.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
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
import com.jalrator.textile.common.tools.ColorUtil;

public class GoodsGridItemView extends RelativeLayout implements Bindable<Goods> {
    @BindView(R.id.iv_goods_image)
    ZImageView ivGoodsImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.fl_tags)
    FlowLayout flTags;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_other_info)
    TextView tvOtherInfo;

    public GoodsGridItemView(Context context) {
        this(context, null);
    }

    public GoodsGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates before binding, since ButterKnife.bind looks up the annotated ids among this
        // view's children.
        inflate(context, com.pririvel.textile.shoppingmall.R.layout.item_goods_grid, this);
        ButterKnife.bind(this);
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

        // Cleared first so chips from goods previously bound to this reused cell do not pile up
        // with the new ones.
        flTags.removeAllViews();

        if(ListUtil.isNotEmpty(item.getTags())){

            flTags.setVisibility(VISIBLE);
            // 8 dp converted to pixels, used as both the right and the bottom margin so chips are
            // spaced along a row and between wrapped rows.
            final int horizontalMargin = DensityUtil.dip2px(getContext(), 8);

            for(final GoodsTag tag: item.getTags()) {
                // Both colours go through ColorUtil before TagBuilder builds the chip with the
                // tag's name.
                String fontColor = ColorUtil.ensureHexPrefix(tag.getFontcolor());
                String borderColor = ColorUtil.ensureHexPrefix(tag.getBordercolor());
                TextView textView = TagBuilder.createTagView(getContext(),
                        tag.getTagname(),
                        fontColor,
                        borderColor);
                // Each chip captures its own final tag, so tapping it opens that tag's href and
                // not the last one in the loop.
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
        } else {
            // Goods without tags hide the whole FlowLayout so the empty row takes no space.
            flTags.setVisibility(GONE);
        }
    }
}
