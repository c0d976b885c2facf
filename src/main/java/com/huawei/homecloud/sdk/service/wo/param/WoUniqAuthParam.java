/*
 * Gives subclasses a context field and an empty setParams hook, which UnBindParam calls after
 * adding its own URL parameters.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import android.content.Context;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class WoUniqAuthParam extends WoParam{

    protected Context context = null;

    public WoUniqAuthParam() {
        super();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setParams(HttpParam httpParam) {
    }
}
