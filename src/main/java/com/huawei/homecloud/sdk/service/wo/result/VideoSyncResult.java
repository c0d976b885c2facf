/*
 * Holds a responsetime and a data block with portal and media server URLs and a bvideos array;
 * each video entry has date, deviceid, encryptStatus, folderId, id, name, size, uploadStatus and
 * url, all as strings.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class VideoSyncResult {

	public class UserData {

		public class BVideos {
			public String date = null;
			public String deviceid = null;
			public String encryptStatus = null;
			public String folderId = null;
			public String id = null; /*视频ID*/
			public String name = null; /*视频名称*/
			public String size = null; /*视频大小*/
			public String uploadStatus = null; /*上传状态*/
			public String url = null; /*视频地址*/
		}

		public BVideos[] bvideos = null;
		public String mediaserverurl = null; /*媒体服务器地址*/
		public String portalurl = null; /*PORTAL服务地址*/
	}

	public VideoSyncResult() {
		responsetime = null;
		data = null;
	}
	public String responsetime = null;
	public UserData data = null;
}
