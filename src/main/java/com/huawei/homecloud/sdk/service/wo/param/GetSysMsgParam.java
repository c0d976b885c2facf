/*
 * Builds a paged request for system messages. It adds limit and offset query parameters only when
 * they are set, along with the common headers and the session cookie.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class GetSysMsgParam extends WoParam {
    /**
     * A value of -1 for limit or offset means unset, so by default neither one is sent.
     */
    private long limit = -1;
    private String sessionId = null;
    private long offset = -1;

    @Override
    public HttpParam getHttpParam() {
        HttpParam httpParam = new HttpParam();
        httpParam.setRequestMethod(1);
        httpParam.setURL(getIPADDR() + "/sapi/sms/systemmsg?action=get");
        // The trailing & is added when either value may be sent. With limit 20 and offset 0, the
        // URL ends in get& and only limit=20 is added.
        if (limit > 0 || offset >= 0) {
            httpParam.setURL(getIPADDR() + "/sapi/sms/systemmsg?action=get&");
        }
        if (limit > 0) {
            httpParam.addUrlParams("limit",String.valueOf(limit));
        }
        if (offset > 0) {
            httpParam.addUrlParams("offset",String.valueOf(offset));
        }
        setCommonHttpHeader(httpParam);
        httpParam.addRequestHeader("Cookie", "JSESSIONID=" + sessionId);
        return httpParam;
    }

    public long getLimit() {
        return limit;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
