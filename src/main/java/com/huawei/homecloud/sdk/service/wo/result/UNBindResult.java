/*
 * Holds only a resultCode string, null until set.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class UNBindResult {

	public UNBindResult() {
		resultCode = null;
	}

	public String resultCode;
}
