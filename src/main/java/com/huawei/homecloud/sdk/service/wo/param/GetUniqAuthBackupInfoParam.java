/*
 * Builds the request for backup info for the device's broadband account. The account is wrapped in
 * braces, encoded and appended to the backup path, with the common headers added. It returns null
 * when the account lookup gives null.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import android.content.Context;
import android.util.Log;

import com.huawei.homecloud.sdk.httpclient.HttpParam;
import com.huawei.homecloud.sdk.util.BroadBandAccoutInfo;
import com.huawei.homecloud.sdk.util.HttpEncodeUtil;

public class GetUniqAuthBackupInfoParam extends WoUniqAuthParam {
    private final String TAG = "GetUniqAuthBackupInfoParam";
    private Context context = null;

    @Override
    public HttpParam getHttpParam() {
        HttpParam httpParam = new HttpParam();
        httpParam.setRequestMethod(1);
        // This reads the context stored by this class's own setContext, so call that before
        // getHttpParam.
        String ottAccount = BroadBandAccoutInfo.getBroadBandAccout(context);
        if (ottAccount == null) {
            Log.e(TAG,"can't get the ott account.");
            return null;
        }
        httpParam.setURL(getIPADDR() + "/album/backup/"
                + HttpEncodeUtil.encode("{"+ottAccount+"}"));
        setParams(httpParam);
        setCommonHttpHeader(httpParam);
        return httpParam;
    }

    @Override
    public void setParams(HttpParam httpParam) {
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }
}
