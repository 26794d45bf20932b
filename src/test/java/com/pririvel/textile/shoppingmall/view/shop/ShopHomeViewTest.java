/*
 * Checks that when the app is set to a store other than the default, the home, category and
 * contact tabs all load that store. setUp starts the stub server, and tearDown clears the store
 * injected into AppStoreManager before stopping it. The test takes the second store's id from the
 * stub's seeded data and injects it. It then opens the Home route and waits on each tab's data.
 * Each tab is checked against what the view shows and against the path parameters the server last
 * received.
 */
package com.pririvel.textile.shoppingmall.view.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalrator.textile.common.model.AppStoreInfo;
import com.jalrator.textile.common.tools.AppStoreManager;
import com.jalrator.textile.common.router.Router;
import com.pririvel.textile.MainActivity;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.shop.category.ShopGoodsCategoryListView;
import com.pririvel.textile.shoppingmall.view.store.StoreContactInfoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The shop tabs of a non-default store's app (ShopHomeModule → ShopHomeView). */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeViewTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubbedApp.start();
    }

    @After
    public void tearDown() {
        // The singleton keeps its field between tests, so without this reset later tests could
        // still run against the non-default store.
        ReflectionHelpers.setField(AppStoreManager.getInstance(), "appStoreInfo", null);
        StubbedApp.stop(server);
    }

    @Test
    public void aNonDefaultStoresShopTabsShowThatStore() {
        // Index 1 is the second seeded store, and the assertFalse below depends on it not being
        // the default one.
        String storeId = server.state().data().getJSONArray("stores").getJSONObject(1).getString("store_id");
        AppStoreInfo store = new AppStoreInfo();
        store.setAppSTOREID(storeId);
        ReflectionHelpers.setField(AppStoreManager.getInstance(), "appStoreInfo", store);
        // Guards the premise: if the injected store counted as default, the rest of the test would
        // prove nothing.
        assertFalse(AppStoreManager.getInstance().isDefaultStore());

        Intent intent = Router.resolveIntent(RuntimeEnvironment.getApplication(), "apphref://Home");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Module 0 is the home tab, and module 1 and 3 below are the category and contact tabs.
        ShopHomeView home = (ShopHomeView) activity.getModule(0).getView();

        ShopHomeMainView main = home.findViewById(R.id.view_home);
        // The home data loads asynchronously, so reading getData straight away would see null;
        // assertTrue fails if it never arrives.
        assertTrue(StubbedApp.idleUntil(() -> main.getData() != null));
        assertEquals(storeId, main.getData().getStoreinfo().getStore_id());

        // the category and contact tabs load the same store's
        activity.selectTab(1);
        ShopGoodsCategoryListView categories = activity.getModule(1).getView().findViewById(R.id.view_data);
        assertTrue(StubbedApp.idleUntil(() -> categories.getData() != null && !categories.getData().isEmpty()));
        // lastParams reads the path parameters of the most recent request to that route pattern,
        // so this checks what was actually requested, not only what was rendered.
        assertEquals(storeId, server.state().lastParams("/store/goodsclass/:store_id").get("store_id"));
        activity.selectTab(3);
        StoreContactInfoView contact = activity.getModule(3).getView().findViewById(R.id.data_view);
        assertTrue(StubbedApp.idleUntil(() -> contact.getData() != null));
        assertEquals(storeId, server.state().lastParams("/store/contact/:store_id").get("store_id"));
    }
}
