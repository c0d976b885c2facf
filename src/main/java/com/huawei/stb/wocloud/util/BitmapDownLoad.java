/*
 * Downloads a picture over HTTP POST, scaled to fit a maximum resolution, and returns it wrapped
 * in a SoftReference. Each attempt in createBitmapFromNet sends the same request twice. The first
 * response is read only for its bounds: getOptions stores the size and picks a power-of-two sample
 * size, and setImageScale sets the shared view's scale type. The second response is decoded with
 * those options. If that decode gives null or runs out of memory, CreateBitMap takes over through
 * the UriTexture cache. At most two attempts run, the second with doubled timeouts, and
 * connections are closed through closeConn.
 */
package com.huawei.stb.wocloud.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.iptv.stb.dlna.imageplayer.player.image.CurlDownload;
import com.huawei.iptv.stb.dlna.imageplayer.player.image.UriTexture;
import com.huawei.iptv.stb.dlna.imageplayer.player.image.Utils;
import com.huawei.iptv.stb.dlna.util.DateUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.Performance;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownLoad {
	
    private static final String TAG = "BitmapDownLoad";	
	
	/**
	 * Width and height from the most recent getOptions call, or 0 when the bounds could not be
	 * read; each call overwrites them.
	 */
	public static int mPicSizeX;
	public static int mPicSizeY;
	
	/**
	 * Downloads a bitmap: a first request reads the image bounds, a second one decodes it.
	 */
	public static SoftReference<Bitmap> createBitmapFromNet(Context mContext, String vpUrl,
			int maxResolutionX, int maxResolutionY, int devType) {
			
        Log.D(TAG,"createFromNet------->start time:" +
               	DateUtil.getCurrentTime());
        Log.D(TAG,"createFromNet---url--->:" + vpUrl);

        // Only a non-empty network URI is fetched; anything else returns null at once.
        if (!com.huawei.iptv.stb.dlna.util.StringUtils.isEmpty(vpUrl)
        		&& com.huawei.iptv.stb.dlna.util.StringUtils.isNetworkURI(vpUrl)) {
            int MeasureWidth = 1920;
            int MeasureHeight = 1280;
            // Requests a thumbnail no larger than 1920x1280 and appends it with '&', so vpUrl is
            // expected to already carry a query string; CreateBitMap strips this suffix again
            // before hashing.
            vpUrl += "&thumbnail=" + MeasureWidth + "x" + MeasureHeight;
            Bitmap bitmap = null;

            BitmapFactory.Options options = null;
            // Two attempts in all: the do-while runs once, then repeats only while --iretry stays
            // above zero and no bitmap has been made.
            int	iretry = 2;
            int connetionTimeout = 20*1000;
            do {
   				InputStream is = null;
				HttpURLConnection mConnection = null;
				try {
					Log.D(TAG,"createFromNet 1---->:" + DateUtil.getCurrentTime());
					// The session id is read again on each attempt and sent as the JSESSIONID
					// cookie, with an empty value when none is stored; MODE_MULTI_PROCESS lets a
					// value written by another process be seen.
					SharedPreferences sp = mContext.getSharedPreferences("WO_SESSIONID",
							Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
					String sessionId = sp.getString("SESSIONID","");
			        URL mUrl = new URL(vpUrl);
			       	mConnection = (HttpURLConnection) mUrl.openConnection();
			       	mConnection.setRequestMethod("POST");
			        mConnection.setDoInput(true);
			        mConnection.setDoOutput(true);
			        mConnection.setUseCaches(false);
				    mConnection.setConnectTimeout(connetionTimeout);
			        mConnection.setReadTimeout(connetionTimeout);
			        	
			        mConnection.setRequestProperty("x-wocloud-version-v", "2.0");
			        mConnection.setRequestProperty("x-wocloud-net-access", "ETHER");
			        mConnection.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
			        mConnection.setRequestProperty("Content-Type", "application/octet-stream");
			        mConnection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				    mConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; InfoPath.1; CIBA)");
				    mConnection.setRequestProperty("Connection", "Close");
				    mConnection.setRequestProperty("Charset", "UTF-8");
			        	
			        Log.D(TAG,"createFromNet----->:" + DateUtil.getCurrentTime() + ",conn.getResponseCode()==>" + mConnection.getResponseCode());
			        // Only a 200 response yields a stream; otherwise is stays null, no options are
			        // computed, and the second decode runs with null options.
			        if (mConnection.getResponseCode() == 200) {
						// 做获取图片宽高操作
						is = mConnection.getInputStream();
					}
			        
			        Log.D(TAG,"createFromNet-2---->:" + DateUtil.getCurrentTime());
			        if (is != null) {
			        	// This first stream is consumed to read the bounds, which is why a second
			        	// request is opened below to fetch the pixels.
			        	options = getOptions(is,maxResolutionX,maxResolutionY);
			        	
			        	setImageScale( options, maxResolutionX, maxResolutionY);
			        }
					// The first connection is closed here before mConnection and is are reassigned
					// for the second request.
					closeConn(mConnection, is);
						
					Log.D(TAG,"createFromNet-3---->:" + DateUtil.getCurrentTime());
			        URL mUrl1 = new URL(vpUrl);
			       	mConnection = (HttpURLConnection) mUrl1.openConnection();
			       	mConnection.setRequestMethod("POST");
			        mConnection.setDoInput(true);
			        mConnection.setDoOutput(true);
			        mConnection.setUseCaches(false);
				    mConnection.setConnectTimeout(connetionTimeout);
			        mConnection.setReadTimeout(connetionTimeout);
			        	
			        mConnection.setRequestProperty("x-wocloud-version-v", "2.0");
			        mConnection.setRequestProperty("x-wocloud-net-access", "ETHER");
			        mConnection.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
			        mConnection.setRequestProperty("Content-Type", "application/octet-stream");
			        mConnection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				    mConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; InfoPath.1; CIBA)");
				    mConnection.setRequestProperty("Connection", "Close");
			        mConnection.setRequestProperty("Charset", "UTF-8");
			        	
			        if (mConnection.getResponseCode() == 200) {
						is = mConnection.getInputStream();
					}

				    Log.D(TAG,"createFromNet-4---->:" + DateUtil.getCurrentTime());

				    try {
				    	Log.D(TAG,"createFromNet decodeStream 1 start------->:" + DateUtil.getCurrentTime());
				    	// Decodes with the sample size chosen by getOptions. A null result hands
				    	// the work to CreateBitMap, whose result is returned with no further
				    	// attempt, after the finally block below closes the connection.
				    	bitmap = BitmapFactory.decodeStream(is,null,options);
				    	if (bitmap == null) {
				    		Log.D(TAG,"createFromNet-->bitmap--->null");
							return CreateBitMap(vpUrl,devType,options,maxResolutionX,maxResolutionY);
						}
				    	Log.D(TAG,"--------->"
				    			+ Utils.used() + " used openConnection------->");
				    	Log.D(TAG,"createFromNet decodeStream 1 end--------->" + DateUtil.getCurrentTime());
				    } catch (OutOfMemoryError e) {
						Log.D(TAG,"createBitmapFromNet--->OutOfMemoryError--->1");
						Log.W(TAG, e.getLocalizedMessage());
	
						if (bitmap != null && ! bitmap.isRecycled()) {
							bitmap.recycle();
							bitmap = null;
						}
						System.gc();
						if (options != null) {
							// Halves both sides again for the cache retry: a sample size of 4
							// becomes 8, so the bitmap holds a quarter of the pixels.
							options.inSampleSize *= 2;
						}
						try {
							Log.D(TAG,"decodeStream 2 start------->" + " " + DateUtil.getCurrentTime());
							SoftReference<Bitmap> retryRef = CreateBitMap(vpUrl, devType, options, maxResolutionX, maxResolutionY);
							// CreateBitMap can return null, so the bitmap is taken from the
							// reference only when there is one.
							bitmap = retryRef == null ? null : retryRef.get();
							Log.D(TAG,"decodeStream 2 end------->"+ DateUtil.getCurrentTime());
						} catch (OutOfMemoryError ex) {
							Log.D(TAG,"createBitmapFromNet--->OutOfMemoryError--->2");
							Log.W(TAG, ex.getLocalizedMessage());
		
							if (bitmap != null && ! bitmap.isRecycled()) {
								bitmap.recycle();
								bitmap = null;
							}
							System.gc();
						} catch (Exception ee) {
							// A non-memory failure in the retry sets the shared curl code to 28,
							// the same value every other exception path here sets.
							CurlDownload.mCurlCode = 28;
							ee.printStackTrace();
						}
					} catch (Exception ex) {
						Log.E(TAG,"occur Exception.....");
						CurlDownload.mCurlCode = 28;
						ex.printStackTrace();
					}
					finally
					{
						Log.E(TAG,"do finally.....");
						// A finally block runs on every exit from the inner try, including the
						// early return, so the second connection is closed on each of those paths.
						closeConn(mConnection, is);						
					}
							
				    Log.D(TAG,"createFromNet-5---->:" + DateUtil.getCurrentTime());
					Log.D(TAG,"createFromNet-6---->:" + DateUtil.getCurrentTime());
					Log.D(TAG,"openConnection------->444:" + DateUtil.getCurrentTime());
				} catch (Exception e) {
					Log.E(TAG,"occur Exception22.....");
					closeConn(mConnection, is);
					e.printStackTrace();
					CurlDownload.mCurlCode = 28;
					e.printStackTrace();
				}
				catch (OutOfMemoryError ool) {
					Log.D(TAG,"createBitmapFromNet-->OutOfMemoryError");
					closeConn(mConnection, is);
                	System.gc();
					Log.W(TAG, ool.getLocalizedMessage());
					return null;
				}
				if (bitmap != null) {
					Log.D(TAG,"createBitmapFromNet- success");
					break;
				}
				// The second attempt waits twice as long, with 20000 ms becoming 40000 ms for both
				// the connect and read timeouts.
				connetionTimeout *= 2;
			} while (--iretry > 0);
			
			if (bitmap == null ) {
				Log.D(TAG,"createBitmapFromNet- bitmap == null.......");
				return null;
			}
			
			String key = mPicSizeX + "x" + mPicSizeY;

			Log.D(TAG,"createFromNet------->end time:" +
                	DateUtil.getCurrentTime());

			return new SoftReference<Bitmap>(bitmap);
		} else {
			return null;	
		}
	 }
	
	
	/**
	 * Reads the image bounds from the stream and computes decode options.
	 */
	public static BitmapFactory.Options getOptions(InputStream is,int maxResolutionX,int maxResolutionY) {
		BitmapFactory.Options opts = null;
		if (is != null) {			
			Log.D(TAG,"getOptions --> " + " maxResolutionX:" + maxResolutionX);
			Log.D(TAG,"getOptions --> " + " maxResolutionY:" + maxResolutionY);
			opts = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
			// returns no pixels, leaving -1 in both when the stream cannot be parsed.
			opts.inJustDecodeBounds = true;
			opts.inSampleSize = 1;
			Performance pf = new Performance();
			pf.start();
			BitmapFactory.decodeStream(is, null, opts);
			pf.end();

			Log.D(TAG,"outWidth = " + opts.outWidth + " outHeight:" + opts.outHeight);
			mPicSizeX = opts.outWidth == -1 ? 0 : opts.outWidth;
			mPicSizeY = opts.outHeight == -1 ? 0 : opts.outHeight;

			// The sample size grows only when either side exceeds its limit; a picture within both
			// limits decodes at full size.
			if (opts.outHeight > maxResolutionY || opts.outWidth > maxResolutionX) {
				if (opts.outHeight < 8000 && opts.outWidth < 8000) {
					opts.inSampleSize = 1;
					int w = opts.outWidth;
					int h = opts.outHeight;
					// Halves both sides until both fit, doubling inSampleSize on each pass:
					// 3000x2000 against 1280x720 goes to 1500x1000 and then 750x500, giving 4.
					while (h > maxResolutionY || w > maxResolutionX) {
						h = h / 2;
						w = w / 2;
						opts.inSampleSize *= 2;
					}
				}else{
					// When either side is 8000 or more, the loop is skipped and a fixed sample
					// size of 30 is used.
					opts.inSampleSize = 30;
				}
			} else {
				opts.inSampleSize = 1;
			}
			Log.D(TAG,"opts.inSampleSize:" + opts.inSampleSize);
			// The same options object is reused for the real decode, so bounds-only mode is
			// switched off here, and a 100K scratch buffer plus 16-bit RGB_565 pixels reduce the
			// memory that decode needs.
			opts.inTempStorage = new byte[100 * 1024]; // 100K.
			opts.inJustDecodeBounds = false;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
		}
		return opts;
	}

	/**
	 * Makes the shared view fill its area when the picture reaches both limits and centre it
	 * inside otherwise; it does nothing while the shared view factory is null.
	 */
	private static void setImageScale( BitmapFactory.Options options,int maxResolutionX,int maxResolutionY) {

		if (options.outHeight >= maxResolutionY && 
											options.outWidth >= maxResolutionX && UriTexture.dlnaImageSwitcherViewFactory != null) {
			Log.D(TAG,"dlnaImageSwitcherViewFactory.setScaleTypeFixCenter()");
			UriTexture.dlnaImageSwitcherViewFactory.setScaleTypeFixCenter();
		} else if (UriTexture.dlnaImageSwitcherViewFactory != null) {
			Log.D(TAG,"dlnaImageSwitcherViewFactory.setScaleTypeCenterInSide()");
			UriTexture.dlnaImageSwitcherViewFactory.setScaleTypeCenterInSide();
		}
	}


	/**
	 * Closes the stream before disconnecting. A null conn skips both steps even when is is set,
	 * and an IOException from close skips the disconnect.
	 */
	public static void closeConn(HttpURLConnection conn,InputStream is)
	{
		Log.E(TAG,"in  closeConn.....");
    	if (conn != null) {
    		try {
    			Log.E(TAG,"try  closeConn.....");
				if (is != null) {
					is.close();
				}
				conn.disconnect();
			} catch (IOException e) {
				Log.E(TAG,"catch  closeConn.....");
				e.printStackTrace();
			}
		}    	
	}
	
	/**
	 * Fallback that has UriTexture.DownloadImageToCache place the picture in the file cache and
	 * return its path, then decodes the picture from the cache by the CRC64 of its URL. The cache
	 * file is then renamed to a name that adds the size read from the file. It returns null when
	 * the cache decode fails, though the rename still runs.
	 */
	public static SoftReference<Bitmap> CreateBitMap(String vpUrl, int devType, BitmapFactory.Options opt, int maxResolutionX,int maxResolutionY ) {
		
		// Cached under the picture's own URL, the key its readers look it up by, not the sized
		// request made of it.
		vpUrl = vpUrl.replaceFirst("&thumbnail=\\d+x\\d+$", "");
		// The regex removes only a suffix at the very end of the string, so the hash matches one
		// made from the URL before createBitmapFromNet appended it.
		long fileHashCode = Utils.Crc64Long(vpUrl);

		Log.D("DownloadImageToCache--->start");
		String fullPath = UriTexture.DownloadImageToCache(vpUrl,devType,maxResolutionX,maxResolutionY);
		Log.D("DownloadImageToCache--->end");
        Performance pfCache = new Performance("DECODE PF");
        pfCache.start();
        Log.D("CreateBitMap Start to Retrieve bitmap from the cache");
        Bitmap orgBitmap = UriTexture.createFromCache(fileHashCode,maxResolutionX,maxResolutionY);
        // The size is read from fullPath before the rename below moves the file away from that
        // path.
        String key = Utils.getPicSize(fullPath,devType) ; // get image size here...
        //rename the cache file to a name that includes the image size
        if (fullPath != null) {
        	File file = new File(fullPath);
        	if (file.exists()) {
        		// The new name is built from the same hash, maxResolutionX and the size string, so
        		// a lookup by that name needs all three.
        		String newFileName = UriTexture.createFilePathFromCrc64WithSize(fileHashCode,maxResolutionX,key,0);
        		File newPath = new File(newFileName);
        		file.renameTo(newPath);
        	}
        }
        pfCache.end();
		if (orgBitmap == null) {
			Log.D(TAG,"CreateBitMap - bitmap == null" );
			return null;
		}
		else {
			Log.D("CreateBitMap return softReference bmp");
			return new SoftReference<Bitmap>( orgBitmap );
		} 
	}

}
