/*
 * Opens the settings screen through its route as the logged-in seed buyer and flips the wifi-only
 * switch, checking that it is saved in SettingManager. It then checks that log-out first shows a
 * confirmation dialog, and that the session ends and the screen finishes only after that dialog's
 * OK is clicked.
 */
package com.pririvel.textile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.setting.SettingManager;
import com.jalrator.textile.common.user.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Settings, opened by its route: the wifi-only switch is kept, and log-out asks first. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubbedApp.start();
    }

    @After
    public void tearDown() {
        StubbedApp.stop(server);
    }

    @Test
    public void wifiSwitchIsKeptAndLogoutEndsTheSessionAfterConfirming() {
        // Logged in after StubbedApp.start, whose restart clears the current user.
        StubbedApp.login("k-buyer-1", "buyer");
        Intent intent = Router.resolveIntent(RuntimeEnvironment.getApplication(), "apphref://SettingActivity");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        settings.findViewById(R.id.bar_wifi_show).findViewById(R.id.btn_switch).performClick();
        assertTrue(SettingManager.getBoolean("wifiOnly"));

        View logout = settings.findViewById(R.id.btn_out_login);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Runs ButterKnife's debounce switch-on, which a later test's clicks need.
        shadowOf(Looper.getMainLooper()).idle();
        // Still logged in here: the first click only opens the dialog.
        assertTrue(LoginManager.isLoggedIn());
        // The latest dialog is the confirmation the log-out click opened; its tv_ok button
        // performs the log-out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(LoginManager.isLoggedOut());
        assertTrue(settings.isFinishing());
    }
}
