/*
 * Builds the request that renames a picture on the server. It uses the bpicture rename URL, the
 * common headers with a session cookie and client header, and a UTF-8 JSON body with the file id
 * and the new name. Both values are escaped so that quotes, backslashes and control characters
 * keep the JSON valid.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class BPictureRenameParam extends WoParam {
	private String sessionId = null;
	private String fileId = null;
	private String rename = null;

	@Override
	public HttpParam getHttpParam() {
		HttpParam httpParam = new HttpParam();

		httpParam.setRequestMethod(0);
		httpParam.setURL(getIPADDR() + "/sapi/media/bpicture?action=rename&responsetime=true");
		setHttpValue(httpParam);

		setCommonHttpHeader(httpParam);
		httpParam.addRequestHeader("Cookie", "JSESSIONID=" + sessionId);
		httpParam.addRequestHeader("x-wocloud-client",
                "android");
		StringEntity strEn;
		try {
			StringBuilder str = new StringBuilder();
			str.append("{")
			.append("\"data\":{\"id\":\"")
			.append(escapeJson(fileId))
			.append("\",")
			.append("\"name\":\"")
			.append(escapeJson(rename))
			.append("\"}}\n");
			// The body is encoded as UTF-8, so non-ASCII names reach the server unchanged.
			strEn = new StringEntity(str.toString(), "UTF-8");
			httpParam.setHttpBody(strEn);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httpParam;
	}
	
	public void setHttpValue(HttpParam httpParam) {
	}

	/**
	 * Escapes a string for use inside a JSON string literal. A null value stays null, and
	 * StringBuilder then appends it as the text null.
	 */
	private static String escapeJson(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// A quote or backslash gets a backslash in front of it, so a"b becomes a\"b.
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getRename() {
		return rename;
	}

	public void setRename(String rename) {
		this.rename = rename;
	}

}
