/*
 * Runs the app inside Robolectric with native graphics so that the screens really draw. follow
 * drives the launcher and then each screen it starts, replacing the current screen until none
 * starts another. The optional link is routed from that last screen and followed the same way.
 * show fixes the final screen's size, writes its visible texts and page URLs through texts, and
 * renders it to a bitmap. The server is stopped in a finally block, so it ends even if a screen
 * fails.
 */
package com.pririvel.textile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalrator.textile.common.router.Router;
import com.pririvel.textile.activities.LaunchingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/**
 * The README's start command (tools/start.sh), not a test: starts stubs/server on 127.0.0.1, points
 * the app's host settings at it, runs the launcher and each screen it opens, then opens the link in
 * -Dstart.link through Router. Writes the last screen's texts to target/screen.txt and its
 * picture to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

	@Test
	public void start() throws Exception {
		// Port 0 lets the server take a free port; baseUrl then carries the chosen one.
		StubServer server = StubServer.start(0);
		try {
			// The app starts with the shared storage mounted, as a device has it, and its host
			// settings (the "Host" preference, the API address, the Endpoint hosts) on the server.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// Called after the storage state is set, so the restarted Application's onCreate
			// already sees mounted storage.
			StubbedApp.restart(server);
			Activity screen = follow(Robolectric.setupActivity(LaunchingActivity.class));
			// An unset or empty property skips the link step.
			String link = System.getProperty("start.link", "");
			if (!link.isEmpty()) {
				Router.openUri(screen, link);
				// Following from the same screen picks up the activity that Router started from
				// it.
				screen = follow(screen);
			}
			show(screen);
		} finally {
			StubbedApp.stop(server);
		}
	}

	/** Runs the screen, and each screen it starts, until one starts no other. */
	private static Activity follow(Activity screen) throws Exception {
		while (true) {
			// Waits up to 30 passes, each a 100 ms looper step plus a 20 ms sleep for worker
			// threads, for the current screen to start another; peek leaves the Intent queued for
			// getNextStartedActivity to take.
			for (int i = 0; i < 30 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
			}
			Intent next = shadowOf(screen).getNextStartedActivity();
			// No Intent, or one without a component, ends the walk at the current screen.
			if (next == null || next.getComponent() == null) {
				return screen;
			}
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			// The new screen becomes current, so its own next start is watched on the next pass.
			screen = Robolectric.buildActivity(type, next).setup().get();
		}
	}

	/**
	 * The same 480 by 800 size is used for measure, layout and the bitmap, so the drawing fills
	 * the picture exactly.
	 */
	private static void show(Activity screen) throws Exception {
		TabHost host = screen.findViewById(android.R.id.tabhost);
		if (host != null) {
			// Robolectric's TabHost puts the tab indicators on the host; the picture shows them
			// in the tab bar, where Android puts them.
			while (host.getChildCount() > 1) {
				// The first child stays on the host; each later child is an indicator, moved into
				// the tab widget with zero width and weight 1 so the tabs share the bar evenly,
				// keeping the height it had.
				View indicator = host.getChildAt(1);
				int height = indicator.getLayoutParams().height;
				host.removeView(indicator);
				host.getTabWidget().addView(indicator, new LinearLayout.LayoutParams(0, height, 1));
			}
			// Reapplies the host's current tab to the widget so the moved indicators show which
			// tab is selected.
			host.getTabWidget().setCurrentTab(host.getCurrentTab());
		}
		View root = screen.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		// Creates target if it is missing; both files are relative to the working directory.
		new File("target").mkdirs();
		try (PrintWriter out = new PrintWriter("target/screen.txt", "UTF-8")) {
			out.println("Screen: " + screen.getClass().getName());
			texts(root, out);
		}
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}

	/**
	 * Walks the tree depth first in child order. An invisible view is skipped along with all its
	 * children, a TextView with text gives a text line, and a WebView with a URL gives a page
	 * line.
	 */
	private static void texts(View view, PrintWriter out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.println("text: " + ((TextView) view).getText());
		} else if (view instanceof WebView && ((WebView) view).getUrl() != null) {
			out.println("page: " + ((WebView) view).getUrl());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
