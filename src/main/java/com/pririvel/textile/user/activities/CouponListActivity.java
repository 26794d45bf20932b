/*
 * Shows the user's coupons as a tabbed pager whose titles come from the coupon_tabs string array.
 * initPager gives the pager one CouponListView per title and tells each page its index through
 * setPosition. initTabs styles the tab strip and then ties it to the pager. The tabs array, the
 * adapter and the tab labels share one index, so page i is titled tabs[i]. The intent and saved
 * state carry nothing for this screen.
 */
package com.pririvel.textile.user.activities;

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

import com.pririvel.textile.R;
import com.pririvel.textile.user.view.coupon.CouponListView;
import com.jalrator.android.framework.ui.viewpager.BasePagerAdapter;
import com.jalrator.android.framework.ui.viewpager.ZTabLayout;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;

/**
 * 优惠券
 */
public class CouponListActivity extends MoreMenuTitleBarActivity {

    @BindView(R.id.tab_view)
    ZTabLayout tabView;
    @BindView(R.id.view_pager)
    ZViewPager viewPager;

    /**
     * Both the page count and the page titles come from this array, so an empty array gives a
     * pager with no pages.
     */
    @BindArray(R.array.coupon_tabs)
    String[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pririvel.textile.user.R.layout.activity_coupon_list);
        ButterKnife.bind(this);
        setTitle("我的优惠券列表");
        // Runs first, so the pager already has its adapter when initTabs() links the tabs to it.
        initPager();
        initTabs();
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

    private void initPager() {
        // viewPager的数据适配器
        BasePagerAdapter adapter = new BasePagerAdapter() {
            @Override
            protected View createView(Context context, int position) {
                CouponListView listView = new CouponListView(context);
                // The position is the page index: with three titles, for example, the pages get 0,
                // 1 and 2 and are titled tabs[0] to tabs[2].
                listView.setPosition(position);
                return listView;
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        };

        viewPager.setAdapter(adapter);
    }

    private void initTabs() {
        // 设置指示器线宽
        tabView.setIndicatorWidth(DensityUtil.dip2px(this, 50.0F));
        // 下划线指示器颜色
        tabView.setSelectIndicatorColor(getResources().getColor(com.pririvel.textile.user.R.color.common_orange));
        // Tab 提供者
        tabView.setTabProvider(new ZTabLayout.BqTabProvider() {
            @Override
            public View createTab(Context context, int position) {
                TextView button = new TextView(context);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                button.setGravity(Gravity.CENTER);
                return button;
            }

            @Override
            public void setTabTitle(View tab, int position, CharSequence title) {
                // Tabs come only from createTab above, so the casts to TextView in these callbacks
                // hold.
                TextView button = (TextView) tab;
                button.setText(title);

            }

            @Override
            public void setTabUnselected(View tab, int position) {
                TextView textView = (TextView) tab;
                textView.setTextColor(getResources().getColor(com.pririvel.textile.user.R.color.common_text_gray));
            }

            @Override
            public void setTabSelected(View tab, int position) {
                TextView textView = (TextView) tab;
                textView.setTextColor(getResources().getColor(com.pririvel.textile.user.R.color.common_orange));
            }

        });
        //建立关联
        tabView.setupWithViewPage(viewPager);
    }

}
