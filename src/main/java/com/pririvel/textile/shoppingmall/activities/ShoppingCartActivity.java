/*
 * Opens the shopping cart as a full-screen view built in code; the intent carries no extras, so
 * nothing is parsed or saved.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pririvel.textile.shoppingmall.view.cart.ShoppingCartView;
import com.jalrator.textile.common.activity.BaseActivity;

/**
 * 购物车页面
 */
public class ShoppingCartActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ShoppingCartActivity.class);
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void restoreState2(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState2(Bundle outState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShoppingCartView shoppingCartView = new ShoppingCartView(this);
        setContentView(shoppingCartView);
        // The back button is made visible here, presumably because the same view is also used
        // without it elsewhere.
        shoppingCartView.setBackVisible(true);
        // Called after setContentView so the cart loads as soon as the page opens.
        shoppingCartView.refreshCart();
    }
}
