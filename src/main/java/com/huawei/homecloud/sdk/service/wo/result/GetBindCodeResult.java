/*
 * Holds a resultCode and a bindstr string, both null until set.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class GetBindCodeResult {

	public GetBindCodeResult() {
		resultCode = null;
		bindstr = null;
	}

	public String resultCode;
	public String bindstr;
}
