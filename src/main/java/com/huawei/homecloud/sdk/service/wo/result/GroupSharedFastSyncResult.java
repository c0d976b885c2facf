/*
 * Holds a responsetime and, under data.groupshared, three string arrays named U, D and N, all null
 * until set.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class GroupSharedFastSyncResult {

	public class UserData {
		public class GroupShared {
			public String[] U = null;
			public String[] D = null;
			public String[] N = null;
		}
		public GroupShared groupshared = null;
	}

	public GroupSharedFastSyncResult() {
		responsetime = null;
		data = null;
	}
	public String responsetime;
	public UserData data;
}
