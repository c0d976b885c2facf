/*
 * Extends VideoView to fill the display in full-screen mode and to relay MediaPlayer info and
 * seek-complete events through its own internal listeners to the ones callers register here. Those
 * events reach the callers only after the player is handed to setMediaplayerListener. A static
 * seeking flag, shared by all instances, is cleared whenever a seek completes.
 */
package com.huawei.iptv.stb.dlna.videoplayer.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.VideoView;

import com.huawei.iptv.stb.dlna.videoplayer.util.Log;

public class DLNAVideoView extends VideoView{
	/**
	 * Static, so every instance reads and writes the same flag; it is cleared in onSeekComplete.
	 */
	public static boolean isSeeking=false;
	private MediaPlayer.OnInfoListener mOnInfoListener;
	private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
	private WindowManager mWindowManager;
	private int mDisplayW = 0;
	private int mDisplayH = 0;
	private boolean mFullScreen = true;
	private final String TAG = "DLNAVideoView";
	
	public DLNAVideoView(Context context) {
		super(context);
	}

	public DLNAVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public DLNAVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	// In full screen it ignores the measure specs and fills the screen, at least 1280x720;
	// otherwise VideoView keeps the video's own size and shape.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!mFullScreen) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		mWindowManager = (WindowManager) this.getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int w = mWindowManager.getDefaultDisplay().getWidth();
		// For example, a 1024x600 display is measured as 1280x720, while a 1920x1080 display keeps
		// its own size.
		if (w < 1280) {
			w = 1280;
		}
		setDisplayW(w);

		int h = mWindowManager.getDefaultDisplay().getHeight();
		if (h < 720) {
			h = 720;
		}
		setDisplayH(h);

		setMeasuredDimension(getDisplayW(), getDisplayH());
	}

	public void setFullScreen(boolean fullScreen) {
		mFullScreen = fullScreen;
		// Asks for a new layout so onMeasure runs again and the new mode takes effect.
		requestLayout();
	}

	public void setDisplayH(int h) {
		this.mDisplayH = h;
	}

	public int getDisplayH() {
		return this.mDisplayH;
	}

	public void setDisplayW(int w) {
		this.mDisplayW = w;
	}

	public int getDisplayW() {
		return this.mDisplayW;
	}
	
	
	
	
	/**
	 * Calls the caller's listener before clearing the flag, so that callback still sees isSeeking
	 * as true.
	 */
	MediaPlayer.OnSeekCompleteListener mSeekCompleteListener=new MediaPlayer.OnSeekCompleteListener() {
		
		@Override
		public void onSeekComplete(MediaPlayer mp) {
			Log.E(TAG, "seekTo  is complete---->"+isSeeking);
			if(mOnSeekCompleteListener!=null){
				mOnSeekCompleteListener.onSeekComplete(mp);				
			}
			setIsSeeking(false);
			Log.E(TAG, "seekTo  is complete  posistion---->"+getCurrentPosition());
		}
	};
	
	public void setIsSeeking(boolean isSeeking){
		DLNAVideoView.isSeeking=isSeeking;
	}
	public boolean getIsSeeking(){
		return this.isSeeking;
	}
	
	
	/**
	 * Only stores the listener and does not pass it to VideoView; it is called through
	 * mInfoListener after setMediaplayerListener.
	 */
	@Override
	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOnInfoListener = l;
		
	}
	
	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l){
		mOnSeekCompleteListener = l;
		
	}
	private MediaPlayer.OnInfoListener mInfoListener =new MediaPlayer.OnInfoListener() {
		
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			if (mOnInfoListener != null) {
				return mOnInfoListener.onInfo(mp, what, extra);
			} 
			// With no caller listener, every info event is reported as handled.
			return true;
			
		}
	};
	
	/**
	 * Replaces any info and seek-complete listeners already set on that player; a null player is
	 * ignored.
	 */
	public void setMediaplayerListener(MediaPlayer mMediaPlayer){
		if(null != mMediaPlayer){
			mMediaPlayer.setOnInfoListener(mInfoListener);
			mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
		}
	}

}
