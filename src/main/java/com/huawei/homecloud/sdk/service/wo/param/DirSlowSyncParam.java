/*
 * Points a slow-sync request at the bfolder get action with request method 1. When the offset or
 * limit is positive, it adds a trailing & to the URL.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class DirSlowSyncParam extends SlowSyncParam{	
    @Override
	public void setHttpValue(HttpParam httpParam) {    	 
    	 httpParam
	    .setRequestMethod(1);
		httpParam.setURL(getIPADDR() + "/sapi/media/bfolder?action=get");

		if (this.getOffset() > 0 || this.getLimit() > 0) {
			httpParam.setURL(getIPADDR() + "/sapi/media/bfolder?action=get&");
		}
	}
}
