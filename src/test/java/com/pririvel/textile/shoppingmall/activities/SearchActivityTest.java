/*
 * Exercises the search screen against the stub. open builds the screen and drains the main looper.
 * search types a keyword, taps the search icon, and returns the next activity the application was
 * asked to start. Goods searches go to the goods list and are kept in the GOODS_KEY_HISTORY
 * history. Factory searches from the pager's second page go to the store list, and tapping a hot
 * keyword searches for it directly.
 */
package com.pririvel.textile.shoppingmall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrator.textile.common.ui.search.SearchHistoryUtil;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.shoppingmall.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** SearchActivity: goods and factory searches, the goods search history and the hot keywords. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Intents are started through the application, so its shadow is where the helpers read them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = StubbedApp.start();
    }

    @After
    public void tearDown() {
        StubbedApp.stop(server);
    }

    private SearchActivity open() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, SearchActivity.newIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent search(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(keyword);
        activity.findViewById(R.id.iv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started nothing, which makes the callers' getComponent calls
        // fail.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void goodsSearchOpensGoodsListAndKeepsHistoryUntilCleared() {
        Intent next = search(open(), "雪纺");
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("雪纺", next.getStringExtra("param_keyword"));
        // The history is written asynchronously, so the test waits for it before reopening the
        // screen.
        assertTrue(StubbedApp.idleUntil(() -> SearchHistoryUtil.getHistory("GOODS_KEY_HISTORY") != null));

        // reopened, the screen shows the history; its clear icon asks, then empties it
        SearchActivity again = open();
        // A second instance reads the stored history when it is created, which shows the history
        // outlives the first screen.
        ViewGroup history = (ViewGroup) again.goodsPageView.findViewById(R.id.search_history_View);
        ViewGroup keys = (ViewGroup) history.findViewById(R.id.key_word_layout);
        assertTrue(StubbedApp.idleUntil(() -> keys.getChildCount() == 1));
        assertEquals("雪纺", ((TextView) keys.getChildAt(0)).getText().toString());
        history.findViewById(R.id.iv_right).performClick();
        // The clear icon only asks; confirming in the dialog empties the stored history and hides
        // the keyword row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertNull(SearchHistoryUtil.getHistory("GOODS_KEY_HISTORY"));
        assertEquals(View.GONE, keys.getVisibility());
    }

    @Test
    public void factorySearchOpensStoreList() {
        SearchActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 of the pager is the factory search, so the same icon routes to StoreListActivity
        // with key_word instead of param_keyword.
        Intent next = search(activity, "华纺");
        assertEquals(StoreListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("华纺", next.getStringExtra("key_word"));
    }

    @Test
    public void hotKeywordTapSearchesForIt() {
        SearchActivity activity = open();
        ViewGroup hotKeys = (ViewGroup) activity.goodsPageView.findViewById(R.id.hot_key_view).findViewById(R.id.key_word_layout);
        // The stub serves three hot keywords; tapping child 1 picks the second one, whose text is
        // the expected keyword.
        assertTrue(StubbedApp.idleUntil(() -> hotKeys.getChildCount() == 3));
        hotKeys.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("真丝", next.getStringExtra("param_keyword"));
    }
}
