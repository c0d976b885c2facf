package com.huawei.iptv.stb.dlna.imageplayer.player.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.huawei.iptv.stb.dlna.imageplayer.ui.DLNAImageSwitcherViewFactory;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.DecodeFileUtils;
import com.huawei.stb.wocloud.util.BitmapDownLoad;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * The image player's picture source: pictures fetched from the network and its disk cache. A
 * cached picture is the file "<crc64 of its url>_<max resolution>" in the cache directory, or,
 * once its size is known, "<crc64>_<max resolution>_<WxH>_<n>".
 */
public class UriTexture {
    private static final String TAG = "UriTexture";

    /** The app's context; set with the cache directory. */
    public static Context mContext;

    /** Set by a DownloadTask that completed. */
    public static boolean mbDownloadStatu = false;

    /** The switcher showing the pictures, told how to scale each one. */
    public static DLNAImageSwitcherViewFactory dlnaImageSwitcherViewFactory;

    private static String sCacheDir;

    public static void setCacheDir(String cacheDir) {
        sCacheDir = cacheDir;
        if (mContext == null) {
            mContext = ContextUtil.getSingleton().getContext();
        }
    }

    private static String getCacheDir() {
        if (sCacheDir == null && mContext != null) {
            sCacheDir = mContext.getCacheDir().getAbsolutePath();
        }
        return sCacheDir;
    }

    public static String createFilePathFromCrc64(long crc64, int maxResolution) {
        return getCacheDir() + File.separator + crc64 + "_" + maxResolution;
    }

    public static String createFilePathFromCrc64WithSize(long crc64, int maxResolution,
            String sizeKey, int n) {
        return createFilePathFromCrc64(crc64, maxResolution) + "_" + sizeKey + "_" + n;
    }

    /**
     * Downloads the picture at url into the cache, unless it is there already.
     *
     * @return the cache file's path, or null when the download failed
     */
    public static String DownloadImageToCache(String url, int devType, int maxResolutionX,
            int maxResolutionY) {
        String path = createFilePathFromCrc64(Utils.Crc64Long(url), maxResolutionX);
        File file = new File(path);
        if (file.exists()) {
            return path;
        }
        mbDownloadStatu = false;
        new DownloadTask(url, file.getParentFile(), file.getName()).run();
        Log.D(TAG, "DownloadImageToCache " + url + " devType " + devType + " done " + mbDownloadStatu);
        return mbDownloadStatu && file.exists() ? path : null;
    }

    /**
     * The cached picture of the url whose crc64 is given, decoded within the resolution; null
     * when it is not cached.
     */
    public static Bitmap createFromCache(long crc64, int maxResolutionX, int maxResolutionY) {
        File file = new File(createFilePathFromCrc64(crc64, maxResolutionX));
        if (!file.exists()) {
            file = null;
            String sized = crc64 + "_" + maxResolutionX + "_";
            File[] files = getCacheDir() == null ? null : new File(getCacheDir()).listFiles();
            for (int i = 0; files != null && i < files.length && file == null; i++) {
                if (files[i].getName().startsWith(sized)) {
                    file = files[i];
                }
            }
        }
        if (file == null) {
            return null;
        }
        String path = file.getAbsolutePath();
        return BitmapFactory.decodeFile(path, getOptions(path, maxResolutionX, maxResolutionY));
    }

    public static SoftReference<Bitmap> createBitmapFromNet(String uri, int maxResolutionX,
            int maxResolutionY, int devType) {
        return BitmapDownLoad.createBitmapFromNet(mContext, uri, maxResolutionX, maxResolutionY, devType);
    }

    /**
     * Decode options that bring the file's picture within the resolution.
     */
    public static BitmapFactory.Options getOptions(String path, int maxResolutionX, int maxResolutionY) {
        return DecodeFileUtils.getOptions(path, maxResolutionX, maxResolutionY);
    }

    /**
     * Turns the view to the angle and scales it so that the picture of width x height, shown
     * fitted in the view, still fits once turned.
     */
    public static void parseRotate(int degrees, ImageView view, int width, int height) {
        if (view == null) {
            return;
        }
        view.setRotation(degrees);
        float scale = 1.0f;
        int viewW = view.getWidth();
        int viewH = view.getHeight();
        if ((degrees / 90) % 2 != 0 && width > 0 && height > 0 && viewW > 0 && viewH > 0) {
            float fit = Math.min((float) viewW / width, (float) viewH / height);
            float turnedFit = Math.min((float) viewW / height, (float) viewH / width);
            scale = turnedFit / fit;
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
