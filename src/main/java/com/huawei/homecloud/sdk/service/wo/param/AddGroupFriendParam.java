/*
 * Builds the HTTP request that adds friends to a group. It targets the group join action, adds the
 * common headers plus a session cookie and a client header, and sends a JSON body naming the
 * current user and the quoted friend accounts. getHttpParam reads sessionId, currentUserId and
 * friendAccount, so set them first.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import android.util.Log;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class AddGroupFriendParam extends WoParam {

	private static String TAG = "AddGroupFriendParam";
	private String sessionId = null;
	private String currentUserId = null;
	private String[] friendAccount =null;

	@Override
	public HttpParam getHttpParam() {
		HttpParam httpParam = new HttpParam();

		httpParam.setRequestMethod(0);
		httpParam.setURL(getIPADDR() + "/sapi/sns/group?action=join");
		// setHttpValue is an empty hook here, and it runs before the headers and body are added.
		setHttpValue(httpParam);

		setCommonHttpHeader(httpParam);
		httpParam.addRequestHeader("Cookie", "JSESSIONID=" + sessionId);
		httpParam.addRequestHeader("x-wocloud-client", "android");
		StringEntity strEn;
		try {
			StringBuffer temp = new StringBuffer();
			// Each account is quoted and followed by a comma. The comma after the last one is
			// removed below, so the array needs at least one entry: {"a","b"} gives "a","b".
			for(int i=0;i<friendAccount.length;i++){
				temp.append("\""+friendAccount[i]+"\",");
			}
		Log.i(TAG, "Add friends=="+temp);
			temp.deleteCharAt(temp.length() -1);
			StringBuilder str = new StringBuilder();
			// Produces {"data":{"id":"u1","friends":["a","b"]}} followed by a newline.
			str.append("{")
			   .append("\"data\":{\"id\":\"")
			   .append(currentUserId)
			   .append("\",")
			   .append("\"friends\":[")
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

	public String getCurrentUserId() {
		return currentUserId;
	}

	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}

	public String[] getFriendAccount() {
		return friendAccount;
	}

	public void setFriendAccount(String[] friendAccount) {
		this.friendAccount = friendAccount;
	}
	
	

}
