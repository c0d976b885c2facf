/*
 * Builds the request for storage-space info. It sends request method 0 to the media
 * get-storage-space action with the common headers and the session cookie, and has no body or
 * query parameters of its own.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class GetStorageSpaceParam extends WoParam {
	private String sessionId = null;

	@Override
	public HttpParam getHttpParam() {
		HttpParam httpParam = new HttpParam();
		httpParam.setRequestMethod(0);
		httpParam.setURL(getIPADDR() + "/sapi/media?action=get-storage-space");

		setCommonHttpHeader(httpParam);
		httpParam.addRequestHeader("Cookie", "JSESSIONID=" + sessionId);
		return httpParam;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
