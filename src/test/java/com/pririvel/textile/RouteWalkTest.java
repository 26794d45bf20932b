/*
 * Walks every route in LINKS through Router and checks two things: each one resolves to an Intent,
 * and its Activity comes up on the seed data without throwing. Before each test, setUp starts a
 * fresh Application against a new stub server and then logs in the seed buyer. After each test,
 * tearDown drains the fetch workers and stops the server. The test first compares Router's
 * registered keys with the links once their queries are stripped. It then builds, idles and
 * destroys each screen in turn. Every problem is collected rather than thrown, so one run reports
 * all broken routes together.
 */
package com.pririvel.textile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.router.RouterHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Every route key the code names opens its screen on the stub server's seed data, for the logged-in seed buyer. */
@RunWith(RobolectricTestRunner.class)
public class RouteWalkTest {
    /** Each key the code (registrations, Router calls, hrefs) names, with the params its callers and the seed give. */
    private static final String[] LINKS = {
            "apphref://Home", "apphref://launcher", "apphref://Home.Main", "apphref://Home.Mine",
            "apphref://H5Activity?ptitle=Help&phtml5url=%2Fh5%2Fcart.html", "apphref://SettingActivity",
            "apphref://DaiFaActivity", "apphref://GoodsListActivity?param_keyword=%E9%9D%A2%E6%96%99",
            "apphref://GoodsDetailActivity?param_goodsid=101", "apphref://OrderListActivity?params_orderstate=1",
            "apphref://OrderDetailActivity?params_ordersn=2026120100001", "apphref://MallConsultActivity",
            "apphref://MyCommentListActivity", "apphref://CartActivity", "apphref://SearchActivity",
            "apphref://StoreDetailActivity?param_storeid=1", "apphref://StoreContactActivity?param_storeid=1",
            "apphref://StoreClassActivity?param_storeid=1", "apphref://SpecialListActivity?param_storeid=1",
            "apphref://BillActivity", "apphref://RechargeActivity?params_type=predeposit&params_title=%E4%BD%99%E9%A2%9D",
            "apphref://AddressEditActivity?addressId=1", "apphref://AddressListActivity", "apphref://BrowseListActivity",
            "apphref://CouponListActivity", "apphref://FavoriteListActivity?TYPE=0", "apphref://FavoriteListActivity?TYPE=1",
            "apphref://MessageActivity", "apphref://RedPacketListActivity", "apphref://LoginActivity",
            "apphref://RegisterActivity", "apphref://UpdatePasswordActivity", "apphref://UpdatePayPasswordActivity",
            "apphref://BindPhoneActivity", "apphref://SafetyCheckActivity?param_pagetype=updatephone",
            "apphref://AccountActivity", "apphref://AccountInfoActivity", "apphref://RefundableActivity?order_sn=2026120100001",
            "apphref://RefundListActivity", "apphref://RefundDetailActivity?refund_id=1",
            RouterHelper.remapLegacyUri("apphref://ShoppingCartActivity"),
            RouterHelper.remapLegacyUri("apphref://ShopHomeActivity?param_storeid=2"),
            RouterHelper.remapLegacyUri("apphref://WebViewActivity?phtml5url=%2Fh5%2Fcart.html"),
    };

    /**
     * The current test's server, kept for StubbedApp.stop, which stops it only after the app's
     * workers have gone quiet.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubbedApp.start();
        // Login must follow start, because restart clears LoginManager's current user.
        StubbedApp.login("k-buyer-1", "buyer");
    }

    @After
    public void tearDown() {
        StubbedApp.stop(server);
    }

    @Test
    public void everyRouteKeyOpensItsScreen() throws Exception {
        // The fetch policy's shared worker pool, read by reflection; its active count and queue
        // tell when a screen's requests have all been handled.
        ThreadPoolExecutor fetches = ReflectionHelpers.getStaticField(Class.forName("com.jalrator.android.framework.data.FetchPolicy"), "EXECUTOR");
        List<String> failures = new ArrayList<>();
        List<String> walked = new ArrayList<>();
        for (String link : LINKS) {
            walked.add(link.replaceAll("\\?.*", ""));
        }
        // Router's configs map is keyed by route, so a key registered there with no link in LINKS
        // is reported and a new route cannot go unwalked.
        for (Object key : ((Map<?, ?>) ReflectionHelpers.getStaticField(Router.class, "configs")).keySet()) {
            if (!walked.contains(key)) {
                failures.add(key + ": registered, not walked");
            }
        }
        for (String link : LINKS) {
            Intent intent = Router.resolveIntent(RuntimeEnvironment.getApplication(), link);
            if (intent == null) {
                failures.add(link + ": no Intent");
                continue;
            }
            // Cleared for each link so the scan below sees only what this screen logged.
            ShadowLog.clear();
            try {
                // The Activity class comes from the resolved Intent's component, so the route, not
                // the test, decides which screen is built; setup() runs create, start and resume.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                // Until the miners' fetch threads have been idle a while (their answers handled), at most 5 s.
                for (int i = 0, quiet = 0; i < 250 && quiet < 5; i++) {
                    // Each pass gives worker threads 20 ms and then advances the main looper by
                    // 100 ms. quiet counts consecutive passes with no active or queued fetch and
                    // drops back to 0 whenever one appears, so it takes five quiet passes in a row
                    // to end the wait.
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    quiet = fetches.getActiveCount() == 0 && fetches.getQueue().isEmpty() ? quiet + 1 : 0;
                }
                // Runs the rest of the lifecycle, so each screen's teardown code is exercised
                // before the next link.
                controller.pause().stop().destroy();
                // A miner's observer that throws on the fetch thread is caught and logged by the fetch policy.
                for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                    // Only items that carry a throwable and have a tag starting with DataMiner
                    // count; other logged warnings do not fail the walk.
                    if (item.throwable != null && String.valueOf(item.tag).startsWith("DataMiner")) {
                        failures.add(link + ": logged " + item.msg + " " + item.throwable);
                    }
                }
            } catch (Throwable e) {
                // Any throwable, including assertion errors, becomes a short report: the first
                // four lines of the trace plus every Caused by line, so the root cause stays
                // visible without the full trace.
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                List<String> lines = new ArrayList<>();
                for (String line : trace.toString().split("\n")) {
                    if (lines.size() < 4 || line.startsWith("Caused by")) {
                        lines.add(line);
                    }
                }
                failures.add(link + ": " + String.join("\n", lines));
            }
        }
        // Fails once, listing every collected problem separated by blank lines; an empty list
        // passes.
        assertTrue(String.join("\n\n", failures), failures.isEmpty());
    }
}
