/*
 * Queues account-wide media pre-loading on a background thread and forwards list-based caching and
 * cancellation straight to the shared DownloadMgr. cache(AccountInfo, ...) posts a CACHE_MEDIA
 * message carrying the listener and account id to a HandlerThread created on first use. That
 * thread's handleMessage registers the listener with DownloadMgr, reads the account's media from
 * DatabaseUtil and hands the list to download. The list-based cache and cancel methods run on the
 * caller's thread.
 */
package com.huawei.stb.cloud.PreCache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.Download.DownloadMgr;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.List;

/**
 * <p>
 * 预加载实现类
 * </p>
 */
public class PreCache implements IPreCache {
    /**
     * What value of the only message the handler acts on; any other value falls to the default
     * case and is ignored.
     */
    private static final int CACHE_MEDIA = 0;
    private PreCachePolicy mPreCachePolicy = null;

    /**
     * Created and started on the first account-level cache call and kept for the instance's
     * lifetime, so queued requests for this instance run one at a time in send order.
     */
    private CacheThread mCacheThread;
    private Handler mHandle;

    private static final String TAG = "PreCache";

    public PreCache() {
        DownloadMgr downloadMgr = DownloadMgr.getSingleton();
        // Only fills an empty DownloadMgr policy slot. mPreCachePolicy is still null during
        // construction, so the call here passes null; PreCacheFactory.getPreCache repeats the
        // check after assigning the policy.
        if (null == downloadMgr.getPreCachePolicy()) {
            downloadMgr.setPreCachePolicy(this.getPreCachePolicy());
        }
    }

    /**
     * 请求帐号下面所有的资源
     */
    @Override
    public void cache(AccountInfo accountInfo, ICloudCallListener iccl) {
        // The listener travels in obj and the account id in arg1, and both are read back on the
        // cache thread, so this method returns before any database or download work starts;
        // accountInfo must be non-null.
        Message msg = this.getPrecacheHandler().obtainMessage(CACHE_MEDIA);
        msg.obj = iccl;
        msg.arg1 = accountInfo.getAccountId();
        this.getPrecacheHandler().sendMessage(msg);
    }

    @Override
    public void cancel(AccountInfo accountInfo) {
        // The removal runs while holding the DownloadMgr class lock, so it cannot interleave with
        // other blocks synchronized on that same class object.
        synchronized (DownloadMgr.class) {
            DownloadMgr.getSingleton().cancelFromDownloadList(accountInfo);
        }
    }

    @Override
    public void cancel(List<MediaInfo> miList) {
        DownloadMgr downloadMgr = DownloadMgr.getSingleton();
        synchronized (DownloadMgr.class) {
            downloadMgr.cancelFromDownloadList(miList);
        }
    }

    public void setPreCachePolicy(PreCachePolicy preCachePolicy) {
        this.mPreCachePolicy = preCachePolicy;
    }

    public PreCachePolicy getPreCachePolicy() {
        return mPreCachePolicy;
    }

    @Override
    public void cache(List<MediaInfo> miList, ICloudCallListener iccl) {
        Log.D(TAG, " 1 cache List<MediaInfo> miList, ICloudCallListener iccl");
        DownloadMgr.getSingleton().download(miList, iccl);
        Log.D(TAG, " 2 cache List<MediaInfo> miList, ICloudCallListener iccl");
    }

    @Override
    public void cacheThum(List<MediaInfo> miList, ICloudCallListener iccl) {
        DownloadMgr.getSingleton().downloadThum(miList, iccl);
    }

    /**
     * Lazily builds the worker: start() must come before getLooper(), which on a HandlerThread
     * waits until the looper is ready. The thread itself is passed as the callback, so
     * handleMessage runs on the cache thread.
     */
    private Handler getPrecacheHandler() {
        if (null == mCacheThread) {
            mCacheThread = new CacheThread("cache");
            mCacheThread.start();
        }

        if (null == mHandle) {
            mHandle = new Handler(mCacheThread.getLooper(), mCacheThread);
        }
        return mHandle;
    }

    /**
     * 缓存线程
     */
    private class CacheThread extends HandlerThread implements Handler.Callback {

        public CacheThread(String name) {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (null == msg) {
                return false;
            }
            switch (msg.what) {
            case CACHE_MEDIA:
                // The listener is optional: a missing or wrong-typed obj leaves DownloadMgr's
                // current listener unchanged, while the account id is still processed.
                if (msg.obj != null && msg.obj instanceof ICloudCallListener) {
                    ICloudCallListener iccl = (ICloudCallListener)msg.obj;
                    DownloadMgr.getSingleton().setCurrentICCL(iccl);
                }
                int accountId = msg.arg1;
                Log.D(TAG, "precache for : " + accountId);
                // -1 means no account: the listener is still registered above but nothing is
                // loaded. For id 5, the media from getMediaAtLogin(5, true) goes to the
                // one-argument download, so the listener reaches DownloadMgr only through
                // setCurrentICCL above.
                if (accountId != -1) {
                    List<MediaInfo> list = DatabaseUtil.getMediaAtLogin(accountId, true);
                    Log.D(TAG, "-----thumblist ----" + list);
                    if (list != null) {
                        Log.D(TAG, "-----thumblist ----" + list.size());
                    }
                    DownloadMgr.getSingleton().download(list);
                }

                break;
            default:
                break;
            }
            // Every non-null message counts as handled, including unknown what values.
            return true;
        }
    }
}
