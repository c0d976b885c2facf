/*
 * Holds a responsetime and a data block with portal and media server URLs and a groupshareds
 * array. Each entry describes one shared file by its id, fileid, groupid and ownerid, its names,
 * permission, size, sourceUri, url, encryptStatus and date, all as strings.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class GroupSharedSyncResult {

	public class UserData {
		public class GroupShareds {
			public String date = null;
			public String fileid = null;
			public String groupid = null;
			public String id = null; /* 群分享ID号 */
			public String name = null; /* 群分享文件名称 */
			public String ownerName = null;
			public String ownerid = null; /* 文件拥有者ID */
			public String permission = null; /* 读写权限 */
			public String size = null; /* 尺寸大小 */
			public String sourceUri = null;
			public String encryptStatus = null;
			public String url = null;
		}
		public GroupShareds []groupshareds = null;
		public String portalurl = null;
		public String mediaserverurl = null;
	}

	public GroupSharedSyncResult() {
		responsetime = null;
		data = null;
	}
	public String responsetime;
	public UserData data;
}
