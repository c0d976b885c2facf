/*
 * Builds the logout request with request method 1, the logout action URL, the shared headers and a
 * JSESSIONID cookie.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class LogoutParam extends WoParam {

    /**
     * 登录成功返回报文中的jsessionid
     */
    private String sessionId = null;

    @Override
    public HttpParam getHttpParam() {
        HttpParam httpParam = new HttpParam();
        httpParam.setRequestMethod(1);
        httpParam.setURL(getIPADDR() + "/sapi/login?action=logout");
        setCommonHttpHeader(httpParam);
        // The cookie is added after the shared headers; a null sessionId yields the literal text
        // JSESSIONID=null.
        httpParam.addRequestHeader("Cookie","JSESSIONID="+ sessionId);

        return httpParam;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
