/*
 * Handles a system-message broadcast in one of two ways. When the SHOW_TOAST extra equals
 * "PERMISION", it only shows the permission error toast. Any other intent is treated as the end of
 * a session: it clears the group ID in the preferences and in Constant, resets MainActivityNew
 * flags, blanks the stored IPTV account, calls WoYunApplication.logoutUI and shuts down the
 * WoCloudProduct scheduled executor if there is one. It then shows a session-expired toast when
 * BaseActivity.isTopAppAndNotActivity is true.
 */
package com.huawei.stb.wocloud.ui.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.stb.cloud.ProductAdapter.WoCloud.WoCloudProduct;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.WoYunApplication;
import com.huawei.stb.wocloud.ui.MainActivityNew;

public class GetSysMsgBroadcast extends BroadcastReceiver {

	private final String TAG = "GetSysMsgBroadcast";

	@Override
	public void onReceive(Context context, Intent intent) {

		// A null intent, or one without the extra, takes the session-end branch.
		if (intent != null && intent.getStringExtra("SHOW_TOAST") != null
				&& intent.getStringExtra("SHOW_TOAST").equals("PERMISION")) {
			Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
		} else {
			Log.e(TAG, "WoYunApplication.GetSysMsgBroadcast................");
			// 置空 全局变量 GroupID

			SharedPreferences sp = context.getSharedPreferences(
					"GROUP_ID", Context.MODE_WORLD_READABLE
							+ Context.MODE_WORLD_WRITEABLE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("GROUP_ID", "");
			editor.commit();
			Log.i(TAG, "in exit() , set SP & Constant groupID is null after exit!");
			MainActivityNew.isSlowDown = false;
			MainActivityNew.hasFamilyGroup = -1;
			MainActivityNew.isSlowFail = false;

			Constant.GROUP_ID = "";
			SharedPreferences sp2 = context.getSharedPreferences("IPTV_ACCOUNT_SP",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor2 = sp2.edit();
			editor2.putString("IPTV_ACCOUNT", "");
			editor2.commit();
			
			WoYunApplication.logoutUI();
			// The shutdown call is made only when the static executor field is set; a null field
			// is just logged.
			if (WoCloudProduct.scheduledExecutorService != null) {
				Log.e(TAG,"GetSysMsgBroadcast scheduledExecutorService.shutdown()  after networkd disconnect.....");
				WoCloudProduct.scheduledExecutorService.shutdown();
			} else {
				Log.e(TAG,"GetSysMsgBroadcast WoCloudProduct.scheduledExecutorService == null.....");
			}

			if (BaseActivity.isTopAppAndNotActivity(context)) {
				Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.session_expired),Toast.LENGTH_LONG).show();
			}

		}
	}
}
