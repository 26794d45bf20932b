/*
 * Presents red packets in a tabbed pager below a header. The tab titles come from a string array,
 * which also sets the number of pages. Each page is a RedPacketListView given its position, and
 * only the first page reports its count into the header. initPager installs the adapter that
 * initTabs then connects to the tab bar.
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
import com.pririvel.textile.user.view.packet.RedPacketHeader;
import com.pririvel.textile.user.view.packet.RedPacketListView;
import com.jalrator.android.framework.ui.viewpager.BasePagerAdapter;
import com.jalrator.android.framework.ui.viewpager.ZTabLayout;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.textile.common.activity.MoreMenuTitleBarActivity;

public class RedPacketListActivity extends MoreMenuTitleBarActivity {
	/**
	 * The array length is the page count and each entry is the matching page title, so adding an
	 * entry adds a page.
	 */
	@BindArray(R.array.red_packet_tabs)
	String[] tabs;
	@BindView(R.id.tab_view)
	ZTabLayout tabView;
	@BindView(R.id.view_pager)
	ZViewPager viewPager;

	@BindView(R.id.red_header)
	RedPacketHeader redHeader;

	@Override
	protected void parseIntent(Intent intent) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_packet_list);
		ButterKnife.bind(this);
		setTitle(getString(R.string.activity_title_red_packet));
		// The adapter must be set before initTabs, which links the tabs to the pager.
		initPager();
		initTabs();
	}

	private void initPager() {
		viewPager.setAdapter(new BasePagerAdapter() {
			@Override
			protected View createView(Context context, int position) {
				RedPacketListView view = new RedPacketListView(context);
				view.setPosition(position);
				// Only page 0 feeds redHeader. For example, when page 0 reports 5, the header
				// shows 5, and counts from other pages are never wired.
				if (position == 0) {
					view.setOnDataCallBack(new RedPacketListView.OnDataCallBack() {
						@Override
						public void onPageCount(int count) {
							redHeader.setCount(count);
						}
					});
				}
				return view;
			}

			@Override
			public int getCount() {
				return tabs.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return tabs[position];
			}
		});
	}

	@Override
	protected void saveState2(Bundle outState) {

	}

	@Override
	protected void restoreState2(Bundle outState) {

	}

	private void initTabs() {
		// The 50 dp indicator width is converted to pixels for the current screen density.
		tabView.setIndicatorWidth(DensityUtil.dip2px(this, 50.0f));
		tabView.setSelectIndicatorColor(getResources().getColor(R.color.common_white));
		tabView.setTabProvider(new ZTabLayout.BqTabProvider() {
			@Override
			public View createTab(Context context, int position) {
				// Each tab is a centred 14 sp TextView whose title is filled in later through
				// setTabTitle.
				TextView v = new TextView(context);
				v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				v.setGravity(Gravity.CENTER);
				return v;
			}

			@Override
			public void setTabTitle(View view, int position, CharSequence title) {
				TextView v = (TextView)view;
				v.setText(title);
			}

			@Override
			public void setTabUnselected(View view, int position) {
				TextView v = (TextView)view;
				v.setTextColor(getResources().getColor(R.color.common_white));
			}

			@Override
			public void setTabSelected(View view, int position) {
				TextView v = (TextView)view;
				v.setTextColor(getResources().getColor(R.color.common_white));
			}
		});
		tabView.setupWithViewPage(viewPager);
	}
}
