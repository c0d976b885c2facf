package com.huawei.stb.cloud.PreCache;

import android.net.TrafficStats;

public class NetWorkResourcePerformance implements IResourcePerformance {

	public static NetWorkResourcePerformance nwePerformance = null;

	public volatile boolean isbStop = false;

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
	 * TrafficStats counts the bytes sent by UID 1 since boot; above 1,000,000 counts as
	 * overloaded.
	 */
	@Override
	public boolean isOverLoad() {

		return (TrafficStats.getUidTxBytes(1) > 1000000);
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
