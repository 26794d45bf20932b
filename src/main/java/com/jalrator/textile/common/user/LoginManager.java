/*
 * Keeps the logged-in user in a static field, mirrored by the user table of the local database,
 * and points ZData's base URL at that user's key. loadCurrentUser restores a stored user at
 * startup, setCurrentUser inserts or merges, and logout empties the table. Inserting a first user
 * and logging out post a UserChangeEvent on the default EventBus; merging posts none.
 * runWhenLoggedIn runs a callback at once, or after the login screen returns RESULT_OK.
 */
package com.jalrator.textile.common.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.ContextUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.db.UserGDManager;
import com.jalrator.textile.common.model.User;
import com.jalrator.textile.common.model.UserDao;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.tools.Generator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {
    private static User currentUser;

    /**
     * Only the first stored row is taken; with an empty table currentUser and the base URL are
     * left as they were.
     */
    public static void loadCurrentUser() {
        UserDao userDao = UserGDManager.getInstance().getDaoSession().getUserDao();
        List<User> allUsers = userDao.loadAll();
        if (ListUtil.isNotEmpty(allUsers)) {
            currentUser = allUsers.get(0);
            ZData.setBaseUrl(currentUser.getKey());
        }
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public static boolean isLoggedOut() {
        return getCurrentUser() == null;
    }

    public static void setCurrentUser(User user) {
        if (user == null) {
            logout();
        } else {
            // The class lock makes the null check plus insert a single step for concurrent callers
            // of this method.
            synchronized (LoginManager.class) {
                UserDao userDao = UserGDManager.getInstance().getDaoSession().getUserDao();
                if (currentUser == null) {
                    userDao.insert(user);
                    currentUser = user;

                    ZData.setBaseUrl(user.getKey());
                    EventBus.getDefault().post(new UserChangeEvent());
                } else {
                    // The update relies on the merged object carrying the stored _id, so it
                    // rewrites the existing row rather than adding one.
                    currentUser = mergeUser(currentUser, user);
                    userDao.update(currentUser);

                    ZData.setBaseUrl(user.getKey());
                }
            }
        }
    }

    /**
     * Mutates and returns newUser: e.g. old {_id 1, key "a"} and new {key ""} give new {_id 1, key
     * "a"}.
     */
    private static User mergeUser(User oldUser, User newUser) {
        newUser.set_id(oldUser.get_id());
        if (StringUtil.isEmpty(newUser.getKey())) {
            newUser.setKey(oldUser.getKey());
        }

        return newUser;
    }

    public static void logout() {
        // With no user this does nothing, so no change event is posted.
        if (currentUser != null) {
            UserDao userDao = UserGDManager.getInstance().getDaoSession().getUserDao();
            userDao.deleteAll();

            currentUser = null;

            ZData.setBaseUrl((String) null);
            EventBus.getDefault().post(new UserChangeEvent());
        }
    }

    public static void runWhenLoggedIn(Context context, Runnable callback) {
        if (isLoggedIn()) {
            if (callback != null) {
                callback.run();
            }
        } else {
            Intent intent = Router.resolveIntent(context, Router.toHref("LoginActivity"));
            Activity activity = ContextUtil.getActivity(context);
            // Only a BaseActivity can take the result listener; Generator supplies a request code.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).launchForResult(intent, Generator.nextId(), new BaseActivity.OnActivityResultListener() {
                    @Override
                    public void onActivityResult2(BaseActivity aty, int requestCode, int resultCode, Intent data) {
                        // A cancelled login leaves the callback unrun.
                        if (resultCode == Activity.RESULT_OK) {
                            if (callback != null) {
                                callback.run();
                            }
                        }
                    }
                });
            } else {
                // Without an Activity a toast is shown and the callback is dropped.
                ToastUtil.showAsync(context, "传入的Context不是Activity");
            }
        }
    }

}
