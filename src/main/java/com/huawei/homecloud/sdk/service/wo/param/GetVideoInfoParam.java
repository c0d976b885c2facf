/*
 * Reuses GetBackupInfoParam but overrides setParams so the request URL targets the bvideo get
 * endpoint with responsetime.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class GetVideoInfoParam extends GetBackupInfoParam{
    @Override
    public void setParams(HttpParam httpParam) {
        httpParam.setURL(getIPADDR() + "/sapi/media/bvideo?action=get&responsetime=true&");
    }
}
