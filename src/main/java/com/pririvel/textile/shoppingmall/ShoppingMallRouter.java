/*
 * Maps string names to mall activity classes through Router.registerHref, so other code can open
 * these screens by name instead of by class. The whole mapping lives in one static method, which
 * makes thirteen registrations in a row. Most names repeat their class's simple name. Two do not:
 * "CartActivity" maps to ShoppingCartActivity and "StoreClassActivity" maps to
 * ShopGoodsCategoryActivity. Code that opens one of those two screens by name must use the
 * registered string, not the class name.
 */
package com.pririvel.textile.shoppingmall;

import com.pririvel.textile.shoppingmall.activities.DaiFaActivity;
import com.pririvel.textile.shoppingmall.activities.GoodsDetailActivity;
import com.pririvel.textile.shoppingmall.activities.GoodsListActivity;
import com.pririvel.textile.shoppingmall.activities.MallConsultActivity;
import com.pririvel.textile.shoppingmall.activities.MyCommentListActivity;
import com.pririvel.textile.shoppingmall.activities.OrderDetailActivity;
import com.pririvel.textile.shoppingmall.activities.OrderListActivity;
import com.pririvel.textile.shoppingmall.activities.SearchActivity;
import com.pririvel.textile.shoppingmall.activities.ShopGoodsCategoryActivity;
import com.pririvel.textile.shoppingmall.activities.ShoppingCartActivity;
import com.pririvel.textile.shoppingmall.activities.SpecialListActivity;
import com.pririvel.textile.shoppingmall.activities.StoreContactActivity;
import com.pririvel.textile.shoppingmall.activities.StoreDetailActivity;
import com.jalrator.textile.common.router.Router;

public class ShoppingMallRouter {

    /**
     * Each call pairs one href string with one activity class. Adding a screen means adding a line
     * here with the exact string its callers will use.
     */
    public static void registerRoutes() {
        Router.registerHref("DaiFaActivity", DaiFaActivity.class);
        Router.registerHref("GoodsListActivity", GoodsListActivity.class);
        Router.registerHref("GoodsDetailActivity", GoodsDetailActivity.class);
        Router.registerHref("OrderListActivity", OrderListActivity.class);
        Router.registerHref("OrderDetailActivity", OrderDetailActivity.class);
        Router.registerHref("MallConsultActivity", MallConsultActivity.class);
        Router.registerHref("MyCommentListActivity", MyCommentListActivity.class);
        // The registered name is shorter than the class name. A lookup for "ShoppingCartActivity"
        // would not match this entry.
        Router.registerHref("CartActivity", ShoppingCartActivity.class);
        Router.registerHref("SearchActivity", SearchActivity.class);
        Router.registerHref("StoreDetailActivity", StoreDetailActivity.class);
        Router.registerHref("StoreContactActivity", StoreContactActivity.class);
        // "StoreClass" is the route name used for the shop goods category screen.
        Router.registerHref("StoreClassActivity", ShopGoodsCategoryActivity.class);
        Router.registerHref("SpecialListActivity", SpecialListActivity.class);

    }
}
