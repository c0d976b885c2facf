/*
 * Holds a response with a responsetime string and an array of bfolders, each a flat record of id,
 * name, innerSharedStatus, parentId, ftype and deviceid strings, all null until set.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class DirSyncResult {

	public class UserData {

		public class BFolders {
			public String id = null;
			public String name = null;
			public String innerSharedStatus = null;
			public String parentId = null;
			public String ftype = null;
			public String deviceid = null;
		}

		public BFolders[] bfolders = null;
	}

	public String responsetime = null;

	public UserData data = null;
}
