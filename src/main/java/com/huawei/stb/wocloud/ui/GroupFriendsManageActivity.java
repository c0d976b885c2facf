/*
 * Shows the members of one group on a remote-controlled screen, and lets the user add a member by
 * phone number or mail or delete one. onCreate reads the group id from the intent and registers
 * mHandler with the broadcast receiver and an observer. It registers the activity as the add,
 * delete and info listener on the cloud service singleton, then starts a fast friends request. The
 * list is read from the local database through CloudData and bound to FriendListAdapter, which
 * loads face images asynchronously. Every UI change runs through mHandler: onEvent callbacks and
 * observer updates become messages, which update the list, the loading panel and the dialogs.
 */
package com.huawei.stb.wocloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.iptv.stb.dlna.data.database.MemberFriend;
import com.huawei.iptv.stb.dlna.util.BitmapUtil;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.ResLoadUtil;
import com.huawei.iptv.stb.dlna.util.StringUtils;
import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.WoYunApplication;
import com.huawei.stb.wocloud.data.datamgr.CloudData;
import com.huawei.stb.wocloud.download.SyncImageLoader;
import com.huawei.stb.wocloud.ui.broadcastreceiver.GroupFriendsFastBroadcastReceiver;
import com.huawei.stb.wocloud.ui.view.MemberListView;
import com.huawei.stb.wocloud.util.RegexValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own key, item-click, click and cloud-result listener, so onKey, onItemClick,
 * onClick and onEvent each dispatch on a view id, key code or event type string instead of using
 * separate listener objects.
 */
public class GroupFriendsManageActivity extends BaseActivity implements
		View.OnKeyListener, AdapterView.OnItemClickListener, View.OnClickListener,
		CloudServiceImplWrapper.OnAddFriendsListener, CloudServiceImplWrapper.OnDeleteFriendsListener,
		CloudServiceImplWrapper.OnReqFriendsInfosListener {

	private static String TAG = "GroupFriendsManageActivity";
	private ImageView up_iv;
	private ImageView down_iv;
	private Button addFriend;
	private MemberListView friendManageLv;
	/**
	 * Shared by the handler, onKey and the adapter; each load replaces it with the list read from
	 * CloudData, and delPosition indexes into it.
	 */
	private List<MemberFriend> mFriendList = new ArrayList<MemberFriend>();

	/**
	 * Created lazily, either by the handler's preamble or by requlstFriendMemberList, once an
	 * active account device id can be looked up.
	 */
	private CloudData cloudData;
	private View friendRelaLayout;

	private ImageView m_loading_icon;
	private View m_noimage_panel;
	private View m_loading_panel;

	/**
	 * One dialog serves both the add and the delete confirmation; addOrDelete decides what its
	 * confirm button does.
	 */
	private Dialog unFriedsDialog;
	/**
	 * Shown when the group slow request has failed; its dismiss message is
	 * DIALOG_DISMISS_AND_FINISH, so closing it finishes the activity.
	 */
	private Dialog groupSlowFailDialog;

	private TextView dialogContent;
	private EditText dialogFriendEt;
	private Button exe_btn;
	private Button back_btn;

	private FriendListAdapter friendListAdapter;
	/**
	 * What codes for mHandler; the handler's switch is the only consumer of these values, so each
	 * must stay unique.
	 */
	private static final int DELETE_FRIEND = 17;
	private static final int DIALOG_DISMISS_AND_FINISH = 9;
	private static final int ADD_FRIEND_SUCCESS = 18;
	private static final int ADD_FRIEND_FAIL = 19;
	private static final int DELETE_FRIEND_SUCCESS = 20;
	private static final int DELETE_FRIEND_FAIL = 21;
	private static final int ADD_FRIEND = 34;
	private static final int HIGH_DIALOG = 136;
	private static final int REQULST_FRIEND_MEMBER_LIST = 51;

	private static final int REFRESH_FRIENDS_LIST = 22;
	private static final int FRIENDS_LIST_NULL = 23;
	/**
	 * Set by onItemClick and read later by DELETE_FRIEND and DELETE_FRIEND_SUCCESS; it stays -1
	 * until an item has been clicked.
	 */
	private int delPosition = -1;
	/**
	 * True means the confirm button adds the typed account; false means it deletes the friend at
	 * delPosition.
	 */
	private boolean addOrDelete = false;

	/**
	 * Written by DELETE_FRIEND and read again by DELETE_FRIEND_SUCCESS to remove the matching
	 * local row; onItemClick has a local variable of the same name that does not touch this field.
	 */
	String friendId = "";

	/** 用来记录向上的事件是否已经处理过，如果没有处理过，当前的是第一个条目 **/
	private boolean isFirst;
	/** 用来记录向下的事件是否已经处理过，如果没有处理过，当前的是最后的条目 **/
	private boolean isLast;

	private TJWoObserver mObserver = null;
	private TextView tip_msg_tv;
	/**
	 * Set only when the info event reports "true"; until then an empty database result keeps the
	 * loading panel up instead of showing the no-data hint.
	 */
	private boolean hasGetFriends = false;
	/**
	 * Taken from the CURRENT_GROUP_ID extra and used in every request and database query of this
	 * screen.
	 */
	private String mCurrentGroupId;

	/**
	 * Passed to TJWoObserver together with mHandler; the handler's case for this value reads
	 * msg.obj as an UpDateItem.
	 */
	private static final int block_revice = 65;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_bind_manager);

		Intent intent = getIntent();
		mCurrentGroupId = intent.getStringExtra("CURRENT_GROUP_ID");
		Log.E(TAG, "PhoneBindManagerActivity===onCreate..........mCurrentGroupId==" + mCurrentGroupId);

		// 注册消息处理handler
		GroupFriendsFastBroadcastReceiver.registerHandler(mHandler);

		// initView must run first, because addListener and initData use the views it finds.
		// initData only posts REQULST_FRIEND_MEMBER_LIST, and onCreate runs on the handler's
		// thread, so that message is handled after the listener registrations below are done.
		initView();
		addListener();
		initData();

		CloudServiceImplWrapper.getSingleton().setApplicationContext(getApplicationContext());
		CloudServiceImplWrapper.getSingleton().registerAddFriendsListener(this);
		CloudServiceImplWrapper.getSingleton().registerDeleteFriendsListener(this);
		CloudServiceImplWrapper.getSingleton().registerReqFriendsInfosListener(this);

		// Starts the group friends request with the session id and group id; onDestroy stops it
		// with stopGroupFriendsFastTask, using the same session and code.
		CloudServiceImplWrapper.getSingleton().reqGroupFriendsFast(WoYunApplication.SESSIONID, mCurrentGroupId,
				1007);

		// 监测同步
		mObserver = new TJWoObserver(mHandler, block_revice);
		mObserver.RegistmediaUpdate(getApplicationContext());
	}

	/**
	 * 功能描述：初始化各类控件<br>
	 */
	private void initView() {
		Log.E(TAG, "onCreate()===initView..........");
		up_iv = (ImageView) findViewById(R.id.up_iv);
		down_iv = (ImageView) findViewById(R.id.down_iv);
		addFriend = (Button) findViewById(R.id.add_friend_bt);
		// The add button stays out of focus traversal until a load finishes with data, or confirms
		// that the list is empty.
		addFriend.setFocusable(false);
		Log.D(TAG, "addFriend.clearFocus().....1");
		friendManageLv = (MemberListView) findViewById(R.id.member_list_lv);
		friendRelaLayout = findViewById(R.id.friend_icon);

		m_noimage_panel = findViewById(R.id.layout_no_data);
		m_loading_panel = findViewById(R.id.layout_loading);
		m_loading_icon = (ImageView) findViewById(R.id.iv_loading_icon);

		// The dialog layout holds both a text line and an input field; adding shows the field and
		// deleting hides it.
		unFriedsDialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.add_delete_friend_dialog, null);
		unFriedsDialog.setContentView(view);

		dialogContent = (TextView) view.findViewById(R.id.dialog_content_tv);
		dialogFriendEt = (EditText) view.findViewById(R.id.dialog_content_et);
		exe_btn = (Button) view.findViewById(R.id.exe_btn);
		back_btn = (Button) view.findViewById(R.id.back_btn);

		// Inflated once here and reused; only its tip text and dismiss message are set again each
		// time it is shown.
		groupSlowFailDialog = new Dialog(this, R.style.dialog);
		LayoutInflater layoutInflater = LayoutInflater
				.from(getApplicationContext());
		View slow_fail_view = layoutInflater.inflate(
				R.layout.no_family_group_dialog, null);
		tip_msg_tv = (TextView) slow_fail_view.findViewById(R.id.tip_msg_tv);
		groupSlowFailDialog.setContentView(slow_fail_view);
	}

	/**
	 * 功能描述：注册各控件的点击与按键监听<br>
	 */
	private void addListener() {
		addFriend.requestFocus();
		Log.D(TAG, "addFriend.requestFocus().....2");
		addFriend.setOnClickListener(this);
		friendManageLv.setOnKeyListener(this);
		friendManageLv.setOnItemClickListener(this);
		exe_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);
	}

	private void initData() {
		Log.D(TAG, "--------initData()----");
		loadingFriendList();
	}

	/**
	 * Shows the spinner first, then defers the query to the handler, so the query runs after the
	 * current call returns.
	 */
	private void loadingFriendList() {
		Log.D(TAG, "--------loadingFriendList()----");
		showLoading();
		mHandler.sendEmptyMessage(REQULST_FRIEND_MEMBER_LIST);
	}

	private void setData() {
		Log.D(TAG, "--------setData()----");
		for (int i = 0; i < 6; i++) {
			MemberFriend object = new MemberFriend();
			object.setMail("testuser@mail.example" + i);
			object.setMobileNumber("0100000000" + i);
			Log.D(TAG, "--------setData()----object.toString===" + object.toString());
			mFriendList.add(object);
		}
		friendListAdapter = new FriendListAdapter(this, mFriendList, friendManageLv);
		friendManageLv.setAdapter(friendListAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exe_btn:
			Log.D(TAG, "--------R.id.exe_btn()----addOrDelete==" + addOrDelete);
			// Removing any pending message of the same code first means several quick presses
			// leave at most one add or delete queued.
			if (addOrDelete) {
				Log.D(TAG, "add Friend!!");
				mHandler.removeMessages(ADD_FRIEND);
				mHandler.sendEmptyMessage(ADD_FRIEND);
			} else {
				Log.D(TAG, "delete Friend!!");
				mHandler.removeMessages(DELETE_FRIEND);
				mHandler.sendEmptyMessage(DELETE_FRIEND);
			}

			break;
		case R.id.back_btn:
			Log.D(TAG, "--------R.id.back_btn()----");
			unFriedsDialog.dismiss();
			break;
		case R.id.add_friend_bt:
			// While the loading panel is visible no dialog opens, so a new request cannot start
			// while an earlier one is still pending.
			if (m_loading_panel.getVisibility() != View.VISIBLE) {
				dialogFriendEt.setVisibility(View.VISIBLE);
				// Clears the previous input so each add starts with an empty field.
				dialogFriendEt.setText(null);
				dialogFriendEt.requestFocus();
				addOrDelete = true;
				Log.D(TAG, "--------R.id.add_friend_bt()----");
				dialogContent.setText(getResources().getString(R.string.add_friend_dialog_text));
				unFriedsDialog.show();
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		SyncImageLoader.getInstance(getApplicationContext()).onPause();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (groupSlowFailDialog != null) {
			groupSlowFailDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> listview, View view, int pistion, long id) {
		if (m_loading_panel.getVisibility() != View.VISIBLE) {
			// The tag is the ViewHolder that getView attached to each row.
			ViewHolder vHolder = (ViewHolder) view.getTag();
			CharSequence name = vHolder.friendName_tv.getText();
			dialogContent.setText(getResources()
					.getString(R.string.delete_friend_dialog_text) + name);
			addOrDelete = false;
			// Saved so that the DELETE_FRIEND handler can find the friend again after the user
			// confirms.
			delPosition = pistion;
			MemberFriend friend = mFriendList.get(pistion);
			String friendId = friend.getFriendId();
			String number = friend.getMobileNumber();
			String mail = friend.getMail();
			Log.I(TAG, "number==" + number + "      mail==" + mail + "----friendId==" + friendId);
			dialogFriendEt.setVisibility(View.GONE);
			exe_btn.requestFocus();

			String userId = getUserIdFromDB();
			Log.D(TAG, "getUserIdFromDB()....userId==" + userId);
			// A friend whose id equals the group's USERID gets a toast instead of the dialog; an
			// empty friendId never matches, so that friend can still be offered for deletion.
			if (!StringUtils.isEmpty(friendId) && friendId.equals(userId)) {
				Toast.makeText(this,
						"此成员为群组创建者，不能删除.", Toast.LENGTH_LONG).show();
			} else {
				unFriedsDialog.show();
			}
		}
	}

	/**
	 * Reads USERID from the group table row whose ID is mCurrentGroupId. If several rows match,
	 * the last one read wins; a null cursor or no matching row returns "". The cursor is closed in
	 * finally even if reading throws.
	 */
	private String getUserIdFromDB() {
		// 查询群组表中的用户ID
		Cursor cursor = DataBaseUtil.query(this, Constant.CloudProvider.MEDIAGROUPURI,
				new String[] { "USERID" }, "ID = ?", new String[] { mCurrentGroupId }, null);
		String userId = "";
		if (cursor == null) {
		} else {
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					userId = cursor.getString(cursor
							.getColumnIndex("USERID"));
					Log.D(TAG, "------get userId from db=:" + userId);
					cursor.moveToNext();
				}
			} finally {
				cursor.close();
			}
		}
		return userId;
	}

	/**
	 * Caches the views of one row so a recycled row does not need findViewById again.
	 */
	final class ViewHolder {
		ImageView icon_im;
		TextView friendName_tv;
		ImageButton delFriendbn;
	}

	/**
	 * 好友列表适配器<br>
	 */
	class FriendListAdapter extends BaseAdapter {
		/** 上下文 */
		private Context context = null;
		/** 列表项数据集合 */
		private List<MemberFriend> mlist = null;

		private MemberListView mListView;

		/** 默认图片 **/
		private Drawable mDefaultIcon;

		private String mSessionId;

		/**
		 * 构造函数<br>
		 * 
		 * @param mContext
		 *            上下文对象
		 * @param friendList
		 *            列表项数据集合
		 * @param listView
		 *            列表控件对象
		 */
		public FriendListAdapter(Context mContext, List<MemberFriend> friendList, MemberListView listView) {
			Log.D(TAG, "--------FriendListAdapter(Context mContext, List<MemberFriend> friendList)----");
			this.context = mContext;
			this.mlist = friendList;
			this.mListView = listView;
			// The string stored under SESSIONID, or "" if none, is passed to every image request
			// the adapter makes.
			mSessionId = mContext.getSharedPreferences("WO_SESSIONID",
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString("SESSIONID", "");
			// 下载图片
			SyncImageLoader.getInstance(this.context).restore();

			this.mDefaultIcon = ResLoadUtil.getDrawableById(mContext, R.drawable.member_icon);
		}

		public void setDataList(List<MemberFriend> friendList) {
			this.mlist = friendList;
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder vHolder;
			// A new row is inflated only when there is no recycled view; otherwise the holder
			// stored in its tag is reused.
			if (view == null) {
				vHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.friend_manage_list_item, parent, false);
				vHolder.icon_im = (ImageView) view.findViewById(R.id.friend_icon);
				vHolder.friendName_tv = (TextView) view.findViewById(R.id.friend_name);
				view.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) view.getTag();
			}
			// A measuring pass needs only the row size, so the row is returned without binding
			// data, and any earlier content stays in it.
			if (mListView.isMeasuring()) {
				// 处于测量状态,测量高度不需要处理数据
				Log.D(TAG, "--------getView----isMeasuring");
				return view;
			} else {
				MemberFriend friend = mlist.get(position);
				Log.D(TAG, "--------getView----mlist.get(position)==" + mlist.get(position) + "....position= " + position);
				String number = friend.getMobileNumber();
				String mail = friend.getMail();
				String nickname = friend.getNikeName();
				if (!TextUtils.isEmpty(nickname)) {
					vHolder.friendName_tv.setText(nickname);
				} else if (!TextUtils.isEmpty(mail)) {
					vHolder.friendName_tv.setText(mail);
				} else if (!TextUtils.isEmpty(number)) {
					vHolder.friendName_tv.setText(number);
				} else {
					vHolder.friendName_tv.setText("Unknown account");
				}

				// 填充图片
				vHolder.icon_im.setImageBitmap(null);
				if (mDefaultIcon == null) {
					mDefaultIcon = ResLoadUtil.getDrawableById(context, R.drawable.member_icon);
				}
				vHolder.icon_im.setImageDrawable(mDefaultIcon);
				String url = friend.getFaceUrl();
				if (!TextUtils.isEmpty(url)) {
					// Bitmaps are looked up by URL in the loader's LRU cache. A hit is shown at
					// once with round corners of radius 30. A miss shows the default icon and
					// calls builderBitmap, which reports back through setImage with the same
					// position and ImageView.
					Bitmap bitmap = SyncImageLoader.getInstance(context).mLruCache.get(url);
					if (bitmap != null) {
						Log.D(TAG, "--------getView----bitmap==!= null");
						vHolder.icon_im.setImageBitmap(BitmapUtil.toRoundCorner(bitmap, 30));
					} else {
						Log.D(TAG, "--------getView----bitmap== null,,,,SyncImageLoader.builderBitmap()-----position="
								+ position + ",url=" + url);
						vHolder.icon_im.setImageDrawable(mDefaultIcon);
						SyncImageLoader.getInstance(context).builderBitmap(vHolder.icon_im, position, url,
								mSessionId, setImage);
					}
				}
				return view;
			}

		}

		/**
		 * 异步加载图片返回设置<br>
		 */
		SyncImageLoader.SetImageInface setImage = new SyncImageLoader.SetImageInface() {
			// There is one counter for this single callback object, so it is shared by every row:
			// after two null results in total, no row is requested again.
			int faceRetry = 2;

			@Override
			public void setImage(int position, Bitmap bitmap, ImageView image, String url) {
				Log.D(TAG, "--------setImage----bitmap=" + bitmap+",,position="+position);
				if (bitmap != null) {
					Log.D(TAG, "--------setImage----bitmap!=null,,,image="+image+",,position="+position);
					image.setImageBitmap(BitmapUtil.toRoundCorner(bitmap, 30));
				} else {
					Log.E(TAG, "GroupFriendsList head pic bitmap return null, try to reRequest, faceRetry==" + faceRetry);
					if (faceRetry > 0) {
						SyncImageLoader.getInstance(context).
						builderBitmap(image, position, url, mSessionId, setImage);
						faceRetry--;
					}
				}
			}

		};

		/**
		 * 回收数据<br>
		 */
		public void recycle() {
			// Detaches the drawable's callback so it no longer refers to a view; getView loads the
			// drawable again if it is used after this.
			if (mDefaultIcon != null) {
				mDefaultIcon.setCallback(null);

			}
			mDefaultIcon = null;
		}

	}

	/**
	 * 功能描述：方向键遥控器上下左右移动时操作<br>
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_UP:
			Log.I(TAG, "KeyEvent.KEYCODE_DPAD_UP!    1   isFirst="
					+ isFirst + ",,isLast="+isLast);
			if (friendManageLv.getFirstVisiblePosition() == 0) {
				if (isFirst) {
					up_iv.setVisibility(View.INVISIBLE);
				} else {
					isFirst = true;
				}

			}
			isLast = false;
			if (mFriendList.size() > 4) {
				if (friendManageLv.getLastVisiblePosition() + 1 < mFriendList.size()) {
					down_iv.setVisibility(ImageView.VISIBLE);
				}
			}
			up_iv.setBackgroundResource(R.drawable.arrow_up);
			down_iv.setBackgroundResource(R.drawable.focus_tab_unfocused);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			Log.I(TAG, "KeyEvent.KEYCODE_DPAD_DOWN!   2   isFirst="
					+ isFirst + ",,isLast="+isLast);
			isFirst = false;
			if (mFriendList.size() > 4) {
				if (friendManageLv.getLastVisiblePosition() + 1 == mFriendList
						.size()) {
					if (isLast) {
						down_iv.setVisibility(View.INVISIBLE);
					} else {
						isLast = true;
					}
				}

				if (friendManageLv.getFirstVisiblePosition() > 0) {
					up_iv.setVisibility(ImageView.VISIBLE);
				}
			}

			down_iv.setBackgroundResource(R.drawable.arrow_down);
			up_iv.setBackgroundResource(R.drawable.focus_tab_unfocused);
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			Log.I(TAG, "KeyEvent.KEYCODE_DPAD_LEFT! ---- return true");
			// LEFT is consumed so focus cannot leave the list sideways; UP and DOWN return false
			// so the list still moves its selection.
			return true;
		}

		return false;
	}

	/**
	 * 功能描述：隐藏列表加载中<br>
	 */
	public void hideLoading() {
		Log.D(TAG, "--------hideLoading()----");
		m_loading_panel.setVisibility(View.GONE);
		m_loading_icon.clearAnimation();
	}

	/**
	 * 功能描述：列表加载中<br>
	 */
	public void showLoading() {
		Log.D(TAG, "--------showLoading()----");
		Animation rotate = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
		m_loading_icon.startAnimation(rotate);
		m_loading_panel.setVisibility(View.VISIBLE);
	}

	/**
	 * 功能描述：无数据提示<br>
	 */
	public void showNoDataHint() {
		Log.D(TAG, "--------showNoDataHint()----");
		m_noimage_panel.setVisibility(View.VISIBLE);
	}

	public void hideNoDataHint() {
		Log.D(TAG, "--------hideNoDataHint()----");
		m_noimage_panel.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		SyncImageLoader.getInstance(getApplicationContext()).onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 注销回调
		CloudServiceImplWrapper.getSingleton().unRegisterReqFriendsInfosListener();
		CloudServiceImplWrapper.getSingleton().unRegisterDeleteFriendsListener();
		CloudServiceImplWrapper.getSingleton().unRegisterAddFriendsListener();
		CloudServiceImplWrapper.getSingleton().stopGroupFriendsFastTask(
				WoYunApplication.SESSIONID, 1007);
		super.onDestroy();
		mObserver.UnRegistmediaDelete(getApplicationContext());
		releaseImageView(m_loading_icon);
		releaseImageView(up_iv);
		releaseImageView(down_iv);
		releaseView(m_noimage_panel);
		releaseView(m_loading_panel);
		releaseView(friendRelaLayout);
		if (friendListAdapter != null) {
			friendListAdapter.recycle();
			friendListAdapter = null;
		}
		if (friendManageLv != null) {
			friendManageLv.setAdapter(null);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 功能描述：回收view控件图片。<br>
	 * 
	 * @param imgView
	 *            要回收图片的控件
	 */
	private void releaseImageView(ImageView imgView) {
		if (imgView != null) {
			Drawable d = imgView.getDrawable();
			if (d != null) {
				d.setCallback(null);
			}
			imgView.setImageDrawable(null);
			imgView.setBackgroundDrawable(null);
		}
	}

	/**
	 * 功能描述：回收View的背景图片。<br>
	 * 
	 * @param v
	 *            要回收背景的控件
	 */
	private void releaseView(View v) {
		if (v != null) {
			Drawable d = v.getBackground();
			if (d != null) {
				d.setCallback(null);
			}
			v.setBackgroundDrawable(null);
		}
	}

	/**
	 * The preamble builds cloudData once an active account exists. Without one,
	 * DELETE_FRIEND_SUCCESS and REFRESH_FRIENDS_LIST are dropped, because both call methods on
	 * cloudData. Every other message still goes on to the switch.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (cloudData == null) {
				String deviceId = DataBaseUtil.queryActiveAccount(
						getApplicationContext(), "1007");
				if (deviceId == null) {
					Log.D(TAG, "device id = null");
					if (msg.what == DELETE_FRIEND_SUCCESS || msg.what == REFRESH_FRIENDS_LIST) {
						return;
					}
				} else {
					cloudData = new CloudData();
					cloudData.setDeviceId(deviceId);
				}
			}
			switch (msg.what) {
			case DIALOG_DISMISS_AND_FINISH:

				Log.D(TAG, "GroupFriendsManageActivity DIALOG_DISMISS_AND_FINISH== dismiss"
						+ " no_familyGroup_dialog and finish Activity!");

				GroupFriendsManageActivity.this.finish();
				break;
			case HIGH_DIALOG:
				unFriedsDialog.dismiss();
				Log.D(TAG, "handleMessage===HIGH_DIALOG..........");
				break;
			case ADD_FRIEND:
				// Empty input shows the tip. Otherwise the text must pass either the cellphone
				// check or the email check; the email check also receives the flag from checkIsCN.
				String friendAccount = dialogFriendEt.getText().toString();
				Log.D(TAG, "handleMessage===ADD_FRIEND..........add friendAccount=="
						+ friendAccount);
				if (TextUtils.isEmpty(friendAccount)) {
					Toast.makeText(GroupFriendsManageActivity.this,
							R.string.add_friend_tip, Toast.LENGTH_LONG).show();
				} else {

					boolean isCn = checkIsCN(friendAccount) ;
					if (RegexValidateUtil.checkCellphone(friendAccount)
							|| RegexValidateUtil.checkEmail(friendAccount, isCn)) {
						boolean isExist = false;
						// An account counts as already present when it exactly equals the mail or
						// the mobile number of a friend in the current list. On a duplicate the
						// handler returns with the dialog still open, so the user can correct the
						// input.
						for (MemberFriend memberFriend : mFriendList) {
							String email = memberFriend.getMail();
							String mobileNum = memberFriend.getMobileNumber();
							if (friendAccount.equals(email) || friendAccount.equals(mobileNum)) {
								isExist = true;
								break;
							}
						}
						
						if (isExist) {
							//提示 号码已存在 请输入新号码
							Toast.makeText(GroupFriendsManageActivity.this,
									R.string.exist_friend_tip, Toast.LENGTH_LONG).show();
							return;
						}

						// The dialog closes and the spinner shows before the request; the result
						// comes back through onEvent as ADD_FRIEND_SUCCESS or ADD_FRIEND_FAIL.
						unFriedsDialog.dismiss();
						showLoading();
						addFriendRequlst(friendAccount);
						
					} else {
						Toast.makeText(GroupFriendsManageActivity.this,
								R.string.add_friend_tip, Toast.LENGTH_LONG)
								.show();
					}
				}
				break;

			case DELETE_FRIEND:
				unFriedsDialog.dismiss();
				// Stored in the field for DELETE_FRIEND_SUCCESS. Appending "" turns a null id into
				// the string "null".
				friendId = mFriendList.get(delPosition).getFriendId() + "";
				Log.D(TAG, "handleMessage===DELETE_FRIEND..........delete friendAccount=="
						+ friendId);
				showLoading();

				deleteFriendRequlst(friendId);

				break;

			case ADD_FRIEND_SUCCESS:
				hideLoading();
				Toast.makeText(GroupFriendsManageActivity.this,
						R.string.add_friend_success, Toast.LENGTH_SHORT).show();
				
				// 从新请求数据
				Log.I(TAG, "reRequest friendsList after add friend!!");
				// After a successful add, the friend ids are requested again; the list on screen
				// is refreshed only by a later info event or observer update.
				CloudServiceImplWrapper.getSingleton().reqFriendsId(
						WoYunApplication.SESSIONID, mCurrentGroupId, 1007);
				break;
			case ADD_FRIEND_FAIL:
				hideLoading();
				Toast.makeText(GroupFriendsManageActivity.this,
						R.string.add_friend_fail, Toast.LENGTH_SHORT).show();
				break;
			// 删除好友成功
			case DELETE_FRIEND_SUCCESS:
				hideLoading();
				Toast.makeText(GroupFriendsManageActivity.this,
						R.string.delete_friend_success, Toast.LENGTH_SHORT)
						.show();
				// The local row is deleted using the stored friendId. The list entry is then
				// removed at delPosition, which assumes the list has not been reloaded since the
				// click.
				boolean deleteResult = cloudData
						.deleteFriend(GroupFriendsManageActivity.this,
								friendId);
				Log.I(TAG, "delete friendId==" + friendId
						+ "           deleteResult==" + deleteResult);
				if (mFriendList.size() > 4) {
					down_iv.setVisibility(View.INVISIBLE);
				}

				mFriendList.remove(delPosition);
				friendListAdapter.setDataList(mFriendList);
				friendListAdapter.notifyDataSetChanged();
				break;
			// 删除好友失败
			case DELETE_FRIEND_FAIL:
				hideLoading();
				Toast.makeText(GroupFriendsManageActivity.this,
						R.string.delete_friend_fail, Toast.LENGTH_SHORT).show();
				break;
			// Clearing also empties the list the adapter still holds, so if the database now
			// returns nothing the adapter shows no rows beside the no-data hint.
			case REFRESH_FRIENDS_LIST:
				Log.D(TAG, "handle REFRESH_FRIENDS_LIST...");
				hideLoading();
				if (mFriendList != null) {
					mFriendList.clear();
				}
				mFriendList = cloudData.getFriendMemberList(GroupFriendsManageActivity.this,
								mCurrentGroupId);
				if (mFriendList == null || (mFriendList.size() == 0)) {
					showNoDataHint();
				} else {
					addFriend.setFocusable(true);
					if ((mFriendList.size()) > 4) {
						down_iv.setVisibility(ImageView.VISIBLE);
					} else {
						down_iv.setVisibility(ImageView.INVISIBLE);
					}
					// The adapter is built on the first successful load; later loads only swap its
					// list and notify it.
					if (friendListAdapter == null) {
						Log.D(TAG, "in REFRESH_FRIENDS_LIST, new FriendListAdapter...");
						friendListAdapter = new FriendListAdapter(GroupFriendsManageActivity.this, mFriendList,
								friendManageLv);
						friendManageLv.setAdapter(friendListAdapter);

					}

					friendListAdapter.setDataList(mFriendList);
					friendListAdapter.notifyDataSetChanged();
					hideNoDataHint();
					Log.I(TAG, "mFriendList.size==" + mFriendList.size());
					Log.I(TAG, "reGet data & refresh UI!!");
				}

				break;
			case FRIENDS_LIST_NULL:
				hideLoading();
				Log.D(TAG, "FRIENDS_LIST_NULL!!");
				break;
			case REQULST_FRIEND_MEMBER_LIST:
				Log.D(TAG, "handleMessage===REQULST_FRIEND_MEMBER_LIST..........");
				requlstFriendMemberList();
				break;

			case block_revice:
				UpDateItem data = (UpDateItem) msg.obj;
				int type = data.getType();
				int action = data.getAction();
				Log.D(TAG, "handleMessage---block_revice-----type=" + type + ",,action=" + action);

				// 处理Group slow 请求回来
				if (type == 17) {
					if (action == 2
							|| (action == 100)) {
						MainActivityNew.isSlowDown = true;
						Log.D(TAG, "in GroupFriendsManageActivity,  set isSlowDown = true!!");
					}

					// 处理Group slow 请求返回异常
					if (action == 300) {
						Log.D(TAG, "in GroupFriendsManageActivity, handle Group slow exception!!");
						MainActivityNew.isSlowFail = true;
						hideLoading();
						Message msg2 = mHandler.obtainMessage();
						msg2.what = DIALOG_DISMISS_AND_FINISH;
						// Drops any pending finish message before the fresh one is attached as the
						// dialog's dismiss message.
						mHandler.removeMessages(DIALOG_DISMISS_AND_FINISH);
						groupSlowFailDialog.setDismissMessage(msg2);
						tip_msg_tv.setText(R.string.slow_fail_tip);
						groupSlowFailDialog.show();
					}
				}

				// Group fast 数据返回
				if (type == 37) {
					if (action == 0) {
						Log.D(TAG, "in GroupFriendsManageActivity, receive GROUP_LIST fast!");
					}
				}

				// 好友列表返回，重新加载列表
				if (type == 52) {
					Log.D(TAG, "in GroupFriendsManageActivity block "
							+ "NcssUploadType.GROUP_FRIENDS_LIST!");
					if (action == 2) {
						Log.D(TAG, "in GroupFriendsManageActivity, receive GROUP_FRIENDS_LIST slow !"
								+ "-----hasFamilyGroup==" + MainActivityNew.hasFamilyGroup);
					} else if (action == 100) {
						Log.D(TAG, "in GroupFriendsManageActivity, receive GROUP_FRIENDS_LIST slow !"
								+ "--ACTION_NULL---hasFamilyGroup==" + MainActivityNew.hasFamilyGroup);
					}
					hideLoading();
					requlstFriendMemberList();
				}

				break;

			default:
				Log.E(TAG, "handleMessage===default..........");
				break;
			}
		}

		private boolean checkIsCN(String mailString) {
			boolean isCn = false;
			int commentNum = 0;
			int len = mailString.length();
			int indexAt = mailString.lastIndexOf("@");
			for (int i = indexAt + 1; i < len; i++) {
				if (mailString.charAt(i) == '.') {
					commentNum ++;
				}
			}
			if (commentNum >= 2) {
				isCn = true;
			}
			return isCn;
		}
	};

	@Override
	public void onEvent(String type, String jsonStr) {
		if ("EVENTTYPE_ADD_FRIENDS".equals(type)) {
			Log.I(TAG, "in onEvent() EVENTTYPE_ADD_FRIENDS....");
			if ("addFriendsSuccess".equals(jsonStr)) {
				mHandler.removeMessages(ADD_FRIEND_SUCCESS);
				mHandler.sendEmptyMessage(ADD_FRIEND_SUCCESS);
			} else {
				mHandler.removeMessages(ADD_FRIEND_FAIL);
				mHandler.sendEmptyMessage(ADD_FRIEND_FAIL);
			}
		} else if ("EVENTTYPE_DELETE_FRIENDS".equals(type)) {
			Log.I(TAG, "in onEvent() EVENTTYPE_DELETE_FRIENDS....");
			if ("deleteFriendsSuccess".equals(jsonStr)) {
				mHandler.removeMessages(DELETE_FRIEND_SUCCESS);
				mHandler.sendEmptyMessage(DELETE_FRIEND_SUCCESS);
			} else {
				mHandler.removeMessages(DELETE_FRIEND_FAIL);
				mHandler.sendEmptyMessage(DELETE_FRIEND_FAIL);
			}
		} else if ("EVENTTYPE_GET_GROUP_FRIENDS_INFOS".equals(type)) {
			Log.E(TAG, "in onEvent() EVENTTYPE_GET_GROUP_FRIENDS_INFOS....");
			if ("true".equals(jsonStr)) {
				Log.E(TAG, "in onEvent() EVENTTYPE_GET_GROUP_FRIENDS_INFOS...."
							+"reRequestFriendsList has data!");
				// Set before the refresh, so a later empty reload shows the no-data hint instead
				// of waiting.
				hasGetFriends = true;
				mHandler.removeMessages(REFRESH_FRIENDS_LIST);
				mHandler.sendEmptyMessage(REFRESH_FRIENDS_LIST);
			} else {
				Log.E(TAG, "in onEvent() EVENTTYPE_GET_GROUP_FRIENDS_INFOS...."
							+"reRequestFriendsList has NO data!");
				mHandler.removeMessages(FRIENDS_LIST_NULL);
				mHandler.sendEmptyMessage(FRIENDS_LIST_NULL);
			}
		}
	}

	/**
	 * The application context is set again before each request, then the single friend id is sent
	 * for this group.
	 */
	private void deleteFriendRequlst(String friendId) {
		Log.E(TAG, "deleteFriendRequlst()..........friendId=" + friendId+"---mCurrentGroupId"+mCurrentGroupId);
		CloudServiceImplWrapper.getSingleton().setApplicationContext(getApplicationContext());
		CloudServiceImplWrapper.getSingleton().deleteFriendsByIds(WoYunApplication.SESSIONID,
				mCurrentGroupId, new String[] { friendId },
				1007);
	}

	/**
	 * Sends the typed phone number or mail as a one-element array for this group; the outcome
	 * arrives through onEvent.
	 */
	private void addFriendRequlst(String friendAccount) {
		Log.E(TAG, "addFriendRequlst()..........friendAccount=" + friendAccount+"---mCurrentGroupId"+mCurrentGroupId);
		CloudServiceImplWrapper.getSingleton().setApplicationContext(getApplicationContext());
		CloudServiceImplWrapper.getSingleton().addFriends(WoYunApplication.SESSIONID,
				mCurrentGroupId, new String[] {friendAccount},
				1007);
	}

	/**
	 * Shows the fail dialog, which finishes the activity when dismissed, if the group slow request
	 * has failed. Otherwise it reads the group's members from the database and binds them.
	 */
	private void requlstFriendMemberList() {
		Log.E(TAG, "requlstFriendMemberList()..........");
		Log.D(TAG, "loadData-----isSlowFail==" + MainActivityNew.isSlowFail);

		// Group slow 请求失败时，
		// 则隐藏loading,显示dialog,tip relogin.
		if (MainActivityNew.isSlowFail) {
			Log.D(TAG, "loadData--GroupFriendsManageActivity--GroupSlowFail "
					+ "is fail, so tip relogin!!");
			hideLoading();

			tip_msg_tv.setText(R.string.slow_fail_tip);
			Message msg2 = mHandler.obtainMessage();
			msg2.what = DIALOG_DISMISS_AND_FINISH;
			mHandler.removeMessages(DIALOG_DISMISS_AND_FINISH);
			groupSlowFailDialog.setDismissMessage(msg2);
			groupSlowFailDialog.show();

		} else {
			// With no active account this returns early and leaves the loading panel as it is.
			if (cloudData == null) {
				cloudData = new CloudData();
                String deviceId = DataBaseUtil.queryActiveAccount(this,
                        "1007");
                if (deviceId == null) {
                    Log.D(TAG, "device id = null");
                    return;
                }
                cloudData.setDeviceId(deviceId);
            }
			mFriendList = cloudData.getFriendMemberList(this, mCurrentGroupId);
			Log.D(TAG, "in requlstFriendMemberList().....mFriendList.size=="
					+ (mFriendList == null ? 0 : mFriendList.size()));

			// An empty result is final only after the info event has reported data; before that
			// the spinner stays up and a later observer update runs this method again.
			if (mFriendList == null || (mFriendList.size() == 0)) {
				Log.E(TAG, "hasGetFriends==" + hasGetFriends);
				if (hasGetFriends) {
					addFriend.setFocusable(true);
					Log.D(TAG, "addFriend.requestFocus().....3");
					hideLoading();
					showNoDataHint();
				}else {
					Log.D(TAG, "slow request has not done, so loading....");
				}
				
			}else {
				hideLoading();
				
				addFriend.setFocusable(true);
				Log.D(TAG, "addFriend.requestFocus().....4");

				// The down arrow is shown only for more than four rows, the same limit that onKey
				// uses.
				if((mFriendList.size()) > 4){
					down_iv.setVisibility(ImageView.VISIBLE);
				}
				if (friendListAdapter == null) {
					Log.D(TAG, "in requlstFriendMemberList(), new FriendListAdapter...");
					friendListAdapter = new FriendListAdapter(GroupFriendsManageActivity.this, mFriendList,
							friendManageLv);
					friendManageLv.setAdapter(friendListAdapter);
					
				}else {
					friendListAdapter.setDataList(mFriendList);
					friendListAdapter.notifyDataSetChanged();
				}
				
				friendListAdapter.notifyDataSetChanged();
				hideNoDataHint();
			}
		}

	}
}
