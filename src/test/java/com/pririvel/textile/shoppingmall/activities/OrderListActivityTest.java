/*
 * Covers the order flow across several screens against the stub server, with a buyer logged in for
 * every test. The first test puts a checked line into the stub cart and settles it from the cart
 * screen. It then fetches the settle page over HTTP, posts its hidden fields back as the page
 * would, and finds the new order on the unpaid tab and in the detail. The second test seeds an
 * unpaid order, opens its detail with the pay flag, dismisses the pay dialog and cancels the
 * order, then checks the detail and the cancelled tab. The helpers open a tab, pick the pager's
 * visible page, and open a detail once its data is loaded.
 */
package com.pririvel.textile.shoppingmall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalrator.textile.common.router.Router;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.order.Order;
import com.pririvel.textile.shoppingmall.view.cart.ShoppingCartListView;
import com.pririvel.textile.shoppingmall.view.order.list.OrderListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Orders: made from the cart on the settle page, listed by tab, shown and cancelled in the detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubbedApp.start();
        StubbedApp.login("k-buyer-1", "buyer");
    }

    @After
    public void tearDown() {
        StubbedApp.stop(server);
    }

    /**
     * Plain blocking HTTP to the stub that bypasses the app. A null form sends a GET; a non-null
     * one turns the request into a POST with the UTF-8 form as its body. The whole response is
     * returned as a UTF-8 string, and an error status makes getInputStream throw, which fails the
     * test.
     */
    private static String http(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private OrderListActivity openList(String tab) {
        // The tab travels as the route's params_orderstate; the tests use "1" for unpaid orders
        // and "5" for cancelled ones.
        Intent intent = Router.resolveIntent(RuntimeEnvironment.getApplication(), "apphref://OrderListActivity?params_orderstate=" + tab);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        // a tab other than the first is shown after the pager's 300 ms delay
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** The list of the pager's current tab. */
    private static OrderListView currentPage(OrderListActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // Each page's position field is compared with the current item as a string, so that field
        // must hold a String. The pager's children are searched because they need not be in tab
        // order.
        String tab = String.valueOf(pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (tab.equals(ReflectionHelpers.getField(pager.getChildAt(i), "position"))) {
                return (OrderListView) pager.getChildAt(i);
            }
        }
        // Reached when the current tab's page is not yet among the pager's children.
        throw new AssertionError("no page " + tab);
    }

    private OrderDetailActivity openDetail(String orderSn) {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.newIntent(RuntimeEnvironment.getApplication(), orderSn)).setup().get();
        // setup() only starts the load; the detail is usable once its view has data.
        assertTrue(StubbedApp.idleUntil(() -> detail.orderDetailView.getData() != null));
        return detail;
    }

    @Test
    public void orderSettledFromTheCartIsUnpaidAndItsDetailShowsItsGoods() throws Exception {
        // One checked cart line for buyer 1: cart id 7, two units of goods 201.
        JSONObject line = new JSONObject();
        line.put("cart_id", "7");
        line.put("buyer_id", "1");
        line.put("goods_id", "201");
        line.put("goods_num", 2);
        line.put("ischecked", 1);
        server.state().data().getJSONArray("carts").add(line);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                ShoppingCartActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ShoppingCartListView cartList = (ShoppingCartListView) cart.findViewById(R.id.cart_list_view);
        assertTrue(StubbedApp.idleUntil(() -> cartList.getData() != null && cartList.getData().size() == 1));
        // Settling posts nothing itself; it starts a web page whose address is carried in the
        // phtml5url extra.
        cart.findViewById(R.id.tv_settlement).performClick();
        String url = shadowOf(cart).getNextStartedActivity().getStringExtra("phtml5url");
        // The address ends with the selection as cart_id=<cart id>|<count>, here 7|2 from the line
        // above.
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/buy.html?") && url.endsWith("&ifcart=1&cart_id=7|2"));

        // the settle page, then its form posted as the page does
        String page = http(url.replace("|", "%7C") + "&key=k-buyer-1", null);
        // Every hidden input becomes name=value, with values URL-encoded and pairs joined by '&'.
        // Only inputs written exactly in this attribute order and self-closing form are matched.
        StringBuilder form = new StringBuilder();
        Matcher field = Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"/>").matcher(page);
        while (field.find()) {
            form.append(form.length() > 0 ? "&" : "").append(field.group(1)).append('=').append(URLEncoder.encode(field.group(2), "UTF-8"));
        }
        assertTrue(http(server.baseUrl() + "/h5/buy.html", form.toString()).contains("下单成功"));
        // A successful order removes the settled line from the stub cart.
        assertTrue(server.state().data().getJSONArray("carts").isEmpty());

        OrderListActivity list = openList("1");
        OrderListView unpaid = currentPage(list);
        // Tab "1" lists unpaid orders, and the new order must be the only one there.
        assertTrue(StubbedApp.idleUntil(() -> unpaid.getData() != null && unpaid.getData().size() == 1));
        Order order = unpaid.getData().get(0);
        assertEquals("待付款", order.getOrder_state());
        // 36.00 is the amount for the two units of goods 201, that is 18.00 each.
        assertEquals("36.00", order.getOrder_amount());

        OrderDetailActivity detail = openDetail(order.getOrder_sn());
        LinearLayout goods = (LinearLayout) detail.findViewById(R.id.ll_goods_list);
        assertEquals(1, goods.getChildCount());
        assertEquals("涤纶雪纺面料", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The count is shown as "x" followed by the cart line's goods_num, 2.
        assertEquals("x2", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_goods_num)).getText().toString());
    }

    @Test
    public void payParamShowsThePayDialogAndCancelMovesTheOrderToCancelled() {
        // An unpaid order is seeded straight into the stub: order_state "10" is shown as the
        // unpaid status, with one line of goods 201.
        JSONObject order = JSONObject.parseObject("{\"order_sn\":\"9001\",\"pay_sn\":\"P9001\",\"buyer_id\":\"1\",\"order_state\":\"10\","
                + "\"order_amount\":\"18.00\",\"shipping_fee\":\"0.00\",\"shipping_code\":\"\",\"store_info\":{\"store_id\":\"1\",\"store_name\":\"s\"},"
                + "\"extend_order_goods\":[{\"goods_id\":\"201\",\"goods_name\":\"涤纶雪纺面料\",\"goods_price\":\"18.00\",\"goods_num\":1}]}");
        server.state().data().getJSONArray("orders").add(order);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, Router.resolveIntent(
                RuntimeEnvironment.getApplication(), "apphref://OrderDetailActivity?params_ordersn=9001&params_pay=1")).setup().get();
        // The detail must be loaded before the pay flag can act on it.
        assertTrue(StubbedApp.idleUntil(() -> detail.orderDetailView.getData() != null));
        // params_pay=1: the pay button runs at once and shows the pay dialog
        assertTrue(StubbedApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // Dismissing the pay dialog leaves the order unpaid, as the next assertion checks.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("待付款", ((TextView) detail.findViewById(R.id.tv_order_status)).getText().toString());
        ViewGroup buttons = (ViewGroup) detail.findViewById(R.id.ll_bottom_bar);
        View cancel = null;
        // The bottom bar's buttons are matched by text; the last one reading the cancel label is
        // the one kept.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = buttons.getChildAt(i).findViewById(R.id.tv_function);
            cancel = "取消订单".equals(button.getText().toString()) ? button : cancel;
        }
        cancel.performClick();
        // Cancelling asks for confirmation, and tv_ok in the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Polled on the seeded JSONObject itself, which works because the stub updates the object
        // held in its orders array; "0" is the cancelled state.
        assertTrue(StubbedApp.idleUntil(() -> "0".equals(order.getString("order_state"))));

        // The detail does not refresh itself after the cancel here, so it is reloaded to fetch the
        // new status.
        detail.orderDetailView.reload();
        assertTrue(StubbedApp.idleUntil(() -> "已取消".equals(((TextView) detail.findViewById(R.id.tv_order_status)).getText().toString())));
        OrderListActivity list = openList("5");
        // currentPage is looked up on every check because the page may only appear after the first
        // poll.
        assertTrue(StubbedApp.idleUntil(() -> currentPage(list).getData() != null && currentPage(list).getData().size() == 1));
    }
}
