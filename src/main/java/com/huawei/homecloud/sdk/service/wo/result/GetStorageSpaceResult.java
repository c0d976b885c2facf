/*
 * Keeps used, free and total space as strings in a private StorageSpace record and offers three
 * getters that turn each into display text. Each getter parses its string as a long, divides it by
 * 1024 and passes the quotient to DiskUtil.getDiskSizeStringL; a missing, blank or unparsable
 * value is logged and answered with a fallback instead.
 */
package com.huawei.homecloud.sdk.service.wo.result;

import android.util.Log;

import com.huawei.homecloud.sdk.util.DiskUtil;

public class GetStorageSpaceResult {
	private final String TAG = "GetStorageSpaceResult";
	public class StorageSpace {
		public String usedSpace = null; /*已使用空间(字节)*/
		public String freeSpace = null; /*剩余空间(字节)*/
		public String quota = null; /*总空间(字节)*/
	}

	public GetStorageSpaceResult() {
		data = null;
	}

	public String getUsedSpace () {
		if (data != null && data.usedSpace != null && data.usedSpace.trim().length() != 0) {
			long v = 0;
			try {
				// Parses the untrimmed string, so " 2048" passes the blank check above but throws
				// here and yields the fallback, while "2048" becomes 2048 and then 2 after the
				// division.
				v = Long.valueOf(data.usedSpace);
			} catch (Exception e) {
				Log.e(TAG, "User usedSpace is null");
				return "0 KB";
			}

			// Integer division truncates: "1023" gives 0 and "3000" gives 2.
			return DiskUtil.getDiskSizeStringL(v / 1024);
		} else {
			Log.e(TAG, "User usedSpace is null");
			return "0 KB";
		}
	}

	public String getTotalSpace () {
		if (data != null && data.quota != null && data.quota.trim().length() != 0) {
			long v = 0;
			try {
				v = Long.valueOf(data.quota);
			} catch (Exception e) {
				Log.e(TAG, "User quota is null");
				return "0 KB";
			}

			return DiskUtil.getDiskSizeStringL(v / 1024);
		} else {
			Log.e(TAG, "User quota is null");
			return "0 KB";
		}
	}

	public String getFreeSpace () {
		if (data != null && data.freeSpace != null && data.freeSpace.trim().length() != 0) {
			long v = 0;
			try {
				v = Long.valueOf(data.freeSpace);
			} catch (Exception e) {
				Log.e(TAG, "User freeSpace is null");
				// Unlike the used and total getters, which fall back to "0 KB", this one returns
				// an empty string on both failure paths.
				return "";
			}

			return DiskUtil.getDiskSizeStringL(v / 1024);
		} else {
			Log.e(TAG, "User freeSpace is null");
			return "";
		}
	}

	private StorageSpace data = null;
}
