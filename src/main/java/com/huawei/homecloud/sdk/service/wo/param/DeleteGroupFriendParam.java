/*
 * Builds the request that removes members from a group. It uses the group unjoin action URL, the
 * common headers with a session cookie and client header, and a JSON body with the group id and
 * the quoted friend ids. getHttpParam reads sessionId, groupId and friendIds, so set them first.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import android.util.Log;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class DeleteGroupFriendParam extends WoParam {

	private static String TAG = "DeleteGroupFriendParam";
	private String sessionId = null;
	private String groupId = null;
	private String[] friendIds =null;
	
	@Override
	public HttpParam getHttpParam() {
		HttpParam httpParam = new HttpParam();

		httpParam.setRequestMethod(0);
		httpParam.setURL(getIPADDR() + "/sapi/sns/group?action=unjoin");
		setHttpValue(httpParam);

		setCommonHttpHeader(httpParam);
		httpParam.addRequestHeader("Cookie", "JSESSIONID=" + sessionId);
		httpParam.addRequestHeader("x-wocloud-client", "android");
		StringEntity strEn;
		try {
			StringBuffer temp = new StringBuffer();
			// Each id is quoted and followed by a comma. The last comma is removed after logging,
			// so at least one id is needed: {"7","9"} gives "7","9".
			for(int i=0;i<friendIds.length;i++){
				temp.append("\""+friendIds[i]+"\",");
			}
		Log.i(TAG, "Delete friend ids=="+temp);
			temp.deleteCharAt(temp.length() -1);
			StringBuilder str = new StringBuilder();
			// The result is {"data":{"groupid":"g1","ids":["7","9"]}} with a trailing newline.
			str.append("{")
			   .append("\"data\":{\"groupid\":\"")
			   .append(groupId)
			   .append("\",")
			   .append("\"ids\":[")
			   .append(temp)
			   .append("]}}\n");
			strEn = new StringEntity(str.toString());
			httpParam.setHttpBody(strEn);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httpParam;
	}

	public void setHttpValue(HttpParam httpParam) {
	}	

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String[] getFriendIds() {
		return friendIds;
	}

	public void setFriendIds(String[] friendIds) {
		this.friendIds = friendIds;
	}

}
