/*
 * Downloads the miner's response body into a file and reports the outcome through
 * miner.onFileResult. On success it passes the HTTP status and content type; otherwise it passes
 * an error code.
 */
package com.jalrator.android.framework.data;

import com.jalrator.android.framework.data.util.NetworkStatus;
import com.jalrator.android.framework.util.CloseableUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件下载
 */
class FileDownloadFetchPolicy extends FetchPolicy
{
    File file;

    FileDownloadFetchPolicy(DataMiner miner, File file)
    {
        super(miner);
        this.file = file;
    }

    /**
     * The withoutCache flag is ignored; every call goes to the network.
     */
    @Override
    protected void fetch(boolean withoutCache) {
        StreamResponse response = null;
        BufferedOutputStream boS = null;
        BufferedInputStream boI = null;

        try {
            response = requestStream(miner);
            if (response.stream != null) {
                boI = new BufferedInputStream(response.stream);
                boS = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[4096];
                int l = -1;
                while ((l = boI.read(buffer)) != -1) {
                    boS.write(buffer, 0, l);
                }
                // Flushed before the callback because the streams are closed only in finally,
                // after the callback has run.
                boS.flush();
                miner.onFileResult(response.statusCode, file, response.contentType);
                return;
            }
        } catch (Exception e) {
            //出错时按下方错误码回调
            response = null;
        } finally {
            CloseableUtil.closeQuietly(boI);
            CloseableUtil.closeQuietly(boS);
        }
        int errorCode;
        // A response without a stream reports its own status code. An exception reports
        // ERROR_HTTP_FAIL (2) if the network is available and ERROR_NETWORK (1) if not.
        if (response != null) {
            errorCode = response.statusCode;
        } else {
            errorCode = NetworkStatus.isNetworkAvailable(ZData.getAppContext()) ? NetworkError.ERROR_HTTP_FAIL : NetworkError.ERROR_NETWORK;
        }
        miner.onFileResult(errorCode, file, null);
    }
}
