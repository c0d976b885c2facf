/*
 * Static helpers that pull pieces out of path strings and check, test or recursively delete files
 * on disk. Each method works on its own argument, and none of them share state; the only field is
 * the logging tag.
 */
package com.huawei.iptv.stb.dlna.util;

import java.io.File;

/**
 * this class can be continent for exist, getdilename, getdisplayname function
 */
public final class FileBuilderUtil {
    private static final String TAG = "FileBuilderUtil";

    public static final boolean exists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Returns the text between the last slash and the last dot. For example "/mnt/usb/movie.mp4"
     * gives last=8 and index=14, so the result is "movie". A null or empty path returns "".
     */
    public static final String getFileName(String filePath) {
        String fileName = "";
        if (filePath == null || "".equals(filePath))
            return fileName;

        int last = filePath.lastIndexOf("/");
        int index = filePath.lastIndexOf(".");

        android.util.Log.e("getFileName：", fileName + "");
        // If there is no dot (index -1), or the last dot comes before the last slash (as in
        // "/a.b/c"), substring throws and the whole path is returned instead.
        try {
            fileName = filePath.substring(last + 1, index);
        } catch (Exception e) {
            fileName = filePath;
        }

        return fileName;
    }

    /**
     * Keeps everything after the last slash, so "/mnt/usb/movie.mp4" gives "movie.mp4". With no
     * slash, index is -1 and the whole string comes back. A null path throws here.
     */
    public static final String getDisplayName(String filePath) {
        String fileName;
        int index = filePath.lastIndexOf("/");
        fileName = filePath.substring(index + 1, filePath.length());
        return fileName;
    }

    public static final void deleteFile(final String filePath) {

        if (filePath != null) {
            File file = new File(filePath);

            if (file != null && file.exists()) {

                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    // A directory's children are deleted first, because File.delete fails on a
                    // non-empty directory. The boolean results of delete are ignored.
                    String[] filelist = file.list();

                    if (filelist != null && filelist.length > 0) {
                        for (int i = 0; i < filelist.length; i++) {
                            deleteFile(filePath + "/" + filelist[i]);
                        }
                    }
                    file.delete();
                }
            }
        }
    }

    public static final String getPackageName(String filePath) {
        String result = filePath;
        String body = filePath;
        String header = "/";
        int h_index = filePath.indexOf("://");
        if (h_index > 0) {
            header = filePath.substring(0, h_index + 3);
            android.util.Log.d(TAG, "getPackageName header:" + header);
            body = filePath.substring(h_index + 3);
            android.util.Log.d(TAG, "getPackageName body:" + body);
        } else {
            body = filePath;
            android.util.Log.d(TAG, "getPackageName body:" + body);
        }

        body = body.replace("/", ".");

        android.util.Log.d(TAG, "getPackageName after body:" + body);
        result = body;

        android.util.Log.d(TAG, "getPackageName result:" + result);
        return result;
    }

    public static final boolean isFileExists(String url) {
        boolean isFileExists = false;
        if (url == null || "".equals(url))
            return isFileExists;
        File file = new File(url);
        // The result is true only for a non-empty path that names an existing entry that is not a
        // directory.
        if (file == null || !file.exists() || file.isDirectory()) {
            android.util.Log.d(TAG, "file == null || !file.exists() || file.isDirectory()");
        } else {
            android.util.Log.d(TAG, "isFileExists = true");
            isFileExists = true;
        }
        return isFileExists;

    }

}
