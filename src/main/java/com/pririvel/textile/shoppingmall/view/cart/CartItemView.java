/*
 * One cart row shows a goods item with a checkbox, image, name, price, spec and a count control.
 * It adds a store header on the store's first row, and a divider and activity banner on its last
 * row. bindData fills the row from a CartGoods and its CartStore and should run before any click,
 * since the handlers read the goods, store and position it saves. User actions go to
 * OnActionCallBack by position. Quantity edits come from the CountView or from an AmountDialog
 * opened by tapping the count text; both write the new number into the goods before notifying.
 */
package com.pririvel.textile.shoppingmall.view.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.activities.GoodsDetailActivity;
import com.pririvel.textile.shoppingmall.activities.StoreDetailActivity;
import com.pririvel.textile.shoppingmall.model.cart.CartGoods;
import com.pririvel.textile.shoppingmall.model.cart.CartStore;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.ui.CountView;

public class CartItemView extends LinearLayout {
    @BindView(R.id.tv_store_vouchers)
    TextView tvStoreVouchers;
    @BindView(R.id.ct_goods)
    CheckedTextView ctGoods;
    @BindView(R.id.ct_store)
    CheckedTextView ctStore;
    @BindView(R.id.LL_store)
    RelativeLayout LLStore;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_goods_ori_price)
    TextView tvGoodsOriPrice;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_spec)
    TextView tvGoodsSpec;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_goods_image)
    ZImageView ivGoodsImage;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.tv_activities)
    TextView tvActivities;
    @BindView(R.id.rl_activity)
    RelativeLayout rlActivity;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.count_view)
    CountView countView;
    /**
     * Set by bindData and read by the click handlers and the amount dialog listener, so those act
     * on whatever was bound last.
     */
    private int position;
    private CartGoods goods;
    private CartStore store;

    private OnActionCallBack callBack;
    /**
     * Created on the first tap of the count text and reused for later taps on this row.
     */
    AmountDialog amountDialog;

    public CartItemView(Context context) {
        this(context, null);
    }

    public CartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // R.layout.item_shopping_cart 当前布局
        inflate(context, R.layout.item_shopping_cart, this);
        // Binds after inflate so the views from item_shopping_cart already exist under this
        // layout.
        ButterKnife.bind(this);
    }

    public void setOnActionCallBack(OnActionCallBack callBack) {
        this.callBack = callBack;
    }
    // 5.添加数据并赋值给控件
    public void bindData(int position, CartGoods goods, CartStore store) {
        this.position = position;
        this.goods = goods;
        this.store = store;
        // Hides header, divider and banner first so a second bindData on this view does not keep
        // them from the earlier data.
        divider.setVisibility(View.GONE);
        rlActivity.setVisibility(View.GONE);
        LLStore.setVisibility(View.GONE);
        // A null store skips the header and footer; goods must not be null, since it is read
        // unconditionally below.
        if (store != null) {
            //6.判断是在第一个位置还是最后一个位置
            if (this.store.startPosition == this.position) {
                LLStore.setVisibility(View.VISIBLE);
                // The listener set next replaces the one from binding on tv_store_name, so once a
                // header is shown a name tap opens the store page instead of reaching
                // onViewClicked.
                tvStoreName.setText(this.store.getStore_name());

                // 跳转到店铺详情页
                tvStoreName.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(StoreDetailActivity.newIntent(getContext(), store.getStore_id()));
                    }
                });

                tvStoreVouchers.setVisibility(
                        ListUtil.isNotEmpty(this.store.getVouchers()) ? VISIBLE : GONE);
                ctStore.setChecked(this.store.isAllChecked());
            }
            // Example: a store with startPosition 3 and endPosition 5 shows its header on row 3
            // and its divider on row 5, and row 4 shows neither; a one-item store has both on the
            // same row.
            if (this.store.endPosition == this.position) {
                divider.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(this.store.getActivitys())) {
                    rlActivity.setVisibility(View.VISIBLE);
                    tvActivities.setText(this.store.getActivitys());
                }
            }
        }
        ivGoodsImage.setImageUri(this.goods.getGoods_image_url());
        ivGoodsImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(GoodsDetailActivity.createIntent(getContext(), goods.getGoods_id()));
            }
        });
        tvGoodsName.setText(this.goods.getGoods_name());
        tvGoodsPrice.setText(this.goods.getGoods_price());
        tvGoodsOriPrice.setText("");
        tvGoodsSpec.setText(this.goods.getGoods_subname());
        // Detached before setCount because the old listener captured the previous goods and
        // position; any change notice from loading the count must not reach them.
        countView.setOnCountChangedListener(null);
        countView.setCount(this.goods.getGoods_num());
        // Taps on the count text inside CountView open the amount dialog for typing a number.
        countView.findViewById(R.id.tv_count).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAmountDialog();
            }
        });
        countView.setOnCountChangedListener(new CountView.OnCountChangedListener() {
            @Override
            public void onCountChanged(int count) {
                // Writes the count into the goods before notifying, so the callback sees the new
                // number through its position.
                goods.setGoods_num(count);
                if (callBack != null) {
                    callBack.onGoodsNumChanged(position);
                }
            }
        });

        ctGoods.setChecked(this.goods.isChecked());
    }

    @OnClick({R.id.ct_store, R.id.tv_store_name, R.id.tv_store_vouchers, R.id.ct_goods,
            R.id.iv_edit, R.id.iv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ct_store://店铺状态?
                CheckedTextView tv_store = (CheckedTextView) view;
                // The check is flipped here and the new state is reported to the callback.
                tv_store.setChecked(!tv_store.isChecked());
                if (callBack != null) {
                    callBack.onStoreChecked(store, tv_store.isChecked());
                }
                break;
            case R.id.tv_store_name:
            // Clicks here do nothing; the store name may have its own listener from bindData.
            case R.id.tv_store_vouchers:
                break;
            case R.id.ct_goods:
                CheckedTextView ctGoods = (CheckedTextView) view;
                ctGoods.setChecked(!ctGoods.isChecked());
                if (callBack != null) {
                    callBack.onGoodsChecked(position, ctGoods.isChecked());
                }
                break;
            case R.id.iv_edit:
                if (callBack != null) {
                    callBack.onGoodsEdit(position, goods);
                }
                break;
            case R.id.iv_del:
                if (callBack != null) {
                    callBack.onGoodsDelete(position, goods);
                }
                break;
        }
    }

    private void showAmountDialog() {

        // goods and position inside this listener are the fields, not captured values, so a reused
        // dialog applies to the row's current binding.
        if (amountDialog == null) {
            amountDialog = new AmountDialog(getContext());
            amountDialog.setOnAmountDialogListener(new AmountDialog.OnAmountDialogListener() {
                @Override
                public void onAmountSelected(int state, int amount) {
                    // Only state 0, confirm, changes the count; cancel and dismissal leave goods
                    // untouched, and the dialog is dismissed in every case.
                    if (state == 0) {
                        countView.setCount(amount);
                        goods.setGoods_num(amount);
                        if (callBack != null) {
                            callBack.onGoodsNumChanged(position);
                        }
                    }

                    amountDialog.dismiss();
                }
            });
        }
        // Prefills the field with the current count each time the dialog opens.
        amountDialog.setAmount(goods.getGoods_num());
        amountDialog.show();
    }
    //1.购物车列表
    public interface OnActionCallBack {
        //4.商品数量改变
        void onGoodsNumChanged(int position);
        //3.删除商品
        void onGoodsDelete(int position, CartGoods goods);
        //2.选择商品
        void onGoodsChecked(int position, boolean isChecked);
        //1.选择店铺
        void onStoreChecked(CartStore store, boolean isChecked);
        //2.修改商品信息
        void onGoodsEdit(int position, CartGoods goods);
    }
}
