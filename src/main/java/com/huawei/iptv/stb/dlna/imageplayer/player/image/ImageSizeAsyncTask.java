/*
 * Finds an image's pixel dimensions off the UI thread and shows them as "WIDTHxHEIGHT" text. For
 * device types 20 and 22, it first looks for a cached local file whose path comes from the uri's
 * CRC64. If there is none, it decodes only the bounds from a network stream. For any other device
 * type, the uri goes straight to FileUtils.computeWH_1. An empty uri or a failed decode gives
 * "0x0". onPostExecute writes the result into the TextView when one was supplied.
 */
package com.huawei.iptv.stb.dlna.imageplayer.player.image;

import android.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.util.FileUtils;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageSizeAsyncTask extends AsyncTask<String, R.integer, String> {

    private static final String TAG = "ImageSizeAsyncTask";
    private TextView mTextView;
    private int mDeviceType;

    // 构造函数
    public ImageSizeAsyncTask(TextView textView) {
        // This constructor leaves mDeviceType at 0, so the task takes the final branch of
        // doInBackground.
        this.mTextView = textView;
    }
    //构造函数
    public ImageSizeAsyncTask(TextView textView,int DeviceType) {
        this.mTextView = textView;
        this.mDeviceType = DeviceType;
    }

    @Override
    protected String doInBackground(String... params) {
        Log.D(TAG, "getPicSize start --->");
        // Only the first argument is read, so execute needs at least one string.
        String uri = params[0];
        

        String picSize = "0x0";

        if(StringUtils.isEmpty(uri)){
            Log.D(TAG, "uri--->"+uri);
            picSize = "0x0";

        } else if((mDeviceType == 20 )
                || (mDeviceType ==  22))
        {
            Log.D(TAG, "DeviceType--->"+mDeviceType);

            // The cache path depends only on the uri's CRC64 and the fixed 1280 argument, so the
            // same uri is looked up at the same path.
            String crc64uri = UriTexture.createFilePathFromCrc64(Utils.Crc64Long(uri), 1280);
            Log.D(TAG, "crc64uri--->"+crc64uri);

            File file = new File(crc64uri);
            if(file.exists()){
                Log.D(TAG, "doInBackground--->from cache");

                int[] sizeArr = FileUtils.computeWH_1(crc64uri);
                picSize =  sizeArr[0] + "x" + sizeArr[1];
            } else{
                InputStream inputStream = FileUtils.getInputStreamFromNet(uri);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 1;
                // With bounds-only decoding, decodeStream fills outWidth and outHeight without
                // allocating pixels, so the bitmap it returns is not an image to use.
                opts.inJustDecodeBounds = true;
                if (inputStream != null) {
                    Bitmap b = BitmapFactory.decodeStream(inputStream, null, opts);
                    Log.D(TAG, "bitmap:" + b);
                }
                // A cancelled decode, or -1 reported for either side, falls back to "0x0"; the
                // stream is closed on both paths.
                if (opts.mCancel || opts.outWidth == -1 || opts.outHeight == -1) {
                    Log.D(TAG, "getImageSize fail:" + opts);
                    picSize = "0x0";
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    int width = opts.outWidth;
                    int height = opts.outHeight;
                    
                    // For example, a decode reporting 1920 wide and 1080 high yields "1920x1080".
                    picSize =  width + "x" + height;
                    
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                
            }
            
        }else{
            Log.D(TAG, "DeviceType--->"+mDeviceType);
            // Here the uri is used as-is, and entries 0 and 1 of the returned array are formatted
            // as width then height.
            int[] sizeArr = FileUtils.computeWH_1(uri);
            picSize =  sizeArr[0] + "x" + sizeArr[1];
        }
        return picSize;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (mTextView != null) {
            
            Log.D(TAG, "PicSize:" + result);
            mTextView.setText(result);
        }
        Log.D(TAG, "getPicSize end --->");
    }
}
