/*
 * Decodes local image files into RGB_565 bitmaps sampled down toward 1280x1080, and saves bitmaps
 * as JPEG files. getOptions first reads only the image bounds, records them in the shared statics
 * mPicSizeX and mPicSizeY, and picks an inSampleSize. createFromLocal decodes using those options,
 * and after an OutOfMemoryError it retries once with a larger sample size. saveBitmap writes the
 * file on a new thread and returns at once.
 */
package com.huawei.stb.cloud.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DecodeFileUtils {

    private static final String TAG = "DecodeFileUtils";

    /**
     * Width of the image most recently measured by getOptions; every call overwrites it, so it
     * reflects only the last file.
     */
    public static int mPicSizeX = 0;

    /**
     * Height of the image most recently measured by getOptions, overwritten the same way as
     * mPicSizeX.
     */
    public static int mPicSizeY = 0;

    public static Bitmap createFromLocal(String uri) {
        int maxResolutionX = 1280;
        int maxResolutionY = 1080;
        Log.D(TAG, "createFromLocal --> maxResolutionX:" + maxResolutionX);
        Log.D(TAG, "createFromLocal --> maxResolutionY:" + maxResolutionY);
        Log.D(TAG, "createFromLocal --> uri:" + uri);

        Bitmap bitmap = null;
        // uri must be non-null, because getOptions returns null for a null path and options is
        // dereferenced on the next line.
        BitmapFactory.Options options = getOptions(uri, maxResolutionX, maxResolutionY);
        Log.E(TAG, "createFromLocal--->decodeFile--->options.inSampleSize：" + options.inSampleSize);
        try {
            Log.D(TAG, "createFromLocal -->decodeFile 1 start  -->time:" + System.currentTimeMillis());
            bitmap = BitmapFactory.decodeFile(uri, options);
            Log.D(TAG, "createFromLocal -->decodeFile 1 end  --->time:" + System.currentTimeMillis());
            Log.E(TAG, "createFromLocal -->decodeFile 1 bitmap--->" + bitmap);
        } catch (OutOfMemoryError e) {
            System.gc();
            Log.E(TAG, "createFromLocal 1 --->OutOfMemoryError");
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            Log.W(TAG, "decode image failed 1:" + e.getLocalizedMessage());

            // Retry sample size: 1 becomes 4, and any other value doubles, e.g. 2 becomes 4 and 30
            // becomes 60.
            if (options.inSampleSize == 1) {
                options.inSampleSize = 2;
            }
            options.inSampleSize *= 2;
            try {
                Log.D(TAG, "try decode inSampleSize again-->" + options.inSampleSize);
                Log.D(TAG, "createFromLocal -->decodeFile 2 start  -->time:" + System.currentTimeMillis());
                Log.D(TAG, "createFromLocal -->decodeFile 2 -->uri:" + uri);
                bitmap = BitmapFactory.decodeFile(uri, options);
                Log.D(TAG, "createFromLocal -->decodeFile 2 end  -->time:" + System.currentTimeMillis());
                Log.E(TAG, "createFromLocal -->decodeFile 2 bitmap--->" + bitmap);
            } catch (OutOfMemoryError e2) {
                Log.E(TAG, "createFromLocal 2 --->OutOfMemoryError");
                Log.W(TAG, "decode image failed 2:" + e2.getLocalizedMessage());
                System.gc();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
            } catch (Exception e1) {
            	Log.W(TAG, "decode image failed 2:" + e1.getLocalizedMessage());
            	bitmap = null;
            }
        }
        Log.D(TAG, "createFromLocal -->bitmap:" + bitmap);
        return bitmap;
    }

    public static BitmapFactory.Options getOptions(String file, int maxResolutionX, int maxResolutionY) {
        BitmapFactory.Options opts = null;
        if (file == null) {
            return null;
        }
        Log.D(TAG, "getOptions --> maxResolutionX:" + maxResolutionX);
        Log.D(TAG, "getOptions --> maxResolutionY:" + maxResolutionY);

        opts = new BitmapFactory.Options();
        // In bounds-only mode only outWidth and outHeight are filled and no pixel memory is
        // allocated.
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 1;
        BitmapFactory.decodeFile(file, opts);

        Log.D(TAG, "outWidth = " + opts.outWidth + " outHeight:" + opts.outHeight);

        mPicSizeX = opts.outWidth;
        mPicSizeY = opts.outHeight; 

        // Images that already fit within both limits are decoded at full size.
        if (opts.outHeight <= maxResolutionY
                && opts.outWidth <= maxResolutionX) {
            opts.inSampleSize = 1;
        } else if ((opts.outHeight < 8000) && (opts.outWidth < 8000)) {
            opts.inSampleSize = 1;
            // 计算出实际宽高和目标宽高的比率
            int outWith = opts.outWidth;
            int outHeight = opts.outHeight;
            // Halves both sides while both still exceed the limits. Example: 4000x3000 becomes
            // 2000x1500 (size 2), then 1000x750 (size 4), and stops there. 3000x1000 keeps size 1
            // because its height already fits.
            while (outHeight > maxResolutionY && outWith > maxResolutionX) {
                outHeight /= 2;
                outWith /= 2;
                opts.inSampleSize *= 2;
            }
        } else {
            // When either side is 8000 or more, a fixed sample size of 30 is used.
            opts.inSampleSize = 30;
        }

        Log.D(TAG, "opts.inSampleSize:" + opts.inSampleSize);
        opts.inJustDecodeBounds = false;
        opts.inDither = true;
        opts.inJustDecodeBounds = false;
        // RGB_565 stores two bytes per pixel with no alpha, which halves memory compared with
        // ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        Log.D(TAG, "mPicSizeX-->" + mPicSizeX);
        Log.D(TAG, "mPicSizeY-->" + mPicSizeY);
        return opts;

    }

    public static void saveBitmap(final Bitmap hBitmap,final String url,final String filename) {
        // The bitmap is compressed later on this thread, so the caller must not recycle it until
        // the write has finished.
        new Thread() {
            @Override
            public void run() {
                Log.D(TAG, "saveBitmap--->start---->");
                if (hBitmap != null) {
                    // url is only checked for null; the file written is the one at filename.
                    if (url != null) {
                    	File f = new File(filename);
                        try {
                            // Only a newly created file gets mode 777; an existing file is
                            // overwritten and keeps its current permissions.
                            if (!f.exists()) {
                                f.createNewFile();
                                FileBuilderUtil.chmod(filename, "777", false);
                            }
                            FileOutputStream fOut = new FileOutputStream(f);
                            try {
                                // Quality 100 is the highest JPEG quality, so the encoder applies
                                // the least compression.
                                hBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                fOut.flush();
                            } finally {
                                fOut.close();
                            }
                            Log.D(TAG, "saveBitmap--->end---->");
                            
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }


}
