/*
 * Shows one titled group of recommended goods as a grid. bind keeps the model and hides the whole
 * view when it is null. It hides the title row when the title is empty and the grid when there are
 * no items; otherwise it builds a new TemplateGridAdapter over the items. Each grid cell shows an
 * image, name, price and other info, and opens the item's href through Router when tapped.
 */
package com.pririvel.textile.shoppingmall.view.store.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.model.store.StoreDetailGoods;
import com.jalrator.android.framework.image.ZImage;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.adapter.CommonAdapter;
import com.jalrator.textile.common.adapter.holder.ViewHolder;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.ui.MGridView;

import java.util.List;

public class HomeRecommendItemView extends LinearLayout implements Bindable<StoreDetailGoods>
{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.gv_goods_list)
    MGridView gvGoodsList;
    /**
     * Last bound model, read by onViewClicked. It is null after binding null.
     */
    private StoreDetailGoods goods;

    public HomeRecommendItemView(Context context)
    {
        this(context, null);
    }

    public HomeRecommendItemView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating first gives ButterKnife.bind the title, title_layout and gv_goods_list views
        // it looks up.
        inflate(context, com.pririvel.textile.shoppingmall.R.layout.item_store_detail_recommend, this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.title_layout)
    public void onViewClicked()
    {
        if (goods == null) return;
    }

    @Override
    public void bind(StoreDetailGoods data)
    {
        this.goods = data;
        // With null data the whole block is hidden. The title and grid keep whatever they showed
        // before.
        if (data == null)
        {
            setVisibility(GONE);
            return;
        } else
        {
            setVisibility(VISIBLE);
            // The title row is hidden for an empty title, but setText still runs, so the text view
            // never keeps an older title.
            titleLayout.setVisibility(StringUtil.isNotEmpty(data.getTitle()) ? VISIBLE : GONE);
            title.setText(data.getTitle());
            if (ListUtil.isNotEmpty(data.getItems()))
            {
                gvGoodsList.setVisibility(VISIBLE);
                // A new adapter is built on each bind, so rebinding replaces every cell.
                TemplateGridAdapter shopAdapter = new TemplateGridAdapter(getContext(), data.getItems());
                gvGoodsList.setAdapter(shopAdapter);
                gvGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                    }
                });
            } else
                gvGoodsList.setVisibility(GONE);
        }
    }

    /**
     * Adapter that maps each StoreDetailGoods.Goods onto template_shop_goods_item. Being static,
     * it holds no reference to the enclosing view.
     */
    public static class TemplateGridAdapter extends CommonAdapter<StoreDetailGoods.Goods>
    {

        public TemplateGridAdapter(Context context, List<StoreDetailGoods.Goods> infos)
        {
            super(context, com.pririvel.textile.shoppingmall.R.layout.template_shop_goods_item, infos);
        }

        @Override
        public void convert(ViewHolder holder, final StoreDetailGoods.Goods item)
        {
            // convert runs for each cell, and the holder may be reused. Every field is set each
            // time, so a reused cell shows no stale image, text or click target.
            ZImageView imageView = holder.findView(com.pririvel.textile.shoppingmall.R.id.image);
            TextView title = holder.findView(com.pririvel.textile.shoppingmall.R.id.title);
            TextView tvPrice = holder.findView(com.pririvel.textile.shoppingmall.R.id.price);
            TextView tvSalenum = holder.findView(com.pririvel.textile.shoppingmall.R.id.salenum);
            // Placeholder and resize are set before setImageUri so they apply to this load.
            imageView.setPlaceholder(com.pririvel.textile.shoppingmall.R.drawable.bg_default);
            imageView.setResize(ZImage.getDefaultWidth(), ZImage.getDefaultHeight());
            imageView.setImageUri(item.getGoods_image_url());
            title.setText(item.getGoods_name());
            tvPrice.setText(item.getGoods_price());
            tvSalenum.setText(item.getGoods_otherinfo());
            // Taps on a cell are handled here. The listener is replaced on each convert, and the
            // final item makes it open this cell's href.
            holder.getConvertView().setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Router.openUri(v.getContext(), item.getHref());
                }
            });

        }

    }
}
