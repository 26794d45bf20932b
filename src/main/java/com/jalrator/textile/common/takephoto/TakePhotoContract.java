/*
 * Pairs the photo screen's view and presenter: the view receives its presenter, which starts and
 * opens a gallery picker.
 */
package com.jalrator.textile.common.takephoto;

import android.support.v4.app.Fragment;

import com.jalrator.textile.common.activity.BaseView;

public interface TakePhotoContract {
    interface View extends BaseView<Presenter> {
    }
    interface Presenter {
        void start();
        void openGallery(Fragment fragment, String titleOfChooser, int requestCode);
    }
}
