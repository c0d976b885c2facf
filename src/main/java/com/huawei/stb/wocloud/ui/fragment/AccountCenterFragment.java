/*
 * Shows the active account's name and its storage figures, and offers settings, about and logout
 * entries whose panels zoom on focus. onCreate registers this fragment as the storage-space
 * listener and sends the request. The onEvent and onError replies are posted to mhandler, which
 * removes the listener and writes the "total#used" figures into the text views. Those views come
 * from initView, so onCreateView must have run before a reply is handled. Logout goes through a
 * confirmation dialog that clears local data for the account, logs out from the cloud service and
 * quits the app.
 */
package com.huawei.stb.wocloud.ui.fragment;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.stb.cloud.aidl.AccountInfo;
import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.WoYunApplication;
import com.huawei.stb.wocloud.ui.AboutActivity;
import com.huawei.stb.wocloud.ui.SettingActivity;
import com.huawei.stb.wocloud.ui.view.MyFocusableRelativeLayout;
import com.huawei.stb.wocloud.util.ImageHelper;

public class AccountCenterFragment extends BaseFragment implements View.OnClickListener,CloudServiceImplWrapper.OnRequestStorageSpaceListener,
		View.OnFocusChangeListener{
	private static final String TAG = "AccountCenterFragment";
	private View mMainView;
	private MyFocusableRelativeLayout info_layout_one;
	private MyFocusableRelativeLayout QR_layout_two;
	private MyFocusableRelativeLayout setting_rl;
	private MyFocusableRelativeLayout about_rl;
	private MyFocusableRelativeLayout exit_rl;
	private ImageView inflact_info_iv;
	private ImageView inflact_QR_code_iv;
	private ImageView inflact_exit_iv;
	private ImageView head_iv;
	private ProgressBar head_progressbar;
	private TextView total_storage_space_tv;
	private TextView used_storage_space_tv;
	private TextView account_tv;
	private Context mContext;
	/**
	 * These codes tell mhandler whether the reply was a success or an error; every other what
	 * value is ignored.
	 */
	private static final int MSG_GET_STORAGE_SPACE = 1;
	private static final int MSG_GET_STORAGE_SPACE_ERROR = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.E(TAG, "AccountCenterFragment.onCreate()......");
		// The application context is kept for the database and content resolver calls in initView
		// and in the logout dialog.
		mContext = getActivity().getApplicationContext();
		super.onCreate(savedInstanceState);
		// The wrapper gets the context first, then this fragment as listener, and only then the
		// request, so the reply is delivered to onEvent or onError.
		CloudServiceImplWrapper.getSingleton().setApplicationContext(mContext);
		CloudServiceImplWrapper.getSingleton().registerReqStorageSpaceListener(this);
		
		CloudServiceImplWrapper.getSingleton().reqStorageSpace(WoYunApplication.SESSIONID,1007);

	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		// Drops storage messages that are still pending, so the handler never writes into views of
		// a destroyed fragment.
		mhandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		Log.E(TAG, "AccountCenterFragment.onCreateView()......");
		mMainView = inflater.inflate(R.layout.account_center_fregment, container, false);
		initView();
		setListener();
		return mMainView;
	}
	
	//初始化相关变量
	private void initView() {
		total_storage_space_tv = (TextView) mMainView.findViewById(R.id.total_storage_space_tv);
		used_storage_space_tv =  (TextView) mMainView.findViewById(R.id.used_storage_space_tv);
		account_tv = (TextView) mMainView.findViewById(R.id.account_tv);
		// The name is shown only when an active "1007" account exists; otherwise account_tv keeps
		// its layout text.
		AccountInfo ai = DataBaseUtil.queryActiveAccountInfo(mContext, "1007");
		if (ai != null){
			account_tv.setText(ai.getAccountName());
		}
		info_layout_one = (MyFocusableRelativeLayout) mMainView.findViewById(R.id.info_layout_one);
		QR_layout_two = (MyFocusableRelativeLayout) mMainView.findViewById(R.id.QR_layout_two);
		setting_rl = (MyFocusableRelativeLayout) mMainView.findViewById(R.id.setting_rl);
		about_rl = (MyFocusableRelativeLayout) mMainView.findViewById(R.id.about_rl);
		exit_rl = (MyFocusableRelativeLayout) mMainView.findViewById(R.id.exit_rl);
		head_iv = (ImageView) mMainView.findViewById(R.id.head_iv);
		head_progressbar = (ProgressBar) mMainView.findViewById(R.id.head_progressbar);
	}
	
	@Override
	public void setHeadPic(Bitmap bm){
		head_iv.setBackgroundDrawable(new BitmapDrawable(bm));
	}
	
	@Override
	public void hideProgressBar(){
		head_progressbar.setVisibility(View.GONE);
	}
	
	//倒影图片
	private void inflactImage() {
		
		inflact_info_iv = (ImageView) mMainView.findViewById(R.id.inflact_info_iv);
		setReflectImage(info_layout_one,inflact_info_iv,0.196f);
		
		inflact_QR_code_iv = (ImageView) mMainView.findViewById(R.id.inflact_QR_code_iv);
		setReflectImage(QR_layout_two,inflact_QR_code_iv,0.1923f);
		QR_layout_two.setOnFocusChangeListener(this);
		
		inflact_exit_iv = (ImageView) mMainView.findViewById(R.id.inflact_exit_iv);
		Bitmap bitmapWithReflection3 = ImageHelper.createReflection(BitmapFactory.decodeResource(getResources(), R.drawable.exit_btn_bg),0.7246f);
		inflact_exit_iv.setImageBitmap(bitmapWithReflection3);
		
	}
	
	//事件监听
	private void setListener() {
		// Settings, about and exit react to both focus and click. The info and QR panels only zoom
		// on focus and have no click action.
		setting_rl.setOnFocusChangeListener(this);
		setting_rl.setOnClickListener(this);
		
		about_rl.setOnFocusChangeListener(this);
		about_rl.setOnClickListener(this);
		
		exit_rl.setOnFocusChangeListener(this);
		exit_rl.setOnClickListener(this);
		
		info_layout_one.setOnFocusChangeListener(this);
		
		QR_layout_two.setOnFocusChangeListener(this);
	}
	
	//点击事件处理
	public void onClick(View v){
		// Only the three layouts given this click listener can arrive here; any other id is
		// ignored.
		switch(v.getId()){
		case R.id.setting_rl:
			//处理设置事件
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.about_rl:	
			//处理关于事件
			Intent intent2 = new Intent(getActivity(), AboutActivity.class);
			startActivity(intent2);
			break;
		case R.id.exit_rl:
			//注销、退出
			Log.I(TAG, "click to logout");
			doLogout();
			break;
		}
	}
	
	//焦点改变
	public void onFocusChange(View v, boolean hasFocus) {
		// The QR panel grows to 1.2 and every other panel to 1.08; all of them return to 1.0 when
		// they lose focus.
		switch(v.getId()){
		case R.id.info_layout_one:
			doFocusLayoutZoom(info_layout_one,hasFocus,1.08f, 1.0f);
			break;
		case R.id.QR_layout_two:
			doFocusLayoutZoom(QR_layout_two,hasFocus,1.2f, 1.0f);
			break;
		case R.id.setting_rl:
			doFocusLayoutZoom(setting_rl,hasFocus,1.08f, 1.0f);
			break;
		case R.id.about_rl:
			doFocusLayoutZoom(about_rl,hasFocus,1.08f, 1.0f);
			break;
		case R.id.exit_rl:
			doFocusLayoutZoom(exit_rl,hasFocus,1.08f, 1.0f);
			break;
		}
	}
	
	//焦点缩放效果
	private void doFocusLayoutZoom( View view, boolean hasFocus ,float scaleOne, float scaleTwo) {
			
		// Each change animates both axes over 150 ms. For example, setting_rl gaining focus grows
		// from 1.0 to 1.08, and losing focus shrinks it back to 1.0.
		ViewPropertyAnimator vPropertyAnimator = view.animate();
		vPropertyAnimator.setDuration(150);
		if (hasFocus) {
			vPropertyAnimator.scaleX(scaleOne);
			vPropertyAnimator.scaleY(scaleOne);
		} else {
			vPropertyAnimator.scaleX(scaleTwo);
			vPropertyAnimator.scaleY(scaleTwo);
		}
		vPropertyAnimator.start();
	}
	
	/**
	 * The handler is built with the no-argument constructor, so it is bound to the looper of the
	 * thread that creates the fragment. The service callbacks reach the views only through it.
	 */
	Handler mhandler = new Handler(){
		public void handleMessage(android.os.Message msg2){
			// The listener is removed on the first reply of either kind. A later storage reply
			// needs a new registration like the one in onCreate.
			CloudServiceImplWrapper.getSingleton().unRegisterReqStorageSpaceListener();
			switch(msg2.what){
			case MSG_GET_STORAGE_SPACE:
				Log.I(TAG, "do AccountCenterFragment.mhandler MSG_GET_STORAGE_SPACE......");
				String jsn = (String) msg2.obj;
				// The reply must have exactly two parts. "100G#20G" shows total "100G" and used
				// "20G". "100G", "a#b#c", and "100G#" (split drops the trailing empty part,
				// leaving length 1) all clear both fields.
				String[] infos = jsn.split("#");
				if(infos == null || infos.length ==0 || infos.length !=2){ 	//获取容量错误处理
					total_storage_space_tv.setText("");
					used_storage_space_tv.setText("");
					return;
				}
				String total = infos[0];
				String used = infos[1];
				total_storage_space_tv.setText(total);
				used_storage_space_tv.setText(used);
				break;
			case MSG_GET_STORAGE_SPACE_ERROR:
				total_storage_space_tv.setText("");
				used_storage_space_tv.setText("");
				break;
			}
		}
	};
	
	//生成镜像图片
	private void setReflectImage(View view,ImageView infactImage,float reflectedSize){
		// Measuring with UNSPECIFIED lets the view take its preferred size. Laying it out at the
		// origin with that size gives the drawing cache those bounds. If the cache is still null,
		// no reflection is set and the case is only logged.
		view.setDrawingCacheEnabled(true);
		view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
	    view.layout(0, 0, view.getMeasuredWidth(),view.getMeasuredHeight());
		Bitmap bitmap = view.getDrawingCache();
		if(bitmap != null){
			Bitmap bitmapWithReflection1 = ImageHelper.createReflection(bitmap,reflectedSize);
			infactImage.setImageBitmap(bitmapWithReflection1);
		}else{
			Log.I("CACHE_BITMAP", "DrawingCache=null");
		}
	}
	//退出处理
	private void doLogout(){
		// The dialog uses the activity, not the stored application context, so it can be shown as
		// a window of that activity.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.exit_dialog, null);
		final Dialog alertDialog = new Dialog(getActivity(),R.style.dialog);
		alertDialog.setContentView(view);

		Button exit_btn = (Button)view.findViewById(R.id.exit_btn);
		exit_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				alertDialog.dismiss();
				// The account is read again at click time, so the current database state decides
				// what is cleared. With no active account, the activity closes and the app quits
				// without a service logout.
				AccountInfo ai = DataBaseUtil.queryActiveAccountInfo(mContext, "1007");
				if (ai == null) {
					getActivity().finish();
					WoYunApplication.quitSystem();
					return;
				}
				String accountId = ai.getAccountId() + "";
				int loginType = ai.getLoginType();
				Log.E(TAG, "AccountCenterFragment.doLogout()=====loginType==" + loginType);
				
				if(1 == loginType){ //注销时将“online”字段置false，同时清理数据库中该账户的云文件、文件夹及分组信息
					Log.E(TAG, "AccountCenterFragment.doLogout()=====online=false.....");
					String[] selectionArgs = new String[]{accountId};
					// The folder and group rows are removed only for this account id. The media
					// rows live in a per-account table, so that table is emptied as a whole.
					DataBaseUtil.updateCloudAccountState(mContext, "ONLINE", accountId);
					ContentResolver resolver = mContext.getContentResolver();
					int deleteFolderResult = resolver.delete(Constant.CloudProvider.MEDIAFOLDERURI, " ACCOUNTID = ? ", selectionArgs);
					Log.D(TAG, "Logout...set online=false.....Deleted media folders colums=" + deleteFolderResult);
					
					String mediaTableName = DataBaseUtil.getTableName(mContext, accountId);
					// The table name is looked up by account id and appended to the provider
					// authority. A delete with null selection then removes every row of that
					// table.
					Uri mediaInfoUri = Uri.parse("content://com.huawei.stb.wocloud.provider/" + mediaTableName);
					int deleteMediaResult = resolver.delete(mediaInfoUri, null, null);
					Log.D(TAG, "Logout...set online=false.....Deleted media table colums =" + deleteMediaResult);
					
					int deleteMediaGroup = resolver.delete(Constant.CloudProvider.MEDIAGROUPURI, " ACCOUNTID = ? ", selectionArgs);
					Log.D(TAG, "Logout...set online=false.....Deleted media group colums=" + deleteMediaGroup);
				} else { //否则删除该账户
					Log.E(TAG, "AccountCenterFragment.doLogout()=====delete account.....");
					DataBaseUtil.deleteCloudDevice(mContext, accountId);
				}
				// Both branches reach the service logout, then finish the activity and quit the
				// app in that order.
				CloudServiceImplWrapper.getSingleton().logout(ai.getAccountName(),1007);
				getActivity().finish();
				//退出应用
				WoYunApplication app = (WoYunApplication)getActivity().getApplication();
				WoYunApplication.quitSystem();
				
			}
		});
		
		// Back only closes the dialog; no account data changes.
		Button back_btn = (Button)view.findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}
	
	//请求缩略图
	@Override
	public void maybeRequestThumbnail() {
		super.maybeRequestThumbnail();
	}
	
	//请求应答
	public void onEvent(String method, String jsn) {
		Log.I(TAG, "AccountCenterFragment.cloudCallListener.onEvent()... return value jsn==" + jsn);
		// The reply is not parsed here; it is handed to mhandler unchanged, so the split and view
		// updates run on the handler's thread.
		Message msg = mhandler.obtainMessage();
		msg.what = MSG_GET_STORAGE_SPACE;
		msg.obj = jsn;
		mhandler.sendMessage(msg);
		
	}

	public void onError(int errCode, String strDesc) {
		Log.I(TAG, "AccountCenterFragment.cloudCallListener.onError()... return value strDesc==" + strDesc);
		// Errors reach the handler the same way but under the error code, which blanks both
		// storage fields.
		Message msg = mhandler.obtainMessage();
		msg.what = MSG_GET_STORAGE_SPACE_ERROR;
		msg.obj = strDesc;
		mhandler.sendMessage(msg);
	
	}
}
