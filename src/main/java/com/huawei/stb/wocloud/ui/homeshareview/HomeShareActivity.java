/*
 * Shows the account's shared image groups in a paging time-shaft view, with a spinner during the
 * first load and a no-data panel when nothing comes back. onResume posts a delayed
 * MSG_QUERY_SHAFTDATA, which loadImageDataWhenOnResume handles by looking up the device id and
 * building the adapter. Later changes arrive through the update broadcast or through TJWoObserver
 * messages on refreshHandler, and both paths end in doRefresh, which reloads the list into that
 * same adapter. doRefresh does nothing until the first load has set deviceId.
 */
package com.huawei.stb.wocloud.ui.homeshareview;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.data.datamgr.CloudData;
import com.huawei.stb.wocloud.ui.TJWoObserver;
import com.huawei.stb.wocloud.ui.UpDateItem;
import com.huawei.stb.wocloud.ui.InternalImagePlayer;
import com.huawei.stb.wocloud.ui.photoview.PhotoBrowserActivity;
import com.huawei.stb.wocloud.ui.view.TimeShaftViewPager;

import java.util.List;

public class HomeShareActivity extends BaseActivity {

	private static String TAG = HomeShareActivity.class.getSimpleName();

	protected static final int RESPONCE_SLOW_SHARE = 3;

	private ObjectAnimator m_loading_animator;
	private View m_loading_icon, m_loading_panel, m_noimage_panel;
	private ImageView left;
	private ImageView right;
	private TimeShaftViewPager mViewPager;
	private TimeShaftViewPager.MyPagerAdapter adapter;

	private final int MSG_QUERY_SHAFTDATA = 1;
	/**
	 * Message code given to the observer in onResume and matched by refreshHandler.
	 */
	private static final int block_revice = 18;
	private boolean isFirstOnResume = true;// 第一次执行onResume
	private String deviceId;

	private TJWoObserver mObserver = null;
	/**
	 * Receives UpDateItem objects from the observer and passes their type to setType, which
	 * refreshes only for types 16, 17 and 37.
	 */
	private Handler refreshHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case block_revice:
				Log.d(TAG, "in refreshHandler..........");
				UpDateItem Item = (UpDateItem) msg.obj;
				Log.d(TAG, "WoObserver=====6.upDateSend==type" + Item.getType() + ",action" + Item.getAction());
				setType(Item.getType());
				break;
			default:
				break;
			}
		}
	};
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			// Runs the first data load on the main thread once the delay posted in onResume has
			// passed.
			if (msg.what == MSG_QUERY_SHAFTDATA) {
				loadImageDataWhenOnResume();
				isFirstOnResume = false;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_shaft_image_friend_share);
		initUI();
	}

	@Override
	protected void onResume() {
		mViewPager.getImageLoader().onResume();
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.woCloud.BroadcastReceiver.update");
		registerReceiver(mBroadcastReceiver, intentFilter);
		if (isFirstOnResume) {
			showLoading();
			// The first load waits 1000 ms behind the spinner. The flag is cleared at once so that
			// later resumes do not queue another load, unless onPause removed the pending one.
			mHandler.sendEmptyMessageDelayed(MSG_QUERY_SHAFTDATA, 1000);
			isFirstOnResume = false;
		}
		// The observer is created once and stays registered across pauses until onDestroy, while
		// the broadcast receiver above is registered here and unregistered in onPause.
		if (mObserver == null) {
			mObserver = new TJWoObserver(refreshHandler, block_revice);// 注册监听
			mObserver.RegistmediaUpdate(getApplicationContext());
		}
	}

	@Override
	public void onPause() {
		mViewPager.getImageLoader().onPause();
		unregisterReceiver(mBroadcastReceiver);
		if (mHandler.hasMessages(RESPONCE_SLOW_SHARE)) {
			// 停止加载
			mHandler.removeMessages(RESPONCE_SLOW_SHARE);
		}
		// Cancelling a load that has not yet run resets the flag, so the next onResume shows the
		// spinner and posts the load again.
		if (mHandler.hasMessages(MSG_QUERY_SHAFTDATA)) {
			mHandler.removeMessages(MSG_QUERY_SHAFTDATA);
			isFirstOnResume = true;
		}
		super.onPause();
	}

	private void setType(int type) {
		if (type == 17 || type == 16 || type == 37) {
			Log.d(TAG, "setType().......doRefresh()..........type ==" + type);
			doRefresh();
		}
	}

	private void initUI() {

		mViewPager = (TimeShaftViewPager) findViewById(R.id.pager);
		left = (ImageView) findViewById(R.id.left);
		right = (ImageView) findViewById(R.id.right);

		m_loading_panel = findViewById(R.id.layout_loading);
		m_loading_icon = findViewById(R.id.iv_loading_icon);

		m_noimage_panel = findViewById(R.id.layout_no_data);

		// Spins the loading icon two full turns every 3000 ms at a steady rate; a repeat count of
		// -1 repeats until hideLoading cancels it.
		m_loading_animator = ObjectAnimator.ofFloat(m_loading_icon, "rotation", new float[] { 0.0F, 720.0F });
		m_loading_animator.setInterpolator(new LinearInterpolator());
		m_loading_animator.setDuration(3000L);
		m_loading_animator.setRepeatCount(-1);

	}

	/**
	 * 第一次onResume触发加载图片
	 */
	private void loadImageDataWhenOnResume() {
		CloudData cloudData = new CloudData();
		// When no active account is found, deviceId stays null, the spinner keeps running and no
		// adapter is built.
		deviceId = DataBaseUtil.queryActiveAccount(this, "1007");
		if (deviceId == null) {
			Log.d(TAG, "device id = null");
		} else {
			Log.d(TAG, "loadImageDataWhenOnResume().......deviceId ==" + deviceId);
			cloudData.setDeviceId(deviceId);
			List<CloudData.DayObject> list = cloudData.getShareGroupList(this);
			// The adapter is built only here; doRefresh reuses it and replaces its data.
			if (adapter == null) {
				adapter = new TimeShaftViewPager.MyPagerAdapter(this, list, mViewPager);
			}
			if (list != null && list.size() > 0) {
				hideLoading();
				hideNoDataHint();
				mViewPager.setAdapter(adapter);
			} else {
				hideLoading();
				showNoDataHint();
				Log.d(TAG, "list == null....");
			}
		}

	}

	/* Shows or hides the left and right
	 * indicators for the given page  */
	public void showLeftOrRight(int position, int cou) {
		// count is the last page index: the right arrow shows before the last page, the left arrow
		// after the first. Example: with 3 pages, position 0 shows only the right arrow and
		// position 2 only the left; with 1 page both are hidden.
		int count = cou - 1;
		Log.d(TAG, "showLeftOrRight ===== position=" + position + ",count==" + count);
		if (position < count) {
			right.setVisibility(View.VISIBLE);
		} else if (position == count) {
			right.setVisibility(View.GONE);
		}
		if (count - position < count) {
			left.setVisibility(View.VISIBLE);
		} else if (count - position == count) {
			left.setVisibility(View.GONE);
		}
	}

	/* Jump to photo-browser of share-flag */
	public void toPhotoActivity(String MG_id, String nameOrday, long count, String bundle) {
		Intent intent = new Intent();
		Bundle bund = new Bundle();
		bund.putString("MG_id", MG_id);
		bund.putString("day", nameOrday);
		bund.putLong("count", count);
		bund.putBoolean("isFromShare", true);
		// The whole bundle goes under the extra key the caller passes, so the browser must read it
		// back with that key.
		intent.putExtra(bundle, bund);
		// The viewer shows the list handed on here: the group's shared items, newest first.
		CloudData cloudData = new CloudData();
		cloudData.setDeviceId(deviceId);
		InternalImagePlayer.setMediaList(cloudData.getMediaDataList(this, MG_id, 0, 0), 0);
		intent.setClass(this, PhotoBrowserActivity.class);
		startActivity(intent);
		Log.d(TAG, "ViewPager of Adapter goToGallery StartActivity!");
	}

	public void hideLoading() {
		m_loading_panel.setVisibility(View.GONE);
		m_loading_animator.cancel();
	}

	public void showLoading() {
		m_loading_panel.setVisibility(View.VISIBLE);
		m_loading_animator.start();
	}

	public void showNoDataHint() {
		m_noimage_panel.setVisibility(View.VISIBLE);
	}

	public void hideNoDataHint() {
		m_noimage_panel.setVisibility(View.GONE);
	}

	/**
	 * @Description: 重新加载图片
	 */
	private void doRefresh() {
		System.out.println("========currentThread().getName==" + Thread.currentThread().getName());
		Log.d(TAG, "doRefresh()........deviceId==" + deviceId);
		if (deviceId == null) {
			Log.d(TAG, "device id = null");
		} else {
			CloudData cloudData = new CloudData();
			cloudData.setDeviceId(deviceId);
			List<CloudData.DayObject> list = cloudData.getShareGroupList(this);

			// Pushes the new list into the existing adapter instead of building one, and attaches
			// it to the pager when the first load found nothing and left it unattached.
			if (list != null && list.size() > 0) {
				Log.d(TAG, "notify adapter's list.......list.size()==" + list.size());
				mViewPager.setVisibility(View.VISIBLE);
				hideLoading();
				hideNoDataHint();
				adapter.isDyRefresh = true;
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				if (mViewPager.getAdapter() != adapter) {
					mViewPager.setAdapter(adapter);
				}
			} else {
				hideLoading();
				showNoDataHint();
				mViewPager.setVisibility(View.GONE);
				Log.d(TAG, "list == null....");
			}
		}
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			int changeType = intent.getIntExtra("type", 0);
			int actionType = intent.getIntExtra("action", 0);
			Log.d(TAG, "MainActivity.QuickSyncBroadcastReceiver ====changeType==" + changeType + "====actionType==="+ actionType);

			// Only action value 2 with change type 16 or 17 triggers a reload here; type 37, which
			// the observer path accepts, is ignored.
			if ("com.woCloud.BroadcastReceiver.update".equals(action) && actionType == 2) {
				if (changeType == 17 || changeType == 16) {
					Log.d(TAG, "MediaType.IMAGE--------changeType=" + changeType);
					hideLoading();
					doRefresh();
				}
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the observer created in onResume.
		mObserver.UnRegistmediaDelete(getApplicationContext());
	}
}
