/*
 * Base screen for the app's activities. It records the UI thread at creation so that toasts posted
 * from any thread reach the UI, and it registers and unregisters each instance in the
 * application's activity list. It applies the custom start and finish transitions at most once
 * between pauses, and it offers static checks on whether the login screen or another screen of
 * this package is on top. It also reads the saved session id and user id from shared preferences.
 */
package com.huawei.stb.wocloud;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.iptv.stb.dlna.util.Log;

import java.util.List;

public class BaseActivity extends FragmentActivity {
	private static final String TAG="STBWoYun.BaseActivity";
	private Dialog dialog;
	private Toast mToast;
	/**
	 * Thread id captured in onCreate; isUIThread compares against it, so it is 0 until onCreate
	 * has run.
	 */
	private long mUIThread;
	private TextView toast_msg = null;
	TextView dialog_tip = null;
  /**
   * Set by the first startActivityForResult or finish call and cleared in onPause, so only one
   * custom transition is applied per visible period.
   */
  private boolean hasPreAnimation = false;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before any showToast call, or every caller is treated as off the UI thread and the
    // toast is posted through runOnUiThread.
    mUIThread = Thread.currentThread().getId();
    WoYunApplication.addActivity(this);
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    // Re-arms the transition flag so the next launch or finish after this pause animates again.
    hasPreAnimation = false;
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    WoYunApplication.removeActivity(this);
  }
  
  protected Context getThis(){
    return this;
  }
  /**判断本应用在最前且top Activity不是LoginMainActivity*/
  public static boolean isTopAppAndNotActivity(Context context){
	  boolean topApp = false;
	  String packageName ="com.huawei.stb.wocloud" ;
	  String className="com.huawei.stb.wocloud.ui.LoginMainActivity";
	  ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	  // Only the single most recent task is read; its top activity decides the result.
	  List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1); 
	  if (tasksInfo.size() > 0) { 
	    ComponentName cn = tasksInfo.get(0).topActivity; 
      Log.E(TAG, "------BaseActivity---------packageName-----------"+cn.getPackageName()+"-----className-----"+cn.getClassName()) ;
	    // True only when the top activity belongs to this package and is not the login screen;
	    // with no task info the result stays false.
	    if(packageName.equals(cn.getPackageName())&&(!className.equals(cn.getClassName()))){ 
	      Log.E(TAG,"-BaseActivity----App is on top and current Activity is not LoginMainActivity") ;
	      topApp= true;  
	    }
	  } 
	return topApp;
	  
  }
  /**判断top Activity是否为LoginMainActivity，无任务信息时返回true*/
  public static boolean isTopActivity(Context context){
    boolean topApp = false;
    String className="com.huawei.stb.wocloud.ui.LoginMainActivity";
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1); 
    // Unlike the check above, an empty task list counts as true, and the package is not compared,
    // only the class name.
    if (tasksInfo.size() > 0) {
      ComponentName cn = tasksInfo.get(0).topActivity; 
      Log.E(TAG, "------BaseActivity---------packageName-----------"+cn.getPackageName()+"-----className-----"+cn.getClassName()) ;
      if(className.equals(cn.getClassName())){
        Log.E(TAG,"-BaseActivity----App is on top and current Activity is LoginMainActivity") ;
        topApp= true;  
      }else{ 
        Log.E(TAG,"-BaseActivity----current Activity is NOT LoginMainActivity") ;
      } 
    }else{
       Log.E(TAG,"-BaseActivity----default....") ;
       topApp= true;  
    }
  return topApp;
    
  }
	/**
	 * Reuses one Toast instance so rapid calls replace the shown text instead of queueing several
	 * toasts.
	 */
	private void internalShowToast(int resId) {
		if (null == mToast) {
			mToast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(resId);
		}
		mToast.show();
	}
	protected void showToast(final int resId) {
		if (isUIThread()) {
			internalShowToast(resId);
		} else {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					internalShowToast(resId);
				}
			});
		}
	}
	protected boolean isUIThread() {
		return Thread.currentThread().getId() == mUIThread;
	}
	/**
	 * Calls super first, then overrides the pending transition; the override only takes effect
	 * after the start call.
	 */
	public void startActivityForResult(Intent intent, int requestCode) {
	  super.startActivityForResult(intent, requestCode);
	  if (!hasPreAnimation) {
	    hasPreAnimation = true;
	    showStartActivityAnimation();
	  }
	}

	/**
	 * Same once-only rule as startActivityForResult: if a start already animated since the last
	 * pause, finishing keeps the default transition.
	 */
	public void finish() {
	  super.finish();
	  if (!hasPreAnimation) {
	    hasPreAnimation = true;
	    showFinishActivityAnimation();
	  }
	}
	
	protected void showStartActivityAnimation() {
	  overridePendingTransition(R.anim.start_activity_in,
	      R.anim.start_activity_out);
	}
	
	protected void showFinishActivityAnimation() {
	  overridePendingTransition(R.anim.finish_activity_in,
	      R.anim.finish_activity_out);
	}
	/**
	 * 获取保存的session_id
	 */
	public String getSessionIdFromSP(){
		 // MODE_MULTI_PROCESS makes the preferences reload values written by other processes; a
		 // missing key yields the empty-string default.
		 SharedPreferences sp = getSharedPreferences("WO_SESSIONID", Context.MODE_MULTI_PROCESS |
	        Context.MODE_PRIVATE);
		 String mSessionId=sp.getString("SESSIONID", "");
		 // Side effect: refreshes the global USERID on every call, so callers need not read it
		 // separately.
		 WoYunApplication.USERID = sp.getString("USERID", "");
		 Log.I(TAG, "AccountCenterFragment onCreate().....SessionID empty = "+(mSessionId == null || mSessionId.length() == 0)+"---WoYunApplication.USERID=="+WoYunApplication.USERID);
		 return mSessionId;
	}
	
}
