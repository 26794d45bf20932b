/*
 * Checks the start flow against the stub server. The launcher fetches the app config and then
 * starts the main screen or the channel chooser, or shows the server's error. setUp does not call
 * StubbedApp.restart; it only saves the server address as the Host preference, which the launcher
 * uses to reach the server. Each test sets the server's channel or a failure before building the
 * launcher. launch then waits for the next started activity.
 */
package com.pririvel.textile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalrator.textile.common.setting.SettingManager;
import com.pririvel.textile.R;
import com.pririvel.textile.StubbedApp;
import com.pririvel.textile.base.BaseApplication;
import com.pririvel.textile.utillities.Util;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The start: launcher → getappconfig on the stub server → chooser or the main web tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchingActivityTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start(0);
		Util.saveHostData(BaseApplication.getInstance(), server.baseUrl(), "Host", "Host");
	}

	@After
	public void tearDown() {
		StubbedApp.stop(server);
	}

	/** Runs the launcher until it starts the next screen, or for a few seconds. */
	static Intent launch(Activity activity) throws InterruptedException {
		// Up to 100 passes of a 100 ms looper step plus a 20 ms sleep, stopping as soon as an
		// Intent is queued; returns null if none came.
		for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void channelFromServerOpensMainWithServerTabs() throws Exception {
		// Channel 2 from the server needs no choice, so the launcher goes straight to
		// MainActivity.
		server.state().setServiceChannel("2");
		Intent next = launch(Robolectric.setupActivity(LaunchingActivity.class));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		MainActivity main = controller.get();
		// Runs what setup posted, so the tabs and the web view's first load are in place.
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric's TabHost keeps the tab specs (and puts their indicators on the host itself).
		TabHost host = main.findViewById(android.R.id.tabhost);
		List<String> names = new ArrayList<>();
		// Tabs are looked up by tag TAB_ID_0, TAB_ID_1 and so on, stopping at the first missing
		// tag; child 1 of each indicator is its title TextView.
		for (TabHost.TabSpec spec; (spec = shadowOf(host).getSpecByTag("TAB_ID_" + names.size())) != null; ) {
			names.add(((TextView) ((ViewGroup) shadowOf(spec).getIndicatorAsView()).getChildAt(1)).getText().toString());
		}
		assertEquals(Arrays.asList("首页", "分类", "市场", "购物车", "我的"), names);
		String url = shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl();
		// The home tab loads the server's home.html with a query whose mallchannel parameter
		// carries the channel from the config.
		assertTrue(url, url.startsWith(server.baseUrl() + "/h5/home.html?"));
		assertEquals("2", Util.queryParameterByUrl(url, "mallchannel"));

		// a rotation recreates the screen: the tab's restored page is shown again, not doubled
		main = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		// One fragment after recreate shows that the restored fragment was reused rather than a
		// second one added.
		assertEquals(1, main.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void undecidedChannelOpensChooserWhichSavesThePick() throws Exception {
		// Channel 0 is undecided, so the launcher opens the chooser.
		server.state().setServiceChannel("0");
		Intent next = launch(Robolectric.setupActivity(LaunchingActivity.class));
		assertEquals(ChooseTypeActivity.class.getName(), next.getComponent().getClassName());

		ChooseTypeActivity chooser = Robolectric.buildActivity(ChooseTypeActivity.class, next).setup().get();
		// Picking image_wx saves channel 2, starts the main screen and finishes the chooser.
		chooser.findViewById(R.id.image_wx).performClick();
		Intent main = shadowOf(chooser).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("2", SettingManager.getString("SERVICE_CHANNEL"));
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void failingConfigShowsTheServerMessage() throws Exception {
		// Only the next getappconfig answer fails, and it carries this message.
		server.state().failNext("appapi/getappconfig", "系统维护中");
		LaunchingActivity launcher = Robolectric.setupActivity(LaunchingActivity.class);
		// Waits for a toast rather than a started activity, since a failed config starts none.
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertEquals("系统维护中", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}
}
