/*
 * Downloads one image from a path into a given directory and file name on a worker thread,
 * reporting progress to the log and setting a static flag on UriTexture when the downloader
 * reports success; the downloader is built with UriTexture's shared context.
 */
package com.huawei.iptv.stb.dlna.imageplayer.player.image;

import com.huawei.iptv.stb.dlna.imageplayer.player.downloader.DownloadProgressListener;
import com.huawei.iptv.stb.dlna.imageplayer.player.downloader.FileDownloader;
import com.huawei.iptv.stb.dlna.util.Log;

import java.io.File;

class DownloadTask implements Runnable {
        private static final String TAG = "UriTexture";

        private final String path;
        private final File saveDir;
        private final String saveFileName;

        DownloadTask(String path, File saveDir, String saveFileName) {
            this.path = path;
            this.saveDir = saveDir;
            this.saveFileName = saveFileName;
        }

        /**
         * 下载图片
         */
        @Override
        public void run() {
            FileDownloader loader = new FileDownloader(UriTexture.mContext, path, saveDir, 3, saveFileName);
            // Read before downloading so the listener can compare each reported size against it;
            // it is final so the anonymous listener can capture it.
            final int fileSize = loader.getFileSize();// 获取图片大小
            Log.D(TAG, "mutThreadDownload fileSize-->" + fileSize);
            try {
                loader.download(new DownloadProgressListener() {
                    @Override
                    public void onDownloadSize(int size) {
                        Log.D(TAG, "mutThreadDownload success -size--->" + size);

                        // Reaching the full size only logs; completion is recorded in
                        // onDownloadSuccess instead.
                        if (size == fileSize) {
                            Log.D(TAG, "mutThreadDownload success");
                        }
                    }

                    @Override
                    public void onDownloadSuccess() {
                        Log.D(TAG, "onDownloadSuccess--->");
                        // Static flag shared through UriTexture so other code can see a finished
                        // download; this task only ever sets it true.
                        UriTexture.mbDownloadStatu = true;
                    }

                    @Override
                    public void onDownloadError() {
                        // Errors only log, leaving the flag unchanged.
                        Log.D(TAG, "onDownloadError--->");
                    }
                });
            } catch (Exception e) {
            }
        }
    }
