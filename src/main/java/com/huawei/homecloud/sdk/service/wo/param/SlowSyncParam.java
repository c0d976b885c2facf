/*
 * Builds the HTTP request for one page of a list: a subclass sets the method and URL through
 * setHttpValue, then offset and limit are added as URL parameters, and the common headers and the
 * session cookie follow.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

/**
 * Request for a whole list (paged by offset and limit), sent with the session cookie.
 */
public class SlowSyncParam extends WoParam {
    private long limit = -1;
    private long offset = -1;
    private String sessionId = null;

    @Override
    public HttpParam getHttpParam() {
        HttpParam httpParam = new HttpParam();

        // Subclasses set the method and the URL here.
        setHttpValue(httpParam);
        // Only positive values are sent, so the unset -1 and an offset of 0 are both left out:
        // offset 0 and limit 50 add only limit=50.
        if (offset > 0) {
            httpParam.addUrlParams("offset", String.valueOf(offset));
        }
        if (limit > 0) {
            httpParam.addUrlParams("limit", String.valueOf(limit));
        }

        setCommonHttpHeader(httpParam);
        httpParam.addRequestHeader("Cookie", "JSESSIONID=" + sessionId);
        return httpParam;
    }

    /**
     * Does nothing here, so the request gets its method and URL only from a subclass that
     * overrides this.
     */
    public void setHttpValue(HttpParam httpParam) {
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
