/*
 * Fetches one image over HTTP on its own thread and hands the decoded Bitmap to a Handler. run
 * calls download, which opens a GET request that carries the session id as a JSESSIONID cookie,
 * tries again until it gets a 200 or 206 answer, decodes the stream and closes the stream and
 * connection in finally. The result, or null, is then posted as message 1. The connection and
 * stream are kept in fields so that stopRightNow can close them from another thread and cut a
 * running download short.
 */
package com.huawei.stb.wocloud.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片并通过Handler回传
 * @className: ImageDownload
 */
public class ImageDownload extends Thread{
	
	private HttpURLConnection conn = null;
	private InputStream inStream = null;
	private String mUrl = null;
	private String mSessionId = null;
	private Handler mHandler = null;
	/**
	 * Set at the start of download and cleared in its finally block.
	 */
	private boolean mIsDownloading = false;
	
	public ImageDownload(String url,Handler handler,String sessionId){
		mUrl = url;
		mHandler = handler;
		mSessionId = sessionId;
	}
	
	public boolean isDownloading(){
		return mIsDownloading;
	}
	
	public String getUrl(){
		return mUrl;
	}
	
	/**
	 * Each resource is set to null after release, so the finally block in download skips it.
	 */
	public void stopRightNow(){
		if(null!=inStream){
			try {
				inStream.close();
				inStream  = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(null!=conn){
			conn.disconnect();
			conn = null;
		}
	}
	
	@Override
	public void run() {
		// bitmap is null when every attempt fails or an exception is caught, so the Handler
		// receives what 1 with a null obj and must check for it.
		Bitmap bitmap = download();
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = bitmap;
		System.out.println("headPic bitmap=="+bitmap);
		mHandler.sendMessage(msg);
	}
	
	
	private Bitmap download(){
		mIsDownloading = true;
		long start = System.currentTimeMillis();
		Bitmap bitmap = null;
		try{
			// Attempts run while iretry is 10 down to 1; a failure at 1 returns null, so there are
			// at most 10 attempts.
			int iretry = 10;
			// 连接失败时重试，最多10次
			do{
				System.out.println("开始下载1====mUrl=="+mUrl);
				conn = (HttpURLConnection) new URL(mUrl).openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true); 
				conn.setDoOutput(false);
				// Both limits are 18000 ms, or 18 seconds, per attempt.
				conn.setConnectTimeout(18000);
				conn.setReadTimeout(18000);
				conn.setRequestProperty("Cookie", "JSESSIONID="+mSessionId);
				System.out.println("mSessionId = " + mSessionId);
				 
				
				System.out.println("开始下载2");
				conn.connect();
				System.out.println("开始下载3");
				int iResponse = conn.getResponseCode();
				System.out.println("开始下载4==="+iResponse);
				 
				// A 206 partial answer is also taken as success; break leaves conn open for
				// reading.
				if (iResponse == 200 || iResponse == 206){
					System.out.println("iResponse==="+iResponse);
					break;
				}
				System.out.println("iResponse==="+iResponse);
				// The failed connection is released before the next attempt opens a new one.
				conn.disconnect(); 
				conn = null;
				
				if (iretry <= 1){
					System.out.println("iretry <= 1===");
					return null;
				}
			} while (iretry-- > 0);
	
			if (null == conn)
			{
			    Log.d("ImageBrower", "run method conn is null");
			    return null;
			}
			System.out.println("开始下载5");
			inStream = conn.getInputStream();
			Log.d("ImageBrower", "get stream");
			if (null == inStream){
				return null;
			}
			System.out.println("开始下载6");
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// 100 * 1024 gives a 102400-byte decode buffer; RGB_565 uses 2 bytes per pixel, so a
			// 1920x1080 image takes 4147200 bytes.
			o2.inTempStorage = new byte[100 * 1024];
			o2.inPreferredConfig = Bitmap.Config.RGB_565;
			o2.inPurgeable = true;
			o2.inInputShareable = true;
			bitmap =  BitmapFactory.decodeStream(inStream, null, o2);
			System.out.println(bitmap.getWidth()+"-"+bitmap.getHeight());
			
			System.out.println("开始下载7");
			inStream.close();
			System.out.println("开始下载8");
			mIsDownloading = false;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				// Copying the fields to locals makes the null check and the close act on the same
				// object even if stopRightNow clears the field in between.
				InputStream in = inStream;
				if(null!=in){
					in.close();
				}
				HttpURLConnection c = conn;
				if(null!=c){
					c.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			mIsDownloading = false;
		}
		System.out.println("开始下载9");
		System.out.println("下载耗时: "+(System.currentTimeMillis()-start)+"ms");
		return bitmap;
	}
	
}
