package com.pririvel.textile.utillities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.jalrator.textile.common.h5.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web shell's bridge: H5 pages open native screens by their legacy page names. */
@RunWith(RobolectricTestRunner.class)
public class IJavaScriptInterfaceTest {

	@Test
	public void pushpageOpensTheRouteOfALegacyPageWithItsParams() {
		Activity page = Robolectric.setupActivity(Activity.class);
		IJavaScriptInterface bridge = new IJavaScriptInterface(page, new WebView(page));

		bridge.pushpage("WebViewActivity", "ptitle=Help&phtml5url=http%3A%2F%2F127.0.0.1%2Fh5%2Fhome.html");
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("Help", next.getStringExtra("ptitle"));
		assertEquals("http://127.0.0.1/h5/home.html", next.getStringExtra("phtml5url"));

		bridge.pushpage("NoSuchPage", "a=1");
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
