package com.pririvel.textile.shoppingmall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.model.goods.Goods;
import com.pririvel.textile.shoppingmall.view.goods.list.GoodsListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The goods list: a keyword search on the stub's goods, then a sort and a price filter. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubbedApp.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> ids(GoodsListView list) {
        List<String> ids = new ArrayList<>();
        for (Goods goods : list.getData()) {
            ids.add(goods.getGoods_id());
        }
        return ids;
    }

    @Test
    public void keywordListsMatchingGoodsAndSortAndFilterChangeTheRequest() {
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class,
                GoodsListActivity.createIntent(RuntimeEnvironment.getApplication(), "面料")).setup().get();
        GoodsListView list = (GoodsListView) activity.findViewById(R.id.rv_goods_list);
        assertTrue(StubbedApp.idleUntil(() -> list.getAdapter() != null && list.getData().size() == 3));
        assertEquals(List.of("101", "201", "301"), ids(list));
        assertEquals("面料", server.state().lastParams("/goods/goodslist").get("keyword"));

        // price, lowest first
        activity.findViewById(R.id.sort_button_price).performClick();
        assertTrue(StubbedApp.idleUntil(() -> ids(list).equals(List.of("201", "101", "301"))));
        assertEquals("3", server.state().lastParams("/goods/goodslist").get("orderkey"));
        assertEquals("1", server.state().lastParams("/goods/goodslist").get("order"));

        // the drawer's price range, taken on its confirm button
        assertTrue(StubbedApp.idleUntil(() -> activity.findViewById(R.id.et_min_price) != null));
        ((EditText) activity.findViewById(R.id.et_min_price)).setText("30");
        activity.findViewById(R.id.tv_sure).performClick();
        assertTrue(StubbedApp.idleUntil(() -> ids(list).equals(List.of("101", "301"))));
        assertEquals("30.0", server.state().lastParams("/goods/goodslist").get("minprice"));
    }
}
