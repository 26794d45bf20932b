/*
 * Carries download progress with the Uri and file name it belongs to; the no-argument form gives
 * progress 0 with nulls.
 */
package com.pririvel.textile.event;

import android.net.Uri;

/**
 * 更新进度事件
 *
 */

public class UpdateProgressEvent {

    public int progress;
    public Uri uri;
    public String fileName;

    public UpdateProgressEvent() {
        this(0, null, null);
    }

    public UpdateProgressEvent(int progress, Uri uri, String fileName) {
        this.progress = progress;
        this.uri = uri;
        this.fileName = fileName;
    }
}
