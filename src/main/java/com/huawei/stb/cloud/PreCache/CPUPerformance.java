package com.huawei.stb.cloud.PreCache;

import com.huawei.stb.cloud.Util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU load monitor. It reads the "cpu" line of /proc/stat and compares each read with the one
 * before.
 */
public class CPUPerformance implements IResourcePerformance {
	private static final String TAG = "CPUPerformance";

	/**
	 * Busy share of the CPU time between two reads above which the CPU counts as overloaded.
	 */
	private static final float OVERLOAD_RATE = 0.8f;

	public static CPUPerformance cpuPerformance = null;

	public volatile boolean isbStop = false;

	private long mLastTotal = 0;

	private long mLastIdle = 0;

	private CPUPerformance() {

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
	 * True when more than OVERLOAD_RATE of the CPU time since the previous call (since boot on
	 * the first call) was busy, i.e. neither idle nor iowait.
	 */
	@Override
	public synchronized boolean isOverLoad() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/stat"));
			// "cpu  user nice system idle iowait irq softirq steal guest guest_nice"; guest time
			// is already counted in user and nice.
			String[] fields = reader.readLine().trim().split("\\s+");
			long total = 0;
			for (int i = 1; i < fields.length && i <= 8; i++) {
				total += Long.parseLong(fields[i]);
			}
			long idle = Long.parseLong(fields[4]) + (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
			long totalDiff = total - mLastTotal;
			long idleDiff = idle - mLastIdle;
			mLastTotal = total;
			mLastIdle = idle;
			return totalDiff > 0 && (totalDiff - idleDiff) > totalDiff * OVERLOAD_RATE;
		} catch (IOException e) {
			Log.E(TAG, "read /proc/stat " + e.getLocalizedMessage());
			return false;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void run() {
		// Polls every second while isStop() is true and sends event 1 with the load each time, so
		// the thread limit goes back up when the load drops; an interrupt ends it.
		try {
			while (this.isStop()) {
				PreCacheMgr.getSingleton().onCacheStateEvent(1, this.isOverLoad());
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static CPUPerformance getInstance() {
		if (null == cpuPerformance) {
			cpuPerformance = new CPUPerformance();
		}
		return cpuPerformance;
	}

}
