/*
 * Fast-sync variant that only sets the type bpicture and leaves the request itself untouched.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class PhotoFastSyncParam extends FastSyncParam{

    @Override
    public void setHttpValue(HttpParam httpParam) {
        setType("bpicture");
    }
}
