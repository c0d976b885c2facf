/*
 * Turns a slow-sync request into a request for a group's friend ids. It uses request method 0, the
 * getFriends action URL ending in &, and the groupid query parameter.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class GetGroupFriendIDsParam  extends SlowSyncParam{
	
    private String groupid=null;
    @Override
	public void setHttpValue(HttpParam httpParam) {    	 
    	 httpParam
	    .setRequestMethod(0);
		httpParam.setURL(getIPADDR() + "/sapi/sns/group?action=getFriends&responsetime=true&");

		if (this.getOffset() >= 0 || this.getLimit() > 0) {
			httpParam.setURL(getIPADDR() + "/sapi/sns/group?action=getFriends&responsetime=true&");
		}		
		httpParam.addUrlParams("groupid", groupid);
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

}
