/*
 * Callback that receives the RangeDownloader whose work has completed.
 */
package com.huawei.mtd.download;

public interface RangeDownloadCompleteListener {

	void onComplete(final RangeDownloader downloader);
}
