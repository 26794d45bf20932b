package com.pririvel.textile.shoppingmall.activities;

import android.content.Intent;
import android.os.Bundle;

import com.pririvel.textile.shoppingmall.view.store.StoreContactInfoView;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.activity.TitleBarActivity;
import com.jalrator.textile.common.model.AppStoreInfo;
import com.jalrator.textile.common.tools.AppStoreManager;

/**
 * 联系我们
 */
public class StoreContactActivity extends TitleBarActivity {

    /**
     * The store whose contact info is shown. Null or empty means the current app store.
     */
    private String storeId;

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
        StoreContactInfoView infoView = new StoreContactInfoView(this);
        setContentView(infoView);
        setTitle("联系我们");
        // Fall back to the current app store when no store id was passed
        if (StringUtil.isEmpty(storeId)){
            AppStoreInfo storeInfo = AppStoreManager.getInstance().getAppStoreInfo();
            if (storeInfo != null){
                storeId = storeInfo.getStoreId();
            }
        }
        // If neither the intent nor the app store gives an id, the view shows without data and
        // load is never called.
        if (!StringUtil.isEmpty(storeId)) {
            infoView.setStoreId(storeId);
            infoView.load();
        }
    }
}
