/*
 * Fetches images over HTTP on a fixed pool of six worker threads, keeps decoded bitmaps in a
 * memory cache keyed by URL, and hands results back through callbacks posted to a Handler. A
 * caller gets the single shared instance, then submits requests through loadImage for grid rows or
 * builderBitmap for positions. Each task first blocks in waitForLoad while lock() holds loading
 * off, then loads only if this is still the first pass or its row or position falls near the
 * window set by setLoadLimit. Downloads go through loadImageFromUrl and download, which POSTs with
 * a session cookie, retries, and decodes the body with BitmapFactory. onPause shuts the pool down
 * and new requests are dropped until onResume rebuilds it and resets the flags.
 */
package com.huawei.stb.wocloud.download;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncImageLoader{

	/**
	 * Single shared instance, created by the first getInstance call and never cleared here.
	 */
	private static SyncImageLoader mInstance;
	
	/**
	 * Context of the first getInstance call; the field is read only to send the broadcast in
	 * download.
	 */
	private Context mContext;
	
	/**
	 * Callback for loadImage results, run on the Handler's thread with the row and column the
	 * caller passed in.
	 */
	public interface OnImageLoadListener
	{
		void onImageLoad(Integer row, Integer column, Bitmap bitmap);
		void onError(Integer row, Integer column);
	}
	public interface GridViewPhoto{
		void setBitmap(int index, Bitmap bitmap, ImageView container);
	}
	
	/**
	 * Callback for builderBitmap and downLoadBitmap, given the position, bitmap, target view and
	 * URL; it runs on the Handler's thread after a download but on the calling thread on a cache
	 * hit.
	 */
	public interface SetImageInface {
		public void setImage(int ind,Bitmap bitmap,ImageView view,String urlTemp);
	}

	private static final int THREAD_POOL_SIZE = 6;

	/**
	 * Bitmaps keyed by full URL and sized in bytes through sizeOf, so the limit set in the
	 * constructor is a byte budget.
	 */
	public LruCache<String, Bitmap> mLruCache;
	
	private ExecutorService mExecutorService;

	private final String TAG="SyncImageLoader";
	
	private Object lock = new Object();
	
	/**
	 * Cleared by lock and set by unlock and restore; tasks block in waitForLoad while it is false.
	 */
	private boolean mAllowLoad = true;
	
	/**
	 * True until the first lock, and while true every queued task loads regardless of the window;
	 * only restore sets it back.
	 */
	private boolean firstLoad = true;

	/**
	 * Window bounds set by setLoadLimit; after the first lock, rows within one of them and
	 * positions up to seven past the stop bound still load.
	 */
	private int mStartLoadLimit = 0;

	private int mStopLoadLimit = 5;

	/**
	 * Bound to the Looper of the thread that first builds the instance, so posted callbacks run on
	 * that thread.
	 */
	final Handler handler = new Handler();

	private SyncImageLoader(Context context) 
	{
		mExecutorService = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
		mContext = context;

		// getMemoryClass is in megabytes; a class of 64 gives 67,108,864 bytes, and the cache gets
		// a quarter of that, 16 MiB.
		final int maxMemory = (1024 * 1024) * ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		final int cacheSize = maxMemory / 4;
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counts each entry by its pixel byte count so eviction tracks memory rather than
				// entry count.
				return value != null ? value.getByteCount() : 0;
			}
		};
	}

	/**
	 * Later calls return the existing instance and ignore their context; the inner check stops two
	 * threads that passed the outer check from both building a loader.
	 */
	public static SyncImageLoader getInstance(Context context)
	{
		if (mInstance == null) 
		{
			synchronized (SyncImageLoader.class) 
			{
				if (mInstance == null) 
				{
					mInstance = new SyncImageLoader(context);
				}
			}
		}
		return mInstance;
	}

	public void onPause() {
		if(mExecutorService != null){
			// shutdownNow interrupts running tasks, so one waiting in waitForLoad returns with the
			// current flag, and queued tasks never run.
			mExecutorService.shutdownNow();
			mExecutorService = null;
		}
		Log.i(TAG, "SyncImageLoader.onPause( )");
	}
	
	public void onResume() {
		if(mExecutorService == null){
			mExecutorService = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
		}
		// Resets firstLoad so the next pass loads every request again, as the first one did.
		restore();
		Log.i(TAG, "SyncImageLoader.onResume( )");
	}
	public void setLoadLimit(int startLoadLimit,int stopLoadLimit){
		// A reversed pair is ignored and the old window kept; the log prints the previous bounds,
		// before assignment.
		if(startLoadLimit <= stopLoadLimit){
			Log.i(TAG, "setLoadLimit-------mStopLoadLimit ="+mStopLoadLimit+",mStartLoadLimit ="+mStartLoadLimit);
			mStartLoadLimit = startLoadLimit;
					

			mStopLoadLimit=stopLoadLimit;
		}
	}

	public void restore(){
		mAllowLoad = true;
		firstLoad = true;
	}

	public boolean isAllowLoad(){
		return mAllowLoad;
	}

	/**
	 * Pauses all tasks and ends the first pass, so after unlock only tasks inside the window load.
	 */
	public void lock(){
		mAllowLoad = false;
		firstLoad = false;
	}

	public void unlock(){
		mAllowLoad = true;
		// Notifies on the same monitor waitForLoad waits on, waking every blocked task.
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * Waits while loading is locked, reading the flag under the lock that unlock notifies on, so
	 * neither a wake-up nor a lock between the check and the load is lost. Returns on unlock, or
	 * false on interrupt, and then nothing loads.
	 */
	private boolean waitForLoad() {
		synchronized (lock) {
			try {
				while (!mAllowLoad) {
					lock.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return mAllowLoad;
		}
	}

	public void clearCache() 
	{
		mLruCache.evictAll();
	}

	public void loadImage(final int row, final int column, final String url, final String sessionId,
			final OnImageLoadListener listener) {
		// With the pool shut down by onPause the request is dropped and no callback follows.
		if(mExecutorService != null){
		mExecutorService.submit(new Runnable() {
			public void run() {
				final boolean allowLoad = waitForLoad();
				Log.i(TAG, "~~~~~row = " + row +",,column =" + column+", mAllowLoad =" + mAllowLoad +", firstLoad =" + firstLoad + ", mStopLoadLimit ="+mStopLoadLimit+",mStartLoadLimit ="+mStartLoadLimit );
				// The first pass loads every row; afterwards only rows from start-1 to stop+1
				// load, so with limits 2 and 5 rows 1 through 6 load and the rest are skipped
				// without a callback.
				if((allowLoad && firstLoad) )
				{
					loadImage(url, row, column, sessionId, listener);
				}
				else if(allowLoad && row <= mStopLoadLimit+1 && row >= mStartLoadLimit-1){
					loadImage(url, row, column, sessionId, listener);
					Log.i(TAG, "~~~~row = " + row +",,column =" + column+" ，mAllowLoad =" + mAllowLoad + ", mStopLoadLimit ="+mStopLoadLimit+",mStartLoadLimit ="+mStartLoadLimit + "firstLoad = " + firstLoad);
				}
			}
		});
		}
	}

	/**
	 * Makes up to three fetches until one decodes, without reading the cache first; it stores only
	 * the first bitmap cached for a URL and posts each success to the listener.
	 */
	private void loadImage(final String url, final Integer row, final Integer column, final String sessionId,
			final OnImageLoadListener listener)
	{
		final String mImageUrl = url;
		int downLoadnum = 0;
		Bitmap downLoadBitmap;
		do {
			final Bitmap bitmap = loadImageFromUrl(mImageUrl, sessionId);
			downLoadBitmap = bitmap;
			if (bitmap != null)
			{
				Log.d(TAG, "ViewPager of Adapter loadImage  column="+column+",row"+row+" ,bitmap=="+bitmap);
				if(mLruCache.get(mImageUrl) == null)
				{
					Log.d(TAG, "ViewPager of Adapter loadImage bitmap save to --------mLruCache.get(mImageUrl)=="+String.valueOf(mLruCache.get(mImageUrl)));
					mLruCache.put(mImageUrl, bitmap);
				}
				handler.post(new Runnable() {
					public void run() {
						listener.onImageLoad(row, column, bitmap);
					}
				});
			}
			else
			{
				Log.d(TAG, "ViewPager of Adapter loadImage is from Download bitmap=="+bitmap);
				Log.d(TAG, "ViewPager of Adapter loadImage downLoadnum"+downLoadnum);
			}
			downLoadnum++;
		} while (downLoadBitmap == null && downLoadnum < 3);
	}


	/**
	 * Returns null when download rejects the URL, both requests fail, an exception is thrown, or
	 * decoding fails.
	 */
	public Bitmap loadImageFromUrl(String url, String sessionId)
	{	
		
		Bitmap bitmap = download(url, sessionId);
		Log.d(TAG, "loadImageFromUrl ----downloading Thumb is ok！！！     bitmap ="+ bitmap+"---url  ="+url);
		if (bitmap==null){
			Log.d(TAG, "loadImageFromUrl ----download 1 was returned null");
			return null;
		}
		return bitmap;
	}

	/**
	 * Reads to end of stream in 1 KiB chunks and closes the input stream as well as the buffer.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception 
	{  
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
		byte[] buffer = new byte[1024];  
		int len = -1;  
		while ((len = inStream.read(buffer)) != -1) 
		{   
			outStream.write(buffer, 0, len);  
		}   
		outStream.close();  
		inStream.close();  
		return outStream.toByteArray();  
	}

	private Bitmap download(String urlString, String sessonId) {
		Bitmap bitmap = null;
		// Only http: or https: URLs are fetched; null, empty or other schemes return null without
		// a request.
		if ("".equals(urlString) || null == urlString || (!urlString.startsWith("http:") && !urlString.startsWith("https:"))) 
		{
			return null;
		}

		long t1 = System.currentTimeMillis();
		HttpURLConnection conn = null;
		InputStream inStream = null;

		try 
		{
			// two attempts in total before giving up
			int iretry = 2;
			while(true)
			{
				Log.d(TAG, "downloading----1 "+urlString);
				URL url = new URL(urlString+"");
				conn = (HttpURLConnection) url.openConnection();   
				// A POST with output enabled but no body written; the session goes in the Cookie
				// header below.
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);   
				conn.setUseCaches(false);   
				conn.setConnectTimeout(15 * 1000);  
				conn.setReadTimeout(10*1000);

				conn.setRequestProperty("x-wocloud-version-v", "2.0");
				conn.setRequestProperty("x-wocloud-net-access", "ETHER");   
				conn.setRequestProperty("Cookie", "JSESSIONID="+sessonId);   
				conn.setRequestProperty("Content-Type", "application/octet-stream");
				conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; InfoPath.1; CIBA)");
				conn.setRequestProperty("Connection", "Close");
				conn.setRequestProperty("Charset", "UTF-8");

				Log.d(TAG,"downloading----2 ");
				conn.connect();

				Log.d(TAG, "downloading----3");
				int iResponse = conn.getResponseCode();  
				Log.d(TAG, "downloading----4 ResponeCode: " + iResponse);
					
				// Both 200 and 206 count as success and leave the connection open for reading.
				if (iResponse == 200 || iResponse == 206)
				{
					break;
				}
				// A failed attempt leaves conn null, so once the attempts run out the check below
				// returns null.
				conn.disconnect();
				conn = null;
				Log.e(TAG, "Thumb download Failure...  url = " + urlString);
				if (iretry <= 1)
				{
					break;
				}
				if (iretry-- < 1) 
				{
					break;
				}
			}

			if (conn == null) 
			{
				Log.d("ImageBrower", "run method conn is null");
				return null;
			}

			Log.d(TAG, "downloading----5");
			inStream = conn.getInputStream();
			Log.d("ImageBrower", "get stream");
			if (inStream != null)        
			{   
				Log.d(TAG, "downloading----6");
				byte[] data = readStream(inStream);
				if(data != null){
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				}
				inStream.close();
				inStream = null;
				Log.d(TAG, "downloading--8");
				if (bitmap == null) 
				{   
					Log.w(TAG, "bitmap == null...Thumb decode Failure!，return null!!!!");
					return null;
				}
			}
			else
			{
				return null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// When the exception text names the missing permission, a broadcast goes out, the
			// thread waits one second, and the process is killed.
			if(e.toString()!=null&&e.toString().contains("missing INTERNET permission")){
				if(mContext!=null){
					Log.d(TAG,"kill in toast");
					Intent tintent = new Intent("com.huawei.stb.wocloud.sessionExpired");
					tintent.putExtra("SHOW_TOAST", "PERMISION");
					mContext.sendBroadcast(tintent);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			return null;
		}finally 
		{
			// Runs on every path, including the early returns, closing the stream and connection
			// if still open.
			try 
			{
				if (inStream != null) 
				{
					inStream.close();
				}
				if (conn != null) 
				{
					conn.disconnect();
				}
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		Log.d(TAG,"downloading----9   ————————bitmap= "+bitmap);
		long t2 = System.currentTimeMillis();
		Log.d(TAG,"downloaded time : " + (t2 - t1) + "ms");
		return bitmap;
	}

	public void builderBitmap(final ImageView image, final int position,
			final String getUrl, final String sessionId, final SetImageInface setImage) {
		if(mExecutorService != null){
			mExecutorService.submit(new Runnable() {
				public void run() {
					final boolean allowLoad = waitForLoad();
					if (allowLoad && firstLoad) 
					{
						Log.i(TAG, "mPosition = " +position+ " ，mAllowLoad =" + mAllowLoad + ", firstLoad =" + firstLoad );
						downLoadBitmap(image, position, getUrl, sessionId, setImage);
					}
					else if(allowLoad && (position <= mStopLoadLimit+7 && position >= mStartLoadLimit-1)){
						Log.i(TAG, "mPosition = " +position+" ，mAllowLoad =" + mAllowLoad + ", mStopLoadLimit ="+mStopLoadLimit+",mStartLoadLimit ="+mStartLoadLimit+ "-----firstLoad = " + firstLoad);
						downLoadBitmap(image, position, getUrl, sessionId, setImage);
					}
				}
			});
		}else{
			Log.e(TAG,"SyncImageLoader.builderBitmap()."+"......mExecutorService == null");
		}
	}
	/**
	 * A cached bitmap is handed over at once on the calling thread; otherwise the network is tried
	 * up to twice, each try itself up to two requests, and the result goes through the Handler.
	 */
	public void downLoadBitmap(final ImageView image, final int position,
			final String getUrl, final String sessionId, final SetImageInface setImage) {

		final String url = getUrl;
		Bitmap bitmap=mLruCache.get(url);
		if(bitmap == null){
			int downLoadnum = 0;
			do
			{	
				
				bitmap = loadImageFromUrl(url, sessionId);
				Log.d(TAG, "downLoadBitmap ---  Bitmap="+bitmap+"mPosition="+position);
				if (bitmap != null)
				{
					// Keeps any bitmap another task cached for this URL meanwhile.
					if(mLruCache.get(url) == null)
					{
						Log.d(TAG, "ViewPager of Adapter loadImage bitmap save to mImageUrl--------mLruCache.get(url)=="+String.valueOf(mLruCache.get(url)));
						mLruCache.put(url, bitmap);
					}
					final Bitmap bitmapf=bitmap;
					handler.post(new Runnable() {
						public void run() {
							Log.d(TAG, "Gallery is Photo DownLoaded is form Net is Bitmap != null 3,Bitmap="+String.valueOf(bitmapf)+",image="+String.valueOf(image)+",mPosition="+position);
							setImage.setImage(position, bitmapf, image, url);
						}
					});
				}
				else
				{
					Log.e(TAG, "Thumb download is null~~~~~~!!!!!----position =="+position+"////download times is----downLoadnum="+downLoadnum );
				}
				downLoadnum++;
			}while (bitmap == null &&downLoadnum<2);
		}else{
			Log.d(TAG, "Gallery is Photo DownLoading is DownLoadBitmap getUrl != null 2,Bitmap="+bitmap+",image="+image+",mPosition="+position);
			setImage.setImage(position, bitmap, image, url);
		}
	}
}
