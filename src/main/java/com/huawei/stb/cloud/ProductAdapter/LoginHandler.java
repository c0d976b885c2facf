/*
 * Login callback contract: onLogin and onLogout pass a code and an account array, and onError
 * reports failures.
 */
package com.huawei.stb.cloud.ProductAdapter;

/**
 * 云盘登录接口
 *
 */
public interface LoginHandler {
	void onLogin(int code, CloudAccount[] userlist);

	void onLogout(int code, CloudAccount[] userlist);

	void onError(ErrorStatus handler);
	
	static class CloudAccount{
		
	}
	static class ErrorStatus{
		
	}
}
