/*
 * Holds a resultCode and an optional AuthInfo record of four strings, read through getters that
 * keep callers from touching a missing authInfo.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class GetAuthInfoResult {

	public class AuthInfo {
		public AuthInfo() {
			client_id = null;
			code = null;
			client_secret = null;
			redirect_uri = null;
		}

		public String client_id;
		public String code;
		public String client_secret;
		public String redirect_uri;
	}

	public GetAuthInfoResult() {
		resultCode = null;
		authInfo = null;
	}

	public String resultCode;
	public AuthInfo authInfo;

	/**
	 * Returns an empty string when authInfo is absent, but the stored value, which may itself be
	 * null, when it is present; the other three getters follow the same rule.
	 */
	public String getClientId() {
		return authInfo == null ? "" : authInfo.client_id;
	}

	public String getTempAuthCode() {
		return authInfo == null ? "" : authInfo.code;
	}

	public String getClientSecret() {
		return authInfo == null ? "" : authInfo.client_secret;
	}

	public String getRedirectUri() {
		return authInfo == null ? "" : authInfo.redirect_uri;
	}
}
