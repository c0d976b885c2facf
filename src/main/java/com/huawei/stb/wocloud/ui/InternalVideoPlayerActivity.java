/*
 * Wraps the shared video player so that the application tracks it and so that it reports back to
 * whichever screen started it. On creation it registers itself in the application's activity list,
 * and its other lifecycle hooks mostly log and delegate to the base player. When the player
 * closes, finish() first sets an OK result that carries the current play index and media type 4.
 * The static setMediaList method writes the playlist, start index, device name and play mode into
 * the PlayStateInfo singleton.
 */
package com.huawei.stb.wocloud.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import com.huawei.iptv.stb.dlna.videoplayer.player.PlayStateInfo;
import com.huawei.iptv.stb.dlna.videoplayer.player.VideoPlayerActivity;
import com.huawei.stb.wocloud.WoYunApplication;

import java.util.List;

public class InternalVideoPlayerActivity extends VideoPlayerActivity {

	private static final String TAG = "InnerVideoPlayerActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "InnerVideoPlayerActivity --> onCreate()--");
		// The activity is registered with the application before the base player runs its own
		// setup.
		WoYunApplication.addActivity(this);
		Log.d(TAG, "InnerVideoPlayerActivity --> onCreate()--addActivity into WoYunApplication.mActivityList.....");
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onRestart()
	{
		Log.d(TAG, "InnerVideoPlayerActivity --> onRestart()--");
		super.onRestart();
	}
	@Override
	protected void onStart()
	{
		Log.d(TAG, "InnerVideoPlayerActivity --> onStart()--");
		super.onStart();
	}
	@Override
	protected void onResume()
	{
		Log.d(TAG, "VideoPlayerActivity --> onResume()--");
		super.onResume();
		
	}
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		Log.d(TAG, "VideoPlayerActivity --> onSaveInstanceState()--");
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	@Override
	protected void onStop()
	{
		Log.d(TAG, "VideoPlayerActivity --> onStop()--");
		super.onStop();
		
	}
	@Override
	protected void onDestroy()
	{
		Log.d(TAG, "VideoPlayerActivity --> onDestroy()--");
		super.onDestroy();
	}

	@Override
	public void finish()
	{
		// setResult only reaches the caller when it runs before super.finish(), so the result is
		// built first.
		passIntentForVideoBrowser();
		super.finish();
	}

	@Override
	protected void gotoHome() {}
	
	
	/**
	 * The caller's url is stored as the current device name, and play mode is reset to 0 each
	 * time.
	 */
	public  static void setMediaList(List<Bundle> list,int index,String url){
		  PlayStateInfo.getPlayStateInfoInst().setMediaList(list);
	      PlayStateInfo.getPlayStateInfoInst().setCurrentIndex(index);
	      PlayStateInfo.getPlayStateInfoInst().setCurrDevName(url);
		  PlayStateInfo.getPlayStateInfoInst().setPlayMode(0);
	  }
	
	public void passIntentForVideoBrowser(){
		Log.d(TAG, "passIntentForVideoBrowser() IN...");
		  Bundle pushBundle = new Bundle();
          // getCurrentIndex comes from the base player, so the caller learns which item was
          // playing when the player closed.
          pushBundle.putInt("playIndex", getCurrentIndex());
          pushBundle.putInt("mediaType", 4);
          Intent rollBackIntent = new Intent();
          rollBackIntent.putExtras(pushBundle);
          Log.d(TAG, "passIntentForVideoBrowser() IN..."+getCurrentIndex());
          setResult(Activity.RESULT_OK, rollBackIntent);
	  }
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning false keeps the options menu from opening.
		return false;
	}
}
