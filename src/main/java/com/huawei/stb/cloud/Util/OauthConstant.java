/*
 * Integer message codes for account login, logout and finishing an activity.
 */
package com.huawei.stb.cloud.Util;

public class OauthConstant {

	public class MsgRequest {

		public static final int MSG_ACCOUNT_LOGIN = 0;
		public static final int MSG_ACCOUNT_LOGOUT = 1;
		public static final int MSG_ACCOUNT_FINISH_ACTIVITY = 100000;
	}
}
