/*
 * Decides whether a failed request is retried. For a fixed set of action types it reissues action
 * 11113 with the same parameters, and it counts attempts on the ServiceParam itself, stopping
 * after three.
 */
package com.huawei.stb.cloud.ProductAdapter.WoCloud;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.huawei.homecloud.sdk.service.ServiceParam;
import com.huawei.homecloud.sdk.service.wo.WoServiceFacade;
import com.huawei.homecloud.sdk.service.wo.param.WoParam;
import com.huawei.iptv.stb.cloud.R;

public class WoCloudRequestChecker {
    private static final String TAG = "WoCloudRequestChecker";
    
    /**
     * Upper bound on attempts; the running count is read from and written back to the
     * ServiceParam.
     */
    private static final int RECONNECT_CNT = 3;

    /**
     * try to reconnect the server
     * 
     * @return true if a reconnect request was issued
     */
    public static boolean tryToReconnect(Context mContext, int actionType, ServiceParam serviceParam,
            WoServiceFacade woService) {
        boolean result = false;
        switch (actionType) {
        case 11115:
        case 11116:
        case 11117:
        case 11136:
        case 11140:
            if (null != serviceParam) {
                // The count goes 0 to 1, 1 to 2 and 2 to 3, and once it reaches 3 the toast is
                // shown instead. The count is raised even when woService is null, and in that case
                // false is returned.
                if (serviceParam.getRunningCnt() < RECONNECT_CNT) {
                    serviceParam.setRunningCnt(serviceParam.getRunningCnt() + 1);
                    if (null != woService) {
                        Log.d(TAG, " reconnect the server to get slow data: actionType = " + actionType + " reConnectCnt = " + serviceParam.getRunningCnt());
                        // The param must be a WoParam, or the cast throws ClassCastException.
                        woService.doService(11113, (WoParam) serviceParam,
                                10);
                        result = true;
                    }
                } else {
                    if (null != mContext) {
                        Toast.makeText(mContext, R.string.slow_get_err, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            break;

        default:
            break;
        }

        return result;
    }
}
