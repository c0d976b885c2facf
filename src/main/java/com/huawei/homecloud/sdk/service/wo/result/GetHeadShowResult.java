/*
 * Holds a responsetime and a HeadShowData block whose faces array lists image records, each with
 * its own thumbnails array of size and url pairs. Next to the portal and media server URLs the
 * block also carries its own url, viewurl and uploadStatus strings. Every field starts null and no
 * method reads them, so callers check each level for null.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class GetHeadShowResult {

	public class HeadShowData {

		public class Faces {

			public class Thumbnails {
				public String size = null;
				public String url = null;
			}

			public String creationdate = null; /*创建时间*/
			public String date = null; /* 更新时间 */
			public String deviceid = null; /* 设备ID */
			public String id = null; /* ID号 */
			public String name = null; /* 头像名称 */
			public String size = null; /* 尺寸大小 */
			public String uploadStatus = null; /* 上传状态 */
			public String url = null; /* 头像地址 */
			public String viewurl = null; /* 视图地址 */
			public Thumbnails[] thumbnails = null; /*头像地址列表*/
		}

		public String mediaserverurl = null; /*媒体服务器地址*/
		public Faces[] faces = null;
		public String portalurl = null; /*PORTAL服务地址 */
		public String uploadStatus = null; /*上传状态*/
		public String url = null; /*头像地址*/
		public String viewurl = null; /*视图地址*/
	}

	public GetHeadShowResult() {
		responsetime = null;
		data = null;
	}

	public String responsetime = null;
	public HeadShowData data = null;
}
