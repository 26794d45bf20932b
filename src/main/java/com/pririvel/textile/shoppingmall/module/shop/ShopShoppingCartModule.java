/*
 * Shopping cart tab module inside a shop: provides the cart tab's selector drawable and creates a
 * ShoppingCartView for the given Context.
 */
package com.pririvel.textile.shoppingmall.module.shop;

import android.content.Context;
import android.view.View;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.cart.ShoppingCartView;
import com.jalrator.textile.common.module.Module;

public class ShopShoppingCartModule extends Module {

    @Override
    public int getLayoutId() {
        // The value is a drawable selector resource that the Module base class receives as its
        // layout id.
        return R.drawable.selector_shop_tab_cart;
    }

    @Override
    protected View createView(Context context) {
        return new ShoppingCartView(context);
    }
}
