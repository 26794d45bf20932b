/*
 * Pays a newly added unpaid order from the order list through the pay dialog against the stub
 * server. setUp appends order 9101, in state 10 with amount 18.00, to the server's orders. choose
 * opens the unpaid tab, taps the order's pay button and picks a method in the dialog. The tests
 * then check the toast, the order's state and the buyer's predeposit on the server; the balance
 * test also reopens the list's all tab to see the new state shown.
 */
package com.pririvel.textile.user.pay;

import static com.pririvel.textile.user.activities.AccountCashTest.toasts;
import static com.pririvel.textile.user.activities.RefundTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.shoppingmall.activities.OrderListActivity;
import com.pririvel.textile.shoppingmall.model.order.Order;
import com.pririvel.textile.shoppingmall.view.order.list.OrderListView;
import com.pririvel.textile.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Paying an unpaid order from the order list through the pay dialog. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private StubServer server;
    /**
     * The same JSONObject is added to the server's orders, so the tests read the stub's change to
     * order_state straight from it.
     */
    private JSONObject order;

    @Before
    public void setUp() {
        server = StubbedApp.start();
        StubbedApp.login("k-buyer-1", "buyer");
        // State 10 puts the order in the unpaid tab, and 18.00 is what a balance payment takes
        // from the seed 500.00.
        order = JSONObject.parseObject("{\"order_sn\":\"9101\",\"pay_sn\":\"P9101\",\"buyer_id\":\"1\",\"order_state\":\"10\","
                + "\"order_amount\":\"18.00\",\"shipping_fee\":\"0.00\",\"shipping_code\":\"\",\"store_info\":{\"store_id\":\"1\",\"store_name\":\"s\"},"
                + "\"extend_order_goods\":[{\"goods_id\":\"201\",\"goods_name\":\"涤纶雪纺面料\",\"goods_price\":\"18.00\",\"goods_num\":1}]}");
        server.state().data().getJSONArray("orders").add(order);
    }

    @After
    public void tearDown() {
        StubbedApp.stop(server);
    }

    /**
     * tab goes in the params_orderstate extra: these tests use 1 for the unpaid tab and 0 for all
     * orders.
     */
    private static OrderListActivity openList(String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        intent.putExtra("params_orderstate", tab);
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    /**
     * The current page is found by comparing each child's position field, as a string, to
     * getCurrentItem, because the pager's children need not be in page order.
     */
    private static OrderListView currentPage(OrderListActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(com.pririvel.textile.shoppingmall.R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (String.valueOf(pager.getCurrentItem()).equals(ReflectionHelpers.getField(pager.getChildAt(i), "position"))) {
                return (OrderListView) pager.getChildAt(i);
            }
        }
        // Thrown when no attached child has the current position.
        throw new AssertionError("no page");
    }

    /** The pay dialog of the unpaid order, opened by its "去支付" button in the unpaid tab, with this method tapped. */
    private static View choose(String method) {
        OrderListActivity list = openList("1");
        // Waits until the list has loaded and shows the order's pay button.
        assertTrue(StubbedApp.idleUntil(() -> find(list.getWindow().getDecorView(), "去支付") != null));
        find(list.getWindow().getDecorView(), "去支付").performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The methods fill into the dialog later, and the clickable row is the parent of the
        // method's text.
        assertTrue(StubbedApp.idleUntil(() -> find(dialog, method) != null));
        ((View) find(dialog, method).getParent()).performClick();
        return dialog;
    }

    /**
     * Types the password into et_pass_word and confirms with the dialog's tv_sure.
     */
    private static void enterPayPassword(View dialog, String password) {
        ((EditText) dialog.findViewById(R.id.et_pass_word)).setText(password);
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void balanceWithTheRightPayPasswordMarksTheOrderPaid() {
        enterPayPassword(choose("余额支付"), "654321");
        // Success must show the 支付成功 toast and leave 500.00 − 18.00 = 482.00 as predeposit.
        assertTrue(StubbedApp.idleUntil(() -> toasts().contains("支付成功")));
        // Read from the order object added in setUp, which the stub is expected to update in
        // place.
        assertEquals("20", order.getString("order_state"));
        assertEquals("482.00", server.state().data().getJSONObject("accounts").getJSONObject("1").getBigDecimal("predeposit").toPlainString());

        OrderListActivity all = openList("0");
        // getData stays null until the page's first load finishes.
        assertTrue(StubbedApp.idleUntil(() -> currentPage(all).getData() != null));
        Order shown = currentPage(all).getData().stream().filter(o -> "9101".equals(o.getOrder_sn())).findFirst().get();
        // The list shows the state as text, so the paid state 20 appears as 待发货.
        assertEquals("待发货", shown.getOrder_state());
    }

    @Test
    public void wrongPayPasswordShowsTheServersMessageAndLeavesItUnpaid() {
        // With a wrong password, the order must stay in state 10 and the balance at 500.00.
        enterPayPassword(choose("余额支付"), "000000");
        assertTrue(StubbedApp.idleUntil(() -> toasts().contains("支付密码错误")));
        assertEquals("10", order.getString("order_state"));
        assertEquals("500.00", server.state().data().getJSONObject("accounts").getJSONObject("1").getBigDecimal("predeposit").toPlainString());
    }

    @Test
    public void weChatWithoutItsAppEndsNotPaid() {
        // Only the method is chosen. Without the app installed the flow ends in the wx_no_pay_tips
        // toast, while the server's first payment record stays unpaid.
        choose("微信支付");
        assertTrue(StubbedApp.idleUntil(() -> toasts().contains(RuntimeEnvironment.getApplication().getString(R.string.wx_no_pay_tips))));
        assertEquals("10", order.getString("order_state"));
        assertEquals("unpaid", server.state().data().getJSONArray("payments").getJSONObject(0).getString("state"));
    }
}
