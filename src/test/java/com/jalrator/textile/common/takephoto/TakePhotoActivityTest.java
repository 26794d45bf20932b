/*
 * Walks the photo screen through a full run: Dexter asks for the camera permission via its own
 * activity, a tap opens a gallery chooser, and the picked picture goes to UCrop. The cropped
 * result ends the screen with RESULT_OK and the crop's output URI. Results are fed back by hand
 * through ShadowActivity.receiveResult, so each step happens only when the test delivers the
 * previous result.
 */
package com.jalrator.textile.common.takephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jalrator.textile.common.R;
import com.jalrator.textile.common.takephoto.bean.Point;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The photo screen: once the camera is allowed, a picture picked from the gallery is cropped and handed back. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {

    @Test
    public void galleryPickIsCroppedAndReturned() {
        Application app = RuntimeEnvironment.getApplication();
        // Dexter keeps the first Application of the JVM; each test has its own, as each process.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        Dexter.initialize(app);
        // The permission is granted beforehand, so Dexter's check succeeds without any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class,
                TakePhotoActivity.createIntent(new Point(), app)).setup().get();
        // Dexter runs its request in DexterActivity; the activity must be built and the looper
        // idled before the photo screen learns that the permission was granted.
        Intent dexter = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the photo asks for a picture through a chooser, started for a result.
        activity.findViewById(R.id.iv_photo).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // A gallery pick returns the file URI; the screen hands it on to UCrop.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/a.jpg")));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop output URI chosen by the screen is echoed back as UCrop's result, as the real
        // cropper would.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // getResultUri reads the returned intent and gives the crop output as a string.
        assertEquals(output.toString(), TakePhotoActivity.getResultUri(shadow.getResultIntent()));
    }
}
