/*
 * Sets a request's type and a priority level from 1 to 10, then runs it through the shared service
 * manager and returns the result string. A null parameter object returns an empty string.
 */
package com.huawei.homecloud.sdk.service.wo;

import com.huawei.homecloud.sdk.service.wo.param.WoParam;
import com.huawei.homecloud.sdk.servicemanager.ServiceManager;

public class WoServiceFacade {

    public String doService(int rType, WoParam woParam, int requestLevel) {
        String temp = "";
        if (woParam == null) {
            return temp;
        }
        woParam.setRequestType(rType);
        // A level of 0 or 11 falls back to 5. Levels 1 through 10 are kept.
        if (requestLevel > 0 && requestLevel <= 10) {
        	woParam.setRequestLevel(requestLevel);
        }else{
        	woParam.setRequestLevel(5);
        }
        temp = ServiceManager.getSMInstance().exec(woParam);
        return temp;
    }
}
