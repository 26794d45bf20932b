/*
 * Downloads an update package through the system DownloadManager, reports progress to a bound
 * listener and installs the package when the download finishes. Binding starts everything: onBind
 * reads the URL extra and enqueues the request into the upgrade directory. It also registers a
 * content observer on the downloads provider and a receiver for completion broadcasts. Each change
 * in the provider schedules a poll every two seconds on a single-thread scheduler. The poll
 * queries bytes and status and sends them to progressHandler, which turns them into a 0 to 1
 * fraction for the listener. On completion, polling and pending messages stop, the file is
 * installed and the listener receives 2.
 */
package com.pririvel.textile.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.jalrator.textile.common.tools.APKUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UpdateService extends Service {

    private static final String TAG = UpdateService.class.getSimpleName();
    private String saveDir = "";
    private Uri downloadedUri;
    private long downloadId;
    private DownloadManager downloadManager;
    private String downloadUrl;
    private String fileName;
    private DownloadBinder binder;
    private DownloadChangeObserver changeObserver;
    private BroadcastReceiver receiver;
    /**
     * Message what 1 carries downloaded bytes in arg1 and total bytes in arg2. For example, 512 of
     * 2048 bytes gives 0.25. An unknown total of -1 or 0 yields no callback, and with no listener
     * set the message is dropped.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (null != progressListener) {
                switch (msg.what) {
                    case 1:
                        int current = msg.arg1;
                        int total = msg.arg2;
                        if (current >= 0 && total > 0)
                            progressListener.onProgress((float) current / total);
                        break;
                }
            }
        }
    };
    /**
     * Created by the content observer's constructor, so it exists only once a download has
     * started. After releaseResources shuts it down, later onChange calls schedule nothing.
     */
    private ScheduledExecutorService scheduler;
    private Runnable progressPoller = new Runnable() {
        @Override
        public void run() {
            pollProgress();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();
    }

    /**
     * The download starts from binding, so the binding intent must carry the downloadurl extra.
     */
    @Override
    public IBinder onBind(Intent intent) {
        downloadUrl = intent.getStringExtra("downloadurl");
        startDownload(downloadUrl);
        return binder;
    }

    /**
     * The observer is registered before the request is enqueued, so provider changes for this
     * download are seen. The receiver matches broadcasts against the stored downloadId. The file
     * goes to the public external directory named by the upgrade dir, under a name built from the
     * URL.
     */
    private void startDownload(String url) {
        saveDir = APKUtil.getUpgradeDir(getApplicationContext());
        //获得DownloadManager系统服务
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        changeObserver = new DownloadChangeObserver();
        registerDownloadObserver();

        //Uri.parse(url)：表示url为要下载的地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        //设置连接网络的条件
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        //设置状态栏中显示Notification,默认是显示的
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        //设置该下载是否允许在漫游情况下进行,默认是允许的
        request.setAllowedOverRoaming(false);

        //显示在系统的下载界面
        request.setVisibleInDownloadsUi(true);

        //设置下载路径
        fileName = APKUtil.buildFileName(downloadUrl);
        request.setDestinationInExternalPublicDir(saveDir, fileName);
        request.setTitle(fileName);

        //将任务加入后台任务队列
        downloadId = downloadManager.enqueue(request);

        registerDownloadReceiver();
    }

    private void registerDownloadReceiver() {
        //注册对于下载完成的广播接收器
        IntentFilter filter = new IntentFilter();
        //下载完成时发出的广播
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        //点击已下载界面后或通知后广播
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);

        //注册广播接收器
        receiver = new DownLoadBroadcast();
        registerReceiver(receiver, filter);
    }

    private void unregisterDownloadReceiver() {
        //注销广播接收器
        if (null != receiver) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void registerDownloadObserver() {
        //注册内容观察者
        if (null != changeObserver)
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, changeObserver);
    }

    private void unregisterDownloadObserver() {
        //注销内容观察者
        if (null != changeObserver)
            getContentResolver().unregisterContentObserver(changeObserver);
    }

    /**
     * Shutdown and message removal both tolerate repeated calls, since this runs on completion and
     * again in onDestroy.
     */
    private void releaseResources() {
        //scheduler.scheduleAtFixedRate开启的线程，不会自动停止
        if (scheduler != null && !scheduler.isShutdown())
            scheduler.shutdown();

        if (progressHandler != null)
            progressHandler.removeCallbacksAndMessages(null);
    }

    private void pollProgress() {
        // The status is boxed into the message object, while the handler reads only the two byte
        // counts.
        int[] bytesAndStatus = queryProgress(downloadId);//[0]当前下载的大小，[1]文件总大小，[2]状态
        progressHandler.sendMessage(progressHandler.obtainMessage(1, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    /**
     * 通过query查询下载状态
     *
     * @param downloadId 队列id
     */
    private int[] queryProgress(long downloadId) {
        // Defaults of -1 bytes mean no row was found for the id, which the handler treats as
        // unknown progress and skips.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                //当前下载的大小
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //文件总大小
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                //状态
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    public Uri getDownloadedUri() {
        return downloadedUri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Cleans up the receiver, the observer and the poller. The receiver field is cleared, so a
     * second unregister is skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播接收器
        unregisterDownloadReceiver();
        //注销内容观察者
        unregisterDownloadObserver();
        releaseResources();
    }

    private OnProgressListener progressListener;

    /**
     * Clearing the listener on unbind drops any progress computed after the client leaves, while
     * the download itself stays with DownloadManager.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        progressListener = null;
        return super.onUnbind(intent);
    }

    public interface OnProgressListener {
        /**
         * @param progress 0-1，下载完成时为 2
         */
        void onProgress(float progress);
    }

    public class DownloadBinder extends Binder {

        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    /**
     * 监听下载进行中
     */
    private class DownloadChangeObserver extends ContentObserver {

        /**
         * Passing progressHandler makes onChange run on that handler's thread. The scheduler is
         * created here, before any change can arrive.
         */
        public DownloadChangeObserver() {
            super(progressHandler);
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            if (!scheduler.isShutdown())
                scheduler.scheduleAtFixedRate(progressPoller, 0, 2, TimeUnit.SECONDS);
        }
    }

    /**
     * 广播监听下载的各个状态
     */
    private class DownLoadBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads, or without an id (defaulted to -1), are ignored.
            // Notification clicks fall to the default branch and do nothing.
            long downloadCompletedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            switch (intent.getAction()) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    if (downloadId == downloadCompletedId && downloadCompletedId != -1) {
                        if (null != downloadManager) {
                            // Polling stops before the install. The listener is told 2 even when
                            // no file URI is available, so the client sees completion either way.
                            downloadedUri = downloadManager.getUriForDownloadedFile(downloadId);
                            releaseResources();
                            if (null != downloadedUri) {
                                APKUtil.installApk(downloadedUri, context, fileName);
                            }
                            if (null != progressListener)
                                progressListener.onProgress(2f);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
