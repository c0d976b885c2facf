/*
 * Shows the active cloud account's folders and images in a grid, lets the user walk into folders
 * and back out, and opens the photo player for an image. A click on a folder pushes the parent's
 * id, name and focus position onto two stacks and reloads the grid for the child folder. doBack
 * pops those stacks to reload the parent. mHandler restores selection or focus once each reload
 * has been posted. mOffset counts the images loaded so far in the current folder; refreshToDown
 * and hasMoreData use it to page in further images.
 */
package com.huawei.stb.wocloud.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.huawei.iptv.stb.dlna.data.database.CloudFoldInfo;
import com.huawei.iptv.stb.dlna.data.database.ListUtils;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.imageplayer.PrecacheInstance;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.data.datamgr.CloudData;
import com.huawei.stb.wocloud.download.SyncImageLoader;
import com.huawei.stb.wocloud.ui.ImageBrowserActivity;
import com.huawei.stb.wocloud.ui.InternalImagePlayer;
import com.huawei.stb.wocloud.ui.photoview.PhotoBrowserActivity;
import com.huawei.stb.wocloud.ui.view.FolderGridViewNew;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;
import java.util.Stack;

public class ImageFolderFragment extends BaseFragment {

	private final String TAG = "ImageFolderFragment";
	/**
	 * Message codes handled by mHandler: a full load of mCurFolderID, selection restore after
	 * going back, and highlighting the focused item after entering a folder.
	 */
	public final int MSG_QUERY_FOLDERDATA = 1;
	private final int MSG_RESUME_ROW = 2;
	private final int MSG_RESUME_FOCUS = 3;
	public final int MSG_GOTOFOLDER = 18;

	private List<MediaInfo> list;
	/**
	 * Number of folder entries at the head of the loaded list, as returned by getFolderInfo; the
	 * adapter receives it with the list.
	 */
	private int m_folder_num = 0;
	/**
	 * Makes the delayed first load run only once per fragment instance, even if onActivityCreated
	 * runs again.
	 */
	private boolean isFirstOnResume = true;
	/**
	 * Set by doBack and cleared by a folder click; goToFolder reads it to choose between
	 * MSG_RESUME_ROW and MSG_GOTOFOLDER.
	 */
	private boolean isRollback = false;// 是否是回退
	/**
	 * Image-only count used as the query offset for the current folder; goToFolder resets it to 0.
	 */
	public int mOffset = 0;
	public String mCurFolderID = "-1"; // 当前文件夹ID
	public int selectionPosition = 0;
	private String mCurFolderName = ""; // 当前文件夹名称

	// 记录进入文件夹的顺序，用于回退
	public static class FolderFocus {
		public String folderId; // 当前直接父目录
		public String folderName; // 当前直接父目录名
		public int rowTop; // 行顶端距离（距gridview顶端距离）
		public int focusIndex; // 焦点所在item
	}

	public int getFocusItem() {
		return isFocusItem;
	}

	public boolean isDoBack() {
		return isdoBack;
	}

	/**
	 * Both stacks get one push per folder click; doBack pops mFolderStack, and MSG_RESUME_ROW pops
	 * mPositionStack.
	 */
	private Stack<FolderFocus> mFolderStack;
	private Stack<Integer> mPositionStack;
	public ImageBrowserActivity mActivity;
	private View mMainView;
	public FolderGridViewNew mGridView;

	private View m_noimage_panel;
	private View m_loading_panel;
	private ImageView m_loading_icon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here rather than with the view, so the navigation history survives the
		// fragment's view being destroyed and rebuilt.
		mFolderStack = new Stack<FolderFocus>();
		mPositionStack = new Stack<Integer>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mActivity = (ImageBrowserActivity) getActivity();
		if (isFirstOnResume) { // 首次进入时延迟加载文件夹数据
			showLoading();
			// The load is posted with a 500 ms delay while the loading animation shows; the
			// handler then calls loadFolderDataWhenOnResume with the current folder id.
			mHandler.sendEmptyMessageDelayed(MSG_QUERY_FOLDERDATA, 500);
			isFirstOnResume = false;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and reused, so the grid and its adapter stay as they were when
		// the view is rebuilt.
		if (null == mMainView) {
			mMainView = inflater.inflate(R.layout.fragment_folder_image, container, false);
			initUI();
		}
		// A reused view may still be attached to its old container, and Android throws if a view
		// with a parent is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (null != parent) {
			parent.removeView(mMainView);
		}
		return mMainView;

	}

	private void initUI() {
		mGridView = (FolderGridViewNew) mMainView.findViewById(R.id.grid);
		mGridView.setSelector(new ColorDrawable(0));
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.d(TAG, "onClick===position" + position);
				setOnClick(view, position);
			}
		});
		m_noimage_panel = mMainView.findViewById(R.id.layout_no_data);
		m_loading_panel = mMainView.findViewById(R.id.layout_loading);
		m_loading_icon = (ImageView) mMainView.findViewById(R.id.iv_loading_icon);
	}

	// 处理遍历文件夹
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_QUERY_FOLDERDATA:
				Log.d(TAG, "Observer ====>onResume== is HandllMessage !");
				loadFolderDataWhenOnResume(mCurFolderID);
				break;
			case MSG_RESUME_ROW:
				// Runs only during a back navigation; a pending message is ignored if a folder
				// click has cleared isRollback since it was posted.
				if (isRollback) {
					Log.d(TAG, "setOnClick======>mHandler=mPosition=" + mPosition + ",isdoBack==" + isdoBack);
					mGridView.requestFocus();
					mGridView.setFocusable(true);
					if (mPositionStack != null) {
						if (!mPositionStack.isEmpty()) {
							// 恢复最后一次进入文件夹时的焦点位置
							int position = mPositionStack.peek();
							mGridView.setSelection(position);
						} else {
							// With no stored position, falls back to the static mPosition, which
							// the last folder click set.
							mGridView.setSelection(mPosition);
						}
					}
					if (mGridView.getSelectedView() != null) {
						mGridView.getSelectedView().requestFocus();
					}
					if (mPositionStack != null && !mPositionStack.isEmpty()) {
						mPositionStack.pop();
					}
				}
				break;
			case MSG_GOTOFOLDER:
				// Applies the isFocusItem value that goToFolder assigned after posting this
				// message; the message is handled only after that call returns on the handler's
				// thread.
				mGridView.setSelection(isFocusItem);
				bgView = mGridView.getSelectedView();
				if (bgView != null) {
					bgView.setSelected(true);
					bgView.setBackgroundResource(R.drawable.focus_image_item);
				}
				break;
			}
		}

	};
	public int isFocusItem = 0;
	public boolean isdoBack = false;

	@Override
	public void onResume() {
		super.onResume();
		SyncImageLoader.getInstance(mActivity).onResume();
		Log.d(TAG, "ImageBrowserActivity==Folder===isFirstOnResume:" + isFirstOnResume);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (m_loading_panel.getVisibility() == View.VISIBLE) {
			hideLoading();
		}
	}

	/**
	 * 如果设备为null或者数据为0，都会提示没有' 照片'
	 * 
	 * @param folder_path
	 *            传递要遍历的文件夹ID
	 */
	public void loadFolderDataWhenOnResume(String folder_path) {
		CloudData cloudData = new CloudData();
		// Looks up the active account id; null means no account, and the grid shows the no-data
		// panel.
		String deviceId = DataBaseUtil.queryActiveAccount(mActivity, "1007");
		if (deviceId == null) {
			/* 设备id=null,显示无图片 */
			Log.d(TAG, "device id = null");
			showNoDataHint();
			hideLoading();
		} else {
			cloudData.setDeviceId(deviceId);
			list = new ArrayList<MediaInfo>();
			m_folder_num = cloudData.getFolderInfo(mActivity, folder_path, list, mOffset);
			Log.d(TAG, "SqliteData =====ImageFolderFragment=== ,Size()==" + list.size());
			if (list.size() == 0) {
				showNoDataHint();
				hideLoading();
			} else {
				// Only images advance the offset: with 3 folders and 20 images, the list holds 23
				// entries, and mOffset grows by 23 - 3 = 20.
				mOffset += list.size() - m_folder_num;
				Log.d(TAG, "Observer ====>onResume== is loadFolderDataWhenOnResume 1 !");
				FolderGridViewNew.FolderGridViewAdapter adapter = new FolderGridViewNew.FolderGridViewAdapter(getActivity(), this, list, mGridView,
						m_folder_num);
				if (mGridView != null) {
					mGridView.setAdapter(adapter);
				}
				Log.d(TAG, "Observer ====>onResume== is loadFolderDataWhenOnResume2 !");
				hideLoading();
				hideNoDataHint();
			}

		}
	}

	/**
	 * Static fields are shared by every instance of this fragment; mPosition is the fallback focus
	 * position and bgView is the highlighted item.
	 */
	public static boolean isgoToFolder = true;
	public static View bgView = null;
	public static int mPosition = 0;

	/**
	 * 进入指定文件夹，从头加载其内容；mOffset只计图片数量
	 */
	public void goToFolder(String folder_path) {
		mOffset = 0;
		Log.d(TAG, "setOnClick======>folder_path=" + folder_path);
		CloudData cloudData = new CloudData();
		String deviceId = DataBaseUtil.queryActiveAccount(mActivity, "1007");
		if (deviceId == null) {
			Log.d(TAG, "device id = null");
		} else {
			cloudData.setDeviceId(deviceId);
			List<MediaInfo> li = new ArrayList<MediaInfo>();
			// 区分图片列表与文件夹：返回值为文件夹数量
			m_folder_num = cloudData.getFolderInfo(mActivity, folder_path, li, mOffset);
			// Without an account nothing changes: the grid, the no-data hint and the focus are all
			// left as they were.
			mOffset += li.size() - m_folder_num;
			Log.d(TAG, "setOnClick======>folder_path=" + folder_path + ",=offset=" + mOffset + ",m_folder="
					+ m_folder_num + ",list=" + li.size());
			
			//根据当前情况判断是否显示没有照片的提示信息
			if (li.size() == 0) {
                /* 请求焦点 */
				mActivity.requestFocusOnFoldertab();
				showNoDataHint();
			} else {
				hideNoDataHint();
			}
			
			FolderGridViewNew.FolderGridViewAdapter adapter = new FolderGridViewNew.FolderGridViewAdapter(getActivity(), this, li, mGridView, m_folder_num);
			mGridView.setAdapter(adapter);
			// Going back posts MSG_RESUME_ROW with the stack top, so doBack must pop mFolderStack
			// only after this call. Entering a folder posts MSG_GOTOFOLDER instead.
			if (isRollback) {
				FolderFocus ff = mFolderStack.peek();
				Message msg = Message.obtain();
				msg.what = MSG_RESUME_ROW;
				msg.obj = ff;
				mHandler.sendMessageDelayed(msg, 0);
			} else {
				Message msg = Message.obtain();
				msg.what = MSG_GOTOFOLDER;
				mHandler.sendMessageDelayed(msg, 0);
				isFocusItem = mGridView.getSelectedItemPosition();
			}
		}
	}

	/**
	 * 刷新处理加载
	 */
	public void refreshToDown() {
		CloudData cloudData = new CloudData();
		String deviceId = DataBaseUtil.queryActiveAccount(mActivity, "1007");
		if (deviceId == null) {
			Log.d(TAG, "device id = null");
		} else {
			cloudData.setDeviceId(deviceId);
			List<MediaInfo> list = new ArrayList<MediaInfo>();
			boolean refresh = false;
			// An offset of 0 means nothing has been paged yet, so the fetched page replaces the
			// adapter's data instead of being appended to it.
			if (mOffset == 0) {
				refresh = true;
			}

			cloudData.getFolderInfo(mActivity, mCurFolderID, list, mOffset);
			// Unlike the first load, this adds the whole page size, folders included, to the
			// offset.
			mOffset += list.size();
			FolderGridViewNew.FolderGridViewAdapter adapter = (FolderGridViewNew.FolderGridViewAdapter) mGridView.getAdapter();
			// An empty page leaves the adapter and its data as they were.
			if (list.size() != 0) {
				List<MediaInfo> totalList = new ArrayList<MediaInfo>();
				List<MediaInfo> rawList = adapter.getData();
				if (!refresh && rawList != null) {
					totalList.addAll(rawList);
				}
				totalList.addAll(list);
				adapter.setData(totalList, m_folder_num); // 刷新时添加文件夹数量
				adapter.notifyDataSetChanged();
			}

		}

	}

	/**
	 * 刷新列表
	 */
	public void notifyData() {
		// Without an adapter on the grid (the first load found nothing) there is nothing to refresh.
		FolderGridViewNew.FolderGridViewAdapter adapter = (FolderGridViewNew.FolderGridViewAdapter) mGridView.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 判断图片加载还有更多么？
	 */
	public boolean hasMoreData() {
		boolean result = false;
		CloudData cloudData = new CloudData();
		String deviceId = DataBaseUtil.queryActiveAccount(mActivity, "1007");
		// With no account this reports no more data. Otherwise it is true while the images loaded,
		// 20 say, are fewer than the folder's image total, such as 35.
		if (deviceId != null) {
			cloudData.setDeviceId(deviceId);
			int size = cloudData.getImageSize(mActivity, mCurFolderID);
			if (mOffset < size) {
				result = true;
			}
		}

		return result;
	}

	@Override
	public void onPause() {
		/* 暂停图片加载 */
		SyncImageLoader.getInstance(mActivity).onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** 回退处理 */
	public boolean doBack() {
		boolean result = true;
		try {
			isdoBack = true;
			Log.d(TAG, "setOnClick======>doBack=mPosition=" + mPosition + ",isdoBack==" + isdoBack);
			// Returns false when there is no level left to go back to, so the caller can handle
			// the back key itself.
			if (mFolderStack != null && !mFolderStack.isEmpty()) {
				// The stack top holds the parent folder. Its id and name become current before the
				// reload, so paging and later clicks use the parent.
				mCurFolderID = mFolderStack.peek().folderId;
				mCurFolderName = mFolderStack.peek().folderName;

				isRollback = true;
				goToFolder(mCurFolderID);
				Log.d(TAG, "ImageFolderFragment=====>Folder:" + mCurFolderID);
				// The pop comes after goToFolder because the MSG_RESUME_ROW path in goToFolder
				// peeks this same entry.
				mFolderStack.pop();
			} else {
				Log.e(TAG, "mFolderStack==null or isEmpty.....");
				result = false;
				return result;
			}

		} catch (EmptyStackException e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	public Stack<FolderFocus> getFolderStack() {
		return mFolderStack;
	}

	/**
	 * setOnClickListener 事件
	 * 
	 * @param view
	 * @param position
	 */
	private void setOnClick(View view, int position) {
		FolderGridViewNew.FolderGridViewAdapter adapter = (FolderGridViewNew.FolderGridViewAdapter) mGridView.getAdapter();
		// The position indexes the adapter's data list, so nothing happens when there is no
		// adapter or it is empty.
		if (adapter != null && adapter.getCount() >= 1) {

			isFocusItem = position;
			Log.d(TAG, "setOnClick======>position=" + position);
			MediaInfo info = adapter.getData().get(position);
			if (info == null) {
				return;
			}
			// Type 8 opens the player and type 2 enters a folder; clicks on any other type are
			// ignored.
			if (info.getMediaType() == 8) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("devices_type", 20);
				bundle.putString("device_id", DataBaseUtil.queryActiveAccount(mActivity.getApplicationContext(),
						"1007"));
				intent.setClass(mActivity, PhotoBrowserActivity.class);
				intent.putExtra("IS_INTERNAL_PLAYER", true);

				List<MediaFileInfo> mfiList = new ArrayList<MediaFileInfo>();
				List<MediaInfo> playList = new ArrayList<MediaInfo>();
				// The player list is a copy of every loaded entry, folders included. The index
				// returned by the conversion is given to the player and also put in the intent.
				playList.addAll(adapter.getData());
				int index = ListUtils.mIList2MFIListFast(playList, mfiList, position, 8);
				InternalImagePlayer.setMediaList(mfiList, index);

				intent.putExtra("CURRENT_INDEX", index);
				intent.putExtra("CURRENTMEDIAINFO", bundle);

				// 传递云对象
				PrecacheInstance.getInstance().setCloudPreCache(CloudServiceImplWrapper.getSingleton());
				mActivity.startActivity(intent);
			} else if (info.getMediaType() == 2) {
				mPosition = position;
				// The clicked position is recorded in both mPosition and mPositionStack, so
				// MSG_RESUME_ROW can restore it when the user comes back.
				mPositionStack.push(position);
				FolderFocus ff = new FolderFocus();
				// The id and name of the folder being left are captured before mCurFolderID and
				// mCurFolderName are overwritten below.
				ff.folderName = mCurFolderName;
				ff.folderId = mCurFolderID;
				// 记录当前焦点项
				ff.focusIndex = position;
				CloudFoldInfo cfi = (CloudFoldInfo) info;
				mCurFolderID = cfi.getFolderId();
				mCurFolderName = cfi.getDisplayName();
				isRollback = false;
				// 系统文件夹（类型D）的实际文件夹id为获取的文件夹id加一
				String mFolderID = mCurFolderID;
				// Example: a type D folder with id "100" is loaded as "101". If the id does not
				// parse, -1 is used, giving "0".
				if (info instanceof CloudFoldInfo && "D".equals(((CloudFoldInfo) info).getDirType())) {
					long tempDirId;
					try {
						tempDirId = Long.valueOf(mFolderID);
					} catch (Exception e) {
						Log.e(TAG, "can not get system folder, id = " + mFolderID);
						tempDirId = -1;
					}
					mFolderID = String.valueOf((tempDirId + 1));
				}
				// The id loaded is kept as the current folder, so paging, counts, reloads and the
				// way back into this folder query it too.
				mCurFolderID = mFolderID;
				goToFolder(mFolderID);
				// The pushed entry is the parent, pushed only after the child has loaded;
				// goToFolder does not read the stack on this non-rollback path.
				mFolderStack.push(ff);
				(mActivity).addFolderTitle(mCurFolderName);
			}
		}
	}

	/**
	 * 隐藏loading 动画
	 */
	public void hideLoading() {
		// Also stops the rotation, so the animation does not keep running behind a hidden panel.
		m_loading_panel.setVisibility(View.GONE);
		m_loading_icon.clearAnimation();
	}

	/**
	 * 显示loading 动画
	 */
	public void showLoading() {
		// The rotation starts before the panel is shown, so the icon is already spinning when it
		// appears.
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.progress_rotate);
		m_loading_icon.startAnimation(animation);
		m_loading_panel.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示没有数据提示
	 */
	public void showNoDataHint() {
		m_noimage_panel.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏没有数据提示
	 */
	public void hideNoDataHint() {
		m_noimage_panel.setVisibility(View.GONE);
	}
}
