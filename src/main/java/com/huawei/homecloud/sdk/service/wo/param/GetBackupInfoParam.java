/*
 * Base for requests that fetch items by id. Subclasses set the URL in setParams, and this class
 * adds the encoded id list, the common headers and the session cookie. getHttpParam returns null
 * until setIds has stored a non-empty array.
 */
package com.huawei.homecloud.sdk.service.wo.param;

import android.util.Log;

import com.huawei.homecloud.sdk.httpclient.HttpParam;

public class GetBackupInfoParam extends WoParam {
    private final String TAG = "GetBackupInfoParam";
	private String sessionId = null;
	private BackupIdsObj ids = null;

	@Override
	public HttpParam getHttpParam() {
		HttpParam httpParam = new HttpParam();
		httpParam.setRequestMethod(0);
		// The hook sets the URL first, so the id query parameter is added after it.
		setParams(httpParam);
		if (ids != null) {//parameter is mandatory
		    httpParam.addUrlParams("id", ids.getBackupIds());
		}else {
            Log.e(TAG,"the ids is null.");
		    return null;
        }
		setCommonHttpHeader(httpParam);
		httpParam.addRequestHeader("Cookie", "JSESSIONID=" + sessionId);
		return httpParam;
	}

	public void setParams(HttpParam httpParam) {
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * A null or empty array is ignored, and any ids stored earlier stay in place.
	 */
	public void setIds(String[] idArray) {
		if (idArray == null || idArray.length == 0) {
			return;
		}
		if (ids == null) {
			ids = new BackupIdsObj();
		}
		ids.addIds(idArray);
	}
}
