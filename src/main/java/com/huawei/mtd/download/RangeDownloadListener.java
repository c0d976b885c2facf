package com.huawei.mtd.download;

public interface RangeDownloadListener {
	
	/**
	 * 下载成功
	 */

	final public static int RDC_ERRCODE_SUCCESSFULL = 0;
	/**
	 * 手动停止下载
	 */
	final public static int RDC_ERRCODE_MANUAL_STOPED = 1;
	
	/**
	 * 下载异常
	 */
	final public static int RDC_ERRCODE_EXCEPTION = 2;
	
	/**
	 * 未知状态
	 */
	final public static int RDC_ERRCODE_UNKNOWN = -1;
	
	/**
	 * Reports a finished range. fileOffset and fileLength place the bytes in tempFileName within
	 * targetFileName.
	 */
	void onComplete(final String tempFileName, final String targetFileName, 
			final long fileOffset, final long fileLength);
	
	/**
	 * 
	 * @param error if status == RDC_ERRCODE_EXCEPTION; error is exception obj;
	 */
	void onError(final int status, final Object error);
}
