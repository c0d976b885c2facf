/*
 * Points the id-based fetch at the bpicture get action, with responsetime=true set in the URL.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class GetPhotoInfoParam extends GetBackupInfoParam {

	@Override
	public void setParams(HttpParam httpParam) {
		httpParam.setURL(getIPADDR() + "/sapi/media/bpicture?action=get&responsetime=true&");
	}
}
