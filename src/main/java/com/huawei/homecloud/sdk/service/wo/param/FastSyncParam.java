/*
 * Builds a request for profile changes. It uses the changes URL with from and type query
 * parameters, the common headers and the session cookie, and subclasses can adjust it through
 * setHttpValue.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class FastSyncParam extends WoParam {
	private String fromData = null;
	private String type = null;
	private String sessionId = null;
	
	@Override
	public HttpParam getHttpParam() {
		HttpParam httpParam = new HttpParam();

		httpParam.setRequestMethod(1);
		httpParam.setURL(getIPADDR() + "/sapi/profile/changes?action=get&responsetime=true&");
		
		// The hook runs before the query parameters are added, so a type that a subclass sets here
		// is the one that gets sent.
		setHttpValue(httpParam);
		httpParam.addUrlParams("from", fromData);
		httpParam.addUrlParams("type", type);
		
		setCommonHttpHeader(httpParam);
		httpParam.addRequestHeader("Cookie", "JSESSIONID=" + sessionId);
		return httpParam;
	}

	public void setHttpValue(HttpParam httpParam) {
	}

	public String getFromData() {
		return fromData;
	}

	public void setFromData(String fromData) {
		this.fromData = fromData;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
