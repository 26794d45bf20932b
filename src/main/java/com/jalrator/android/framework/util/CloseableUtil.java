/*
 * Closes a non-null Closeable and swallows any exception its close throws, so none reaches the
 * caller.
 */
package com.jalrator.android.framework.util;

import java.io.Closeable;

/**
 * Closes streams, readers, cursors and databases, ignoring null and any failure.
 */
public class CloseableUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }
}
