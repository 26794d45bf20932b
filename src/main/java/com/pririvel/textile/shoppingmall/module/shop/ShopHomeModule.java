/*
 * Shop home tab module: provides the shop home tab's selector drawable and creates a ShopHomeView
 * for the given Context.
 */
package com.pririvel.textile.shoppingmall.module.shop;

import android.content.Context;
import android.view.View;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.shop.ShopHomeView;
import com.jalrator.textile.common.module.Module;

public class ShopHomeModule extends Module {

    @Override
    public int getLayoutId() {
        // The value is a drawable selector resource that the Module base class receives as its
        // layout id.
        return R.drawable.selector_shop_tab_home;
    }

    @Override
    protected View createView(Context context) {
        return new ShopHomeView(context);
    }
}
