/*
 * Holds the source URL and target file of a download, both set by the constructor.
 */
package com.jalrator.android.framework.data;

import java.io.File;

/**
 * 文件下载
 */
public class DownloadFile
{
    private String url;
    private File file;

    public DownloadFile(String url, File file)
    {
        this.url = url;
        this.file = file;
    }
}
