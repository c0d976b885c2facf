/*
 * Turns each update callback from the observer base class into a Message for the handler given at
 * construction: what is the block code passed in and obj is an UpDateItem carrying the type and
 * action.
 */
package com.huawei.stb.wocloud.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.stb.cloud.ProductAdapter.WoCloud.observer.WoObserver;

public class TJWoObserver extends WoObserver{
	
	private static final String TAG = "TJWoObserver";
	
	private Handler mHandler = null;
	private int Block_Received = 0;
	
	public TJWoObserver(Handler handler,int block) {
		this.mHandler = handler;	
		this.Block_Received = block;
	}
	@Override
	protected void upDateSend(int type, int action) {
		Log.d(TAG, "WoObserver=====5.upDateSend==type"+type+",action"+action);
		UpDateItem upDateItem = new UpDateItem();
		upDateItem.setAction(action);
		upDateItem.setType(type);
		Message msg = Message.obtain();
		msg.obj = upDateItem;
		msg.what = Block_Received;
		mHandler.sendMessage(msg);
	}

}
