/*
 * Opens the goods list with a keyword or with a keyword plus a picture, against a stub server
 * started fresh for each test. It then checks the goods ids shown and the parameters of the stub's
 * last list request. The ids helper returns an empty list until the view has an adapter and data,
 * so every poll can compare it from the start. The picture test rewrites the stub's imagesearch
 * data between two crop searches, so the same upload first finds nothing and then finds goods.
 */
package com.pririvel.textile.shoppingmall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.Goods;
import com.pririvel.textile.shoppingmall.view.goods.list.GoodsListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** The goods list: a keyword search on the stub's goods, then a sort and a price filter; the search by a cropped picture. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {
    /**
     * Assigned in setUp; the tests read its recorded request parameters and data.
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

    private static List<String> ids(GoodsListView list) {
        List<String> ids = new ArrayList<>();
        // Until an adapter and data exist the loop runs over an empty list instead of throwing.
        for (Goods goods : list.getAdapter() == null || list.getData() == null ? new ArrayList<Goods>() : list.getData()) {
            ids.add(goods.getGoods_id());
        }
        return ids;
    }

    @Test
    public void keywordListsMatchingGoodsAndSortAndFilterChangeTheRequest() {
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class,
                GoodsListActivity.createIntent(RuntimeEnvironment.getApplication(), "面料")).setup().get();
        GoodsListView list = (GoodsListView) activity.findViewById(R.id.rv_goods_list);
        assertTrue(StubbedApp.idleUntil(() -> ids(list).size() == 3));
        // Keyword "面料" matches three stub goods, shown in the stub's order.
        assertEquals(List.of("101", "201", "301"), ids(list));
        // The keyword is sent as the list request's keyword parameter.
        assertEquals("面料", server.state().lastParams("/goods/goodslist").get("keyword"));

        // price, lowest first
        activity.findViewById(R.id.sort_button_price).performClick();
        // Sorting by price puts 201 first.
        assertTrue(StubbedApp.idleUntil(() -> ids(list).equals(List.of("201", "101", "301"))));
        // orderkey "3" with order "1" is the request that gave the lowest-first order.
        assertEquals("3", server.state().lastParams("/goods/goodslist").get("orderkey"));
        assertEquals("1", server.state().lastParams("/goods/goodslist").get("order"));

        // the drawer's price range, taken on its confirm button
        assertTrue(StubbedApp.idleUntil(() -> activity.findViewById(R.id.et_min_price) != null));
        ((EditText) activity.findViewById(R.id.et_min_price)).setText("30");
        activity.findViewById(R.id.tv_sure).performClick();
        // A minimum of 30 drops 201 and keeps the rest in price order.
        assertTrue(StubbedApp.idleUntil(() -> ids(list).equals(List.of("101", "301"))));
        // The typed "30" is sent as "30.0", so the app turns it into a decimal number before
        // building the request.
        assertEquals("30.0", server.state().lastParams("/goods/goodslist").get("minprice"));
    }

    @Test
    public void croppedPictureSearchesByTheKeywordsItIsKnownBy() throws Exception {
        // storage is mounted when the app starts: the app makes its folders, the crop's among them
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Restarting runs the app's start with storage now mounted.
        StubbedApp.restart(server);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        // A real 40x30 PNG is written, so the crop dialog has an image to load.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // as ActivityFunction's photo search opens it: the keywords found for the photo and the photo
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodsListActivity.class).putExtra("param_keyword", "牛仔").putExtra("param_image_uri", Uri.fromFile(picture).toString())).setup().get();
        GoodsListView list = (GoodsListView) activity.findViewById(R.id.rv_goods_list);
        // The keyword from the intent gives the first list: "牛仔" finds only 501.
        assertTrue(StubbedApp.idleUntil(() -> ids(list).equals(List.of("501"))));

        activity.findViewById(R.id.iv_search_image).performClick();
        View crop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Advances the clock 100 ms so the crop view can load the image before its confirm is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        crop.findViewById(R.id.tv_sure).performClick();
        // The crop's confirm uploads the picture; the stub's "uploads" object appears once it has
        // one.
        assertTrue(StubbedApp.idleUntil(() -> server.state().data().getJSONObject("uploads") != null));
        // The latest dialog is now the loading dialog, which closes when the search answers.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(StubbedApp.idleUntil(() -> !loading.isShowing()));
        assertEquals("an unknown picture finds nothing", List.of("501"), ids(list));

        // The upload is keyed by its stored file name, and only the part before the first dot is
        // used below.
        String upload = server.state().data().getJSONObject("uploads").keySet().iterator().next();
        // Maps that name to the keyword "面料" in the stub's imagesearch data, so the same picture
        // is now known.
        server.state().data().put("imagesearch", new JSONObject().fluentPut(upload.split("\\.")[0], new JSONArray().fluentAdd("面料")));
        crop.findViewById(R.id.tv_sure).performClick();
        // The second crop of the same picture now searches by "面料" and lists 101, 201 and 301.
        assertTrue(StubbedApp.idleUntil(() -> ids(list).equals(List.of("101", "201", "301"))));
    }
}
