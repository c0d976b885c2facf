/*
 * Holds a responsetime and a systemmsgs array, each entry a message with category, content,
 * fromSource, id, viewStatus and ct strings, all null until set.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class GetSysMsgResult {

	public class SysMsgData {

		public class SystemMsgs {
			public String category = null;
			public String content = null; /* 消息内容*/
			public String fromSource = null;
			public String id = null; /*消息ID */
			public String viewStatus = null; /*用户阅读状态*/
			public String ct = null; /*创建有效时间*/
		}

		public SystemMsgs[] systemmsgs = null;
	}

	public GetSysMsgResult() {
		responsetime = null;
		data = null;
	}

	public String responsetime = null;
	public SysMsgData data = null;
}
