/*
 * Holds a responsetime and a groups array, each entry giving an id, a name and a userid as
 * strings.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class GroupSlowSyncResult {

	public class UserData {
		public class Groups {
			public String id = null;
			public String name = null;
			public String userid = null;
		}

		public Groups []groups = null;
	}

	public GroupSlowSyncResult() {
		responsetime = null;
		data = null;
	}

	public String responsetime;
	public UserData data;
}
