/*
 * Calls the web bridge that the first web tab registers as control on its WebView, the way a page
 * script would. Each test checks what a call does to the app: started activities, toasts, dialogs,
 * URLs loaded back into the WebViews, and the stored user and channel. setUp sets the service
 * channel to 1, reads the app config from the stub server over HTTP and builds MainActivity with
 * it, so the tabs and their WebViews come from the stub's config. tearDown unregisters the test
 * from EventBus, which only the login test registers it with.
 */
package com.pririvel.textile.utillities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.jalrator.textile.common.h5.H5Activity;
import com.jalrator.textile.common.setting.SettingManager;
import com.jalrator.textile.common.ui.image.PreviewImageActivity;
import com.pririvel.textile.R;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.activities.MainActivity;
import com.pririvel.textile.base.BaseApplication;
import com.pririvel.textile.enties.NavbarBean;
import com.pririvel.textile.enties.UserInfoBean;
import com.pririvel.textile.fragment.WebViewFragment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The web shell's bridge `control`, called on the instance a web tab added, as the page would. */
@RunWith(RobolectricTestRunner.class)
public class IJavaScriptInterfaceTest {
	private StubServer server;
	private MainActivity main;
	/**
	 * Users received through EventBus while the test is registered.
	 */
	private final List<UserInfoBean> posted = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = StubbedApp.start();
		// The channel is set to 1 both in settings and in the store bean, so the channel test
		// starts from 1 and expects 2.
		SettingManager.putString("SERVICE_CHANNEL", "1");
		BaseApplication.getInstance().getmStoreBean().setServiceChannel("1");
		// The config is fetched over HTTP from the stub, and its datas object becomes the
		// NavbarBean extra that MainActivity starts with.
		try (InputStream in = new URL(server.baseUrl() + "/mobile/index.php?act=appapi&op=getappconfig").openStream()) {
			String config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			NavbarBean bar = JSON.parseObject(config).getJSONObject("datas").toJavaObject(NavbarBean.class);
			main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.KEY_DATA, bar)).setup().get();
		}
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(this);
		StubbedApp.stop(server);
	}

	/**
	 * Only receives while the test is registered, which only the login test does.
	 */
	@Subscribe
	public void onUser(UserInfoBean user) {
		posted.add(user);
	}

	private WebView webView(int tab) {
		// Tab fragments are tagged TAB_ID_ plus their index; a tab not created yet gives null
		// here, and the getView call then throws.
		WebViewFragment fragment = (WebViewFragment) main.getSupportFragmentManager().findFragmentByTag("TAB_ID_" + tab);
		return fragment.getView().findViewById(R.id.webView);
	}

	private IJavaScriptInterface bridge() {
		// The object the first tab added under the name control, the same one a page would call.
		return (IJavaScriptInterface) shadowOf(webView(0)).getJavascriptInterface("control");
	}

	@Test
	public void pushpageOpensTheRouteOfALegacyPageWithItsParams() {
		// Uses a plain activity with its own bridge, so page routing is checked without the main
		// screen.
		Activity page = Robolectric.setupActivity(Activity.class);
		IJavaScriptInterface bridge = new IJavaScriptInterface(page, new WebView(page));

		// The params are a URL-encoded query; the H5 screen must receive them decoded, as separate
		// extras.
		bridge.pushpage("WebViewActivity", "ptitle=Help&phtml5url=http%3A%2F%2F127.0.0.1%2Fh5%2Fhome.html");
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("Help", next.getStringExtra("ptitle"));
		assertEquals("http://127.0.0.1/h5/home.html", next.getStringExtra("phtml5url"));

		// An unknown page name must start nothing.
		bridge.pushpage("NoSuchPage", "a=1");
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void payFetchesTheServersOrderAndEndsNotPaid() {
		// The pay page URL carries pay_sn and payment_code; without the pay app the flow must end
		// in the pay_fail toast, with the server's payment left unpaid.
		bridge().functionPay(server.baseUrl() + "/wap/pay.html?pay_sn=720000000002&payment_code=alipay&key=k-buyer-1&from=");
		String failed = main.getString(R.string.pay_fail);
		assertTrue(StubbedApp.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("unpaid", server.state().data().getJSONArray("payments").getJSONObject(0).getString("state"));
	}

	@Test
	public void loginsuccessStoresAndPostsTheUserAndReloadAllReloadsEveryTab() {
		EventBus.getDefault().register(this);
		bridge().loginsuccess("buyer", "k-buyer-1");
		// The wait's result is not asserted; get(0) below throws if nothing was posted.
		StubbedApp.idleUntil(() -> !posted.isEmpty());
		assertEquals("k-buyer-1", posted.get(0).getKey());
		assertEquals("buyer", BaseApplication.getInstance().getUserInfo().getUserid());

		((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		// Switching to tab 1 creates its fragment, which webView(1) needs.
		StubbedApp.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("TAB_ID_1") != null);
		// Both views are first pointed at about:blank, so the asserts below see only what
		// reloadAll loads.
		webView(0).loadUrl("about:blank");
		webView(1).loadUrl("about:blank");
		// Subscribers run at once on the main thread (the tab's timer would load its cookie call later).
		bridge().reloadAll(0);
		// reloadAll reloads every tab, not just index 0, each with its own page.
		assertTrue(shadowOf(webView(0)).getLastLoadedUrl().contains("/h5/home.html"));
		assertTrue(shadowOf(webView(1)).getLastLoadedUrl().contains("/h5/category.html"));
	}

	@Test
	public void login3thIsRefusedByTheStandInAndAPlatformThatCompletesLogsIn() {
		// Without a completed authorization the call must end in the 授权失败 toast, with no user
		// stored.
		bridge().login3th(Wechat.NAME);
		assertTrue(StubbedApp.idleUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(BaseApplication.getInstance().getUserInfo());

		// A user id and token are put in the platform's db and onComplete is called directly, as a
		// finished authorization would; the stored user must be the seed buyer with key k-buyer-1.
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		wechat.getDb().putUserId("o-wx-buyer-1");
		wechat.getDb().putToken("wx-token");
		bridge().new LoginListener().onComplete(wechat, Platform.ACTION_USER_INFOR, null);
		assertTrue(StubbedApp.idleUntil(() -> BaseApplication.getInstance().getUserInfo() != null));
		assertEquals("buyer", BaseApplication.getInstance().getUserInfo().getUserid());
		assertEquals("k-buyer-1", BaseApplication.getInstance().getUserInfo().getKey());
	}

	@Test
	public void mallchannelFlipsTheChannelAndReloadsTheTabWithIt() {
		// The tab's page has loaded: it is the WebView's current URL.
		shadowOf(webView(0)).pushEntryToHistory(shadowOf(webView(0)).getLastLoadedUrl());
		// Expected to flip channel 1 to 2, store it and reload the current URL with mallchannel
		// set to 2.
		bridge().functionMallchannel();
		// The wait's result is ignored; the asserts after it make the failure.
		StubbedApp.idleUntil(() -> "2".equals(Util.queryParameterByUrl(shadowOf(webView(0)).getLastLoadedUrl(), "mallchannel")));
		assertEquals("2", SettingManager.getString("SERVICE_CHANNEL"));
		assertEquals("2", Util.queryParameterByUrl(shadowOf(webView(0)).getLastLoadedUrl(), "mallchannel"));
	}

	@Test
	public void alertTipCallsThePageBackWithThePressedButton() {
		// The first argument is an id echoed back to the page in onAlertClick, with 1 for the
		// right button.
		bridge().alertTip("3", "提示", "确定删除？", "取消", "删除");
		StubbedApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		assertEquals("javascript:onAlertClick('3','1')", shadowOf(webView(0)).getLastLoadedUrl());
	}

	@Test
	public void browseOpensTheViewerOnEveryImage() {
		// Images are joined by |||; the second is URL-encoded and must arrive decoded, in the same
		// order as given.
		bridge().browseOrDownloadImage("functionGetBrowseImages",
				server.baseUrl() + "/img/a.png|||" + server.baseUrl().replace(":", "%3A") + "%2Fimg%2Fb.png");
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(PreviewImageActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(Arrays.asList(server.baseUrl() + "/img/a.png", server.baseUrl() + "/img/b.png"),
				viewer.getStringArrayListExtra("images"));
	}

	@Test
	public void shareDownloadsTheImagesAndHandsThemToWeChatTimeline() {
		// Its own thread: the tab icons' task of an earlier test's screen may still hold AsyncTask's serial one.
		ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
		// Both images are downloaded from the stub before the share intent is started.
		bridge().functionShare(server.baseUrl() + "/img/tab_home.png|||" + server.baseUrl() + "/img/back.png", "新品上架");
		assertTrue(StubbedApp.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
		// Two URLs must give two streams in EXTRA_STREAM.
		assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
	}

	@Test
	public void copyHudAndGobackStatuses() {
		bridge().copy("货号 A-100");
		bridge().hudshow("已加入");
		// Idles so any work the two calls posted runs before the checks.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("货号 A-100", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
		assertEquals("已加入", ShadowToast.getTextOfLatestToast());

		// goback with 100 must start MainActivity, and with 10 it must finish the screen.
		bridge().goback("100");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		bridge().goback("10");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
