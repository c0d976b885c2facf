/*
 * Holds a responsetime and a data block with portal and media server URL strings plus an array of
 * GroupFriends records. Each record has profile strings, a groups array of strings and one Face,
 * whose thumbnails array lists size and url pairs. Every value starts null and no method here
 * reads them, so a caller walking from data to groupfriends, face and thumbnails checks each level
 * for null.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class GetGroupFriendsInfoResult {

	public class UserData {
		public class GroupFriends {

			public class Face {

				public class Thumbnils {
					public String size = null;
					public String url = null;
				}

				public String creationdate = null; /* 创建时间 */
				public String date = null; /*更新时间*/
				public Thumbnils[] thumbnails = null; /*头像地址列表*/
				public String deviceid = null; /*设备ID */
				public String id = null; /*头像ID */
				public String name = null; /*头像名称 */
				public String size = null; /*尺寸大小*/
				public String uploadStatus = null; /*上传状态*/
				public String url = null; /*头像地址*/
				public String viewurl = null; /*视图地址*/
			}

			public String aliasname = null; /*别名*/
			public String firstchar = null; /*昵称首字母*/
			public String city = null; /*城市*/
			public String creationdate = null; /*创建时间*/
			public String date = null; /*更新时间 */
			public String echostatus = null;
			public Face face = null;
			public String[] groups = null; /* 所属组名 */
			public String id = null;
			public String mail = null; /*邮箱地址*/
			public String mobile = null; /*手机号码*/
			public String nickname = null; /*昵称*/
			public String province = null; /*省份*/
			public String username = null; /*用户名*/
		}

		public String mediaserverurl = null; /*媒体服务器地址*/
		public GroupFriends [] groupfriends = null;
		public String portalurl = null; /*PORTAL服务地址*/
	}

	public GetGroupFriendsInfoResult() {
		responsetime = null;
		data = null;
	}

	public String responsetime;
	public UserData data;
}
