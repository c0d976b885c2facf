/*
 * Holds one account's pre-cache settings, a list of resource monitors and a cache file manager,
 * set and read through plain accessors. canPreCache returns false unconditionally and
 * onWriteFailed does nothing, so the policy carries data but makes no decision itself.
 */
package com.huawei.stb.cloud.PreCache;

import android.util.Log;

import java.util.List;

/**
 * <p>
 * 单个帐号级对应的 预加载状态。
 * </p>
 */
public class PreCachePolicy implements IPreCachePolicy {
    private static final String TAG = "PreCachePolicy";
    private List<IResourcePerformance> mIResourcePerformanceList = null;
    private ICaheFileMgr mICaheFileMgr;

    public PreCachePolicy() {
    }

    /** {@inheritDoc} */
    @Override
    public boolean canPreCache() {
        Log.d(TAG, "");
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void onWriteFailed() {

    }

    /**
     * Stores the reference as given; PreCachePolicyFactory passes its own list, so every policy it
     * creates shares one list object.
     */
    public void setIResourcePerformanceList(List<IResourcePerformance> mIResourcePerformanceList) {
        this.mIResourcePerformanceList = mIResourcePerformanceList;
    }

    public List<IResourcePerformance> getIResourcePerformanceList() {
        return mIResourcePerformanceList;
    }

    public void setICaheFileMgr(ICaheFileMgr mICaheFileMgr) {
        this.mICaheFileMgr = mICaheFileMgr;
    }

    public ICaheFileMgr getICaheFileMgr() {
        return mICaheFileMgr;
    }

}
