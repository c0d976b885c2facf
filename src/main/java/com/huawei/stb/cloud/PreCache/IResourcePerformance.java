package com.huawei.stb.cloud.PreCache;

/**
 * Both implementations shown keep polling only while isStop() returns true.
 */
public interface IResourcePerformance extends Runnable {

	boolean isOverLoad();

	boolean isStop();

	void setbStop(boolean stop);

}
