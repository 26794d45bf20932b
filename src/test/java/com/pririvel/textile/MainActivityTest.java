/*
 * Checks the main screen under a full StubbedApp start: routes such as Home and Home.Mine pick the
 * open tab, events posted on EventBus log out and exit, and another store id switches to the
 * five-tab shop layout. At start the screen asks the stub for an app update; a newer version shows
 * a dialog whose download button starts UpdateService. Every opened controller is kept so tearDown
 * can destroy it before the stub stops, which ends the screens' work before the next test.
 */
package com.pririvel.textile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrator.textile.common.router.Router;
import com.pririvel.textile.shoppingmall.module.ShoppingHomeModule;
import com.jalrator.textile.common.eventbus.ExitAppEvent;
import com.jalrator.textile.common.eventbus.LoginOutEvent;
import com.jalrator.textile.common.model.AppStoreInfo;
import com.jalrator.textile.common.tools.AppStoreManager;
import com.jalrator.textile.common.user.LoginManager;
import com.pririvel.textile.shoppingmall.module.shop.ShopHomeModule;
import com.pririvel.textile.shoppingmall.view.cart.ShoppingCartView;
import com.pririvel.textile.shoppingmall.view.home.ShoppingMallView;
import com.pririvel.textile.update.UpdateService;
import com.pririvel.textile.user.module.Mine;
import com.pririvel.textile.user.module.ShopMineModule;
import com.pririvel.textile.user.view.mine.MineView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The native main screen: its routes pick the tab; it checks for an update of the app when it starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;
    /**
     * Every activity a test opens, so tearDown can take each one through pause, stop and destroy.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StubbedApp.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        StubbedApp.stop(server);
    }

    private MainActivity open(String href) {
        // The link is only resolved and not started, so the test can build the activity itself and
        // keep its controller.
        Intent intent = Router.resolveIntent(RuntimeEnvironment.getApplication(), href);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        opened.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** The shown update dialog (the mall's views may show others, such as the loading one), or null. */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The update dialog is the showing one that contains button_layout; the mall may show
            // other dialogs at the same time.
            if (dialog.isShowing() && dialog.findViewById(com.jalrator.textile.common.R.id.button_layout) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void homeMineOpensOnTheMineTabAndHomeOnTheMallHome() {
        MainActivity main = open("apphref://Home.Mine");
        // Home.Mine opens tab 1; the home module is never initialised because its tab was never
        // shown.
        assertEquals(1, main.getCurrentTab());
        assertTrue(main.getModule(1) instanceof Mine);
        assertTrue(main.getModule(1).getView() instanceof MineView);
        assertEquals(View.VISIBLE, main.getModule(1).getView().getVisibility());
        assertFalse(main.getModule(0).isInitialized());

        // A second screen opened from plain Home starts on tab 0 with the mall view visible.
        main = open("apphref://Home");
        assertEquals(0, main.getCurrentTab());
        assertTrue(main.getModule(0) instanceof ShoppingHomeModule);
        assertTrue(main.getModule(0).getView() instanceof ShoppingMallView);
        assertEquals(View.VISIBLE, main.getModule(0).getView().getVisibility());
    }

    @Test
    public void anH5LogoutEndsTheSessionAndExitAppFinishes() {
        MainActivity main = open("apphref://Home");
        // A logged-in buyer is needed so that the logout event has a session to end.
        StubbedApp.login("k-buyer-1", "buyer");
        // EventBus delivers on the posting thread here, so the effects can be asserted at once.
        EventBus.getDefault().post(new LoginOutEvent());
        assertTrue(LoginManager.isLoggedOut());
        EventBus.getDefault().post(new ExitAppEvent());
        assertTrue(main.isFinishing());
    }

    @Test
    public void anotherStoreHasTheFiveShopTabs() {
        AppStoreInfo shop = new AppStoreInfo();
        shop.setAppSTOREID("626");
        // Store id 626 is not the default store, which selects the shop layout; there Mine is tab
        // 4, and the cart is tab 2.
        ReflectionHelpers.setField(AppStoreManager.getInstance(), "appStoreInfo", shop);
        MainActivity main = open("apphref://Home.Mine");
        assertEquals(4, main.getCurrentTab());
        assertTrue(main.getModule(4) instanceof ShopMineModule);
        assertTrue(main.getModule(0) instanceof ShopHomeModule);
        main.selectTab(2);
        assertTrue(main.getModule(2).getView() instanceof ShoppingCartView);
        // Selecting tab 2 hides the module that was showing before.
        assertEquals(View.GONE, main.getModule(4).getView().getVisibility());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() {
        open("apphref://Home");
        // The update check runs over the network, so the test waits for the dialog to appear.
        assertTrue(StubbedApp.idleUntil(() -> updateDialog() != null));
        Dialog dialog = updateDialog();
        TextView message = (TextView) ((ViewGroup) dialog.findViewById(com.jalrator.textile.common.R.id.content)).getChildAt(0);
        // The message is built from the stub's version and its notes.
        assertEquals("2.0: 新的购物车", message.getText().toString());
    }

    @Test
    public void downloadStartsTheUpdateServiceAndEntersTheApp() {
        open("apphref://Home");
        assertTrue(StubbedApp.idleUntil(() -> updateDialog() != null));
        Dialog dialog = updateDialog();
        Application app = RuntimeEnvironment.getApplication();
        // The write permission and a bound service instance let the download proceed without a
        // prompt or a real service start.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.new DownloadBinder());

        ((ViewGroup) dialog.findViewById(com.jalrator.textile.common.R.id.button_layout)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent download = shadowOf(app).getNextStartedService();
        // The download URL comes from the stub's update entry.
        assertEquals(server.baseUrl() + "/apk/shop-2.0.apk", download.getStringExtra("downloadurl"));
        // The service's DownloadManager request is not run here: Robolectric refuses its public
        // directory, which Android allows an app that targets 28 (legacy storage).
    }

    @Test
    public void theSameVersionShowsNoDialog() throws InterruptedException {
        // Setting the stub's version for store 1 to 1.0 makes it the same as the app's version, so
        // no dialog should appear.
        server.state().data().getJSONObject("updates").getJSONObject("1").put("version", "1.0");
        open("apphref://Home");
        // Waiting for the request to reach the stub ensures the check really ran before the
        // absence of a dialog is asserted.
        assertTrue(StubbedApp.idleUntil(() -> server.state().lastParams("/fragment/appupdate/:storeId") != null));
        // A few more idles let the answer be handled, so a dialog that would follow it has time to
        // appear.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(updateDialog());
    }
}
