/*
 * Holds a responsetime and, under data.group, three string arrays named U, D and N, all null until
 * set.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class GroupFastSyncResult {

	public class UserData {
		public class Group {
			public String[] U = null;
			public String[] D = null;
			public String[] N = null;
		}
		public Group group = null;
	}

	public GroupFastSyncResult() {
		responsetime = null;
		data = null;
	}
	public String responsetime;
	public UserData data;
}
