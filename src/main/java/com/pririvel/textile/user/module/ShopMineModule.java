/*
 * Shop-side variant of the mine tab: the same MineView content with a shop-specific drawable
 * selector, and no route registration.
 */
package com.pririvel.textile.user.module;

import android.content.Context;
import android.view.View;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.mine.MineView;
import com.jalrator.textile.common.module.Module;

/**
 * 店铺
 */

public class ShopMineModule extends Module {

    @Override
    public int getLayoutId() {
        return R.drawable.selector_shop_tab_mine;
    }

    @Override
    protected View createView(Context context) {
        return new MineView(context);
    }

}
