package com.huawei.stb.cloud.PreCache;

/**
 * canPreCache gates pre-caching; onWriteFailed receives failed cache writes.
 */
public interface IPreCachePolicy {

	boolean canPreCache();

	void onWriteFailed();
}
