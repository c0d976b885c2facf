/*
 * Shows media as a D-pad-driven list of rows, each holding up to five thumbnail cells. Each row is
 * a TimeShaftObject pointing at a run of entries in a flat ImageObject list. Up and down key
 * presses lock the shared SyncImageLoader and release unlocks it. Pressing down on the last row
 * asks the hosting Context, which must implement Host, to page in more data. The adapter fills
 * cells from the loader's cache or queues loads whose results fade in, and clicking a cell opens
 * PhotoBrowserActivity at that item's index.
 */
package com.huawei.stb.wocloud.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.iptv.stb.dlna.data.database.ListUtils;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.imageplayer.PrecacheInstance;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.DebugLog;
import com.huawei.iptv.stb.dlna.util.ResLoadUtil;
import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.download.SyncImageLoader;
import com.huawei.stb.wocloud.ui.InternalImagePlayer;
import com.huawei.stb.wocloud.ui.MediaListShaftActivity;
import com.huawei.stb.wocloud.ui.photoview.PhotoBrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class TimeShaftListView extends ListView implements View.OnClickListener {
	private static final String TAG = "TimeShaftListView";
	/**
	 * Guards init so the setup and the loader restore run only once per instance.
	 */
	private boolean mIsInited = false;
	/**
	 * True only while super.onMeasure runs; getView checks it through isMeasuring and then returns
	 * the row without binding any images.
	 */
	private boolean mIsMeasuing = false;
	/**
	 * Set on the first up/down key-down so that repeated key-down events while a key is held call
	 * lock only once; loadImage clears it.
	 */
	private boolean mIsScrolling = false;
	/**
	 * Selected row at the last DPAD_DOWN press, compared on release to detect that the selection
	 * could not move further down.
	 */
	private int mDownPosition = -1;
	private SyncImageLoader mSyncImageLoader;
	private Context mContext;
    private String mCurrentGroupId;
	/**
	 * Static, so it is shared by every instance; when true, the next bound row moves focus to its
	 * first cell and clears the flag.
	 */
	public static boolean isDyreFresh = false;
	private final int MSG_REFRESH_TO_DOWN = 0x1;
	/**
	 * Runs the delayed page request queued by maybeRefreshDown, and only if an adapter is still
	 * attached when the message arrives.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_REFRESH_TO_DOWN) {
				TimeShaftListAdapter adapter = (TimeShaftListAdapter) getAdapter();
				if (adapter != null) {
					((Host) mContext).refreshToDown();
				}
			}
		}
	};

	/** The screen the list pages through: the group time shaft or the own-photo browser. */
	public interface Host {
		/**
		 * Called from the handler one second after showLoading.
		 */
		void refreshToDown();

		/**
		 * Checked before any loading indicator is shown or a refresh is queued.
		 */
		boolean hasMoreData();

		void showLoading();
	}

	public TimeShaftListView(Context context) {
		super(context);
		init(context);
	}

	public TimeShaftListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TimeShaftListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Stored only to be sent as "MG_id" in the bundle built by onClick.
	 */
	public void setGroupId(String groupId){
	    mCurrentGroupId = groupId;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(TAG, "onMeasure====>isFrout" + ".superOnMeasure");
		// Any getView call made during this measurement sees the flag and skips binding.
		mIsMeasuing = true;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Log.d(TAG, "onMeasure====>isBehind" + ".superOnMeasure");
		mIsMeasuing = false;
	}

	public boolean isMeasuring() {
		return mIsMeasuing;
	}

	private void init(Context context) {
		if (!mIsInited) {
			// Enabling child drawing order is required for getChildDrawingOrder below to be
			// consulted, and focusable items let the cells inside each row take focus.
			setWillNotDraw(true);
			setItemsCanFocus(true);
			setChildrenDrawingOrderEnabled(true);
			setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			Log.d(TAG, "TimeShaftListView==============init ......!"
					+ "isDyreFresh=" + isDyreFresh);
			mIsInited = true;
			mContext = context;
			// The loader comes from getInstance, and the adapter takes this same object through
			// getImageLoader.
			mSyncImageLoader = SyncImageLoader.getInstance(mContext);
			mSyncImageLoader.restore();

		}
	}

	// Draw the selected child last so it stays on top of its neighbours
	@Override
	protected int getChildDrawingOrder(int childCount, int index) {
		// Swaps the selected child with the last slot, e.g. childCount 5, selected at 1: index 4
		// returns 1 and index 1 returns 4. When nothing is selected, indexOfChild gives -1 and the
		// order is unchanged.
		int last = indexOfChild(getSelectedView());

		if (last >= 0) {
			if (index == childCount - 1)
				index = last;
			else if (index == last)
				index = childCount - 1;
		}
		return index;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
			}
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// On release, an unchanged position means the list was already at its end, so
				// paging is attempted.
				mDownPosition = getSelectedItemPosition();
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				if (getSelectedItemPosition() == mDownPosition) {
					maybeRefreshDown();
				}
			}
		}
		// On press, the load range is set to the rows visible before super moves the selection. On
		// release, loading resumes.
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				getCurrenLoaderRange();
				// Key repeats deliver many ACTION_DOWN events before one ACTION_UP, and this flag
				// keeps lock from being called more than once.
				if (!mIsScrolling) {
					mSyncImageLoader.lock();
					mIsScrolling = true;
				}
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				loadImage();
			}
		}
		// Every key is still passed on, so normal selection movement happens after the bookkeeping
		// above.
		return super.dispatchKeyEvent(event);
	}

	// Key released: end scrolling and let the image loader continue
	public void loadImage() {
		// Unlocks unconditionally, so a call without a prior lock still reaches the loader.
		mIsScrolling = false;
		mSyncImageLoader.unlock();
		Log.d(TAG, "onkeyUp------getFirstVisiblePosition ="
				+ getFirstVisiblePosition() + ",,getLastVisiblePosition ="
				+ getLastVisiblePosition() + ",,getSelectedItemPosition ="
				+ getSelectedItemPosition());
	}

	private void getCurrenLoaderRange() {
		int start = getFirstVisiblePosition();
		int end = getLastVisiblePosition();
		// Clamps the range to the last adapter row, e.g. count 10 and last visible 10 gives an end
		// of 9.
		if (end >= getCount())
			end = getCount() - 1;
		mSyncImageLoader.setLoadLimit(start, end);
	}

	public SyncImageLoader getImageLoader() {
		return mSyncImageLoader;
	}

	public boolean isScrolling() {
		return mIsScrolling;
	}

	private void maybeRefreshDown() {
		TimeShaftListAdapter adapter = (TimeShaftListAdapter) getAdapter();
		// Pages only from the last row, e.g. with 8 rows the selected position must be 7, and only
		// while the host reports more data.
		if (adapter != null
				&& adapter.getCount() - 1 == getSelectedItemPosition()
				&& (((Host) mContext).hasMoreData())) {
			((Host) mContext).showLoading();
			// The loading indicator shows at once and the refresh itself runs one second later on
			// the handler.
			mHandler.sendEmptyMessageDelayed(MSG_REFRESH_TO_DOWN, 1000);
		}
	}

	private void fixUpFocus(KeyEvent event) {
		if (getSelectedItemPosition() == 0
				&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			TimeShaftListAdapter adapter = (TimeShaftListAdapter) getAdapter();

		}
	}

	@Override
	public void onClick(View v) {
		TimeShaftListAdapter adapter = (TimeShaftListAdapter) getAdapter();
		if (adapter != null && adapter.getCount() > 0
				&& adapter.getMediaFileInfoList() != null) {
			// The selected row gives the row, because the clicked cell is inside the selected
			// item.
			int row = getSelectedItemPosition();
			DebugLog.e(TAG, "rowrowrowrowrow==" + row);
			int column = -1;

			// The cell's id gives the column, matching the order used by ListItemTag and the load
			// listener.
			switch (v.getId()) {
				case R.id.fr0:
					column = 0;
					break;
				case R.id.fr1:
					column = 1;
					break;
				case R.id.fr2:
					column = 2;
					break;
				case R.id.fr3:
					column = 3;
					break;
				case R.id.fr4:
					column = 4;
					break;
			}
			int curIndexInRawData = -1;
			if (adapter != null && adapter.getCount() > 0) {
				List<ImageObject> rawData = adapter.getRawData();
				if (rawData != null && rawData.size() > 0) {
					TimeShaftObject obj = adapter.getAdapterData().get(row);
					// Row start plus column gives the position in the flat data, e.g. startIndex
					// 10 and column 3 gives 13.
					curIndexInRawData = obj.startIndex + column;
				}
			}

			Intent intent = new Intent();
			Bundle bMediaInfo = new Bundle();
			bMediaInfo.putInt("devices_type", 20);// 设备类型
			String itemId = DataBaseUtil.queryActiveAccount(mContext
					.getApplicationContext(), "1007");

			bMediaInfo
					.putString("device_id", itemId);
			Bundle bTimeInfo = new Bundle();
            DebugLog.e(TAG, "mCurrentGroupId=="+mCurrentGroupId);
			// Group id, friend name and count go into the "TimeDir" bundle; the last two come from
			// static fields of MediaListShaftActivity.
			bTimeInfo.putString("MG_id", mCurrentGroupId);
			bTimeInfo.putString("fileName",
					MediaListShaftActivity.friendAccountName);
			bTimeInfo.putLong("count", MediaListShaftActivity.Count);
			intent.putExtra("TimeDir", bTimeInfo);
			intent.setClass(mContext, PhotoBrowserActivity.class);
			intent.putExtra("IS_INTERNAL_PLAYER", true);
			List<MediaFileInfo> mfiList = new ArrayList<MediaFileInfo>();
			List<MediaInfo> playList = new ArrayList<MediaInfo>();
			// The adapter's list is copied so the conversion works on its own list rather than the
			// adapter's.
			playList.addAll(adapter.getMediaFileInfoList());
			// The returned index is used both for the player's list and as CURRENT_INDEX, so the
			// two agree.
			int index = ListUtils.mIList2MFIListFast(playList, mfiList,
					curIndexInRawData, 8);
			InternalImagePlayer.setMediaList(mfiList, index);
			intent.putExtra("CURRENT_INDEX", index);
			intent.putExtra("CURRENTMEDIAINFO",
					bMediaInfo);
			// Set before startActivity so the precache is configured when the browser starts.
			PrecacheInstance.getInstance().setCloudPreCache(CloudServiceImplWrapper.getSingleton());
			mContext.startActivity(intent);

		}
	}

	/**
	 * Binds each TimeShaftObject row to its slice of mRawData, rawData[startIndex ..
	 * startIndex+count), one cell per entry.
	 */
	public static class TimeShaftListAdapter extends BaseAdapter {
		private LayoutInflater mLayoutInflater;
		TimeShaftListView mListView;
		private SyncImageLoader syncImageLoader;
		private List<MediaFileInfo> mMediaFileInfoList;
		private List<ImageObject> mRawData;
		private List<TimeShaftObject> mAdapterData;
		private int mItemTopMargin = -(35 + 69);
		/**
		 * Read once in the constructor, with an empty default, and passed with every thumbnail
		 * load.
		 */
		private String mSessionId;
		private Drawable videoDefault;
		private Drawable allImageDefault;

		public TimeShaftListAdapter(Context context, TimeShaftListView listView, List<MediaFileInfo> mMediaFileInfoList, List<ImageObject> rawData, List<TimeShaftObject> adapterData) {
			mComtext = context;
			mRawData = rawData;
			mAdapterData = adapterData;
			this.mMediaFileInfoList = mMediaFileInfoList;
			this.mListView = listView;
			mLayoutInflater = LayoutInflater.from(mComtext);
			final float scale = context.getResources().getDisplayMetrics().density;
			// Converts dp to pixels with rounding, e.g. density 1.5 gives -104*1.5+0.5 = -155.5,
			// truncated to -155.
			mItemTopMargin = (int) (mItemTopMargin * scale + 0.5f);
			// The list view must be non-null here, and the adapter then shares the view's loader
			// and its cache.
			syncImageLoader = mListView.getImageLoader();
			SharedPreferences spf = mComtext.getSharedPreferences("WO_SESSIONID",
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			mSessionId = spf.getString("SESSIONID", "");
			videoDefault = ResLoadUtil.getDrawableById(mComtext, R.drawable.video_time_defualt);
			allImageDefault = ResLoadUtil.getDrawableById(mComtext, R.drawable.all_image_item_default_bg);
		}

		private Context mComtext;

		@Override
		public int getCount() {
			// A null row list reports zero rows, so the list shows nothing.
			return mAdapterData == null ? 0 : mAdapterData.size();
		}

		@Override
		public Object getItem(int position) {
			// With no data the position itself is returned, boxed as an Integer.
			return mAdapterData == null ? position : mAdapterData
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public List<MediaFileInfo> getMediaFileInfoList() {
			return mMediaFileInfoList;
		}

		public List<ImageObject> getRawData() {
			return mRawData;
		}

		public List<TimeShaftObject> getAdapterData() {
			return mAdapterData;
		}

		/**
		 * Only replaces the list references, so callers must call notifyDataSetChanged themselves
		 * for the list to redraw.
		 */
		public void setData(List<MediaFileInfo> mMediaFileInfoList, List<ImageObject> rawData, List<TimeShaftObject> adapterData) {
			this.mMediaFileInfoList = mMediaFileInfoList;
			mRawData = rawData;
			mAdapterData = adapterData;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ListItemTag tag = null;
			// New rows are inflated once, their cells are wired to the list view's onClick, and
			// the views are cached in the tag for reuse.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.shaft_listview_item, null);
				tag = new ListItemTag();
				tag.position = position;
				tag.fr0 = (FocusableRelativeLayout) convertView.findViewById(R.id.fr0);
				tag.fr0.setOnClickListener(mListView);
				tag.fr1 = (FocusableRelativeLayout) convertView.findViewById(R.id.fr1);
				tag.fr1.setOnClickListener(mListView);
				tag.fr2 = (FocusableRelativeLayout) convertView.findViewById(R.id.fr2);
				tag.fr2.setOnClickListener(mListView);
				tag.fr3 = (FocusableRelativeLayout) convertView.findViewById(R.id.fr3);
				tag.fr3.setOnClickListener(mListView);
				tag.fr4 = (FocusableRelativeLayout) convertView.findViewById(R.id.fr4);
				tag.fr4.setOnClickListener(mListView);
				tag.iv0 = (ThumbnailImageView) convertView.findViewById(R.id.iv0);
				tag.iv1 = (ThumbnailImageView) convertView.findViewById(R.id.iv1);
				tag.iv2 = (ThumbnailImageView) convertView.findViewById(R.id.iv2);
				tag.iv3 = (ThumbnailImageView) convertView.findViewById(R.id.iv3);
				tag.iv4 = (ThumbnailImageView) convertView.findViewById(R.id.iv4);
				convertView.setTag(tag);
			} else {
				tag = (ListItemTag) convertView.getTag();
			}
			Log.d(TAG, "onMeasure====>getView===position" + position);
			// Measurement passes get the row unbound, so they neither change images nor queue
			// loads.
			if (mListView.isMeasuring()) {
				return convertView;
			}
			Log.d(TAG, "--getView: " + position);
			TimeShaftObject obj = mAdapterData.get(position);
			int num = obj.count;
			int index = obj.startIndex;
			Log.d(TAG, "position =" + position + "...obj.count =" + num + "......mRawData =" + mRawData.size());
			String mediaType;
			for (int i = 0; i < num; i++) {
				mediaType = mRawData.get(index + i).mediaType;
				// The same suffixed url is both the cache key and the load url, so a finished load
				// is found here on the next bind.
				String url = mRawData.get(index + i).url + "&thumbnail=190x190";
				Bitmap bitmap = syncImageLoader.mLruCache
						.get(url);
				switch (i) {
					case 0:
						// A recycled row may have had this cell hidden by an earlier shorter row,
						// so the cell is shown and made focusable again.
						if (tag.iv0.getVisibility() != View.VISIBLE) {
							tag.fr0.setShouldFocused(true);
							tag.iv0.setVisibility(View.VISIBLE);
						}
						// Media type "16" gets the fixed video placeholder and no thumbnail load.
						if (mediaType.equals("16")) {//video
							if (videoDefault == null) {
								videoDefault = ResLoadUtil.getDrawableById(mComtext, R.drawable.video_time_defualt);
							}
							tag.iv0.setImageDrawable(videoDefault);
						} else {
							// Reloaded here because recycle may have nulled the drawable.
							if (allImageDefault == null) {
								allImageDefault = ResLoadUtil.getDrawableById(mComtext, R.drawable.all_image_item_default_bg);
							}
							tag.iv0.setImageDrawable(allImageDefault);
							// A cached bitmap is shown at once; otherwise the placeholder stays
							// and a load is queued with the row position and column, which the
							// listener uses to find the cell.
							if (bitmap != null) {
								tag.iv0.setImageBitmap(bitmap);
							} else {
								syncImageLoader.loadImage(position, 0, url, mSessionId, imageLoadListener);
							}
						}
						break;
					case 1:
						if (tag.iv1.getVisibility() != View.VISIBLE) {
							tag.fr1.setShouldFocused(true);
							tag.iv1.setVisibility(View.VISIBLE);
						}
						if (mediaType.equals("16")) {//video
							if (videoDefault == null) {
								videoDefault = ResLoadUtil.getDrawableById(mComtext, R.drawable.video_time_defualt);
							}
							tag.iv1.setImageDrawable(videoDefault);
						} else {
							if (allImageDefault == null) {
								allImageDefault = ResLoadUtil.getDrawableById(mComtext, R.drawable.all_image_item_default_bg);
							}
							tag.iv1.setImageDrawable(allImageDefault);
							if (bitmap != null) {
								tag.iv1.setImageBitmap(bitmap);
							} else {
								syncImageLoader.loadImage(position, 1, url, mSessionId, imageLoadListener);
							}
						}
						break;
					case 2:
						if (tag.iv2.getVisibility() != View.VISIBLE) {
							tag.fr2.setShouldFocused(true);
							tag.iv2.setVisibility(View.VISIBLE);
						}
						if (mediaType.equals("16")) {//video
							if (videoDefault == null) {
								videoDefault = ResLoadUtil.getDrawableById(mComtext, R.drawable.video_time_defualt);
							}
							tag.iv2.setImageDrawable(videoDefault);
						} else {
							if (allImageDefault == null) {
								allImageDefault = ResLoadUtil.getDrawableById(mComtext, R.drawable.all_image_item_default_bg);
							}
							tag.iv2.setImageDrawable(allImageDefault);
							if (bitmap != null) {
								tag.iv2.setImageBitmap(bitmap);
							} else {
								syncImageLoader.loadImage(position, 2, url, mSessionId, imageLoadListener);
							}
						}
						break;
					case 3:
						if (tag.iv3.getVisibility() != View.VISIBLE) {
							tag.fr3.setShouldFocused(true);
							tag.iv3.setVisibility(View.VISIBLE);
						}
						if (mediaType.equals("16")) {//video
							if (videoDefault == null) {
								videoDefault = ResLoadUtil.getDrawableById(mComtext, R.drawable.video_time_defualt);
							}
							tag.iv3.setImageDrawable(videoDefault);
						} else {
							if (allImageDefault == null) {
								allImageDefault = ResLoadUtil.getDrawableById(mComtext, R.drawable.all_image_item_default_bg);
							}
							tag.iv3.setImageDrawable(allImageDefault);
							if (bitmap != null) {
								tag.iv3.setImageBitmap(bitmap);
							} else {
								syncImageLoader.loadImage(position, 3, url, mSessionId, imageLoadListener);
							}
						}
						break;
					case 4:
						if (tag.iv4.getVisibility() != View.VISIBLE) {
							tag.fr4.setShouldFocused(true);
							tag.iv4.setVisibility(View.VISIBLE);

						}
						if (mediaType.equals("16")) {//video
							if (videoDefault == null) {
								videoDefault = ResLoadUtil.getDrawableById(mComtext, R.drawable.video_time_defualt);
							}
							tag.iv4.setImageDrawable(videoDefault);
						} else {
							if (allImageDefault == null) {
								allImageDefault = ResLoadUtil.getDrawableById(mComtext, R.drawable.all_image_item_default_bg);
							}
							tag.iv4.setImageDrawable(allImageDefault);
							if (bitmap != null) {
								tag.iv4.setImageBitmap(bitmap);
							} else {
								syncImageLoader.loadImage(position, 4, url, mSessionId, imageLoadListener);
							}
						}
						break;
				}
			}
			// Consumes the static one-shot flag, so the first row bound after it is set takes
			// focus on cell 0.
			if (isDyreFresh) {
				tag.fr0.setShouldFocused(true);
				tag.iv0.setVisibility(View.VISIBLE);

				tag.fr0.requestFocus();
				tag.iv0.requestFocus();
				isDyreFresh = false;
			}
			// Hide the unused cells of a row that holds fewer than five items
			for (int i = num; i < 5; i++) {
				switch (i) {
					case 1:
						tag.fr1.setShouldFocused(false);
						tag.iv1.setVisibility(View.INVISIBLE);
						break;
					case 2:
						tag.fr2.setShouldFocused(false);
						tag.iv2.setVisibility(View.INVISIBLE);
						break;
					case 3:
						tag.fr3.setShouldFocused(false);
						tag.iv3.setVisibility(View.INVISIBLE);
						break;
					case 4:
						tag.fr4.setShouldFocused(false);
						tag.iv4.setVisibility(View.INVISIBLE);
						break;
				}
			}
			return convertView;
		}

		private void setMeidaResource(ThumbnailImageView iv, String mediaType, Bitmap bitmap, FocusableRelativeLayout fr, int position, int which, String url, String mSessionId, SyncImageLoader.OnImageLoadListener imageLoadListener) {
			Log.d(TAG, "setMeidaResource  mediaType= " + mediaType);
			if (Integer.valueOf(mediaType) == 16) {
				Log.d(TAG, "setMeidaResource  视频= " + mediaType);
				if (videoDefault == null) {
					videoDefault = ResLoadUtil.getDrawableById(mComtext, R.drawable.video_time_defualt);
				}
				iv.setImageDrawable(videoDefault);
			} else {
				Log.d(TAG, "setMeidaResource  图片= " + mediaType);
				if (allImageDefault == null) {
					allImageDefault = ResLoadUtil.getDrawableById(mComtext, R.drawable.all_image_item_default_bg);
				}
				iv.setImageDrawable(allImageDefault);

				if (fr.getVisibility() != View.VISIBLE) {
					fr.setShouldFocused(true);
					iv.setVisibility(View.VISIBLE);
				}
				if (bitmap != null) {
					iv.setImageBitmap(bitmap);
				} else {
					syncImageLoader.loadImage(position, which, url, mSessionId, imageLoadListener);
				}
			}

		}

		/**
		 * Results arrive with the adapter row and the column passed to loadImage; failed loads are
		 * ignored.
		 */
		SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener() {
			@Override
			public void onImageLoad(Integer row, Integer column, Bitmap bitmap) {
				if (bitmap != null) {
					Log.d(TAG, "OnImageLoadListener  onImageLoad====> row =" + row + ",column = " + column);
					// Turns the adapter row into a child index, e.g. row 12 with first visible 9
					// gives child 3. A row that has scrolled off gives null, and its bitmap is not
					// applied.
					View view = mListView.getChildAt(row - mListView.getFirstVisiblePosition());
					if (view != null) {
						ListItemTag tag = (ListItemTag) view.getTag();

						switch (column) {
							case 0:
								applyAnimation(tag.iv0, bitmap);
								break;
							case 1:
								applyAnimation(tag.iv1, bitmap);
								break;
							case 2:
								applyAnimation(tag.iv2, bitmap);
								break;
							case 3:
								applyAnimation(tag.iv3, bitmap);
								break;
							case 4:
								applyAnimation(tag.iv4, bitmap);
								break;
							default:
								break;
						}
					}
				}
			}

			@Override
			public void onError(Integer row, Integer column) {
			}
		};

		// Fade out, swap in the loaded bitmap, then fade back in
		final void applyAnimation(final ImageView iv, final Bitmap bitmap) {
			ViewPropertyAnimator vpa = iv.animate();
			vpa.alpha(0.6f);
			vpa.setDuration(100);
			vpa.setListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					iv.setImageBitmap(bitmap);
					ViewPropertyAnimator vpa = iv.animate();
					vpa.alpha(1.0f);
					vpa.setDuration(100);
					// The second fade reuses the view's animator, so the listener is cleared to
					// keep this end callback from running again and looping.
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
		 * Detaches both placeholders from their views and drops them; getView reloads them if rows
		 * are bound afterwards.
		 */
		public void recycle() {
			if (videoDefault != null)
				videoDefault.setCallback(null);
			videoDefault = null;
			if (allImageDefault != null)
				allImageDefault.setCallback(null);
			allImageDefault = null;
		}

		/**
		 * Holds a row's five cell frames and image views; suffix n is column n in onClick and in
		 * the load listener.
		 */
		public class ListItemTag {
			int position;
			ThumbnailImageView iv0;
			ThumbnailImageView iv1;
			ThumbnailImageView iv2;
			ThumbnailImageView iv3;
			ThumbnailImageView iv4;

			FocusableRelativeLayout fr0;
			FocusableRelativeLayout fr1;
			FocusableRelativeLayout fr2;
			FocusableRelativeLayout fr3;
			FocusableRelativeLayout fr4;
		}
	}

	/**
	 * One media entry. getView treats mediaType "16" as video and builds the thumbnail url from
	 * url.
	 */
	public static class ImageObject {
		public String mediaType;
		public String url;
		public String date;

	}

	/**
	 * One list row: startIndex indexes into the raw data and count is the number of cells filled,
	 * which the row layout caps at five.
	 */
	public static class TimeShaftObject {
		public int startIndex;
		public int count;
	}

}
