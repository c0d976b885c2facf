/*
 * Holds a resultCode and an optional BackupInfo with account, password and portal strings, read
 * through getters that check backupInfo first.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class GetUniqAuthBackupInfoResult {

	public class BackupInfo {
		public BackupInfo() {
			account = null;
			password = null;
			portal = null;
		}
		public String account;
		public String password;
		public String portal;
	}

	public GetUniqAuthBackupInfoResult() {
		resultCode = null;
		backupInfo = null;
	}

	public String resultCode;
	public BackupInfo backupInfo;

	/**
	 * Returns null, not an empty string, when backupInfo is absent; the password and portal
	 * getters behave the same way.
	 */
	public String getBackUpAccout() {
		return backupInfo != null ? backupInfo.account : null;
	}

	public String getBackUpPwd() {
		return backupInfo != null ? backupInfo.password : null;
	}

	public String getBackUpPortal() {
		return backupInfo != null ? backupInfo.portal : null;
	}
}
