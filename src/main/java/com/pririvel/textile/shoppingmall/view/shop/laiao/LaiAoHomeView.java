/*
 * Pager page that shows a store's special list under an app bar, with a default avatar image. When
 * the view is built, it takes the store id from AppStoreManager's store info and uses a fixed id
 * instead when there is no info or its id is empty. It hands that id to the list, but nothing
 * loads until initPage calls reload. Pull-to-refresh on the list is on only while the app bar is
 * fully expanded.
 */
package com.pririvel.textile.shoppingmall.view.shop.laiao;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.view.shop.SpecialListView;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.model.AppStoreInfo;
import com.jalrator.textile.common.tools.AppStoreManager;

public class LaiAoHomeView extends RelativeLayout implements Page {


    private String defaultStoreId = "0";
    @BindView(R.id.cat_avatar)
    ImageView catAvatar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.lv_special)
    SpecialListView lvSpecial;

    public LaiAoHomeView(Context context) {
        super(context);
        initView(context);
    }

    public LaiAoHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, com.pririvel.textile.shoppingmall.R.layout.view_laiao_home, this);
        // The layout must be inflated before binding so the bound ids exist as children of this
        // view.
        ButterKnife.bind(this, this);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // An offset of 0 means the app bar is fully expanded. Once the bar scrolls up, the
                // offset is non-zero and pull-to-refresh is turned off, so a downward drag moves
                // the bar instead.
                lvSpecial.setRefreshEnable(i == 0);
            }
        });
        AppStoreInfo appStoreInfo = AppStoreManager.getInstance().getAppStoreInfo();
        String storeId = "654";
        // The stored id is used only when store info exists and its id is non-empty.
        if (appStoreInfo != null && StringUtil.isNotEmpty(appStoreInfo.getStoreId())) {
            storeId = appStoreInfo.getStoreId();
        }
        catAvatar.setImageResource(com.pririvel.textile.shoppingmall.R.mipmap.bg_avatar_default);
        lvSpecial.setParams(storeId, null);
    }

    @Override
    public void initPage() {
        lvSpecial.reload();
    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageHide() {

    }
}
