/*
 * Exercises the drop-ship order form against a stub server that each test starts in setUp and
 * stops in tearDown, after logging in a buyer and opening the form through the router. Robolectric
 * records started intents but does not launch them, so openNext builds each following screen from
 * the intent the app started. The helpers lay views out at a fixed 1080x8000 size so that
 * RecyclerView rows are bound and can be tapped. Each test works the screens by clicks, text and
 * events posted on the default EventBus. It then checks the form's views or the orders, uploads
 * and toasts the stub recorded, idling the main looper after each step so posted work runs first.
 */
package com.pririvel.textile.shoppingmall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yalantis.ucrop.UCrop;
import com.jalrator.android.framework.ui.data.PTRListDataView;
import com.jalrator.textile.common.router.Router;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.events.DaiFaAddGoodsEvent;
import com.pririvel.textile.shoppingmall.model.daifa.ReqGoodsBean;
import com.pririvel.textile.shoppingmall.view.daifa.DaiFaShoppingCartView;
import com.pririvel.textile.shoppingmall.view.daifa.TextAndEdit;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The drop-ship order form (DaiFaActivity) and the screens it opens for addresses, goods and express. */
@RunWith(RobolectricTestRunner.class)
public class DaiFaActivityTest {

    /**
     * Robolectric's application; shadowOf(app) collects the intents started by any activity, which
     * openNext and the first test read from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned fresh in setUp; orders() and the upload checks read its recorded state.
     */
    private StubServer server;
    /**
     * The form under test, built by openNext from the intent that Router.open started.
     */
    private DaiFaActivity activity;

    @Before
    public void setUp() {
        // The server is started before the login and the routing, so both run against this test's
        // stub.
        server = StubbedApp.start();
        StubbedApp.login("k-buyer-1", "buyer");
        Router.open(app, "DaiFaActivity");
        // openNext builds the activity from the started intent; without it only the intent would
        // exist and no form would be created.
        activity = (DaiFaActivity) openNext();
        // idleUntil reports whether its condition came true, so setup fails here if the submit
        // button never appears.
        assertTrue(StubbedApp.idleUntil(() -> activity.findViewById(R.id.btn_place_orders) != null));
    }

    @After
    public void tearDown() {
        // Pairs with the start in setUp, so each test gets its own server.
        StubbedApp.stop(server);
    }

    /** Lays the screen out tall enough for every list row, so rows can be found and tapped. */
    private static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 1080x8000 whatever its content wants; layout must
        // then use the same bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
    }

    /**
     * Only the list is measured and laid out here; findViewHolderForAdapterPosition returns null
     * for a position that has no bound row, and .itemView then throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        // Idling after the click lets handlers and activity results posted by the row's listener
        // run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen of the next started intent. */
    private Activity openNext() {
        // Idling first runs any startActivity posted to the looper, so the intent is there to
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // screens in the order they were started; it is null when nothing was started, and the
        // next line then throws.
        Intent next = shadowOf(app).getNextStartedActivity();
        try {
            // The class is resolved from the intent's component name and built with the same
            // intent; setup() takes it through create, start and resume.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            // Turns a class that cannot be loaded into a test failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Picks the first saved address of the search screen's list (sender_list or receive_list) that the keyword leaves. */
    private void pickAddress(int searchIcon, int listId, String keyword, int shown) {
        layout(activity);
        activity.findViewById(searchIcon).performClick();
        Activity search = openNext();
        // listId chooses which list on the search screen is read, sender_list or receive_list.
        PTRListDataView<?> list = (PTRListDataView<?>) search.findViewById(listId);
        // Waits for the first load, so the keyword filters loaded data rather than an empty list.
        assertTrue(StubbedApp.idleUntil(() -> list.getAdapter() != null && list.getData() != null && list.getData().size() > 0));
        ((EditText) search.findViewById(R.id.edit_view)).setText(keyword);
        // Advances the looper clock 100 ms so that work delayed after the text change runs before
        // the count is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // shown is the count the keyword should leave; for example "王" leaves one sender, and ""
        // leaves the stub's single receiver.
        assertTrue(StubbedApp.idleUntil(() -> list.getData().size() == shown));
        // Row 0 is the first address left after filtering; choosing it sends the address back to
        // the form.
        tapRow(list.getRecyclerView(), 0);
    }

    /**
     * Every line comes from store "11" with weight 0.5; only the name, quantity and unit price
     * differ between tests.
     */
    private static ReqGoodsBean goods(String name, int num, float price) {
        ReqGoodsBean bean = new ReqGoodsBean();
        bean.store_id = "11";
        bean.storename = "华纺布行";
        bean.productname = name;
        bean.productnum = num;
        bean.productprice = price;
        bean.productweight = 0.5f;
        return bean;
    }

    private JSONArray orders() {
        // The stub has no "orders" array until it records one.
        JSONArray orders = server.state().data().getJSONArray("orders");
        // An empty array stands in for it, so a before-count of 0 works on a fresh stub.
        return orders == null ? new JSONArray() : orders;
    }

    @Test
    public void orderWithSenderReceiverTwoGoodsAndExpressIsSubmitted() {
        // The new order is found by this count, so orders the stub already held do not matter.
        int before = orders().size();
        pickAddress(R.id.im_search, R.id.sender_list, "王", 1);
        // The sender's phone on the form shows that the picked address was applied.
        assertEquals("13800000012", ((EditText) activity.findViewById(R.id.et_sender_phone)).getText().toString());
        pickAddress(R.id.im_search2, R.id.receive_list, "", 1);
        // Goods lines reach the form as DaiFaAddGoodsEvent on the default bus, the same event the
        // goods edit screen sends.
        EventBus.getDefault().post(new DaiFaAddGoodsEvent(goods("纯棉面料", 2, 30f)));
        EventBus.getDefault().post(new DaiFaAddGoodsEvent(goods("真丝面料", 1, 100f)));
        TextView express = (TextView) activity.findViewById(R.id.tv_sub_express);
        // The express label is checked for its not-chosen prompt before the express step begins.
        assertTrue(StubbedApp.idleUntil(() -> "请选择快递".contentEquals(express.getText())));

        layout(activity);
        activity.findViewById(R.id.rl_gift).performClick();
        // The gift picker is a dialog, so its views come from the latest dialog's window and not
        // from the activity.
        View giftDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        PTRListDataView<?> gifts = (PTRListDataView<?>) giftDialog.findViewById(R.id.data_view);
        // The stub offers two gifts; the first is checked and confirmed.
        assertTrue(StubbedApp.idleUntil(() -> gifts.getData() != null && gifts.getData().size() == 2));
        row(gifts.getRecyclerView(), 0).findViewById(R.id.goods_check_box).performClick();
        giftDialog.findViewById(R.id.tv_sure).performClick();
        layout(activity);
        // Laid out again first, so the gift summary is read after the form has redrawn.
        assertEquals("手提袋 x1", ((TextView) activity.findViewById(R.id.tv_sub_gift)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();

        layout(activity);
        activity.findViewById(R.id.rl_express).performClick();
        Activity expressList = openNext();
        // The express screen is searched for its first RecyclerView, and that list's first entry
        // is chosen.
        tapRow((RecyclerView) find(expressList.getWindow().getDecorView(), view -> view instanceof RecyclerView), 0);
        // The chosen express is written back into the form's express label.
        assertEquals("圆通快递", express.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_place_orders).performClick();

        // The order is recorded by the stub asynchronously, so the count is polled.
        assertTrue(StubbedApp.idleUntil(() -> orders().size() == before + 1));
        JSONObject order = orders().getJSONObject(before);
        // buyer_id "1" is the id the stub gives the logged-in "k-buyer-1".
        assertEquals("1", order.getString("buyer_id"));
        assertEquals("张三", order.getString("reciver_name"));
        assertEquals("浙江 杭州 西湖区 文三路1号", order.getString("reciver_address"));
        assertEquals(2, order.getJSONArray("extend_order_goods").size());
        // goods 2 x 30 + 100, service fee 2 a piece, the gift 1.5 and the express
        assertEquals(0, new BigDecimal(order.getString("order_amount")).compareTo(new BigDecimal("167.5").add(new BigDecimal(order.getString("shipping_fee")))));
        // After a successful submit the app starts OrderListActivity; peekNextStartedActivity
        // reads the intent without removing it.
        assertTrue(StubbedApp.idleUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && OrderListActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    /**
     * Depth-first search in child order that checks the root first; returns the first view the
     * predicate accepts, or null when none does.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        // The instanceof check inside the loop condition means leaf views skip the loop and end
        // the search at that branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void smartMatchFillsTheReceiverFromAPastedAddress() {
        layout(activity);
        // The receiver area opens the receiver edit screen, which openNext then builds.
        activity.findViewById(R.id.address_layout2).performClick();
        Activity edit = openNext();
        ((EditText) edit.findViewById(R.id.matching_edit)).setText("李四 13900000002 浙江杭州西湖区文三路100号");
        // The match button splits the pasted line into name, phone, region and street.
        edit.findViewById(R.id.matching_btn).performClick();

        EditText name = (EditText) edit.findViewById(R.id.name_edit);
        // The fields fill asynchronously, so the name is polled and the rest are read once it is
        // there.
        assertTrue(StubbedApp.idleUntil(() -> "李四".contentEquals(name.getText())));
        assertEquals("13900000002", ((EditText) edit.findViewById(R.id.phone)).getText().toString());
        // The region is shown as province, city and district joined by spaces, taken from the
        // unspaced "浙江杭州西湖区".
        assertEquals("浙江 杭州 西湖区", ((TextView) edit.findViewById(R.id.area_info)).getText().toString());
        assertEquals("文三路100号", ((EditText) edit.findViewById(R.id.address_info)).getText().toString());

        // the title bar's confirm hands the receiver to the form
        find(edit.getWindow().getDecorView(), view -> view instanceof TextView && "确定".contentEquals(((TextView) view).getText())).performClick();
        // The confirm closes the edit screen.
        assertTrue(edit.isFinishing());
        layout(activity);
        // The form shows the receiver's name in its contact line.
        assertEquals("姓名：李四", ((TextView) activity.findViewById(R.id.tv_contact2)).getText().toString());
    }

    @Test
    public void pictureFromTheGalleryIsCroppedAndUploaded() throws IOException {
        // The goods edit screen is built directly with position 0 and an existing line, not
        // reached through the form.
        Activity edit = Robolectric.buildActivity(DaiFaGoodsEditActivity.class,
                DaiFaGoodsEditActivity.createEditIntent(app, 0, goods("牛仔布", 1, 45f))).setup().get();
        // The add-picture tile starts a gallery request for a result, which the test answers in
        // place of a gallery.
        edit.findViewById(R.id.siv_add).performClick();
        ShadowActivity screen = shadowOf(edit);
        File picture = new File(app.getCacheDir(), "picked.jpg");
        // A real 4x4 JPEG is written, so the crop and the upload have an actual file to read.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Returning the file's URI to the gallery request makes the screen start the uCrop request
        // next.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        // The second request must be the crop, identified by uCrop's request code.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The crop result names the same file as its output, so that file is what gets uploaded.
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.sure_tv).performClick();

        DaiFaShoppingCartView.DaiFaGoodsAdapter adapter = (DaiFaShoppingCartView.DaiFaGoodsAdapter)
                ((RecyclerView) activity.findViewById(R.id.rv_data)).getAdapter();
        assertTrue(StubbedApp.idleUntil(() -> adapter.getDataCount() == 1));
        // The line's image is the address the stub gives the uploaded picture, under its /upload/
        // path.
        assertTrue(adapter.getItem(0).goods_images.startsWith(server.baseUrl() + "/upload/"));
    }

    @Test
    public void serviceIconShowsTheContacts() {
        // The service icon is found by its view tag and not by an id.
        activity.getWindow().getDecorView().findViewWithTag("service").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The contacts appear in a PopupWindow, which is taken from the application's shadow.
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // The first contact line is child 1 of child 0 of the content view's child 1.
        TextView first = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) window.getContentView()).getChildAt(1)).getChildAt(0)).getChildAt(1);
        assertEquals("代发客服QQ：800000001", first.getText().toString());
    }

    @Test
    public void submitWithoutReceiverShowsTheMessageAndSendsNothing() {
        int before = orders().size();
        // One goods line is enough for submit to reach the receiver check, since no receiver is
        // picked.
        EventBus.getDefault().post(new DaiFaAddGoodsEvent(goods("纯棉面料", 1, 30f)));
        activity.findViewById(R.id.btn_place_orders).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The toast's text is the first child of its custom view.
        TextView toast = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals("请填写收件人信息", toast.getText().toString());
        int[] ticks = {0};
        // The condition turns true only on the 51st call, so this idles the looper a fixed number
        // of rounds; the result is ignored. It gives a late request time to arrive before the
        // count is compared.
        StubbedApp.idleUntil(() -> ++ticks[0] > 50);
        // An unchanged count shows that no order reached the stub.
        assertEquals(before, orders().size());
    }

    @Test
    public void goodsLineAddedInGoodsEditAppearsInTheForm() {
        layout(activity);
        activity.findViewById(R.id.tv_add_goods).performClick();
        DaiFaGoodsEditActivity edit = (DaiFaGoodsEditActivity) openNext();
        ((TextAndEdit) edit.findViewById(R.id.pinpai_edit)).getEditText().performClick();
        View brandDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) brandDialog.findViewById(R.id.search_text)).setText("华纺");
        brandDialog.findViewById(R.id.search_btn).performClick();
        PTRListDataView<?> brands = (PTRListDataView<?>) brandDialog.findViewById(R.id.data_view);
        // Searching "华纺" must leave exactly one brand before it is tapped.
        assertTrue(StubbedApp.idleUntil(() -> brands.getAdapter() != null && brands.getData() != null && brands.getData().size() == 1));
        // Picking the brand sets the line's store, which becomes the line's storename below.
        tapRow(brands.getRecyclerView(), 0);
        ((TextAndEdit) edit.findViewById(R.id.goods_name_edit)).setValue("牛仔布");
        ((TextAndEdit) edit.findViewById(R.id.color_edit)).setValue("蓝色");
        ((TextAndEdit) edit.findViewById(R.id.num_edit)).setValue("3");
        ((TextAndEdit) edit.findViewById(R.id.price_edit)).setValue("45");
        ((TextAndEdit) edit.findViewById(R.id.wight_edit)).setValue("0.7");
        edit.findViewById(R.id.sure_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming closes the edit screen and hands the line to the form.
        assertTrue(edit.isFinishing());
        DaiFaShoppingCartView.DaiFaGoodsAdapter adapter = (DaiFaShoppingCartView.DaiFaGoodsAdapter)
                ((RecyclerView) activity.findViewById(R.id.rv_data)).getAdapter();
        assertEquals(1, adapter.getDataCount());
        ReqGoodsBean line = adapter.getItem(0);
        // The store name comes from the brand picked in the dialog, not from a typed field.
        assertEquals("华纺布行", line.storename);
        assertEquals("牛仔布", line.productname);
        assertEquals("蓝色", line.productcolor);
        assertEquals(3, line.productnum);
        // The count label sums productnum over the lines: one line of 3 gives "共3件商品".
        assertEquals("共3件商品", ((TextView) activity.findViewById(R.id.tv_goods_counts)).getText().toString());

        // the row's edit icon opens the form filled in; its changes replace the row
        RecyclerView goodsList = (RecyclerView) activity.findViewById(R.id.rv_data);
        // The only line, item 0, is at adapter position 1, so row positions run one ahead of
        // getItem indices.
        row(goodsList, 1).findViewById(R.id.iv_edit).performClick();
        DaiFaGoodsEditActivity change = (DaiFaGoodsEditActivity) openNext();
        // The edit screen opens with the line's saved values.
        assertEquals("蓝色", ((TextAndEdit) change.findViewById(R.id.color_edit)).getValue());
        ((TextAndEdit) change.findViewById(R.id.num_edit)).setValue("5");
        change.findViewById(R.id.sure_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One line is still there, so the edit replaced the line instead of adding one.
        assertEquals(1, adapter.getDataCount());
        assertEquals(5, adapter.getItem(0).productnum);

        // and its delete icon removes it
        row(goodsList, 1).findViewById(R.id.iv_del).performClick();
        // The delete removes the line at once, with no idle needed before the count.
        assertEquals(0, adapter.getDataCount());
    }
}
