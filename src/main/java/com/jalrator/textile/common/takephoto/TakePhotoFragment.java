/*
 * Runs the capture screen. On view creation it binds the buttons, reads the reveal point, enters
 * capture mode and puts the back camera into v_camera. Images come from the shutter, whose file
 * arrives in onPhotoTaken, or from the gallery with request code 1. Both are handed to
 * UCropManager.startCrop. The crop result (request 69) or error (result code 96) returns in
 * onActivityResult, and a cropped uri goes back to the activity as "key.uri" with RESULT_OK. The
 * capturing flag links shutter, cancel and back: leaving capture finishes the activity.
 */
package com.jalrator.textile.common.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.commonsware.cwac.camera.PictureTransaction;
import com.yalantis.ucrop.UCrop;
import com.pririvel.textile.R;
import com.jalrator.android.framework.data.LoadingDialog;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.BaseFragment;
import com.jalrator.textile.common.takephoto.bean.Point;
import com.jalrator.textile.common.takephoto.camera.MCameraFragment;
import com.jalrator.textile.common.takephoto.manager.UCropManager;
import com.jalrator.textile.common.takephoto.tools.AnimationHelper;

import java.io.File;

public class TakePhotoFragment extends BaseFragment implements TakePhotoContract.View, MCameraFragment.Contract {
    private TakePhotoContract.Presenter presenter;
    /**
     * Set by the first toggleReveal and cleared by the second; while true, back and cancel end the
     * screen.
     */
    private boolean capturing;// 正在拍摄中
    /**
     * Both camera fragments are created lazily and cached, so switching back and forth reuses the
     * same instances.
     */
    private MCameraFragment backCameraFragment = null;//后置摄像头
    private MCameraFragment frontCameraFragment = null;// 前置摄像头
    private MCameraFragment currentCameraFragment = null;
    /**
     * Read once at construction; when false, switchCamera does nothing.
     */
    private boolean hasMultipleCameras = Camera.getNumberOfCameras() > 1;
    private boolean useFrontCamera;
    private Point revealPoint;
    /**
     * Holds the mode last sent to the camera; setFlash picks the next mode from the camera's
     * reported mode, not from this field.
     */
    private String flashMode = "off";
    @BindView(R.id.ib_shooting)
    ImageButton ibShooting;
    private Handler handler;

    public TakePhotoFragment() {
        // The no-argument Handler binds to the constructing thread's looper. Message 0 is the only
        // one handled and re-enables the shutter.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    ibShooting.setEnabled(true);
                }
            }
        };
    }

    public static TakePhotoFragment newInstance(Bundle args) {
        TakePhotoFragment fragment = new TakePhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(@NonNull TakePhotoContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.takephoto_frag, container, false);

        ButterKnife.bind(this, root);
        readArguments();
        return root;
    }

    /**
     * Returning true stops the activity's own back handling after toggleReveal has finished the
     * activity.
     */
    @Override
    public boolean handleBackPressed() {
        if (capturing) {
            toggleReveal(revealPoint);
            return true;
        }
        return false;
    }

    private void readArguments() {
        // Assumes arguments were set, as newInstance does with the activity's extras.
        revealPoint = getArguments().getParcelable("reveal_start_location");
        startCamera();
    }

    private void finishActivity() {
        getActivity().finish();
    }

    private void startCamera() {
        toggleReveal(revealPoint);
        showBackCamera();
    }

    private void showBackCamera() {
        useFrontCamera = false;
        currentCameraFragment = getBackCamera();
        // Replace keeps only one camera fragment in v_camera.
        getFragmentManager().
                beginTransaction().replace(R.id.v_camera, currentCameraFragment).commit();
    }


    private void switchCamera() {
        // The outgoing camera gets onPause before the swap. Example: on the back camera,
        // useFrontCamera becomes true and the cached front fragment replaces it.
        if (hasMultipleCameras) {
            if (currentCameraFragment != null)
                currentCameraFragment.onPause();

            if (useFrontCamera == false) {

                useFrontCamera = true;
                currentCameraFragment = getFrontCamera();
            } else {

                useFrontCamera = false;
                currentCameraFragment = getBackCamera();
            }
            getFragmentManager().
                    beginTransaction().
                    replace(R.id.v_camera, currentCameraFragment).
                    commit();
        }
    }

    private MCameraFragment getBackCamera() {
        if (backCameraFragment == null) {
            backCameraFragment = MCameraFragment.newInstance(false);
            backCameraFragment.setContract(this);
        }
        return backCameraFragment;
    }

    private MCameraFragment getFrontCamera() {
        if (frontCameraFragment == null) {
            frontCameraFragment = MCameraFragment.newInstance(true);
            frontCameraFragment.setContract(this);
        }
        return frontCameraFragment;
    }

    /**
     * Two states: the first call enables the shutter and starts capture, the second disables it,
     * clears the flag and finishes the activity.
     */
    public void toggleReveal(final Point revealStartLocation) {
        if (!capturing) {
            ibShooting.setEnabled(true);
            capturing = true;
        } else {
            ibShooting.setEnabled(false);
            capturing = false;
            finishActivity();
        }
    }

    // 闪光灯
    @OnClick(R.id.iv_flash)
    public void setFlash(ImageView view) {
        // Flash changes are ignored before the camera is ready and on the front camera.
        if (currentCameraFragment == null || !currentCameraFragment.isReady() || useFrontCamera) {
            return;
        }
        // 获取当前的闪光灯模式：on / auto / off
        String currentFlashMode = currentCameraFragment.getFlashMode();

        AnimationHelper.getInstance().animate(view);

        // Cycles off to auto, auto to on, on to off. Any other reported mode keeps the off icon
        // and resends the previous flashMode.
        int get_imageResource = R.mipmap.ic_flash_off;
        if ("off".equals(currentFlashMode)) {
            flashMode = "auto";
            get_imageResource = R.mipmap.ic_flash_aut;
        } else if ("auto".equals(currentFlashMode)) {
            flashMode = "on";
            get_imageResource = R.mipmap.ic_flash_on;
        } else if ("on".equals(currentFlashMode)) {
            get_imageResource = R.mipmap.ic_flash_off;
            flashMode = "off";
        }
        //重新设置闪关灯图片
        view.setImageResource(get_imageResource);

        //重新设置闪关灯状态
        currentCameraFragment.setFlashMode(flashMode);
    }

    // 翻转
    @OnClick(R.id.iv_transfor)
    public void oerturnPhotograph(ImageView view) {
        if (currentCameraFragment == null || !currentCameraFragment.isReady()) {
            return;
        }
        switchCamera();
    }

    @OnClick(R.id.ib_shooting)
    public void takePhotograph() {
        if (currentCameraFragment == null || !currentCameraFragment.isReady()) {
            return;
        }
        // The dialog and disabled shutter block a second capture until onPhotoTaken or the failure
        // path restores them.
        LoadingDialog.show(getActivity(), R.string.save_local_ing);
        ibShooting.setEnabled(false);
        try {
            currentCameraFragment.takePicture();
        } catch (Exception ex) {
            String message = ex.getMessage();
            // Only the auto-focus failure gets its own toast; other failures just restore the
            // button.
            if (StringUtil.isNotBlank(message) && message.equals("Camera cannot take a picture while auto-focusing")) {
                ToastUtil.showResource(getContext(), R.string.auto_focusing);
            }
            // Restores the dialog and shutter on the main thread 300 ms after a failed capture.
            TaskUtil.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss();
                    ibShooting.setEnabled(true);
                }
            }, 300);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The presenter stays null until a TakePhotoPresenter registers itself.
        if (presenter != null) {
            presenter.start();
        }
    }


    @OnClick(R.id.iv_cancle)
    public void cancleTake() {
        if (capturing)
            toggleReveal(revealPoint);
    }

    @Override
    public void onPhotoTaken(PictureTransaction xact, File saveFile) {
        // Dismisses the dialog shown by takePhotograph. Posting message 0 moves the shutter
        // re-enable onto the handler's looper.
        LoadingDialog.dismiss();
        handler.sendEmptyMessage(0);
        // A null file skips cropping and leaves the screen in capture mode.
        if (saveFile != null)
            UCropManager.startCrop(this, saveFile);

    }

    @OnClick(R.id.iv_photo)
    public void pickFromGallery(ImageView view) {
        // Request code 1 must match the gallery branch in onActivityResult.
        if (presenter != null)
            presenter.openGallery(this, getString(R.string.label_select_picture), 1);
        else
            ToastUtil.showAsync(getActivity(), "数据丢失，请重新打开改页面");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // RESULT_OK is taken to mean that data is non-null.
                Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    String url = selectedUri.toString();
                    // Uris whose text contains "file" pass through unchanged. Others are looked up
                    // for their MediaStore DATA path and, if one exists, rewritten as a file uri.
                    if (!url.contains("file")) {
                        String[] projection = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContext().getContentResolver().query(selectedUri, projection, null, null, null);
                        // Fall back to the original uri when the provider has no file path
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                String columnName = projection[0];
                                int columnIndex = cursor.getColumnIndex(columnName);
                                // getColumnIndex returns -1 when the provider lacks the column,
                                // which leaves the original uri in place.
                                String imgPath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                                if (imgPath != null) {
                                    File tempfile = new File(imgPath);
                                    selectedUri = Uri.fromFile(tempfile);
                                }
                            }
                            cursor.close();
                        }
                    }
                    UCropManager.startCrop(this, selectedUri);
                } else {
                    ToastUtil.showAsyncResource(getActivity(), R.string.toast_cannot_retrieve_selected_image);
                }
            } else if (requestCode == 69) {
                // uCrop request code
                handleCropResult(data);
            }
        }
        // uCrop error result code
        if (resultCode == 96) {
            // Checked apart from RESULT_OK because the crop error code is a different result code.
            handleCropError(data);
        }
    }

    /**
     * The extra key matches the one TakePhotoActivity.getResultUri reads.
     */
    private void finishWithResult(String url) {
        Intent data = new Intent();
        data.putExtra("key.uri", url);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    private void handleCropResult(@NonNull Intent result) {
        // A missing output uri shows a toast and leaves the screen open.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            finishWithResult(resultUri.toString());
        } else {
            ToastUtil.showResource(getActivity(), R.string.toast_cannot_retrieve_cropped_image);
        }
    }

    private void handleCropError(@NonNull Intent result) {
        // Shows the crop error's message when there is one, otherwise a generic message.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            ToastUtil.show(getActivity(), cropError.getMessage());
        } else {
            ToastUtil.showResource(getActivity(), R.string.toast_unexpected_error);
        }
    }


}
