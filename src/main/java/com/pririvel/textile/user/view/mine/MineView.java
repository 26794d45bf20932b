/*
 * Builds the user-center page as a pull-to-refresh list, with UserInfoHeaderView on top and one
 * MenuModel per row. Refresh data comes from the getUserCenterMenu miner. parseData posts the
 * dashboard menus to the header on the main thread and returns the menu sections as the list data.
 * Load-more is turned off. The header reloads member info when the page shows, on pull-to-refresh
 * and on each UserChangeEvent received while the view is attached.
 */
package com.pririvel.textile.user.view.mine;

import android.content.Context;
import android.util.AttributeSet;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.Menu;
import com.pririvel.textile.user.model.MenuModel;
import com.pririvel.textile.user.model.UserCenterModel;
import com.pririvel.textile.user.service.MineMiners;
import com.pririvel.textile.user.view.mine.adapter.MenuAdapter;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.data.OnRefreshListener;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.data.SimpleDataView;
import com.jalrator.android.framework.ui.recyclerview.ListDivider;
import com.jalrator.android.framework.ui.recyclerview.RecyclerViewBaseAdapter;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.util.DensityUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.textile.common.eventbus.EventBusHelper;
import com.jalrator.textile.common.user.UserChangeEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineView extends PTRListDataView implements Page {
  private UserInfoHeaderView headerView;

  @Override protected RecyclerViewBaseAdapter<MenuModel, ?> createAdapter() {
    // headerView is assigned only here, so it is null until createAdapter runs; every later use
    // checks for null.
    headerView = new UserInfoHeaderView(getContext());

    MenuAdapter menuAdapter = new MenuAdapter();
    menuAdapter.addHeaderView(headerView);

    return menuAdapter;
  }

  @Override protected DataMiner createLoadMoreMiner(DataMiner.DataMinerObserver observer) {
    // No load-more miner is returned because paging is disabled: hasMoreData reports false and the
    // constructor turns load-more off.
    return null;
  }

  @Override protected boolean hasMoreData(ArrayList l) {
    return false;
  }

  @Override protected DataMiner createRefreshMiner(DataMiner.DataMinerObserver observer) {
    return ZData.getMinerFactory(MineMiners.class).getUserCenterMenu(observer);
  }

  @Override protected Object parseData(DataMiner miner) {
    return extractMenus(miner);
  }

  @Override public void initPage() {
    loadData();
  }

  @Override public void onPageShow() {
    if (headerView != null) {
      headerView.refresh();
    }
  }

  @Override public void onPageHide() {

  }

  public MineView(Context context) {
    this(context, null);

    setCanLoadMore(false);
    // dip2px converts the 10dp value to pixels for the screen density, giving 30 px at density 3.
    ListDivider listDivider = new ListDivider(getContext(), 1,
        DensityUtil.dip2px(getContext(), 10), getResources().getColor(R.color.common_bg_dark));
    listDivider.setIncludeFirst(false);
    setItemDecoration(listDivider);
    setOnRefreshListener(new OnRefreshListener() {
      // This listener only refreshes the header's member info; onLoadMore stays empty because
      // load-more is off.
      @Override public void onRefresh(SimpleDataView dataView) {
        if (headerView != null) {
          headerView.refresh();
        }
      }

      @Override public void onLoadMore(SimpleDataView dataView) {

      }
    });
  }

  public MineView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  protected ArrayList<MenuModel> extractMenus(DataMiner miner) {
    final MineMiners.UserCenterEntity entity = (MineMiners.UserCenterEntity) miner
        .getData();
    // A missing entity or payload yields null list data and leaves the header untouched.
    if (entity == null || entity.getResponseData() == null) return null;
    final UserCenterModel centerModel = entity.getResponseData();
    // The header update is posted to the main thread, so its view changes happen there whichever
    // thread parses the data.
    TaskUtil.runOnMainThread(new Runnable() {
      @Override public void run() {
        updateHeader(headerView, centerModel.getDashboard());
      }
    });
    return centerModel.getMenus();
  }

  private void updateHeader(UserInfoHeaderView headerView, ArrayList<Menu> dashboard) {
    // An empty dashboard keeps the header's previous grid rather than clearing it.
    if (headerView == null || ListUtil.isEmpty(dashboard)) return;
    headerView.bind(dashboard);
  }

  @Override protected void onAttachedToWindow() {
    // Events are registered on attach and unregistered on detach, so user-change events reach only
    // an attached view.
    EventBusHelper.registerWithActivity(getContext(), this);
    super.onAttachedToWindow();
  }

  @Override protected void onDetachedFromWindow() {
    EventBus.getDefault().unregister(this);
    super.onDetachedFromWindow();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onUserChange(UserChangeEvent eventt) {
    // A login or logout reloads the menu list, redraws the header's name and avatar from
    // LoginManager, and then fetches fresh member info.
    refresh();
    if (headerView != null) {
      headerView.refreshLoginState();
      headerView.refresh();
    }

  }

}
