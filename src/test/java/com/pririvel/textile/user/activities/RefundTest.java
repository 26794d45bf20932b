/*
 * Exercises the refund flow under Robolectric against a stub server, logging in the buyer and
 * picking a paid order from the seed data before each test. commitForm walks from the refundable
 * goods list of that order's first goods to the commit form, and chooseReason picks a reason in
 * the reason dialog. The tests then commit a refund and follow it to the refund list and detail,
 * check that a missing reason stops the commit before any request is sent, and check that an
 * amount over what remains refundable is refused with the server's message. paidOrder and find are
 * recursive helpers that search the JSON data and the view tree.
 */
package com.pririvel.textile.user.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.user.R;
import com.pririvel.textile.user.view.refund.RefundableGoodsListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** A refund for goods of a paid stub order: the refundable goods, the form, the list and the detail. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {
    private StubServer server;
    private JSONObject order;

    @Before
    public void setUp() {
        server = StubbedApp.start();
        StubbedApp.login("k-buyer-1", "buyer");
        // The orders data is searched as a whole, so its nesting does not matter; a null result
        // fails the assertion below with its message.
        order = paidOrder(server.state().data().get("orders"));
        assertNotNull("a paid seed order", order);
    }

    @After
    public void tearDown() {
        StubbedApp.stop(server);
    }

    /** The commit form of the first goods of the paid order, as its refundable list's "仅退款" footer opens it. */
    private RefundCommitActivity commitForm() {
        // The first goods' goods_id is passed as the ids query parameter, which selects the goods
        // that the refundable list shows.
        String recId = order.getJSONArray("extend_order_goods").getJSONObject(0).getString("goods_id");
        RefundableActivity refundable = AccountCashTest.open("apphref://RefundableActivity?order_sn="
                + order.getString("order_sn") + "&ids=" + recId, RefundableActivity.class);
        RefundableGoodsListView list = (RefundableGoodsListView) refundable.findViewById(R.id.lv_refund);
        assertTrue(StubbedApp.idleUntil(() -> find(list, "仅退款") != null));
        assertEquals(1, list.getData().size());
        ((View) find(list, "仅退款").getParent().getParent()).performClick();
        // Robolectric records a started activity but does not launch it, so the commit form is
        // built by hand from the captured intent.
        Intent intent = shadowOf(refundable).getNextStartedActivity();
        return Robolectric.buildActivity(RefundCommitActivity.class, intent).setup().get();
    }

    private static void chooseReason(RefundCommitActivity form, String reason) {
        form.findViewById(R.id.rl_reason).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StubbedApp.idleUntil(() -> find(dialog, reason) != null));
        ((View) find(dialog, reason).getParent()).performClick();
        assertEquals(reason, ((TextView) form.findViewById(R.id.tv_reason)).getText().toString());
    }

    @Test
    public void refundOfOneGoodsIsCommittedAndShowsInTheListWithItsDetail() {
        RefundCommitActivity form = commitForm();
        chooseReason(form, "商品质量问题");
        ((EditText) form.findViewById(R.id.et_total_amount)).setText("1");
        ((EditText) form.findViewById(R.id.et_remark)).setText("线头太多");
        form.findViewById(R.id.tv_sure).performClick();
        // The lambda re-reads this same array instance, so the wait only works while the server
        // appends to it instead of replacing it.
        JSONArray refunds = server.state().data().getJSONArray("refunds");
        assertTrue(StubbedApp.idleUntil(() -> refunds.size() == 1));
        assertEquals("1.00", refunds.getJSONObject(0).getString("refund_amount"));

        // the seller agreed and the platform has finished
        refunds.getJSONObject(0).put("seller_state", 2);
        // These edits go straight into the stub data, and the refund list opened next loads them.
        refunds.getJSONObject(0).put("refund_state", 3);
        RefundListActivity list = AccountCashTest.open("apphref://RefundListActivity", RefundListActivity.class);
        View root = list.getWindow().getDecorView();
        assertTrue(StubbedApp.idleUntil(() -> find(root, "退款金额：￥1.00") != null));
        find(root, "查看详情").performClick();
        // The detail intent is taken from the application's shadow, not from the list activity's.
        Intent detailIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class, detailIntent).setup().get();
        View detailRoot = detail.getWindow().getDecorView();
        assertTrue(StubbedApp.idleUntil(() -> find(detailRoot, "商品质量问题") != null));
        assertNotNull(find(detailRoot, "线头太多"));
        assertNotNull(find(detailRoot, "同意"));
        assertNotNull(find(detailRoot, "已完成"));
    }

    @Test
    public void commitWithoutAReasonIsRefused() {
        RefundCommitActivity form = commitForm();
        ((EditText) form.findViewById(R.id.et_total_amount)).setText("1");
        form.findViewById(R.id.tv_sure).performClick();
        assertTrue(StubbedApp.idleUntil(() -> AccountCashTest.toasts().contains("请先选择退款原因")));
        // One more idle of the main looper lets any request queued by the click be sent before the
        // server is checked for one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, server.state().lastParams("/refund/commit/:order_sn"));
    }

    @Test
    public void amountOverTheRefundableAmountGetsTheServersMessage() {
        JSONObject earlier = new JSONObject();
        earlier.put("order_sn", order.getString("order_sn"));
        // An earlier refund of order_amount − 1 leaves exactly 1.00 refundable, so the 2 entered
        // below exceeds it, and the message names ¥1.00.
        earlier.put("refund_amount", order.getBigDecimal("order_amount").subtract(java.math.BigDecimal.ONE));
        earlier.put("goods_list", new JSONArray());
        server.state().data().getJSONArray("refunds").add(earlier);
        RefundCommitActivity form = commitForm();
        chooseReason(form, "不想要了");
        ((EditText) form.findViewById(R.id.et_total_amount)).setText("2");
        form.findViewById(R.id.tv_sure).performClick();
        assertTrue(StubbedApp.idleUntil(() -> AccountCashTest.toasts().contains("退款金额不能超过可退金额￥1.00")));
        // Only the seeded earlier refund remains, so the refused commit stored nothing.
        assertEquals(1, server.state().data().getJSONArray("refunds").size());
    }

    /** A paid (state "20", "30" or "40") order of the seed buyer with goods, anywhere in the orders data. */
    private static JSONObject paidOrder(Object node) {
        // Depth-first search: array items are tried in order, and the first match found wins.
        if (node instanceof JSONArray) {
            for (Object item : (JSONArray) node) {
                JSONObject found = paidOrder(item);
                if (found != null) {
                    return found;
                }
            }
        } else if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            if (object.containsKey("order_sn")) {
                // An object with an order_sn is treated as an order and is not searched further,
                // even when its state does not match.
                return "20,30,40".contains(object.getString("order_state")) ? object : null;
            }
            // Any other object's values are wrapped in an array and searched like one.
            return paidOrder(new JSONArray(new java.util.ArrayList<>(object.values())));
        }
        return null;
    }

    /** The shown TextView with exactly this text under the view, or null. */
    public static TextView find(View view, String text) {
        // isShown also requires every ancestor to be visible, so hidden rows and collapsed parts
        // of the tree are skipped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order before their siblings, so the first match in
            // pre-order is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
