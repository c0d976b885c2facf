/*
 * Single-method event sink pairing an ENUMEVENTTYPE with an untyped payload.
 */
package com.huawei.stb.cloud.ProductAdapter;

public interface IProductListener {
	void onEvent(ENUMEVENTTYPE type, Object eventInfo);
	
}
