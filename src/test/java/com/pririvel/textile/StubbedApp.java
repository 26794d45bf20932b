/*
 * Puts the Application into a fresh state against an in-process stub server for each test and
 * winds it down afterwards. start creates the server and calls restart, which clears static
 * session state, reruns onCreate and then points every host setting at the server. stop waits for
 * the shared fetch workers and the main looper to go quiet, then stops the server. login sets the
 * current user directly, so it must come after start. idleUntil is the wait loop tests use for
 * anything answered asynchronously.
 */
package com.pririvel.textile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrator.android.framework.data.LoadingDialog;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.data.annotation.Endpoint;
import com.jalrator.android.framework.data.annotation.NodeJsDomain;
import com.jalrator.android.framework.data.annotation.PhpDomain;
import com.jalrator.textile.common.config.Config;
import com.jalrator.textile.common.db.UserGDManager;
import com.jalrator.textile.common.model.User;
import com.jalrator.textile.common.user.LoginManager;
import com.pririvel.textile.base.BaseApplication;
import com.pririvel.textile.utillities.Util;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Test helper: the Application started afresh (as a new process) with every host on an in-process stub server. */
public final class StubbedApp {

    private StubbedApp() {
    }

    /** Starts a stub server on a free port and restarts the Application against it; stop the server after the test. */
    public static StubServer start() {
        StubServer server = StubServer.start(0);
        restart(server);
        return server;
    }

    /** The process ends (statics of the session are gone) and the Application starts again, its hosts on the server. */
    public static void restart(StubServer server) {
        // Cleared before onCreate, so the restarted app has no user, no user-database instance and
        // no loading dialog left from the previous test.
        ReflectionHelpers.setStaticField(LoginManager.class, "currentUser", null);
        // EventBus's default bus is static too: the views of earlier tests would still get the events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(UserGDManager.class, "instance", null);
        // and the loading dialog an earlier test's screen left showing
        ReflectionHelpers.setStaticField(LoadingDialog.class, "current", null);
        // The hosts are written after onCreate, so the server's address replaces anything onCreate
        // sets for them.
        ZData.setBaseUrl(null);
        BaseApplication.getInstance().onCreate();
        Util.saveHostData(BaseApplication.getInstance(), server.baseUrl(), "Host", "Host");
        Config.setApiAddress(server.baseUrl());
        // The v1 API lives under /v1 of the server, and both the old and the backup host under
        // /mobile/index.php.
        Endpoint.originalHost = server.baseUrl() + "/v1";
        Endpoint.oldHost = Endpoint.backupHost = server.baseUrl() + "/mobile/index.php";
        // Run after the Endpoint fields are set, so the domains initialise from the server
        // addresses just written.
        NodeJsDomain.init();
        PhpDomain.init();
        // ButterKnife's click debounce is static; an earlier test's looper reset may have dropped its switch-on.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Ends a test: the app's data workers finish and the main looper runs what they posted, then the server
     * stops. Left running, they post to the main looper during the next test's setup, before Robolectric has
     * its new application, and a view they touch there throws.
     */
    public static void stop(StubServer server) {
        // Loaded by name through this class's loader; the worker pool is a static field of the
        // fetch policy.
        ThreadPoolExecutor workers = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(
                StubbedApp.class.getClassLoader(), "com.jalrator.android.framework.data.FetchPolicy"), "EXECUTOR");
        // quiet at two looks in a row: a request that a delivery starts may not have reached a worker at the first
        int[] quietLooks = {0};
        // A lambda cannot change a local, so the count of consecutive quiet looks lives in a
        // one-element array; any busy look resets it to 0. Quiet means no running or queued worker
        // task and an idle main looper. If 10 s pass first, the server is stopped anyway.
        idleUntil(() -> (quietLooks[0] = workers.getActiveCount() == 0 && workers.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle() ? quietLooks[0] + 1 : 0) == 2);
        server.stop();
    }

    /** Logs in as the seed user with this key, as the app does after a login answer. */
    public static User login(String key, String name) {
        // No request is sent; only the key and member name are set on the user.
        User user = new User();
        user.setKey(key);
        user.setMember_name(name);
        LoginManager.setCurrentUser(user);
        return user;
    }

    /** Runs the main looper until the condition holds (responses arrive on it), for at most 10 seconds. */
    public static boolean idleUntil(BooleanSupplier condition) {
        // 500 passes of idle plus a 20 ms sleep give the roughly 10 s limit. The condition is
        // checked right after each idle, so something already done returns true on the first pass
        // without sleeping.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with false and restores the interrupted flag for the
                // caller.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The first TextView under root showing this text, or null. */
    public static View find(View root, String text) {
        // Needs the whole text to match exactly; the search is depth first, so the first match in
        // child order wins, and hidden views count too.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
