/*
 * Extra actions started from router URIs or from screens: dialing, reading QR codes, clipboard
 * access, saving images, sharing, opening URLs and searching products by photo. handleFunctionUri
 * reads the params_func query parameter and dispatches to dialPhone, takePhotoSearch or openUrl.
 * Network work goes through DataMiner builders whose observer callbacks post UI work to the main
 * thread with TaskUtil. scanQrCode and takePhotoSearch need a result from another screen, so they
 * act only when the context is a BaseActivity and do nothing otherwise.
 */
package com.jalrator.textile.common.tools;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.xys.libzxing.zxing.decode.DecodeUtils;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.LoadingDialog;
import com.jalrator.android.framework.data.UploadFile;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.ImageUtil;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.activity.BaseActivity;
import com.jalrator.textile.common.router.Router;
import com.jalrator.textile.common.router.RouterHelper;
import com.jalrator.textile.common.service.UploadMiners;
import com.jalrator.textile.common.takephoto.TakePhotoActivity;
import com.jalrator.textile.common.takephoto.bean.Point;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 额外的拓展方法
 */

public class ActivityFunction {

    /**
     * URL中设置function方法
     */
    public static final String URL_PARAMS_FUNC = "params_func";

    /**
     * These values are compared against the params_func query parameter in handleFunctionUri.
     */
    public static final String FUNC_TEL = "functionTel";
    public static final String FUNC_IMAGE_SEARCH = "searchbyimage";
    public static final String FUNC_CALL_OUT_VIEW = "call_out_view";

    /**
     * Example: "...?params_func=functionTel&params_phone=123" dials "tel:123". An unknown or
     * missing params_func does nothing, and so does an empty params_phone or phtml5url.
     */
    public static void handleFunctionUri(Context context, Uri uri) {
        String Action_Func = uri.getQueryParameter(URL_PARAMS_FUNC);
        if (isTelFunction(Action_Func)) {
            String phone = uri.getQueryParameter("params_phone");
            if (StringUtil.isNotEmpty(phone)) {
                dialPhone(context, phone);
            }
        } else if (ActivityFunction.isSearchByImage(Action_Func)) {
            takePhotoSearch(context);
        } else if (ActivityFunction.isCallOutView(Action_Func)) {
            String phtml5url = uri.getQueryParameter("phtml5url");
            if (StringUtil.isNotEmpty(phtml5url)) {
                openUrl(context, phtml5url);
            }
        }
    }


    public static boolean isTelFunction(String action) {
        return StringUtil.equalsNullSafe(action, FUNC_TEL);
    }

    public static boolean isSearchByImage(String action) {
        return StringUtil.equalsNullSafe(action, FUNC_IMAGE_SEARCH);
    }

    public static boolean isCallOutView(String action) {
        return StringUtil.equalsNullSafe(action, FUNC_CALL_OUT_VIEW);
    }

    /**
     * 二维码扫描
     */
    public static void scanQrCode(Context context) {
        // Any other context is ignored silently, because launchForResult exists only on
        // BaseActivity.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            // The request code comes from Generator.nextId(). Only RESULT_OK passes the value of
            // CaptureActivity.a(data) to Router.openUri; a cancelled screen does nothing.
            baseActivity.launchForResult(CaptureActivity.a(context), Generator.nextId(), new BaseActivity.OnActivityResultListener() {
                @Override
                public void onActivityResult2(BaseActivity activity, int requestCode, int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        Router.openUri(context, CaptureActivity.a(data));
                    }
                }
            });
        }
    }


    /**
     * 复制到剪切板中
     */
    public static void copyToClipboard(Context context, String text) {
        copyToClipboardWithToast(context, text, true);
    }

    /**
     * 复制到剪切板中
     *
     * @param showToast 是否显示toast
     */
    public static void copyToClipboardWithToast(Context context, String text, boolean showToast) {
        // Uses the text methods of android.content.ClipboardManager, which replace the whole
        // clipboard content with the given text.
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(text);
        if (showToast)
            ToastUtil.showAsync(context, "复制成功");
    }

    /**
     * 获取剪切板中的内容
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = clipboardManager.getText();
        // Returns "" instead of null when the clipboard has no text, so callers need no null
        // check.
        return text != null ? text.toString() : "";
    }

    /**
     * 拨打电话（直接拨打）
     */
    public static void dialPhone(Context context, String phone) {
        if (!StringUtil.isEmpty(phone)) {
            // Example: "123" becomes "tel:123", while "tel:123" is left unchanged. Any exception
            // from startActivity, such as no matching app, is only logged.
            if (!phone.contains("tel:")) {
                phone = "tel:" + phone;
            }
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(phone)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 1.将图片逐个下载到sd卡上
     * 2.发出通知告诉相册更新
     */
    public static void saveImagesSequentially(final Context context, final int index, final ArrayList<String> list) {
        // The recursion ends when index reaches the list size. For a list of two, index 0 and then
        // 1 are downloaded, and at 2 the completion toast shows. An empty list shows the
        // completion toast at once.
        if (index >= ListUtil.getSize(list)) {
            ToastUtil.showAsync(context.getApplicationContext(), "下载完成");
        } else {
            String url = list.get(index);
            final File photoFile = ImageUtil.createPhotoFile(); // 创建分享到sd卡的文件
            // Without a file the whole chain stops, and later images are not tried.
            if (photoFile == null) {
                ToastUtil.showAsync(context.getApplicationContext(), "无可用存储空间,无法生成图片进行转发");
                return;
            }
            // The next image is requested only from onDataArrived, so downloads run one at a time
            // in list order.
            new DataMiner.DataMinerBuilder().setHttpMethod("GET").setUrl(url).setObserver(new DataMiner.DataMinerObserver() {
                @Override
                public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                    TaskUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The toast shows the zero-based index. The chain stops here, because
                            // the next call is made only on success.
                            ToastUtil.showAsync(context.getApplicationContext(), "第" + index + "张图片保存失败");
                        }
                    });
                    return false;
                }

                @Override
                public void onDataArrived(DataMiner dataMiner) {
                    TaskUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showAsync(context.getApplicationContext(), "图片已保存到：" + photoFile.getAbsolutePath());
                            // The media scan runs before the recursive call, so each file is
                            // announced as soon as it is saved.
                            ImageUtil.notifyMediaScan(context.getApplicationContext(), photoFile);
                            // 保存下一个
                            saveImagesSequentially(context, index + 1, list);
                        }
                    });
                }
            }).build().download(photoFile);
        }
    }

    /**
     * 保存单张图片
     */
    public static void saveImage(final Context context, String url) {
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(url);
        // Wrapping the url in a one-element list reuses the sequential path. The user sees the
        // saved-path toast and then the completion toast.
        saveImagesSequentially(context, 0, urls);
    }

    /**
     * 通过二维码图片获取二维码
     */
    public static void decodeQrFromUrl(final Context context, String uri) {
        final String url = uri;

        // The same path is used on every call, so decoding always reads from this one file.
        final File tempFile = new File(FileTools.buildStoragePath("/images/temp"), "scanning_code_temp.jpg");


        new DataMiner.DataMinerBuilder().setHttpMethod("GET").setUrl(url).setObserver(new DataMiner.DataMinerObserver() {
            @Override
            public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showAsync(context.getApplicationContext(), "图片读取失败");
                    }
                });
                return false;
            }

            @Override
            public void onDataArrived(DataMiner dataMiner) {
                TaskUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null) {
                            return;
                        }

                        // A download reported as successful but with no file is treated as a read
                        // failure.
                        if (!tempFile.exists()) {
                            ToastUtil.showAsync(context, "图片读取失败");
                            return;
                        }

                        // Only a non-null result with non-blank text is remapped by
                        // RouterHelper.remapLegacyUri and opened. Otherwise nothing happens and no
                        // toast is shown.
                        Result result = DecodeUtils.a(tempFile.getPath());
                        if (result != null && StringUtil.isNotBlank(result.toString())) {
                            Router.openUri(context, RouterHelper.remapLegacyUri(result.toString()));
                        }
                    }
                });
            }
        }).build().download(tempFile);
    }

    /**
     * 分享图片到微信朋友圈
     *
     * @param description 分享文案
     * @param uriList     文件uri列表
     */
    public static void shareToWeChatTimeline(Context context, String description, ArrayList<Uri> uriList) {
        try {
            Intent shareIntent = new Intent();
            // Names one activity in another app explicitly. If it is absent, startActivity throws
            // and the catch shows the failure toast.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareIntent.setComponent(comp);
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
            shareIntent.setType("image/*");
            // The caption travels under the extra key "Kdescription", next to the image URIs in
            // EXTRA_STREAM.
            shareIntent.putExtra("Kdescription", description);
            context.startActivity(shareIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtil.showAsync(context, "分享失败：未安装微信，或者微信版本太低");
        }
    }


    /**
     * Any exception, such as no app for the URL's scheme, is only logged, and the caller gets no
     * signal.
     */
    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void takePhotoSearch(final Context context) {
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            // The request code here is fixed at 4, and a new Point is passed to
            // TakePhotoActivity.createIntent. The listener goes on whenever getResultUri returns a
            // non-empty string, whatever the resultCode.
            baseActivity.launchForResult(TakePhotoActivity.createIntent(new Point(),context), 4, new BaseActivity.OnActivityResultListener() {
                @Override
                public void onActivityResult2(BaseActivity activity, int requestCode, int resultCode, Intent data) {
                    String result = TakePhotoActivity.getResultUri(data);
                    if (StringUtil.isNotEmpty(result)) {
                        uploadImageForSearch(context, Uri.parse(result).getPath());
                    }
                }
            });
        }
    }


    /**
     * Uploads the photo as image/jpeg through UploadMiners.uploadGoodsImage with the arguments
     * "imgupload" and "search". A loading dialog stays open until either callback dismisses it on
     * the main thread.
     */
    private static void uploadImageForSearch(final Context context, final String path) {
        if (context != null) {
            final File file = new File(path);
            if (!file.exists()) {
                ToastUtil.showAsync(context, "图片不存在");
            } else {
                LoadingDialog.show(context, "正在解析图片");
                ZData.getMinerFactory(UploadMiners.class)
                        .uploadGoodsImage("imgupload",
                                new UploadFile("image/jpeg", file),
                                "search",
                                new DataMiner.DataMinerObserver() {
                                    @Override
                                    public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError error) {
                                        TaskUtil.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadingDialog.dismiss();
                                            }
                                        });
                                        return false;
                                    }

                                    @Override
                                    public void onDataArrived(DataMiner dataMiner) {
                                        TaskUtil.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadingDialog.dismiss();
                                                // The cast depends on the parser set with setParser
                                                // below producing an UploadImageEntity.
                                                UploadMiners.UploadImageEntity entity = ((UploadMiners.UploadImageEntity) dataMiner.getData());
                                                ArrayList<String> datas = entity.getResponseData();
                                                if (ListUtil.isNotEmpty(datas)) {
                                                    // The first response entry becomes the keyword and
                                                    // is URL-encoded, so "red shirt" becomes
                                                    // "red+shirt". The local path is encoded with
                                                    // Uri.encode, which also escapes "/", and is passed
                                                    // as the image URI.
                                                    Router.open(context,
                                                            String.format("GoodsListActivity?param_keyword=%1$s&param_image_uri=%2$s",
                                                                    URLEncoder.encode(datas.get(0)),
                                                                    Uri.encode(path)));
                                                } else {
                                                    ToastUtil.showAsync(context, "没有找到对应的商品");
                                                }

                                            }
                                        });
                                    }
                                }).setParser(new UploadMiners.UplaodImgaeParser()).start();
            }

        }
    }

}
