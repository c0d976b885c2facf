/*
 * Slow-sync variant that sets request method 1 and the groupshared get URL.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class GroupSharedSlowSyncParam extends SlowSyncParam {
    @Override
    public void setHttpValue(HttpParam httpParam) {
        httpParam.setRequestMethod(1);
        httpParam.setURL(getIPADDR() + "/sapi/groupshared?action=get");
        // Offset 0 with limit 20 still picks the URL ending in '&'; only both at zero keeps the
        // bare one.
        if (getOffset() > 0 || getLimit() > 0) {
            httpParam.setURL(getIPADDR() + "/sapi/groupshared?action=get&");
        }
    }
}
