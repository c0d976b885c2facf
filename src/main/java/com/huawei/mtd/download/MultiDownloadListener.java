/*
 * Callback contract for a MultiThreadDownloader, reporting how it ended through an int result
 * code.
 */
package com.huawei.mtd.download;

public interface MultiDownloadListener {
	
	/**
	 * 下载成功
	 */
	final public static int MDC_ERRCODE_SUCCESSFULL = 0;
	
	/**
	 * 手动停止下载
	 */
	final public static int MDC_ERRCODE_MANUAL_STOPED = 1;
	
	/**
	 * 下载异常
	 */
	final public static int MDC_ERRCODE_EXCEPTION = 2;
	
	/**
	 * 未知状态
	 */
	final public static int MDC_ERRCODE_UNKNOWN = -1;
	
	/**
	 * The result is one of the MDC_ERRCODE constants above, and the error object carries any
	 * further detail.
	 */
	void onError(final MultiThreadDownloader downloader, final int result, final Object error);
}
