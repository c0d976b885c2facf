/*
 * Runs a loading screen that decides, after a one-second delay, where the user goes next. A stored
 * active account for product "1007" that is already logged in goes straight to
 * FamilyGroupActivity. Without one, it tries an automatic login with the device's broadband
 * account, or opens LoginMainActivity with whatever account record was found. Login results arrive
 * through the CloudServiceImplWrapper listener callbacks, which post messages to mHandler, so all
 * navigation and toasts happen inside handleMessage. Once the user presses back, isGoBack causes
 * those callbacks to be ignored, and pending check and login messages are dropped.
 */
package com.huawei.stb.wocloud.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.huawei.homecloud.sdk.util.BroadBandAccoutInfo;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.ResLoadUtil;
import com.huawei.iptv.stb.dlna.util.StringUtils;
import com.huawei.stb.cloud.aidl.AccountInfo;
import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.WoYunApplication;

public class LoadingActivity extends BaseActivity implements View.OnClickListener,
		CloudServiceImplWrapper.OnRequestAccountAuthListener, CloudServiceImplWrapper.OnLoginListener {

	private static final String TAG = "LoadingActivity";

	/**
	 * Holds this activity itself, assigned in onCreate.
	 */
	private Context mContext;

	private static final int MSG_CHECK_ACCOUNT = 0x01;
	private static final int MSG_GO_TO_LOGIN = 0x02;
	/**
	 * These public codes are the messages the listener callbacks post to mHandler.
	 */
	public static final int MSG_ON_LOGIN_COMPLETED = 0x64;
	public static final int MSG_ON_LOGIN_ERROR = 0x65;
	public static final int MSG_ON_AUTH_ERROR = 0x66;
	public static final int MSG_ON_KILL_SELF = 0x69;

	/**
	 * Set only by onBackPressed; once true, onError, onLoginCompleted and onEvent post nothing.
	 */
	private boolean isGoBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		setContentView(R.layout.loading);

		// The listener is registered before the delayed check is queued, so any login started from
		// MSG_GO_TO_LOGIN reports back to this activity.
		CloudServiceImplWrapper.getSingleton().setApplicationContext(
				getApplicationContext());
		CloudServiceImplWrapper.getSingleton().registerLoginListener(this);

		mHandler.sendEmptyMessageDelayed(MSG_CHECK_ACCOUNT, 1000);

	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_CHECK_ACCOUNT:

				AccountInfo ai = DataBaseUtil.queryActiveAccountInfo(
						LoadingActivity.this, "1007");

				// An account id of 0 counts as no account, so it falls through to the login path.
				if (ai != null && ai.getAccountId() == 0) {
					Log.d(TAG, "this accountId =0 , is the firstNetConnectLogin flag....");
					ai = null;
				}
				if (ai != null && ai.isLogined()) {
					Log.d(TAG, "has logined, go to MainActivity!");
					startActivity(new Intent(LoadingActivity.this.getApplicationContext(), FamilyGroupActivity.class));
					finish();
				}else{
					Log.d(TAG, "ai===" + ai + ".....MSG_GO_TO_LOGIN!");
					Message message = mHandler.obtainMessage(MSG_GO_TO_LOGIN);
					// The queried record, possibly null, is forwarded so that it can be handed on
					// to the login screen.
					message.obj = ai;
					mHandler.sendMessage(message);
				}
				break;

			case MSG_GO_TO_LOGIN:
				Log.i(TAG, "begin to auth account...");

				String ottAccount = BroadBandAccoutInfo.getBroadBandAccout(mContext);
				Log.i(TAG, "GetAuthInfoParam.getHttpParam()===ottAccount==" + ottAccount);
				// A non-empty broadband account is saved to preferences and used for automatic
				// login, and the outcome comes back through onLoginCompleted or onError.
				if (!TextUtils.isEmpty(ottAccount)) {
					Log.i(TAG, "getBroadBandAccout is not null, so save into SP!" + ottAccount);
					SharedPreferences sp = getSharedPreferences("IPTV_ACCOUNT_SP",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("IPTV_ACCOUNT", ottAccount);
					editor.commit();
					CloudServiceImplWrapper.getSingleton().login(
							1,
							ottAccount, "1", 1007);
				} else {
					Log.e(TAG, "can't get the iptv account, the go to Login UI..");
					AccountInfo queryAI = null;
					if (msg.obj != null) {
						queryAI = (AccountInfo) msg.obj;
					}
					Intent intent = new Intent(getApplicationContext(), LoginMainActivity.class);
					intent.putExtra("ACCOUNTINFO", queryAI);
					startActivity(intent);
					finish();
				}

				break;

			case MSG_ON_LOGIN_COMPLETED:
				// 获取登录成功后服务器返回的sessionId，缓存起来
				WoYunApplication.SESSIONID = getSessionIdFromSP();
				Log.e(TAG, "get SESSIONID in LoginActivity====WoYunApplication.SESSIONID ==" + WoYunApplication.SESSIONID);

				// The listener is dropped before leaving, so later callbacks no longer post to
				// this handler.
				CloudServiceImplWrapper.getSingleton().unregisterLoginListener();
				mContext.startActivity(new Intent(mContext,	FamilyGroupActivity.class));
				finish();
				break;

			case MSG_ON_LOGIN_ERROR:
				String strDesc = (String) msg.obj;
				String this_errorDesc = ResLoadUtil.getStringById(mContext,
						R.string.unknow_error);
				// Only a non-null description from the callback replaces the default unknown-error
				// text.
				if (strDesc != null && this_errorDesc instanceof String) {
					this_errorDesc = strDesc;
					Log.e(TAG, "LoginActivity.onError=======errorDesc===="
							+ this_errorDesc);

					if (this_errorDesc != null
							&& this_errorDesc.equals("888")) {
						Log.d(TAG, "888 to kill self!");
						this_errorDesc = mContext.getResources().getString(
								R.string.permission_error);
						Toast.makeText(mContext, this_errorDesc,
								Toast.LENGTH_LONG).show();
						Message message = mHandler
								.obtainMessage(MSG_ON_KILL_SELF);
						mHandler.sendMessageDelayed(message, 1000);
						break;

					} else {
						// The text is split on "-", and only a two-part result with a known first
						// part is translated, for example "401-x" becomes auth_error and "404-x"
						// becomes service_error. Other shapes keep the raw text, while "-" splits
						// to zero parts and becomes "error".
						String str[] = this_errorDesc.split("-");
						if (str.length == 0) {
							this_errorDesc = "error";
						} else if (str.length == 2) {
							if (str[0].equals("401")) {
								this_errorDesc = mContext.getResources()
										.getString(R.string.auth_error);
							} else if (str[0].equals("Code004")) {
								this_errorDesc = mContext.getResources()
										.getString(R.string.net_error);
							} else if (str[0].equals("500")
									|| str[0].equals("404")) {
								this_errorDesc = mContext.getResources()
										.getString(R.string.service_error);
							} else if (str[0].equals("344")) {
								this_errorDesc = mContext.getResources()
										.getString(R.string.error_344);
							}
						} else {
							Log.d(TAG, "str.length : " + str.length);
						}
					}
				}
				if (StringUtils.isEmpty(this_errorDesc)) {
					// An empty description is replaced by " woCloud " followed by the
					// unknown-error text.
					this_errorDesc = " woCloud " + ResLoadUtil.getStringById(mContext, R.string.unknow_error);
				}
				Toast.makeText(mContext, this_errorDesc, Toast.LENGTH_LONG)
						.show();
				finish();
				break;

			case MSG_ON_KILL_SELF:
				// This ends the whole application process, not only this activity.
				android.os.Process.killProcess(android.os.Process.myPid());
				break;

			case MSG_ON_AUTH_ERROR:
				Toast.makeText(mContext, R.string.account_auth_fail_tip,
						Toast.LENGTH_LONG).show();
				finish();
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {

	}
	
	@Override
	public void onBackPressed() {
		isGoBack = true;
		// Removing the queued check and login messages stops them from navigating after the user
		// has backed out.
		mHandler.removeMessages(MSG_CHECK_ACCOUNT);
		mHandler.removeMessages(MSG_GO_TO_LOGIN);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		CloudServiceImplWrapper.getSingleton().unregisterLoginListener();
		super.onDestroy();
	}

	@Override
	public void onError(int errorCode, String errorDesc) {
		// The guard keeps a late callback from showing errors or opening screens after back was
		// pressed.
		if (isGoBack == false) {
			Log.i(TAG, "LoginMainActivity.onError()=====errorCode===" + errorCode);
			Message message = mHandler.obtainMessage(MSG_ON_LOGIN_ERROR);
			message.obj = errorDesc;
			mHandler.sendMessage(message);
		}
	}

	@Override
	public void onLoginCompleted(String account, int productType) {
		if (isGoBack == false) {
			Log.i(TAG, "onLoginCompleted:" + productType);
			Message message = mHandler.obtainMessage(MSG_ON_LOGIN_COMPLETED);
			mHandler.sendMessage(message);
		}
	}

	@Override
	public void onLogoutCompleted(String account, int productType) {

		Log.i(TAG, "onLogoutCompleted:" + productType);

	}

	@Override
	public void onEvent(String eventProductId, String eventName) {
		// Any event from the service is treated here as an authentication failure.
		if (isGoBack == false) {
			Log.i(TAG, "onEvent()...... auth fail!");
			Message message = mHandler.obtainMessage(MSG_ON_AUTH_ERROR);
			mHandler.sendMessage(message);
		}
	}

}
