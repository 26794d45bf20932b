/*
 * A vertical search page with a back button, a search box and a mode toggle, driving a
 * StoreSearchMainView between category mode (viewMode 0) and list mode (viewMode 1). A search can
 * start from the keyboard's search action, from the search icon or from search(String). Each
 * passes the text to the main view and, if the page is still in category mode, switches it to list
 * mode so results appear as a list. Only toggleShowType changes viewMode, and it updates the
 * toggle icon and the main view's mode at the same time, so the three stay in step.
 */
package com.pririvel.textile.shoppingmall.view.store;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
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
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.util.KeyboardUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.activity.BaseActivity;

public class StoreSearchPage extends LinearLayout implements Page {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_show_type)
    ImageView ivShowType;

    @BindView(R.id.edit_search)
    EditText editSearch;

    @BindView(R.id.main_view)
    StoreSearchMainView mainView;

    /**
     * Starts at 0 (category mode). Only toggleShowType changes it, flipping between 0 and 1.
     */
    private int viewMode = 0;

    public StoreSearchPage(Context context) {
        this(context, null);
    }

    public StoreSearchPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout must be inflated before ButterKnife.bind, because binding looks up ivBack,
        // editSearch and the other views by id inside it and throws if a required one is absent.
        inflate(context, com.pririvel.textile.shoppingmall.R.layout.page_store_search, this);
        ButterKnife.bind(this);
        // Handles the keyboard's search key. Returning true consumes it so the IME does not also
        // run its default action; any other action returns false and passes through.
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (mainView != null) {
                            mainView.search(editSearch.getEditableText().toString());
                        }
                        KeyboardUtil.hideKeyboard(editSearch);
                        // The switch to list mode happens only from category mode, so a second
                        // search does not flip the page back to categories.
                        if (viewMode == 0) {
                            toggleShowType();
                        }
                        return true;
                }
                return false;
            }
        });
    }

    public void setBackVisibility(boolean visibility) {
        // GONE rather than INVISIBLE, so a hidden back button takes no space in the header row.
        ivBack.setVisibility(visibility ? VISIBLE : GONE);
    }

    @OnClick({R.id.iv_back, R.id.iv_show_type})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.pririvel.textile.shoppingmall.R.id.iv_back) {
            // The page closes only when hosted by a BaseActivity; in any other context a back
            // click does nothing.
            if (getContext() instanceof BaseActivity) {
                ((BaseActivity) getContext()).finish();
            }
        } else if (id == com.pririvel.textile.shoppingmall.R.id.iv_show_type) {
            toggleShowType();
        }
    }

    private void toggleShowType() {
        // Flips 0 to 1 and 1 to 0. Category mode then shows the grid icon and list mode the list
        // icon, so the icon offers the other layout.
        viewMode = viewMode == 0 ? 1 : 0;
        ivShowType.setImageResource(viewMode == 0 ? com.pririvel.textile.shoppingmall.R.mipmap.ic_store_grid
                : com.pririvel.textile.shoppingmall.R.mipmap.ic_store_list);
        if (mainView != null) {
            if (viewMode == 0) {
                mainView.showCategoryMode();
            } else {
                mainView.showListMode();
            }
        }
    }

    /**
     * Does the same as the keyboard search action, so tapping the icon and pressing search on the
     * keyboard behave alike.
     */
    @OnClick(R.id.iv_search)
    public void onSearchViewClick() {
        if (mainView != null) {
            mainView.search(editSearch.getEditableText().toString());
        }
        KeyboardUtil.hideKeyboard(editSearch);
        if (viewMode == 0) {
            toggleShowType();
        }
    }

    /**
     * A blank key is ignored, leaving the box and the results as they were. Otherwise the key is
     * written into the box so it shows what was searched.
     */
    public void search(String searchKey) {
        if (!StringUtil.isBlank(searchKey)) {
            editSearch.setText(searchKey);
            mainView.search(searchKey);
            if (viewMode == 0) {
                toggleShowType();
            }
        }
    }

    @Override
    public void initPage() {
        // Filters are loaded in initPage rather than on each show, because onPageShow and
        // onPageHide are empty.
        mainView.loadFilters();
    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageHide() {

    }
}
