/*
 * Shows the new-version dialog and drives the chosen update path. The in-app button either
 * installs a package that is already downloaded, or checks storage permission and then starts and
 * binds UpdateService. Progress from that service comes back through updateProgress and
 * setDownloadedFile. The site button opens the update URL in a browser. The context must be an
 * Activity, since permission requests and dialog cancellation cast it. The Activity must forward
 * permission results to onPermissionResult and call destroy to dismiss the dialog and unbind.
 */
package com.pririvel.textile.update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.pririvel.textile.event.EnterAppEvent;
import com.pririvel.textile.event.UpdateVersionEvent;
import com.pririvel.textile.model.UpdateModel;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.textile.common.tools.APKUtil;
import com.jalrator.textile.common.ui.dialog.ZUpdateDialog;

import org.greenrobot.eventbus.EventBus;

public class ZVersionUpdate {

    /**
     * Request code that onPermissionResult matches to recognise this permission request.
     */
    private static int REQUEST_CODE_STORAGE_PERMISSION = 110;

    private Context context;
    private ZUpdateDialog dialog;
    private String apkUrl;
    private Uri apkUri;
    private String apkFileName;
    private VersionUpdateServiceConn serviceConn;

    public ZVersionUpdate(Context context) {
        this.context = context;
        serviceConn = new VersionUpdateServiceConn(this.context);
    }

    /**
     * A null model shows nothing. The in-app button is added only for a non-empty apk URL, and the
     * dialog then starts in its finished state if the package file already exists. The site button
     * needs a non-empty update URL, and the cancel button appears only when cancelable is true.
     */
    public void showUpdateDialog(final UpdateModel model, final boolean cancelable) {
        if (null != model) {
            dialog = new ZUpdateDialog(context);
            dialog.setTitle("发现新版本")
                    .setContent(model.message)
                    .setCancelOnTouchOutside(cancelable);

            apkUrl = model.apkurl;

            if (StringUtil.isNotEmpty(apkUrl)) {
                dialog.addButton("立即下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        performUpdate(model, 0, cancelable);
                    }
                }, true);

                apkFileName = APKUtil.buildFileName(apkUrl);
                dialog.setUpdateStatus(APKUtil.isUpgradeFileExists(context, apkUrl));
            }

            if (StringUtil.isNotEmpty(model.updateurl)) {
                dialog.addButton("官网下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        performUpdate(model, 1, cancelable);
                    }
                }, false);
            }

            if (cancelable) {
                dialog.addButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new EnterAppEvent());
                    }
                }, false);
            }
            dialog.initDialog();
            // Cancelling the dialog finishes the hosting Activity instead of entering the app.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ((Activity)context).finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Mode 0 is the in-app path and mode 1 the browser path. In mode 0, a finished dialog
     * reinstalls from apkUri and apkFileName, and a -1 result from the installer returns the
     * dialog to its download state. Otherwise the download starts. A cancelable dialog then posts
     * a sticky event with the URL and lets the user into the app, while a forced update stays on
     * the dialog and shows a background-download toast.
     */
    private void performUpdate(UpdateModel model, int mode, boolean cancelable) {
        if (null != model) {
            switch (mode) {
                case 0:     // 应用内更新
                    if (dialog.isFinished()) {
                        int reinstall = APKUtil.installApk(apkUri, context, apkFileName);
                        if (reinstall == -1) {
                            dialog.reset();
                        }
                    } else {
                        checkPermissionAndDownload(model.apkurl);
                        if(cancelable){
                            EventBus.getDefault().postSticky(new UpdateVersionEvent(model.apkurl));
                            EventBus.getDefault().post(new EnterAppEvent());
                        }else{
                            ToastUtil.showAsync(context,"已进入后台下载");
                        }
                    }

                    break;
                case 1:     // 跳转到浏览器下载更新
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(model.updateurl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
            }
        }
    }

    private void checkPermissionAndDownload(String url) {
        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Without the permission, the download waits for onPermissionResult, which starts it with
        // the stored apkUrl.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_STORAGE_PERMISSION);
        } else {
            startUpdateService(url);
        }
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission and the first result are checked, and a denial does nothing.
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION
                && permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startUpdateService(apkUrl);
        }
    }

    public void updateProgress(int progress) {
        dialog.setProgress(progress);
    }

    /**
     * Marks the dialog finished, so the next in-app click installs this file instead of
     * downloading again.
     */
    public void setDownloadedFile(Uri uri, String fileName) {
        dialog.setUpdateStatus(true);
        apkUri = uri;
        apkFileName = fileName;
    }

    public void destroy() {
        if(null != dialog)
            dialog.dismiss();
        if(serviceConn.isBound()){
            context.unbindService(serviceConn);
        }
    }

    /**
     * 下载更新
     */
    private void startUpdateService(String downloadUrl) {
        //启动service服务
        Intent serviceIntent = new Intent(context, UpdateService.class);
        // Starting the service keeps it running after an unbind, and binding is what begins the
        // download, because UpdateService enqueues it in onBind.
        serviceIntent.putExtra("downloadurl", downloadUrl);
        context.startService(serviceIntent);
        context.bindService(serviceIntent, serviceConn, Context.BIND_AUTO_CREATE);
    }
}
