/*
 * Relays the "groupFriendsRefresh" broadcast to one registered Handler as message
 * REFRESH_FRIENDS_LIST, first removing any pending copy so that repeated broadcasts queue a single
 * refresh. Other actions are only logged, and with no handler registered the broadcast is dropped.
 */
package com.huawei.stb.wocloud.ui.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.huawei.iptv.stb.dlna.util.Log;

public class GroupFriendsFastBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "GroupFriendsFastBroadcastReceiver";

    private static final int REFRESH_FRIENDS_LIST=22;
    
    /**
     * Static, so the receiver instance the system creates reaches the handler set by
     * registerHandler; unRegisterHandler sets it to null whatever handler it is given.
     */
    private static Handler sHandler;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.I(TAG, "action===="+action);

        if("com.huawei.stb.wocloud.groupFriendsRefresh".equals(action)){
        	Log.I(TAG, "handle WO_CLOUD_GROUPFRIENDS_UPDATE action");
        	
        	if(sHandler!=null){
    			sHandler.removeMessages(REFRESH_FRIENDS_LIST);
        		sHandler.sendEmptyMessage(REFRESH_FRIENDS_LIST);
        	}else{
        		Log.D(TAG, "sHandler == null...");
        	}
        }
    }

    public static void registerHandler(Handler handler) {
        sHandler=handler;
    }

    public static void unRegisterHandler(Handler handler) {
    	sHandler=null;
    }
}
