/*
 * Checks ZImageView end to end: setUp starts the stub server, initializes ZImage with the
 * application and places a 120 by 120 view in a real activity. Each test sets a URL and checks the
 * rewritten URI the view reports. It then draws the view into a bitmap again and again until the
 * centre pixel shows the expected colour. Native graphics mode makes that drawing produce real
 * pixels.
 */
package com.jalrator.android.framework.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.FrameLayout;

import com.pririvel.textile.StubbedApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** ZImageView on Fresco, as ZImage.initialize sets it up, loading from the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZImageViewTest {

    /** The stub's tab_home.png is one solid colour: the seed's tabbarfontcolornormal. */
    private static final int TAB_ICON_COLOR = 0xFF666666;
    /** bq_image_empty_image, shown for an empty url. */
    private static final int EMPTY_IMAGE_COLOR = 0xFFDDDDDD;

    private StubServer server;
    private ZImageView imageView;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        ZImage.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        imageView = new ZImageView(activity);
        activity.setContentView(imageView, new FrameLayout.LayoutParams(120, 120));
    }

    @After
    public void tearDown() {
        StubbedApp.stop(server);
    }

    @Test
    public void loadsServedImageWithQiniuParamsResized() {
        String url = server.baseUrl() + "/img/tab_home.png?imageView2/2/w/800/h/600/format/jpg";
        imageView.setImageUri(url);

        // The Qiniu parameters ask for webp at most the default 240 x 240.
        assertEquals(server.baseUrl() + "/img/tab_home.png?imageView2/2/w/240/h/240/format/webp",
                imageView.getImageUri());
        assertEquals(TAB_ICON_COLOR, waitForCentreColor(TAB_ICON_COLOR));
    }

    @Test
    public void emptyUrlShowsEmptyImage() {
        imageView.setImageUri("");

        // An empty url leaves no URI at all, yet the view still draws the empty-image drawable.
        assertNull(imageView.getImageUri());
        assertEquals(EMPTY_IMAGE_COLOR, waitForCentreColor(EMPTY_IMAGE_COLOR));
    }

    /** Idles the main looper until the view's centre shows the colour, for at most 10 s. */
    private int waitForCentreColor(int expected) {
        int color = 0;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // 120 | EXACTLY is the measure spec for exactly 120 px, since the mode sits in the top
            // bits.
            imageView.measure(120 | android.view.View.MeasureSpec.EXACTLY, 120 | android.view.View.MeasureSpec.EXACTLY);
            imageView.layout(0, 0, 120, 120);
            Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
            // Loading is asynchronous, so each pass lays out again and redraws into a new bitmap
            // before reading the centre pixel.
            imageView.draw(new Canvas(bitmap));
            color = bitmap.getPixel(60, 60);
            if (color == expected) {
                break;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Returns the last colour read, so on a timeout the assertion shows what was actually
        // drawn.
        return color;
    }
}
