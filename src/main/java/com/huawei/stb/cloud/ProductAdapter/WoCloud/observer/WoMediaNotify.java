package com.huawei.stb.cloud.ProductAdapter.WoCloud.observer;

import android.content.Context;

/**
 * A receiver registered with RegistmediaUpdate is released with UnRegistmediaDelete on the same
 * context.
 */
public interface WoMediaNotify {
	/**
	 * 注册广播
	 * 
	 * @param mContext
	 */
	void RegistmediaUpdate(Context mContext);
	
	/**
	 * 释放广播
	 * @param mContext
	 */
	void UnRegistmediaDelete(Context mContext);
	
	/**
	 * 发送广播
	 * 
	 */
	void notifyObservers(int msgtype, int msgNum);
}
