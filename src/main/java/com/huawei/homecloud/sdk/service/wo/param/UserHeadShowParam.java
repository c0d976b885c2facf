/*
 * Slow-sync variant for face media that sets request method 1 and the get URL with responsetime.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

/**
 * 用户头像的显示
 */
public class UserHeadShowParam extends SlowSyncParam {
    @Override
    public void setHttpValue(HttpParam httpParam) {
        httpParam.setRequestMethod(1);
        httpParam.setURL(getIPADDR() + "/sapi/media/face?action=get&responsetime=true");
        // A positive offset or limit selects the URL ending in '&'.
        if (getOffset() > 0 || getLimit() > 0) {
            httpParam.setURL(getIPADDR() + "/sapi/media/face?action=get&responsetime=true&");
        }
    }
}
