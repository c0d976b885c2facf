/*
 * Shows the active account's shared family groups in a pager of six per page, together with its
 * storage usage, avatar, and buttons for settings and logout. Data arrives from three places:
 * storage-space callbacks from the cloud service wrapper, a head-picture broadcast, and a
 * media-update observer. The first two become messages on mHandler, and the observer posts to
 * refreshHandler, which reloads the group list through doRefresh. On the first onResume a loading
 * spinner is shown and the first list load is scheduled one second later. The receiver and storage
 * listener are registered in onResume and released in onPause, so those calls must stay paired.
 * Logout clears stored group and IPTV account values and removes the account's cached rows before
 * the app quits.
 */
package com.huawei.stb.wocloud.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.stb.cloud.aidl.AccountInfo;
import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.WoYunApplication;
import com.huawei.stb.wocloud.data.datamgr.CloudData;
import com.huawei.stb.wocloud.download.ImageDownload;
import com.huawei.stb.wocloud.ui.view.FamilyGroupViewPager;
import com.huawei.stb.wocloud.ui.view.MarqueeTextView;
import com.huawei.stb.wocloud.util.ScreenUtils;

import java.util.List;

public class FamilyGroupActivity extends BaseActivity implements CloudServiceImplWrapper.OnRequestStorageSpaceListener, View.OnClickListener, View.OnKeyListener{
	
	private final static String TAG = "FamilyGroupActivity";
	/**
	 * Bundle keys that toPhotoActivity writes: the group id, its name or day, and its item count.
	 */
	public static final String MG_ID = "MG_id";
	public static final String FILE_NAME = "fileName";
	public static final String COUNT = "count";
	public static final String ISFROMSHARE = "isFromShare";
	public static final String TIME_DIR = "TimeDir";
	
    private FamilyGroupViewPager mViewPager;
    /**
     * The six highlight images iv0 to iv5 match focus positions 1 to 6 in setFocusGroupLight.
     * progress_iv is the storage bar, whose width is set from calculateProgress.
     */
    private ImageView group_bg_iv0,group_bg_iv1,group_bg_iv2,group_bg_iv3,group_bg_iv4,group_bg_iv5,progress_iv; 
    private RelativeLayout page_rl;
    private View m_loading_panel,m_noimage_panel;
    private Button mSetting_btn, mLogout_btn;
    
    private ObjectAnimator m_loading_animator;
    private View m_loading_icon;
    private TextView storage_space_tv,group_num_tv,pageNum_tv,tip_msg_tv;
    private ImageView head_icon_iv;
    private MarqueeTextView login_account_tv;
    
    private GetHeadPicBroadcastReceiver getHeadPicBroadcastReceiver;
    
	/**
	 * Message codes dispatched by mHandler. block_revice is also the code handed to TJWoObserver
	 * together with refreshHandler.
	 */
	private static final int MSG_GET_STORAGE_SPACE_ERROR = 3;
	private static final int DIALOG_DISMISS_AND_FINISH = 9;
	private static final int MSG_GET_STORAGE_SPACE = 2;
	private static final int HANDLE_GROUP_LIGHT = 5;
	private static final int RESET_CURRENT_PAGE_NUM = 6;
	private static final int SET_SETING_AND_LOGOUT_FOCUSABLE = 7;
	private static final int block_revice = 18;
	/**
	 * Sent with a one-second delay on the first onResume to trigger the first group-list load.
	 */
	private final int MSG_QUERY_SHAFTDATA = 4;
	private FamilyGroupViewPager.MyPagerAdapter adapter;
	private IntentFilter filter2 = null;
	private Dialog groupSharedSlowFailDialog;
	/**
	 * Limits the spinner and the delayed first load to the first onResume. The load handlers also
	 * clear it.
	 */
	private boolean isFirstOnResume = true;
	/**
	 * Read in onCreate and used only by exit. When it is null, exit quits without logging out or
	 * deleting any rows.
	 */
	private AccountInfo ai;
	/**
	 * pageCount is the list size divided by six, rounded up. currentPageNum is one-based and comes
	 * from the pager's zero-based page index plus one.
	 */
	private int pageCount = 0,currentPageNum = 1;
    private boolean hasData = false;
	private TJWoObserver mObserver = null;
	/**
	 * Set by loadImageDataWhenOnResume. Until it is non-null, doRefresh only logs and changes
	 * nothing.
	 */
	private String deviceId;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for exit. initUI runs its own query for the account name shown in the header.
		ai = DataBaseUtil.queryActiveAccountInfo(FamilyGroupActivity.this, "1007");
		setContentView(R.layout.home_group);
		
		
		// The singleton gets the application context before initUI and before the requests that
		// onResume sends through it.
		CloudServiceImplWrapper wrapperGethPBD = CloudServiceImplWrapper.getSingleton();
		Context appcontext = getApplicationContext();
		wrapperGethPBD.setApplicationContext(appcontext);
        
		initUI();
		filter2 = new IntentFilter("com.woCloud.BroadcastReceiver.headPicDownloadUrl");    		
		getHeadPicBroadcastReceiver = new GetHeadPicBroadcastReceiver();
		// The observer posts block_revice messages to refreshHandler, which reloads the list when
		// the change type is relevant.
		mObserver = new TJWoObserver(refreshHandler, block_revice);
		mObserver.RegistmediaUpdate(getApplicationContext());
		
	}
	
	@Override
	protected void onResume() {
		mViewPager.getImageLoader().onResume();
		super.onResume();
	    // The broadcast permission means only senders holding it reach the receiver. onPause
	    // unregisters it, so each resume must register it again.
	    registerReceiver(getHeadPicBroadcastReceiver, filter2, "com.huawei.stb.wocloud.permission.HEAD_PIC", null);
	    // The listener is registered before the request so the reply reaches onEvent or onError.
	    // mHandler drops the listener after a successful reply.
	    CloudServiceImplWrapper.getSingleton().registerReqStorageSpaceListener(this);
	    CloudServiceImplWrapper.getSingleton().reqStorageSpace(WoYunApplication.SESSIONID, 1007);
	    // Requested once the receiver of its download URL is registered.
	    CloudServiceImplWrapper.getSingleton().reqHeadPic(WoYunApplication.SESSIONID, 1007);
	    // Later resumes skip this branch. Updates after that come only from refreshHandler and
	    // mHandler.
	    if (isFirstOnResume) {
	    	 showLoading();
	    	 mHandler.sendEmptyMessageDelayed(MSG_QUERY_SHAFTDATA, 1000);
			 isFirstOnResume = false;
		}
	}

	/**
	 * Binds the views, builds the loading rotation and creates the slow-failure dialog. The
	 * dialog's tip text is set each time just before it is shown.
	 */
	private void initUI() {
		
        progress_iv = (ImageView) this.findViewById(R.id.progress_iv);
        head_icon_iv = (ImageView) this.findViewById(R.id.head_icon_iv);
        login_account_tv = (MarqueeTextView) this.findViewById(R.id.login_account_tv);
        AccountInfo ai = DataBaseUtil
				.queryActiveAccountInfo(this.getApplicationContext(), "1007");

		if (ai != null) {
			login_account_tv.setText(ai.getAccountName());
		}
        storage_space_tv = (TextView) this.findViewById(R.id.storage_space_tv);
        group_num_tv = (TextView) this.findViewById(R.id.group_num_tv);
        pageNum_tv = (TextView) this.findViewById(R.id.pageNum_tv);
        page_rl = (RelativeLayout) this.findViewById(R.id.page_rl);
        mViewPager = (FamilyGroupViewPager) this.findViewById(R.id.pager);
        // The pager gets mHandler, whose cases update the highlights, the page label and button
        // focus.
        mViewPager.setHandler(mHandler);
        m_loading_panel = this.findViewById(R.id.layout_loading);
		m_loading_icon = this.findViewById(R.id.iv_loading_icon);
		m_noimage_panel = this.findViewById(R.id.layout_no_data);
		// Two full turns per 3000 ms cycle at constant speed, repeated until hideLoading cancels
		// it.
		m_loading_animator = ObjectAnimator.ofFloat(m_loading_icon, "rotation", 0, 720);
        m_loading_animator.setInterpolator(new LinearInterpolator());
        m_loading_animator.setDuration(3000);
        m_loading_animator.setRepeatCount(Animation.INFINITE);
        group_bg_iv0 = (ImageView) this.findViewById(R.id.group_bg_iv0);
        group_bg_iv1 = (ImageView) this.findViewById(R.id.group_bg_iv1);
        group_bg_iv2 = (ImageView) this.findViewById(R.id.group_bg_iv2);
        group_bg_iv3 = (ImageView) this.findViewById(R.id.group_bg_iv3);
        group_bg_iv4 = (ImageView) this.findViewById(R.id.group_bg_iv4);
        group_bg_iv5 = (ImageView) this.findViewById(R.id.group_bg_iv5);
        mSetting_btn = (Button) this.findViewById(R.id.setting_btn);
		mSetting_btn.setOnClickListener(this);
		mSetting_btn.setOnKeyListener(this);
		mLogout_btn = (Button) this.findViewById(R.id.logout_btn);
		mLogout_btn.setOnClickListener(this);
		mLogout_btn.setOnKeyListener(this);
		// One dialog instance is reused. Its dismiss message is set fresh before every show.
		groupSharedSlowFailDialog = new Dialog(this,R.style.dialog);
		LayoutInflater inflaterDl = LayoutInflater.from(getApplicationContext());
		View view2 = inflaterDl.inflate(R.layout.no_family_group_dialog, null);
		tip_msg_tv = (TextView) view2.findViewById(R.id.tip_msg_tv);
		groupSharedSlowFailDialog.setContentView(view2);
	}

	
	/**
	 * Applies every service, download and pager result to the views. headPicRetry is only ever
	 * decremented, so a null avatar causes at most two more requests for the activity's whole
	 * life.
	 */
	private Handler mHandler = new Handler() {
		private int headPicRetry = 2;

		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			
			// Case 1 carries a Bitmap in obj, the form in which the head-picture download result
			// arrives.
			case 1:
				Bitmap mHeadPicBitmap = (Bitmap) msg.obj;
				Log
						.D(TAG, "==headDownloadHandler===! ==mHeadPicBitmap==" + mHeadPicBitmap);

				if (mHeadPicBitmap != null) {
					head_icon_iv.setBackgroundDrawable(new BitmapDrawable(mHeadPicBitmap));
				} else {
					Log
							.E(TAG, "head pic bitmap return null, try to reRequest, i==" + headPicRetry);
					if (headPicRetry > 0) {
						headPicRetry--;
						CloudServiceImplWrapper.getSingleton().reqHeadPic(
								WoYunApplication.SESSIONID, 1007);
					}
				}
				break;
			case MSG_GET_STORAGE_SPACE:

				Log
						.I(TAG, "do AccountCenterFragment.mhandler MSG_GET_STORAGE_SPACE......");
				// The listener is removed after the first reply; onResume registers it again.
				CloudServiceImplWrapper.getSingleton().unRegisterReqStorageSpaceListener();

				String s = (String) msg.obj;
				// The reply is expected as "total#used". For example, "10GB#2GB" is shown as
				// "2GB/10GB", and calculateProgress("2GB", "10GB") gives 28 dp, which is converted
				// to pixels for the bar width.
				String[] infos = s.split("#");

				// Only a reply with exactly two parts updates the bar. Any other shape clears the
				// text and leaves the bar as it was.
				if (infos.length != 0 && infos.length == 2) {
					Log
							.D(TAG, "MSG_GET_STORAGE_SPACE====" + infos[0] + "/" + infos[1]);

					storage_space_tv.setText(infos[1] + "/" + infos[0]);
					
					ViewGroup.LayoutParams params = progress_iv.getLayoutParams();
					int progressLength = calculateProgress(infos[1].trim(), infos[0].trim());
					Log
							.I(TAG, "progressLength==" + progressLength);
					int pxValue = ScreenUtils.dpToPxInt(getApplicationContext(), progressLength);
					params.width = pxValue;
					progress_iv.setLayoutParams(params);
				} else {
					storage_space_tv.setText("");
				}
				break;
			case MSG_GET_STORAGE_SPACE_ERROR:
				
				storage_space_tv.setText("");
				break;
			case MSG_QUERY_SHAFTDATA:
				
				loadImageDataWhenOnResume();
				isFirstOnResume = false;
				break;
			// arg1 is a focus position from 1 to 6, and obj is a string parsed as a boolean. This
			// checks the list field, which only doRefresh fills.
			case HANDLE_GROUP_LIGHT:
				Log
						.I(TAG, "focusGroupNum==" + msg.arg1 + "======msg.obj.toString==" + msg.obj.toString());
				if (list != null && list.size() == 0) {
					Log.D(TAG, "HANDLE_GROUP_LIGHT.....list.size==0");
					group_bg_iv0.setVisibility(View.INVISIBLE);
				}else {
					Log.D(TAG, "HANDLE_GROUP_LIGHT.....msg.arg1=="+msg.arg1+"-----msg.obj=="+ Boolean.parseBoolean(msg.obj.toString()));
					setFocusGroupLight(msg.arg1, Boolean.parseBoolean(msg.obj.toString()));
				}
				break;
			case RESET_CURRENT_PAGE_NUM:
				
				// arg1 is the zero-based page index. An arg1 of 2 with three pages shows "3/3".
				currentPageNum = msg.arg1 + 1;
				Log.I(TAG, "RESET_CURRENT_PAGE_NUM.....current pageNum=="+currentPageNum+"/"+pageCount);
				pageNum_tv.setText(currentPageNum+"/"+pageCount);
				break;
			case SET_SETING_AND_LOGOUT_FOCUSABLE:
				
				Log.I(TAG, "SET_SETING_AND_LOGOUT_FOCUSABLE.....");
				mSetting_btn.setFocusable(true);
				mLogout_btn.setFocusable(true);
				break;
			// Used as the failure dialog's dismiss message, so closing that dialog finishes the
			// activity.
			case DIALOG_DISMISS_AND_FINISH:
				Log.D(TAG, "MediaListShaftActivity DIALOG_DISMISS_AND_FINISH== dismiss no_familyGroup_dialog and finish Activity!");
					
						FamilyGroupActivity.this.finish();
				break;
				
			case block_revice:
				// 相册同步完成或失败的通知
				UpDateItem toastContent = (UpDateItem) msg.obj;
				int type = toastContent.getType();
				int action = toastContent.getAction();
				Log
						.D(TAG, "handleMessage---block_revice-----type=" + type + ",,action=" + action);
				
				// Only type 17 is handled. Actions 2 and 100 set isSlowDown and load the list.
				// Action 300 sets isSlowFail and shows the dialog that finishes the activity.
				if(type == 17){
				    if (action == 2 || action == 100) {
						MainActivityNew.isSlowDown = true;
						Log.D(TAG, "in GroupFriendsManageActivity,  set isSlowDown = true!!");
						loadImageDataWhenOnResume();
						isFirstOnResume = false;
					}else if (action == 300) {
						Log.D(TAG, "in GroupFriendsManageActivity, handle Group slow exception!!");
						MainActivityNew.isSlowFail = true;
						hideLoading();
						android.os.Message msg2 = mHandler.obtainMessage();
						msg2.what = DIALOG_DISMISS_AND_FINISH;
						// Drops any finish message already queued, so only the one tied to this
						// dialog's dismissal remains.
						mHandler.removeMessages(DIALOG_DISMISS_AND_FINISH);
						groupSharedSlowFailDialog.setDismissMessage(msg2);
						tip_msg_tv.setText(R.string.slow_fail_tip);
						groupSharedSlowFailDialog.show();
					}
				}
				break;
			default:
				break;

			}
		}

	};
	
	/**
	 * For change types 17, 16 and 37, sets Constant.hasGroupDataChange and reloads through
	 * doRefresh. Any other type is ignored.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case block_revice:
				Log.D(TAG, "in refreshHandler..........");
				UpDateItem upDataSend = (UpDateItem) msg.obj;
				Log.D(TAG,	"WoObserver=====6.upDateSend==type"+ upDataSend.getType() + ",action"	+ upDataSend.getAction());
				if(upDataSend.getType() ==  17||upDataSend.getType() == 16||upDataSend.getType() == 37){
					Constant.hasGroupDataChange = true;
					Log.D(TAG,"setType().......doRefresh()..........type =="+upDataSend.getType());
				    doRefresh();
				}
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Filled only by doRefresh. loadImageDataWhenOnResume keeps its result in a local variable
	 * instead.
	 */
	List<CloudData.DayObject> list = null;

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_btn:
			Log.I(TAG, "Click SettingActivity.......");
			Intent intent = new Intent();
			intent.setClass(FamilyGroupActivity.this, SettingActivity.class);
			FamilyGroupActivity.this.startActivity(intent);
			break;
		case R.id.logout_btn:
			Log.I(TAG, "Click focus_exit_rl......");
			SharedPreferences sp =
				getSharedPreferences("IPTV_ACCOUNT_SP", MODE_PRIVATE);
				
		    //设备iptv账号  
		    String temp = sp.getString("IPTV_ACCOUNT","");
		    Log.D(TAG, "temp iptvAccount=="+temp);
			// A missing key reads as the empty default and takes the exit path. A stored account
			// is cleared, and the activity only finishes.
			if (temp != null && !"".equals(temp)) {
				Log.D(TAG, "has iptvAccount, so finish to launcher, not exit.....");
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("IPTV_ACCOUNT", "");
				editor.commit();
				finish();
			}else{
				Log.D(TAG, "iptvAccount is null, so execute exit().....");
				exit();
			}
			break;
		default:
			break;
		}
	}
	

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves key handling on both buttons to the default behaviour.
		return false;
	}
	
	/**
	 * Runs in a fixed order. It resets the slow tag, clears the group id in preferences and in
	 * Constant, and clears the IPTV account. Then it removes the account's local data, calls
	 * logout on the service, and quits.
	 */
	private void exit(){
		
		Log.I(TAG, "in exit() , start resetSlowTag()!");
		DataBaseUtil.resetSlowTag(FamilyGroupActivity.this);
		//退出应用清空群ID
		SharedPreferences sharePGId = getSharedPreferences("GROUP_ID",	MODE_WORLD_READABLE | MODE_WORLD_WRITEABLE);
		SharedPreferences.Editor editorI = sharePGId.edit();
		editorI.putString("GROUP_ID", "");
		editorI.commit();
		Log.I(TAG, "in exit() , set SP & Constant groupID is null after exit!");
		Constant.GROUP_ID = "";
		//退出应用清空IPTV账号
		SharedPreferences sharePC = getSharedPreferences("IPTV_ACCOUNT_SP", MODE_PRIVATE);
			    	
		SharedPreferences.Editor editorP = sharePC.edit();
			    	
		editorP.putString("IPTV_ACCOUNT","");
		editorP.commit();
		
		// Without an active account there is nothing to log out or delete, so the app just quits.
		if (ai == null) {
			WoYunApplication.quitSystem();
			return;
		}
		String accountId = String.valueOf(
				ai.getAccountId());

		
		int loginType = ai.getLoginType();
		Log.E(TAG, "AccountCenterFragment.doLogout()=====loginType=="+loginType);
		// With login type 1, the account row is kept and only its ONLINE state is updated, while
		// its cached folders, media and groups are deleted. Any other login type deletes the whole
		// device entry instead.
		if (1 == loginType) {
			Log.E(TAG, "AccountCenterFragment.doLogout()=====online=false.....");
			
			DataBaseUtil.updateCloudAccountState(FamilyGroupActivity.this, "ONLINE", accountId);
			
			ContentResolver resolver = getContentResolver();

			// 1.删除media folder表内关于该账号的条目。
			int deleteFolderResult = resolver.delete(Constant.CloudProvider.MEDIAFOLDERURI,
					" ACCOUNTID = ? ",
					new String[] { accountId });
			Log.D(TAG, "Logout...set online=false.....Deleted media folders colums="+deleteFolderResult);
			
			// 2.删除该账号在media table内的相片条目
			String mediaTableName = DataBaseUtil.getTableName(FamilyGroupActivity.this, accountId);
			// The media table name is per account. Deleting with a null selection empties that
			// whole table.
			Uri mediaInfoUri = Uri.parse("content://com.huawei.stb.wocloud.provider/"+mediaTableName);
			int deleteMediaResult = resolver.delete(mediaInfoUri, null,null);
			Log.D(TAG, "Logout...set online=false.....Deleted media table colums ="+deleteMediaResult);
			
			// 3.删除media group表内关于该账号的相册条目。
			int deleteMediaGroup=resolver.delete(Constant.CloudProvider.MEDIAGROUPURI, " ACCOUNTID = ? "	, new String[] { accountId });
			Log.D(TAG, "Logout...set online=false.....Deleted media group colums="+deleteMediaGroup);
			
			// 4.删除GroupFriends内的全部成员条目
			int deleteGroupFriends = resolver.delete(Constant.CloudProvider.GROUPFRIENDSURI,
					null,
					null
			);

			Log.D(TAG, "Logout...set online=false.....Deleted GroupFriends colums="+deleteGroupFriends);
		} else {
			Log.E(TAG, "AccountCenterFragment.doLogout()=====delete account.....");
			DataBaseUtil.deleteCloudDevice(FamilyGroupActivity.this,  accountId);
		}
		// The logout request is sent only after local cleanup. quitSystem follows in both
		// branches.
		CloudServiceImplWrapper.getSingleton().logout(
				ai.getAccountName(), 1007);
		
		WoYunApplication.quitSystem();
	}
	
	/**
	 * isFocus shows the highlight and otherwise hides it. Positions outside 1 to 6 are ignored.
	 */
	private void setFocusGroupLight(int focusGroupNum, boolean isFocus){
		
		if (isFocus) {
			switch (focusGroupNum) {
			case 1:
				group_bg_iv0.setVisibility(View.VISIBLE);
				break;
			case 2:
				group_bg_iv1.setVisibility(View.VISIBLE);
				break;
			case 3:
				group_bg_iv2.setVisibility(View.VISIBLE);
				break;
			case 4:
				group_bg_iv3.setVisibility(View.VISIBLE);
				break;
			case 5:
				group_bg_iv4.setVisibility(View.VISIBLE);
				break;
			case 6:
				group_bg_iv5.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}else {
			switch (focusGroupNum) {
			case 1:
				group_bg_iv0.setVisibility(View.INVISIBLE);
				break;
			case 2:
				group_bg_iv1.setVisibility(View.INVISIBLE);
				break;
			case 3:
				group_bg_iv2.setVisibility(View.INVISIBLE);
				break;
			case 4:
				group_bg_iv3.setVisibility(View.INVISIBLE);
				break;
			case 5:
				group_bg_iv4.setVisibility(View.INVISIBLE);
				break;
			case 6:
				group_bg_iv5.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Returns the storage bar length in dp on a 0 to 140 scale. Each string's last two characters
	 * are its unit and the rest is the number. Both values are converted to GB before dividing. A
	 * string shorter than two characters, or a number that fails to parse, lands in the catch and
	 * returns 0.
	 */
	private int calculateProgress(String _used, String _total){
        
		int progress = 0;
		double used = 0.0, total = 0.0;
		String used_unit = "",total_unit = "";
		
		try {
			Log.D(TAG, "_used===" + _used + "========_total=" + _total);
			used = Double.parseDouble(_used.substring(0, _used.length()-2));
			// The used unit is trimmed and lowercased, but the total unit is compared as is. Only
			// all-lowercase or all-uppercase forms of the total unit match.
			used_unit = _used.substring(_used.length()-2, _used.length()).trim().toLowerCase();
			total = Double.parseDouble(_total.substring(0, _total.length()-2));
			total_unit = _total.substring(_total.length()-2, _total.length());
			Log.D(TAG, "used===" + used + "===used_unit="+used_unit+"========total=" + total +"=====total_unit="+total_unit);
			// If either value is zero, the floor is skipped and 0 is returned.
			if (used != 0 && total != 0) {
				// 统一换算为GB
				double parsed_used = 0.0,  parsed_total = 0.0; 
				// An unrecognised unit leaves the converted value at 0.0. For the total, that
				// makes the used value larger and takes the error branch.
				if (!"".equals(used_unit)) {
					if ("kb".equals(used_unit) || "KB".equals(used_unit)) {
						parsed_used = used/( 1024*1024);
					}else if ("mb".equals(used_unit) || "MB".equals(used_unit)) {
						parsed_used = used/1024 ;
					}else if ("gb".equals(used_unit) || "GB".equals(used_unit)) {
						parsed_used = used ;
					}else if ("tb".equals(used_unit) || "TB".equals(used_unit)) {
						parsed_used = used * 1024;
					}
				}
				
				if (!"".equals(total_unit)) {
					if ("kb".equals(total_unit) || "KB".equals(total_unit)) {
						parsed_total = total/( 1024*1024) ;
					}else if ("mb".equals(total_unit) || "MB".equals(total_unit)) {
						parsed_total = total/1024;
					}else if ("gb".equals(total_unit) || "GB".equals(total_unit)) {
						parsed_total = total ;
					}else if ("tb".equals(total_unit) || "TB".equals(total_unit)) {
						parsed_total = total * 1024;
					}
				}
				Log.D(TAG, "parsed_used=="+parsed_used+" ====pared_total=="+parsed_total);
				// For example, 512MB used of 2GB total gives 0.5 / 2 × 140 = 35 after truncation.
				if (parsed_total >= parsed_used ) {
					progress = (int) ((parsed_used / parsed_total)*140);
				}else {
					Log.E(TAG, "param error!! total storage more than used....");
				}
				// This floor applies to small ratios and to the used-above-total case. For
				// example, 0.1GB of 10GB gives 1, which becomes 10.
				if (progress <= 10) {
					progress = 10;
				}
				Log.D(TAG, "progress====="+progress);
			}
		} catch (Exception e) {
			Log.E(TAG, "param parse error.....");
			return 0;
		}
		
		return progress;
	}
	
	/**
	 * Before loading, checks the global slow-failure flag. When it is set, shows the dialog that
	 * finishes the activity; otherwise loads the group list for the active device.
	 */
	private void loadImageDataWhenOnResume(){
		Log.D(TAG, "loadData--FamilyGroupActivity---isSlowFail=="+MainActivityNew.isSlowFail);
		if (MainActivityNew.isSlowFail) {
			Log.D(TAG, "loadData----GroupSharedSlowFail is fail, so tip relogin!!");
			hideLoading();
			tip_msg_tv.setText(R.string.slow_fail_tip);
			android.os.Message msg2 = mHandler.obtainMessage();
			msg2.what = DIALOG_DISMISS_AND_FINISH;
			mHandler.removeMessages(DIALOG_DISMISS_AND_FINISH);
			groupSharedSlowFailDialog.setDismissMessage(msg2);
			groupSharedSlowFailDialog.show();
		}else {
			CloudData cloudData = new CloudData();
			deviceId = DataBaseUtil.queryActiveAccount(FamilyGroupActivity.this, "1007");
			if (deviceId == null) {
				Log.D(TAG, "device id = null");
			} else {
				Log.D(TAG, "loadImageDataWhenOnResume().......deviceId =="+deviceId);
				cloudData.setDeviceId(deviceId);
				List<CloudData.DayObject> list = cloudData.getShareGroupList(FamilyGroupActivity.this);
				// Resets the pager's static position so it matches the "1/" page label set below.
				FamilyGroupViewPager.mCurrentPosition = 0;
				// The adapter is created only once. doRefresh relies on it existing and only
				// pushes new data into it.
				if (adapter == null) {
					adapter = new FamilyGroupViewPager.MyPagerAdapter(this, list, mViewPager, mHandler);
					mViewPager.setAdapter(adapter);
				}
				if (list != null && list.size() > 0) {
					hasData = true;
					page_rl.setVisibility(View.VISIBLE);
		            Log.D(TAG, "group num==="+list.size());
					group_num_tv.setText(new StringBuilder().append(list.size()).append(" 个").toString());
					// For example, 13 groups give 2 + 1 = 3 pages, and 12 give exactly 2.
					if (list.size()%6 == 0) {
						pageCount = list.size()/6;
					}else {
						pageCount = list.size()/6 + 1;
					}
					pageNum_tv.setText("1"+"/"+pageCount);
					Log.I(TAG, "family group pageCount==="+pageCount);
					hideLoading();
					hideNoDataHint();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}else {
					// An empty list counts as no data only once isSlowDown is set. Until then the
					// spinner stays, waiting for mHandler's block_revice case.
					if (MainActivityNew.isSlowDown) {
						hasData = false;
				 		group_num_tv.setText("0 个");
				 		page_rl.setVisibility(View.GONE);
						hideLoading();
						showNoDataHint();
						Log.D(TAG, "list == null....");
					}else {
						Log.D(TAG, "slow request has not done, so loading....");
					}
				}
			}
		}
	}
	
	/**
	 * 联动刷新界面
	 * */

	private void setType(int type) {
		// Uses the same type filter as refreshHandler but calls doRefresh without setting
		// Constant.hasGroupDataChange.
		if (type == 17||type == 16||type == 37){
		    Log.D(TAG, "setType().......doRefresh()..........type =="+type);
			doRefresh();
		}
	}
	/**
	 * Requeries the group list for deviceId and stores it in the list field. With data, it shows
	 * the pager and makes both buttons unfocusable; mHandler's SET_SETING_AND_LOGOUT_FOCUSABLE
	 * case restores them. With no data, it hides the pager, the page row and the first highlight.
	 */
	private void doRefresh() {
		Log.D(TAG, "doRefresh()........deviceId=="+deviceId);
		if (deviceId == null) {
			Log.D(TAG, "device id = null");
		} else {
			CloudData cloudData = new CloudData();
			cloudData.setDeviceId(deviceId);
			list = cloudData.getShareGroupList(FamilyGroupActivity.this);
			if (list != null && list.size() > 0) {
				hasData = true;
				mSetting_btn.setFocusable(false);
				mLogout_btn.setFocusable(false);
				Log.D(TAG, "notify adapter's list.......list.size()=="+list.size());
				mViewPager.setVisibility(View.VISIBLE);
				page_rl.setVisibility(View.VISIBLE);
				hideLoading();
				hideNoDataHint();
				group_num_tv.setText(new StringBuilder().append(list.size()).append(" 个").toString());
				if (list.size()%6 == 0) {
					pageCount = list.size()/6;
				}else {
					pageCount = list.size()/6 + 1;
				}
				// Keeps the current page instead of resetting it to 1. For example, page 2 of
				// three groups of six reads "2/3".
				pageNum_tv.setText(currentPageNum+"/"+pageCount);
				Log.I(TAG, "family group pageCount==="+pageCount);
				 // Marks this data push as a dynamic refresh for the adapter.
				 adapter.isDyRefresh = true;
		        adapter.setData(list);
		        adapter.notifyDataSetChanged();
			}else {
				hasData = false;
				group_bg_iv0.setVisibility(View.INVISIBLE);
		 		group_num_tv.setText("0 个");
		 		page_rl.setVisibility(View.GONE);
				hideLoading();
				showNoDataHint();
		        mViewPager.setVisibility(View.GONE);
				Log.D(TAG, "list == null....");
			}
		}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Balances the registrations made in onResume.
		unregisterReceiver(getHeadPicBroadcastReceiver);
		CloudServiceImplWrapper.getSingleton().unRegisterReqStorageSpaceListener();
	}

	@Override
	public void onEvent(String method, String jsn) {
		Log.I(TAG, "AccountCenterFragment.cloudCallListener.onEvent()... return value jsn=="+jsn);
		android.os.Message msg = mHandler.obtainMessage(); 
		 msg.what = MSG_GET_STORAGE_SPACE;
		 msg.obj = jsn ;
		 mHandler.sendMessage(msg);
	}

	@Override
	public void onError(int errCode, String strDesc) {
		Log.I(TAG, "AccountCenterFragment.cloudCallListener.onError()... return value strDesc=="+strDesc);
		android.os.Message msg = mHandler.obtainMessage(); 
		 msg.what = MSG_GET_STORAGE_SPACE_ERROR;
		 msg.obj = strDesc ;
		 mHandler.sendMessage(msg);
	}
	
	public void hideLoading() {
		m_loading_panel.setVisibility(View.GONE);
		// Cancelling stops the infinitely repeating rotation started by showLoading.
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
	 * The bundle argument is the extra key under which the group bundle is stored for
	 * MediaListShaftActivity.
	 */
	public void toPhotoActivity(String MG_id, String nameOrday, long count,
			String bundle){
		
		Intent intent = new Intent();
		Bundle bund = new Bundle();
		bund.putString(MG_ID, MG_id);
		bund.putString(FILE_NAME, nameOrday);
		bund.putLong(COUNT, count);
		intent.putExtra(bundle, bund);
		intent.setClass(FamilyGroupActivity.this, MediaListShaftActivity.class);
		FamilyGroupActivity.this.startActivity(intent);
		Log.D(TAG, "ViewPager of Adapter goToGallery StartActivity!");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the observer registered in onCreate.
		mObserver.UnRegistmediaDelete(getApplicationContext());
	}
	@Override  
	public void onBackPressed() {  
		super.onBackPressed();
		finish();
	}  
	
	
	private class GetHeadPicBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			String action = arg1.getAction();
			Log
					.D(TAG, "GetHeadPicBroadcastReceiver.onReceive()....!===action===" + action);

			// Starts a download only for the head-picture action. The download's Bitmap then
			// arrives in mHandler's case 1.
			if (action.equals("com.woCloud.BroadcastReceiver.headPicDownloadUrl")) {
				Log
						.D(TAG, "GetHeadPicBroadcastReceiver.onReceive()....!   WO_CLOUD_CHNANGE_DATABASE");

				// get headPicDownloadUrl from intent.
				String headPicDownloadUrl = arg1
						.getStringExtra("HEADPIC_DOWNLOAD_URL");
				// download the head picture, the result goes to mHandler.
				ImageDownload headDownload = new ImageDownload(headPicDownloadUrl,
						mHandler, WoYunApplication.SESSIONID);
				headDownload.start();
			}
		}
	}

	
}
