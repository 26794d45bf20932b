/*
 * Thin presenter for the photo screen: its constructor registers it on the view, start does
 * nothing, and gallery opening goes to GalleryManager with the caller's fragment and request code.
 */
package com.jalrator.textile.common.takephoto;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.jalrator.textile.common.takephoto.manager.GalleryManager;

public class TakePhotoPresenter implements  TakePhotoContract.Presenter{
    private final TakePhotoContract.View view;

    public TakePhotoPresenter(@NonNull TakePhotoContract.View view) {
        this.view = view;
        // Registering here lets the fragment's onResume call start and its gallery button use
        // openGallery.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void openGallery(Fragment fragment, String titleOfChooser, int requestCode) {
        GalleryManager.openGallery(fragment, titleOfChooser, requestCode);
    }
}
