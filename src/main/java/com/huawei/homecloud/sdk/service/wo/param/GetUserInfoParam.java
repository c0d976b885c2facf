/*
 * Builds the request for a user's generic profile. It sends request method 1 to the profile get
 * action with the username query parameter, the common headers and the session cookie, so userName
 * and sessionId should be set first.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class GetUserInfoParam extends WoParam {
	private String userName = null;
	private String sessionId = null;

	@Override
	public HttpParam getHttpParam() {
		HttpParam httpParam = new HttpParam();
		httpParam.setRequestMethod(1);
		httpParam.setURL(getIPADDR() + "/sapi/profile/generic?action=get&");
		httpParam.addUrlParams("username", userName);
		setCommonHttpHeader(httpParam);
		httpParam.addRequestHeader("Cookie", "JSESSIONID=" + sessionId);
		return httpParam;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
