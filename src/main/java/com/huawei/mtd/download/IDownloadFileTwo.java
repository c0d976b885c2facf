/*
 * Declares a download that can be started and stopped.
 */
package com.huawei.mtd.download;

public interface IDownloadFileTwo {

	public void download();
	public void stop();
}
