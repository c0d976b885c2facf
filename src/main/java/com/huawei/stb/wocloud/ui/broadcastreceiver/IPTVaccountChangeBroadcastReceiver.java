/*
 * Reacts to a broadcast that describes a database change. Only an update of column
 * "Iptv.AccountID" to a value that differs from the account saved in IPTV_ACCOUNT_SP triggers any
 * action. That action resets family-group state and clears the saved group id and saved account.
 * If an active "1007" account is also logged in, it removes that account's cloud device record,
 * logs it out and quits the app. Apart from the logged action, only the intent's "operate", "name"
 * and "value" extras are read.
 */
package com.huawei.stb.wocloud.ui.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.videoplayer.util.Log;
import com.huawei.stb.cloud.aidl.AccountInfo;
import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;
import com.huawei.stb.wocloud.WoYunApplication;
import com.huawei.stb.wocloud.ui.MainActivityNew;

/**
 * 
 *  ClassName   : IPTVaccountChangeBroadcastReceiver.java
 *  Description     : IPTV账户改变时的广播接收器类
 */
public class IPTVaccountChangeBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = "IPTVaccountChangeBroadcastReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String aciton = intent.getAction();
		Log.D(TAG, "in IPTVaccountChangeBroadcastReceiver.....action==" + aciton);
		
		//IPTV账号改变，上报下线；数据库中对应的云账号设备将被删除
		String operate = intent.getStringExtra("operate");
		String columnName = intent.getStringExtra("name");
		String columnValue = intent.getStringExtra("value");
		Log.D(TAG, "DATABASE_OPERATE==" + operate + "-------COLUMN_NAME==" + columnName + "-------COLUMN_VALUE==" + columnValue);
		
		// The saved account defaults to "" when absent. With nothing stored and value "12345", the
		// check below counts it as a change. A null value also counts, because "".equals(null) is
		// false.
		SharedPreferences sp = context.getSharedPreferences("IPTV_ACCOUNT_SP", Context.MODE_PRIVATE);
		String temp = sp.getString("IPTV_ACCOUNT", "");
		Log.D(TAG, "in IPTVaccountChangeBroadcastReceiver, temp iptvAccount==" + temp);
		
		// All three conditions must hold. An operate of "insert", another column name, or the same
		// account as the one saved leaves everything untouched.
		if("update".equals(operate) && "Iptv.AccountID".equals(columnName) && (!temp.equals(columnValue))){
			Log.I(TAG, "IPTV account has changed, so offline and clear the Account table!");
			
			//将家庭组的数据进行复位
			Log.I(TAG, "in onReceive() , start resetSlowTag()!");
			DataBaseUtil.resetSlowTag(context);
			
			//将groupID设置为空
			SharedPreferences sp2 = context.getSharedPreferences("GROUP_ID", Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
			SharedPreferences.Editor editor = sp2.edit();
			editor.putString("GROUP_ID","");
			editor.commit();
			Log.I(TAG, "in exit() , set SP & Constant groupID is null after exit!");
			//家庭组标记位初始化
			MainActivityNew.isSlowDown = false;
			MainActivityNew.hasFamilyGroup = -1;
			MainActivityNew.isSlowFail = false;
			Constant.GROUP_ID ="";
			
			//清空保存的IPTV账号
			SharedPreferences sp3 = context.getSharedPreferences("IPTV_ACCOUNT_SP", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor2 = sp3.edit();
			editor2.putString("IPTV_ACCOUNT", "");
			editor2.commit();
			
			// The device record is deleted before the service logout, and quitSystem runs last.
			// Without a logged-in active account, only the resets above take effect.
			AccountInfo ai = DataBaseUtil.queryActiveAccountInfo(context, "1007");
			if(ai != null && ai.isLogined()){
				Log.D(TAG, "has account is online, so do logout and clear db!");
				DataBaseUtil.deleteCloudDevice(context, ai.getAccountId()+"");
				CloudServiceImplWrapper.getSingleton().logout(ai.getAccountName(),1007);
				WoYunApplication.quitSystem();
			} 	
			else {
				Log.D(TAG, "no account is online!");
			}
			
			
		}
		
	}

}
