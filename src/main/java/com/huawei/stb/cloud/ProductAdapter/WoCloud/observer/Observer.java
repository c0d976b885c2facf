/*
 * Declares one callback that receives a change type and an action.
 */
package com.huawei.stb.cloud.ProductAdapter.WoCloud.observer;

public interface Observer {

	public void notifyChange(int type, int action);

}
