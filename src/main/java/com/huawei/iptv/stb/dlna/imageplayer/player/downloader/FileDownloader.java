/*
 * Downloads one URL into a file in a given directory. The constructor creates the directory first.
 * getFileSize probes the server on its own connection and caches the length it announces. download
 * passes the URL and file to the multi-thread downloader and turns its single completion callback
 * into calls on the listener. download does not need getFileSize to run first.
 */
package com.huawei.iptv.stb.dlna.imageplayer.player.downloader;

import android.content.Context;

import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.mtd.download.MultiDownloadListener;
import com.huawei.mtd.download.MultiThreadDownloader;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file into saveDir/saveFileName over several connections (the multi-thread
 * downloader of com.huawei.mtd, whose part files go to the same directory).
 */
public class FileDownloader {
    private static final String TAG = "FileDownloader";

    /**
     * 18000 ms, used for both the connect and read timeouts, but only by the size probe.
     */
    private static final int TIME_OUT = 18 * 1000;

    private final String mUrl;
    private final File mSaveFile;
    private final int mThreadNum;
    /**
     * Stays -1 until a probe gets HTTP 200 together with a length.
     */
    private int mFileSize = -1;

    public FileDownloader(Context context, String url, File saveDir, int threadNum, String saveFileName) {
        mUrl = url;
        mThreadNum = threadNum;
        // The result of mkdirs is not checked. It also returns false for a directory that already
        // exists, so false alone does not mean failure.
        saveDir.mkdirs();
        mSaveFile = new File(saveDir, saveFileName);
    }

    /**
     * The Content-Length the server announces; -1 when unknown or unreachable.
     */
    public int getFileSize() {
        // A failed probe leaves -1, so the next call asks the server again. Once the size is
        // known, no connection is made.
        if (mFileSize < 0) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(mUrl).openConnection();
                conn.setConnectTimeout(TIME_OUT);
                conn.setReadTimeout(TIME_OUT);
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // getContentLength gives -1 when the header is missing, so even a 200 response
                    // can leave the size unknown.
                    mFileSize = conn.getContentLength();
                }
            } catch (IOException e) {
                Log.E(TAG, "getFileSize " + mUrl + " : " + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return mFileSize;
    }

    /**
     * Blocks until the file is complete or failed; the listener hears the size, then success, or
     * the error.
     */
    public void download(final DownloadProgressListener listener) throws Exception {
        Log.D(TAG, "download " + mUrl + " to " + mSaveFile + " with " + mThreadNum + " threads");
        // A malformed URL throws here, before any callback is set, so the listener never hears
        // about it.
        MultiThreadDownloader downloader = new MultiThreadDownloader(new URL(mUrl), mSaveFile);
        downloader.setMListener(new MultiDownloadListener() {
            @Override
            public void onError(MultiThreadDownloader d, int result, Object error) {
                if (listener == null) {
                    return;
                }
                // Success and failure both arrive in onError. The result code tells them apart.
                if (result == MultiDownloadListener.MDC_ERRCODE_SUCCESSFULL) {
                    // length() is a long, so a file larger than Integer.MAX_VALUE bytes reports a
                    // wrapped size.
                    listener.onDownloadSize((int) mSaveFile.length());
                    listener.onDownloadSuccess();
                } else {
                    Log.E(TAG, "download " + mUrl + " failed: " + error);
                    listener.onDownloadError();
                }
            }
        });
        downloader.download();
    }
}
