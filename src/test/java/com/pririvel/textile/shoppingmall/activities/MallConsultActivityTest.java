/*
 * Drives the consultation screen end to end against a stub server. setUp logs a buyer in, opens
 * the screen through the router, and waits until the list holds the two consultations the stub
 * starts with. Each test then types into the text box and taps the confirm button through submit.
 * It checks either the list the screen shows or the stub's own "consults" array. The server is
 * started for each test and stopped in tearDown, so every test begins with the same stub data.
 */
package com.pririvel.textile.shoppingmall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jalrator.textile.common.router.Router;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.consult.MallConsultListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** MallConsultActivity: the member's consultations, and adding one. */
@RunWith(RobolectricTestRunner.class)
public class MallConsultActivityTest {

    private StubServer server;
    private MallConsultActivity activity;
    private MallConsultListView list;

    @Before
    public void setUp() {
        server = StubbedApp.start();
        StubbedApp.login("k-buyer-1", "buyer");
        // Router.open only queues a start; idling the main looper lets it run, so the started
        // intent can be picked up and the activity built with its real extras.
        Router.open(RuntimeEnvironment.getApplication(), "MallConsultActivity");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(MallConsultActivity.class, intent).setup().get();
        list = (MallConsultListView) activity.findViewById(R.id.data_view);
        // Two is the stub's starting count, and the tests compare against it: 2 rows before a
        // submit, 3 after one.
        assertTrue(StubbedApp.idleUntil(() -> list.getAdapter() != null && list.getData() != null && list.getData().size() == 2));
    }

    @After
    public void tearDown() {
        StubbedApp.stop(server);
    }

    private void submit(String text) {
        ((EditText) activity.findViewById(R.id.et_text)).setText(text);
        activity.findViewById(R.id.tv_sure).performClick();
        // The click may post work to the main looper, so that work is drained before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newConsultationAppearsAtTheTop() {
        submit("面料可以拿样吗？");

        assertTrue(StubbedApp.idleUntil(() -> list.getData().size() == 3));
        // Index 0 rather than the last row, because the newest consultation is placed first.
        assertEquals("面料可以拿样吗？", list.getData().get(0).getMc_content());
    }

    @Test
    public void blankTextIsNotSent() {
        submit("   ");
        int[] ticks = {0};
        // The predicate turns true only on its 51st call, so this is a fixed wait that gives any
        // request time to reach the stub; its result is ignored.
        StubbedApp.idleUntil(() -> ++ticks[0] > 50);

        // Checked on the stub's data rather than the list, so a request that reached the server
        // would show up even if the list were not reloaded.
        assertEquals(2, server.state().data().getJSONArray("consults").size());
    }
}
