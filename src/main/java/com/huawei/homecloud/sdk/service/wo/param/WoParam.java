/*
 * Base for the request parameter classes here, supplying the server address and three fixed
 * headers that subclasses such as LoginParam, LogoutParam and UnBindParam add to the requests they
 * build.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;
import com.huawei.homecloud.sdk.service.ServiceParam;

public class WoParam extends ServiceParam{
    /**
     * 服务器地址
     */
    public static final String IP_ADDR = "http://www.wocloud.com.cn:80";

    /**
     * 操作路径
     */
    private String actionPath = null;

    public void setCommonHttpHeader(HttpParam httpParam){
        // A null httpParam is ignored rather than raising an error.
        if(httpParam != null){
            httpParam.addRequestHeader("x-wocloud-version-v","2.0");
            httpParam.addRequestHeader("x-wocloud-net-access","PPOE");
            httpParam.addRequestHeader("Connection","close");
        }
    }

    public String getActionPath() {
        return actionPath;
    }

    public void setActionPath(String actionPath) {
        this.actionPath = actionPath;
    }

    /**
     * The server address: the system property wocloud.server when it is set, else IP_ADDR.
     */
    public static String getIPADDR() {
        // The property is read on every call, so changing it later affects requests built
        // afterwards.
        return System.getProperty("wocloud.server", IP_ADDR);
    }
}
