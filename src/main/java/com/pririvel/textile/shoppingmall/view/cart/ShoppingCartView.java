/*
 * Hosts the cart page: a title, the cart list, a check-all box, the total price and description,
 * and a settlement button. When nobody is logged in, a login view is shown instead of the list.
 * The page receives the list's OnDataCallBack to update its header and footer, and it loads the
 * list whenever it is shown or the user changes while logged in. It also builds the checkout
 * address from the checked rows.
 */
package com.pririvel.textile.shoppingmall.view.cart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.model.cart.CartGoods;
import com.pririvel.textile.shoppingmall.model.cart.CartModel;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.eventbus.EventBusHelper;
import com.jalrator.textile.common.h5.H5Activity;
import com.jalrator.textile.common.ui.CustomLoginView;
import com.jalrator.textile.common.user.LoginManager;
import com.jalrator.textile.common.user.UserChangeEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartView  extends LinearLayout implements ShoppingCartListView.OnDataCallBack, Page {

    @BindView(R.id.cart_list_view)
    ShoppingCartListView cartListView;
    @BindView(R.id.ctv_check_all)
    CheckedTextView ctvCheckAll;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view_login)
    CustomLoginView viewLogin;

    /**
     * The last non-null model reported by the list; settlement needs it for its order address.
     */
    private CartModel cartModel;

    public ShoppingCartView(Context context) {
        this(context, null);
    }

    public ShoppingCartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(context, com.pririvel.textile.shoppingmall.R.layout.view_shopping_cart, this);
        ButterKnife.bind(this);

        cartListView.setOnDataCallBack(this);

        // Registered for UserChangeEvent, so logging in or out swaps the visible views.
        EventBusHelper.registerWithActivity(getContext(), this);

        // Sets only the initial visibility here; loading waits for onPageShow or a user change.
        if (LoginManager.isLoggedIn()) {
            viewLogin.setVisibility(GONE);
            cartListView.setVisibility(VISIBLE);
        } else {
            viewLogin.setVisibility(VISIBLE);
            cartListView.setVisibility(GONE);
        }
    }

    /**
     * Does nothing while logged out, so no cart request is made without a user.
     */
    public void refreshCart(){
        if(LoginManager.isLoggedIn()){
            cartListView.loadData();
        }
    }

    // check-all, settlement and back buttons
    @OnClick({R.id.ctv_check_all, R.id.tv_settlement, R.id.iv_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.pririvel.textile.shoppingmall.R.id.ctv_check_all) {
            if (LoginManager.isLoggedOut()) {
                ToastUtil.showAsync(getContext(), "请登录后再进行操作");
            } else if (ListUtil.isEmpty(cartListView.getData())) {
                ToastUtil.showAsync(getContext(), "请添加商品");
            } else {
                // The box is flipped at once. The list then marks all rows and sends the server
                // update, and a later check-all recompute or cart load can set the box again.
                boolean isChecked = !ctvCheckAll.isChecked();
                ctvCheckAll.setChecked(isChecked);
                cartListView.setAllChecked(isChecked);
            }
        } else if (id == com.pririvel.textile.shoppingmall.R.id.tv_settlement) {
            if (LoginManager.isLoggedOut()) {
                ToastUtil.showAsync(getContext(), "请登录后再进行操作");
            } else {
                goToSettlement();
            }
        } else if (id == com.pririvel.textile.shoppingmall.R.id.iv_back) {
            ((BaseActivity)getContext()).finish();
        }
    }

    public void setBackVisible(boolean visible){
        ivBack.setVisibility(visible? VISIBLE: GONE);
    }

    @Override
    public void onCartDataLoaded(CartModel cartModel) {
        // A null model leaves the previous header, totals and settlement address in place.
        if(cartModel != null){
            this.cartModel = cartModel;
            tvTitle.setText("购物车("+cartModel.getCartnums()+")");
            tvDescription.setText(cartModel.getDescription());
            tvTotalPrice.setText(cartModel.getSumprice());
            ctvCheckAll.setChecked(cartModel.isCheckedAll());
        }
    }

    @Override
    public void onCheckedStateChanged(Boolean isChecked) {
        ctvCheckAll.setChecked(isChecked);
    }

    @Override
    public void initPage() {

    }

    @Override
    public void onPageShow() {
        refreshCart();
    }

    @Override
    public void onPageHide() {

    }

    /**
     * Builds the checkout address from checked rows only, as cartId|goodsNum entries joined by
     * commas. With cart 5 at 2 pieces and cart 9 at 1 checked, the suffix is 5|2,9|1. Does nothing
     * before a model has loaded, and shows a toast when there are no rows or none is checked.
     */
    private void goToSettlement(){
        if(cartModel != null){
            ArrayList<CartGoods> goodsArrayList = cartListView.getData();
            if(ListUtil.isEmpty(goodsArrayList)){
                ToastUtil.showAsync(getContext(), "没有可结算的商品");
            }else{
                String baseUrl = cartModel.getOrder_url()+"&ifcart=1&cart_id=";
                StringBuilder stringBuilder = new StringBuilder();
                for(CartGoods goods: goodsArrayList){
                    if(goods.isChecked()){
                        stringBuilder.append(stringBuilder.length() > 0? ",": "")
                                .append(goods.getCart_id())
                                .append("|")
                                .append(goods.getGoods_num());
                    }
                }

                if(StringUtil.isBlank(stringBuilder.toString())){
                    ToastUtil.showAsync(getContext(), "没有可结算的商品");
                }else{
                    String url = baseUrl + stringBuilder.toString();
                    getContext().startActivity(H5Activity.newIntent(getContext(), url));
                }
            }
        }
    }

    /**
     * Runs on the main thread. Logging in shows the list and loads it; logging out only hides the
     * list and keeps its old rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChangedEvent(UserChangeEvent event) {
        if (LoginManager.isLoggedIn()) {
            viewLogin.setVisibility(GONE);
            cartListView.setVisibility(VISIBLE);

            refreshCart();
        } else {
            viewLogin.setVisibility(VISIBLE);
            cartListView.setVisibility(GONE);
        }
    }
}
