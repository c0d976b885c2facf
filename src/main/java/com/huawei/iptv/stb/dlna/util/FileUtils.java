package com.huawei.iptv.stb.dlna.util;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File helpers of the picture player and the thumbnail cache.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private static final int CONNECT_TIMEOUT = 10000;

    private static final int READ_TIMEOUT = 20000;

    private FileUtils() {
    }

    /**
     * Whether a file or directory exists at the path.
     */
    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Width and height of the picture in a local file, read from its header without decoding the
     * pixels: {width, height}, or {0, 0} when the file is not a picture that can be read.
     */
    public static int[] computeWH_1(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            Log.D(TAG, "computeWH_1: no picture size in " + path);
            return new int[] { 0, 0 };
        }
        return new int[] { opts.outWidth, opts.outHeight };
    }

    /**
     * Opens a GET of the URL and returns its body, or null when the server cannot be reached or
     * does not answer 200. The caller closes the stream.
     */
    public static InputStream getInputStreamFromNet(String uri) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoInput(true);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.E(TAG, "getInputStreamFromNet: " + uri + " answered " + conn.getResponseCode());
                conn.disconnect();
                return null;
            }
            return conn.getInputStream();
        } catch (IOException e) {
            Log.E(TAG, "getInputStreamFromNet: " + uri + " " + e);
            return null;
        }
    }
}
