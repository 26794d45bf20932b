/*
 * Module for the shopping mall home tab: supplies its tab icon resource and builds its content
 * view, and offers a static hook that registers the mall's routes.
 */
package com.pririvel.textile.shoppingmall.module;

import android.content.Context;
import android.view.View;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.ShoppingMallRouter;
import com.pririvel.textile.shoppingmall.view.home.ShoppingMallView;
import com.jalrator.textile.common.module.Module;

/**
 * 首页
 */
public class ShoppingHomeModule extends Module {

    @Override
    public int getLayoutId() {
        // Returns a drawable selector for the tab icon, not a layout, despite the method name.
        return R.drawable.selector_tab_home;
    }

    @Override
    protected View createView(Context context) {
        return new ShoppingMallView(context);
    }

    public static void openRouter() {
        // Route registration is left to ShoppingMallRouter; this method only triggers it.
        ShoppingMallRouter.registerRoutes();
    }
}
