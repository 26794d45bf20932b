/*
 * Carries an uploaded image's file name and path as two plain properties, with no logic.
 */
package com.jalrator.textile.common.model;

/**
 * /fragment/resource/upload 的结果
 */
public class UploadImage implements BaseModel {

    private String filename;
    private String path;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
