/*
 * Fast-sync variant that sets the profile changes URL on the request and the type groupshared.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class GroupSharedFastSyncParam extends FastSyncParam {

    @Override
    public void setHttpValue(HttpParam httpParam) {
        httpParam.setURL(getIPADDR() + "/sapi/profile/changes?action=get&");
        setType("groupshared");
    }
}
