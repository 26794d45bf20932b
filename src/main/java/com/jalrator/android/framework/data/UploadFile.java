/*
 * Pairs a file with the content type sent for its multipart part.
 */
package com.jalrator.android.framework.data;

import java.io.File;

public class UploadFile {
    String contentType;
    File file;

    public UploadFile(String contentType, File file) {
        this.contentType = contentType;
        this.file = file;
    }

}
