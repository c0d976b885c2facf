/*
 * Runs the set-top box login screen, where a user signs in either by typing an account and
 * password or by scanning a QR code built from the device's MAC address. onCreate registers the
 * activity as the login listener of the CloudServiceImplWrapper singleton and hands mHandler to a
 * SwipQRCallbackClient. Service callbacks and the client post messages to mHandler, and all UI
 * changes happen there on the main thread. A login click starts an animated progress bar and a
 * 30-second timeout. The first of completion, error or timeout wins, guarded by isTimeout and
 * isGoBack. Pressing back saves or deletes the stored account depending on the auto-login
 * checkbox.
 */
package com.huawei.stb.wocloud.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.ResLoadUtil;
import com.huawei.iptv.stb.dlna.util.StringUtils;
import com.huawei.stb.cloud.Util.NetworkUtilsBak;
import com.huawei.stb.cloud.aidl.AccountInfo;
import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.WoYunApplication;
import com.huawei.stb.wocloud.util.AESUtil;
import com.huawei.stb.wocloud.util.EncodeQRCode;
import com.huawei.stb.wocloud.util.ScreenUtils;
import com.huawei.stb.wocloud.util.SwipQRCallbackClient;
import com.huawei.stb.wocloud.util.Util;

public class LoginMainActivity extends BaseActivity implements View.OnClickListener,
		CloudServiceImplWrapper.OnLoginListener {

	private final static String TAG = "LoginMainActivity";

	private CheckBox autoLogin_cb;

	/**
	 * Mirrors the checkbox state; it decides the login type sent to the service and whether
	 * onBackPressed saves or deletes the account.
	 */
	private boolean isAutoLogin = false;

	public static final int MSG_ON_LOGIN_COMPLETED = 100;

	public static final int MSG_ON_LOGIN_ERROR = 101;

	private static final int MSG_ON_LOGIN_TIMEOUT = 102;

	private static final int MSG_ON_SWIP_QR_BACK = 103;

	private static final int MSG_ON_MQTT_CONNECT_OR_SUBSCRIBE_FAIL = 104;

	private static final int MQTT_WOCLOUD_TOPIC_NULL = 106;

	private static final int MQTT_WOCLOUD_TOPIC_DATA_NULL = 107;

	/**
	 * Set when the timeout message fires; onLoginCompleted and onError then drop late results.
	 */
	private boolean isTimeout = false;

	private AccountInfo mAccountInfo;

	private ImageView swip_login_qr_iv;

	private RelativeLayout loadingLayout;

	/**
	 * Replaced in initView by the MAC address before the QR code and SwipQRCallbackClient use it.
	 */
	private String deviceId = "qwertyuiopkjhdfasdaajsfhadsakjfhaskf";

	private SwipQRCallbackClient mSwipQRCallbackClient;

	private Context mContext;

	private EditText accout_et;

	private EditText pwd_et;

	private Button loginBtn_rl;

	private Dialog mDialog = null;

	/**
	 * Set in onBackPressed so results that arrive after the user leaves are ignored.
	 */
	private boolean isGoBack = false;
	private int at_tab_num = 1;
	private int which_has_focus = 0;

	private RelativeLayout left_one_rl;

	private ImageView login_progress_iv;

	private final int REFRESH_PROGRESS_BAR = 1;

	private final int START_PROGRESS_BAR = 2;
	/**
	 * Progress state in dp: increate grows by step until it reaches count. With 30 and 630 the
	 * widths run 30, 60, …, 600, then wrap back to 30.
	 */
	private int increate = 0;
	private int step = 30;
	private int count = 630;
	/**
	 * Created on the main thread with no explicit Looper, so every case below runs on the UI
	 * thread. Codes 103, 104, 106 and 107 are never sent from this class; the handler is given to
	 * SwipQRCallbackClient in onCreate.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			String errorDesc = null;
			Message message;
			switch (msg.what) {

			// REFRESH and START form a loop: START computes the next width, REFRESH applies it and
			// schedules START 50 ms later. The loop runs until START_PROGRESS_BAR is removed.
			case REFRESH_PROGRESS_BAR:
				ViewGroup.LayoutParams p1 = login_progress_iv.getLayoutParams();
				p1.width = msg.arg1;
				login_progress_iv.setLayoutParams(p1);
				mHandler.sendEmptyMessageDelayed(START_PROGRESS_BAR, 50);
				break;
			case START_PROGRESS_BAR:
				increate += step;
				if (increate >= count) {
					increate = step;
				}
				
				Message msg2 = Message.obtain();
				msg2.what = REFRESH_PROGRESS_BAR;
				// increate is in dp and is converted to pixels, so the bar looks the same length
				// across screen densities.
				int dpVal = ScreenUtils.dpToPxInt(mContext, increate);
				
				msg2.arg1 = dpVal;
				mHandler.sendMessage(msg2);
				break;
			case MSG_ON_LOGIN_COMPLETED:

				// Pending progress and timeout messages are removed first so the timeout cannot
				// fire after this screen has moved on.
				this.removeMessages(START_PROGRESS_BAR);
				this.removeMessages(REFRESH_PROGRESS_BAR);
				this.removeMessages(MSG_ON_LOGIN_TIMEOUT);

				WoYunApplication.SESSIONID = getSessionIdFromSP();
				Log.E("MainActivity===",
						"get SESSIONID in LoginActivity===="
								+ "WoYunApplication.SESSIONID =="
								+ WoYunApplication.SESSIONID);

				// Unregistered before finish so no further login callbacks reach this finished
				// activity.
				CloudServiceImplWrapper.getSingleton().unregisterLoginListener();

				Intent intent = new Intent(mContext,
						FamilyGroupActivity.class);
				mContext.startActivity(intent);
				finish();
				break;
			case MSG_ON_LOGIN_ERROR:

				dismissDialog();
				this.removeMessages(MSG_ON_LOGIN_TIMEOUT);
				this.removeMessages(START_PROGRESS_BAR);
				String strDesc = (String) msg.obj;
				// Starts from the localized unknown-error text, which is used when the service
				// gave no description.
				errorDesc = ResLoadUtil.getStringById(mContext,
						R.string.unknow_error);
				if (strDesc != null && errorDesc instanceof String) {
					errorDesc = strDesc;
					Log.E(TAG, "LoginActivity.onError=======errorDesc====" + errorDesc);

					// "888" shows a permission message, then code 105 one second later shows
					// session_expired and kills the process. The delay lets the first toast appear
					// before the process dies.
					if (errorDesc != null && errorDesc.equals("888")) {
						Log.D(TAG, "888 to kill self!");
						errorDesc = mContext.getResources().getString(R.string.permission_error);
						Toast.makeText(mContext, errorDesc, Toast.LENGTH_LONG)
								.show();
						// 105: show the session-expired message and kill the process
						message = mHandler.obtainMessage(105);
						//delay kill itself  for error message
						mHandler.sendMessageDelayed( message , 1000);
						break;
					}
					// Descriptions of the form "code-text" with exactly two parts are mapped by
					// code. For example, "401-x" shows auth_error and "500-x" or "404-x" shows
					// service_error. Other codes and strings with zero, one or three or more parts
					// are shown as received.
					String[] split = errorDesc.split("-");
					if (split.length == 0) { 
						errorDesc = "error"; 
					} else if (split.length == 2) {
						if (split[0].equals("401")) {
							errorDesc = mContext.getResources().getString(R.string.auth_error); 
						} else if (split[0].equals("Code004")) {
							errorDesc = mContext.getResources().getString(R.string.net_error);
						} else if (split[0].equals("500") || split[0].equals("404")) {
							errorDesc = mContext.getResources().getString(R.string.service_error);
						} else if (split[0].equals("344")) {
							errorDesc = mContext.getResources().getString(R.string.error_344);
						}
					}

				}
				// Covers an empty description from the service, which would otherwise show a blank
				// toast.
				if(StringUtils.isEmpty(errorDesc)){
					errorDesc = " woCloud " + ResLoadUtil.getStringById(mContext, R.string.unknow_error);
				}
				Toast.makeText(mContext, errorDesc, Toast.LENGTH_LONG).show();
				
				break;
			case MSG_ON_LOGIN_TIMEOUT:
				Log.E(TAG, "MSG_ON_LOGIN_TIMEOUT................");
				isTimeout = true;
				// Drops a completion or error already queued, such as a completion posted at 28 s
				// with its 3 s delay, so the user stays on this screen.
				this.removeMessages(MSG_ON_LOGIN_COMPLETED);
				this.removeMessages(MSG_ON_LOGIN_ERROR);
				this.removeMessages(START_PROGRESS_BAR);
				dismissDialog();
				Toast.makeText(mContext,
						mContext.getResources().getString(R.string.login_timeout),
						Toast.LENGTH_SHORT).show();
				break;
			// The QR flow shows the same loading view as a typed login. START is removed before it
			// is resent, so only one progress loop runs.
			case MSG_ON_SWIP_QR_BACK:
				this.removeMessages(START_PROGRESS_BAR);
				this.sendEmptyMessage(START_PROGRESS_BAR);
				loadingLayout.setVisibility(View.VISIBLE);
				left_one_rl.setVisibility(View.INVISIBLE);
				break;
				
			case MSG_ON_MQTT_CONNECT_OR_SUBSCRIBE_FAIL:
				this.removeMessages(START_PROGRESS_BAR);
				Toast.makeText(mContext, getResources().getString(R.string.connect_or_subscribe_fail), Toast.LENGTH_LONG).show();
				break;
				
			case 105:
				errorDesc = mContext.getResources().getString(R.string.session_expired);
				Toast.makeText(mContext, errorDesc, Toast.LENGTH_LONG).show();
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
				
			case MQTT_WOCLOUD_TOPIC_NULL:
				Log.E(TAG,"handle MQTT_WOCLOUD_TOPIC_NULL..");
				Toast.makeText(mContext, R.string.topic_data_null_tip, Toast.LENGTH_LONG).show();
				break;
				
			case MQTT_WOCLOUD_TOPIC_DATA_NULL:
				Log.E(TAG,"handle MQTT_WOCLOUD_TOPIC_DATA_NULL..");
				Toast.makeText(mContext, R.string.not_wocloud_topic_tip, Toast.LENGTH_LONG).show();
				break;
				
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		this.setContentView(R.layout.login_main_new);

		mAccountInfo = (AccountInfo) getIntent().getSerializableExtra(
				"ACCOUNTINFO");
		Log.I(TAG, "onCreate()....."+"mAccountInfo=="+mAccountInfo);
		CloudServiceImplWrapper.getSingleton().setApplicationContext(
				this.getApplicationContext());
		CloudServiceImplWrapper.getSingleton().registerLoginListener(this);
		initView();
		setListener();
		mSwipQRCallbackClient = new SwipQRCallbackClient(this.getApplicationContext(), mHandler, deviceId);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	protected void onDestroy() {
		// The listener must be removed here as well, because the activity can be destroyed before
		// login completes.
		CloudServiceImplWrapper.getSingleton().unregisterLoginListener();
		mSwipQRCallbackClient.close();
		super.onDestroy();
	}

	private void initView() {
		// The MAC must be read before the QR code is drawn, because the code encodes deviceId.
		deviceId = getWifiOrEthMacAddress();
		Log.I(TAG, "deviceId===" + deviceId);

		login_progress_iv = (ImageView) this.findViewById(R.id.login_progress_iv);
		left_one_rl = (RelativeLayout) findViewById(R.id.left_one_rl);
		loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);

		loginBtn_rl = (Button) findViewById(R.id.loginBtn_rl);

		accout_et = (EditText) findViewById(R.id.CS_user_name);
		pwd_et = (EditText) findViewById(R.id.CS_password);
		
		accout_et.setSelectAllOnFocus(true);
		pwd_et.setSelectAllOnFocus(true);

		swip_login_qr_iv = (ImageView) this.findViewById(R.id.swip_login_qr_iv);
		swip_login_qr_iv.setImageBitmap(EncodeQRCode.encodeQRCode(
				deviceId, getQRCodeWidth(), getQRCodeWidth()));

		autoLogin_cb = (CheckBox) this.findViewById(R.id.autoLogin_cb);
		// Background reflects both focus and checked state, giving four drawables for
		// remote-control navigation.
		autoLogin_cb.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (autoLogin_cb.isChecked())
						autoLogin_cb
								.setBackgroundResource(R.drawable.auto_login_checked_focused_layer);
					else
						autoLogin_cb.setBackgroundResource(R.drawable.checkbox_focus);
				} else {
					if (autoLogin_cb.isChecked())
						autoLogin_cb
								.setBackgroundResource(R.drawable.auto_login_checked_nofocused_layer);
					else
						autoLogin_cb.setBackgroundResource(R.drawable.checkbox_default);
				}
			}
		});

		if (mAccountInfo != null) {
			accout_et.setText(mAccountInfo.getAccountName());
			autoLogin_cb.setChecked(mAccountInfo.getLoginType() == 1);
			isAutoLogin = mAccountInfo.getLoginType() == 1;
			// For saved auto-login accounts the stored password is a hex string of AES-encrypted
			// bytes and is decrypted before display. Focus goes to the first empty field, or to
			// the login button when both fields are filled.
			if (mAccountInfo.getLoginType() == 1) {
				autoLogin_cb
						.setBackgroundResource(R.drawable.auto_login_checked_nofocused_layer);
				String hexPwd = mAccountInfo.getPassword();
				byte[] encrpybytePwd = AESUtil.hexString2Bytes(hexPwd);
				String decrpy_pwd = AESUtil.Decrypt(encrpybytePwd);
				if ("".equals(mAccountInfo.getAccountName())
						&& "".equals(decrpy_pwd)) {
					accout_et.setText("");
					pwd_et.setText("");
					accout_et.requestFocus();
				} else if ("".equals(mAccountInfo.getAccountName())) {
					accout_et.setText("");
					accout_et.requestFocus();
					pwd_et.setText(decrpy_pwd);
				} else if ("".equals(decrpy_pwd)) {
					pwd_et.setText("");
					pwd_et.requestFocus();
				} else {
					pwd_et.setText(decrpy_pwd);
					loginBtn_rl.requestFocus();
				}
			} else {
				accout_et.setText("");
				pwd_et.setText("");
				autoLogin_cb.setBackgroundResource(R.drawable.checkbox_default);
			}
		} else {
			accout_et.setText("");
			pwd_et.setText("");
		}
		// Places the cursor after any prefilled text.
		accout_et.setSelection(accout_et.getText().toString().length());
		pwd_et.setSelection(pwd_et.getText().toString().length());

	}

	private void setListener() {

		// Checking the box changes only isAutoLogin; the choice is used at the next login or back
		// press.
		autoLogin_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					autoLogin_cb.setBackgroundResource(R.drawable.checkbox_checked_focus);
				} else {
					autoLogin_cb.setBackgroundResource(R.drawable.checkbox_focus);
				}
				isAutoLogin = isChecked;
				Log.I(TAG, "isAutoLogin:" + isAutoLogin);
			}
		});

		loginBtn_rl.setOnClickListener(this);


		// On 320 dpi screens wider or taller than 1900 px the bar is scaled by 0.75. step becomes
		// 22 and count 472, so widths wrap after 462.
		if (WoYunApplication.ScreenDpi == 320
				&& (WoYunApplication.ScreenSize[0] > 1900 || WoYunApplication.ScreenSize[1] > 1900)) {
			step = (int) (0.75*step);
			count = (int) (0.75 * count);
		}
	}


	/**
	 * Returns the Wi-Fi MAC when it is non-empty, otherwise the eth0 MAC, otherwise the literal
	 * "deviceId".
	 */
	private String getWifiOrEthMacAddress() {
		String defaultAddress = "deviceId";
		String wifiMacAddress = null;
		String EthMacAddress = null;
		WifiManager mWifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mWifiManager == null ? null : mWifiManager
				.getConnectionInfo();
		if (wifiInfo != null) {

			wifiMacAddress = wifiInfo.getMacAddress();
			Log.E(TAG, "LoginMainActivity.getWifiOrEthMacAddress()"
					+ "=====wifiMacAddress====" + wifiMacAddress);
			if (wifiMacAddress != null && !"".equals(wifiMacAddress)) {
				Log.E(TAG, "LoginMainActivity.getWifiOrEthMacAddress()"
						+ "===return value2==" + wifiMacAddress);
				return wifiMacAddress;
			}
			Log.E(TAG, "LoginMainActivity.getWifiOrEthMacAddress()" + "===return value1==" + defaultAddress);
		}
		String ethDevName = "eth0";
		EthMacAddress = NetworkUtilsBak.getNetMacaddr(ethDevName);
		Log.E(TAG, "LoginMainActivity.getWifiOrEthMacAddress()" + "=====EthMacAddress====" + EthMacAddress);
		if (EthMacAddress != null && !"".equals(EthMacAddress)) {
			Log.E(TAG, "LoginMainActivity.getWifiOrEthMacAddress()" + "===return value4==" + EthMacAddress);
			defaultAddress = EthMacAddress;
		} else {
			Log.E(TAG, "LoginMainActivity.getWifiOrEthMacAddress()" + "===return value3==" + defaultAddress);
		}
		return defaultAddress;
	}

	/**
	 * Half the smaller screen dimension, so the square QR code fits either orientation. On
	 * 1920×1080 it is 540 px.
	 */
	private int getQRCodeWidth() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int winWidth = wm.getDefaultDisplay().getWidth();
		int winHeight = wm.getDefaultDisplay().getHeight();
		int min = winWidth;
		if (winHeight < min) {
			min = winHeight;
		}
		return min / 2;
	}

	@Override
	public void onBackPressed() {
		// Set before super.onBackPressed so that login results arriving afterwards are discarded.
		isGoBack = true;

		mHandler.removeMessages(MSG_ON_LOGIN_TIMEOUT);
		mHandler.removeMessages(MSG_ON_LOGIN_ERROR);
		mHandler.removeMessages(START_PROGRESS_BAR);

		Log.E(TAG, "isAutoLogin====in onCancel()=====" + isAutoLogin);
		if (isAutoLogin) {
			String account = accout_et.getText().toString().trim();// 如果editText
																	// 中为空，则登陆类型变为0;否则为1.
			String pwd = pwd_et.getText().toString().trim();

			int loginType = 1;
			Log.E(TAG, "isAutoLogin===========accout_et===" + account + "==");

			// Only when both fields are empty is the saved login type 0. An account with just a
			// name or just a password still keeps type 1.
			if ("".equals(account) && "".equals(pwd)) {
				loginType = 0;
			}
			AccountInfo mAccount = new AccountInfo();
			mAccount.setAccountName(account);
			mAccount.setPassword(pwd);
			mAccount.setProductType(1007);
			mAccount.setLoginType(loginType);

			Log.E(TAG, "isAutoLogin===========before insert======");
			DataBaseUtil.replaceOrInsertAccount(this, mAccount);
			Log.E(TAG, "isAutoLogin===========after insert======");
		} else {
			// Without auto-login, every stored account of product type 1007, the same type used by
			// login, is removed.
			boolean deleteResult = DataBaseUtil.deleteCloudAccount(this, 1007);
			if (deleteResult)
				Log.I(TAG, "delete all cloud productType = WOYUN success!");
			else
				Log.I(TAG, "delete all cloud productType = WOYUN fail!");
		}

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		String accout;
		String pwd;
		switch (v.getId()) {
		case R.id.loginBtn_rl:
			// Unlike onBackPressed, the fields are not trimmed here, so a name of spaces passes
			// the empty check.
			accout = accout_et.getText().toString();
			pwd = pwd_et.getText().toString();
			if ("".equals(accout)) {
				Toast.makeText(this, R.string.verify_accout_null_str, Toast.LENGTH_LONG).show();
				break;
			}
			if ("".equals(pwd)) {
				Toast.makeText(this, R.string.verify_pwd_null_str, Toast.LENGTH_LONG).show();
				break;
			}
			Log.I(TAG, "click to logining");

			// Offline, only a dialog is shown, and no progress bar or timeout is started.
			if (!Util.isNetworkConnected(this)) {
				mDialog = new AlertDialog.Builder(this).setMessage(R.string.network_disable)
						.setPositiveButton(R.string.confirm,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();

									}
								}).show();
				break;
			}
			loadingLayout.setVisibility(View.VISIBLE);
			left_one_rl.setVisibility(View.INVISIBLE);
			
			mHandler.sendEmptyMessage(START_PROGRESS_BAR);

			int loginType = 0;
			Log.E(TAG,"isAutoLogin========="+isAutoLogin);
			if (isAutoLogin) {
				loginType = 1;
			}
			Log.D(TAG,"LoginMainActivity.....replace firstNetConnectLogin in account DB before...");
			// Done before the login call so the account table is updated before the service stores
			// its result.
			DataBaseUtil.updateFirstNetConnectLoginInAccount(this);
			Log.D(TAG,"LoginMainActivity.....replace firstNetConnectLogin in account DB == 0...after.");
			// Reset so a fresh attempt is not blocked by an earlier timeout.
			isTimeout = false;
			CloudServiceImplWrapper.getSingleton().login(loginType,
					accout, pwd, 1007);
			// The timeout is posted after login() is called; the completion and error cases remove
			// it.
			mHandler.sendEmptyMessageDelayed(MSG_ON_LOGIN_TIMEOUT, 30000);
			break;
		default:
			break;
		}
	}

	/**
	 * Swaps the loading view back to the login form; it does not touch mDialog.
	 */
	private void dismissDialog() {
		loadingLayout.setVisibility(View.INVISIBLE);
		left_one_rl.setVisibility(View.VISIBLE);
	}

	/***** 以下方法为OnLoginListener接口回调方法 ****/

	@Override
	public void onLoginCompleted(String strAccount, int productType) {
		Log.D(TAG, "onLoginCompleted()....."+"isGoBack==" + isGoBack + "-----" + "isTimeout=="+isTimeout);
		// Completion is delayed 3 seconds before the screen switches. During that wait a timeout
		// or a back press can still cancel it.
		if (!isGoBack && !isTimeout) {
			Log.I(TAG, "onLoginCompleted:" + productType);
			Message message = mHandler.obtainMessage(MSG_ON_LOGIN_COMPLETED);
			mHandler.sendMessageDelayed(message, 3000);
		}
	}

	@Override
	public void onLogoutCompleted(String strAccount, int productType) {
		Log.I(TAG, "onLogoutCompleted:" + productType);
		
	}

	/**
	 * Passes the description to the handler in message.obj; the error code is only logged.
	 */
	@Override
	public void onError(int errCode, String strDesc) {
		Log.D(TAG, "onError()....."+"isGoBack==" + isGoBack + "-----" + "isTimeout=="+isTimeout);
		if (!isGoBack && !isTimeout) {
			Log.I(TAG, "LoginMainActivity.onError()====="
					+ "errorCode===" + errCode);
			Message message = mHandler.obtainMessage(MSG_ON_LOGIN_ERROR);
			message.obj = strDesc;
			mHandler.sendMessage(message);
		}
	}

}
