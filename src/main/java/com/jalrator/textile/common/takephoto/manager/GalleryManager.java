/*
 * Both entry points send the same chooser intent. The result arrives in that fragment's or
 * activity's onActivityResult under the given requestCode.
 */
package com.jalrator.textile.common.takephoto.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Opens the system picker for one image; the picked image's uri comes back in the result's data.
 */
public class GalleryManager {

    public static void openGallery(Fragment fragment, String chooserTitle, int requestCode) {
        fragment.startActivityForResult(createIntent(chooserTitle), requestCode);
    }

    public static void openGallery(Activity activity, String chooserTitle, int requestCode) {
        activity.startActivityForResult(createIntent(chooserTitle), requestCode);
    }

    private static Intent createIntent(String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return Intent.createChooser(intent, chooserTitle);
    }
}
