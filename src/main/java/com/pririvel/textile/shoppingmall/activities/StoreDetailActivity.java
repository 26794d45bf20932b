/*
 * Shows a store's detail page with a collapsing header, a search box and a category shortcut.
 * onCreate binds the views, passes the store id to the detail view and registers this activity as
 * its app bar offset listener. As the header scrolls, onOffsetChanged fades in the top bar and
 * search layout. The detail view's callback stores the loaded StoreDetail, which gates the
 * category button; searches from the keyboard or the search icon open the goods list filtered by
 * this store.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.model.store.StoreDetail;
import com.pririvel.textile.shoppingmall.view.store.detail.StoreDetailView;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.KeyboardUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.ui.MorePopupView;

/**
 * 店铺详情页
 */

public class StoreDetailActivity extends BaseActivity implements AppBarLayout
        .OnOffsetChangedListener {
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.left_icon)
    ImageView leftIcon;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.store_detail_view)
    StoreDetailView storeDetailView;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_category)
    ImageView ivCategory;
    @BindView(R.id.search_text)
    EditText editSearch;

    /**
     * Stays null until the detail view reports loaded data through its callback.
     */
    private String storeId;
    private StoreDetail storeDetail;
    private MorePopupView morePopup;
    /**
     * 0 means not yet computed; it is filled lazily on the first offset change.
     */
    int scrollRange;

    public static Intent newIntent(Context context, String storeId) {
        Intent intent = new Intent(context, StoreDetailActivity.class);
        intent.putExtra("param_storeid", storeId);
        return intent;
    }

    @Override
    protected void parseIntent(Intent intent) {
        storeId = intent.getStringExtra("param_storeid");
        // A second key spelled "params_storeid" is tried when the first extra is missing or empty,
        // so either spelling opens the same store.
        if (StringUtil.isEmpty(storeId)) {
            storeId = intent.getStringExtra("params_storeid");
        }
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
        setContentView(com.pririvel.textile.shoppingmall.R.layout.activity_store_detail);
        // Binding must come after setContentView, because every annotated field is looked up in
        // the inflated layout.
        ButterKnife.bind(this);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; for any other action false is
                // returned so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = editSearch.getText().toString();
                    startActivity(GoodsListActivity.createIntentWithStore(StoreDetailActivity
                            .this,
                            key, storeId));
                    KeyboardUtil.hideKeyboard(editSearch);
                    return true;
                }
                return false;
            }
        });
        // storeId may be null here if neither intent key was present; it is passed on as is.
        storeDetailView.setStoreId(storeId);
        storeDetailView.setDataCallBack(new StoreDetailView.DataCallBack() {
            @Override
            public void onDetailLoaded(StoreDetail detail) {
                storeDetail = detail;
            }
        });
        storeDetailView.setOnOffsetChangedListener(this);
    }

    @OnClick(R.id.iv_search)
    public void onSearchViewClick() {
        // Same search as the keyboard action; an empty box sends an empty keyword.
        startActivity(GoodsListActivity.createIntentWithStore(StoreDetailActivity.this, editSearch
                .getText().toString(), storeId));
        KeyboardUtil.hideKeyboard(editSearch);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Computed once: 50 dp at density 2.0 gives 100 px, reused for all later offsets.
        if (scrollRange == 0) {
            scrollRange = DensityUtil.dip2px(this, 50.0F);
        }
        // Only a non-positive range, meaning dip2px returned 0 or less, hides the search bar.
        if (scrollRange > 0) {
            if (searchLayout.getVisibility() != View.VISIBLE) {
                searchLayout.setVisibility(View.VISIBLE);
            }
            // The app bar offset is 0 when fully expanded and negative as it collapses, so alpha
            // rises from 0. With range 100 and offset -50, alpha is 0.5; offset -150 gives 1.5,
            // which is used without clamping.
            float alpha = -i / (float) scrollRange;
            line.setAlpha(alpha);
            vBg.setAlpha(alpha);
            searchLayout.setAlpha(alpha);
            // Both branches set the same three images, so crossing 0.5 does not change which icons
            // are shown.
            if (alpha > 0.5) {
                leftIcon.setImageResource(com.pririvel.textile.shoppingmall.R.mipmap.ic_back);
                rightIcon.setImageResource(com.pririvel.textile.shoppingmall.R.mipmap.menu_more);
                ivCategory.setImageResource(com.pririvel.textile.shoppingmall.R.mipmap.ic_shop_category);
            } else {
                leftIcon.setImageResource(com.pririvel.textile.shoppingmall.R.mipmap.ic_back);
                rightIcon.setImageResource(com.pririvel.textile.shoppingmall.R.mipmap.menu_more);
                ivCategory.setImageResource(com.pririvel.textile.shoppingmall.R.mipmap.ic_shop_category);
            }
        } else {
            // Reached only when dip2px returned 0 or less; the search layout is then hidden rather
            // than faded.
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick({R.id.left_icon, R.id.right_icon, R.id.iv_category})
    public void onViewClicked(View view) {
        // One handler serves three icons; the clicked view's id picks the action.
        int id = view.getId();
        if (id== com.pririvel.textile.shoppingmall.R.id.left_icon){
            finish();
        } else if (id==com.pririvel.textile.shoppingmall.R.id.right_icon) {
            showMorePopup(view);
        } else if (id==com.pririvel.textile.shoppingmall.R.id.iv_category){
            // Before the detail has loaded, a tap on the category icon does nothing; after it,
            // only storeId is passed, not the detail object.
            if (storeDetail != null) {
                startActivity(ShopGoodsCategoryActivity.newIntent(StoreDetailActivity.this,
                        storeId));
            }
        }
    }

    private void showMorePopup(View view) {
        // The popup is built on first use and reused for later taps.
        if (morePopup == null) {
            morePopup = MorePopupView.create(this);
        }
        // Dropped from the tapped icon, raised by 8 dp and aligned to its top right.
        morePopup.showAsDropDown(view, 0, -DensityUtil.dip2px(this, 8.0F), Gravity.TOP | Gravity.RIGHT);
    }
}
