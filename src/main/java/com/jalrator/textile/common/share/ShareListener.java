/*
 * Receives ShareUtil share results, each tagged with a platform value, on the main thread.
 */
package com.jalrator.textile.common.share;

import java.util.HashMap;

public interface ShareListener {
    void onComplete(PlatformEnum platform, HashMap<String, Object> stringObjectHashMap);

    boolean onError(PlatformEnum platform, Throwable throwable);

    boolean onCancel(PlatformEnum platform);
}
