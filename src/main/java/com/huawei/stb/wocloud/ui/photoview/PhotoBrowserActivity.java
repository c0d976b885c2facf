/*
 * Runs a full-screen photo browser: a thumbnail gallery strip drives an image switcher that shows
 * the selected item at up to 1280x720. The media list and the start index come from the
 * PlayStateInfo singleton. Selecting a gallery item updates the owner and date labels and shows
 * the cached 190x190 thumbnail first. It then starts a download thread; its bitmap is posted back
 * to the main thread after 100 ms and applied only if its position still equals mCurPosition.
 * D-pad up and down rotate the shown image in 90 degree steps, and a click on a media-type-16 item
 * opens the internal video player.
 */
package com.huawei.stb.wocloud.ui.photoview;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.imageplayer.DLNAImageSwitcher;
import com.huawei.iptv.stb.dlna.imageplayer.player.image.UriTexture;
import com.huawei.iptv.stb.dlna.imageplayer.player.image.Utils;
import com.huawei.iptv.stb.dlna.manager.common.PlayStateInfo;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.DateUtil;
import com.huawei.iptv.stb.dlna.util.StringUtils;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.data.datamgr.CloudData;
import com.huawei.stb.wocloud.download.SyncImageLoader;
import com.huawei.stb.wocloud.ui.InternalVideoPlayerActivity;
import com.huawei.stb.wocloud.util.BitmapDownLoad;
import com.huawei.stb.wocloud.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoBrowserActivity extends BaseActivity implements
        ViewSwitcher.ViewFactory, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    private static final String TAG = "PhotoBrowserActivity";
    /**
     * Display settings for the gallery thumbnails: stub, empty and error drawables, memory
     * caching, EXIF orientation and RGB_565 bitmaps, built at the end of onCreate.
     */
    DisplayImageOptions options;
	private DLNAImageSwitcher mImageSwitcher;
	private MyGallery mPhotoGallery;
	/**
	 * Items behind the gallery; read from PlayStateInfo in initDatas and replaced wholesale by
	 * mData.setData when a non-empty list arrives.
	 */
	private List<MediaFileInfo> mPhotoList;
	private PhotoGalleryAdapter mGalleryAdapter;
	/**
	 * The ImageView the switcher currently shows; refreshed from getCurrentView before each
	 * display, and the target of rotation, bitmap delivery and release in onDestroy.
	 */
	private ImageView mCurImage;
	protected static final int DEVICES_DOWN_FLAG = 0x0012;
	/**
	 * Built in onCreate on that thread's looper; handles what 0 (display a MediaFileInfo) and what
	 * 222 (rebuild the views).
	 */
	private Handler mMainHander;
	private int mCurrentPlayIndex;
	private RelativeLayout image_info_rl;
	private TextView mMediaOwner;
	private ProgressBar head_progressbar;
	private TextView mMediaCreateTime, mfailtext;
	/**
	 * Gallery position of the item being shown; bitmap callbacks carry their own position and are
	 * applied only when it equals this value, so a late result for an earlier selection is
	 * dropped.
	 */
	public int mCurPosition;
	private RelativeLayout mLoadingLayout, mFailLoadingLayout;
	private SyncImageLoader syncImageLoader;
	private ImageView mLoadingImag, mLoadingAni;
	/**
	 * Set true on resume and on every selection, and set false once setImageBitmap delivers a
	 * bitmap.
	 */
	public boolean isLoadownBigmap = true;
	/**
	 * True until the first onItemSelected, so the first selection always takes the zoom branch
	 * even if the gallery reports a touch-down.
	 */
	private boolean isFistOnSelector = true;
	private int mDeviceIdHashCode = -1;
	/**
	 * Rotation in degrees applied by the D-pad keys, a multiple of 90 between -360 and 360; reset
	 * to 0 whenever a new bitmap is delivered. Being static, it is shared by every instance of
	 * this activity.
	 */
	private static int rotalRight = 0;
	private final int MAX_THREADS = 6;
	/**
	 * Pool of six workers; onItemSelected shuts it down and sets it to null, buiderImageBig
	 * recreates it, and createFromUri submits its network downloads to it.
	 */
	ExecutorService mThreadExecutor = Executors.newFixedThreadPool(MAX_THREADS);
	/**
	 * Created during field initialisation on the thread that builds the activity; setImageBitmap
	 * posts delivered bitmaps through it so views are touched on that thread.
	 */
	Handler mHandler = new Handler();
	private RelativeLayout layout_no_data;

	public static final String MEDIAPLAYERINDEX_URL = "content://com.huawei.mediaIndex";
	private String mCachePath;
	private View layout_play_video_tip, preview;

	/**
	 * For a non-null item: hides the failure layout, shows the loading layout with the album-art
	 * file decoded as placeholder and a spinning linear animation, tags the current image with the
	 * item and makes the switcher visible. For null it hides the switcher and loading layout and
	 * shows the failure layout. It needs mCurImage to be non-null, which the what-0 handler branch
	 * checks before calling.
	 */
	private void displayImage(MediaFileInfo mediaInfo) {
		if (mediaInfo != null) {
			Animation circle_anim = AnimationUtils.loadAnimation(this,
					R.anim.qr_search_rotote);
			LinearInterpolator interpolator = new LinearInterpolator();
			circle_anim.setInterpolator(interpolator);
			Log.d(TAG, "setThumbDisplay is true!6");
			mFailLoadingLayout.setVisibility(View.GONE);
			mLoadingLayout.setVisibility(View.VISIBLE);
			mLoadingImag.setImageBitmap(BitmapFactory.decodeFile(mediaInfo
					.getAlbumartUri()));
			mLoadingAni.startAnimation(circle_anim);
			mCurImage.setTag(mediaInfo);
		}
		if (mediaInfo != null) {
			Log.d(TAG, "setThumbDisplay is true!7");
			mImageSwitcher.setVisibility(View.VISIBLE);
			mFailLoadingLayout.setVisibility(View.GONE);
		} else {
			Log.d(TAG, "setThumbDisplay is true!9");
			mImageSwitcher.setVisibility(View.GONE);
			mFailLoadingLayout.setVisibility(View.VISIBLE);
			mLoadingLayout.setVisibility(View.GONE);
		}
	}

    /**
     * Main-thread handler: what 0 expects a MediaFileInfo in obj and displays it on the switcher's
     * current view; what 222 is sent by mData after a new list was stored and rebuilds the gallery
     * over it.
     */
    private class mHander extends Handler {

        public mHander(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    MediaFileInfo media = (MediaFileInfo) msg.obj;
                    mCurImage = (ImageView) mImageSwitcher.getCurrentView();
                    if (media != null && mCurImage != null) {
                        displayImage(media);
                    }
                    break;
                case 222:
                    initViews();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The switcher is looked up and given this activity as factory before initDatas, because
        // initViews sets its in and out animations and later selections read its current view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_brows);
        head_progressbar = (ProgressBar) findViewById(R.id.head_progressbar);
        layout_play_video_tip = findViewById(R.id.layout_play_video_tip);
        layout_no_data = (RelativeLayout) findViewById(R.id.layout_no_data);
        mCachePath = getCacheDir().getAbsolutePath();
        syncImageLoader = SyncImageLoader
                .getInstance(PhotoBrowserActivity.this);
        syncImageLoader.restore();
        mImageSwitcher = (DLNAImageSwitcher) findViewById(R.id.photo_switcher);
        // Points UriTexture's on-disk cache at the app cache directory, which createFromUri later
        // reads through createFromCache.
        UriTexture.setCacheDir(mCachePath);
        Log.d(TAG, "onClick============================");
        // Called in onCreate, so this is the main looper; messages sent to mMainHander from any
        // thread are handled there.
        Looper mainLooper = Looper.myLooper();
        mMainHander = new mHander(mainLooper);
        mImageSwitcher.setFactory(this);

        initDatas();

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    }

	/**
	 * Both branches read the same list and start index from PlayStateInfo and build the views; the
	 * TimeDir bundle only adds the header progress bar, which mData hides once a non-empty list
	 * arrives.
	 */
	private void initDatas() {
		Bundle extrasBundle = getIntent().getBundleExtra("TimeDir");
		if (extrasBundle != null) {
			Log.d(TAG, "ViewPager of  is Bundle is not null");
			head_progressbar.setVisibility(View.VISIBLE);
			Log.i(TAG, "request getShareGroupListByOwnerId()....");
			PlayStateInfo playStateInfo = PlayStateInfo.getInstance();
			mPhotoList = playStateInfo.getMediaList();
			index = playStateInfo.getCurrentIndex();
			Log.i(TAG, "request getShareGroupListByOwnerId()....");
			initViews();
		} else {
			PlayStateInfo playStateInfo = PlayStateInfo.getInstance();
			mPhotoList = playStateInfo.getMediaList();
			index = playStateInfo.getCurrentIndex();
			initViews();
		}
	}

	public SyncImageLoader getLoadImage() {
		return this.syncImageLoader;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        // Resumes the shared loader before the superclass call and re-arms the big-image flag
        // cleared by the last delivery.
        syncImageLoader.onResume();
        isLoadownBigmap = true;
        super.onResume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        syncImageLoader.onPause();
        super.onPause();
    }

	/**
	 * Start position taken from PlayStateInfo; initViews preselects it in the gallery.
	 */
	private int index;

	/**
	 * Can run twice: from initDatas, and again on message 222 after mData stored a new list. Each
	 * run builds a fresh adapter over the current mPhotoList and reselects index with a 500 ms
	 * gallery animation.
	 */
	private void initViews() {
		image_info_rl = (RelativeLayout) findViewById(R.id.image_info_rl);
		mMediaCreateTime = (TextView) findViewById(R.id.mediaCreateTime);
		mMediaOwner = (TextView) findViewById(R.id.mediaOwner);
		mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		mPhotoGallery = (MyGallery) findViewById(R.id.photo_gallery);
		mGalleryAdapter = new PhotoGalleryAdapter(this, mPhotoList,
				mPhotoGallery, options);
		mPhotoGallery.setAdapter(mGalleryAdapter);
		mPhotoGallery.setSelection(index);
		mPhotoGallery.setAnimationDuration(500);
		mPhotoGallery.setOnItemSelectedListener(this);
		mPhotoGallery.setOnItemClickListener(this);
		mFailLoadingLayout = (RelativeLayout) findViewById(R.id.failLoading);
		mfailtext = (TextView) findViewById(R.id.failtext);
		mfailtext.getPaint().setFakeBoldText(true);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// A rotated image is turned back to 0 degrees before the selection changes, so the
		// previous picture is not left rotated; rotalRight itself is reset only when the next
		// bitmap is delivered.
		if ((rotalRight < 0 || rotalRight > 0) && mCurImage != null) {
			UriTexture.parseRotate(0, mCurImage, mCurImage.getWidth(),
					mCurImage.getHeight());
		}
		isLoadownBigmap = true;
		// Shutting the pool down interrupts its running workers and drops queued ones; setting it
		// to null makes buiderImageBig build a new pool for this selection.
		if (mThreadExecutor != null) {
			mThreadExecutor.shutdownNow();
			mThreadExecutor = null;
		}

		// When the gallery reports a touch-down on any selection after the first, the zoom step is
		// skipped. The flag is cleared on both paths, so only the very first call is forced into
		// the zoom branch.
		if (mPhotoGallery.getIsTouchDown() && !isFistOnSelector) {
			isFistOnSelector = false;
			Log.d(TAG, "onItemSelected is Down fast!==true");

		} else {
			isFistOnSelector = false;
			Log.d(TAG, "onItemSelected is Down fast!==false");

			// Clears the touch flag so the next selection zooms unless another touch sets it
			// again.
			mPhotoGallery.setIsTouchDown(false);
			// The previously zoomed child shrinks back to 1.0 and the new one grows to 1.2, both
			// over 50 ms; preview remembers the zoomed view for the next selection.
			if (preview != null) {
				ViewPropertyAnimator vp = preview.animate();
				vp.setDuration(50);
				vp.scaleX(1.0f);
				vp.scaleY(1.0f);
				vp.start();
			}
			ViewPropertyAnimator vp = view.animate();
			vp.setDuration(50);
			vp.scaleX(1.2f);
			vp.scaleY(1.2f);
			vp.start();

			preview = view;
		}

		// The bound check reads mCurPosition before it is set to position. The new position is
		// then recorded so bitmap callbacks can be matched, the labels show the item's folder id
		// and formatted date, and the big image is requested.
		if (mPhotoList != null && mCurPosition < mPhotoList.size()) {
			mCurPosition = position;
			MediaFileInfo curSharePhoto = mPhotoList
					.get(mCurPosition);
			mMediaOwner.setText(curSharePhoto.getFolderId());
			mMediaCreateTime.setText(Util.dateFormat(curSharePhoto
					.getDateAdded()));
			Log.i(TAG, "onItemSelected......mMediaOwner==="
					+ curSharePhoto.getFolderId() + "=====mMediaCreateTime=="
					+ curSharePhoto.getDateAdded() + "====createTime after parse==="
					+ Util.dateFormat(curSharePhoto.getDateAdded()));
			buiderImageBig(position, curSharePhoto, ibitmapCallback);

		}
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // A click on a shared video starts the internal video player
        CloudData cloudData = new CloudData();
        // The device id is read for the active account with the key "1007"; if there is none, the
        // click does nothing further.
        String mMysqlDeviceid = DataBaseUtil.queryActiveAccount(this, "1007");
        if (mMysqlDeviceid == null) {
            Log.d(TAG, "device id = null");
        } else {
            cloudData.setDeviceId(mMysqlDeviceid);

            int mediaId;
            mediaId = -1;
            int mediaType = -1;
            // Media type and id are read at the clicked position; both stay -1 when the list is
            // missing, and then no branch starts an activity.
            if (mPhotoList != null && mCurPosition < mPhotoList.size()) {
                mediaType = mPhotoList.get(position).getMediaType();
                mediaId = mPhotoList.get(position).getId();
                Log.i(TAG, "onItemClick() current video id ==" + mediaId
                        + "====current mediaType==" + mediaType);
            }
            // For type 16, the share-video records for this id are fetched, each compressed into a
            // Bundle and handed statically to InternalVideoPlayerActivity with start index 0,
            // while the intent carries the gallery position as CURRENT_INDEX. An empty or null
            // result leaves the click without effect.
            if (mediaType == 16) {
                Log.d(TAG, "mediaType == SHARE_VIDEO......");
                List<MediaFileInfo> shareVideoInfo = cloudData.getShareVideoDataById(this, null, 3, mediaId);
                if (shareVideoInfo != null && shareVideoInfo.size() != 0) {
                    Log.i(TAG, "onItemClick() shareVideoInfo.size() ==" + shareVideoInfo.size());
                    ArrayList<Bundle> list = new ArrayList<Bundle>();
                    for (int i = 0; i < shareVideoInfo.size(); i++) {
                        Bundle bundle = shareVideoInfo.get(i).compress();
                        list.add(bundle);
                    }
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), InternalVideoPlayerActivity.class);
                    intent.putExtra("CURRENT_INDEX", position);
                    InternalVideoPlayerActivity.setMediaList(list, 0, "");
                    intent.putExtra("IS_INTERNAL_PLAYER", true);
                    startActivity(intent);
                    Log.d(TAG, "onItemClick()....startActivity(InternalVideoPlayerActivity)...to start share video.....");
                    return;
                }
            } else {
                Log.d(TAG, "mediaType != SHARE_VIDEO......");
            }
        }
    }

	/**
	 * Routes every delivered bitmap to setThumbBitmap, swapping the argument order from (position,
	 * bitmap) to (bitmap, position).
	 */
	IBitmapFrom ibitmapCallback = new IBitmapFrom() {

		@Override
		public void setBitmap(int position, Bitmap bitmap) {
			PhotoBrowserActivity.this.setThumbBitmap(bitmap, position);
		}
	};

	/**
	 * Receives a fresh media list. A non-empty list replaces mPhotoList and hides the empty and
	 * progress views directly on the caller's thread, while the view rebuild is posted to the main
	 * handler as message 222. An empty list is only logged and the current list is kept.
	 */
	public IInterfaceData mData = new IInterfaceData() {

		@Override
		public void setData(List<MediaFileInfo> mList) {
			if (mList.size() > 0) {
				Log.d(TAG, "ViewPager of IInterfaceData != null size==" + mList.size());
				layout_no_data.setVisibility(View.GONE);
				head_progressbar.setVisibility(View.GONE);
				mPhotoList = mList;
				Log.i(TAG, "CallBack IInterfaceData  ....mPhotoList="
						+ mPhotoList.toArray().toString());
				Message message = Message.obtain();
				message.what = 222;
				mMainHander.sendMessage(message);
			} else {
				Log.e(TAG, "mList.size() == 0 !............");
			}
		}
	};

	/**
	 * Fades the view's alpha to 1 with an accelerating curve and sets the bitmap only when that
	 * animation ends. It then runs a 10 ms alpha pass with the listener removed, because a
	 * ViewPropertyAnimator keeps its listener for later animations on the same view and would
	 * otherwise set this bitmap again.
	 */
	private void applyAnimation(final ImageView iv, final Bitmap bitmap) {
		Log.d(TAG, "applyAnimation==" + iv + "-----bitmap==" + bitmap);
		ViewPropertyAnimator vpa = iv.animate();
		vpa.alpha(1);
		vpa.setInterpolator(new AccelerateInterpolator());
		vpa.setListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				Log.d(TAG, "onAnimationEnd bitmap==" + String.valueOf(bitmap));
				iv.setImageBitmap(bitmap);
				ViewPropertyAnimator vpa = iv.animate();
				vpa.alpha(1);
				vpa.setInterpolator(new DecelerateInterpolator());
				vpa.setDuration(10);
				vpa.setListener(null);
				vpa.start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		vpa.start();

	}

	/**
	 * Final step for downloaded bitmaps: takes the switcher's current view, animates its scale
	 * back to 1.0 and applies the bitmap only when position equals mCurPosition. Example: the user
	 * moves from item 3 to item 4 while item 3 is still loading; the callback for 3 arrives with
	 * mCurPosition 4 and is ignored.
	 */
	public void setThumbBitmap(Bitmap bitmap, int position) {

		mCurImage = (ImageView) mImageSwitcher.getCurrentView();
		if (mCurImage == null) {
			Log.d(TAG, "setThumbBitmap mCurImage == null!!");
			return;
		}

		ViewPropertyAnimator vpa = mCurImage.animate();
		vpa.scaleX(1.0f);
		vpa.scaleY(1.0f);
		vpa.start();

		Log.d(TAG, "setThumb   ==>Bitmap is true!" + bitmap);
		Log.d(TAG, "setThumbBitmap is mCurPosition is=:" + mCurPosition
				+ ",position:" + position);
		if (mCurImage != null && mCurPosition == position) {
			Log.d(TAG, "createFromUri 16  is SetBitmap!");
			applyAnimation(mCurImage, bitmap);
		}
	}

    /**
     * Same position check as setThumbBitmap, used for the cached 190x190 thumbnail shown before
     * the big image. A cache miss passes null, which leaves the view empty until the download
     * arrives.
     */
    public void setThumbDisplay(Bitmap bitmap, int position) {
        mCurImage = (ImageView) mImageSwitcher.getCurrentView();
        if (mCurImage != null) {
            ViewPropertyAnimator vpa = mCurImage.animate();
            vpa.scaleX(1.0f);
            vpa.scaleY(1.0f);
            vpa.start();
            Log.d(TAG, "Gallery is Photo  DownLoad Big BitMap Before setThumbDisplay" + bitmap);
            if (mCurImage != null && mCurPosition == position) {
                Log.d(TAG, "createFromUri 16  is SetDispaly !");
                applyAnimation(mCurImage, bitmap);
            }
        }
    }

	/**
	 * Callback that receives a decoded bitmap together with the gallery position it was requested
	 * for.
	 */
	public interface IBitmapFrom {
		public void setBitmap(int position, Bitmap bitmap);
	}

	/**
	 * Callback that supplies a new media list to the browser.
	 */
	public interface IInterfaceData {
		public void setData(List<MediaFileInfo> list);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		i.setLayoutParams(params);
		return i;
	}

	// releases the drawable of the current image view when destroyed
	@Override
	protected void onDestroy() {
		super.onDestroy();

		releaseImageView(mCurImage);
	}

	/**
	 * Detaching the drawable's callback stops the drawable from keeping a reference to the view;
	 * the image and background are then cleared. A null view is ignored.
	 */
	private void releaseImageView(ImageView mImageView) {
		if (mImageView != null) {
			Log.d(TAG, "releaseImageView in !");
			Drawable drawable = mImageView.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
			mImageView.setImageDrawable(null);
			mImageView.setBackgroundDrawable(null);
		}
	}

	/**
	 * Stays -1 until setDeviceIdHashCode is called.
	 */
	public int getDeviceIdHashCode() {
		return mDeviceIdHashCode;
	}

    public void setDeviceIdHashCode(int devId) {
        this.mDeviceIdHashCode = devId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // Reads the play-state index into mCurrentPlayIndex, which is only logged, before the
        // default back handling closes the activity.
        PlayStateInfo playStateInfo = PlayStateInfo.getInstance();
        mCurrentPlayIndex = playStateInfo.getCurrentIndex();
        Log.d(TAG, "onBackPressed-->playStateInfo:" + playStateInfo);
        Log.d(TAG, "onBackPressed-->mCurrentPlayIndex--->" + mCurrentPlayIndex);
        super.onBackPressed();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG,
				"onKeyDown().....is not from friend share.....");
		// Key handling only rotates when an image view exists; the key is always passed on to the
		// superclass afterwards, so back and other default keys still work.
		if (mCurImage != null) {
			BitmapDrawable bmpDraw = (BitmapDrawable) mCurImage.getDrawable();
			// Sizes come from the shown bitmap, or from the view when the drawable holds no
			// bitmap, and stay 0 when there is no drawable.
			int BitmapW = 0;
			int BitmapH = 0;
			if (bmpDraw != null) {
				Bitmap mBitmap = bmpDraw.getBitmap();
				if (mBitmap != null) {
					BitmapW = mBitmap.getWidth();
					BitmapH = mBitmap.getHeight();
				} else {
					BitmapW = mCurImage.getWidth();
					BitmapH = mCurImage.getHeight();
				}
			}

			switch (keyCode) {
			// Up rotates counter-clockwise: 0, -90, -180, -270, -360, and from -360 it wraps to
			// -90. Because rotalRight is always a multiple of 90, rotalRight % 2 is 0, so the
			// bitmap size is passed to parseRotate.
			case KeyEvent.KEYCODE_DPAD_UP:
				if (rotalRight > -360) {
					rotalRight -= 90;
				} else {
					rotalRight = -90;
				}
				Log.d(TAG, "PhotoBrower is rotalLeft ==" + rotalRight);
				if (mCurImage != null) {
					UriTexture.parseRotate(rotalRight, mCurImage, (rotalRight % 2 != 0 ? mCurImage
							.getWidth() : BitmapW),
							(rotalRight % 2 != 0 ? mCurImage.getHeight() : BitmapH));
				}
				break;
			// Down mirrors up: 0, 90, 180, 270, 360, and from 360 it wraps to 90, with the same
			// bitmap-size choice.
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (mCurImage != null) {
					if (rotalRight < 360) {
						rotalRight += 90;
					} else {
						rotalRight = 90;
					}
				}
				Log.d(TAG, "PhotoBrower is rotalright ==" + rotalRight);
				UriTexture.parseRotate(rotalRight, mCurImage, (rotalRight % 2 != 0 ? mCurImage
						.getWidth() : BitmapW),
						(rotalRight % 2 != 0 ? mCurImage.getHeight() : BitmapH));
				break;
			// Left and right are only logged here; the gallery's own key handling moves the
			// selection.
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				Log.d(TAG, "PhotoBrower is Move Left || Right ==!");
				break;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Requests the big image for one gallery item within 1280x720. A null item returns at once.
	 */
	public void buiderImageBig(int position, final MediaFileInfo mediaInfo,
			IBitmapFrom ibitmapCallback) {	
                final String uri;
                final int devType, fileSize, bmpMaxW, bmpMaxH;
                final int mediaType;
	        if (mediaInfo == null) {
	            return;
	        } else {
	            uri = mediaInfo.getData();
	            bmpMaxW = 1280;
	            bmpMaxH = 720;
                devType = mediaInfo.getDeviceType();
                fileSize = 0;
                mediaType = mediaInfo.getMediaType();
	            
	            Log.d(TAG, "buiderImageBig 大图下载==》" + position + ",");			
		}
		try {
                // This path recreates the worker pool if onItemSelected has cleared it, then
                // switches the video-tip overlay and starts a download thread.
                if (isNoCache) {
                    if (mThreadExecutor == null) {
                        mThreadExecutor = Executors
                                .newFixedThreadPool(MAX_THREADS);
                        Log.d(TAG, "mThreadExecutor ===:" + mThreadExecutor);
                        
                    }
                    
                    Log.i(TAG, "buiderImageBig()===== current display mediaType==" + mediaType);
                    // Type 16 (shared video) shows the play-video tip over the default picture.
                    // Other types hide it and show at once the thumbnail the shared loader cached
                    // under the album-art URI plus "&thumbnail=190x190".
                    if (mediaType == 16) {
                        Log.i(TAG, "buiderImageBig()===== current display default video bitmap.....");
                        layout_play_video_tip.setVisibility(View.VISIBLE);
                    } else {
                        Log.i(TAG, "buiderImageBig()===== current display share image.....");
                        layout_play_video_tip.setVisibility(View.GONE);
                        // scaleview first
                        setThumbDisplay(syncImageLoader.mLruCache.get(mediaInfo.getAlbumartUri() + "&thumbnail=190x190"),position);
                    }
                    // Each earlier download thread is interrupted and removed before a new one
                    // starts. A thread that still completes is filtered out by the position check
                    // in setThumbBitmap.
                    if (taskList.size() > 0) {
                        for (int i = 0; i < taskList.size(); i++) {
                            task = taskList.get(i);
                            task.interrupt();
                            taskList.remove(i);
                        }
                         task = new DownLoadTask(PhotoBrowserActivity.this, mediaInfo.getData(), position,1280,720,mediaInfo.getDeviceType(), ibitmapCallback);
                         task.start();
                         taskList.add(task);
                    } else {
                        task = new DownLoadTask(PhotoBrowserActivity.this, mediaInfo.getData(), position,1280,720,mediaInfo.getDeviceType(), ibitmapCallback);
                        taskList.add(task);
                        task.start();
                    }                        
                    
                                        
                } else {
                    createFromUri(position, uri, bmpMaxW, bmpMaxH, 0,
                            devType, fileSize, mediaInfo.getDisplayName(), ibitmapCallback);
                }
            
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Starts true and nothing in this class changes it, so buiderImageBig takes the
     * download-thread path and createFromUri is reached only when it is false.
     */
    private boolean isNoCache = true;
    /**
     * The most recently started download thread.
     */
    private DownLoadTask task=null;
    /**
     * Download threads started by buiderImageBig; earlier ones are interrupted and removed before
     * each new one.
     */
    private ArrayList<DownLoadTask> taskList=new ArrayList<DownLoadTask>();
    /**
     * Thread that downloads one image at a bounded resolution and passes it to setImageBitmap,
     * which posts the result to the main thread. Both branches of run make the same
     * createBitmapFromNet call with the same arguments and differ only in log text. A null
     * reference, or one whose bitmap is already cleared, delivers nothing.
     */
    class DownLoadTask extends Thread{
        
        
        private String uri=null;
        private IBitmapFrom setImage;
        private int maxResolutionX,maxResolutionY,devType,position;
        private Context mContext;

        public DownLoadTask(Context mContext,String uri,int position,int maxResolutionX,int maxResolutionY,int devType,IBitmapFrom setImage){
            this.uri=uri;
            this.setImage=setImage;
            this.maxResolutionX=maxResolutionX;
            this.maxResolutionY=maxResolutionY;
            this.devType=devType;
            this.position=position;
            this.mContext=mContext;
        }
        @Override
        public void run() {
            Log.d(TAG, "mThreadExecutor ===:=DownLoadTask");

            if (devType == 22 && (StringUtils.isNetworkURI(uri) || uri.startsWith("/Photoshare"))) {
                Log.d(TAG, "mThreadExecutor ===:setImageBitmap==true开始下载：" + System.currentTimeMillis());
                SoftReference<Bitmap> srBmp = BitmapDownLoad.createBitmapFromNet(mContext,uri, maxResolutionX,
                        maxResolutionY, devType);
                if (srBmp != null) {
                    Log.d(TAG, "mThreadExecutor ===:setImageBitmap==true下载返回 不为空：" + srBmp);
                } else {
                    Log.d(TAG, "mThreadExecutor ===:setImageBitmap==true下载返回 为空：" + srBmp);
                }
                if (srBmp != null) {
                    setImageBitmap(position, srBmp.get(), setImage);
                }
            } else {
                Log.d(TAG, "mThreadExecutor ===:setImageBitmap==Fale开始下载：" + System.currentTimeMillis());
                SoftReference<Bitmap> srBmp = BitmapDownLoad.createBitmapFromNet(mContext,uri, maxResolutionX,
                        maxResolutionY, devType);
                if (srBmp != null) {
                    Log.d(TAG, "mThreadExecutor ===:setImageBitmap==false下载返回 不为空：" + srBmp);
                } else {
                    Log.d(TAG, "mThreadExecutor ===:setImageBitmap==false下载返回 为空：" + srBmp);
                }
                if (srBmp != null) {
                    setImageBitmap(position, srBmp.get(), setImage);
                }
            }
            Log.d(TAG, "mThreadExecutor ===:setImageBitmap==Fale结束下载：" + System.currentTimeMillis());
        }
    }

    /**
     * Loads an image in two stages and can deliver twice for the same position. First a local
     * decode (device types -12 and -11, or a cloud item with a plain path) or a lookup in the
     * UriTexture cache, delivered if found. Then a content or file URI is decoded again with
     * sampling, while any other URI shows the cached thumbnail and may queue a network download.
     */
    public void createFromUri(int position, final String uri,
            final int maxResolutionX, final int maxResolutionY, long cacheId,
            final int devType, int fileSize, String name,
            final IBitmapFrom setImage) throws IOException, URISyntaxException,
            OutOfMemoryError {
        Log.d(TAG, "createFromUri 1");
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        Log.d(TAG, "createFromUri 2");
        decodeOptions.inScaled = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeOptions.inDither = true;

        Log.d(TAG, "createFromUri--->devType-->" + devType);

        Bitmap bitmap = null;
        if (devType == -12 || devType == -11 || isLocalCloudPic(devType, uri)) {
            // local picture
            Log.d(TAG, "createFromUri--->createFromLocal--->start--->" + DateUtil.getCurrentTime());
            bitmap = createFromLocal(uri, maxResolutionX, maxResolutionY);
            Log.d(TAG, "createFromUri--->createFromLocal--->end----->" + DateUtil.getCurrentTime());
            Log.d(TAG, "createFromUri--->createFromLocal--->bitmap:"
                    + bitmap);
        } else {
            // Cache key: content URIs use the cacheId passed in (buiderImageBig passes 0), other
            // URIs use the CRC64 of the URI string.
            long crc64;
            // online picture
            if (uri.startsWith("content")) {
                Log.d(TAG, "createFromUri 3");
                crc64 = cacheId;
            } else {
                Log.d(TAG, "createFromUri 4");
                Log.d(TAG, "uri:" + uri);
                crc64 = Utils.Crc64Long(uri);
            }
            Log.d(TAG, "createFromUri 5");
            bitmap = UriTexture.createFromCache(crc64, maxResolutionX,
                    maxResolutionY);
            Log.d(TAG, "---->createFromCache bitmap==" + bitmap);
            Log.d(TAG, "createFromUri 6");
        }

        if (bitmap != null) {
            Log.d(TAG ,
                    "bitmap.getWidth() = " + bitmap.getWidth()
                            + " ;bitmap.getHeight() = " + bitmap.getHeight());
            Log.d(TAG, "createFromUri 7");
            SoftReference<Bitmap> srBmp = new SoftReference<Bitmap>(
                    bitmap);
            setImageBitmap(position, srBmp.get(), setImage);
        }

        Log.d(TAG, "createFromUri 8");
        // The stream is opened twice because the bounds-only decode in computeSampleSize consumes
        // the first one; the second stream feeds the real decode with the computed sample size.
        if (uri.startsWith("content") || uri.startsWith("file")) {
            Log.d(TAG, "createFromUri 10");
            InputStream inStream = null;

            inStream = new BufferedInputStream(getContentResolver()
                    .openInputStream(Uri.parse(uri)), 50 * 1024);
            if (inStream != null) {
                Log.d(TAG, "createFromUri 13");
                decodeOptions.inSampleSize = computeSampleSize(inStream,
                        maxResolutionX, maxResolutionY);
            }
            InputStream is = new BufferedInputStream(getContentResolver()
                    .openInputStream(Uri.parse(uri)), 50 * 1024);
            Log.d(TAG, "createFromUri 15");
            decodeOptions.inDither = true;
            decodeOptions.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(is, null, decodeOptions);
            SoftReference<Bitmap> srBmp = new SoftReference<Bitmap>(
                    bitmap);
            setImageBitmap(position, srBmp.get(), setImage);
        } else {

            Log.d(TAG, "createFromUri 16");
            Log.d(TAG , "resource from net: " + uri);
            setThumbDisplay(syncImageLoader.mLruCache.get(uri+"&thumbnail=190x190"),position);

            // A network download is queued only when the gallery reports a touch-down, and that
            // flag is cleared first so the same touch does not queue a second one; otherwise only
            // the thumbnail is shown.
            if (!mPhotoGallery.getIsTouchDown()) {
                Log.d(TAG, "createFromUri 16 is CreateFromUri is==:true--->" + mPhotoGallery.getIsTouchDown());
                return;
            }
            mPhotoGallery.setIsTouchDown(false);
            Log.d(TAG, "createFromUri 16 is CreateFromUri is==:false--->" + mPhotoGallery.getIsTouchDown());
            mThreadExecutor.submit(new Runnable() {

                @Override
                public void run() {
                    SoftReference<Bitmap> srBmp = null;
                    if (devType == 22
                            && (StringUtils.isNetworkURI(uri) || uri
                                    .startsWith("/Photoshare"))) {
                        srBmp = UriTexture.createBitmapFromNet(uri,
                                maxResolutionX, maxResolutionY, devType);
                    } else {
                        srBmp = UriTexture.createBitmapFromNet(uri,
                                maxResolutionX, maxResolutionY, devType);
                    }
                    setImageBitmap(position, srBmp.get(), setImage);
                }
            });

        }
    }

    /**
     * Called from worker threads as well as the main thread. A null bitmap or callback is dropped.
     * Otherwise, after 100 ms on mHandler's thread, the rotation angle and the view's rotation and
     * scale are reset so the new picture starts upright and unscaled, the callback runs and the
     * big-image flag is cleared.
     */
    private void setImageBitmap(final int position, final Bitmap bitmap,
            final IBitmapFrom setImage) {
        if (bitmap != null) {
            if (setImage != null) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Log.d(TAG,
                                "mThreadExecutor ==setImageBitmap=:Bitmap"
                                        + String.valueOf(bitmap));
                        rotalRight = 0;
                        if (mCurImage != null) {
                            mCurImage.setRotation(0);
                            mCurImage.setScaleX(1.0f);
                            mCurImage.setScaleY(1.0f);
                        }
                        setImage.setBitmap(position, bitmap);
                        isLoadownBigmap = false;
                    }
                }, 100);
            }
        }
    }

    /**
     * Decodes a local file with options from UriTexture.getOptions. When the reported image size
     * is at least the bounds in both dimensions, the shared switcher factory (if set) gets
     * fix-center scaling, otherwise center-inside.
     */
    public static Bitmap createFromLocal(String uri, int maxResolutionX,
            int maxResolutionY) {
        Log.d(TAG, "createFromLocal --> maxResolutionX:" + maxResolutionX);
        Log.d(TAG, "createFromLocal --> maxResolutionY:" + maxResolutionY);
        Log.d(TAG, "createFromLocal --> uri:" + uri);
        Bitmap rst = null;
        BitmapFactory.Options options = UriTexture.getOptions(uri,
                maxResolutionX, maxResolutionY);
        if (options.outHeight >= maxResolutionY
                && options.outWidth >= maxResolutionX) {
            if (UriTexture.dlnaImageSwitcherViewFactory != null) {
                Log.d(TAG, "dlnaImageSwitcherViewFactory.setScaleTypeFixCenter()");
                UriTexture.dlnaImageSwitcherViewFactory.setScaleTypeFixCenter();
            }
        } else {
            if (UriTexture.dlnaImageSwitcherViewFactory != null) {
                Log.d(TAG, "dlnaImageSwitcherViewFactory.setScaleTypeCenterInSide()");
                UriTexture.dlnaImageSwitcherViewFactory.setScaleTypeCenterInSide();
            }
        }
        Log.e(TAG, "createFromLocal--->decodeFile--->options.inSampleSize：" + options.inSampleSize);
        try {
            Log.d(TAG, "createFromLocal -->decodeFile 1 start  -->time:" + DateUtil.getCurrentTime());
            rst = BitmapFactory.decodeFile(uri, options);
            Log.d(TAG, "createFromLocal -->decodeFile 1 end  --->time:" + DateUtil.getCurrentTime());
            Log.e(TAG, "createFromLocal -->decodeFile 1 bitmap--->" + rst);

        } catch (OutOfMemoryError e) {
            System.gc();

            Log.e(TAG, "createFromLocal 1 --->OutOfMemoryError");
            if (rst != null && !rst.isRecycled()) {
                rst.recycle();
                rst = null;
            }
            Log.w(TAG, "decode image failed 1:"
                    + e.getLocalizedMessage());
            if (options.inSampleSize == 1) {
                options.inSampleSize = 2;
            }
            options.inSampleSize *= 2;

            try {
                Log.d(TAG, "try decode inSampleSize again-->"
                        + options.inSampleSize);
                Log.d(TAG, "createFromLocal -->decodeFile 2 start  -->time:" + DateUtil.getCurrentTime());
                Log.d(TAG, "createFromLocal -->decodeFile 2 -->uri:" + uri);
                rst = BitmapFactory.decodeFile(uri, options);
                Log.d(TAG, "createFromLocal -->decodeFile 2 end  -->time:" + DateUtil.getCurrentTime());
                Log.e(TAG, "createFromLocal -->decodeFile 2 bitmap--->" + rst);
            } catch (OutOfMemoryError e2) {
                Log.e(TAG, "createFromLocal 2 --->OutOfMemoryError");

                Log.w(TAG, "decode image failed 2:"
                        + e.getLocalizedMessage());
                System.gc();
                if (rst != null && !rst.isRecycled()) {
                    rst.recycle();
                    rst = null;
                }
            }

            catch (Exception e2) {
                Log.w(TAG, "decode image failed 2:"
                        + e.getLocalizedMessage());
                rst = null;
            }
        }
        Log.d(TAG, "createFromLocal -->bitmap:" + rst);
        return rst;
    }

    /**
     * Reads only the bounds from the stream, which consumes it. With 1280x720 the minimum side
     * passed on is 360 and the pixel limit 921600; Utils.computeSampleSize turns these into the
     * sample size.
     */
    private static int computeSampleSize(InputStream stream, int deviceWidth,
            int deviceHeigth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);

        int minSideLength = Math.min(deviceWidth, deviceHeigth) / 2;
        int maxNumOfPixels = deviceWidth * deviceHeigth;

        return Utils.computeSampleSize(options, minSideLength, maxNumOfPixels);
    }

    /**
     * True only for device type 22 when the URI is neither a network URI nor starts with
     * /Photoshare, so createFromUri decodes such items from the local path instead of the cache.
     */
    private static boolean isLocalCloudPic(int devType, String uri) {
        if (devType == 22 && !StringUtils.isNetworkURI(uri)
                && !uri.startsWith("/Photoshare")) {
            Log.d(TAG, "the cloud pic is local uri");
            return true;
        } else {
            Log.d(TAG, "the cloud pic is network uri");
            return false;
        }
    }
    
}
