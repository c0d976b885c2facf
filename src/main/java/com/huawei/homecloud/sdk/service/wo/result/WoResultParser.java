/*
 * Turns raw response bodies into objects: checkErr decides whether a body is an error and, if so,
 * builds an ErrResultObj from it, while responseParser hands a body and a Gson TypeToken to
 * GsonUtil.gson2Param.
 */
package com.huawei.homecloud.sdk.service.wo.result;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.huawei.homecloud.sdk.service.ErrResultObj;
import com.huawei.homecloud.sdk.service.ServiceResultParser;
import com.huawei.homecloud.sdk.util.GsonUtil;

public class WoResultParser extends ServiceResultParser {
	private final String TAG = "WoResultParser";

	public WoResultParser() {
	}

	@Override
	public ErrResultObj checkErr(String result) {
		// A null or blank body counts as an error, so a fresh ErrResultObj is returned rather than
		// null.
		if (result == null || result.trim().length() == 0) {
			Log.i(TAG, "response == null.");
			return new ErrResultObj();
		}
		// The body may carry session ids, tokens or passwords, so only its length is logged
		Log.i(TAG, "response length: " + result.length());

		// Null here means no error; the test is an exact substring match, so a body written as
		// "error": { with a space before the brace also returns null.
		if (!result.contains("\"error\":{"))
			return null;

		return GsonUtil.gson2Param(result, new TypeToken<ErrResultObj>() {
                });
	}

	public <T> T responseParser(String result, TypeToken<T> typeToken) {
		// Blank input returns null without calling GsonUtil, whereas checkErr treats the same
		// input as an error.
		if (result == null || result.trim().length() == 0)
			return null;

		return GsonUtil.gson2Param(result, typeToken);
	}
}
