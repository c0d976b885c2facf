package com.huawei.stb.cloud.PreCache;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.List;

/**
 * Media items and thumbnails are queued through separate methods. A task can be cancelled either
 * by its media list or by its account.
 */
public interface IPreCache {

	/**
	 * add cache task to cache service thread, call back to cloudcalllistener
	 * when cache action cancel with other action
	 * 
	 * @param miList
	 * @param cl
	 */
	void cache(List<MediaInfo> miList, ICloudCallListener cl);

	/**
	 * add cache task to cache service thread, call back to cloudcalllistener
	 * when cache action cancel with other action the cancel task is decided by
	 * the accoundId
	 * 
	 * @param ai
	 * @param cl
	 */
	void cache(AccountInfo ai, ICloudCallListener cl);

	/**
	 * add thumb task to cache service thread, call back to cloudcalllistener
	 * when cache action cancel with other action
	 * 
	 * @param miList
	 * @param cl
	 */
	void cacheThum(List<MediaInfo> miList, ICloudCallListener cl);

	/**
	 * cancel the cache task
	 * 
	 * @param miList
	 */
	void cancel(List<MediaInfo> miList);

	/**
	 * cancel the cache task with the accountId
	 * 
	 * @param accountId
	 */
	void cancel(AccountInfo accountId);

}
