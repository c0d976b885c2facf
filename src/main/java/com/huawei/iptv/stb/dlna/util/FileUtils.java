package com.huawei.iptv.stb.dlna.util;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File and stream helpers of the image player.
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    public static boolean isExists(String path) {
        return FileBuilderUtil.isFileExists(path);
    }

    /**
     * @return {width, height} of the image file, {0, 0} when it cannot be read
     */
    public static int[] computeWH_1(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return new int[] {Math.max(opts.outWidth, 0), Math.max(opts.outHeight, 0)};
    }

    /**
     * Opens a GET of the URL; null when it does not answer 200.
     */
    public static InputStream getInputStreamFromNet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            if (conn.getResponseCode() == 200) {
                return conn.getInputStream();
            }
            conn.disconnect();
        } catch (IOException e) {
            Log.E(TAG, "getInputStreamFromNet " + url + " : " + e);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}
