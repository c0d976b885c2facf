/*
 * Acts as the entry point callers use to pre-load or cancel media, resolving each account to its
 * PreCache through PreCacheFactory and delegating to it. onCacheStateEvent reacts to a resource
 * state and an overload flag by changing DownloadMgr's thread limit or clearing storage.
 * CacheAtLogined needs the listener stored with setICloudCallListener; without one, the login-time
 * pre-load is skipped. The singleton is created lazily on the first getSingleton call.
 */
package com.huawei.stb.cloud.PreCache;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.Download.DownloadMgr;
import com.huawei.stb.cloud.Util.ClearUtil;
import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.List;

/**
 * <p>
 * 预加载管理器，用于全局管理预加载器，可以通过该管理器进行管理
 * </p>
 */
public class PreCacheMgr {

    private static final String TAG = "PreCacheMgr";
    private static PreCacheMgr mPreCacheMgr = null;
    private ICloudCallListener mICloudCallListener;
    public PreCacheFactory m_PreCacheFactory;

    private PreCacheMgr() {
        Log.E(TAG, "PreCacheMgr");
    }

    /**
     * @throws Throwable
     *             JVM 回收机制
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * 针对一个媒体列表进行预加载，不带回调
     * 
     * @param miList
     *            List<MediaInfo>
     * @param accountInfo
     *            AccountInfo
     */
    public void cache(final List<MediaInfo> miList, AccountInfo accountInfo) {
        Log.E(TAG, "cache List<MediaInfo> miList");
        // A null listener is passed on for this batch. accountInfo must be non-null, since
        // getPreCache returns null for a null account and the call would then fail.
        PreCacheFactory.getPreCache(accountInfo).cache(miList, null);
    }

    /**
     * 直接针对一个缩略图列表进行预加载
     * 
     * @param miList
     *            List<MediaInfo>
     * @param accountInfo
     *            AccountInfo
     * @param iccl
     *            ICloudCallListener
     */
    public void cache(final List<MediaInfo> miList, AccountInfo accountInfo, ICloudCallListener iccl) {
        Log.E(TAG, "cache List<MediaInfo> miList");
        IPreCache preCache = PreCacheFactory.getPreCache(accountInfo);
        Log.E(TAG, " 2 cache List<MediaInfo> miList");
        preCache.cache(miList, iccl);
        Log.E(TAG, " 3 cache List<MediaInfo> miList");
    }

    /**
     * 对一个帐号下面的影片进行预加
     * 
     * @param accountInfo
     *            AccountInfo
     * @param icc
     *            ICloudCallListener
     */
    public void cache(AccountInfo accountInfo, ICloudCallListener icc) {
        // Unlike the list variants, a null account is checked here and the call does nothing.
        if (accountInfo != null) {
            IPreCache preCache = PreCacheFactory.getPreCache(accountInfo);
            preCache.cache(accountInfo, icc);
        }
    }

    /**
     * 停止一个帐号的预加载，并移除其预加载器和预加载策略
     * 
     * @param accountInfo
     *            AccountInfo
     */
    public void cancel(AccountInfo accountInfo) {
        Log.E(TAG, "cache AccountInfo");
        // The lookup creates a PreCache and policy if none exist, so cancelling an account that
        // never cached still builds both before they are removed below; accountInfo must be
        // non-null.
        IPreCache preCache = PreCacheFactory.getPreCache(accountInfo);
        preCache.cancel(accountInfo);
        // Both maps are cleared for this id so the next request starts with a new PreCache and a
        // new PreCachePolicy instead of reusing the cancelled ones.
        PreCacheFactory.getInstance().getPreCacheMap().remove(accountInfo.getAccountId());
        PreCachePolicyFactory.getInstance().getCachePolicyMap().remove(accountInfo.getAccountId());
    }

    public void cancel(final List<MediaInfo> miList, AccountInfo accountInfo) {
        IPreCache preCache = PreCacheFactory.getPreCache(accountInfo);
        preCache.cancel(miList);
    }

    public static PreCacheMgr getSingleton() {
        Log.E(TAG, "cache PreCacheMgr getSingleton");
        if (mPreCacheMgr == null) {
            mPreCacheMgr = new PreCacheMgr();
        }
        return mPreCacheMgr;
    }

    /**
     * 接收策略状态变化函数
     * 
     * @param state
     *            1 代表CPU资源，2 代表网络资源，3 代表缓存文件
     * @param isOverload
     *            占用情况，true代表当前资源占用较高。
     */
    public void onCacheStateEvent(int state, boolean isOverload) {
        Log.E(TAG, "isOverload is true");
        // Case 1 switches between MIN_THREAD_NUM and MAX_THREAD_NUM with the flag; case 2 only
        // lowers the limit and never raises it; case 3 clears stored files only when overloaded;
        // any other state is ignored.
        switch (state) {
        case 1:
            Log.E(TAG, "CPUPERFORMANCE == " + isOverload);
            if (isOverload) {
                DownloadMgr.getSingleton().setMaxThreadNum(DownloadMgr.MIN_THREAD_NUM);
            } else {
                DownloadMgr.getSingleton().setMaxThreadNum(DownloadMgr.MAX_THREAD_NUM);
            }
            break;
        case 2:
            Log.E(TAG, "NETWORKRESOURCEPERFORMANCE");
            if (isOverload) {
                DownloadMgr.getSingleton().setMaxThreadNum(DownloadMgr.MIN_THREAD_NUM);
            }
            break;
        case 3:
            Log.E(TAG, "CACHEFILEMGR");
            if (isOverload) {
                ClearUtil.clearRomOnNoStorageSpace(ContextUtil.getSingleton().getContext());
            }
            break;
        default:
            break;
        }
    }

    public ICloudCallListener getICloudCallListener() {
        return mICloudCallListener;
    }

    public void setICloudCallListener(ICloudCallListener mICloudCallListener) {
        this.mICloudCallListener = mICloudCallListener;
    }

    /**
     * 将登录成功的帐户进行预加载
     * 
     * @param list
     *            List<MediaInfo>
     */
    public void CacheAtLogined(List<MediaInfo> list) {
        if (list != null) {
            Log.D(TAG, "IProductListener list is :" + list.size());
            int accountId = -1;
            // The account id comes from the first entry only; an empty list or a null first entry
            // leaves it at -1 and nothing is cached. For a list whose first item has account 7, a
            // bare AccountInfo with id 7 is built for the lookup.
            MediaInfo info = list.isEmpty() ? null : list.get(0);
            if (info != null) {
                accountId = info.getAccountId();
                Log.D(TAG, "IProductListener accountId is :" + accountId);
            }
            if (accountId != -1) {
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setAccountId(accountId);
                IPreCache preCache = PreCacheFactory.getPreCache(accountInfo);
                Log.D(TAG, "IProductListener accountId!=-1");
                // With no listener set, the PreCache is still created and stored in the factory
                // map but no loading is queued.
                if (getICloudCallListener() != null) {
                    preCache.cache(accountInfo, getICloudCallListener());
                }
            }
        }
    }
}
