/*
 * Application subclass that builds process-wide services at startup and holds the state shared
 * across screens. onCreate runs the setup in a fixed order: settings and crash logging first, then
 * the Volley queue and the default nav bar and store, then the config and libraries, and last the
 * router routes and push. Screens reach the stored state through getInstance(). The host string
 * and the logged-in user are loaded lazily: the host from shared preferences, the user from
 * SettingManager keys. Each is cached in a field after its first successful load.
 */
package com.pririvel.textile.base;

import com.jalrator.android.framework.util.StringUtil;
import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.jalrator.textile.common.config.Config;
import com.jalrator.android.framework.image.ZImage;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.h5.H5Activity;
import com.karumi.dexter.Dexter;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pririvel.textile.MainActivity;
import com.pririvel.textile.SettingActivity;
import com.pririvel.textile.enties.NavbarBean;
import com.pririvel.textile.push.PushUtil;
import com.pririvel.textile.shoppingmall.module.ShoppingHomeModule;
import com.pririvel.textile.user.module.Mine;
import com.pririvel.textile.enties.StoreBean;
import com.pririvel.textile.enties.UserInfoBean;
import com.pririvel.textile.utillities.Constants;
import com.pririvel.textile.utillities.CrashLog;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.textile.common.config.ZDefaultParamProvider;
import com.jalrator.textile.common.setting.SettingManager;
import com.jalrator.textile.common.tools.ActivitiesManager;
import com.jalrator.textile.common.tools.AppStoreManager;
import com.jalrator.textile.common.tools.FileTools;
import com.jalrator.textile.common.user.LoginManager;
import com.pririvel.textile.utillities.StoreInfoHelper;
import com.pririvel.textile.utillities.Util;

public class BaseApplication extends MultiDexApplication {
    /**
     * Set in onCreate together with instance; both stay null until that assignment runs.
     */
    public static Context applicationContext;
    private static BaseApplication instance;
    private RequestQueue mQueue;
    // 当前Host
    private String mHost = "";
    private Activity currentActivity;

    private NavbarBean mBarBean;
    // 当前登录的用户
    private UserInfoBean mUser;
    private StoreBean mStoreBean;
    /**
     * sharepreferences 文件key
     */
    private static final String KEY_NAME = "USER_NAME";
    private static final String KEY_KEY = "USER_KEY";

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because getUserInfo, setUser and the later setup steps read settings through
        // SettingManager.
        SettingManager.init(this);
        // 本地异常日志收集
      	Thread.setDefaultUncaughtExceptionHandler(new CrashLog(getApplicationContext()));

        // One request queue for the whole process, handed out by getQueue().
        mQueue = Volley.newRequestQueue(this);

        mBarBean = new NavbarBean();
        // Loads the store info for the key "626" once at startup; setmStoreBean can replace it
        // later.
        mStoreBean = StoreInfoHelper.getStoreInfoHelper(this).getStoreInfo("626");

        // Assigned only after the queue and store are built, so any code earlier in onCreate that
        // calls getInstance() gets null.
        applicationContext = this;
        instance = this;

        // Native stack: Config sets the Endpoint hosts and NodeJsDomain/PhpDomain (with the API
        // address saved in settings, if any); then the store, the activity stack and the session.
        Config.loadApiAddress();
        // the storage folders (images/temp, download, ...) under the code's default root
        FileTools.setupAppDirectories("");
        ZImage.initialize(this);
        ZData.init(this, new ZDefaultParamProvider("default"));
        AppStoreManager.getInstance().init(this);
        ActivitiesManager.register(this);
        LoginManager.loadCurrentUser();

        // H5 pages: the "H5Activity" route, and the permission helper the photo screen asks with.
        Router.registerHref("H5Activity", H5Activity.class);
        Dexter.initialize(this);

        // The native screens' routes; the main screen (tabs "Main" and "Mine") and settings.
        ShoppingHomeModule.openRouter();
        Mine.openRouter();
        // "launcher" and "Home" both lead to MainActivity; the aliases below add a tab query to
        // "Home", so "Home.Mine" resolves to MainActivity with tab=Mine.
        Router.registerHref("Home", MainActivity.class);
        Router.registerHref("launcher", MainActivity.class);
        Router.registerHrefAlias("Home.Main", "Home?tab=Main");
        Router.registerHrefAlias("Home.Mine", "Home?tab=Mine");
        Router.registerHref("SettingActivity", SettingActivity.class);
        PushUtil.init(this);

    }

    public RequestQueue getQueue() {
        return mQueue;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Needs to run in attachBaseContext, before any class that lives in a secondary dex file
        // is loaded.
        MultiDex.install(this);
    }

    public String getHost() {
        // mHost starts as "", so the first call reads the "Host" preference, falling back to
        // Constants.Header; later calls return the cached value.
        if (StringUtil.isBlank(mHost)) {
            mHost = Util.getSharedPreferences(this, "Host").getString("Host", Constants.Header);
        }
        return mHost;
    }

    // 保存Host
    public void saveHost(String host) {
        // A blank host is ignored, which leaves both the cached and the stored value as they were.
        if (!StringUtil.isBlank(host)) {
            mHost = host;
            Util.saveHostData(this, host, "Host", "Host");
        }
    }

    public NavbarBean getBarBean() {
        return mBarBean;
    }

    public void setBarBean(NavbarBean mBarBean) {
        // Null is ignored; since onCreate sets a default NavbarBean, getBarBean returns non-null
        // after startup.
        if (mBarBean != null) {
            this.mBarBean = mBarBean;
        }
    }

    /**
     * 获取当前登录用户
     */
    public UserInfoBean getUserInfo() {
        // Only a null cache triggers a read. If either stored value is blank, mUser stays null and
        // the next call reads the settings again. With stored "u1" and "k1", it builds and caches
        // UserInfoBean("u1", "k1").
        if (mUser == null) {
            String userName = SettingManager.getStringOrDefault(KEY_NAME,
                    "");
            String userKey = SettingManager.getStringOrDefault(KEY_KEY, "");
            if (StringUtil.isBlank(userName) || StringUtil.isBlank(userKey)) {
                // user为null
            } else {
                mUser = new UserInfoBean(userName, userKey);
            }
        }

        return mUser;
    }

    public void setUser(UserInfoBean user) {
        // Null clears both keys to "", so a later getUserInfo reads blanks and returns null.
        if (user == null) {
            SettingManager.putString(KEY_NAME, "");
            SettingManager.putString(KEY_KEY, "");
        } else if (!StringUtil.isBlank(user.getUserid())
                && !StringUtil.isBlank(user.getKey())) {
            SettingManager.putString(KEY_NAME, user.getUserid());
            SettingManager.putString(KEY_KEY, user.getKey());
        }
        // A user whose id or key is blank is kept in memory only; the stored keys keep their
        // previous values.
        this.mUser = user;
    }

    public StoreBean getmStoreBean() {
        return mStoreBean;
    }

    public void setmStoreBean(StoreBean mStoreBean) {
        this.mStoreBean = mStoreBean;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

}
