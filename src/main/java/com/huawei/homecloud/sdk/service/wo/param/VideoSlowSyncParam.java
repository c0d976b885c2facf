/*
 * Slow-sync variant for bvideo media that sets request method 0 and the get URL with responsetime.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class VideoSlowSyncParam extends SlowSyncParam{

    @Override
    public void setHttpValue(HttpParam httpParam) {
        httpParam.setRequestMethod(0);
        httpParam.setURL(getIPADDR() + "/sapi/media/bvideo?action=get&responsetime=true");

        // Any positive offset or limit switches to the URL ending in '&'; both at zero keep the
        // bare one.
        if (getOffset() > 0 || getLimit() > 0) {
            httpParam.setURL(getIPADDR() + "/sapi/media/bvideo?action=get&responsetime=true&");
        }
    }
}
