/*
 * Lazily opens the writable "user" database once, on the first getInstance call, using the
 * framework's app context, and hands out DAO sessions over it.
 */
package com.jalrator.textile.common.db;

import android.content.Context;

import com.jalrator.android.framework.data.ZData;
import com.jalrator.textile.common.model.DaoMaster;
import com.jalrator.textile.common.model.DaoSession;
import com.jalrator.textile.common.model.UserDao;

public class UserGDManager {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UserGDManager instance = null;

    private DaoMaster daoMaster;

    private DaoSession daoSession;

    private UserGDManager(Context context) {
        if (null == instance) {
            USQLiteOpenHelper openHelper = new USQLiteOpenHelper(context, "user", UserDao.class);
            daoMaster = new DaoMaster(openHelper.getWritableDatabase());
            daoSession = daoMaster.newSession();
        }
    }

    public static UserGDManager getInstance() {
        if (null == instance) {
            synchronized (UserGDManager.class) {
                if (null == instance) {
                    instance = new UserGDManager(ZData.getAppContext());
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        // Each call makes a fresh session from the shared DaoMaster, so entities cached by one
        // session are not seen by another.
        daoSession = daoMaster.newSession();
        return daoSession;
    }

}
