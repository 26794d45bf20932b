/*
 * Store home screen with a search bar and a scan button above ShopHomeMainView. Page calls from
 * the pager are forwarded to the inner view. Searches open the goods list activity with the
 * trimmed keyword. The search icon and the keyboard search action share the same blank check and
 * error toast.
 */
package com.pririvel.textile.shoppingmall.view.shop;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.activities.GoodsListActivity;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.tools.ActivityFunction;
import com.jalrator.textile.common.ui.EditTextWithDelete;

public class ShopHomeView extends LinearLayout implements Page {
    private ShopHomeMainView homeView;


    public ShopHomeView(Context context) {
        this(context, null);
    }

    public ShopHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View view = inflate(context, R.layout.view_shop_home, this);

        // The page calls below forward to this view; their null checks cover a layout without it.
        homeView = (ShopHomeMainView) ViewUtil.findView(view, R.id.view_home);

        EditTextWithDelete etSearch = (EditTextWithDelete) ViewUtil.findView(view, R.id.et_search);
        ImageView ivSearch = (ImageView) ViewUtil.findView(view, R.id.iv_search);
        bindSearch(etSearch, ivSearch);

        View ivScan = ViewUtil.findView(view, R.id.iv_scanning);

        // The scan icon starts QR code scanning.
        ivScan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityFunction.scanQrCode(getContext());
            }
        });
    }


    @Override
    public void initPage() {
        if (homeView != null) {
            homeView.initPage();
        }
    }

    @Override
    public void onPageShow() {
        if (homeView != null) {
            homeView.onPageShow();
        }
    }

    @Override
    public void onPageHide() {
        if (homeView != null) {
            homeView.onPageHide();
        }
    }

    /**
     * Opens the goods list with the keyword; the list activity performs the search.
     */
    private void search(String keyword) {
        getContext().startActivity(GoodsListActivity.createIntent(getContext(), keyword));
    }

    private void bindSearch(final EditTextWithDelete searchEdit, final ImageView searchIcon) {
        searchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Surrounding spaces are trimmed, so "  shirt " searches for "shirt" and input of
                // only spaces counts as blank.
                String keyWord = StringUtil.trimOrNull(searchEdit.getText().toString());
                if (StringUtil.isNotBlank(keyWord)) {
                    search(keyWord);
                } else {
                    // Blank input shows a toast saying the keyword may not be empty, and nothing
                    // opens.
                    ToastUtil.showAsync(getContext(), "搜索关键词不可为空");
                }
            }
        });


        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyWord = StringUtil.trimOrNull(v.getText().toString());


                // Only the keyboard's search action is handled; returning true consumes it even
                // when the input is blank, so the keyboard does not act further.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtil.isNotBlank(keyWord)) {
                        search(keyWord);
                    } else {
                        ToastUtil.showAsync(getContext(), "搜索关键词不可为空");
                    }
                    return true;
                }

                // Other actions, such as done or next, return false and keep their default
                // handling.
                return false;
            }
        });

    }
}
