package com.pririvel.textile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalrator.textile.common.router.Router;
import com.pririvel.textile.shoppingmall.module.ShoppingHomeModule;
import com.pririvel.textile.user.module.Mine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The native main screen: its routes pick the tab; it checks for an update of the app when it starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubbedApp.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MainActivity open(String href) {
        Intent intent = Router.resolveIntent(RuntimeEnvironment.getApplication(), href);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void homeMineOpensOnTheMineTabAndHomeOnTheMallHome() {
        MainActivity main = open("apphref://Home.Mine");
        assertEquals(1, main.getCurrentTab());
        assertTrue(main.getModule(1) instanceof Mine);
        assertEquals(View.VISIBLE, main.getModule(1).getView().getVisibility());
        assertFalse(main.getModule(0).isInitialized());

        main = open("apphref://Home");
        assertEquals(0, main.getCurrentTab());
        assertTrue(main.getModule(0) instanceof ShoppingHomeModule);
        assertEquals(View.VISIBLE, main.getModule(0).getView().getVisibility());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() {
        open("apphref://Home");
        assertTrue(StubbedApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = (TextView) ((android.view.ViewGroup) dialog.findViewById(com.jalrator.textile.common.R.id.content)).getChildAt(0);
        assertEquals("2.0: 新的购物车", message.getText().toString());
    }

    @Test
    public void theSameVersionShowsNoDialog() throws InterruptedException {
        server.state().data().getJSONObject("updates").getJSONObject("1").put("version", "1.0");
        open("apphref://Home");
        assertTrue(StubbedApp.idleUntil(() -> server.state().lastParams("/fragment/appupdate/:storeId") != null));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
