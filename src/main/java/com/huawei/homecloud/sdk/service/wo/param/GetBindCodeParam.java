/*
 * Builds the request for a bind code for the device's broadband account. The account is wrapped in
 * braces, encoded and appended to the bindstr path, with the common headers added. It returns null
 * when the account lookup gives null.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import android.util.Log;

import com.huawei.homecloud.sdk.httpclient.HttpParam;
import com.huawei.homecloud.sdk.util.BroadBandAccoutInfo;
import com.huawei.homecloud.sdk.util.HttpEncodeUtil;

public class GetBindCodeParam extends WoUniqAuthParam {
    private final String TAG = "GetBindCodeParam";

    @Override
    public HttpParam getHttpParam() {
        HttpParam httpParam = new HttpParam();
        httpParam.setRequestMethod(1);
        String ottAccount = BroadBandAccoutInfo.getBroadBandAccout(context);
        // Only null is refused here, so an empty account is still sent, as encoded empty braces.
        if (ottAccount == null) {
            Log.e(TAG,"can't get the ott account.");
            return null;
        }
        httpParam.setURL(getIPADDR() + "/album/account/bindstr/"
                + HttpEncodeUtil.encode("{"+ottAccount+"}"));
        setParams(httpParam);
        setCommonHttpHeader(httpParam);
        return httpParam;
    }

    @Override
    public void setParams(HttpParam httpParam) {
    }
}
