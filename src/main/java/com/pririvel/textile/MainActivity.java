/*
 * Builds the host screen in code: a content frame filling the space above a bar of equal-width tab
 * icons, one per Module, where a Module's view is made the first time its tab is picked and only
 * hidden or shown after that. The module set depends on whether the default store is active.
 * selectTab is the one path that swaps modules, and the lifecycle methods forward resume, pause
 * and destroy only to modules already made. On create it also registers on EventBus and asks for
 * an update, whose helper then takes permission results and progress events.
 */
package com.pririvel.textile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.viewpager.Page;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.eventbus.ExitAppEvent;
import com.jalrator.textile.common.eventbus.LoginOutEvent;
import com.jalrator.textile.common.module.Module;
import com.jalrator.textile.common.tools.AppStoreManager;
import com.jalrator.textile.common.user.LoginManager;
import com.pririvel.textile.event.EnterAppEvent;
import com.pririvel.textile.event.UpdateProgressEvent;
import com.pririvel.textile.model.UpdateModel;
import com.pririvel.textile.service.AppMiners;
import com.pririvel.textile.shoppingmall.module.ShoppingHomeModule;
import com.pririvel.textile.shoppingmall.module.shop.ShopContactModule;
import com.pririvel.textile.shoppingmall.module.shop.ShopGoodsCategoryModule;
import com.pririvel.textile.shoppingmall.module.shop.ShopHomeModule;
import com.pririvel.textile.shoppingmall.module.shop.ShopShoppingCartModule;
import com.pririvel.textile.update.ZVersionUpdate;
import com.pririvel.textile.user.module.Mine;
import com.pririvel.textile.user.module.ShopMineModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The native main screen: one bottom tab per Module (the default store's mall home and Mine, or a
 * shop's five tabs). Routes "Home" and "launcher"; "Home.Main" and "Home.Mine" give the extra
 * "tab". It checks for an app update when it starts.
 */
public class MainActivity extends BaseActivity {

    /**
     * Read in onCreate and onNewIntent; a new intent without it leaves the current tab alone.
     */
    public static final String EXTRA_TAB = "tab";

    private Module[] modules;
    private ImageView[] tabs;
    private FrameLayout content;
    /**
     * Index of the shown module; -1 until the first selectTab, so that call never hits the early
     * return and has no old tab to hide.
     */
    private int current = -1;
    /**
     * Set only when the server says an update is needed; the event and permission handlers skip
     * their work while it is null.
     */
    private ZVersionUpdate versionUpdate;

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
        // Keep the Mine module at the end of both arrays, since tabOf returns length - 1 for it (1
        // here, or 4 for a shop).
        modules = AppStoreManager.getInstance().isDefaultStore()
                ? new Module[]{new ShoppingHomeModule(), new Mine()}
                : new Module[]{new ShopHomeModule(), new ShopGoodsCategoryModule(), new ShopShoppingCartModule(),
                new ShopContactModule(), new ShopMineModule()};
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        content = new FrameLayout(this);
        // Height 0 with weight 1 makes the content frame take all the height the tab bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout tabBar = new LinearLayout(this);
        tabBar.setBackgroundResource(R.color.host_tab_bar);
        root.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabs = new ImageView[modules.length];
        for (int i = 0; i < modules.length; i++) {
            final int index = i;
            tabs[i] = new ImageView(this);
            tabs[i].setImageResource(modules[i].getLayoutId());
            tabs[i].setScaleType(ImageView.ScaleType.CENTER);
            tabs[i].setMinimumHeight(getResources().getDimensionPixelSize(android.R.dimen.app_icon_size));
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Width 0 and weight 1 give each tab an equal share of the bar, e.g. a fifth of it
            // with five shop modules.
            tabBar.addView(tabs[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(root);
        // Runs after setContentView and before EventBus registration, so the first module is built
        // and shown before any event can reach this activity.
        selectTab(tabOf(getIntent()));
        EventBus.getDefault().register(this);
        checkUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without the extra the tab stays as it is, unlike onCreate where a missing extra means
        // the first tab.
        if (intent.hasExtra(EXTRA_TAB)) {
            selectTab(tabOf(intent));
        }
    }

    /** "Mine" is the last tab in both module sets; anything else is the first. */
    private int tabOf(Intent intent) {
        return StringUtil.equalsNullSafe(intent.getStringExtra(EXTRA_TAB), "Mine") ? modules.length - 1 : 0;
    }

    public int getCurrentTab() {
        return current;
    }

    public Module getModule(int index) {
        return modules[index];
    }

    /** Shows the module of this tab, its view made on first show; a Page is hidden and shown as ZViewPager does. */
    public void selectTab(int index) {
        // Re-tapping the shown tab does nothing, so onPageShow is not called twice in a row.
        if (index == current) {
            return;
        }
        // Example: from tab 0 to tab 4, tab 0's view goes GONE and gets onPageHide, then module 4
        // is built and added on this first visit, made visible, and given initPage followed by
        // onPageShow.
        if (current >= 0) {
            View old = modules[current].getView();
            old.setVisibility(View.GONE);
            tabs[current].setSelected(false);
            if (old instanceof Page) {
                ((Page) old).onPageHide();
            }
        }
        current = index;
        // An index outside the array throws here, after the old tab is already hidden and current
        // already changed.
        Module module = modules[index];
        // Captured before initView so it still tells whether this is the first show when initPage
        // is decided below.
        boolean first = !module.isInitialized();
        if (first) {
            module.initView(this);
            content.addView(module.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        module.getView().setVisibility(View.VISIBLE);
        tabs[index].setSelected(true);
        if (module.getView() instanceof Page) {
            Page page = (Page) module.getView();
            if (first) {
                page.initPage();
            }
            page.onPageShow();
        }
    }

    private void checkUpdate() {
        // With no store info the request goes out with an empty store id rather than null.
        String storeId = AppStoreManager.getInstance().getAppStoreInfo() == null
                ? "" : AppStoreManager.getInstance().getAppStoreInfo().getStoreId();
        ZData.getMinerFactory(AppMiners.class).getAppUpdate(storeId, new DataMiner.DataMinerObserver() {
            @Override
            public boolean onDataFailed(DataMiner miner, DataMiner.DataMinerError error) {
                return true;
            }

            @Override
            public void onDataArrived(DataMiner miner) {
                final UpdateModel model = miner.<AppMiners.UpdateInfoEntity>getData().getResponseData();
                // Only a needUpdate of exactly "1" shows the dialog; a null model or any other
                // value ends here.
                if (model != null && StringUtil.equalsNullSafe(model.needUpdate, "1")) {
                    // The dialog is built and shown on the UI thread, and only while the activity
                    // is not finishing, since the answer may come back after the user has left.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                versionUpdate = new ZVersionUpdate(MainActivity.this);
                                versionUpdate.showUpdateDialog(model, true);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (versionUpdate != null) {
            versionUpdate.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /** The update dialog's skip (or a download going on in the background): on into the app. */
    @Subscribe
    public void onEnterApp(EnterAppEvent event) {
        if (versionUpdate != null) {
            versionUpdate.destroy();
        }
    }

    @Subscribe
    public void onUpdateProgress(UpdateProgressEvent event) {
        if (versionUpdate != null) {
            versionUpdate.updateProgress(event.progress);
            // The file is handed over only when the event carries a uri; progress is passed on
            // every time.
            if (event.uri != null) {
                versionUpdate.setDownloadedFile(event.uri, event.fileName);
            }
        }
    }

    @Subscribe
    public void onExitApp(ExitAppEvent event) {
        finish();
    }

    /** An H5 page logged out: the native session ends too. */
    @Subscribe
    public void onLoginOut(LoginOutEvent event) {
        LoginManager.logout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only modules that were initialized get lifecycle calls; tabs never opened are skipped.
        for (Module module : modules) {
            if (module.isInitialized()) {
                module.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        // Modules pause before the activity's own onPause, the reverse of onResume's order.
        for (Module module : modules) {
            if (module.isInitialized()) {
                module.onPause();
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no event handler runs against the helper or modules being torn
        // down below.
        EventBus.getDefault().unregister(this);
        if (versionUpdate != null) {
            versionUpdate.destroy();
        }
        for (Module module : modules) {
            if (module.isInitialized()) {
                module.onDestroy();
            }
        }
        super.onDestroy();
    }
}
