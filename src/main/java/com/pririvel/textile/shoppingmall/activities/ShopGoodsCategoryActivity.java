/*
 * Shows a store's goods categories in a list view built in code, not from a layout. The store id
 * comes from the intent extra written by newIntent. If that extra is empty, the current app
 * store's id is used instead, and the list loads only when some id is found.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pririvel.textile.shoppingmall.view.shop.category.ShopGoodsCategoryListView;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.activity.TitleBarActivity;
import com.jalrator.textile.common.model.AppStoreInfo;
import com.jalrator.textile.common.tools.AppStoreManager;

/**
 * 店铺商品分类页面
 */
public class ShopGoodsCategoryActivity extends TitleBarActivity {
    private String storeId;

    /**
     * The extra key must match the one read in parseIntent, or storeId stays null and the fallback
     * path runs.
     */
    public static Intent newIntent(Context context, String storeId){
        Intent intent = new Intent(context, ShopGoodsCategoryActivity.class);
        intent.putExtra("param_storeid", storeId);
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        storeId = intent.getStringExtra("param_storeid");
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
        ShopGoodsCategoryListView goodsCategoryListView = new ShopGoodsCategoryListView(this);
        setContentView(goodsCategoryListView);
        setTitle("分类");
        // Fall back to the current app store when no store id was passed
        if (StringUtil.isEmpty(storeId)){
            AppStoreInfo storeInfo = AppStoreManager.getInstance().getAppStoreInfo();
            if (storeInfo != null){
                storeId = storeInfo.getStoreId();
            }
        }
        // With no id from either source, setStoreId and loadData are never called, so the page
        // shows only its title and an empty list.
        if (!StringUtil.isEmpty(storeId)) {
            goodsCategoryListView.setStoreId(storeId);
            goodsCategoryListView.loadData();
        }

    }
}
