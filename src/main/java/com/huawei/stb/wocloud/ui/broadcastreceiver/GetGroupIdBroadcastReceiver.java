/*
 * Relays group broadcasts to one registered Handler. A "savedGroupId" broadcast stores the groupId
 * extra in Constant.GROUP_ID and in the "GROUP_ID" preferences, and sends message 1. A
 * "groupFamilyRefresh" broadcast sends message 97. Messages are dropped while no handler is
 * registered, but the group ID is still saved.
 */
package com.huawei.stb.wocloud.ui.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;

public class GetGroupIdBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "GetGroupIdBroadcastReceiver";

    /**
     * Static, so whatever receiver instance the system creates reaches the handler set through
     * registerHandler; only one handler is held, and a later registration replaces an earlier one.
     */
    private static Handler sHandler;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.huawei.stb.wocloud.savedGroupId".equals(action)) {
            Constant.GROUP_ID = intent.getStringExtra("groupId");
            boolean NO_FAMILYGROUP_AFTER_DELETE = intent.getBooleanExtra("NO_FAMILYGROUP_AFTER_DELETE", false);
            Log.D(TAG, "NO_FAMILYGROUP_AFTER_DELETE=="+NO_FAMILYGROUP_AFTER_DELETE);
            if(sHandler!=null){
            	Log.D(TAG, "sHandler != null...so send message!");
            	// Removing a pending message 1 first means a burst of broadcasts leaves only one
            	// queued.
            	sHandler.removeMessages(1);
                sHandler.sendEmptyMessage(1);
            }

            SharedPreferences sp = context.getSharedPreferences("GROUP_ID",3);

            SharedPreferences.Editor editor = sp.edit();
            editor.putString("GROUP_ID", Constant.GROUP_ID);
            editor.commit();
            Log.D(TAG, "in GetGroupIdBroadcastReceiver  save GROUP_ID in SharedPreference...  GROUP_ID=="+Constant.GROUP_ID);
        }else if("com.huawei.stb.wocloud.groupFamilyRefresh".equals(action)){

        	Log.I(TAG, "handle WO_CLOUD_GROUPFAMILIY_UPDATE action");
        	if(sHandler!=null){
        		sHandler.sendEmptyMessage(97);
        	}
        }
    }

    public static void registerHandler(Handler handler) {
        sHandler=handler;
    }

    /**
     * Clears whichever handler is currently registered.
     */
    public static void unRegisterHandler(Handler handler) {
    	sHandler=null;
    }
}
