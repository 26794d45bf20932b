/*
 * Drives the shopping cart screens under Robolectric against a stub server that is started fresh
 * for each test and stopped after it. The first test logs in, adds a spec from the goods detail
 * page, then opens the cart, changes the line's amount and spec through their dialogs and deletes
 * it, checking each step both on screen and in the server's carts data. The second test opens the
 * cart through a remapped legacy route while logged out, checks that settlement is refused with a
 * toast, then logs in and waits for the cart list request carrying the buyer's key. Each
 * asynchronous step is awaited through StubbedApp.idleUntil before its result is asserted.
 */
package com.pririvel.textile.shoppingmall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.router.RouterHelper;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.cart.ShoppingCartListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The shopping cart: a spec added from the goods detail, its amount and spec changed, deleted; the login placeholder. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
    /**
     * Set in setUp and stopped in tearDown, so no cart data or recorded request carries over from
     * one test to the next.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubbedApp.start();
    }

    @After
    public void tearDown() {
        StubbedApp.stop(server);
    }

    private ShoppingCartActivity openCart() {
        // setup() takes the activity through create, start and resume, so its first load has been
        // started when this returns.
        return Robolectric.buildActivity(ShoppingCartActivity.class,
                ShoppingCartActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    private JSONObject onlyLine() {
        // Reads the server's own data rather than the screen, so the helper checks what was
        // actually stored.
        JSONArray carts = server.state().data().getJSONArray("carts");
        // Each call also asserts that there is exactly one cart line, so an add or a spec change
        // that appended a second line would fail here.
        assertEquals(1, carts.size());
        return carts.getJSONObject(0);
    }

    @Test
    public void specAddedFromTheDetailChangesAmountAndSpecInTheCartAndIsDeleted() {
        StubbedApp.login("k-buyer-1", "buyer");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                GoodsDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "101")).setup().get();
        View page = detail.getWindow().getDecorView();
        // The price "35.00" appears only once the goods detail has loaded, and the add button is
        // not clicked before then.
        assertTrue(StubbedApp.idleUntil(() -> StubbedApp.find(page, "35.00") != null));
        StubbedApp.find(page, "加入购物车").performClick();
        View add = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The add dialog fills its specs asynchronously; the test waits until the dialog is
        // attached and "白色" is listed.
        assertTrue(StubbedApp.idleUntil(() -> add.isAttachedToWindow() && StubbedApp.find(add, "白色") != null));
        add.findViewById(R.id.tv_add).performClick();
        assertTrue(StubbedApp.idleUntil(() -> server.state().data().getJSONArray("carts").size() == 1));
        assertEquals("101", onlyLine().getString("goods_id"));
        assertEquals(1, onlyLine().getIntValue("goods_num"));

        ShoppingCartActivity cart = openCart();
        ShoppingCartListView list = (ShoppingCartListView) cart.findViewById(R.id.cart_list_view);
        // Waits for both the data and a laid-out row, because the findViewById calls below reach
        // the first row's views through the activity.
        assertTrue(StubbedApp.idleUntil(() -> list.getData() != null && list.getData().size() == 1
                && list.getRecyclerView() != null && list.getRecyclerView().getChildCount() > 0));
        assertEquals("白色 180g 现货", ((TextView) cart.findViewById(R.id.tv_goods_spec)).getText().toString());

        // amount: the count opens the amount dialog
        cart.findViewById(R.id.tv_count).performClick();
        Dialog amount = ShadowDialog.getLatestDialog();
        // drawn before it is tapped (ButterKnife's debounce is released from the drawn view)
        assertTrue(StubbedApp.idleUntil(() -> amount.getWindow().getDecorView().isAttachedToWindow()));
        EditText number = (EditText) amount.findViewById(R.id.numberDC);
        // a number past int's range keeps the amount; the highest one turns the add button off
        number.setText("99999999999");
        assertEquals("1", number.getText().toString());
        number.setText(String.valueOf(Integer.MAX_VALUE));
        // At Integer.MAX_VALUE one more would overflow, so the plus button is disabled.
        assertFalse(amount.findViewById(R.id.addDCNum).isEnabled());
        number.setText("3");
        amount.findViewById(R.id.confirmDCNum).performClick();
        // The new amount is checked on the server first, and the screen is checked after that.
        assertTrue(StubbedApp.idleUntil(() -> onlyLine().getIntValue("goods_num") == 3));
        TextView total = (TextView) cart.findViewById(R.id.tv_total_price);
        // Waits without asserting; the assertEquals on the next line then reports the actual text
        // if it differs. The expected value is 3 × 35.00 = 105.00.
        StubbedApp.idleUntil(() -> "¥105.00".equals(total.getText().toString()));
        assertEquals("¥105.00", total.getText().toString());

        // spec: edit opens the spec dialog with the goods' specs; black is goods 102
        cart.findViewById(R.id.iv_edit).performClick();
        // The new dialog must differ from the amount dialog, because getLatestDialog would
        // otherwise still return that one.
        assertTrue(StubbedApp.idleUntil(() -> ShadowDialog.getLatestDialog() != amount
                && StubbedApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "黑色") != null));
        View specs = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        StubbedApp.find(specs, "黑色").performClick();
        // The spec dialog's price switches to the black spec's 36.50 before the add is confirmed.
        assertTrue(StubbedApp.idleUntil(() -> "36.50".equals(((TextView) specs.findViewById(R.id.tv_price)).getText().toString())));
        specs.findViewById(R.id.tv_add).performClick();
        // onlyLine still asserts a single line, so the spec change replaces the cart line's goods
        // with 102 instead of adding a new line.
        assertTrue(StubbedApp.idleUntil(() -> "102".equals(onlyLine().getString("goods_id"))));
        assertTrue(StubbedApp.idleUntil(() -> "黑色 180g 现货".equals(((TextView) cart.findViewById(R.id.tv_goods_spec)).getText().toString())));

        cart.findViewById(R.id.iv_del).performClick();
        // Deleting the only line leaves the server's carts array empty.
        assertTrue(StubbedApp.idleUntil(() -> server.state().data().getJSONArray("carts").isEmpty()));
        // the emptied cart's reload shows its own totals
        assertTrue(StubbedApp.idleUntil(() -> "¥0.00".equals(total.getText().toString())));
        // The title counts the lines, so it reads 0 here.
        assertEquals("购物车(0)", ((TextView) cart.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void loggedOutCartShowsLoginAndLoadsOnceLoggedIn() {
        // the legacy key opens the cart's route
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, Router.resolveIntent(
                RuntimeEnvironment.getApplication(), RouterHelper.remapLegacyUri("apptextile://ShoppingCartActivity"))).setup().get();
        // No login has happened in this test, so the login placeholder is shown instead of the
        // list.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.view_login).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.cart_list_view).getVisibility());
        cart.findViewById(R.id.tv_settlement).performClick();
        // ToastUtil shows its text in a view of its own
        assertTrue(StubbedApp.idleUntil(() -> ShadowToast.getLatestToast() != null));
        // The toast's custom view is a ViewGroup, and its first child is the TextView holding the
        // message.
        assertEquals("请登录后再进行操作", ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString());
        // Settlement starts no activity while the user is logged out.
        assertNull(shadowOf(cart).getNextStartedActivity());

        StubbedApp.login("k-buyer-1", "buyer");
        // Logging in while the cart is open hides the placeholder without the activity being
        // recreated.
        assertTrue(StubbedApp.idleUntil(() -> cart.findViewById(R.id.view_login).getVisibility() == View.GONE));
        // lastParams stays null until the first "/cart/list" request arrives, so this waits for
        // the load that follows the login.
        assertTrue(StubbedApp.idleUntil(() -> server.state().lastParams("/cart/list") != null));
        assertEquals("k-buyer-1", server.state().lastParams("/cart/list").get("key"));
    }
}
