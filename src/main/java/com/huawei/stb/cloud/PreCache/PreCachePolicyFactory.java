/*
 * Builds one PreCachePolicy per account id and owns the list of three resource monitors that all
 * those policies share. The singleton's constructor fills the list with the CPU, network and
 * cache-file monitor singletons. getIpreCache looks up or creates the account's policy and
 * attaches that list. startCachePolicy and stopCachePolicy drive the monitors through their stop
 * flags, and startCachePolicy runs each monitor it starts on its own thread.
 */
package com.huawei.stb.cloud.PreCache;

import android.util.Log;

import com.huawei.stb.cloud.Account.AccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 预加载策略 工厂
 * </p>
 */
public class PreCachePolicyFactory {

    private static final String TAG = "PreCachePolicyFactory";

    public PreCachePolicy mPreCachePolicy;

    private HashMap<Integer, PreCachePolicy> mCachePolicyMap = new HashMap<Integer, PreCachePolicy>();
    private List<IResourcePerformance> mIResourcePerformanceList;
    private static PreCachePolicyFactory mPreCachePolicyFactory;

    /**
     * Runs once, on the first getInstance call; the list order is CPU, network, cache file.
     */
    private PreCachePolicyFactory() {
        mIResourcePerformanceList = new ArrayList<IResourcePerformance>();
        Log.e(TAG, "PreCachePolicyFactory");
        CPUPerformance cpuPerformance = CPUPerformance.getInstance();
        mIResourcePerformanceList.add(cpuPerformance);
        NetWorkResourcePerformance nwePerformance = NetWorkResourcePerformance.getInstance();
        mIResourcePerformanceList.add(nwePerformance);
        CacheFileMgr cacheFileMgr = CacheFileMgr.getInstance();
        mIResourcePerformanceList.add(cacheFileMgr);
    }

    public HashMap<Integer, PreCachePolicy> getCachePolicyMap() {
        return mCachePolicyMap;
    }

    public IPreCachePolicy getIpreCache(AccountInfo accountInfo) {
        Log.e(TAG, "PreCachePolicyFactory getIpreCache");
        if (accountInfo == null) {
            return null;
        }
        int accountId = accountInfo.getAccountId();
        // mPreCachePolicy is overwritten by every lookup, so after a call it holds the policy of
        // the last account requested, not a per-account value.
        mPreCachePolicy = mCachePolicyMap.get(accountId);
        if (mPreCachePolicy == null) {
            mPreCachePolicy = new PreCachePolicy();
            mPreCachePolicy.setIResourcePerformanceList(this.mIResourcePerformanceList);
            mCachePolicyMap.put(accountId, mPreCachePolicy);
        }
        return mPreCachePolicy;
    }

    /**
     * JVM回收机制
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * 获取工厂实例
     * 
     * @return PreCachePolicyFactory
     */
    public static PreCachePolicyFactory getInstance() {
        Log.e(TAG, "PreCachePolicyFactory getInstance");
        if (mPreCachePolicyFactory == null) {
            mPreCachePolicyFactory = new PreCachePolicyFactory();
        }
        return mPreCachePolicyFactory;
    }

    /**
     * Sets every monitor's flag to false; it starts and interrupts no thread itself, but it lets
     * the next startCachePolicy launch a new thread for each monitor.
     */
    public void stopCachePolicy() {
        Log.e(TAG, "PreCachePolicyFactory stopCachePolicy");
        int size = mIResourcePerformanceList.size();
        for (int i = 0; i < size; i++) {
            mIResourcePerformanceList.get(i).setbStop(false);
        }
    }

    public void startCachePolicy() {
        Log.e(TAG, "PreCachePolicyFactory startCachePolicy");
        int size = mIResourcePerformanceList.size();
        for (int i = 0; i < size; i++) {
            IResourcePerformance ie = mIResourcePerformanceList.get(i);
            // A monitor is launched only while its flag reads false, and the flag is set to true
            // before its thread starts, so a second startCachePolicy with no stopCachePolicy in
            // between starts nothing; each monitor is a Runnable run on a fresh Thread.
            if (!ie.isStop()) {
                ie.setbStop(true);
                new Thread(ie).start();
            }
        }
    }
}
