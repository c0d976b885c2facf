/*
 * Reacts to ethernet and wifi state-change broadcasts. When a network is connected and available
 * and the account database flag "firstNetConnectLogin" reads "1", it clears the stored group ID
 * and IPTV account and resets shared MainActivityNew flags, then starts an automatic login unless
 * BaseActivity.isTopActivity is true. The login is a chain of messages on mHandler: query the
 * active account, decrypt its stored password and call the cloud service login, then handle
 * onLoginCompleted, onError or a 30 second timeout. mContext and mAccountInfo are shared between
 * onReceive and those handler steps.
 */
package com.huawei.stb.wocloud.ui.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.stb.cloud.aidl.AccountInfo;
import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.WoYunApplication;
import com.huawei.stb.wocloud.ui.MainActivityNew;
import com.huawei.stb.wocloud.util.AESUtil;

public class BootBroadcastReceiver extends BroadcastReceiver implements
		CloudServiceImplWrapper.OnLoginListener {

	private static final String TAG = "NetworkChangeBroadcastReceiver";
	
	/**
	 * Set on every onReceive and read later by the handler steps.
	 */
	private Context mContext = null;
	/**
	 * Filled by MSG_QUERY_ACTIVE_ACCOUNT and read by MSG_GO_TO_LOGIN, which is sent only after the
	 * query finds an account with login type 1.
	 */
	private AccountInfo mAccountInfo = null;
	
    private static final String boot_action = "android.intent.action.BOOT_COMPLETED"; 


	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		
		Log.I(TAG, "In NetworkChangeBroadcastReceiver...2222....action=="+intent.getAction());
		
		// Only these five action strings are handled; any other action does nothing beyond the log
		// line.
		if ("android.net.ethernet.STATE_CHANGE".equals(intent.getAction()) || "android.net.ethernet.ETH_STATE_CHANGED".equals(intent.getAction())
				||"android.net.ethernet.ETHERNET_STATE_CHANGE".equals(intent.getAction())||
				"android.net.wifi.STATE_CHANGE".equals(intent.getAction())||
				"android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
			
			ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo eth_networkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET); // eth0
			NetworkInfo wifi_networkInfo= conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);// wlan0
			
			// These stay null when the matching NetworkInfo is missing, which makes the CONNECTED
			// test below false for that interface.
			NetworkInfo.State ethernet = null;
			NetworkInfo.State wifi = null;
			
			if(eth_networkInfo!=null){
				Log.I(TAG, "In BootBroadcastReceiver....eth_networkInfo=="+eth_networkInfo+"==="+"eth_networkInfo.isAvailable()=="+eth_networkInfo.isAvailable());
				 ethernet = eth_networkInfo.getState();
			}
			if(wifi_networkInfo!=null){
				Log.I(TAG, "In BootBroadcastReceiver....wifi_networkInfo=="+wifi_networkInfo+"==="+"wifi_networkInfo.isAvailable()=="+wifi_networkInfo.isAvailable());
				 wifi = wifi_networkInfo.getState();
			}
			
			
			
			Log.I(TAG, "In BootBroadcastReceiver....eth_networkInfo State=="+ethernet+"====wifi_networkInfo State=="+wifi);
			
			if((NetworkInfo.State.CONNECTED == ethernet) || (NetworkInfo.State.CONNECTED==wifi)){
				Log.I(TAG, "In BootBroadcastReceiver....network state is CONNECTED...");

				// Even with one interface reported as CONNECTED, this returns unless at least one
				// interface exists and reports itself available.
				if((eth_networkInfo == null || !eth_networkInfo.isAvailable())
						&& (wifi_networkInfo == null || !wifi_networkInfo.isAvailable())){
					Log.I(TAG, "In BootBroadcastReceiver....network is NOT Available...");
					return;
				}
				
				
				// The value "1" starts the reset-and-login path; any other value only logs.
				String pwd = DataBaseUtil.queryFirstNetConnValue(mContext, "firstNetConnectLogin");
				Log.D(TAG, "BootBroadcastReceiver.....select firstNetConnectLogin from account DB =="+pwd);
				
				if(pwd.equals("1")){
					
					// Local state is cleared before the top-activity check, so it is cleared even
					// when auto login is then skipped.
					exit(context);
					Log.D(TAG, "do reset & offline & clear db, before reboot login!");
					
					if(!BaseActivity.isTopActivity(mContext)){
						Log.I(TAG, "In BootBroadcastReceiver....network isAvailable...");
						// The login is only posted here; the database update below runs right
						// away, before the handler processes the query.
						mHandler.sendEmptyMessage(MSG_QUERY_ACTIVE_ACCOUNT);
						
						Log.D(TAG, "BootBroadcastReceiver.....replace firstNetConnectLogin in account DB before...");
						DataBaseUtil.updateFirstNetConnectLoginInAccount(mContext);
						Log.D(TAG, "BootBroadcastReceiver.....replaceOrInsertAccount firstNetConnectLogin in account DB == 0"+"...after.");
					}else{
						Log.E(TAG, "In BootBroadcastReceiver.... LoginMainActivity is top, so don't auto login...");
					}
					
				}else{
					Log.D(TAG, "BootBroadcastReceiver......WoYunApplication.firstNetConnectLogin false....");
				}
				
			}else{
				Log.E(TAG, "In BootBroadcastReceiver....network state is NOT CONNECTED...");
			}

		}
		
	}
	
	/**
	 * Clears the group ID in the "GROUP_ID" preferences and in Constant, resets three
	 * MainActivityNew static flags and blanks the stored IPTV account; GetSysMsgBroadcast repeats
	 * the same steps.
	 */
	private void exit(Context context) {
		
		//置空 全局变量 GroupID
		SharedPreferences sp = context.getSharedPreferences("GROUP_ID", Context.MODE_WORLD_READABLE
                + Context.MODE_WORLD_WRITEABLE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("GROUP_ID", "");
		editor.commit();
		Log.I(TAG, "in exit() , set SP & Constant groupID is null after exit!");
		MainActivityNew.isSlowDown = false;
		MainActivityNew.hasFamilyGroup = -1;
		MainActivityNew.isSlowFail = false;
		
		Constant.GROUP_ID = "";
		
		//将iptv帐号信息也删除
        SharedPreferences sp2 = context.getSharedPreferences("IPTV_ACCOUNT_SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sp2.edit();
        editor2.putString("IPTV_ACCOUNT", "");
        editor2.commit();
		
	}
	
	@Override
	public void onLoginCompleted(String strAccount, int accoutType) {
		Log.I(TAG, "NetworkChangeBroadcastReceiver onLoginCompleted:"+accoutType);
		Message msg = mHandler.obtainMessage(MSG_LOGIN_SUCCESS);
		mHandler.sendMessage(msg);
	}

	@Override
	public void onLogoutCompleted(String strAccount, int accoutType) {
		
	}
	
	@Override
	public void onError(int errorCode, String errorInfo) {
		Log.I(TAG, "NetworkChangeBroadcastReceiver.onError()"+"====="+"errorCode==="+errorCode);
		Message msg = mHandler.obtainMessage(MSG_LOGIN_FAIL);
		msg.obj = errorInfo;
		mHandler.sendMessage(msg);
	}
	
/**
 * Message codes for the login chain, used only with mHandler.
 */
private static final int MSG_QUERY_ACTIVE_ACCOUNT = 100;
	
	private static final int MSG_GO_TO_LOGIN = 200;
	
	private static final int MSG_LOGIN_SUCCESS = 300;
	
	private static final int MSG_LOGIN_FAIL = 400;

	private static final int MSG_ON_LOGIN_TIMEOUT = 500;
	
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that creates the receiver.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case MSG_QUERY_ACTIVE_ACCOUNT:
				// If no account is found the chain stops here, and a login type other than 1 also
				// stops it without a log.
				mAccountInfo = DataBaseUtil.queryActiveAccountInfo(mContext,"1007");
				if(mAccountInfo==null){
					Log.I(TAG, "NetworkChangeBroadcastReceiver......No AccountInfo in DB, so can't to do auto login after boot completed!.....");
					break;
				}
				Log.I(TAG, "NetworkChangeBroadcastReceiver.....mAccountInfo.getLoginType()=="+mAccountInfo.getLoginType());

				if(mAccountInfo.getLoginType() == 1){
					Log.I(TAG, "NetworkChangeBroadcastReceiver.....prepare to MSG_GO_TO_LOGIN.....");
					mHandler.sendEmptyMessage(MSG_GO_TO_LOGIN);
				}
				break;
				
			case MSG_GO_TO_LOGIN:
				Log.I(TAG, "NetworkChangeBroadcastReceiver......Go to do auto login after boot completed!.....");
				// The stored password is a hex string; it is converted to bytes and passed to
				// AESUtil.Decrypt before the login call.
				String hexPwd = mAccountInfo.getPassword();
				byte[] encrpybytePwd = AESUtil.hexString2Bytes(hexPwd);
				String decrpy_pwd = AESUtil.Decrypt(encrpybytePwd);

				// The wrapper gets the application context and this receiver as its listener
				// before login, so the callbacks above reach this instance.
				CloudServiceImplWrapper.getSingleton().setApplicationContext(mContext.getApplicationContext());
				CloudServiceImplWrapper.getSingleton().registerLoginListener(BootBroadcastReceiver.this);
				CloudServiceImplWrapper.getSingleton().login(1, mAccountInfo.getAccountName(), decrpy_pwd, 1007);

				// Success and failure both remove this timeout, and the timeout removes any
				// pending success or failure message, so whichever outcome is handled first
				// cancels the others.
				mHandler.sendEmptyMessageDelayed(MSG_ON_LOGIN_TIMEOUT, 30*1000);
				break;

			case MSG_LOGIN_SUCCESS:
				// Reads the session ID saved under "SESSIONID" and publishes it to
				// WoYunApplication; it becomes an empty string if nothing was saved.
				SharedPreferences mSharedPreferences = mContext.getSharedPreferences("WO_SESSIONID", Context.MODE_MULTI_PROCESS + Context.MODE_PRIVATE);
		        String mSessionId = mSharedPreferences.getString("SESSIONID", "");
				Log.I(TAG, "NetworkChangeBroadcastReceiver MSG_LOGIN_SUCCESS.....");
				
				MainActivityNew.isSlowDown = true;
				WoYunApplication.SESSIONID = mSessionId;
				Log.E(TAG, "get SESSIONID in NetworkChangeBroadcastReceiver---------MainActivityNew.isSlowDown=="+MainActivityNew.isSlowDown);
				mHandler.removeMessages(MSG_ON_LOGIN_TIMEOUT);
				
				// The listener is released in every outcome branch: success, failure and timeout.
				CloudServiceImplWrapper.getSingleton().unregisterLoginListener();
				
				break;

			case MSG_LOGIN_FAIL:
				
				mHandler.removeMessages(MSG_ON_LOGIN_TIMEOUT);

				CloudServiceImplWrapper.getSingleton().unregisterLoginListener();

				String strDesc = (String) msg.obj;
				Log.E(TAG, "MSG_LOGIN_FAIL........"+"errCode=="+strDesc);
				break;
				
			case MSG_ON_LOGIN_TIMEOUT:
				mHandler.removeMessages(MSG_LOGIN_SUCCESS);
				mHandler.removeMessages(MSG_LOGIN_FAIL);
				Log.E(TAG, "MSG_ON_LOGIN_TIMEOUT................");
				CloudServiceImplWrapper.getSingleton().unregisterLoginListener();
				
				break;
			}
		}
	};
}
