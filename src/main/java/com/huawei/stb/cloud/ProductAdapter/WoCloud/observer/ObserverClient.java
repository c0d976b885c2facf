/*
 * Implements Observer with an empty notifyChange. The private constructor creates a broadcast
 * receiver with an empty onReceive and keeps no reference to it.
 */
package com.huawei.stb.cloud.ProductAdapter.WoCloud.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ObserverClient implements Observer {

	private ObserverClient() {
		new BroadcastReceiver() {

			@Override
			public void onReceive(Context mContext, Intent intent) {

			}
		};
	}

	@Override
	public void notifyChange(int type, int action) {
	}

}
