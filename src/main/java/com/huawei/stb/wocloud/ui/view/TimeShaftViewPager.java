package com.huawei.stb.wocloud.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.stb.cloud.ProductAdapter.WoCloud.WoCloudDataFaced;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.data.datamgr.CloudData;
import com.huawei.stb.wocloud.data.datamgr.CloudData.DayObject;
import com.huawei.stb.wocloud.download.SyncImageLoader;
import com.huawei.stb.wocloud.ui.ImageBrowserActivity;
import com.huawei.stb.wocloud.ui.fragment.ImageShaftFragment;
import com.huawei.stb.wocloud.ui.homeshareview.HomeShareActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Pager whose page switches, key handling and focus handling are tied to MyPagerAdapter, so
 * getAdapter() is cast to that type throughout and any other adapter type would fail the cast.
 */
public class TimeShaftViewPager extends ViewPager {
	private static final String TAG = "TimeShaftViewPager";
	private Context mContext;
	private boolean mIsInited = false;
	private boolean mOnPageSelected = false;
	private SyncImageLoader mSyncImageLoader;
	private MyPageChangedListener mPageChangedListener;
	/**
	 * Set to true by fixUpFocus when a DOWN press sends focus back to the first image; being
	 * static, it is shared by every instance.
	 */
	public static boolean isToPage = false;
	public static int isCountType = 0;

	public TimeShaftViewPager(Context context) {
		super(context);
		init(context);
	}

	public TimeShaftViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Both constructors call this; the mIsInited guard makes sure the listener and the shared
	 * loader are set up only once per instance.
	 */
	private void init(Context context) {
		if (!mIsInited) {
			mContext = context;
			mPageChangedListener = new MyPageChangedListener(this);
			// Registering this listener makes onPageSelected the point where the newly shown page
			// gets its thumbnails, labels and focus adjustment.
			this.setOnPageChangeListener(mPageChangedListener);
			// The adapter fetches this same loader through getImageLoader(), so cache lookups and
			// load requests on both sides go through one LRU cache.
			mSyncImageLoader = SyncImageLoader.getInstance(mContext);
			mIsInited = true;
		}
	}
	/**
	 * Set to true when an UP press reaches the fallback branch of fixUpFocus; the shown code does
	 * not read it.
	 */
	private boolean isOnlySelected = false;
	/**
	 * Arms the DOWN rewiring in fixUpFocus: a consumed DOWN clears it, and an UP press that
	 * reaches the fallback branch sets it again, so after each UP the focus jumps to the first
	 * image at most once.
	 */
	private boolean isDownSelected = true;
	/**
	 * Reset at the start of every dispatchKeyEvent and set only by the DOWN branches of
	 * fixUpFocus.
	 */
	private boolean mDownKeyConsumed = false;
	/**
	 * Read by the adapter's focus listeners: while it is true, the next slot that gains focus and
	 * checks it leaves the frames unchanged and clears the flag.
	 */
	public static boolean isDownFoucs = false;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.d(TAG, "onDispatchEvent()===>code=" + event.getKeyCode() + ",Actiion==" + event.getAction());
		// Cleared first so that a DOWN consumed on an earlier event cannot swallow this one.
		mDownKeyConsumed = false;
		fixUpFocus(event);
		// Returning true here skips ViewPager's own key handling, so the DOWN that fixUpFocus
		// redirected does not also trigger the default focus search or page change.
		if (mDownKeyConsumed) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Stays false until the first onPageSelected; instantiateItem reads it to decide whether page
	 * 0 has to load its own thumbnails.
	 */
	public boolean isOnPageSelected() {
		return mOnPageSelected;
	}

	public SyncImageLoader getImageLoader() {
		return mSyncImageLoader;
	}

	/**
	 * Fills the selected page's image slots from the cache or through new loads, then binds the
	 * labels and adjusts focus.
	 */
	private class MyPageChangedListener implements OnPageChangeListener {
		private TimeShaftViewPager mPager;

		public MyPageChangedListener(TimeShaftViewPager pager) {
            mPager = pager;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			mOnPageSelected = true;
			MyPagerAdapter adapter = (MyPagerAdapter) mPager.getAdapter();
			if (adapter != null) {
				List<DayObject> list = adapter.getData();
				if (list != null) {
					// With at least five entries the loop always runs over five slots, and the
					// index check below drops the ones past the end of the list. For example, with
					// 12 entries and position 2, indexes 10 to 14 are tried and only 10 and 11
					// pass. With fewer than five entries only position 0 exists, so count is just
					// the list size.
					int count = 0;
					if(list.size() >= 5){
						 count = 5;
					}else{
						count = list.size() - position * 5;
					}
					
					for (int i = 0; i < count; i++) {
						int index = position * 5 + i;
						if (index < list.size()) {
							// The cache key is the image URL plus the thumbnail suffix, the same
							// string passed to loadImage below, so a thumbnail loaded once is
							// found here on later visits.
							Bitmap bitmap = mSyncImageLoader.mLruCache.get(list.get(position * 5 + i).imageUrl + "&thumbnail=190x190");
							if (bitmap != null) {
								// The slot view is taken from the page tagged with the pager's
								// current item.
								View v = findCurrentView(getCurrentItem());
								Log.d(TAG, "ViewPager of Adapter instantiateItem  Bitmap is from Cache!111111" + bitmap + ",index=" + index);
								ImageView iv = null;
								// Slot i of the page maps to image1 through image5; any other
								// value leaves iv null, and nothing is drawn.
								switch (i) {
								case 0:
									iv = (ImageView) v.findViewById(R.id.image1);
									break;
								case 1:
									iv = (ImageView) v.findViewById(R.id.image2);
									break;
								case 2:
									iv = (ImageView) v.findViewById(R.id.image3);
									break;
								case 3:
									iv = (ImageView) v.findViewById(R.id.image4);
                                    break;
								case 4:
									iv = (ImageView) v.findViewById(R.id.image5);
                                    break;
								}
								if (iv != null) {
									Log.d(TAG, "ViewPager of Adapter instantiateItem  Bitmap is from Cache!111122" + bitmap);
									iv.setImageBitmap(bitmap);
								}
							} else {
								Log.d(TAG, "ViewPager of Adapter onPageSelected  url==" + list.get(position * 5 + i).imageUrl + "&thumbnail=412x255"
										+ ",SessionID==" + adapter.getSessionId());
								// On a cache miss the load is keyed by row = page and column =
								// slot. The adapter's listener draws the result only if that row
								// is still the current item when it arrives.
								mSyncImageLoader.loadImage(position, i, list.get(position * 5 + i).imageUrl + "&thumbnail=190x190", adapter.getSessionId(),
										adapter.getImageListener());
							}
						}
					}
					// Labels are bound after the image requests. On page 0 this call can also
					// replace the adapter's list and schedule a refresh.
					adapter.loadData(findCurrentView(position),position);
					adjustFocus(position);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			System.out.println("onPageScrollStateChanged " + state);
		}
	};

	/**
	 * -1 until the first page selection, so the first selection never moves focus.
	 */
	private int mLastPageItem = -1;

	// Moving back one page puts the focus on the fourth image of that page.
	private void adjustFocus(int position) {
		// For example, going from page 3 to page 2 (2 + 1 == 3) focuses image4 on page 2, while
		// forward moves and jumps of more than one page do not. Only the last page can be partial,
		// so the page reached by moving back is always a full page and has an image4.
		if ((mLastPageItem != -1) && (position + 1 == mLastPageItem)) {
			View v = findCurrentView(position);
			ImageView iv = (ImageView) v.findViewById(R.id.image4);
			iv.requestFocus();
		}
		// Recorded on every selection, whether or not focus was moved.
		mLastPageItem = position;
	}

	private void fixUpFocus(KeyEvent event) {
		Log.d(TAG, "onDispatchEvent()===>code=" + event.getKeyCode() + ",Actiion==" + event.getAction());
		// If the current page is not attached, all slot references stay null: only the UP branch
		// below still runs, and it falls through to its last case.
		View currentView = findCurrentView(this.getCurrentItem());
		ImageView iv1 = null, iv2 = null, iv3 = null, iv4 = null, iv5 = null, focus4 = null;
		int count;
		if (currentView != null) {
			MyPagerAdapter adapt = (MyPagerAdapter) this.getAdapter();
			List<DayObject> list = adapt.getData();
			// The slot count comes from the adapter's mPosition, the page last bound by loadData.
			// For example, with 12 entries and mPosition 2, 11 <= 14 holds, so count is 12 - 10 =
			// 2. With mPosition 0 the test 11 <= 4 fails, so count is 5. With 10 entries and
			// mPosition 1, 9 <= 9 gives 10 - 5 = 5.
			if ((list.size() - 1) <= (adapt.mPosition * 5) + 4) {
				count = list.size() - adapt.mPosition * 5;
			} else {
				count = 5;
			}

			// Only the slots that exist on this page are looked up, and the others stay null. The
			// key branches below test these nulls to tell which layout is shown.
			if (count == 1) {
				iv1 = (ImageView) currentView.findViewById(R.id.image1);
			} else if (count == 2) {
				iv1 = (ImageView) currentView.findViewById(R.id.image1);
				iv2 = (ImageView) currentView.findViewById(R.id.image2);
			} else if (count == 3) {
				iv1 = (ImageView) currentView.findViewById(R.id.image1);
				iv2 = (ImageView) currentView.findViewById(R.id.image2);
				iv3 = (ImageView) currentView.findViewById(R.id.image3);
			} else if (count == 4) {
				iv1 = (ImageView) currentView.findViewById(R.id.image1);
				iv2 = (ImageView) currentView.findViewById(R.id.image2);
				iv3 = (ImageView) currentView.findViewById(R.id.image3);
				iv4 = (ImageView) currentView.findViewById(R.id.image4);
				focus4 = (ImageView) currentView.findViewById(R.id.focus4);
			} else if (count == 5) {
				iv1 = (ImageView) currentView.findViewById(R.id.image1);
				iv2 = (ImageView) currentView.findViewById(R.id.image2);
				iv3 = (ImageView) currentView.findViewById(R.id.image3);
				iv4 = (ImageView) currentView.findViewById(R.id.image4);
				iv5 = (ImageView) currentView.findViewById(R.id.image5);
				focus4 = (ImageView) currentView.findViewById(R.id.focus4);
			}
			// LEFT while image4 has focus keeps focus on image4 and shows its frame again.
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (iv4 != null && iv4.hasFocus()) {
					Log.d(TAG, "iv4==========================is focus is true!");
					iv4.requestFocus();
					focus4.setVisibility(View.VISIBLE);
					return;
				}
			}
			// RIGHT sets image1's right target to image2 when the page has a second image. On a
			// one-image page, a RIGHT press while image1 lacks focus hands focus to the shaft tab
			// of the ImageBrowserActivity. That activity is taken from the fragment when there is
			// one, and otherwise from the adapter's context, so either must be that activity type.
			// RIGHT never sets mDownKeyConsumed, so ViewPager still handles the event.
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (iv2 != null) {
					iv1.setNextFocusRightId(iv2.getId());
				}else{
					if(!iv1.hasFocus()){
						 MyPagerAdapter adapter = (MyPagerAdapter) this.getAdapter();
						   if (adapter != null) {
								if (adapter.getFragment() != null) {
									Log.i(TAG, "adapter.getFragment() != null....");
									ImageBrowserActivity activity = (ImageBrowserActivity) adapter.getFragment().getActivity();
									activity.requestFocusOnShafttab();
								} else {
									Log.i(TAG, "adapter.getFragment() == null....");
									ImageBrowserActivity activity = (ImageBrowserActivity) adapter.getContext();
									activity.requestFocusOnShafttab();
								}
							}
					}
				}
				
			}
			// DOWN is checked on both key-down and key-up events. The first of image4, image3 and
			// image2 that holds focus, while isDownSelected is set, sends focus to image1, makes
			// the next slot its own down target, and consumes the event. Clearing isDownSelected
			// lets later DOWN events, including the matching key-up, fall through to normal
			// handling until an UP re-arms it.
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
				if (iv4 != null && iv4.hasFocus() && isDownSelected) {
					isToPage = true;
					isDownSelected = false;
					Log.d(TAG, "onDispatchEventgg===>Pager_dispatcher()");
					iv1.requestFocus();
					if (iv5 != null) {
						iv4.setNextFocusDownId(iv5.getId());
					}
					mDownKeyConsumed = true;
					return;
				}
				if (iv3 != null && iv3.hasFocus() && isDownSelected) {
					isToPage = true;
					isDownSelected = false;
					Log.d(TAG, "onDispatchEventgg===>Pager_dispatcher()");
					iv1.requestFocus();
					if (iv4 != null) {
						iv3.setNextFocusDownId(iv4.getId());
					}
					mDownKeyConsumed = true;
					return;
				}
				if (iv2 != null && iv2.hasFocus() && isDownSelected) {
					isToPage = true;
					isDownSelected = false;
					Log.d(TAG, "onDispatchEventgg===>Pager_dispatcher()");
					iv1.requestFocus();
					if (iv3 != null) {
						iv2.setNextFocusDownId(iv3.getId());
					}
					mDownKeyConsumed = true;
					return;
				}
				// Reached when no rewiring branch consumed the DOWN: image1's down target becomes
				// image3 when that slot exists.
				if (iv3 != null) {
					iv1.setNextFocusDownId(iv3.getId());
				}
			}
		}
		// UP is handled only on key-down and outside the null check on the page. With five images,
		// image3 goes up to image2; image5 goes up to image4; without image5, image4 goes up to
		// image3. In every other case, including a missing page, the DOWN rewiring is re-armed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (iv3 != null && iv3.hasFocus() && iv5 != null) {
				iv3.setNextFocusUpId(iv2.getId());
			} else if (iv5 != null && iv5.hasFocus()) {

				iv5.setNextFocusUpId(iv4.getId());
			} else if (iv4 != null && iv4.hasFocus() && iv5 == null) {

				iv4.setNextFocusUpId(iv3.getId());
			} else {
				MyPagerAdapter adapter = (MyPagerAdapter) this.getAdapter();
				if (adapter != null) {
					isOnlySelected = true;
					isDownSelected = true;
					Log.d(TAG, "onDispatchEvent()===>code=mPostion=====isOnlySelected2==" + isOnlySelected);
				}
			}
		}

	}

	/**
	 * Returns the child whose Integer tag, set in instantiateItem, equals curItem. If there are no
	 * children or no tag matches, the loop ends with i == count and the result is null.
	 */
	private View findCurrentView(int curItem) {
		int count = getChildCount();
		View rightView = null;
		int i = 0;
		if (count != 0) {
			for (; i < count; i++) {
				rightView = getChildAt(i);
				Integer pos = (Integer) rightView.getTag();
				if (pos != null && pos.intValue() == curItem)
					break;
			}
		}

		if (i >= count) {
			rightView = null;
		}

		return rightView;
	}

	/**
	 * Each page is a block of up to five consecutive list entries: page p covers indexes p*5 to
	 * p*5+4.
	 */
	public static class MyPagerAdapter extends PagerAdapter {
		/**
		 * Page last bound by loadData. The click handler and fixUpFocus use it to turn a slot into
		 * a list index.
		 */
		public int mPosition = 0;
		TimeShaftViewPager mPager;
		private LayoutInflater mInflater;
		private SyncImageLoader mSyncImageLoader;
		List<DayObject> mList;
		private ImageShaftFragment mImageFragment;
		private String mSessionId;
		/**
		 * Static, set by instantiateItem to the position last inflated, and shared by every
		 * adapter.
		 */
		static int mCurrentPosition = -1;
		Context mContext;
		/**
		 * When true, the next instantiateItem loads thumbnails and labels for whatever page it
		 * creates; loadData clears it again.
		 */
		public boolean isDyRefresh = false;

		public MyPagerAdapter(Context context, List<DayObject> list, ImageShaftFragment imageFragment, TimeShaftViewPager pager) {
			mList = list;
			mInflater = LayoutInflater.from(context);
			mPager = pager;
			mSyncImageLoader = mPager.getImageLoader();
			mImageFragment = imageFragment;
			mContext = context;
			// The session id is read once, at construction, and passed to every loadImage call, so
			// later changes to the stored value are not seen by this adapter.
			SharedPreferences pref = mContext.getSharedPreferences("WO_SESSIONID", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			mSessionId = pref.getString("SESSIONID", "");
		}

		/**
		 * This constructor leaves mImageFragment null, so fixUpFocus falls back to getContext() to
		 * reach the activity.
		 */
		public MyPagerAdapter(Context context, List<DayObject> list, TimeShaftViewPager pager) {
			mContext = context;
			mList = list;
			mInflater = LayoutInflater.from(context);
			mPager = pager;
			mSyncImageLoader = mPager.getImageLoader();
			SharedPreferences pref = mContext.getSharedPreferences("WO_SESSIONID", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			mSessionId = pref.getString("SESSIONID", "");
		}

		/**
		 * Replaces the list without notifying the pager, so the caller has to call
		 * notifyDataSetChanged. The list must not be null, because its size is logged.
		 */
		public void setData(List<DayObject> list) {
			Log.i(TAG, "reset list.............setData()....list.size==" + list.size());
			mList = list;
		}

		public List<DayObject> getData() {
			return mList;
		}

		public String getSessionId() {
			return mSessionId;
		}

		public ImageShaftFragment getFragment() {
			return mImageFragment;
		}

		public Context getContext() {
			return mContext;
		}

		/**
		 * Rounds up to whole pages: 12 entries give 3 pages, 10 give 2, and a null list gives 0.
		 */
		public int getCount() {
			int r_count = 0;
			if (mList != null) {
				if (mList.size() % 5 == 0) {
					r_count = mList.size() / 5;
				} else {
					r_count = (mList.size() / 5) + 1;
				}
			}
			return r_count;
		}

		/**
		 * Each page's key object is its view, because instantiateItem returns the inflated view
		 * itself.
		 */
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View v = mPager.findCurrentView(position);
			if (v != null) {
				container.removeView(v);
			}
		}

		private int mChildCount = 0;

		@Override
		public void notifyDataSetChanged() {
			// Arms getItemPosition to report POSITION_NONE once per current page. For example,
			// with 12 entries the next three calls return NONE, so ViewPager destroys and
			// re-creates all three pages from the new data.
			mChildCount = getCount();
			Log.d(TAG, "notifyDataSetChanged()....mChildCount==" + mChildCount);
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// Once the countdown reaches zero, PagerAdapter's default answer applies again, and
			// existing pages are kept.
			if (mChildCount > 0) {
				mChildCount--;
				Log.d(TAG, "getItemPosition()....mChildCount==" + mChildCount);
				return POSITION_NONE;
			}
			Log.d(TAG, "getItemPosition()....getItemPosition==" + super.getItemPosition(object));
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			Log.d(TAG, "ViewPager of Adapter instaniateItem==position" + position);
			View v = null;
			Log.d(TAG, "instantiateItem ===List.size()" + mList.size() + ",mPosition==" + mPosition + ",mList()/5==" + mList.size() / 5);
			mCurrentPosition = position;
			// Pages below size/5 are full. For example, with 12 entries pages 0 and 1 use the
			// five-slot layout, and page 2 takes the remainder-2 branch. With 10 entries the
			// remainder is 0, and getCount never asks for a third page.
			if (position < (mList.size() / 5)) {
				v = mInflater.inflate(R.layout.time_shaft_viewpager_item, null);// 一次加载5张图片
				// This tag is what findCurrentView, destroyItem and the image callback use to find
				// the page again.
				v.setTag(position);
				final ImageView focus1 = (ImageView) v.findViewById(R.id.focus1);
				final ImageView focus2 = (ImageView) v.findViewById(R.id.focus2);
				final ImageView focus3 = (ImageView) v.findViewById(R.id.focus3);
				final ImageView focus4 = (ImageView) v.findViewById(R.id.focus4);
				final ImageView focus5 = (ImageView) v.findViewById(R.id.focus5);
				// Full pages write into the adapter's iv fields, which addClickListener then
				// overwrites for the same view.
				iv1 = (ImageView) v.findViewById(R.id.image1);
				// Each slot that gains focus shows its own frame and hides the other four; losing
				// focus hides only its own frame.
				iv1.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View arg0, boolean focus) {
						if (focus) {
							focus1.setVisibility(View.VISIBLE);
							focus2.setVisibility(View.GONE);
							focus3.setVisibility(View.GONE);
							focus4.setVisibility(View.GONE);
							focus5.setVisibility(View.GONE);
						} else {
							focus1.setVisibility(View.GONE);
						}
					}
				});
				iv2 = (ImageView) v.findViewById(R.id.image2);
				iv2.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View arg0, boolean focus) {
						if (focus) {
							focus1.setVisibility(View.GONE);
							focus2.setVisibility(View.VISIBLE);
							focus3.setVisibility(View.GONE);
							focus4.setVisibility(View.GONE);
							focus5.setVisibility(View.GONE);
						} else {
							focus2.setVisibility(View.GONE);
						}
					}
				});
				iv3 = (ImageView) v.findViewById(R.id.image3);
				iv3.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View arg0, boolean focus) {
						if (focus) {
							focus1.setVisibility(View.GONE);
							focus2.setVisibility(View.GONE);
							focus3.setVisibility(View.VISIBLE);
							focus4.setVisibility(View.GONE);
							focus5.setVisibility(View.GONE);
						} else {
							focus3.setVisibility(View.GONE);
						}
					}
				});
				iv4 = (ImageView) v.findViewById(R.id.image4);
				iv4.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View arg0, boolean focus) {
						if (focus) {
							Log.d(TAG, "onDispatchEventgg===>getView_dispatcher()==" + isDownFoucs + ",,focus=" + focus);
							Log.d(TAG, "onDispatchEvent()===>getViewOnFocus==");
							// While isDownFoucs is set, image4 gaining focus leaves all frames as
							// they are and clears the flag, so only that one focus change is
							// skipped.
							if (!isDownFoucs) {
								focus1.setVisibility(View.GONE);
								focus2.setVisibility(View.GONE);
								focus3.setVisibility(View.GONE);
								focus4.setVisibility(View.VISIBLE);
								focus5.setVisibility(View.GONE);
							} else {
								isDownFoucs = false;
							}

						} else {
							focus4.setVisibility(View.GONE);
						}
					}
				});
				iv5 = (ImageView) v.findViewById(R.id.image5);
				iv5.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View arg0, boolean focus) {
						if (focus) {
							focus1.setVisibility(View.GONE);
							focus2.setVisibility(View.GONE);
							focus3.setVisibility(View.GONE);
							focus4.setVisibility(View.GONE);
							focus5.setVisibility(View.VISIBLE);
						} else {
							focus5.setVisibility(View.GONE);
						}
					}
				});
			} else if (mList.size() % 5 == 1) {// 动态加载布局
				// Only the single trailing page gets a partial layout, because it is the only
				// position equal to size/5 when there is a remainder.
				if (position == mList.size() / 5) {
					v = mInflater.inflate(R.layout.time_shatf_viewpage_item_one, null);
					v.setTag(position);
					final ImageView focus1 = (ImageView) v.findViewById(R.id.focus1);
					ImageView iv1 = (ImageView) v.findViewById(R.id.image1);
					iv1.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View arg0, boolean focus) {
							if (focus) {
								focus1.setVisibility(View.VISIBLE);
							} else {
								focus1.setVisibility(View.INVISIBLE);
							}
						}
					});
				}
			} else if (mList.size() % 5 == 2) {
				if (position == mList.size() / 5) {
					v = mInflater.inflate(R.layout.time_shatf_viewpage_item_two, null);
					v.setTag(position);
					final ImageView focus1 = (ImageView) v.findViewById(R.id.focus1);
					final ImageView focus2 = (ImageView) v.findViewById(R.id.focus2);
					ImageView iv1 = (ImageView) v.findViewById(R.id.image1);
					ImageView iv2 = (ImageView) v.findViewById(R.id.image2);
					iv1.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View arg0, boolean focus) {
							if (focus) {
								// In the two-slot layout both images honour isDownFoucs. In the
								// three- and four-slot layouts only the last image does.
								if (!isDownFoucs) {
									focus1.setVisibility(View.VISIBLE);
									focus2.setVisibility(View.INVISIBLE);
								} else {
									isDownFoucs = false;
								}
							} else {
								focus1.setVisibility(View.INVISIBLE);
							}
						}
					});
					iv2.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View arg0, boolean focus) {
							if (focus) {
								if (!isDownFoucs) {
									focus2.setVisibility(View.VISIBLE);
									focus1.setVisibility(View.INVISIBLE);
								} else {
									isDownFoucs = false;
								}
							} else {
								focus2.setVisibility(View.INVISIBLE);
							}
						}
					});

				}
			} else if (mList.size() % 5 == 3) {
				if (position == mList.size() / 5) {
					v = mInflater.inflate(R.layout.time_shatf_viewpage_item_three, null);
					v.setTag(position);
					final ImageView focus1 = (ImageView) v.findViewById(R.id.focus1);
					final ImageView focus2 = (ImageView) v.findViewById(R.id.focus2);
					final ImageView focus3 = (ImageView) v.findViewById(R.id.focus3);
					ImageView iv1 = (ImageView) v.findViewById(R.id.image1);
					ImageView iv2 = (ImageView) v.findViewById(R.id.image2);
					ImageView iv3 = (ImageView) v.findViewById(R.id.image3);
					iv1.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View arg0, boolean focus) {
							if (focus) {
								focus1.setVisibility(View.VISIBLE);
								focus2.setVisibility(View.INVISIBLE);
								focus3.setVisibility(View.INVISIBLE);
							} else {
								focus1.setVisibility(View.INVISIBLE);
							}
						}
					});
					iv2.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View arg0, boolean focus) {
							if (focus) {
								focus1.setVisibility(View.INVISIBLE);
								focus2.setVisibility(View.VISIBLE);
								focus3.setVisibility(View.INVISIBLE);
							} else {
								focus2.setVisibility(View.INVISIBLE);
							}
						}
					});
					iv3.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View arg0, boolean focus) {
							if (focus) {
								if (!isDownFoucs) {
									focus1.setVisibility(View.INVISIBLE);
									focus2.setVisibility(View.INVISIBLE);
									focus3.setVisibility(View.VISIBLE);
								} else {
									isDownFoucs = false;
								}
							} else {
								focus3.setVisibility(View.INVISIBLE);
							}
						}
					});
				}
			} else if (mList.size() % 5 == 4) {// 动态加载布局
				if (position == mList.size() / 5) {
					v = mInflater.inflate(R.layout.time_shatf_viewpage_item_four, null);
					v.setTag(position);
					final ImageView focus1 = (ImageView) v.findViewById(R.id.focus1);
					final ImageView focus2 = (ImageView) v.findViewById(R.id.focus2);
					final ImageView focus3 = (ImageView) v.findViewById(R.id.focus3);
					final ImageView focus4 = (ImageView) v.findViewById(R.id.focus4);
					ImageView iv1 = (ImageView) v.findViewById(R.id.image1);
					ImageView iv2 = (ImageView) v.findViewById(R.id.image2);
					ImageView iv3 = (ImageView) v.findViewById(R.id.image3);
					ImageView iv4 = (ImageView) v.findViewById(R.id.image4);
					iv1.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View arg0, boolean focus) {
							if (focus) {
								focus1.setVisibility(View.VISIBLE);
								focus2.setVisibility(View.INVISIBLE);
								focus3.setVisibility(View.INVISIBLE);
								focus4.setVisibility(View.INVISIBLE);
							} else {
								focus1.setVisibility(View.INVISIBLE);
							}
						}
					});
					iv2.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View arg0, boolean focus) {
							if (focus) {
								focus1.setVisibility(View.INVISIBLE);
								focus2.setVisibility(View.VISIBLE);
								focus3.setVisibility(View.INVISIBLE);
								focus4.setVisibility(View.INVISIBLE);
							} else {
								focus2.setVisibility(View.INVISIBLE);
							}
						}
					});
					iv3.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View arg0, boolean focus) {
							if (focus) {
								focus1.setVisibility(View.INVISIBLE);
								focus2.setVisibility(View.INVISIBLE);
								focus3.setVisibility(View.VISIBLE);
								focus4.setVisibility(View.INVISIBLE);
							} else {
								focus3.setVisibility(View.INVISIBLE);
							}
						}
					});
					iv4.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View arg0, boolean focus) {
							if (focus) {
								if (!isDownFoucs) {
									focus1.setVisibility(View.INVISIBLE);
									focus2.setVisibility(View.INVISIBLE);
									focus3.setVisibility(View.INVISIBLE);
									focus4.setVisibility(View.VISIBLE);
								} else {
									isDownFoucs = false;
								}
							} else {
								focus4.setVisibility(View.INVISIBLE);
							}
						}
					});
				}
			}
            // Click listeners are attached only to the slots that this page's entries fill.
            addClickListener(v, position);
			container.addView(v);
			// Pages made later are filled by onPageSelected, so here thumbnails are requested only
			// for page 0 before any selection or during a refresh. The slot count is worked out as
			// in onPageSelected.
			if ((position == 0 && !mPager.isOnPageSelected()) || isDyRefresh) {
				int count = 0;
				if(mList.size() >= 5){
					 count = 5;
				}else{
					count = mList.size() - position * 5;
				}
				for (int i = 0; i < count; i++) {
					int index = position * 5 + i;
					if (index < mList.size()) {
						Log.d(TAG, "ViewPager of Adapter instantiateItem  index==:" + index + ",mSessionId=" + mSessionId + ",url==" + mList.get(position * 5 + i).imageUrl + "&thumbnail=347x521");
						Log.d(TAG, "ViewPager of Adapter instantiateItem  Bitmap is from DownLoading!");
						// These requests skip the cache lookup and go straight to the loader,
						// using the same listener as onPageSelected.
						mSyncImageLoader.loadImage(position, i, mList.get(position * 5 + i).imageUrl + "&thumbnail=190x190", mSessionId, imageLoadListener);
					}
				}
				// Also sets mPosition to this page and clears isDyRefresh, which ends the refresh.
				loadData(v,position);
			}
			return v;
		}

		/**
		 * Row is the page and column is the slot. A null bitmap, or a page that is no longer
		 * current, is ignored. Otherwise the page is found by its tag, in the same way as
		 * findCurrentView, and the bitmap is faded into the matching image.
		 */
		SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener() {

			@Override
			public void onImageLoad(Integer row, Integer column, Bitmap bitmap) {
				Log.d(TAG, "ViewPager of Adapter OnImageLoadListener Bitmap is from downloaded!" + bitmap);
				if (bitmap == null)
					return;
				if (row == mPager.getCurrentItem()) {
					View v = null;
					int count = mPager.getChildCount();
					int i = 0;
					if (count != 0) {
						for (; i < count; i++) {
							v = mPager.getChildAt(i);
							Integer pos = (Integer) v.getTag();
							if (pos != null && pos.intValue() == row.intValue())
								break;
						}
					}

					if (i < count) {
						ImageView iv = null;
						switch (column) {
						case 0:
							iv = (ImageView) v.findViewById(R.id.image1);
							break;
						case 1:
							iv = (ImageView) v.findViewById(R.id.image2);
							break;
						case 2:
							iv = (ImageView) v.findViewById(R.id.image3);
							break;
						case 3:
							iv = (ImageView) v.findViewById(R.id.image4);
							break;
						case 4:
							iv = (ImageView) v.findViewById(R.id.image5);
							break;
						}
						if (iv != null) {
							applyAnimation(iv, bitmap);
						}
					}
				}
			}

			// A failed load leaves the slot showing whatever it already had.
			@Override
			public void onError(Integer row, Integer column) {
			}
		};

		/**
		 * Lets onPageSelected send its loads to this same callback, so both request paths draw
		 * through one place.
		 */
		public SyncImageLoader.OnImageLoadListener getImageListener() {
			return imageLoadListener;
		}

		private ImageView iv1;
		private ImageView iv2;
		private ImageView iv3;
		private ImageView iv4;
		private ImageView iv5;

		public void addClickListener(View view, int pos) {
			int count;
			// Same slot count as loadData and fixUpFocus, computed here from the page being
			// inflated. For example, with 7 entries and pos 1, 6 <= 9 gives 7 - 5 = 2.
			if ((mList.size() - 1) <= (pos * 5) + 4) {
				count = mList.size() - pos * 5;
			} else {
				count = 5;
			}
			if (count == 1) {
				iv1 = (ImageView) view.findViewById(R.id.image1);
				iv1.setOnClickListener(click);
			} else if (count == 2) {
				iv1 = (ImageView) view.findViewById(R.id.image1);
				iv1.setOnClickListener(click);
				iv2 = (ImageView) view.findViewById(R.id.image2);
				iv2.setOnClickListener(click);
			} else if (count == 3) {
				iv1 = (ImageView) view.findViewById(R.id.image1);
				iv1.setOnClickListener(click);
				iv2 = (ImageView) view.findViewById(R.id.image2);
				iv2.setOnClickListener(click);
				iv3 = (ImageView) view.findViewById(R.id.image3);
				iv3.setOnClickListener(click);
			} else if (count == 4) {
				iv1 = (ImageView) view.findViewById(R.id.image1);
				iv1.setOnClickListener(click);
				iv2 = (ImageView) view.findViewById(R.id.image2);
				iv2.setOnClickListener(click);
				iv3 = (ImageView) view.findViewById(R.id.image3);
				iv3.setOnClickListener(click);
				iv4 = (ImageView) view.findViewById(R.id.image4);
				iv4.setOnClickListener(click);
			} else if (count == 5) {
				iv1 = (ImageView) view.findViewById(R.id.image1);
				iv1.setOnClickListener(click);
				iv2 = (ImageView) view.findViewById(R.id.image2);
				iv2.setOnClickListener(click);
				iv3 = (ImageView) view.findViewById(R.id.image3);
				iv3.setOnClickListener(click);
				iv4 = (ImageView) view.findViewById(R.id.image4);
				iv4.setOnClickListener(click);
				iv5 = (ImageView) view.findViewById(R.id.image5);
				iv5.setOnClickListener(click);
			}
		}

		/**
		 * The clicked id picks a slot, and the list index is mPosition * 5 + slot. Slots two to
		 * five catch index errors and leave day null, so the click does nothing. The image1 lookup
		 * is not wrapped in a try.
		 */
		OnClickListener click = new OnClickListener() {

			@Override
			public void onClick(View v) {
				DayObject day = null;
				switch (v.getId()) {
				case R.id.image1:
					day = mList.get(mPosition * 5);
					Log.d(TAG, "ViewPager of Adapter click is Image1 mList.size()==" + mList.size() + ",GetCurrrentIndex=" + mCurrentPosition * 5);
					break;
				case R.id.image2:
					try {
						day = mList.get(mPosition * 5 + 1);
						Log.d(TAG, "ViewPager of Adapter click is Image2 mList.size()==" + mList.size() + ",GetCurrrentIndex=" + mCurrentPosition * 5 + "1");
					} catch (Exception e) {
						Log.d(TAG, "no data in this group2.....");
					}
					break;
				case R.id.image3:
					try {
						day = mList.get(mPosition * 5 + 2);
						Log.d(TAG, "ViewPager of Adapter click is Image3 mList.size()==" + mList.size() + ",GetCurrrentIndex=" + mCurrentPosition * 5 + "2");
					} catch (Exception e) {
						Log.d(TAG, "no data in this group3.....");
					}
					break;
				case R.id.image4:
					try {
						day = mList.get(mPosition * 5 + 3);
						Log.d(TAG, "ViewPager of Adapter click is Image4 mList.size()==" + mList.size() + ",GetCurrrentIndex=" + mCurrentPosition * 5 + "3");
					} catch (Exception e) {
						Log.d(TAG, "no data in this group4.....");
					}
					break;
				case R.id.image5:
					try {
						day = mList.get(mPosition * 5 + 4);
						Log.d(TAG, "ViewPager of Adapter click is Image5 mList.size()==" + mList.size() + ",GetCurrrentIndex=" + mCurrentPosition * 5 + "4");
					} catch (Exception e) {
						Log.d(TAG, "no data in this group5.....");
					}
					break;
				}
				Log.d(TAG, "ViewPager of Adapter click is,position==mCurrentPosition==" + mCurrentPosition + ",mPosition" + mPosition);
				if (day != null) {
                    Log.d(TAG, "day.MG_id===" + day.MG_id);
					// The entry's display name, count and MG_id are passed on to open its photos.
					goToGallery(mContext,day.MG_displayName,day.count,day.MG_id);
				}else{
					Log.d(TAG, "day != null.....so default share group click disable....");
				}
			}
		};
        /**
         * Opens the photo screen through mContext, which must be a HomeShareActivity, with the
         * fixed label "TimeDir".
         */
        final void goToGallery(Context context, String nameOrday, long count,String MG_id) {
            Log.d(TAG, "ViewPager of Adapter goToGallery .....==MG_id==" + MG_id);
            ((HomeShareActivity) mContext).toPhotoActivity(MG_id, nameOrday, count, "TimeDir");
        }

		/**
		 * Turns a day count since the epoch into "yyyy.MM.dd" in the default time zone; for
		 * example, 1 gives 86400000 ms. The product date * 24 * 60 * 60 is computed in int before
		 * the long multiply, so it holds only while date * 86400 fits in an int, that is, date up
		 * to 24855.
		 */
		public  String convertDate(int date){
			String str;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			Date d = new Date();
			d.setTime(date * 24 * 60 * 60 * 1000l);
			str = sdf.format(d);
			return str;
		}
		
		public void loadData(View v,int position) {
			// The flag is cleared before the refresh below is posted, so only that posted run
			// turns it on again for the re-created pages.
			this.isDyRefresh = false;
			mPosition = position;
			Log.d(TAG, "loadData====>"+mPosition);
			// On page 0, while SendBroadCastType is positive, the share groups are read again and
			// replace mList before labels are filled; when the size differs, the pager is told
			// once this bind is done, as on a refresh, so pages and click listeners are made again
			// for it. A missing device id returns early, and no labels or arrows are set.
			if(position == 0&&WoCloudDataFaced.SendBroadCastType>0){
				CloudData data = new CloudData();
				List<DayObject> list;
				// Without a device id the method returns before setting mPosition's labels or
				// arrows, leaving this page's labels unbound.
				String mSetTopBoxId = DataBaseUtil.queryActiveAccount(mContext,"1007");

				if (mSetTopBoxId == null) {
					Log.d(TAG, "device id = null");
					return;
				}
				data.setDeviceId(mSetTopBoxId);
				list = data.getShareGroupList(mContext);
				Log.d(TAG, "loadData====>mlist.size()"+mList.size()+",list==size"+list.size()+",WoCloudDataFaced.SendBroadCastType=="+WoCloudDataFaced.SendBroadCastType);
				if (list.size() != mList.size()) {
					mPager.post(new Runnable() {
						public void run() {
							isDyRefresh = true;
							notifyDataSetChanged();
						}
					});
				}
				// The list is replaced even when the size is unchanged, so new counts and names on
				// page 0 still show.
				mList = list;
			}
			((HomeShareActivity) mContext).showLeftOrRight(position,getCount());
			int count;
			// A count of zero or less, for a page past the end of the list, matches no branch
			// below, and nothing is bound.
			if ((mList.size() - 1) <= (position * 5) + 4) {
				count = mList.size() - position * 5;
			} else {
				count = 5;
			}
			TextView tv1 =null,tv2=null,tv3=null,tv4=null,tv5 =null;
			TextView time1=null,time2=null,time3=null,time4=null,time5 =null;
			View layout1=null,layout2=null,layout3=null,layout4=null,layout5 =null;
			if (count == 5) {
				tv1 = (TextView) v.findViewById(R.id.num1);
				tv2 = (TextView) v.findViewById(R.id.num2);
				tv3 = (TextView) v.findViewById(R.id.num3);
				tv4 = (TextView) v.findViewById(R.id.num4);
				tv5 = (TextView) v.findViewById(R.id.num5);
				time1=(TextView) v.findViewById(R.id.time1);
				time2=(TextView) v.findViewById(R.id.time2);
				time3=(TextView) v.findViewById(R.id.time3);
				time4=(TextView) v.findViewById(R.id.time4);
				time5=(TextView) v.findViewById(R.id.time5);
				layout1=v.findViewById(R.id.rl_image1);
				layout2=v.findViewById(R.id.rl_image2);
				layout3=v.findViewById(R.id.rl_image3);
				layout4=v.findViewById(R.id.rl_image4);
				layout5=v.findViewById(R.id.rl_image5);
			} else if (count == 1) {
				tv1 = (TextView) v.findViewById(R.id.num1);
				time1=(TextView) v.findViewById(R.id.time1);
				layout1=v.findViewById(R.id.rl_image1);
			} else if (count == 2) {
				tv1 = (TextView) v.findViewById(R.id.num1);
				tv2 = (TextView) v.findViewById(R.id.num2);
				time1=(TextView) v.findViewById(R.id.time1);
				time2=(TextView) v.findViewById(R.id.time2);
				layout1=v.findViewById(R.id.rl_image1);
				layout2=v.findViewById(R.id.rl_image2);
			} else if (count == 3) {
				tv1 = (TextView) v.findViewById(R.id.num1);
				tv2 = (TextView) v.findViewById(R.id.num2);
				tv3 = (TextView) v.findViewById(R.id.num3);
				time1=(TextView) v.findViewById(R.id.time1);
				time2=(TextView) v.findViewById(R.id.time2);
				time3=(TextView) v.findViewById(R.id.time3);
				layout1=v.findViewById(R.id.rl_image1);
				layout2=v.findViewById(R.id.rl_image2);
				layout3=v.findViewById(R.id.rl_image3);
			} else if (count == 4) {
				tv1 = (TextView) v.findViewById(R.id.num1);
				tv2 = (TextView) v.findViewById(R.id.num2);
				tv3 = (TextView) v.findViewById(R.id.num3);
				tv4 = (TextView) v.findViewById(R.id.num4);
				time1=(TextView) v.findViewById(R.id.time1);
				time2=(TextView) v.findViewById(R.id.time2);
				time3=(TextView) v.findViewById(R.id.time3);
				time4=(TextView) v.findViewById(R.id.time4);
				Log.d(TAG, "loadData().....count==4.....");
				layout1=v.findViewById(R.id.rl_image1);
				layout2=v.findViewById(R.id.rl_image2);
				layout3=v.findViewById(R.id.rl_image3);
				layout4=v.findViewById(R.id.rl_image4);
			}
			// For each slot k that is present, the slot's layout is made visible, and it shows the
			// count and MG_displayName of entry position * 5 + k.
			switch (count) {
			case 1:
				layout1.setVisibility(View.VISIBLE);
				tv1.setText(String.valueOf(mList.get(position * 5).count));
				time1.setText(mList.get(position * 5).MG_displayName);
				break;
			case 2:
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
			    Log.d(TAG, "mImageFragment == null...2222." + "====count0=" + String.valueOf(mList.get(position * 5).count) + "====count1=" + String.valueOf(mList.get(position * 5 + 1).count)
						  + "===MG_displayName0=" + "====MG_displayName0=" + mList.get(position * 5).MG_displayName+"====MG_displayName1="+mList.get(position * 5 + 1).MG_displayName);
				tv1.setText(String.valueOf(mList.get(position * 5).count));
				time1.setText(mList.get(position * 5).MG_displayName);
				tv2.setText(String.valueOf(mList.get(position * 5 + 1).count));
			    time2.setText(mList.get(position * 5 + 1).MG_displayName);
				break;
			case 3:
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.VISIBLE);
				Log.d(TAG, "mImageFragment == null...33333.");
				tv1.setText(String.valueOf(mList.get(position * 5).count));
				time1.setText(mList.get(position * 5).MG_displayName);
				tv2.setText(String.valueOf(mList.get(position * 5 + 1).count));
				time2.setText(mList.get(position * 5 + 1).MG_displayName);
				tv3.setText(String.valueOf(mList.get(position * 5 + 2).count));
				time3.setText(mList.get(position*5+2).MG_displayName);
				break;
			case 4:
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.VISIBLE);
				layout4.setVisibility(View.VISIBLE);
			    Log.d(TAG, "mImageFragment == null...4444." + "=====count1==" + mList.get(position * 5).count+"====displayName1=="+mList.get(position * 5).MG_displayName+"===count2=="+String.valueOf(mList.get(position * 5 + 1).count)
						  +"==displayName2=="+mList.get(position*5+1).MG_displayName);
				tv1.setText(String.valueOf(mList.get(position * 5).count));
			    time1.setText(mList.get(position * 5).MG_displayName);
				tv2.setText(String.valueOf(mList.get(position * 5 + 1).count));
				time2.setText(mList.get(position*5+1).MG_displayName);
				tv3.setText(String.valueOf(mList.get(position * 5 + 2).count));
				time3.setText(mList.get(position*5+2).MG_displayName);
				tv4.setText(String.valueOf(mList.get(position * 5 + 3).count));
				time4.setText(mList.get(position*5+3).MG_displayName);
				break;
			case 5:
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.VISIBLE);
				layout4.setVisibility(View.VISIBLE);
				layout5.setVisibility(View.VISIBLE);
				Log.d(TAG, "mImageFragment == null...55555.");
				tv1.setText(String.valueOf(mList.get(position * 5).count));
				time1.setText(mList.get(position * 5).MG_displayName);
				tv2.setText(String.valueOf(mList.get(position * 5 + 1).count));
				time2.setText(mList.get(position*5+1).MG_displayName);
				tv3.setText(String.valueOf(mList.get(position * 5 + 2).count));
				time3.setText(mList.get(position*5+2).MG_displayName);
				tv4.setText(String.valueOf(mList.get(position * 5 + 3).count));
				time4.setText(mList.get(position*5+3).MG_displayName);
				tv5.setText(String.valueOf(mList.get(position * 5 + 4).count));
				time5.setText(mList.get(position*5+4).MG_displayName);
				break;
			}
		}
	}

	/**
	 * The first animation runs to alpha 1 with ViewPropertyAnimator's default duration, and the
	 * bitmap is set only when it ends. A view already at alpha 1 shows no fade, but it still gets
	 * the bitmap only after that delay.
	 */
	static void applyAnimation(final ImageView iv, final Bitmap bitmap) {
		ViewPropertyAnimator vpa = iv.animate();
		vpa.alpha(1);
		vpa.setInterpolator(new AccelerateInterpolator());
		vpa.setListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				iv.setImageBitmap(bitmap);
				// A second, 10 ms animation keeps alpha at 1 after the bitmap is set.
				ViewPropertyAnimator vpa = iv.animate();
				vpa.alpha(1);
				vpa.setInterpolator(new DecelerateInterpolator());
				vpa.setDuration(10);
				// The animator belongs to the view and keeps its listener, so this listener is
				// cleared to stop the second animation's end from calling this callback again.
				vpa.setListener(null);
				vpa.start();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
		vpa.start();
	}

}
