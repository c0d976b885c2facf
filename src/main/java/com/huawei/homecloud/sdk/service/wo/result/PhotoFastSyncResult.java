/*
 * Holds a responsetime and, under data.bpicture, three string arrays named U, D and N, all null
 * until set.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class PhotoFastSyncResult {

	public class UserData {
		public class BFolders {
			public String[] U = null;
			public String[] D = null;
			public String[] N = null;
		}

		public BFolders bpicture = null;
	}

	public PhotoFastSyncResult() {
		responsetime = null;
		data = null;
	}
	public String responsetime = null;
	public UserData data = null;
}
