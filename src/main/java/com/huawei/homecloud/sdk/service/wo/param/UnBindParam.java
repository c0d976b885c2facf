/*
 * Builds the unbind request from the broadband account read through the context, the appUserId
 * parameter, the setParams hook and the shared headers.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import android.util.Log;

import com.huawei.homecloud.sdk.httpclient.HttpParam;
import com.huawei.homecloud.sdk.util.BroadBandAccoutInfo;
import com.huawei.homecloud.sdk.util.HttpEncodeUtil;

public class UnBindParam extends WoUniqAuthParam {

    private final String TAG = "UnBindParam";

    private String appUserId = null;

    public UnBindParam() {
        super();
    }

    @Override
    public HttpParam getHttpParam() {
        HttpParam httpParam = new HttpParam();
        httpParam.setRequestMethod(1);
        String ottAccount = BroadBandAccoutInfo.getBroadBandAccout(context);
        // Returns null instead of a request when no account is found, so callers must check the
        // result.
        if (ottAccount == null) {
            Log.e(TAG,"can't get the ott account.");
            return null;
        }

        // The account is wrapped in braces before encoding, so abc becomes the encoded form of
        // {abc} as a path segment.
        httpParam.setURL(getIPADDR() + "/album/account/bind/"
                + HttpEncodeUtil.encode("{"+ottAccount+"}") + "?");
        httpParam.addUrlParams("appUserId", HttpEncodeUtil.encode(appUserId));

        setParams(httpParam);

        setCommonHttpHeader(httpParam);

        return httpParam;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }
}
