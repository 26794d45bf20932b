/*
 * Drives the store screens against the stub server's seed data, editing that data before a screen
 * is built when a case needs more rows. Each test starts a fresh app and server, builds the screen
 * from its Intent, and waits with StubbedApp.idleUntil until the server's answer reaches the
 * views. lastParams then shows what the app sent. The helpers work on the live view tree: find
 * locates a view by type, findText a shown view by exact text, and next takes the next Intent
 * started from the application.
 */
package com.pririvel.textile.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;
import com.jalrator.textile.common.router.Router;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.shoppingmall.activities.GoodsListActivity;
import com.pririvel.textile.shoppingmall.activities.ShopGoodsCategoryActivity;
import com.pririvel.textile.shoppingmall.activities.SpecialListActivity;
import com.pririvel.textile.shoppingmall.activities.StoreContactActivity;
import com.pririvel.textile.shoppingmall.activities.StoreDetailActivity;
import com.pririvel.textile.shoppingmall.activities.StoreListActivity;
import com.pririvel.textile.shoppingmall.model.goods.Goods;
import com.pririvel.textile.shoppingmall.model.store.Store;
import com.pririvel.textile.shoppingmall.model.store.StoreFilterModel;
import com.pririvel.textile.shoppingmall.view.shop.SpecialListView;
import com.pririvel.textile.shoppingmall.view.store.StoreSearchMainView;
import com.pririvel.textile.shoppingmall.view.store.detail.StoreGoodsListView;
import com.pririvel.textile.shoppingmall.view.store.list.StoreListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Stores: search, detail with its all-goods page, contact, goods categories and specials, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * The application screens are started from; their Intents are read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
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
    public void searchWithKeywordAndFilterPagesTheMatchingStores() {
        JSONArray stores = server.state().data().getJSONArray("stores");
        // The first seed store is copied 16 times with ids 100 to 115, so the keyword matches more
        // stores than one page holds.
        for (int i = 0; i < 16; i++) {
            // Each clone is a separate map, so setting store_id leaves the seed row unchanged.
            JSONObject copy = (JSONObject) stores.getJSONObject(0).clone();
            copy.put("store_id", String.valueOf(100 + i));
            stores.add(copy);
        }
        Activity activity = Robolectric.buildActivity(StoreListActivity.class,
                StoreListActivity.newIntent(app, "面料")).setup().get();
        StoreSearchMainView main = find(activity.getWindow().getDecorView(), StoreSearchMainView.class);
        StoreListView list = find(main, StoreListView.class);
        assertTrue(StubbedApp.idleUntil(() -> list.getData() != null && !list.getData().isEmpty()));
        // the first category's reload is answered too before the filter is chosen
        long settled = System.currentTimeMillis() + 1000;
        // idleUntil keeps running the looper until the fixed second has passed.
        StubbedApp.idleUntil(() -> System.currentTimeMillis() > settled);
        StoreFilterModel area = null;
        // The last filter whose value is area is taken; area stays null if no filter has that
        // value.
        for (StoreFilterModel filter : server.state().data().getJSONArray("storefilters").toJavaList(StoreFilterModel.class)) {
            area = "area".equals(filter.getValue()) ? filter : area;
        }
        // Its first subitem is the 东区 area, as the sent parameters below confirm.
        main.onFilterSelected(area, area.getSubitems().get(0));

        // store 4 is the one store with the keyword outside the 东区 area
        assertTrue(StubbedApp.idleUntil(() -> list.getData().size() == 15 && !ids(list).contains("4")));
        // Scrolling to the last row loads the next page, whose request carries curpage 2.
        list.getRecyclerView().scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(StubbedApp.idleUntil(() -> list.getData().size() == 17));
        // lastParams gives the latest request to that path: the second-page one, still with the
        // keyword and the area.
        Map<String, String> sent = server.state().lastParams("/store/storelist");
        assertEquals("面料", sent.get("keyword"));
        assertEquals("东区", sent.get("area"));
        assertEquals("2", sent.get("curpage"));
        assertTrue(ids(list).contains("1") && !ids(list).contains("4"));
    }

    @Test
    public void storesShowAgainAfterACategoryWithNone() {
        Activity activity = Robolectric.buildActivity(StoreListActivity.class,
                StoreListActivity.newIntent(app, "店")).setup().get();
        StoreSearchMainView main = find(activity.getWindow().getDecorView(), StoreSearchMainView.class);
        StoreListView list = find(main, StoreListView.class);
        View root = activity.getWindow().getDecorView();
        // The shop name showing means the first answer is in.
        assertTrue(StubbedApp.idleUntil(() -> findText(root, "锦纶面料精品店") != null));
        // The first filter group: its second subitem is a category with no matching store, and its
        // first brings them back.
        StoreFilterModel category = server.state().data().getJSONArray("storefilters").getObject(0, StoreFilterModel.class);

        main.onFilterSelected(category, category.getSubitems().get(1));
        // Needs both the empty-state text and the earlier store gone, so a stale list does not
        // pass.
        assertTrue(StubbedApp.idleUntil(() -> findText(root, "暂无内容") != null && findText(root, "锦绣面料旗舰店") == null));
        main.onFilterSelected(category, category.getSubitems().get(0));

        assertTrue(StubbedApp.idleUntil(() -> findText(root, "锦绣面料旗舰店") != null && findText(root, "锦纶面料精品店") != null));
    }

    @Test
    public void detailShowsTheStoreAndItsGoodsOfTheChosenCategory() {
        JSONArray allGoods = server.state().data().getJSONArray("goods");
        // A copy of the first goods row with id 199 and category 12, so the list has a row the
        // chosen category must exclude.
        JSONObject otherCategory = (JSONObject) allGoods.getJSONObject(0).clone();
        otherCategory.put("goods_id", "199");
        otherCategory.put("goods_commonid", "199");
        otherCategory.put("stc_id", "12");
        allGoods.add(otherCategory);
        Activity activity = Robolectric.buildActivity(StoreDetailActivity.class,
                StoreDetailActivity.newIntent(app, "1")).setup().get();
        assertTrue(StubbedApp.idleUntil(() -> text(activity.findViewById(R.id.tv_store_name)).equals("锦绣面料旗舰店")));

        ((ZViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        StoreGoodsListView goods = find(activity.getWindow().getDecorView(), StoreGoodsListView.class);
        assertTrue(StubbedApp.idleUntil(() -> goods.getData() != null && !goods.getData().isEmpty()));
        // the default category is the first one's first subcategory
        Map<String, String> sent = server.state().lastParams("/goods/goodslist");
        assertEquals("1", sent.get("store_id"));
        assertEquals("11", sent.get("stc_id"));
        List<String> shown = new ArrayList<>();
        // Each shown goods id is looked up in the seed rows, with the last match winning, and must
        // be a store 1, category 11 row; so 101 is shown and the added 199 is not.
        for (Goods one : (List<Goods>) goods.getData()) {
            shown.add(one.getGoods_id());
            JSONObject row = null;
            for (Object each : allGoods) {
                row = one.getGoods_id().equals(((JSONObject) each).getString("goods_id")) ? (JSONObject) each : row;
            }
            assertEquals("1", row.getString("store_id"));
            assertEquals("11", row.getString("stc_id"));
        }
        assertTrue(shown.contains("101") && !shown.contains("199"));
    }

    @Test
    public void unknownStoreShowsTheErrorView() {
        Activity activity = Robolectric.buildActivity(StoreDetailActivity.class,
                StoreDetailActivity.newIntent(app, "999")).setup().get();

        // Store 999 is not in the seed; the server's message shows in the error view's text1.
        assertTrue(StubbedApp.idleUntil(() -> text(activity.findViewById(android.R.id.text1)).contains("店铺不存在")));
    }

    @Test
    public void contactPageListsTheStoresContacts() {
        Intent intent = new Intent(app, StoreContactActivity.class).putExtra("param_storeid", "2");
        Activity activity = Robolectric.buildActivity(StoreContactActivity.class, intent).setup().get();

        // The null check covers polls made before the contacts view exists; two children are store
        // 2's two contacts.
        assertTrue(StubbedApp.idleUntil(() -> ((ViewGroup) activity.findViewById(R.id.ll_contacts)) != null
                && ((ViewGroup) activity.findViewById(R.id.ll_contacts)).getChildCount() == 2));
        ViewGroup contacts = (ViewGroup) activity.findViewById(R.id.ll_contacts);
        // Each row's tv_content joins the label and the value, as in this phone line.
        assertEquals("电话: 13800000002", text(contacts.getChildAt(0).findViewById(R.id.tv_content)));
        assertEquals("华丝绸缎行", text(activity.findViewById(R.id.tv_store_name)));
    }

    @Test
    public void categoryLeafOpensTheGoodsListOfThatCategory() {
        // Router.open starts the screen from the application, so next() picks up its Intent to
        // build it.
        Router.open(app, "StoreClassActivity?param_storeid=1");
        Activity activity = Robolectric.buildActivity(ShopGoodsCategoryActivity.class, next()).setup().get();
        assertTrue(StubbedApp.idleUntil(() -> findText(activity.getWindow().getDecorView(), "雪纺面料") != null));

        // Clicking a leaf starts the goods list with that category's stc_id, 13 for this one.
        findText(activity.getWindow().getDecorView(), "雪纺面料").performClick();

        Intent intent = next();
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13", intent.getStringExtra("param_stcid"));
    }

    @Test
    public void specialListShowsTheChosenSpecialOfTheStore() {
        // Both the store and the special are given, and the list must show only special 12.
        Intent intent = new Intent(app, SpecialListActivity.class).putExtra("param_storeid", "1").putExtra("param_specialid", "12");
        Activity activity = Robolectric.buildActivity(SpecialListActivity.class, intent).setup().get();
        SpecialListView specials = (SpecialListView) activity.findViewById(R.id.lv_special);

        assertTrue(StubbedApp.idleUntil(() -> specials.getData() != null));
        assertEquals(1, specials.getData().size());
        assertEquals("热卖推荐", specials.getData().get(0).getTitle());
    }

    private Intent next() {
        // Idles first so clicks and posted starts have run, and fails the test if nothing was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static List<String> ids(StoreListView list) {
        List<String> ids = new ArrayList<>();
        // The ids of the rows loaded so far, in list order.
        for (Store store : (List<Store>) list.getData()) {
            ids.add(store.getStore_id());
        }
        return ids;
    }

    private static String text(View view) {
        // A non-text view, or null, gives an empty string, so callers compare without a null
        // check.
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth first, checking the root itself before its children; returns the first view of
        // that type, or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View root, String text) {
        // A match must also be shown, so text in a hidden page or view does not count; the
        // empty-state checks depend on this.
        if (text(root).equals(text) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
