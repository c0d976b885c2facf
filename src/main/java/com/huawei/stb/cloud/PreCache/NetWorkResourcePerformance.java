package com.huawei.stb.cloud.PreCache;

import android.net.TrafficStats;

public class NetWorkResourcePerformance implements IResourcePerformance {

	public static NetWorkResourcePerformance nwePerformance = null;

	public volatile boolean isbStop = false;

	private long mLastTxBytes = 0;

	private NetWorkResourcePerformance() {

	}

	@Override
	public void finalize() throws Throwable {

		super.finalize();
	}

	@Override
	public boolean isStop() {

		return this.isbStop;
	}

	@Override
	public void setbStop(boolean isStop) {
		isbStop = isStop;
	}

	/**
	 * TrafficStats counts the bytes sent by UID 1 since boot; more than 1,000,000 of them since
	 * the previous call (since boot on the first call) counts as overloaded.
	 */
	@Override
	public boolean isOverLoad() {
		long txBytes = TrafficStats.getUidTxBytes(1);
		boolean overLoad = (txBytes - mLastTxBytes > 1000000);
		mLastTxBytes = txBytes;
		return overLoad;
	}

	@Override
	public void run() {
		// Polls every second while isStop() is true, sending event 2 on each overloaded check; an
		// interrupt ends it.
		try {
			while (this.isStop()) {
				if (this.isOverLoad()) {

					PreCacheMgr
							.getSingleton()
							.onCacheStateEvent(2, true);
				}

				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static NetWorkResourcePerformance getInstance() {
		if (null == nwePerformance) {
			nwePerformance = new NetWorkResourcePerformance();
		}
		return nwePerformance;
	}

}
