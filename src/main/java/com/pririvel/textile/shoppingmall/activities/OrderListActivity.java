/*
 * Shows the user's orders as a swipeable pager with one OrderListView per tab, each tab labelled
 * from the order_list_tabs array. The starting tab comes from the params_orderstate extra through
 * parseIntent. onCreate builds the pager, then the tabs, then the filter dialog, and a tv_search
 * click opens that dialog.
 */
package com.pririvel.textile.shoppingmall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririvel.textile.R;
import com.pririvel.textile.shoppingmall.view.order.list.OrderFilterDialog;
import com.pririvel.textile.shoppingmall.view.order.list.OrderListView;
import com.jalrator.android.framework.ui.viewpager.BasePagerAdapter;
import com.jalrator.android.framework.ui.viewpager.ZTabLayout;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.NumberUtil;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;

public class OrderListActivity extends MoreMenuTitleBarActivity {
    @BindView(R.id.tab_view)
    ZTabLayout tabView;
    @BindView(R.id.view_pager)
    ZViewPager viewPager;
    /**
     * The length of this array sets the number of pages and tabs, and each entry is a page title,
     * so adding a tab means adding an entry here.
     */
    @BindArray(R.array.order_list_tabs)
    String[] orderListTabNames;
    /**
     * Key under which callers pass the starting tab as a string, for example "2" to open the third
     * tab.
     */
    public static String orderStateExtra="params_orderstate";
    private int currentTab=0;

    /**
     * Carries no state extra, so currentTab keeps its fallback of 0.
     */
    public static Intent newIntent(Context context){
        return new Intent(context,OrderListActivity.class);
    }
    @Override
    protected void parseIntent(Intent intent) {
        String stateStr=intent.getStringExtra(orderStateExtra);
        // A missing or non-numeric extra falls back to the 0 passed in here.
        currentTab=NumberUtil.toInt(stateStr,0);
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
        setContentView(com.pririvel.textile.shoppingmall.R.layout.activity_order_list);
        ButterKnife.bind(this);
        setTitle(getString(com.pririvel.textile.shoppingmall.R.string.title_my_order_list));
        setBackButtonVisible(false);
        // initPager runs before initTabs so the pager already has its adapter when
        // setupWithViewPage links the tabs to it, and the starting page is selected only after
        // both are in place.
        initPager();

        initTabs();
        viewPager.setCurrentItem(currentTab);

        // The filter dialog is created last; it is used only by the tv_search click, which cannot
        // arrive before onCreate has returned.
        filterDialog=new OrderFilterDialog(this);
    }
    /**
     * Each page is a fresh OrderListView told its index, so each list knows which tab it belongs
     * to.
     */
    private void initPager() {
        viewPager.setAdapter(new BasePagerAdapter() {

            @Override
            protected View createView(Context context, int i) {
                OrderListView orderListView=new OrderListView(context);
                orderListView.setPosition(i);
                return orderListView;
            }

            @Override
            public int getCount() {
                return orderListTabNames.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return orderListTabNames[position];
            }
        });

    }

    /**
     * The indicator is 50dp wide, converted to pixels for this screen. Each tab is a centred 14sp
     * TextView that is orange when selected and gray otherwise.
     */
    private void initTabs() {
        tabView.setIndicatorWidth(DensityUtil.dip2px(this,50.0F));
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
               TextView textView=(TextView)tabView;
               textView.setTextColor(getResources().getColor(com.pririvel.textile.shoppingmall.R.color.common_text_gray));
            }

            @Override
            public void setTabSelected(View tabView, int position) {
                //设置tab被选中时的样式
               TextView textView=(TextView)tabView;
               textView.setTextColor(getResources().getColor(com.pririvel.textile.shoppingmall.R.color.common_orange));
            }
        });
        tabView.setupWithViewPage(viewPager);
    }
    private OrderFilterDialog filterDialog;

    /**
     * Bound to tv_search; shows the same dialog instance each time.
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        //显示筛选界面
        filterDialog.show();
    }
}
