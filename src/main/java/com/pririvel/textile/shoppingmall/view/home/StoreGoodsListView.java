/*
 * List row for one followed store: a header with avatar, name, follow button and optional chevron,
 * above a horizontal strip of that store's goods. The constructor inflates and binds the layout,
 * then sets up the goods adapter, a horizontal layout and a 10dp white divider between items. bind
 * fills the header from the store info and replaces the goods. Because rows are recycled, each
 * branch in bind sets both the name-row click listener and the chevron visibility.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.home.StoreFollow;
import com.pririvel.textile.shoppingmall.model.home.StoreFollowModel;
import com.pririvel.textile.shoppingmall.model.home.StoreGoods;
import com.pririvel.textile.shoppingmall.view.FavoriteButton;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.data.Bindable;
import com.jalrator.android.framework.ui.recyclerview.ListDivider;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewUtil;
import com.jalrator.android.framework.ui.recyclerview.SimpleViewHolder;
import com.jalrator.android.framework.ui.recyclerview.ZRecyclerView;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.router.Router;

/**
 * 商品列表
 */
public class StoreGoodsListView extends RelativeLayout implements Bindable<StoreFollowModel.StoreModel>{

    @BindView(R.id.iv_icon)
    ZImageView ivIcon;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.rl_store_name)
    RelativeLayout rlStoreName;
    @BindView(R.id.btn_follow)
    FavoriteButton btnFollow;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rv_goods)
    ZRecyclerView rvGoods;

    /**
     * Created once per row and reused across binds; replaceData swaps its contents.
     */
    private RecyclerViewBaseAdapter<StoreGoods,SimpleViewHolder> goodsAdapter;

    public StoreGoodsListView(Context context) {
        this(context, null);
    }

    public StoreGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_store_goods_list, this);
        ButterKnife.bind(this);
        goodsAdapter = new RecyclerViewBaseAdapter<StoreGoods, SimpleViewHolder>() {
            @Override
            protected SimpleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(parent.getContext(), R.layout.item_home_fllow_goods,null);
                // Each goods card is 100dp wide, converted to pixels, with wrap-content height.
                view.setLayoutParams(new RecyclerView.LayoutParams(DensityUtil.dip2px(getContext(), 100),-2));
                return new SimpleViewHolder(view);
            }

            @Override
            protected void bindItemViewHolder(SimpleViewHolder holder, StoreGoods goods, int position) {
                ZImageView image = ViewUtil.findView(holder.itemView,R.id.image);
                TextView title = ViewUtil.findView(holder.itemView,R.id.title);
                TextView price = ViewUtil.findView(holder.itemView,R.id.price);
                image.setImageUri(goods.getGoods_image_url());
                title.setText(goods.getGoods_name());
                price.setText(goods.getGoods_price());
            }
        };
        goodsAdapter.setOnItemClickListener(new RecyclerViewBaseAdapter.OnItemClickListener<StoreGoods>() {
            @Override
            public void onItemClick(View itemView, StoreGoods homeModel, int position) {
                // Tapping a goods card routes to that goods item's href.
                Router.openUri(getContext(), homeModel.getHref());
            }
        });
        rvGoods.setAdapter(goodsAdapter);
        RecyclerViewUtil.setHorizontalLinearLayout(rvGoods, LinearLayoutManager.HORIZONTAL);
        //添加间隔
        int dividerSize = DensityUtil.dip2px(getContext(), 10);
        // Existing decorations are cleared first, so only the single divider added below applies.
        rvGoods.removeAllItemDecorations();
        ListDivider listDivider = new ListDivider(getContext(), LinearLayoutManager.HORIZONTAL, dividerSize,
                getContext().getResources().getColor(R.color.common_text_white)); //设置分割线颜色
        rvGoods.addItemDecoration(listDivider);
    }


    @Override
    public void bind(final StoreFollowModel.StoreModel storeGoods) {
        final StoreFollow storeFollow = storeGoods.getStoreinfo();
        // Without store info, the header keeps whatever the previous binding left, and only the
        // goods list is updated.
        if(storeFollow != null){
            ivIcon.setImageUri(storeFollow.getStore_avatarurl());
            tvStoreName.setText(storeFollow.getStore_name());
            // A non-blank href makes the name row clickable and shows the chevron. Otherwise the
            // chevron is INVISIBLE, which keeps its space, and the listener is cleared so a
            // recycled row does not open a previous store.
            if(StringUtil.isNotBlank(storeFollow.getHref())){
                rlStoreName.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.openUri(getContext(), storeFollow.getHref());
                    }
                });
                ivRight.setVisibility(VISIBLE);
            }else {
                ivRight.setVisibility(INVISIBLE);
                rlStoreName.setOnClickListener(null);
            }
            btnFollow.setVisibility(VISIBLE);
            btnFollow.bindTarget(FavoriteButton.TYPE_STORE,storeFollow.getStore_id());
            btnFollow.setFollowTexts("取消关注","关注");
            // "1" means followed. The callback writes "1" or "0" back, so the model matches the
            // button after a later rebind.
            btnFollow.setFollowed(StringUtil.equalsNullSafe(storeFollow.getIscollection(), "1"));
            btnFollow.setCallBack(new FavoriteButton.FollowCallBack() {
                @Override
                public void onFollowChanged(boolean success) {
                    storeFollow.setIscollection(success ? "1" : "0");
                }
            });
        }
        // Goods are replaced on every bind, even when store info is missing.
        goodsAdapter.replaceData(storeGoods.getGoodslist());
    }
}
