/*
 * Minimal streaming contract that IProduct extends; getSupportDownloadMode reports whether
 * getInputStream is usable.
 */
package com.huawei.stb.cloud.ProductAdapter;

import java.io.InputStream;

public interface IProductDownload {
	/*获取下载文件的流*/
	public InputStream getInputStream(String filePath, int op);

	/*是否支持获取流*/
	public boolean getSupportDownloadMode();
}
