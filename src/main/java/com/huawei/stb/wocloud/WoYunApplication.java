/*
 * Application entry point that installs the crash handler, keeps the application context and
 * computes screen metrics on start. It also holds a static list of live activities. BaseActivity
 * adds itself to this list on create and removes itself on destroy. logoutUI and quitSystem finish
 * every activity in the list and then empty it.
 */
package com.huawei.stb.wocloud;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.huawei.stb.wocloud.exception.CrashHandler;
import com.huawei.stb.wocloud.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @file WoYunApplication.java
 * @Brief 描述：Application类及Activity的管理类
 */
public class WoYunApplication extends Application {

  private static final String TAG = "STBWoYun.WoYunApplication";
  
  public static String SESSIONID = "";
  public static String USERID = "";
  
  
  /**
   * Filled once in onCreate; static readers see 0 and null before then.
   */
  public static int ScreenDpi;
  public static int[] ScreenSize;
  
	@Override
	public void onCreate() {
		super.onCreate();
		// 程序崩溃异常捕获实例
        CrashHandler.getInstance().init();
        
        sContext = getApplicationContext();
        getScreenDensity();
	}
	
	private void getScreenDensity(){
	  // sContext must be set before this call because the metrics are read through it.
	  DisplayMetrics dm = ScreenUtils.getScreenDetail(sContext);
	  ScreenDpi = dm.densityDpi;
      int mScreenWidth;
      if(dm.heightPixels>dm.widthPixels){
          mScreenWidth = dm.widthPixels;
      }else{
          mScreenWidth = dm.heightPixels;
      }
      // Stored as {short side, long side} regardless of orientation, for example 1920x1080 in
      // landscape gives {1080, 1920}.
      ScreenSize = new int[]{mScreenWidth, dm.heightPixels > dm.widthPixels ? dm.heightPixels : dm.widthPixels};
	}

	/***
	 * Activity管理器
	 */
    private static List<Activity> mActivityList = null;

    /***
	 * 全局的上下文
	 */
	private static Context sContext = null;
    /**
     * Add Activity into the activity list
     */
    synchronized public static void addActivity(Activity activity) {
		// The list is created lazily on first add and never reset to null afterwards.
		if (mActivityList != null) {
			mActivityList.add(activity);
		} else {
			mActivityList = new ArrayList<Activity>();
			mActivityList.add(activity);
		}
		/**
		 *打印当前的Activity 
		 */
		for(int m=0;m<mActivityList.size();m++){
			Activity ac=mActivityList.get(m);
			   Class<? extends Activity> cla=ac.getClass();   
			   String name=cla.getName();   
			Log.i(TAG, "current Activity======"+m+"==="+name);
		}
	}

	/**
	 * Remove Activity from activity list
	 */
	public static void removeActivity(Activity activity) {
		if (mActivityList != null) {
			try{
				// Removing an activity not in the list is a no-op; any thrown exception is logged
				// and swallowed.
				mActivityList.remove(activity);
			} catch (Exception ex) {
				Log.e(TAG, "", ex);
			}
		}
	}
	
	public static void logoutUI() {
		if (mActivityList != null) {
			for (Activity activity : mActivityList) {
				if (activity != null) {
					// finish() only schedules destruction, so clear() below runs before the
					// activities' onDestroy removal calls.
					activity.finish();
				}
			}
			mActivityList.clear();
		} 
	}
	
	/**
	 * 退出系统, 清空，退出
	 */
	public static void quitSystem() {
	  
		logoutUI();
	}
	
	/**
	 * Returns null until onCreate has stored the application context.
	 */
	public static Context getAppContext() {
		
		return sContext;
	}
}
