/*
 * Dialog that shows a picture in a crop view. On confirm it saves the cropped bitmap to a fixed
 * temp JPEG and uploads it while a loading dialog is shown. When the upload returns at least one
 * URL, the first one goes to the ActionCallBack and the dialog closes. An empty result shows a
 * toast and leaves the dialog open. Build it through create, then give it the picture with
 * setImageUrl.
 */
package com.pririvel.textile.shoppingmall.view.goods.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.pririvel.textile.shoppingmall.R;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.LoadingDialog;
import com.jalrator.android.framework.data.UploadFile;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.ImageUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.service.UploadMiners;
import com.jalrator.textile.common.tools.FileTools;
import com.jalrator.textile.common.ui.dialog.DialogView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * <p>
 * 图片裁剪对话框
 */
public class ImageCropDialog extends DialogView implements View.OnClickListener {

    private CropImageView cropImageView;
    private String imageUrl;
    private File tempFile;
    private ActionCallBack actionCallBack;

    /**
     * Only create calls this, and create also sets the animation style. The crop view and the
     * cancel and confirm buttons are looked up in the content view, and both buttons route to
     * onClick.
     */
    private ImageCropDialog(Context context, int theme, int layoutId) {
        super(context, theme, layoutId);
        cropImageView = ViewUtil.findView(getContentView(), R.id.iv_crop);
        ViewUtil.findView(getContentView(), R.id.tv_cancel).setOnClickListener(this);
        ViewUtil.findView(getContentView(), R.id.tv_sure).setOnClickListener(this);
    }

    public void setActionCallBack(ActionCallBack actionCallBack) {
        this.actionCallBack = actionCallBack;
    }

    public static ImageCropDialog create(Context context) {
        ImageCropDialog imageCropDialog = new ImageCropDialog(context, R.style.DialogThemeDefalut, R.layout.dialog_crop_image);

        imageCropDialog.setAnimationStyle(R.style.AlphaAnim);
        return imageCropDialog;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        // An empty url leaves the crop view as it is.
        if (!StringUtil.isEmpty(imageUrl)) {
            Uri res = Uri.parse(imageUrl);
            // The cropper takes a bitmap only: the picture (a file or content uri) is decoded first.
            try {
                cropImageView.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentView().getContext().getContentResolver(), res));
            } catch (IOException e) {
                // A picture that cannot be read clears the crop view instead of keeping the
                // previous image.
                cropImageView.setImageBitmap(null);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            dismiss();
        } else if (i == R.id.tv_sure) {
            // The temp file is made once per dialog and reused, so every confirm saves to the same
            // path.
            if (tempFile == null) {
                tempFile = createTempFile();
            }

            Bitmap bitmap = cropImageView.getCroppedImage();
            // This local shadows the field and holds what saveBitmapTo returns. When that is null
            // nothing is uploaded and the dialog stays open.
            File tempFile = ImageUtil.saveBitmapTo(bitmap, this.tempFile);
            if (tempFile != null) {
                uploadCroppedImage(getDialog().getContext(), tempFile.getPath());
            }
        }
    }

    private File createTempFile() {
        // The path comes from the shared storage helper under /images/temp, with a fixed file
        // name.
        String path = FileTools.buildStoragePath("/images/temp");
        return new File(path, "crop_temp_search.jpg");
    }

    private void uploadCroppedImage(Context context, String imagePath) {

        // A null context means no check, no upload and no message.
        if (context != null) {
            File file = new File(imagePath);
            // A missing file is reported with a toast and the upload is skipped.
            if (!file.exists()) {
                ToastUtil.showAsync(context, "图片不存在");
            } else {
                LoadingDialog.show(context, "正在解析图片,请稍等");
                UploadFile infoPhoto = new UploadFile("image/jpeg", file);
                // The file is sent as image/jpeg, with "imgupload" and "search" passed to the
                // upload miner. The parser is set before start, and onDataArrived casts the result
                // to UploadImageEntity.
                ZData.getMinerFactory(UploadMiners.class).uploadGoodsImage("imgupload", infoPhoto, "search",
                        new DataMiner.DataMinerObserver() {

                            @Override
                            public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                                // The loading dialog is closed on the main thread through
                                // TaskUtil.
                                TaskUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.dismiss();
                                    }
                                });
                                // On failure only the loading dialog closes; the crop dialog stays
                                // open and no toast is shown here.
                                return false;
                            }

                            @Override
                            public void onDataArrived(DataMiner dataMiner) {
                                TaskUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.dismiss();
                                        @SuppressWarnings("unchecked")
                                        UploadMiners.UploadImageEntity uploadImageEntities = (UploadMiners.UploadImageEntity) dataMiner.getData();
                                        ArrayList<String> strings = uploadImageEntities.getResponseData();
                                        // Only the first returned URL is passed on, and the
                                        // callback runs before the dialog is dismissed.
                                        if (ListUtil.isNotEmpty(strings)) {
                                            if (actionCallBack != null)
                                                actionCallBack.onResult(strings.get(0));
                                            dismiss();
                                        } else {
                                            // The dialog stays open, so the user can crop again
                                            // and retry.
                                            ToastUtil.showAsync(context, "没有找到对应的商品");
                                        }
                                    }
                                });
                            }
                        }).setParser(new UploadMiners.UplaodImgaeParser()).start();
            }
        }
    }

    public interface ActionCallBack {
        void onResult(String imageUrl);
    }
}
