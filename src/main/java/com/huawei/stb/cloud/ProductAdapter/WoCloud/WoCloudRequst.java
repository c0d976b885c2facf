/*
 * Single-method contract for starting a fetch; WoFastRequest implements it.
 */
package com.huawei.stb.cloud.ProductAdapter.WoCloud;

public interface WoCloudRequst {
	void doGetWoCloud();
}
