/*
 * Store page that shows the contact details of the app's current store. It inflates a vertical
 * layout and finds the contact info view. In initPage it sets that view's store id from
 * AppStoreManager and refreshes it. If no store info is available, initPage does nothing and the
 * view stays unloaded.
 */
package com.pririvel.textile.shoppingmall.view.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.store.StoreContactInfoView;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.model.AppStoreInfo;
import com.jalrator.textile.common.tools.AppStoreManager;

public class ShopContactMainView extends LinearLayout implements Page {
    StoreContactInfoView contactInfoView;

    public ShopContactMainView(Context context) {
        this(context, null);
    }

    public ShopContactMainView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_shop_consatct, this);
        // Vertical, so the inflated children stack from top to bottom.
        setOrientation(LinearLayout.VERTICAL);

        contactInfoView = (StoreContactInfoView) ViewUtil.findView(this, R.id.data_view);
    }

    @Override
    public void initPage() {
        AppStoreInfo storeInfo = AppStoreManager.getInstance().getAppStoreInfo();
        if (storeInfo != null) {
            contactInfoView.setStoreId(storeInfo.getStoreId());
            contactInfoView.refresh();
        }
    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageHide() {

    }
}
