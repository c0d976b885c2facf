/*
 * Holds a groupid string and a friends array of strings, both null until set.
 */
package com.huawei.homecloud.sdk.service.wo.result;

public class GetGroupFriendIDsResult {

	public GetGroupFriendIDsResult() {
		friends = null;
		groupid = null;
	}

	public String[] friends;
	public String groupid;
}
