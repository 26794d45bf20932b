/*
 * Opens the goods detail screen straight from its intent for one goods id and checks what it shows
 * from a stub server started fresh for each test. Polls read views through text(), which gives
 * null for an absent view, and through StubbedApp.find, which finds a view by its text. Clicks go
 * to the parent of a label when the label sits inside a clickable cell. The favourite and comment
 * tests also read the stub's data and the parameters of its last request.
 */
package com.pririvel.textile.shoppingmall.activities;

import static com.pririvel.textile.StubbedApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalrator.android.framework.ui.viewpager.BasePagerAdapter;
import com.jalrator.android.framework.ui.viewpager.ZViewPager;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.goods.ShareImageListView;
import com.pririvel.textile.shoppingmall.view.goods.detail.GoodsCommentListView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The goods detail of a stub goods: its texts and specs, favourite on/off, the comments page, an unknown id. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {
    /**
     * Assigned in setUp for each test; the favourite and comment tests read its state.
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

    private static GoodsDetailActivity open(String goodsId) {
        // createIntent carries the goods id; setup() takes the screen through create, start and
        // resume, so loading starts before the test polls.
        return Robolectric.buildActivity(GoodsDetailActivity.class,
                GoodsDetailActivity.createIntent(RuntimeEnvironment.getApplication(), goodsId)).setup().get();
    }

    private static String text(View root, int id) {
        View view = root.findViewById(id);
        // null for a missing view lets polls begin before the detail has been drawn.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    public void detailShowsGoodsAndASwitchedSpecShowsItsPrice() {
        GoodsDetailActivity activity = open("101");
        View root = activity.getWindow().getDecorView();
        // Goods 101 opens on its default spec, "白色", at 35.00.
        assertTrue(StubbedApp.idleUntil(() -> "35.00".equals(text(root, R.id.tv_goods_price))));
        assertEquals("纯棉针织T恤面料", text(root, R.id.tv_goods_title));
        assertEquals("白色", text(root, R.id.tv_spec));

        activity.findViewById(R.id.rl_goods_spec).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The spec dialog fills its options after opening, so the "黑色" option is polled.
        assertTrue(StubbedApp.idleUntil(() -> find(dialog, "黑色") != null));
        find(dialog, "黑色").performClick();
        // The dialog's own price changes first when the spec is switched.
        assertTrue(StubbedApp.idleUntil(() -> "36.50".equals(text(dialog, R.id.tv_price))));
        ShadowDialog.getLatestDialog().dismiss();
        // The result is ignored here; the two asserts after it fail if the detail did not follow.
        StubbedApp.idleUntil(() -> "36.50".equals(text(root, R.id.tv_goods_price)));
        assertEquals("黑色", text(root, R.id.tv_spec));
        assertEquals("36.50", text(root, R.id.tv_goods_price));
    }

    @Test
    public void favouriteOnAndOffChangesTheStubsFavourites() {
        // Login comes first because the stub records each favourite with the member's id.
        StubbedApp.login("k-buyer-1", "buyer");
        GoodsDetailActivity activity = open("101");
        View root = activity.getWindow().getDecorView();
        assertTrue(StubbedApp.idleUntil(() -> find(root, "收藏") != null));
        // The array is read once and then watched, so the test depends on the stub changing this
        // same JSONArray.
        JSONArray favorites = server.state().data().getJSONArray("favorites");
        int before = favorites.size();

        // The old label is kept so its identity can show that the grid was redrawn.
        View off = find(root, "收藏");
        ((View) off.getParent()).performClick();
        // the function grid is drawn again (icon on) once the answer is in
        assertTrue(StubbedApp.idleUntil(() -> favorites.size() == before + 1 && find(root, "收藏") != off));
        JSONObject added = favorites.getJSONObject(before);
        // The favourite is recorded as member "1", type "goods", id "101".
        assertEquals(List.of("1", "goods", "101"), List.of(added.getString("member_id"), added.getString("fav_type"), added.getString("fav_id")));
        ((View) find(root, "收藏").getParent()).performClick();
        // A second tap removes the favourite, bringing the count back to what it was.
        assertTrue(StubbedApp.idleUntil(() -> favorites.size() == before));
    }

    @Test
    public void commentsPagePagesThroughTheStubsComments() {
        GoodsDetailActivity activity = open("101");
        View root = activity.getWindow().getDecorView();
        assertTrue(StubbedApp.idleUntil(() -> text(root, R.id.tv_goods_title) != null && !text(root, R.id.tv_goods_title).isEmpty()));
        ZViewPager pager = (ZViewPager) activity.findViewById(R.id.view_pager);
        // Page 2 of the pager is the comments list.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // getOrCreateView gives the comments page view for index 2, so its list can be read.
        GoodsCommentListView comments = (GoodsCommentListView) ((BasePagerAdapter) pager.getAdapter()).getOrCreateView(activity, 2);
        // The first page holds 10 of the stub's comments.
        assertTrue(StubbedApp.idleUntil(() -> comments.getAdapter() != null && comments.getData() != null && comments.getData().size() == 10));
        assertEquals("第1条评价：布料不错", comments.getData().get(0).getGeval_content());

        RecyclerView list = comments.getRecyclerView();
        assertTrue(StubbedApp.idleUntil(() -> {
            // Every poll scrolls to the last row to trigger the next page: 12 comments means a
            // second page of 2 was loaded.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return comments.getData().size() == 12;
        }));
        // The last comment request asked for curpage "2".
        assertEquals("2", server.state().lastParams("/goods/comments/:goods_id").get("curpage"));
    }

    @Test
    public void shareOpensTheGoodsImagesByColour() {
        GoodsDetailActivity activity = open("101");
        View root = activity.getWindow().getDecorView();
        assertTrue(StubbedApp.idleUntil(() -> find(root, "分享") != null));
        ((View) find(root, "分享").getParent()).performClick();
        // The share tap starts the image share screen, built here from that intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        GoodsImageShareActivity share = Robolectric.buildActivity(GoodsImageShareActivity.class, next).setup().get();
        ShareImageListView images = (ShareImageListView) share.findViewById(R.id.rv_data);
        // a colour header, then its images: 白色 (101) and 黑色 (102) of goods common 10
        assertTrue(StubbedApp.idleUntil(() -> images.getAdapter() != null && images.getData() != null && images.getData().size() == 6));
        assertEquals("白色", images.getData().get(0));
        assertEquals("黑色", images.getData().get(3));
    }

    @Test
    public void unknownGoodsShowsTheErrorView() {
        GoodsDetailActivity activity = open("999");
        View root = activity.getWindow().getDecorView();
        // Goods id "999" is unknown to the stub, and the screen shows its error view.
        assertTrue(StubbedApp.idleUntil(() -> find(root, "商品不存在") != null));
    }
}
