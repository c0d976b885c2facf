/*
 * Makes the change-sync request ask only for bfolder changes, through the hook that runs before
 * the type parameter is added.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class DirFastSyncParam extends FastSyncParam{
     @Override
	public void setHttpValue(HttpParam httpParam) {
    	 this.setType("bfolder");
	}
}
