/*
 * Sends the app the broadcasts the push SDK would send and checks how it handles them. An opened
 * notification carries an href inside its nested action JSON; it brings up the main screen, which
 * then starts the linked screen. A registration broadcast's ID is sent to the stub server as the
 * push token.
 */
package com.pririvel.textile.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalrator.textile.common.tools.ActivitiesManager;
import com.pririvel.textile.MainActivity;
import com.pririvel.textile.SettingActivity;
import com.pririvel.textile.StubbedApp;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** JPush's broadcasts (the SDK is a stand-in: the test sends what JPush would). */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubbedApp.start();
        // A new process: no screen of an earlier test is running.
        ActivitiesManager.getInstance().activities.clear();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StubbedApp.stop(server);
    }

    @Test
    public void anOpenedPushOpensItsScreenBehindTheMainScreen() {
        // The extra is JSON whose action field is itself a JSON string holding android.href, hence
        // the double escaping.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"action\":\"{\\\"android\\\":{\\\"href\\\":\\\"apphref://SettingActivity\\\"}}\"}"));
        // The receiver starts MainActivity from the application, so the Intent is found on the
        // application's shadow.
        StubbedApp.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // MainActivity starts the linked screen during its setup, from what the launch Intent
        // carries.
        assertEquals(SettingActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        main.pause().stop().destroy();
    }

    @Test
    public void theRegistrationIdReachesTheServerAsThePushToken() {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "190e35f7e07a1c2b"));
        // tokens() must be exactly this one ID, so a missing, duplicate or extra token fails; the
        // wait gives up after 10 s with false.
        assertTrue(StubbedApp.idleUntil(() -> server.state().tokens().equals(Collections.singletonList("190e35f7e07a1c2b"))));
    }
}
