/*
 * Holds a resultCode and a bindList array of AlbumBind records, each with appUserId, nickname and
 * bindTime strings, all null until set.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class GetBindListResult {

	public class AlbumBind {
		public AlbumBind() {
			appUserId = null;
			nickname = null;
			bindTime = null; /* 绑定发生的时间 */
		}

		public String appUserId;
		public String nickname;
		public String bindTime;
	}

	public GetBindListResult() {
		resultCode = null;
		bindList = null;
	}

	public String resultCode;
	public AlbumBind[] bindList;
}
