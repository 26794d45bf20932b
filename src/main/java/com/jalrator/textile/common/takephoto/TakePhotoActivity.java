/*
 * Hosts the photo-taking screen: onCreate sets the layout and asks Dexter for the camera
 * permission. Only when it is granted does it attach a TakePhotoFragment to contentFrame, wired to
 * a new TakePhotoPresenter. A denial shows a dialog and finishes the activity. Callers build the
 * launch intent with createIntent, which stores a Point under "reveal_start_location" for the
 * fragment to read from its arguments. They read the chosen image back with getResultUri from the
 * "key.uri" extra that the fragment sets on success. Back presses reach the fragment first.
 */
package com.jalrator.textile.common.takephoto;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener;
import com.jalrator.textile.common.R;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.takephoto.bean.Point;
import com.jalrator.textile.common.tools.ActivityUtils;

public class TakePhotoActivity extends BaseActivity {
    private TakePhotoFragment fragment;

    /**
     * The extras key must match the one TakePhotoFragment.readArguments reads, because the whole
     * extras bundle becomes the fragment's arguments.
     */
    public static Intent createIntent(Point revealStartLocation, Context context) {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("reveal_start_location", revealStartLocation);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void saveState2(Bundle outState) {

    }

    @Override
    protected void restoreState2(Bundle savedInstanceState) {

    }

    @Override
    protected void parseIntent(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takephoto_act);
        initCamera();
    }

    private void initCamera() {
        requestCameraPermission();
    }


    private void requestCameraPermission() {
        DialogOnDeniedPermissionListener dialogPermissionListener =
                DialogOnDeniedPermissionListener.Builder.withContext(this).withTitle(R.string.camera_permission_denied_dialog_title) //
                        .withMessage(R.string.camera_permission_denied_dialog_feedback).withButtonText(android.R.string.ok) //
                        .build();
        // Granting attaches the capture fragment and denying finishes the activity, so the screen
        // never stays open without camera access.
        CompositePermissionListener permissionListener = new CompositePermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                super.onPermissionGranted(response);
                showTakePhotoFragment();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                super.onPermissionDenied(response);
                finish();
            }
        };
        // Both listeners receive the outcome, so a denial runs the dialog listener as well as the
        // finish above.
        CompositePermissionListener compositePermissionListener =
                new CompositePermissionListener(permissionListener, dialogPermissionListener);
        // The request is only made when no other request is ongoing. Otherwise no listener runs and
        // no fragment is attached.
        if (!Dexter.isRequestOngoing())
            Dexter.checkPermission(compositePermissionListener,
                    Manifest.permission.CAMERA);
    }

    private void showTakePhotoFragment() {
        // Looking up contentFrame first reuses a fragment the fragment manager already holds, so
        // no second copy is added.
        fragment = (TakePhotoFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            // The activity's extras become the fragment's arguments, which is how the reveal point
            // reaches the fragment.
            fragment = TakePhotoFragment.newInstance(getIntent().getExtras());
            // The presenter registers itself through setPresenter in its constructor, so the new
            // instance need not be kept here.
            new TakePhotoPresenter(fragment);
            ActivityUtils.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
    }

    @Override
    protected boolean shouldInterceptBackPressed() {
        // The fragment is null until the permission is granted. Once attached it consumes back
        // only while capturing; otherwise the base class decides.
        return (fragment != null && fragment.handleBackPressed()) || super.shouldInterceptBackPressed();
    }

    public static String getResultUri(Intent data) {
        // A null intent yields an empty string, while an intent without the extra yields null.
        return data != null ? data.getStringExtra("key.uri") : "";
    }

}
