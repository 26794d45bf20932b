/*
 * Checks paging of the member's comment list. After login the screen is opened through the router
 * and the first page of ten arrives. Repeated measure and layout passes then drive the list to
 * load the rest. The stub holds thirteen comments, so completion shows as a size of 13. A last
 * check rebinds the final row and compares its image grid with the stub's picture URL, built from
 * server.baseUrl().
 */
package com.pririvel.textile.shoppingmall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.ui.image.ImageGridView;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.shoppingmall.R;
import com.pririvel.textile.shoppingmall.view.comment.MyCommentListView;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** MyCommentListActivity: the logged-in member's comments, ten a page. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentListActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubbedApp.start();
    }

    @After
    public void tearDown() {
        StubbedApp.stop(server);
    }

    @Test
    public void pagesThroughTheMembersComments() {
        StubbedApp.login("k-buyer-1", "buyer");
        Router.open(RuntimeEnvironment.getApplication(), "MyCommentListActivity");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyCommentListActivity activity = Robolectric.buildActivity(MyCommentListActivity.class, intent).setup().get();
        // The list is child 1 of the content layout, so this lookup depends on the layout's child
        // order.
        MyCommentListView list = (MyCommentListView) ((android.view.ViewGroup) activity.getContentLayout()).getChildAt(1);

        assertTrue(StubbedApp.idleUntil(() -> list.getAdapter() != null && list.getData() != null && list.getData().size() == 10));
        View root = activity.getWindow().getDecorView();
        assertTrue(StubbedApp.idleUntil(() -> {
            // Robolectric lays nothing out on its own here, so each polling round measures the
            // decor view at 1080 by 20000 pixels. The tall height makes every row visible, which
            // reaches the end and triggers page two: 10 + 3 = 13.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 20000);
            return list.getData().size() == 13;
        }));
        assertEquals("第1条评价：布料不错", list.getData().get(0).getGeval_content());
        assertEquals("纯棉针织T恤面料", list.getData().get(0).getGeval_goodsname());

        // the last comment's picture, still one when its row is bound again
        RecyclerView.ViewHolder row = list.getRecyclerView().findViewHolderForAdapterPosition(12);
        // Binding position 12 a second time checks that the grid's images are replaced rather than
        // appended, so the list stays one URL long.
        list.getAdapter().bindViewHolder(row, 12);
        ImageGridView images = (ImageGridView) row.itemView.findViewById(R.id.gv_images);
        assertEquals(Collections.singletonList(server.baseUrl() + "/img/goods-301.png"), images.getImages());
    }
}
