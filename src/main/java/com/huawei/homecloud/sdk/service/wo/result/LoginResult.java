/*
 * Holds a login response: a responsetime and a UserData block with jsessionid, userid, login,
 * password and access_token strings. The outer getters delegate to UserData and return null when
 * data is absent, so a caller can ask for any value without checking data first.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class LoginResult {

	public class UserData {
		public class UserRoles {
			public String description = null;
			public String name = null;
		}

		public String jsessionid = null;
		public String userid = null;
		public String login = null;
		public String password = null;
		public String access_token = null;

		public String getAccess_token() {
			return access_token;
		}

		/**
		 * Only access_token has a setter on UserData; the other values change only by assigning
		 * the public fields directly.
		 */
		public void setAccess_token(String access_token) {
			this.access_token = access_token;
		}

		public String getJsessionid() {
			return jsessionid;
		}

		public String getUserId() {
			return userid;
		}

		public String getLogin() {
			return login;
		}

		public String getPassword() {
			return password;
		}
	}

	public LoginResult() {
		responsetime = null;
		data = null;
	}

	public String getResponseTime() {
		return responsetime;
	}

	/**
	 * Writes the same public responsetime field that getResponseTime reads and the constructor
	 * clears.
	 */
	public void setResponseTime(String responseTime) {
		this.responsetime = responseTime;
	}

	public UserData data = null;
	public String responsetime = null;

	public String getJsessionid() {
		return data != null ? data.getJsessionid() : null;
	}

	public String getAccess_token() {
		return data != null ? data.getAccess_token() : null;
	}

	public String getUserId() {
		return data != null ? data.getUserId() : null;
	}

	public String getLogin() {
		return data != null ? data.getLogin() : null;
	}

	public String getPassword() {
		return data != null ? data.getPassword() : null;
	}
}
