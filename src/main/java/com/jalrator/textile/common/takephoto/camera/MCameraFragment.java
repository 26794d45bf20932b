/*
 * Camera preview fragment on the legacy Camera API. onResume opens a camera, surfaceCreated
 * supplies the holder, and startPreview runs only once both exist, so whichever comes last starts
 * the preview. takePicture clears previewing, captures a JPEG and restarts the preview in its
 * callback. It then writes the file on a background thread and reports to the Contract on the main
 * thread. onPause releases the camera, and surfaceDestroyed only stops the preview.
 */
package com.jalrator.textile.common.takephoto.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.commonsware.cwac.camera.PictureTransaction;
import com.jalrator.android.framework.util.TaskUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The in-app camera: a preview of the front or back camera that takes a JPEG into a new file of
 * the cache folder and hands it to its Contract.
 */
public class MCameraFragment extends Fragment implements SurfaceHolder.Callback {

    /**
     * Called on the main thread after each capture.
     */
    public interface Contract {
        /** The file is null when the picture could not be written. */
        void onPhotoTaken(PictureTransaction xact, File file);
    }

    /**
     * May be null; the photo is still saved but reported to no one.
     */
    private Contract contract;
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * True only between a successful startPreview and the next takePicture, onPause or surface
     * destruction. It keeps the preview from starting twice and captures from overlapping.
     */
    private boolean previewing;

    /**
     * onResume reads the "front" argument, so instances must come from here.
     */
    public static MCameraFragment newInstance(boolean front) {
        MCameraFragment fragment = new MCameraFragment();
        Bundle args = new Bundle();
        args.putBoolean("front", front);
        fragment.setArguments(args);
        return fragment;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SurfaceView surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        return surfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();
        int facing = getArguments().getBoolean("front") ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Stops at the first camera that opens. If opening one fails it tries the next with the
        // same facing. If none opens, camera stays null and isReady is false. A camera already
        // open skips the loop.
        for (int i = 0; camera == null && i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(i);
                } catch (RuntimeException e) {
                    camera = null;
                }
            }
        }
        // Does nothing yet if the surface is not ready; surfaceCreated starts the preview later.
        startPreview();
    }

    @Override
    public void onPause() {
        // Cleared before release so isReady turns false at once.
        previewing = false;
        if (camera != null) {
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        // A missing camera or surface just defers. A running preview returns early, so repeated
        // calls are harmless.
        if (camera == null || holder == null || previewing) {
            return;
        }
        try {
            // Rotates the preview 90 degrees for a portrait screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            // On failure the fragment stays not ready, so takePicture would throw.
            previewing = false;
        }
    }

    public boolean isReady() {
        return camera != null && previewing;
    }

    /** "off", "auto", "on", or null when the camera has no flash. */
    public String getFlashMode() {
        return camera != null ? camera.getParameters().getFlashMode() : null;
    }

    public void setFlashMode(String flashMode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // A camera without flash (null list) or an unsupported mode leaves the setting unchanged,
        // with no error.
        if (modes != null && modes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        }
    }

    public void takePicture() {
        // Callers should check isReady first, since a missing camera or preview throws here.
        if (!isReady()) {
            throw new IllegalStateException("Camera is not ready");
        }
        // The preview stops during capture. Clearing the flag lets startPreview in the callback
        // restart it instead of returning early.
        previewing = false;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera cam) {
                // The preview restarts right away; writing the file happens off the main thread.
                startPreview();
                TaskUtil.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        final File file = save(data);
                        TaskUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (contract != null) {
                                    contract.onPhotoTaken(new PictureTransaction(), file);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private File save(byte[] data) {
        // The name comes from the current time in milliseconds, so each capture gets its own file
        // in the cache folder.
        File file = new File(getContext().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            // A failed write returns null instead of throwing, so the callback still runs.
            return null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder makes startPreview wait for the next surface; the camera itself
        // stays open until onPause.
        this.holder = null;
        previewing = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
