/*
 * Store page that shows the goods-category list of the app's current store. The constructor
 * inflates the layout and finds the list view. initPage reads the store from AppStoreManager,
 * passes its id to the list and refreshes it. With no store info, the list is never loaded.
 */
package com.pririvel.textile.shoppingmall.view.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.shop.category.ShopGoodsCategoryListView;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.model.AppStoreInfo;
import com.jalrator.textile.common.tools.AppStoreManager;

public class ShopCategoryMainView extends RelativeLayout implements Page {
    private ShopGoodsCategoryListView categoryListView;

    public ShopCategoryMainView(Context context) {
        this(context, null);
    }

    public ShopCategoryMainView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_shop_category_main, this);

        categoryListView = (ShopGoodsCategoryListView) ViewUtil.findView(this, R.id.view_data);
    }

    @Override
    public void initPage() {
        AppStoreInfo storeInfo = AppStoreManager.getInstance().getAppStoreInfo();
        if (storeInfo != null) {
            String storeId = storeInfo.getStoreId();
            // The id is set before refresh, since the list needs it for its request.
            categoryListView.setStoreId(storeId);
            categoryListView.refresh();
        }
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageHide() {

    }
}
