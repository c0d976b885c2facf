/*
 * Holds a response with a responsetime string and, under data.bfolder, three string arrays named
 * U, D and N, all null until set.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class DirFastSyncResult {

	public class UserData {
		public class BFolders {
			public String[] U = null;
			public String[] D = null;
			public String[] N = null;
		}

		public BFolders bfolder = null;
	}
	public String responsetime = null;
	public UserData data = null;
}
