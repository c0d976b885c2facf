/*
 * Draws a video seek bar from bitmap drawables and tracks two positions: scale, the played
 * fraction, and Kscale, a cursor fraction moved by touch or by D-pad keys. Touch events set Kscale
 * from the x coordinate. Left/right keys seed Kscale from scale and start a Handler loop whose
 * runnable calls update() every sleepTime ms, stepping Kscale by an amount set by Xacceleration
 * and totalTime. onDraw picks a pressed layout, a key layout with a speed bar and a stepped time
 * label, or a plain playback layout. Changes reach the owner through OnSeekBarChangeListener, and
 * DPAD_CENTER ends key mode and stops the loop.
 */
package com.huawei.iptv.stb.dlna.videoplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

import com.huawei.iptv.stb.dlna.videoplayer.R;
import com.huawei.iptv.stb.dlna.videoplayer.util.Util;

/**
 * onDraw does not call super, so only the bitmaps and labels drawn below appear, and progress is
 * kept here as a float.
 */
public class MyseekBar extends AbsSeekBar {

    /**
     * Played fraction, 0 to 1; onDraw multiplies it by the bar length to size the played bitmap,
     * and setProgress1 derives it as progress / max.
     */
    public float scale;
    /**
     * Cursor fraction, 0 to 1, moved by touch and by update(); Kscale * max is the time on the
     * cursor label and the last argument to onProgressChanged.
     */
    public float Kscale;
    /**
     * Kept as float so fractional steps accumulate; getProgress truncates it.
     */
    private float progress = 0;
    /**
     * Direction of the last arrow key; true after LEFT, false after RIGHT.
     */
    private boolean isLeft = true;
	/**
	 * onDraw uses the key layout only while this is true and Xacceleration is nonzero; touch DOWN
	 * and update() clear it when key mode ends.
	 */
	public boolean isOnkey = false;
    /**
     * Set by DPAD_CENTER; while true, update() does not step and instead leaves key mode.
     */
    private boolean isEnSure = false;
    /**
     * Screen width read in init(); static, so every instance shares the value from the latest
     * init().
     */
    private static int SCREEN_SEEKBAR_LENGTH = 1920;
    /**
     * Set on DPAD_CENTER so the next arrow key reseeds the cursor from scale.
     */
    private boolean isZero = false;
    private boolean isOneFase=true;
    private boolean isTrack = false;
    private boolean isUp = false;
	private int thumboffSet =  20;
    private long normalTime = 200;
    Bitmap mSCBitmap = null;
    Canvas mCanvas = null;
    Paint paint = null;

    private static final String TAG = "MyseekBar";

    private Bitmap imgPlaying;
    private Bitmap imgSeekbar_background;
    private Bitmap imgSeekbar_Played;
    private Bitmap imgSeekbar_Played1;
    private Bitmap imgSeekbar_Speed;
    private Bitmap imgSeekbar_Cur_Up;
    private Bitmap imgSeekbar_Cur_Down;
    private Bitmap imgThumb_Stop;
    private Bitmap imgThumb_Pressed;

	/**
	 * Half the up-cursor drawable's intrinsic width, static and rewritten by each init(); taken
	 * from the drawable, so halving the bitmap on dense screens leaves it unchanged.
	 */
	private static int bdCurson_Up_Width;
    /**
     * Half the playing-point drawable width, used to centre the point on a position.
     */
    private int playingWidth;

	/**
	 * Signed speed set by the owner: the sign gives the direction of update() steps, the magnitude
	 * (1 to 3 in getAcc) their size, and 0 means no stepping.
	 */
	private int Xacceleration;

    public OnSeekBarChangeListener mOnSeekBarChangeListener;

    /**
     * Owner callbacks; all call sites check mOnSeekBarChangeListener for null except the onNan
     * call in onKeyDown.
     */
    public interface OnSeekBarChangeListener {
        /**
         * max receives Kscale * getMax(), the cursor time, rather than getMax().
         */
        void onProgressChanged(MyseekBar seekBar, int progress,

                               boolean fromUser,  int max);

        void onStartTrackingTouch(MyseekBar seekBar);

        void onStopTrackingTouch(MyseekBar seekBar);

        /**
         * Supplies the value onKeyDown puts in scale when scale is NaN, as it is after
         * setProgress1 with getMax() of 0 (0f / 0).
         */
        float onNan();

        void onKeyTounch(MyseekBar seekBar);
    }

    public int getXacceleration() {
        return Xacceleration;
    }

    public void setXacceleration(int xacceleration) {
        Xacceleration = xacceleration;
    }

    public long getNormalTime() {
        return normalTime;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getKscale() {
        return Kscale;
    }

    public void setKscale(float kscale) {
        Kscale = kscale;
    }

    public long getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    public boolean isBflush() {
        return bflush;
    }

    public void setBflush(boolean bflush) {
        this.bflush = bflush;
    }

    public boolean isOnkey() {
        return isOnkey;
    }

    public void setOnkey(boolean isOnkey) {
        this.isOnkey = isOnkey;
    }

    public boolean isEnSure() {
        return isEnSure;
    }

    public void setEnSure(boolean isEnSure) {
        this.isEnSure = isEnSure;
    }

	public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean isLeft) {
        this.isLeft = isLeft;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * Stores without clamping, redrawing or notifying; setProgress1 does those.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Truncates toward zero, e.g. 2499.9 gives 2499.
     */
    @Override
    public int getProgress() {
        return (int) progress;
    }
	
	public int getThumboffSet() {
        return thumboffSet;
    }

    public void setThumboffSet(int thumboffSeet) {
        this.thumboffSet = thumboffSeet;
        postInvalidate();
    }

    /**
     * Used by init() to load resources and screen metrics.
     */
    private Context context = null;

    /**
     * Added to Kscale * max in trackTouchEvent; stays 0 unless assigned.
     */
    float mTouchProgressOffset;

    public MyseekBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Only this constructor makes the view focusable. Every constructor calls init(), which loads
     * the drawables onDraw reads.
     */
    public MyseekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        this.context = context;
        init();
    }


    public MyseekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    //player
    private boolean isPlaying;

    private float dposition = 0;

    /**
     * Seconds the key cursor has moved since its label time last changed; -1 means not started,
     * which hisTotalPos turns into 0 on its first call, and setReAccelerate sets it back.
     */
    public int historyPosition = -1;

	/**
	 * Delay in ms between update() steps while keys drive the cursor.
	 */
	private long sleepTime = 1000;

    /**
     * Media length in ms; update() picks its step size from it, and it is 100 s until
     * setTotalTime.
     */
    private float totalTime = 100000;

    /**
     * When false, arrow keys only notify the listener and do not restart the stepping runnable.
     */
    private boolean bflush = true;

    /**
     * DPAD_CENTER nulls it to stop the runnable; touch DOWN and arrow keys create a new one.
     */
    public Handler mHandler = new Handler();

    // Advances the speed cursor and reschedules itself while a handler exists
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            update();
            // DPAD_CENTER removes the pending step and sets mHandler to null, which ends this chain.
            if (mHandler != null)
                mHandler.postDelayed(this, getSleepTime());
        }

    };

    /**
     * Makes setAccordPosition take the next posi; cleared there and set again by setReAccelerate.
     */
    private boolean isFirst = true;
	/**
	 * pus is the cursor time in whole seconds at the previous key frame; accordposition is the
	 * time in ms the label holds while the cursor moves less than ja seconds.
	 */
	int pus=0, accordposition;
    /**
     * Vertical offsets in px for the bar, playing point, down cursor and label baseline; init()
     * lowers pauseLeftTop to 50 on 320 dpi screens with a side over 1900 px.
     */
    private int seekbarLeftTop = 65;
    private int pauseLeftTop = 57;
    private int cursorDownTop = 42;
    private int cursorTextTop = 30;
	BitmapDrawable bdPlaying, bdSeekbar_background, bdSeekbar_Played,
            bdSeekbar_Speed, bdSeekbar_Cur_Up, bdSeekbar_Cur_Down, bdThumb_Stop,
                   bdThumb_Pressed;
    /**
     * Draws the pressed layout when pressed, then either the key layout or the playback layout, so
     * a pressed view in key mode gets both.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {

        Paint paint = new Paint();

        canvas.save();

        int SCREEN_SEEKBAR_LENGTH_INIT = SCREEN_SEEKBAR_LENGTH;

        Log.i(TAG, "SCREEN_SEEKBAR_LENGTH====" + SCREEN_SEEKBAR_LENGTH);
        // The local copy shadows the static field; from here on the name means the widened drawing
        // length.
        int SCREEN_SEEKBAR_LENGTH = SCREEN_SEEKBAR_LENGTH_INIT;

        int seekbar_thumb_width = bdPlaying.getIntrinsicWidth()
                - getThumboffSet();
        int bottom = bdPlaying.getIntrinsicHeight();

        // Widens by AbsSeekBar's thumb offset on both sides; e.g. width 1920 with offset 8 gives
        // 1936, so scale 0.5 puts the thumb at 968.
        SCREEN_SEEKBAR_LENGTH = SCREEN_SEEKBAR_LENGTH + getThumbOffset() * 2;

        int thumbPos = (int) (scale * SCREEN_SEEKBAR_LENGTH);
        int thumbPos1 = (int) (Kscale * SCREEN_SEEKBAR_LENGTH);
        // Cursor time, which timeFormat reads as ms; e.g. Kscale 0.25 with max 3600000 gives
        // 900000, shown as 00:15:00.
        int posi = (int) (Kscale * getMax());

        // Rescaled on every frame to the screen width, not the widened length, and 5 px tall.
        imgSeekbar_background = Bitmap.createScaledBitmap(
                imgSeekbar_background, SCREEN_SEEKBAR_LENGTH_INIT, 5, false);
        canvas.drawBitmap(imgSeekbar_background, 0, seekbarLeftTop, paint);

        int accr = Math.abs(Xacceleration);

        // createScaledBitmap rejects a width of 0, so an empty played part is drawn 1 px wide.
        if (thumbPos > 0) {
            imgSeekbar_Played = Bitmap.createScaledBitmap(imgSeekbar_Played,
                    thumbPos, 5, false);
        } else {
            imgSeekbar_Played = Bitmap.createScaledBitmap(imgSeekbar_Played, 1,
                    5, false);
        }
        
        // Where the label cursor's left edge would fall; negative means it would cross the left
        // screen edge.
        int lendth = thumbPos1 - bdCurson_Up_Width;

        if (isPressed()) {
        	
            pressDraw(canvas, thumbPos1, SCREEN_SEEKBAR_LENGTH, lendth, thumbPos, posi);
            
        }
        // The key layout needs both key mode and a nonzero speed, which also keeps ja above 0 for
        // the divisions in the label helpers.
        if (this.isOnkey() && accr != 0) {
            // ja is the label step in seconds: partTime buckets getMax(), refurbishTime maps the
            // bucket to seconds and the speed multiplies it; e.g. max 3600000 is bucket 4, 30 s,
            // and speed 2 gives 60.
            int part = partTime(getMax());
            int jumpTime = refurbishTime(part);
            int ja = jumpTime * accr;
            Log.d("vvvv", "------thumbPos =" + thumbPos + "thumbPos1 ="
                    + thumbPos1);
            // The speed bar shows only when the cursor is ahead of playback, and the played bar is
            // drawn over it.
            if (thumbPos1 > thumbPos) {
                imgSeekbar_Speed = Bitmap.createScaledBitmap(imgSeekbar_Speed,
                        thumbPos1, 5, false);
                canvas.drawBitmap(imgSeekbar_Speed, 0, seekbarLeftTop, paint);
            }
            canvas.drawBitmap(imgSeekbar_Played, 0, seekbarLeftTop, paint);

            boolean isonkeyfirst = true;
            // Stays true only on the first key frame after setReAccelerate, so the label shows
            // posi at once.
            isonkeyfirst = hisTotalPos(posi, isonkeyfirst);

            // leftLocation
            if (lendth < 0) {
				
                lessDraw(canvas, isonkeyfirst, posi, ja);
                
            }

            // maxLocation
            if ((bdSeekbar_Cur_Up.getIntrinsicWidth() / 2 + thumbPos1) >= SCREEN_SEEKBAR_LENGTH) {

                maxDraw(canvas, SCREEN_SEEKBAR_LENGTH, posi, isonkeyfirst, ja);
                
            }

            // midLocation
            if (lendth >= 0 && (bdCurson_Up_Width + thumbPos1) < SCREEN_SEEKBAR_LENGTH) {

                midDraw(canvas, thumbPos1, posi, isonkeyfirst, ja);
                
            }

            // In key mode the down cursor and playing point follow the cursor, not playback.
            myDraw(canvas, thumbPos1, SCREEN_SEEKBAR_LENGTH);

        	
        } else {
            // /////////////////////Playing
            playDraw(canvas, thumbPos, SCREEN_SEEKBAR_LENGTH);
        }
        canvas.restore();
    }


    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mOnSeekBarChangeListener = l;
    }

    void onStartTrackingTouch() {
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStartTrackingTouch(this);
        }
    }

    void onStopTrackingTouch() {
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStopTrackingTouch(this);
        }
    }

    void onKeyTouch() {
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onKeyTounch(this);
        }
    }

    /**
     * The scale argument is not read; the listener gets getProgress() and the cursor time Kscale *
     * getMax().
     */
    public void onProgressRefresh(float scale, boolean fromUser) {
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onProgressChanged(this, getProgress(),
                    fromUser,  (int) (Kscale * getMax()));
        }
    }

    /**
     * Maps x to Kscale: left of the left padding gives 0, more than width less right padding less
     * 2 gives 1, else the fraction of the padded width; e.g. width 1000, no padding and x 250 give
     * 0.25 and, with max 100000, progress 25000, then clamped to 0..max.
     */
    private void trackTouchEvent(MotionEvent event) {
        final int width = getWidth();
        final int available = width - getPaddingLeft() - getPaddingRight();
        int x = (int) event.getX();

        if (x < getPaddingLeft()) {
            Kscale = 0;
            progress = (int) mTouchProgressOffset;
        } else if (x > width - getPaddingRight() - 2) {
            Kscale = 1;
            progress = (int) mTouchProgressOffset;

        } else {
            Kscale = (float) (x - getPaddingLeft()) / (float) available;
            progress = (int) mTouchProgressOffset;
        }

        final int max = getMax();
        progress += Kscale * max;
        if (progress < 0) {
            progress = 0;
        }
        if (progress > getMax()) {
            progress = getMax();
        }

        postInvalidate();
        setProgress(progress);
    }

    /**
     * Asks the parent not to intercept the rest of this gesture.
     */
    private void attemptClaimDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

	/**
	 * Consumes every event while enabled and none while disabled.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // DPAD_CENTER may have nulled the handler; a fresh one lets later arrow keys
                    // restart stepping.
                    if (mHandler == null) {
                        mHandler = new Handler();
                    }
                    isTrack = true;
                    setPressed(true);
                    // Leaving key mode makes onDraw drop the key layout, and the pending key step
                    // is removed before tracking begins.
                    this.setOnkey(false);
                    reMove();
                    onStartTrackingTouch();
                    trackTouchEvent(event);

                    postInvalidate();
                    break;

                case MotionEvent.ACTION_MOVE:

                    // Each move re-tracks, notifies with fromUser true and redraws; the drag is
                    // claimed after tracking.
                    trackTouchEvent(event);
                    attemptClaimDrag();
                    onProgressRefresh(scale, true);
                    System.out.println("MOVE");
                    postInvalidate();

                    break;

                case MotionEvent.ACTION_UP:
                    isTrack = false;
                    isUp = true;
                    setPressed(false);
                    // scale takes the cursor fraction from the last tracked event before the UP
                    // position is tracked, so a lift away from the last move changes Kscale but
                    // not scale.
                    scale = Kscale;
                    trackTouchEvent(event);
                    onProgressRefresh(scale, true);

                    onStopTrackingTouch();

                    break;

                case MotionEvent.ACTION_CANCEL:

                    // Notifies stop and clears the pressed state without changing scale or Kscale.
                    onStopTrackingTouch();
                    setPressed(false);
                    postInvalidate();

                    break;

                default:
                    break;
            }
            handled = true;
        }

        return handled;

    }

    // ///////////////////////////////KEYDOWN/////////////////////////
     @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys not handled here, and same-direction repeats at top speed, go to AbsSeekBar.
        boolean handle = true;
        // With no speed the cursor starts from 0 here and is reseeded from scale by the arrow
        // branches when not in key mode.
        if (Xacceleration == 0) {

            Kscale = 0;

        }
        
        // scale is NaN after setProgress1 with a max of 0; the listener supplies the value, so one
        // must be set before such a key arrives.
        if (Float.isNaN(scale)) {
            scale = mOnSeekBarChangeListener.onNan();
        }
        
        switch (keyCode) {
             case KeyEvent.KEYCODE_DPAD_LEFT:
            	 
                 // At speed 3 in key mode a repeat in the same direction is passed on, leaving the
                 // current stepping untouched.
                 if ((isLeft) && (this.isOnkey()) && (Math.abs(Xacceleration) == 3)) {
                	 handle = super.onKeyDown(keyCode, event);
                 } else {
                	
                	if (mHandler == null) {
                        mHandler = new Handler();
                    }
                    isLeft = true;
                    // Outside key mode a zero cursor is seeded from playback, so stepping starts
                    // at scale.
                    if (Kscale == 0 && !this.isOnkey()) {
                        Kscale = scale;
                    }
                    if (isZero) {
                        Kscale = scale;
                        isZero = false;
                    }
                    this.onProgressRefresh(scale, true);
                    this.onKeyTouch();
                    // Removing before running keeps a single chain: rStart runs one step now and
                    // the runnable reposts itself.
                    if (this.isBflush()) {
                        reMove();
                        if (mHandler != null) {
                            rStart();
                        }
                    }
                 }
                 break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            	
                 if (!isLeft && (this.isOnkey()) && (Math.abs(Xacceleration) == 3)) {
                	 handle = super.onKeyDown(keyCode, event);
                 }else {
                	 
                	 isLeft = false;

	                 if (mHandler == null) {
	                      mHandler = new Handler();
                 	 }

                	 if (Kscale == 0 && !this.isOnkey()) {
                          Kscale = scale;
                     } else if (Kscale >= 1) {
                          Kscale = 1;
                     }
                	 if (isZero) {
                          Kscale = scale;
                          isZero = false;
                     }
                	 this.onProgressRefresh(scale, true);
                	 this.onKeyTouch();
                	 if (this.isBflush()) {
                          reMove();
                          if (mHandler != null) {
                               rStart();
                          }
                     }
               }
               break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // update() ends key mode at once (isEnSure, or no acceleration once the listener has
                // reset it); the pending step is removed and the null handler stops the runnable from
                // reposting.
                isEnSure = true;
                isZero = true;

                this.onKeyTouch();

                reMove();
                mHandler = null;
                update();
                handle = super.onKeyDown(keyCode, event);
                break;
            default:
                handle = super.onKeyDown(keyCode, event);
                break;
        }

        return handle; 
     }

    /**
     * Clamps to 0..getMax(), sets scale from it, stores it, redraws and notifies; e.g. 150000 with
     * max 100000 becomes 100000 and scale 1.
     */
    public void setProgress1(float Progress) {

        if (Progress < 0) {
            Progress = 0;
        }
        if (Progress > getMax()) {
            Progress = getMax();
        }

        scale = Progress / getMax();
        setProgress(Progress);
        postInvalidate();

        onProgressRefresh(scale, true);
    }


    /**
     * Same as setProgress1 but without postInvalidate, so the bar redraws only when something else
     * invalidates it.
     */
    public void setProgress3(float Progress) {

        if (Progress < 0) {
            Progress = 0;
        }
        if (Progress > getMax()) {
            Progress = getMax();
        }
        scale = Progress / getMax();
        setProgress(Progress);
        onProgressRefresh(scale, true);
        
 }

	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
     }

    public void setProgress2(float Progress) {
        this.setProgress1(Progress);
    }

	/**
	 * Formats ms as hh:mm:ss, truncating to whole seconds; 3725000 gives 01:02:05, zero or
	 * negative gives 00:00:00, and 100 h or more prints three hour digits.
	 */
	private String timeFormat(int millis) {
        String retStr = "";
        int h, m, s = 0;

        if (millis <= 0)
            return String.format("%02d:%02d:%02d", 0, 0, 0);

        int inSeconds = millis / 1000;

        h = inSeconds / 3600;
        m = (inSeconds % 3600) / 60;
        s = inSeconds % 60;

        if (h <= 0)
            retStr = (String.format("%02d:%02d:%02d", h = 0, m, s));
        else
            retStr = (String.format("%02d:%02d:%02d", h, m, s));

        return retStr;
     }
    /**
     * Whole hours, truncated; 5400000 ms gives 1.
     */
    private int getHour(int millis){
        int retStr=0;
        retStr=(millis/3600000);
        return retStr;
    }
    
    /**
     * Pads 0 to 9 to two digits, e.g. 7 gives 07; other values, negatives included, print
     * unchanged.
     */
    private String intToStrFormate(int i) {
        String string = "";
          if (i >= 0 && i <= 9)
          	string = "0" + i;
          else
          	string = "" + i;
          return string;
     }
    
    /**
     * Runs one step on the calling thread; the runnable then reposts itself on mHandler.
     */
    private void rStart() {
        if (runnable != null) {
            runnable.run();
        }
    }

      /**
       * Does nothing while mHandler is null, as after DPAD_CENTER.
       */
      private void reMove() {
          if (runnable != null && mHandler != null) {
                mHandler.removeCallbacks(runnable);
          }
    }

    /**
     * A new grey 30 px text paint is built for each label drawn.
     */
    private Paint setStyle(){
    	Paint myPaint = new Paint();
    	myPaint.setColor(Color.rgb(62, 62, 62));
        myPaint.setTextSize(30);
        return myPaint;
    }
      /**
       * Reads Util's screen metrics after Util.getScreenDensity(context), loads the bar drawables
       * and prescales the bars to the screen width less half the playing point; onDraw rescales
       * them again each frame.
       */
      public void init() {

        Util.getScreenDensity(context); 
          
        if(Util.ScreenDpi == 320 && (Util.ScreenSize[0]>1900 || Util.ScreenSize[1]>1900)){
    		pauseLeftTop = 50;
    	}
    	 
        SCREEN_SEEKBAR_LENGTH = Util.ScreenSize[0];
        Log.i(TAG, "seekBar init()===SCREEN_SEEKBAR_LENGTH:=" + SCREEN_SEEKBAR_LENGTH);
         
               
                 bdPlaying = (BitmapDrawable) context.getResources()
            .getDrawable(R.drawable.video_seekbar_position_point);
                 bdSeekbar_background = (BitmapDrawable) context
            .getResources().getDrawable(R.drawable.video_seekbar_bg);
                 bdSeekbar_Played = (BitmapDrawable) context.getResources()
            .getDrawable(R.drawable.video_seekbar);
                 bdSeekbar_Speed = (BitmapDrawable) context.getResources()
            .getDrawable(R.drawable.video_seekbar_speed);
                 bdSeekbar_Cur_Up = (BitmapDrawable) context.getResources()
            .getDrawable(R.drawable.video_seekbar_curson_point_up);
                 bdSeekbar_Cur_Down = (BitmapDrawable) context.getResources()
            .getDrawable(R.drawable.video_seekbar_curson_point_down);

                 imgPlaying = bdPlaying.getBitmap();
                 imgSeekbar_background = bdSeekbar_background.getBitmap();
                 imgSeekbar_background = Bitmap.createScaledBitmap(
            imgSeekbar_background, SCREEN_SEEKBAR_LENGTH
            - (bdPlaying.getIntrinsicWidth() / 2), 5, false);
                 imgSeekbar_Played = bdSeekbar_Played.getBitmap();
                 imgSeekbar_Played = Bitmap.createScaledBitmap(
            imgSeekbar_Played, SCREEN_SEEKBAR_LENGTH
            - (bdPlaying.getIntrinsicWidth() / 2), 5, false);
                 imgSeekbar_Speed = bdSeekbar_Speed.getBitmap();                                                     
                 imgSeekbar_Speed = Bitmap.createScaledBitmap(
        		 imgSeekbar_Speed, SCREEN_SEEKBAR_LENGTH
                 - (bdPlaying.getIntrinsicWidth() / 2), 5, false);
                 imgSeekbar_Cur_Up = bdSeekbar_Cur_Up.getBitmap();
                 imgSeekbar_Cur_Down = bdSeekbar_Cur_Down.getBitmap();
                 
            	
                 if(Util.ScreenDpi == 320 && (Util.ScreenSize[0]>1900 || Util.ScreenSize[1]>1900)){

                     Log.i(TAG, "&&&&&&&&&&&&&==width==" + imgSeekbar_Cur_Up.getWidth() + "=====height==" + imgSeekbar_Cur_Up.getHeight());
         		    imgSeekbar_Cur_Up = Bitmap.createScaledBitmap(
         	            imgSeekbar_Cur_Up, imgSeekbar_Cur_Up.getWidth()/2, imgSeekbar_Cur_Up.getHeight()/2,false);
         		    imgSeekbar_Cur_Down = Bitmap.createScaledBitmap(
         		 imgSeekbar_Cur_Down, imgSeekbar_Cur_Down.getWidth()/2, imgSeekbar_Cur_Down.getHeight()/2,false);
         	    }
                 
                 
                 // Measured from the drawables, so the halving above does not change these widths.
                 bdCurson_Up_Width = bdSeekbar_Cur_Up.getIntrinsicWidth() / 2;
                 playingWidth = bdPlaying.getIntrinsicWidth() / 2;

      }
    
    
    
    /**
     * Returns (index + 1) times 2, 5 or 10 for speed 1, 2 or 3, and 0 for any other speed; e.g.
     * index 1 at speed 2 gives 10.
     */
    public int getAcc(int index){
        int v=0;
        index++;
        switch (Math.abs(Xacceleration)) {
            case 1:{
                v=index*2;
            }
            break;
            
            case 2:{
                v=index*5;   	
            }
            break;
            
            case 3:{
                v=index*10;
            }
            break;
            
        }
    	return v;
    }
    /**
     * One key-cursor step. On confirm or zero speed it ends key mode unless a drag is active,
     * which keeps the pressed state. Otherwise it moves Kscale: below 300000 ms of totalTime by
     * 0.004 per speed unit, or 0.04 below 45000 ms; from 300000 ms by getAcc(hours) * 500 /
     * totalTime, e.g. 1 h at speed 2 gives 10 * 500 / 3600000, about 0.0014, i.e. 5 s per step.
     */
    public void update() {

        if (isEnSure || Xacceleration == 0) {
            if (!isTrack) {
                this.setPressed(false);
                this.isOnkey = false;
                postInvalidate();
            } else {
                this.setPressed(true);
                postInvalidate();
            }

        }else {
        	int index=getHour((int)totalTime);
        	
           if(totalTime<300000){
               float a=0.004f*Math.abs(Xacceleration);
               if(totalTime<45000){
                   Log.d(TAG,"totalTime < 30000, totalTime is " + totalTime);
                   a=0.04f*Math.abs(Xacceleration);
               }
              if(this.Xacceleration<0){
              this.Kscale-=a;

              }else{
              this.Kscale+=a;
              if(Xacceleration!=1){
                isOneFase=false;
                }
               } 
           }else{
        	   int acc=getAcc(index);
                   if (Xacceleration < 0) {
                       this.Kscale -= acc * 500.0f / (totalTime);
                   } else {
                       this.Kscale += acc * 500.0f / (totalTime);

                    if (Xacceleration != 1) {
                        isOneFase = false;
                     }
                   }
        	}
        	// The cursor stops at either end rather than wrapping.
        	if (Kscale < 0) {
        		Kscale = 0;
        	} else if (Kscale >= 1) {
        		Kscale = 1;
        	}
        	// Re-sends the playback position from scale, which redraws and gives the listener the
        	// new cursor time as its max argument.
        	float Progress = scale * this.getMax();
        	this.setProgress1(Progress);
        }
       }

    /**
     * Touch layout: trims the played bar to the cursor when the cursor is behind playback, draws
     * the label cursor and time at the left edge, right edge or over thumbPos1, then the down
     * cursor and playing point at thumbPos1, kept inside the screen.
     */
    public void pressDraw(Canvas canvas, int thumbPos1, int SCREEN_SEEKBAR_LENGTH, int lendth, int thumbPos, int posi) {
    	
    	// Math.max keeps the width at least 1 for createScaledBitmap.
    	if (thumbPos1 < thumbPos) {
            imgSeekbar_Played = Bitmap.createScaledBitmap(imgSeekbar_Played,
                    Math.max(thumbPos1, 1), 5, false);
        }
        canvas.drawBitmap(imgSeekbar_Played, 0, seekbarLeftTop, paint);

        // leftLocation
        if (lendth < 0) {
            canvas.drawBitmap(imgSeekbar_Cur_Up, 0, 0, paint);
            // At the left edge a cursor at or below 0 reads 00:00:00.
            if (Kscale <= 0) {
                canvas.drawText(timeFormat(0), 2, cursorTextTop,
                		setStyle());
            } else {
                  canvas.drawText(timeFormat(posi), 2, cursorTextTop,
                		setStyle());
            }
        }

        // maxLocation
        if ((bdCurson_Up_Width + thumbPos1) >= SCREEN_SEEKBAR_LENGTH) {

            // At the right edge the cursor is pulled in by its full width and back out by half the
            // down-cursor width.
            canvas.drawBitmap(imgSeekbar_Cur_Up, SCREEN_SEEKBAR_LENGTH
                    - bdSeekbar_Cur_Up.getIntrinsicWidth()
                    + (bdSeekbar_Cur_Down.getIntrinsicWidth() / 2), 0, paint);
            canvas.drawText(timeFormat(posi),
                    SCREEN_SEEKBAR_LENGTH - bdSeekbar_Cur_Up.getIntrinsicWidth() + 6,
                    cursorTextTop, setStyle());

        }

        // midLocation
        if (lendth >= 0 && (bdCurson_Up_Width + thumbPos1) < SCREEN_SEEKBAR_LENGTH) {

            canvas.drawBitmap(imgSeekbar_Cur_Up, thumbPos1
                    - bdCurson_Up_Width, 0, paint);
            canvas.drawText(timeFormat(posi), thumbPos1 - bdCurson_Up_Width
                    + 1, cursorTextTop, setStyle()); // x can not over
            // screen width

        }

        // PLAY
        if ((thumbPos1 - playingWidth) < 0) {

            canvas.drawBitmap(imgSeekbar_Cur_Down, 0, cursorDownTop, paint);
            canvas.drawBitmap(imgPlaying, -3, pauseLeftTop, paint);

        } else if (((playingWidth + thumbPos1) >= SCREEN_SEEKBAR_LENGTH)) {

            float x = SCREEN_SEEKBAR_LENGTH - bdPlaying.getIntrinsicWidth()+5;
            float y = SCREEN_SEEKBAR_LENGTH - bdPlaying.getIntrinsicWidth()+1;

            canvas.drawBitmap(imgSeekbar_Cur_Down, x, cursorDownTop, paint);
            canvas.drawBitmap(imgPlaying, y, pauseLeftTop, paint);

        } else {

            canvas.drawBitmap(imgSeekbar_Cur_Down, thumbPos1
                    - bdSeekbar_Cur_Down.getIntrinsicWidth() / 2,
                    cursorDownTop, paint);
            canvas.drawBitmap(imgPlaying, thumbPos1
                    - bdPlaying.getIntrinsicWidth() / 2, pauseLeftTop,
                    paint);
        }
    }


    
    /**
     * Left-edge key label. The first frame shows posi; later frames show posi only once
     * historyPosition reaches ja seconds, resetting it, and otherwise the held accordposition, so
     * the time changes in steps of ja; e.g. ja 60 with 5 s per step changes it every 12 steps. A
     * cursor at 0 reads 00:00:00.
     */
    public void lessDraw(Canvas canvas, boolean isonkeyfirst, int posi, int ja) {
        canvas.drawBitmap(imgSeekbar_Cur_Up, 0, 0, paint);
        if (isonkeyfirst) {
            canvas.drawText(timeFormat(posi), 4,
                    cursorTextTop, setStyle());
        } else {
            if (Kscale <= 0) {
                canvas.drawText(
                        timeFormat(0), 4,
                        cursorTextTop, setStyle());

            } else if (historyPosition / ja > 0) {
                historyPosition = 0;
                accordposition = posi;
                canvas.drawText(timeFormat(posi), 3,
                        cursorTextTop, setStyle());

            } else {
                
           		setAccordPosition(posi);
                canvas.drawText(timeFormat(accordposition), 4,
                            cursorTextTop,
                            setStyle());
            }
        }
    }


    
    /**
     * Right-edge counterpart of lessDraw with the same stepping rule but no zero check.
     */
    public void maxDraw(Canvas canvas, int SCREEN_SEEKBAR_LENGTH, int posi, boolean isonkeyfirst, int ja) {
        canvas.drawBitmap(
                imgSeekbar_Cur_Up,
                SCREEN_SEEKBAR_LENGTH
                        - bdSeekbar_Cur_Up.getIntrinsicWidth()
                        + (bdSeekbar_Cur_Down.getIntrinsicWidth() / 2), 0,
                paint);
        if (isonkeyfirst) {

            canvas.drawText(
                    timeFormat(posi),
                    (SCREEN_SEEKBAR_LENGTH - bdSeekbar_Cur_Up
                            .getIntrinsicWidth() + 8), cursorTextTop,
                    setStyle());
        } else {
            if ((historyPosition / ja) > 0) {
                historyPosition = 0;
                accordposition = posi;
                canvas.drawText(timeFormat(posi),
                        (SCREEN_SEEKBAR_LENGTH - bdSeekbar_Cur_Up
                                .getIntrinsicWidth() + 8),
                        cursorTextTop, setStyle());

            } else {
                float tmp = (SCREEN_SEEKBAR_LENGTH
                        - bdSeekbar_Cur_Up.getIntrinsicWidth() + 8);
                setAccordPosition(posi);
                canvas.drawText(
                        timeFormat(accordposition), tmp,
                        		cursorTextTop,
                                setStyle());
            }
        }
    }

    /**
     * Takes posi when the held time is 0, when posi equals getMax() so the end shows at once, or
     * on the first call after setReAccelerate; otherwise the held time stays.
     */
    public void setAccordPosition(int posi) {
        if (accordposition == 0) {
            accordposition = posi;
        }
        if (posi == getMax()) {
            accordposition = posi;
        }
        if (isFirst) {
            isFirst = false;
            accordposition = posi;
        }
    }

    
    /**
     * Label centred over the cursor, with the same stepping rule as lessDraw.
     */
    public void midDraw(Canvas canvas, int thumbPos1, int posi, boolean isonkeyfirst, int ja) {
    	canvas.drawBitmap(imgSeekbar_Cur_Up, thumbPos1
            - bdSeekbar_Cur_Up.getIntrinsicWidth() / 2, 0, paint);
        if (isonkeyfirst) {
            canvas.drawText(timeFormat(posi), thumbPos1
                    - bdSeekbar_Cur_Up.getIntrinsicWidth() / 2 + 3,
                    cursorTextTop, setStyle());
        } else {
            if (historyPosition / ja > 0) {
                historyPosition = 0;
                accordposition = posi;
	                canvas.drawText(timeFormat(posi), thumbPos1
	                        - bdSeekbar_Cur_Up.getIntrinsicWidth() / 2 + 3,
	                        cursorTextTop, setStyle());

            } else {
                setAccordPosition(posi);
                float tmp = (thumbPos1 - bdSeekbar_Cur_Up
                        .getIntrinsicWidth() / 2 + 3);
                canvas.drawText(timeFormat(accordposition),
                                     tmp,
                                    cursorTextTop,
                                   setStyle());
            }
        }
    }

    /**
     * Places the down cursor and playing point at the key cursor: pinned at x 0 and -3 when nearer
     * than half the point width to the left edge, pinned near the right end when that near the
     * end, else centred on thumbPos1.
     */
    public void myDraw(Canvas canvas, int thumbPos1, int SCREEN_SEEKBAR_LENGTH) {
    	
    	 if ((thumbPos1 - playingWidth) < 0) {
 
             canvas.drawBitmap(imgSeekbar_Cur_Down, 0, cursorDownTop, paint);
             canvas.drawBitmap(imgPlaying, -3, pauseLeftTop, paint);

         } else if (((playingWidth + thumbPos1) >= SCREEN_SEEKBAR_LENGTH)) {

             float x = SCREEN_SEEKBAR_LENGTH - bdPlaying.getIntrinsicWidth()+5;
             float y = SCREEN_SEEKBAR_LENGTH - bdPlaying.getIntrinsicWidth()+1;
             canvas.drawBitmap(imgSeekbar_Cur_Down, x, cursorDownTop, paint);
             canvas.drawBitmap(imgPlaying, y, pauseLeftTop, paint);

         } else {
             canvas.drawBitmap(imgSeekbar_Cur_Down, thumbPos1
                     - bdSeekbar_Cur_Down.getIntrinsicWidth() / 2,
                     cursorDownTop, paint);
             canvas.drawBitmap(imgPlaying, thumbPos1 - playingWidth, pauseLeftTop,
                     paint);
         }
    }
    
    /**
     * Playback layout: the played bar to thumbPos and the playing point centred on it, clamped to
     * 0 on the left and to the length less its width on the right.
     */
    public void playDraw(Canvas canvas, int thumbPos, int SCREEN_SEEKBAR_LENGTH) {
    	
        canvas.drawBitmap(imgSeekbar_Played, 0, seekbarLeftTop, paint);

        float x = thumbPos - playingWidth;
        if (x < 0) {
            canvas.drawBitmap(imgPlaying, 0, pauseLeftTop, paint);

        } else if ((thumbPos + playingWidth) >= (SCREEN_SEEKBAR_LENGTH)) {
            canvas.drawBitmap(imgPlaying, SCREEN_SEEKBAR_LENGTH
                    - bdPlaying.getIntrinsicWidth(), pauseLeftTop,
                    paint);

        } else {
            canvas.drawBitmap(imgPlaying, x, pauseLeftTop, paint);
        }
        isUp = false;
    	
    }

    
    /**
     * The first call after a reset starts counting from posi and keeps the first-frame flag; later
     * calls add the seconds moved since the previous frame in the speed's direction and clear it,
     * e.g. 600 s then 605 s at positive speed adds 5.
     */
    public boolean hisTotalPos(int posi, boolean isonkeyfirst) {
    	if (historyPosition == -1) {
            historyPosition = 0;
            pus = posi / 1000;
        } else {
        	isonkeyfirst = false;
        	if(Xacceleration>0)
        		historyPosition = historyPosition + (posi / 1000) - pus;
        	else
        		historyPosition = historyPosition - (posi / 1000) + pus;
        	pus = posi / 1000;
        }
    	return isonkeyfirst;
    }
    
    /**
     * Buckets a duration in ms: under 5 min 1, under 20 min 2, under 1 h 3, under 2 h 4, under 3 h
     * 5, else 6.
     */
    public int partTime(int maxL) {
          if(maxL<300000){
               return 1;
          }else if(maxL<1200000){
               return 2;
          }else if(maxL<3600000){
               return 3;
          }else if(maxL<7200000){
               return 4;
          }else if(maxL<10800000){
               return 5;
          }else {
               return 6;
          }       
    }

    /**
     * Maps a bucket to label step seconds: 1, 5, 15, then 30 for buckets 4 to 6; any other value
     * gives 1.
     */
    public int refurbishTime(int part) {
           int jumpTime=1;
           switch(part){
           case 1:{
                 jumpTime=1;
                 break;
           }
           case 2:{
                 jumpTime=5;
                 break;
           }
           case 3:{
                 jumpTime=15;
                 break;
           }
           case 4:{
                 jumpTime=30;
                 break;
           }
           case 5:{
                 jumpTime=30;
                 break;
           }
           case 6:{
                 jumpTime=30;
                 break;
           }
     }
    return jumpTime;
	}
    
    /**
     * Restarts the label stepping, so the next key frame shows the cursor time at once and reseeds
     * the held time.
     */
    public void setReAccelerate() {
        historyPosition = -1;
        isFirst = true;
    }
	
}
