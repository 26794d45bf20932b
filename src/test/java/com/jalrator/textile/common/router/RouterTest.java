/*
 * Checks how Router turns a route key with URL-encoded parameters into an intent for the
 * registered activity, using the routes registered at app start. Legacy links are first remapped
 * by RouterHelper and then routed like any other link. A deep link that arrives while nothing is
 * running goes through RouterActivity, which starts MainActivity first; MainActivity then opens
 * the link itself, so the test builds each screen in turn from the intent the previous one
 * started.
 */
package com.jalrator.textile.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jalrator.textile.common.h5.H5Activity;
import com.jalrator.textile.common.tools.ActivitiesManager;
import com.pririvel.textile.MainActivity;
import com.pririvel.textile.StubbedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Router links apphref://Key?params, with the routes the start registers. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * The test's Application, whose shadow records started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next() {
        // Idles first because a start may be posted to the main thread rather than made at once.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openStartsTheRegisteredActivityWithTheLinksParams() {
        // A bare route key without a scheme; each encoded parameter arrives decoded as a string
        // extra.
        Router.open(app, "H5Activity?ptitle=%E5%8D%8F%E8%AE%AE&phtml5url=http%3A%2F%2F127.0.0.1%2Fa.html");

        Intent intent = next();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("协议", intent.getStringExtra("ptitle"));
        assertEquals("http://127.0.0.1/a.html", intent.getStringExtra("phtml5url"));
    }

    @Test
    public void unknownKeyStartsNothing() {
        // A key with no registered route starts no activity at all, rather than some default
        // screen.
        Router.open(app, "NoSuchActivity?a=1");

        assertNull(next());
    }

    @Test
    public void legacyLinkKeepsItsParams() {
        // The legacy apptextile scheme and WebViewActivity name are remapped to a current link,
        // and phtml5url survives the remap.
        Router.openUri(app, RouterHelper.remapLegacyUri("apptextile://WebViewActivity?phtml5url=http%3A%2F%2F127.0.0.1%2Fb.html"));

        Intent intent = next();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/b.html", intent.getStringExtra("phtml5url"));
    }

    @Test
    public void deepLinkOpensTheMainScreenThenTheLink() {
        // This test needs the full app start, including its route registration and stub hosts, so
        // it starts StubbedApp itself and stops it in finally.
        StubServer server = StubbedApp.start();
        // A new process: no screen of an earlier test is running.
        ActivitiesManager.getInstance().activities.clear();
        try {
            // The scheme's word inside a parameter stays as it is.
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("apptextile://H5Activity?ptitle=next&phtml5url=%2Fh5%2Fapptextile.html"));
            // Only create() is called, because RouterActivity acts from its intent during
            // creation.
            Robolectric.buildActivity(RouterActivity.class, link).create();
            Intent launcher = next();
            assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
            // Only once MainActivity is set up does it open the link it was handed; the H5 intent
            // is the next one started.
            Robolectric.buildActivity(MainActivity.class, launcher).setup();

            Intent intent = next();
            assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
            assertEquals("next", intent.getStringExtra("ptitle"));
            assertEquals("/h5/apptextile.html", intent.getStringExtra("phtml5url"));
        } finally {
            StubbedApp.stop(server);
        }
    }
}
