/*
 * Drives the H5 web container under Robolectric against a local stub server, so every test loads
 * real pages, images and API answers over HTTP. Each test opens the screen the way the app does: a
 * link goes through the Router, and the started intent is built into an H5Activity. Tests then
 * call the page's JS bridge object directly and check the dialogs, toasts, loaded URLs and started
 * intents that result. Work that downloads or calls the server runs off the main thread, so those
 * tests alternate idling the main looper with real sleeps until the expected toast or view
 * appears.
 */
package com.jalrator.textile.common.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.data.annotation.Endpoint;
import com.jalrator.android.framework.data.annotation.NodeJsDomain;
import com.jalrator.textile.common.R;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.ui.CommonWevView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.shoppingmall.activities.GoodsDetailActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Base64;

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
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The H5 container: opened by its route, it loads the page; the JS bridge "control" acts on it. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {
    /**
     * A fresh stub per test, on a free port, so server state such as recorded payments never leaks
     * between tests.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Port 0 lets the system choose a free port; baseUrl() reports the one chosen.
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        // Stopped through StubbedApp rather than directly, so app-level state tied to the stub is
        // torn down together with it.
        StubbedApp.stop(server);
    }

    /** Opens the href as the app does, through the Router, and starts the activity it resolves to. */
    private static H5Activity open(String href) {
        // The Router only starts an intent, so the intent is read back from the shadow and the
        // activity is built from it; this also exercises the route's parameter mapping.
        Application app = RuntimeEnvironment.getApplication();
        Router.openUri(app, href);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The href is the assertion message, so a link that resolves to nothing fails with the
        // link that caused it.
        assertNotNull(href, intent);
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    private static WebView webView(H5Activity activity) {
        // CommonWevView wraps the real WebView; getView() unwraps it so its shadow can report
        // loaded URLs and registered JS interfaces.
        return (WebView) ((CommonWevView) activity.findViewById(R.id.web_view)).getView();
    }

    private static JSActionInterface bridge(H5Activity activity) {
        // The same object the page reaches as window.control, so calling it here stands in for the
        // page's JavaScript.
        return (JSActionInterface) shadowOf(webView(activity)).getJavascriptInterface("control");
    }

    private static void idle() {
        // Runs the main-looper tasks that are due, such as dialogs posted by bridge calls that
        // arrive off the UI thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for toasts until one starts with the prefix; returns its text, or the texts shown. */
    private static String waitForToast(String prefix) throws InterruptedException {
        // Holds the toasts seen in the latest round only, joined with '|', so a timeout returns
        // something the caller can print in its failure message.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            // Each round advances the looper clock by 100 ms and then sleeps 20 ms of real time so
            // background downloads can finish; 100 rounds allow about 10 s of simulated time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getShownToasts lists every toast since start, so the buffer is cleared each round to
            // avoid listing the same text twice.
            shown.setLength(0);
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                // ToastUtil shows its text in a view of its own; Toast.makeText keeps it on the toast.
                String text = toast.getView() == null ? ReflectionHelpers.<String>getField(shadowOf(toast), "text")
                        : ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
                if (text.startsWith(prefix)) {
                    return text;
                }
                shown.append(text).append('|');
            }
            Thread.sleep(20);
        }
        return shown.toString();
    }

    private String href(String page) {
        // The title and the page URL are both encoded, so a page's own '?' and '&' stay inside
        // phtml5url instead of becoming link parameters; for example, navtype=1&isshare=1 in the
        // test below reaches the page intact.
        return "apphref://H5Activity?ptitle=" + Uri.encode("首页") + "&phtml5url=" + Uri.encode(page);
    }

    @Test
    public void routeLoadsThePageWithThePublicParams() {
        String page = server.baseUrl() + "/h5/home.html";
        H5Activity activity = open(href(page));

        // The container appends its own query to the page, which is why only the prefix page + "?"
        // is compared.
        String loaded = shadowOf(webView(activity)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page + "?"));
        // isfrom and udid are the public parameters every page receives; udid is checked only for
        // presence because its value depends on the device.
        assertEquals("androidapp", Uri.parse(loaded).getQueryParameter("isfrom"));
        assertNotNull(Uri.parse(loaded).getQueryParameter("udid"));
        assertEquals("首页", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // A page without isshare keeps the share button hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void pageQueryAsksForTransparentTitleAndShare() {
        // navtype=1 makes the title bar overlay the page, which the test sees as rl_title being
        // moved directly under the root layout; isshare=1 shows the share button.
        H5Activity activity = open(href(server.baseUrl() + "/h5/home.html?navtype=1&isshare=1"));

        assertSame(activity.findViewById(R.id.rl_root_web), activity.findViewById(R.id.rl_title).getParent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void alertTipAnswersThePageWithTwoArguments() {
        H5Activity activity = open(href(server.baseUrl() + "/h5/home.html"));

        // The id contains a quote to prove that it is escaped before it is put into the
        // javascript: URL; the remaining arguments are the title, message and the two button
        // labels.
        bridge(activity).alertTip("it's-7", "提示", "确定删除？", "取消", "删除");
        // The bridge posts the dialog to the main thread, so it appears only after idling.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_ok).performClick();
        // The OK button answers the page with the escaped id and '1' as the second argument.
        assertEquals("javascript:onAlertClick('it\\'s-7','1')", shadowOf(webView(activity)).getLastLoadedUrl());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pushpageOpensTheLegacyRouteWithItsParams() {
        H5Activity activity = open(href(server.baseUrl() + "/h5/home.html"));
        String next = server.baseUrl() + "/h5/cart.html";

        // The legacy route name WebViewActivity still resolves to H5Activity, and the query string
        // becomes intent extras with its value decoded.
        bridge(activity).pushpage("WebViewActivity", "phtml5url=" + Uri.encode(next));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(next, intent.getStringExtra("phtml5url"));
    }

    @Test
    public void gobackClosesOnTenAndStaysOnZeroWithoutHistory() {
        H5Activity activity = open(href(server.baseUrl() + "/h5/home.html"));

        // With no history in the WebView, "0" leaves the screen open and "10" closes it; only
        // these two outcomes are checked.
        bridge(activity).goback("0");
        idle();
        assertFalse(activity.isFinishing());
        bridge(activity).goback("10");
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void actionSheetSavesTheImageFromTheServer() throws Exception {
        // Saving needs mounted external storage; without it the save fails with a different toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        H5Activity activity = open(href(server.baseUrl() + "/h5/home.html"));

        // The image URL points to the stub; "1" is passed as the sheet's second argument and
        // produces the two menu items counted below.
        bridge(activity).functionactionsheet(server.baseUrl() + "/img/tab_home.png", "1");
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView menus = sheet.findViewById(R.id.rv_menus);
        assertEquals(2, menus.getAdapter().getItemCount());
        // A RecyclerView creates its item views only during layout, so without measure and layout
        // getChildAt(0) would return null.
        menus.measure(0, 0);
        menus.layout(0, 0, 1080, 1000);
        // The first item saves the image; the download runs in the background, so the toast is
        // awaited instead of being read at once.
        menus.getChildAt(0).performClick();
        String toast = waitForToast("图片已保存到：");
        assertTrue(toast, toast.startsWith("图片已保存到："));
    }

    @Test
    public void actionSheetRecognisesTheQrCodeAndOpensItsGoods() throws Exception {
        // storage is mounted when the app starts, as on a device
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Restarted after the storage state is set, so the app starts with storage already
        // mounted.
        StubbedApp.restart(server);
        // A 200x200 QR code holding a goods link with id 301; it is drawn pixel by pixel, black
        // where the matrix bit is set and white elsewhere.
        BitMatrix code = new QRCodeWriter().encode("apphref://GoodsDetailActivity?param_goodsid=301", BarcodeFormat.QR_CODE, 200, 200);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        ImageIO.write(image, "png", png);
        // The PNG is stored base64-encoded under "uploads" with the key qr.png, and the stub
        // serves it at /upload/qr.png.
        server.state().data().put("uploads", new JSONObject().fluentPut("qr.png", Base64.getEncoder().encodeToString(png.toByteArray())));
        H5Activity activity = open(href(server.baseUrl() + "/h5/home.html"));

        bridge(activity).functionactionsheet(server.baseUrl() + "/upload/qr.png", "1");
        idle();
        RecyclerView menus = ShadowDialog.getLatestDialog().findViewById(R.id.rv_menus);
        menus.measure(0, 0);
        menus.layout(0, 0, 1080, 1000);
        // The second menu item decodes the QR code in the downloaded image and opens the link it
        // contains.
        menus.getChildAt(1).performClick();

        Application app = RuntimeEnvironment.getApplication();
        // A one-element array because the lambda cannot assign a local variable; it keeps the
        // intent the condition found.
        Intent[] next = new Intent[1];
        // Decoding finishes off the main thread, so the test waits for the started activity
        // instead of reading it once.
        assertTrue(StubbedApp.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(GoodsDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("301", next[0].getStringExtra("param_goodsid"));
    }

    @Test
    public void payFetchesTheOrderAndHandsItToWeChat() throws Exception {
        // The old API host and the key are set before NodeJsDomain.init() and before the activity
        // opens, so the pay request goes to the stub and carries key-1.
        Endpoint.oldHost = server.baseUrl() + "/mobile/index.php";
        NodeJsDomain.init();
        ZData.setBaseUrl("key-1");
        H5Activity activity = open(href(server.baseUrl() + "/h5/home.html"));

        // The page's pay link has pay_sn and payment_code in its query; the container fetches the
        // order for them from the server.
        bridge(activity).functionPay(server.baseUrl() + "/pay.html?pay_sn=720000000001&payment_code=wxpay&from=");
        // No WeChat is installed under Robolectric, so the flow ends with the no-WeChat toast once
        // the order has been fetched.
        String toast = waitForToast("未安装微信");
        assertEquals(activity.getString(R.string.wx_no_pay_tips), toast);
        // The stub records the fetched order; it stays unpaid because WeChat was never reached.
        JSONObject payment = server.state().data().getJSONArray("payments").getJSONObject(0);
        assertEquals("720000000001", payment.getString("pay_sn"));
        assertEquals("unpaid", payment.getString("state"));
    }

    @Test
    public void shareDownloadsTheImagesAndSendsThemToTheTimeline() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        H5Activity activity = open(href(server.baseUrl() + "/h5/home.html"));

        // the stub has no none.png: that image is left out and the others are shared
        bridge(activity).functionShare(Uri.encode(server.baseUrl() + "/img/tab_home.png") + "|||"
                + Uri.encode(server.baseUrl() + "/img/none.png") + "|||"
                + Uri.encode(server.baseUrl() + "/img/tab_cart.png"), "新品上架");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sure = dialog.findViewById(R.id.tv_sure);
        // The confirm button appears once the downloads have finished, so the loop waits for it,
        // for up to about 10 s as in waitForToast.
        for (int i = 0; i < 100 && sure.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Three URLs minus the missing one gives two images in the grid.
        assertEquals(2, ((AdapterView<?>) dialog.findViewById(R.id.grid_images)).getAdapter().getCount());
        sure.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share goes straight to the WeChat package with both downloaded images as streams and
        // the text under Kdescription.
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals("新品上架", share.getStringExtra("Kdescription"));
    }
}
