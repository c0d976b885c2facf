/*
 * Slow-sync variant for bpicture media that sets request method 0 and the get URL with
 * responsetime.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class PhotoSlowSyncParam extends SlowSyncParam {

    @Override
    public void setHttpValue(HttpParam httpParam) {
        httpParam.setRequestMethod(0);
        httpParam.setURL(getIPADDR() + "/sapi/media/bpicture?action=get&responsetime=true");

        // Any positive offset or limit switches to the URL ending in '&'; both at zero keep the
        // bare one.
        if (getOffset() > 0 || getLimit() > 0) {
            httpParam.setURL(getIPADDR() + "/sapi/media/bpicture?action=get&responsetime=true&");
        }
    }
}
