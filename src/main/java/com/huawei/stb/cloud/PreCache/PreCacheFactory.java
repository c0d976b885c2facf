/*
 * Keeps one PreCache per account id in a static map, creating it on first request together with
 * the account's PreCachePolicy from PreCachePolicyFactory. That map is the shared state:
 * getPreCache reads and fills it, and PreCacheMgr removes entries through
 * getInstance().getPreCacheMap() when an account is cancelled. After such a removal, the next
 * request builds a fresh PreCache and policy.
 */
package com.huawei.stb.cloud.PreCache;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.Download.DownloadMgr;

import java.util.HashMap;

/**
 * <p>
 * 预加载器工厂
 * </p>
 */
public class PreCacheFactory {

    /**
     * Public and static, so the map returned by getPreCacheMap is this same live object; removing
     * a key there forces getPreCache to rebuild that account's entry.
     */
    public static HashMap<Integer, IPreCache> mPreCacheMap = new HashMap<Integer, IPreCache>();
    private static PreCacheFactory mPreCacheFactory = null;
    public PreCache mIPreCache;

    public HashMap<Integer, IPreCache> getPreCacheMap() {
        return mPreCacheMap;
    }

    private PreCacheFactory() {
    }

    /**
     * 获取工厂实例
     * 
     * @return PreCacheFactory
     */
    public static PreCacheFactory getInstance() {
        if (mPreCacheFactory == null) {
            mPreCacheFactory = new PreCacheFactory();
        }
        return mPreCacheFactory;
    }

    /**
     * @throws Throwable
     *             JAVA 虚拟回收机制
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * 一个帐号只有一个预加载器供其使用。
     * 
     * @param accountInfo AccountInfo
     * @return IPreCache
     */
    public static IPreCache getPreCache(AccountInfo accountInfo) {
        PreCache ipreCache = null;
        if (accountInfo == null) {
            return null;
        }
        int accountId = accountInfo.getAccountId();
        // The cast requires each stored value to be a PreCache or subclass; any other IPreCache
        // put into the public map would throw ClassCastException here.
        ipreCache = (PreCache)mPreCacheMap.get(accountId);
        if (ipreCache == null) {
            ipreCache = new PreCache();
            PreCachePolicyFactory ppcf = PreCachePolicyFactory.getInstance();
            PreCachePolicy preCachePolicy = (PreCachePolicy)ppcf.getIpreCache(accountInfo);
            ipreCache.setPreCachePolicy(preCachePolicy);
            DownloadMgr downloadMgr = DownloadMgr.getSingleton();
            // Only the first PreCache created while DownloadMgr has no policy supplies it, so
            // later accounts keep their own policy without replacing the global one.
            if (null == downloadMgr.getPreCachePolicy()) {
                downloadMgr.setPreCachePolicy(ipreCache.getPreCachePolicy());
            }
            mPreCacheMap.put(accountId, ipreCache);
        }
        return ipreCache;
    }
}
