/*
 * Holds a responsetime and, under data.bvideo, three string arrays named U, D and N, all null
 * until set.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class VideoFastSyncResult {

	public class UserData {
		public class BFolders {
			public String[] U = null;
			public String[] D = null;
			public String[] N = null;
		}

		public BFolders bvideo = null;
	}

	public VideoFastSyncResult() {
		responsetime = null;
		data = null;
	}
	public String responsetime;
	public UserData data;
}
