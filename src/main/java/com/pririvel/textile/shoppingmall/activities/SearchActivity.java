/*
 * Runs the mall search screen: a search box above two pager pages, goods first and factories
 * second, each a SearchPageView of saved keywords. A search starts from the keyboard's search
 * action, the iv_search button or a tap on a keyword. The first two also save the keyword into the
 * page currently shown. startSearch then opens the goods list or the store list, depending on
 * which page is current, and passes the keyword along.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.view.search.SearchPageView;
import com.jalrator.android.framework.ui.viewpager.BasePagerAdapter;
import com.jalrator.android.framework.ui.viewpager.ZTabLayout;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.ui.EditTextWithDelete;
import com.jalrator.textile.common.ui.search.SearchKeyWordLayout;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ZViewPager viewPager;
    @BindView(R.id.tab_view)
    ZTabLayout tabView;
    @BindView(R.id.search_edit)
    EditTextWithDelete searchEdit;

    /**
     * Set by the pager adapter when it creates pages 0 and 1, so either may still be null; the
     * search handlers check for that before saving a keyword.
     */
    SearchPageView goodsPageView;
    SearchPageView factoryPageView;

    public static Intent newIntent(Context context) {
        return new Intent(context, SearchActivity.class);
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

        setContentView(com.pririvel.textile.shoppingmall.R.layout.activity_mall_search);
        ButterKnife.bind(this);
        initPager();
        initTabs();

        // Handles only IME_ACTION_SEARCH with a non-blank trimmed keyword and returns true for it.
        // Any other action, or empty input, returns false and is left to the default handling.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                String kw = StringUtil.trimOrNull(v.getText().toString());
                if (StringUtil.isNotBlank(kw) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    result = true;
                    int cur = viewPager.getCurrentItem();
                    // The keyword is saved only into the visible page, so a search typed on the
                    // factory tab goes into the factory page's keywords, not the goods page's.
                    if (cur == 0 && goodsPageView != null) {
                        goodsPageView.saveKeyWord(kw);
                    } else if (cur == 1 && factoryPageView != null) {
                        factoryPageView.saveKeyWord(kw);
                    }
                    startSearch(kw);
                }
                return result;
            }
        });
    }


    /**
     * Same flow as the keyboard search, without the action check; whitespace-only text trims to
     * blank and is ignored.
     */
    @OnClick(R.id.iv_search)
    public void onSearchViewClick() {
        String kw = StringUtil.trimOrNull(searchEdit.getText().toString());
        if (StringUtil.isNotBlank(kw)) {
            int cur = viewPager.getCurrentItem();
            if (cur == 0 && goodsPageView != null) {
                goodsPageView.saveKeyWord(kw);
            } else if (cur == 1 && factoryPageView != null) {
                factoryPageView.saveKeyWord(kw);
            }
            startSearch(kw);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void initPager() {
        viewPager.setAdapter(new BasePagerAdapter() {
            @Override
            protected View createView(Context context, int i) {

                // Index 0 is the goods page and every other index the factory page; with getCount
                // fixed at 2, only index 1 reaches the else branch.
                View item;
                if (i == 0) {
                    goodsPageView = createPageView(context, i);
                    item = goodsPageView;
                } else {
                    factoryPageView = createPageView(context, i);
                    item = factoryPageView;
                }
                return item;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "商品" : "厂家";
            }
        });
    }

    /**
     * Tapping a saved keyword copies it into the search box and searches at once, without saving
     * it again. The page type is 0 for goods and 1 for factories, and refresh() runs only after
     * the type is set.
     */
    private SearchPageView createPageView(Context context, int i) {
        SearchPageView searchPageView = new SearchPageView(context);
        searchPageView.setOnKeyWordClickListener(new SearchKeyWordLayout.OnKeyWordClickListener() {
            @Override
            public void onKeyWordClick(String word) {
                searchEdit.setText(word);
                startSearch(word);
            }
        });
        searchPageView.setType(i == 0 ? 0 : 1);
        searchPageView.refresh();
        return searchPageView;
    }

    private void initTabs() {
        tabView.setIndicatorWidth(DensityUtil.dip2px(this, 50.0F));
        tabView.setSelectIndicatorColor(getResources().getColor(com.pririvel.textile.shoppingmall.R.color.common_orange));
        tabView.setTabProvider(new ZTabLayout.BqTabProvider() {
            @Override
            public View createTab(Context context, int position) {
                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setGravity(Gravity.CENTER);
                return textView;
            }

            @Override
            public void setTabTitle(View tabView, int position, CharSequence tabTitle) {
                //设置tab item的内容
                TextView textView = (TextView) tabView;
                textView.setText(tabTitle);
            }

            @Override
            public void setTabUnselected(View tabView, int position) {
                //设置tab未被选中时的样式
                TextView textView = (TextView) tabView;
                // Unselected tabs use common_text here rather than the gray used on the order
                // list.
                textView.setTextColor(getResources().getColor(com.pririvel.textile.shoppingmall.R.color.common_text));
            }

            @Override
            public void setTabSelected(View tabView, int position) {
                //设置tab被选中时的样式
                TextView textView = (TextView) tabView;
                textView.setTextColor(getResources().getColor(com.pririvel.textile.shoppingmall.R.color.common_orange));
            }
        });
        tabView.setupWithViewPage(viewPager);
    }

    /**
     * Page 0 opens GoodsListActivity with the keyword, and any other page opens StoreListActivity,
     * so a search on the factory page lists stores.
     */
    private void startSearch(String kw) {
        if (viewPager.getCurrentItem() == 0) {
            startActivity(GoodsListActivity.createIntent(this, kw));
        } else {
            startActivity(StoreListActivity.newIntent(this, kw));
        }
    }
}
