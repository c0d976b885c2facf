/*
 * Whenever this broadcast arrives, writes "NO_TIP" as TIP_METHOD in tip_method_sp without reading
 * anything from the intent. It then reads the value back for the log.
 */
package com.huawei.stb.wocloud.ui.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 
 *  ClassName   : ModifyTipMethodBroadcastReceiver.java
 *  Description     :提醒方式修改广播接收器
 */
public class ModifyTipMethodBroadcastReceiver extends BroadcastReceiver{
	private final String TAG="ModifyTipMethodBroadcastReceiver";

	@Override
	public void  onReceive(Context context, Intent intent){
		Log.e(TAG, "ModifyTipMethodBroadcastReceiver................");
		SharedPreferences tipMethodSP = context.getSharedPreferences("tip_method_sp", Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
		SharedPreferences.Editor editor = tipMethodSP.edit();
		editor.putString("TIP_METHOD", "NO_TIP");
		// commit writes synchronously, so the read that follows returns the value just written
		// rather than "default".
		editor.commit();
		String tip_method = tipMethodSP.getString("TIP_METHOD", "default");
		Log.e(TAG, "ModifyTipMethodBroadcastReceiver............TIP_METHOD==" + tip_method);
	}

}
