/*
 * Builds the request that fetches auth info for the device's broadband account. The account is
 * wrapped in braces, encoded and appended to the auth path, with the common headers added. It
 * returns null when no account is available.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import android.util.Log;

import com.huawei.homecloud.sdk.httpclient.HttpParam;
import com.huawei.homecloud.sdk.util.BroadBandAccoutInfo;
import com.huawei.homecloud.sdk.util.HttpEncodeUtil;

public class GetAuthInfoParam extends WoUniqAuthParam {
    private final String TAG = "GetAuthInfoParam";

    @Override
    public HttpParam getHttpParam() {
        HttpParam httpParam = new HttpParam();
        httpParam.setRequestMethod(1);
        String ottAccount = BroadBandAccoutInfo.getBroadBandAccout(context);
        // An empty account string is refused here as well as a null one.
        if (ottAccount == null || "".equals(ottAccount)) {
            Log.e(TAG,"can't get the ott account.");
            return null;
        }
        
        Log.i(TAG,"GetAuthInfoParam.getHttpParam()===ottAccount==" + ottAccount);
        
        
        httpParam.setURL(getIPADDR() + "/album/account/auth/"
                + HttpEncodeUtil.encode("{"+ottAccount+"}"));
        setParams(httpParam);
        setCommonHttpHeader(httpParam);
        return httpParam;
    }
}
