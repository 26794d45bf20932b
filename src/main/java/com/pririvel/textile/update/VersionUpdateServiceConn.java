/*
 * Connects a client to UpdateService and republishes its progress on the EventBus. Once connected,
 * it installs a listener that scales each fraction to a percentage and posts the same
 * UpdateProgressEvent object each time. When the completion value 2 arrives, it unbinds, records
 * the downloaded URI and file name on the event, and posts it with progress 200.
 */
package com.pririvel.textile.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pririvel.textile.event.UpdateProgressEvent;

import org.greenrobot.eventbus.EventBus;

public class VersionUpdateServiceConn implements ServiceConnection {

    private static final String TAG = VersionUpdateServiceConn.class.getSimpleName();
    private Context context;
    private boolean bound;
    private UpdateProgressEvent progressEvent;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        final UpdateService downloadService = ((UpdateService.DownloadBinder) service).getService();
        // bound guards the single unbind, whether it happens here on completion or through the
        // owner checking isBound.
        bound = true;

        progressEvent = new UpdateProgressEvent();

        downloadService.setProgressListener(new UpdateService.OnProgressListener() {
            @Override
            public void onProgress(float progress) {
                progressEvent.progress = (int) (progress * 100);
                if (progress == 2 && bound) {
                    context.unbindService(VersionUpdateServiceConn.this);
                    bound = false;
                    progressEvent.uri = downloadService.getDownloadedUri();
                    progressEvent.fileName = downloadService.getFileName();
                }
                EventBus.getDefault().post(progressEvent);
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    public VersionUpdateServiceConn(Context context) {
        this.context = context;
    }

    public boolean isBound(){
        return bound;
    }
}
