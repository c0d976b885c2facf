package com.huawei.stb.cloud.PreCache;

import android.app.ActivityManager;
import android.content.Context;

import com.huawei.stb.cloud.Download.DownLoadFileMgr;
import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.SystemInfoUtils;

import java.io.File;

/**
 * Watches the cache directory. getSpace is native and comes from library cachefilemgr, which is
 * loaded when the class initialises.
 */
public class CacheFileMgr implements ICaheFileMgr {
	private static final String TAG = "CacheFileMgr";

	/**
	 * Pause of 60 s between monitoring passes in run().
	 */
	private static final long REFLUSH_FILE_TIME = 60 * 1000;

	private static final long AUTO_CLEAN_TIME = 5 * 24 * 60 * 60 * 1000;

	/**
	 * Megabyte limit the du size is divided by. It is static, so setTotalSpace changes it for
	 * every user.
	 */
	public static int MAX_CACHE_SPACE = 200;

	public static int MIN_CACHE_SPACE = 50;

	private volatile boolean isbStop = false;

	public static CacheFileMgr mCacheFileMgr = null;

	static {
		System.loadLibrary("cachefilemgr");
	}

	private CacheFileMgr() {
		Log.E(TAG, "CacheFileMgr getInstance");
	}

	/**
	 * Runs du -sh on the cache directory and scales the number before the first T, G, M, K or B
	 * (any case) to megabytes, then divides by MAX_CACHE_SPACE. E.g. 300 MB with the default 200
	 * gives 1.5. With no unit letter the result is 0.
	 */
	protected float getSpaceUtilizationRate() {
		Log.E(TAG, "CacheFileMgr getSpaceUtilizationRate");
		String space = getSpace("du -sh " + DownLoadFileMgr.mCacheDir);
		int lenght = space.length();
		float sapceSize = 0;
		String sapceStr = null;
		Log.E(TAG, "the space is == " + space.toString());
		for (int i = 0; i < lenght; i++) {
			char c = space.charAt(i);
			if (Character.isWhitespace(c)) {
				break;
			}
			Log.E(TAG, "the i String is =" + c);
			boolean isLetter = Character.isLetter(c);
			Log.E(TAG, "the i String is letter == " + isLetter);
			if (isLetter) {
				Log.E(TAG, "c == " + String.valueOf(c).toLowerCase());
				String getC = String.valueOf(c).toLowerCase();
				if (new String("T".toLowerCase()).equals(getC)) {
					sapceStr = space.substring(0, i);
					sapceSize = Float.parseFloat(sapceStr);
					Log.E(TAG, "space ==" + sapceSize);
					sapceSize = sapceSize * 1024 * 1024;
					break;
				} else if (new String("G".toLowerCase()).equals(getC)) {
					sapceStr = space.substring(0, i);
					sapceSize = Float.parseFloat(sapceStr);
					Log.E(TAG, "space ==" + sapceSize);
					sapceSize = sapceSize * 1024;
					break;
				} else if (new String("M".toLowerCase()).equals(getC)) {
					sapceStr = space.substring(0, i);
					sapceSize = Float.parseFloat(sapceStr);
					Log.E(TAG, "space ==" + sapceSize);
					break;
				} else if (new String("K".toLowerCase()).equals(getC)) {
					sapceStr = space.substring(0, i);
					sapceSize = Float.parseFloat(sapceStr);
					Log.E(TAG, "space ==" + sapceSize);
					sapceSize = sapceSize / 1024;
					break;
				} else if (new String("B".toLowerCase()).equals(getC)) {
					sapceStr = space.substring(0, i);
					sapceSize = Float.parseFloat(sapceStr);
					Log.E(TAG, "space ==" + sapceSize);
					sapceSize = sapceSize / 1024;
					sapceSize = sapceSize / 1024;
					break;
				}
			}
		}
		Log.E(TAG, "space size ==" + sapceSize + " M");
		Log.E(TAG, "space d/300 M ==" + sapceSize / 300 + " M");
		return (sapceSize / MAX_CACHE_SPACE);
	}

	/**
	 * Sends event 3 when four fifths of entry 1 from getRomMemroy() is below entry 2; e.g. an
	 * entry 1 of 1000 gives 800.
	 */
	@Override
	public void onWriteFailed() {
		Log.E(TAG, "CacheFileMgr onWriteFailed");
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		ActivityManager myActivityManager = (ActivityManager) ContextUtil
				.getSingleton().getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		myActivityManager.getMemoryInfo(memoryInfo);
		long avil = memoryInfo.availMem;
		SystemInfoUtils sinfo = new SystemInfoUtils(ContextUtil.getSingleton()
				.getContext());
		long totalMem[] = sinfo.getRomMemroy();
		long availSpace = ((totalMem[1] * 4) / 5);
		if ((availSpace) < totalMem[2]) {
			// notify cache mgr
			PreCacheMgr.getSingleton().onCacheStateEvent(3, true);
		}

	}

	@Override
	public void run() {
		Log.E(TAG, "CacheFileMgr run");
		try {
			// Each pass cleans, checks storage and checks the size, then sleeps. It loops only
			// while isStop() is true, and an interrupt ends it.
			while (this.isStop()) {

				autoClean();
				onWriteFailed();
				if (this.isOverLoad()) {
					PreCacheMgr
							.getSingleton()
							.onCacheStateEvent(3, true);
				}
				Thread.sleep(REFLUSH_FILE_TIME);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setTotalSpace(int space) {
		MAX_CACHE_SPACE = space;

	}

	@Override
	public boolean isOverLoad() {
		Log.E(TAG, "CacheFileMgr isOverLoad");
		// Over load means the cache holds more than MAX_CACHE_SPACE megabytes, a rate above 1.
		return (getSpaceUtilizationRate() > 1);
	}

	public static CacheFileMgr getInstance() {

		Log.E(TAG, "CacheFileMgr getInstance");
		// Created on first call; with the private constructor, this is the only source of
		// instances.
		if (null == mCacheFileMgr) {
			mCacheFileMgr = new CacheFileMgr();
		}
		return mCacheFileMgr;
	}

	@Override
	public boolean isStop() {
		return isbStop;
	}

	@Override
	public void setbStop(boolean isbStop) {
		this.isbStop = isbStop;
	}

	/**
	 * Deletes direct children of the cache directory last modified more than 6,000,000 ms (100
	 * minutes) ago. File.delete leaves a non-empty subdirectory in place.
	 */
	public void autoClean() {
		Log.E(TAG, "CacheFileMgr autoClean");
		String dir = DownLoadFileMgr.mCacheDir;
		File f = new File(dir);
		if (f.isDirectory()) {
			File[] fileArray = f.listFiles();
			for (File childFile : fileArray) {
				long modify = childFile.lastModified();
				modify += 6000000L;
				if (modify < System.currentTimeMillis()) {

					childFile.delete();
				}
			}

		}
	}

	public static native String getSpace(String path);
}
