/*
 * Exercises the member's list screens against the stub server with k-buyer-1 already logged in.
 * The screens covered are addresses with the area picker, favourites added from goods detail,
 * browse history, coupon tabs, message types and the red-packet count. open follows a route the
 * way links do and builds the activity the router started; size and toastOf read list and toast
 * state. Assertions compare both what the lists show and the stub's arrays (addresses, favorites,
 * coupons), so each check covers the request as well as the rendering. tearDown logs out before
 * stopping the server.
 */
package com.pririvel.textile.user;

import static com.pririvel.textile.StubbedApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.ui.dialog.DialogView;
import com.jalrator.textile.common.user.LoginManager;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.shoppingmall.model.goods.Voucher;
import com.pririvel.textile.shoppingmall.activities.GoodsDetailActivity;
import com.pririvel.textile.user.activities.AddressEditActivity;
import com.pririvel.textile.user.activities.BrowseListActivity;
import com.pririvel.textile.user.activities.FavoriteListActivity;
import com.pririvel.textile.user.activities.AddressListActivity;
import com.pririvel.textile.user.activities.CouponListActivity;
import com.pririvel.textile.user.activities.MessageTypeActivity;
import com.pririvel.textile.user.activities.RedPacketListActivity;
import com.pririvel.textile.user.model.address.Address;
import com.pririvel.textile.user.model.history.Browse;
import com.pririvel.textile.user.view.address.UserAddressListView;
import com.pririvel.textile.user.view.coupon.CouponListView;
import com.pririvel.textile.user.view.favorites.GoodsFavoritesListView;
import com.pririvel.textile.user.view.history.HistoryListView;
import com.pririvel.textile.user.view.message.MessageTypeListView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The member's addresses (with the area picker), favourites, browse history and coupons. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = StubbedApp.start();
        // Every screen here needs a logged-in member, so the user is set before each test.
        StubbedApp.login("k-buyer-1", "buyer");
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        StubbedApp.stop(server);
    }

    /** Opens the route as its links do and starts the activity it resolves to. */
    private <T extends Activity> T open(String href, Class<T> type) {
        Router.open(app, href);
        // Idling the main looper runs anything the router posted, so the start is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The rows a list shows (none before its first page). */
    private static int size(PTRListDataView<?> list) {
        // A list's data is null until its first page arrives; that counts as 0 rows.
        return list.getData() == null ? 0 : list.getData().size();
    }

    private JSONArray addresses() {
        return server.state().data().getJSONArray("addresses");
    }

    /** The text of the first toast the click shows. */
    private static String toastOf(View view) {
        ShadowToast.reset();
        view.performClick();
        StubbedApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void addressAddedWithAreaPickerIsListedMadeDefaultAndDeleted() {
        AddressListActivity list = open("AddressListActivity", AddressListActivity.class);
        UserAddressListView listView = (UserAddressListView) list.findViewById(R.id.address_list_view);
        // The stub is seeded with one address, which the final count of 1 after the delete relies
        // on.
        assertTrue(StubbedApp.idleUntil(() -> size(listView) == 1));

        list.findViewById(R.id.tv_add_address).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
        // Waits until the picker's data view is visible, meaning the area data has loaded.
        // Pressing OK earlier would have nothing to pick.
        DialogView cityDialog = ReflectionHelpers.getField(edit, "cityDialog");
        assertTrue(StubbedApp.idleUntil(() -> cityDialog.getContentView().findViewById(R.id.data_view).getVisibility() == View.VISIBLE));
        edit.findViewById(R.id.tv_city).performClick();
        // OK is pressed without changing the picker, so the test accepts its default selection and
        // expects the text shown below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("浙江 杭州 西湖区", ((TextView) edit.findViewById(R.id.tv_city)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13800000009");
        ((EditText) edit.findViewById(R.id.et_address)).setText("文二路2号");

        // The empty recipient name is rejected with a toast, and the server still holds its single
        // address.
        assertEquals("收件人不能为空", toastOf(edit.findViewById(R.id.tv_save)));
        assertEquals(1, addresses().size());

        ((EditText) edit.findViewById(R.id.et_name)).setText("李四");
        edit.findViewById(R.id.tv_save).performClick();
        assertTrue(StubbedApp.idleUntil(() -> edit.isFinishing() && size(listView) == 2));
        // The new address is appended after the seeded one, at index 1. Its ids are compared with
        // the ones the default picker selection produces.
        JSONObject added = addresses().getJSONObject(1);
        assertEquals("3301", added.getString("city_id"));
        assertEquals("330106", added.getString("area_id"));

        // The list has 2 rows after the save, so row 1 is the new address.
        View row = listView.getRecyclerView().findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.ct_default_address).performClick();
        // Default flags are the strings "1" and "0". Making the new address default clears the
        // flag on the seeded one on the server.
        assertTrue(StubbedApp.idleUntil(() -> "1".equals(added.getString("is_default"))));
        assertEquals("0", addresses().getJSONObject(0).getString("is_default"));
        assertTrue(StubbedApp.idleUntil(() -> ((Address) listView.getData().get(1)).isDefaultAddress()));

        // The row is looked up again because the list may have bound a new holder after it
        // refreshed.
        row = listView.getRecyclerView().findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.tv_del_address).performClick();
        // Deleting asks for confirmation; tv_ok is the common dialog's confirm button.
        ShadowDialog.getLatestDialog().findViewById(com.jalrator.textile.common.R.id.tv_ok).performClick();
        assertTrue(StubbedApp.idleUntil(() -> size(listView) == 1));
        assertEquals(1, addresses().size());
    }

    /** The goods detail screen of goods 101, loaded. */
    private View goodsDetail() {
        // Opens goods "101" and waits until a view with the text 收藏 exists, which shows the detail
        // has loaded.
        View root = Robolectric.buildActivity(GoodsDetailActivity.class, GoodsDetailActivity.createIntent(app, "101"))
                .setup().get().getWindow().getDecorView();
        assertTrue(StubbedApp.idleUntil(() -> find(root, "收藏") != null));
        return root;
    }

    @Test
    public void goodsFavouritedOnItsDetailIsListedAndItsDeleteRemovesIt() {
        ((View) find(goodsDetail(), "收藏").getParent()).performClick();
        // The array is read once; the wait works only if the stub updates this same array instance
        // in place.
        JSONArray favorites = server.state().data().getJSONArray("favorites");
        assertTrue(StubbedApp.idleUntil(() -> favorites.size() == 1));

        FavoriteListActivity list = open("FavoriteListActivity?TYPE=0", FavoriteListActivity.class);
        GoodsFavoritesListView listView = (GoodsFavoritesListView) list.findViewById(R.id.view_favorites);
        View screen = list.getWindow().getDecorView();
        assertTrue(StubbedApp.idleUntil(() -> find(screen, "纯棉针织T恤面料") != null));
        listView.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();

        // Waits for both the server array to empty and the row to leave the screen.
        assertTrue(StubbedApp.idleUntil(() -> favorites.isEmpty() && find(screen, "纯棉针织T恤面料") == null));
    }

    @Test
    public void goodsViewedIsInTheHistoryUnderTodaysDate() {
        // Opening the detail alone is what records the browse entry checked below.
        goodsDetail();
        BrowseListActivity history = open("BrowseListActivity", BrowseListActivity.class);
        HistoryListView listView = (HistoryListView) history.findViewById(R.id.history_list_view);

        // Two rows are expected: a date header string at 0, then the browsed goods at 1.
        assertTrue(StubbedApp.idleUntil(() -> size(listView) == 2));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), listView.getData().get(0));
        assertEquals("35.00", ((Browse) listView.getData().get(1)).getGoods_price());
    }

    @Test
    public void eachCouponTabShowsTheCouponsOfItsState() {
        CouponListActivity coupons = open("CouponListActivity", CouponListActivity.class);
        ZViewPager pager = (ZViewPager) coupons.findViewById(R.id.view_pager);
        // Three tabs, each expected to match one voucher_state value.
        assertEquals(3, pager.getAdapter().getCount());
        for (int tab = 0; tab < 3; tab++) {
            List<String> expected = new ArrayList<>();
            for (Object each : server.state().data().getJSONArray("coupons")) {
                // Tab index 0 matches voucher_state "1", 1 matches "2" and 2 matches "3". The
                // titles are collected in server order.
                if (String.valueOf(tab + 1).equals(((JSONObject) each).getString("voucher_state"))) {
                    expected.add(((JSONObject) each).getString("voucher_title"));
                }
            }
            pager.selectPage(tab);
            // Advances the looper clock 400 ms so the page change settles before the page's data
            // is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // The loop variable changes each pass, so a final copy is made for the lambda.
            final int index = tab;
            assertTrue(StubbedApp.idleUntil(() -> titles(pageAt(pager, index)).equals(expected)));
        }

        // A real touch on 返回 reaches it: the more button beside it no longer covers the bar.
        View back = ReflectionHelpers.getField(ReflectionHelpers.getField(coupons, "titleBar"), "backButton");
        int[] at = new int[2];
        back.getLocationInWindow(at);
        // Aims at the centre of the back button in window coordinates, so the touch goes through
        // normal dispatch.
        float x = at[0] + back.getWidth() / 2f, y = at[1] + back.getHeight() / 2f;
        coupons.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at one point make a tap. If another view covered the bar, it would get
        // the tap and the activity would stay open.
        coupons.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(coupons.isFinishing());
    }

    @Test
    public void messageTypesOpenTheirHrefAndRedPacketHeaderCountsTheUnused() {
        Activity messages = open("MessageActivity", MessageTypeActivity.class);
        MessageTypeListView types = (MessageTypeListView) messages.findViewById(R.id.data_list_view);
        // Two message types are listed; the first one's href leads to the coupon list.
        assertTrue(StubbedApp.idleUntil(() -> size(types) == 2));
        types.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CouponListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Activity packets = open("RedPacketListActivity", RedPacketListActivity.class);
        // Waits 400 ms of looper time before reading the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TextView count = (TextView) packets.findViewById(R.id.tv_num);
        // The header count is expected to equal the number of unused red packets in the stub data,
        // which is 1.
        assertTrue(StubbedApp.idleUntil(() -> "1".equals(count.getText().toString())));
    }

    private static CouponListView pageAt(ZViewPager pager, int position) {
        // getOrCreateView returns the page for the position, creating it if it does not exist yet,
        // so unvisited tabs can still be read.
        return (CouponListView) ((com.jalrator.android.framework.ui.viewpager.BasePagerAdapter) pager.getAdapter())
                .getOrCreateView(pager.getContext(), position);
    }

    private static List<String> titles(CouponListView page) {
        List<String> titles = new ArrayList<>();
        // Returns an empty list while the page is not ready, so the idleUntil check keeps waiting
        // instead of throwing.
        if (page.getAdapter() != null && page.getData() != null) {
            for (Object voucher : page.getData()) {
                titles.add(((Voucher) voucher).getVoucher_title());
            }
        }
        return titles;
    }
}
