package com.jalrator.textile.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalrator.textile.common.h5.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Router links apphref://Key?params, with the routes the start registers. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openStartsTheRegisteredActivityWithTheLinksParams() {
        Router.open(app, "H5Activity?ptitle=%E5%8D%8F%E8%AE%AE&phtml5url=http%3A%2F%2F127.0.0.1%2Fa.html");

        Intent intent = next();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("协议", intent.getStringExtra("ptitle"));
        assertEquals("http://127.0.0.1/a.html", intent.getStringExtra("phtml5url"));
    }

    @Test
    public void unknownKeyStartsNothing() {
        Router.open(app, "NoSuchActivity?a=1");

        assertNull(next());
    }

    @Test
    public void legacyLinkKeepsItsParams() {
        Router.openUri(app, RouterHelper.remapLegacyUri("apptextile://WebViewActivity?phtml5url=http%3A%2F%2F127.0.0.1%2Fb.html"));

        Intent intent = next();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/b.html", intent.getStringExtra("phtml5url"));
    }

    @Test
    public void activityFollowsTheChainedLink() {
        // The link RouterHelper.openWithMain hands the main screen: the first page, then the chained one.
        String first = Router.appendChainParam("apphref://H5Activity?ptitle=first", "apphref://H5Activity?ptitle=next");
        Robolectric.buildActivity(H5Activity.class, Router.resolveIntent(app, first)).create();

        Intent intent = next();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("next", intent.getStringExtra("ptitle"));
    }
}
