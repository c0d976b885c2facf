/*
 * Points the id-based fetch at the group get action, and the base class adds the ids.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class GetGroupParam extends GetBackupInfoParam{
	
    @Override
    public void setParams(HttpParam httpParam) {
        httpParam.setURL(getIPADDR() + "/sapi/sns/group?action=get&");
    }
}
