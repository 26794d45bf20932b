/*
 * Home screen view that hosts a two-page pager: a discovery page backed by ShoppingMallMainView
 * and a followed-stores page backed by StoreFollowMainView, under a custom tab strip. It also
 * carries header buttons for scanning, calling, photo search and text search, plus one back-to-top
 * button. The constructor inflates the layout and binds views, then runs initPager before
 * initTabs, so the pager already has its adapter when setupWithViewPage links the tabs to it. Both
 * pages receive the same back-to-top view, and taps on it go to whichever page is current. Each
 * time the view is shown, a promotional red packet is fetched, throttled by a stored next-show
 * timestamp.
 */
package com.pririvel.textile.shoppingmall.view.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.activities.SearchActivity;
import com.pririvel.textile.shoppingmall.model.home.RedPacketBean;
import com.pririvel.textile.shoppingmall.service.HomeMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.image.ZImageView;
import com.jalrator.android.framework.ui.viewpager.BasePagerAdapter;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.ui.viewpager.ZTabLayout;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.setting.SettingManager;
import com.jalrator.textile.common.tools.ActivityFunction;
import com.jalrator.textile.common.tools.Generator;
import com.jalrator.textile.common.tools.Utils;

/**
 * 首页
 */
public class ShoppingMallView extends RelativeLayout implements Page{

    @BindView(R.id.tab_view)
    ZTabLayout tabView;
    @BindView(R.id.view_pager)
    ZViewPager viewPager;
    //返回顶部
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.view_red_packet)
    RedPacketImageView viewRedPacket;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_take_picture)
    ImageView ivTakePicture;
    @BindView(R.id.bg_title)
    ZImageView bgTitle;


    /**
     * Set by the pager adapter when each page is created and null until then, which is why the
     * click and tab handlers null-check them before use.
     */
    ShoppingMallMainView mainView;
    StoreFollowMainView followView;

    public ShoppingMallView(Context context) {
        this(context, null);
    }

    public ShoppingMallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.shopping_mall_view, this);
        // Binding has to follow inflate, because the bound fields are looked up among the children
        // that inflate just added to this view.
        ButterKnife.bind(this);
        initPager();
        initTabs();
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initPage() {

    }

    @Override
    public void onPageShow() {
        // Each show re-checks the stored timestamp, so the red packet request is made again only
        // after the configured interval has passed.
        loadRedPacket();
    }

    @Override
    public void onPageHide() {

    }

    @OnClick({R.id.iv_scanning, R.id.iv_phone, R.id.iv_take_picture, R.id.iv_search, R.id.iv_to_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Launches the scanner for a result under a fresh request id. Only a RESULT_OK reply
            // is routed, so cancelling the scan does nothing.
            case R.id.iv_scanning: {
                ((BaseActivity)getContext()).launchForResult(CaptureActivity.a(getContext()),
                        Generator.nextId(),
                        new BaseActivity.OnActivityResultListener() {
                            @Override
                            public void onActivityResult2(BaseActivity context, int requestCode, int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    Router.openUri(getContext(), CaptureActivity.a(data));
                                }
                            }
                        });
                break;
            }
            case R.id.iv_phone: {
                Utils.callPhone(getContext(), "400-000-0000");
                break;
            }
            case R.id.iv_take_picture:
                ActivityFunction.takePhotoSearch(getContext());
                break;
            case R.id.iv_search:
                getContext().startActivity(SearchActivity.newIntent(getContext()));
                break;
            // Scrolls whichever page is current: index 0 is the discovery page, and any other
            // index is the followed-stores page.
            case R.id.iv_to_top:{
                if(viewPager.getCurrentItem() == 0){
                    if(mainView != null){
                        mainView.backToTop();
                    }
                }else {
                    if(followView != null){
                        followView.scrollToTop();
                    }
                }
                break;
            }
        }
    }

    private void initPager() {
        // Pages are built on demand. Position 0 yields the discovery page and every other position
        // the followed-stores page, and each is stored in its field so clicks and tab selection
        // can reach it.
        viewPager.setAdapter(new BasePagerAdapter() {

            @Override
            protected View createView(Context context, int position) {
                if (position == 0) {
                    mainView = new ShoppingMallMainView(context);
                    mainView.setBackgroundResource(R.color.common_bg_dark);
                    // The discovery page is handed the title search icon and the shared
                    // back-to-top button so it can update them itself.
                    mainView.setSearchIcon(ivSearch);
                    mainView.setViewBack2Top(ivToTop);
                    return mainView;
                } else {
                    followView = new StoreFollowMainView(context);
                    followView.setViewBack2Top(ivToTop);
                    return followView;
                }
            }

            @Override
            public int getCount() {
                // Two pages; getPageTitle and createView both treat position 0 as discovery and
                // the rest as followed stores.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "发现" : "关注";
            }
        });
    }

    private void initTabs() {
        // The indicator colour, 6dp bottom margin and 35dp width are applied, with the dp values
        // converted to pixels for the current screen density.
        int color = R.color.common_orange;
        tabView.setSelectIndicatorColor(getResources().getColor(color));
        tabView.setIndicatorMarginBottom(DensityUtil.dip2px(getContext(), 6));
        tabView.setIndicatorWidth(DensityUtil.dip2px(getContext(), 35));
        // Tabs are plain centred 16sp TextViews, and selection swaps their text colour between
        // black and gray.
        tabView.setTabProvider(new ZTabLayout.BqTabProvider() {
            @Override
            public View createTab(Context context, int position) {
                TextView tab = new TextView(context);
                int color = R.color.common_text_black;
                tab.setTextColor(getResources().getColor(color));
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tab.setGravity(Gravity.CENTER);
                return tab;
            }

            @Override
            public void setTabTitle(View tab, int position, CharSequence title) {
                ((TextView) tab).setText(title);
            }

            @Override
            public void setTabUnselected(View tab, int position) {
                int color = R.color.common_text_gray;
                ((TextView) tab).setTextColor(getResources().getColor(color));
            }

            @Override
            public void setTabSelected(View tab, int position) {
                // On selection the newly visible page re-evaluates whether the back-to-top button
                // should show, since the button is shared and its last state came from the other
                // page.
                if (position == 0) {
                    if (mainView != null) {
                        mainView.updateBackToTopVisibility();
                    }
                }else {
                    if(followView != null){
                        followView.updateBackToTop();
                    }
                }
                int color = R.color.common_text_black;
                ((TextView) tab).setTextColor(getResources().getColor(color));
            }
        });

        // Linking happens last, once both the tab provider and the pager adapter exist.
        tabView.setupWithViewPage(viewPager);
    }

    /**
     * 主页弹窗
     */
    private void loadRedPacket() {
        // The key holds the earliest time, in epoch milliseconds, at which the red packet may show
        // again. The default of 0 lets it show on first run.
        long showTime = SettingManager.getLongOrDefault("RedPacketShowTime", 0L);
        long now = System.currentTimeMillis();
        if(now >= showTime){
            ZData.getMinerFactory(HomeMiners.class)
                    .fetchRedPacketAd(new DataMiner.DataMinerObserver() {
                        @Override
                        public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                            return true;
                        }

                        @Override
                        public void onDataArrived(DataMiner dataMiner) {
                            HomeMiners.RedPacketEntity entity = (HomeMiners.RedPacketEntity)dataMiner.getData();
                            final RedPacketBean bean = entity.getResponseData();
                            // Nothing is shown unless the response carries isshow equal to "1". A
                            // null bean or any other value leaves the screen untouched and the
                            // stored timestamp unchanged.
                            if(bean != null && StringUtil.equalsNullSafe(bean.isshow,"1")){
                                // Showing the dialog or image and saving the timestamp are posted
                                // to the main thread.
                                TaskUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(getContext() != null){
                                            // A showtype of "1" opens a dialog; any other value
                                            // shows the inline red packet image instead.
                                            if(StringUtil.equalsNullSafe(bean.showtype, "1")){
                                                RedPacketDialog dialog = RedPacketDialog.create(getContext());
                                                dialog.bind(bean);
                                                dialog.show();
                                            }else {
                                                viewRedPacket.bind(bean);
                                                viewRedPacket.setVisibility(VISIBLE);
                                            }
                                            // intervaltime counts hours. For example, 24 gives
                                            // 1000*60*60*24 = 86,400,000 ms, so the next request
                                            // waits a day. The timestamp is written only after
                                            // something was displayed.
                                            long delay = 1000L * 60 * 60 * bean.intervaltime;
                                            SettingManager.putLong("RedPacketShowTime", System.currentTimeMillis() + delay);
                                        }
                                    }
                                });
                            }
                        }
                    })
                    .start();
        }
    }
}
