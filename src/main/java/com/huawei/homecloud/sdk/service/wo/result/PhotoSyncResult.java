/*
 * Holds a responsetime and a data block with portal and media server URLs and a bpictures array,
 * each picture carrying its own thumbnails array. getThumbnailUrl is defined on the result,
 * UserData and BPictures, each delegating inward to reach the url of the first thumbnail of the
 * first picture.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class PhotoSyncResult {

	public class UserData {
		public class BPictures {
			public class Thumbnails {
				public String size = null;
				public String url = null;

				public String getUrl() {
					return url;
				}
			}
			public String creationdate = null; /* 创建时间 */
			public String date = null;
			public String deviceid = null;
			public String encryptStatus = null;
			public String folderId = null;
			public String id = null; /* 图片ID */
			public String name = null;
			public String size = null;
			public String uploadStatus = null; /* 上传状态 */
			public String url = null; /* 图片地址 */
			public String viewurl = null; /* 视图地址 */
			public Thumbnails[] thumbnails = null;

			public String getThumbnailUrl() {
				// Returns null for a null or empty thumbnails array; with two thumbnails only
				// index 0 is read.
				return thumbnails != null && thumbnails.length > 0 ? thumbnails[0].getUrl() : null;
			}
		}

		public BPictures[] bpictures = null;
		public String mediaserverurl = null; /* 媒体服务器地址 */
		public String portalurl = null; /* PORTAL服务地址 */

		public String getThumbnailUrl() {
			// A null or empty bpictures array yields null, as does a first picture without
			// thumbnails; later pictures are not consulted.
			return bpictures != null && bpictures.length > 0 ? bpictures[0].getThumbnailUrl() : null;
		}
	}

	public PhotoSyncResult() {
		responsetime = null;
		data = null;
	}

	public String responsetime = null;
	public UserData data = null;

	public String getThumbnailUrl() {
		return data != null ? data.getThumbnailUrl() : null;
	}
}
