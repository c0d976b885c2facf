package com.huawei.stb.cloud.PreCache;

/**
 * In CacheFileMgr, setTotalSpace sets the megabyte limit that isOverLoad checks.
 */
public interface ICaheFileMgr extends IResourcePerformance {
	void onWriteFailed();

	void setTotalSpace(int space);

	@Override
	boolean isOverLoad();

}
