/*
 * Opens the image viewer with a list of image URLs and a start position, and checks the pager and
 * the save button against a local stub server. Saving downloads the shown image to external
 * storage in the background and reports the outcome in a toast, so saveAndWait taps save and polls
 * the looper until that toast exists. The save tests cover the https rewrite, missing storage and
 * local files.
 */
package com.jalrator.textile.common.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrator.textile.common.R;
import com.pririvel.textile.StubbedApp;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The image viewer: a page per image, opened at the given one; save copies the image out. */
@RunWith(RobolectricTestRunner.class)
public class PreviewImageActivityTest {
    /**
     * A stub per test on a free port, serving the tab images used as pictures.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        StubbedApp.stop(server);
    }

    /**
     * Builds the viewer from the same intent callers would create, with the list and the page to
     * start on.
     */
    private static PreviewImageActivity open(ArrayList<String> images, int position) {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(PreviewImageActivity.class,
                PreviewImageActivity.createIntent(context, images, position)).setup().get();
    }

    private static String saveAndWait(PreviewImageActivity activity) throws InterruptedException {
        activity.findViewById(R.id.btn_save).performClick();
        // Stops at the first toast; polling allows up to about 10 s of looper time while the
        // download runs.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The toast shows its text in a custom view, so it is read from the view's first child.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void showsTheGivenImagesFromTheGivenOne() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList(
                server.baseUrl() + "/img/tab_home.png", server.baseUrl() + "/img/tab_cart.png", server.baseUrl() + "/img/tab_mine.png"));
        // Position 1 opens on the second of three images.
        PreviewImageActivity activity = open(images, 1);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(images.get(1), activity.getCurrentImageUri());
        // The dot indicator is visible here with three images.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dot_indicator).getVisibility());
    }

    @Test
    public void saveDownloadsAnHttpsImageOverHttp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The https URL is rewritten to http before download, since the stub speaks only http; a
        // successful save proves the rewrite.
        String image = server.baseUrl().replace("http:", "https:") + "/img/tab_home.png";
        PreviewImageActivity activity = open(new ArrayList<>(Arrays.asList(image)), 0);

        String toast = saveAndWait(activity);
        assertTrue(toast, toast.startsWith("图片已保存到："));
        // The toast ends with the saved path, and the file there must be non-empty.
        assertTrue(new File(toast.substring("图片已保存到：".length())).length() > 0);
    }

    @Test
    public void saveWithoutStorageSaysSo() throws Exception {
        // With storage removed the save stops at once with a storage message.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        PreviewImageActivity activity = open(new ArrayList<>(Arrays.asList(server.baseUrl() + "/img/tab_home.png")), 0);

        assertEquals("保存失败，无可用存储空间", saveAndWait(activity));
    }

    @Test
    public void saveLeavesLocalImagesAlone() throws Exception {
        PreviewImageActivity activity = open(new ArrayList<>(Arrays.asList("file:///sdcard/a.jpg")), 0);

        assertEquals("本地图片无需下载", saveAndWait(activity));
    }
}
