/*
 * Tests the mall home tab of the main screen against the stub server. open builds MainActivity
 * from the "Home" route and takes module 0's view, which the tests keep in the home field. The
 * discover page lists liked goods ten at a time under seven header views. It loads the next page
 * at the end of the list and recovers from a failed page through its footer or the page's error
 * view. Other tests tap the search, photo and scan icons, follow a hot store, and switch the red
 * packet between its floating image and its dialog by showtype. Failures are injected with
 * failNext, and requests are checked through lastParams.
 */
package com.pririvel.textile.shoppingmall.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalrator.textile.common.setting.SettingManager;
import com.jalrator.android.framework.data.cache.DiskCache;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.takephoto.TakePhotoActivity;
import com.pririvel.textile.MainActivity;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.activities.GoodsDetailActivity;
import com.pririvel.textile.shoppingmall.activities.SearchActivity;
import com.pririvel.textile.shoppingmall.model.home.LikeGoodsModel;
import com.pririvel.textile.shoppingmall.model.home.StoreFollowModel;
import com.pririvel.textile.shoppingmall.view.FavoriteButton;
import com.pririvel.textile.user.activities.RedPacketListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import com.xys.libzxing.zxing.activity.CaptureActivity;

import stubserver.StubServer;

/** The mall home tab (ShoppingHomeModule → ShoppingMallView): discover page, follow page, red packet. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingMallViewTest {
    private StubServer server;
    private ShoppingMallView home;

    @Before
    public void setUp() {
        server = StubbedApp.start();
    }

    @After
    public void tearDown() {
        StubbedApp.stop(server);
    }

    /** The mall home tab of the main screen, opened by the route "Home". */
    private ShoppingMallView open() {
        Intent intent = Router.resolveIntent(RuntimeEnvironment.getApplication(), "apphref://Home");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Module 0 of the main screen is the mall home, and its view is cast straight to
        // ShoppingMallView.
        return (ShoppingMallView) main.getModule(0).getView();
    }

    /** The shown dialog holding this view, or null. */
    private static Dialog dialogWith(int id) {
        // Only dialogs still showing count, so a dismissed dialog with the same view is passed
        // over.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private JSONArray rows(String name) {
        return server.state().data().getJSONArray(name);
    }

    /** The discover page, once its first page is in, with 12 goods in the stub (two pages). */
    private ShoppingMallMainView openWithTwelveGoods() {
        JSONArray goods = rows("goods");
        // Copies of the first stub goods are added until there are 12, which is two pages at ten a
        // page. Each copy's id is "9" followed by the array size at that moment, so a stub of 3
        // goods gets ids 93 through 911.
        while (goods.size() < 12) {
            // clone makes each copy a separate object before its id is changed.
            goods.add(((JSONObject) goods.getJSONObject(0).clone()).fluentPut("goods_id", "9" + goods.size()));
        }
        home = open();
        // Waits for the first page only, so the caller sees 10 goods.
        assertTrue(StubbedApp.idleUntil(() -> home.mainView != null && home.mainView.getData() != null
                && !home.mainView.getData().isEmpty()));
        return home.mainView;
    }

    @Test
    public void discoverShowsBannerNavigationAndLikedGoodsAndLoadsTheNextPage() {
        ShoppingMallMainView main = openWithTwelveGoods();
        // search, banner, navigation, articles, ranking, one template, the liked-goods title
        assertEquals(7, main.getAdapter().getHeaderViewCount());
        assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(main, "bannerSlider")).getVisibility());
        assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(main, "navSlider")).getVisibility());
        // The first page is ten of the twelve goods.
        assertEquals(10, main.getData().size());
        LikeGoodsModel.Goods first = (LikeGoodsModel.Goods) main.getData().get(0);
        assertEquals(rows("goods").getJSONObject(0).getString("goods_name"), first.getGoods_name());

        RecyclerView list = main.getRecyclerView();
        // Adapter positions count the seven headers first, so position 7 is the first goods row;
        // that is why its tap opens the first goods' detail.
        list.scrollToPosition(7);
        // The result is ignored; a missing holder fails on the next line.
        StubbedApp.idleUntil(() -> list.findViewHolderForAdapterPosition(7) != null);
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getGoods_id(), detail.getStringExtra("param_goodsid"));

        // Scrolling to the last position reaches the footer, which asks for page 2: 10 + 2 = 12
        // goods.
        list.scrollToPosition(main.getAdapter().getItemCount() - 1);
        assertTrue(StubbedApp.idleUntil(() -> main.getData().size() == 12));
        assertEquals("2", server.state().lastParams("/index/likegoods").get("curpage"));
    }

    @Test
    public void aFailedNextPageIsAskedAgainOnRetry() {
        ShoppingMallMainView main = openWithTwelveGoods();
        // The next request for page 2 fails with this message.
        server.state().failNext("/index/likegoods", "服务器忙");
        main.getRecyclerView().scrollToPosition(main.getAdapter().getItemCount() - 1);
        View footer = ReflectionHelpers.getField(main, "loadMoreView");
        // The footer gets a click listener only after the failed page, so that listener marks the
        // failure.
        assertTrue(StubbedApp.idleUntil(footer::hasOnClickListeners));

        footer.performClick();
        assertTrue(StubbedApp.idleUntil(() -> main.getData().size() == 12));
        // The retry asks for page 2 again rather than moving on to page 3.
        assertEquals("2", server.state().lastParams("/index/likegoods").get("curpage"));
    }

    @Test
    public void searchPhotoSearchAndScanHandOnToTheirScreens() {
        home = open();
        ShadowActivity main = shadowOf((Activity) home.getContext());
        home.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), main.getNextStartedActivity().getComponent().getClassName());
        // Lets the main looper run between taps, so each icon's start is read on its own.
        StubbedApp.idleUntil(() -> true);
        home.findViewById(R.id.iv_take_picture).performClick();
        assertEquals(TakePhotoActivity.class.getName(),
                main.getNextStartedActivityForResult().intent.getComponent().getClassName());
        StubbedApp.idleUntil(() -> true);
        home.findViewById(R.id.iv_scanning).performClick();
        assertEquals(CaptureActivity.class.getName(),
                main.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aFailedLikedGoodsPageFailsTheDiscoverLoadAndARetryLoadsBoth() {
        // Here the very first liked-goods request fails, so the whole discover load fails and
        // shows the message.
        server.state().failNext("/index/likegoods", "服务器忙");
        home = open();
        assertTrue(StubbedApp.idleUntil(() -> textView(home, "服务器忙") != null));

        View retry = textView(home, "服务器忙");
        // The message text itself may not be clickable, so the walk climbs to the nearest ancestor
        // that has a click listener.
        while (!retry.hasOnClickListeners()) {
            retry = (View) retry.getParent();
        }
        retry.performClick();
        // The min covers a stub with fewer than ten goods, since this test adds no copies.
        assertTrue(StubbedApp.idleUntil(() -> home.mainView.getData() != null
                && home.mainView.getData().size() == Math.min(10, rows("goods").size())));
        // After the retry the headers are still seven, not added a second time.
        assertEquals(7, home.mainView.getAdapter().getHeaderViewCount());
    }

    /** The shown TextView with this text under the view, or null. */
    private static TextView textView(View view, String text) {
        // Depth-first search in which only a shown view counts, so hidden views with the same text
        // are skipped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void followingAHotStoreAddsItToTheFollowedRows() {
        StubbedApp.login("k-buyer-1", "buyer");
        home = open();
        // Page 1 is the follow page, shown after the pager's 300 ms delay.
        home.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(StubbedApp.idleUntil(() -> home.followView != null && home.followView.getData() != null));
        StoreFollowMainView follow = home.followView;
        // The logged-in buyer follows no store at first.
        assertTrue(follow.getData().isEmpty());
        RecyclerView hots = ReflectionHelpers.getField(follow, "hotView");
        assertTrue(StubbedApp.idleUntil(() -> hots.getChildCount() > 0));
        // Hot stores are listed while nothing is followed, and the first one is used.
        FavoriteButton button = hots.getChildAt(0).findViewById(R.id.btn_follow);
        assertEquals("关注", button.getText().toString());

        button.performClick();
        // isFollowed changes once the stub answers, and the label switches with it.
        assertTrue(StubbedApp.idleUntil(() -> button.isFollowed()));
        assertEquals("取消关注", button.getText().toString());
        // the follow page is cached fresh for 20 seconds (@Cache); once stale, a load shows the new row
        String cacheKey = ReflectionHelpers.callInstanceMethod(follow.createRefreshMiner(null), "getCacheKey");
        // Overwrites the follow page's entry under the key the refresh miner uses, so the
        // following loadData is not answered by the page cached empty before the follow.
        DiskCache.getInstance().put(cacheKey, 0, 60000);
        follow.loadData();
        assertTrue(StubbedApp.idleUntil(() -> follow.getData().size() == 1));
        StoreFollowModel.StoreModel row = (StoreFollowModel.StoreModel) follow.getData().get(0);
        // The new row is the first stub store, the one just followed.
        assertEquals(rows("stores").getJSONObject(0).getString("store_id"), row.getStoreinfo().getStore_id());
    }

    @Test
    public void redPacketShowtypeOneShowsTheDialogOtherwiseTheFloatingImage() {
        JSONObject ad = server.state().data().getJSONObject("home").getJSONObject("redpacket");
        // Showtype 2 shows the floating image and no dialog.
        ad.put("showtype", "2");
        home = open();
        assertTrue(StubbedApp.idleUntil(() -> home.viewRedPacket.getVisibility() == View.VISIBLE));
        assertNull(dialogWith(R.id.iv_image));

        // RedPacketShowTime is reset to 0 before the page is shown again with showtype 1, so a
        // time kept from the first showing plays no part.
        SettingManager.putLong("RedPacketShowTime", 0L);
        ad.put("showtype", "1");
        // onPageShow fetches the red packet again, now with showtype 1.
        home.onPageShow();
        assertTrue(StubbedApp.idleUntil(() -> dialogWith(R.id.iv_image) != null));
        Dialog dialog = dialogWith(R.id.iv_image);
        dialog.findViewById(R.id.iv_image).performClick();
        assertEquals(RedPacketListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Tapping the image both opens the red packet list and closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
