/*
 * Uses the id-based fetch for group-friend details. It switches to request method 1 and adds
 * groupid after setting the URL, before the base class adds the id list.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class GetGroupFriendsInfoParam extends GetBackupInfoParam{
	
	private String groupid=null;
	
    @Override
    public void setParams(HttpParam httpParam) {
        httpParam.setURL(getIPADDR() + "/sapi/sns/groupfriend?action=get&");
        httpParam.setRequestMethod(1);
        httpParam.addUrlParams("groupid", groupid);       	
    }

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
    
     

}
