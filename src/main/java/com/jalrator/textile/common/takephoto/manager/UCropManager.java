/*
 * Starts uCrop with an output file in the cache folder. aspectX and aspectY are static, so one
 * setAspectRatio call applies to every crop in the process until it is changed.
 */
package com.jalrator.textile.common.takephoto.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Starts uCrop on an image, with request code UCrop.REQUEST_CROP (69); the cropped image is
 * written to a new file in the cache folder.
 */
public class UCropManager {
    /**
     * Start at 0, so crops are free until setAspectRatio is called with two positive values.
     */
    private static int aspectX;
    private static int aspectY;

    /**
     * The aspect ratio of the crops that follow; (0, 0) lets the user crop freely.
     */
    public static void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    public static void startCrop(Fragment fragment, File file) {
        startCrop(fragment, Uri.fromFile(file));
    }

    public static void startCrop(Fragment fragment, Uri source) {
        Context context = fragment.getContext();
        // Going through the fragment delivers the result to the fragment's own onActivityResult.
        create(context, source).start(context, fragment, UCrop.REQUEST_CROP);
    }

    public static void startCrop(Activity activity, Uri source) {
        create(activity, source).start(activity, UCrop.REQUEST_CROP);
    }

    private static UCrop create(Context context, Uri source) {
        // Each crop gets a new output file named from the current time in milliseconds.
        File output = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop uCrop = UCrop.of(source, Uri.fromFile(output));
        // Both values must be positive. For example, (1, 1) forces a square, while (16, 0) leaves
        // the crop free.
        if (aspectX > 0 && aspectY > 0) {
            uCrop = uCrop.withAspectRatio(aspectX, aspectY);
        }
        return uCrop;
    }
}
