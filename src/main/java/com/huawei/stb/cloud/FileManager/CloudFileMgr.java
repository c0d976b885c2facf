package com.huawei.stb.cloud.FileManager;

import com.huawei.stb.cloud.Download.DownloadInfo;

public class CloudFileMgr {
	/**
	 * Returns the same empty result for any input; downloadInfo is never read, so null is
	 * accepted.
	 */
	public static String generatePathByDownloadInfo(DownloadInfo downloadInfo) {
		return "";
	}

}
