/*
 * Runs an Android service that exposes a binder interface for cloud-account work: login and
 * logout, registration with a verification code, upload and share, cache-path lookup, and many
 * request methods that are forwarded to a cloud object chosen by product type. On creation it
 * initialises the context singleton and queues a START_SERVICE message onto a background
 * HandlerThread, which is created on first use and loads the saved account. It also registers a
 * broadcast receiver for network and custom actions. Most binder methods depend on the single
 * listener stored by registerCloudCallback and do nothing, or return 10, until one is registered.
 * Precache requests are posted to the same thread and downloaded under a lock. On destroy it quits
 * the thread, unregisters the receiver and clears media data and login state in the database.
 */
package com.huawei.stb.cloud;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.Account.AccountMgr;
import com.huawei.stb.cloud.CSFadace.CloudFactory;
import com.huawei.stb.cloud.CSFadace.HWCloud;
import com.huawei.stb.cloud.CSFadace.ICloud;
import com.huawei.stb.cloud.Download.DownLoadFileMgr;
import com.huawei.stb.cloud.Download.DownloadMgr;
import com.huawei.stb.cloud.ProductAdapter.ENUMPRODUCTTYPE;
import com.huawei.stb.cloud.ProductAdapter.IProduct;
import com.huawei.stb.cloud.ProductAdapter.ProductFactory;
import com.huawei.stb.cloud.Receiver.InfoCMsgReceiver;
import com.huawei.stb.cloud.Util.CloseUtils;
import com.huawei.stb.cloud.Util.Constant;
import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.cloud.Util.FileBuilderUtil;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.StringUtils;
import com.huawei.stb.cloud.aidl.FriendInfo;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.ICloudService;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WoCloudService extends Service
{
    /**
     * Handler bound to the request thread's looper; stays null until GetUserHandler first runs,
     * and every message this service posts goes through it.
     */
    public Handler mHander = null;

    protected static final String TAG = "CloudService";

    protected static final int CANCEL_SINGLE_UPLOAD = 8898;

    protected static final int CANCEL_UPLOAD = 8899;

    /**
     * Not assigned by any method in this class; startNetStateThread has an empty body.
     */
    private Thread mCheckNetThread;

    private boolean mbDir;

    /**
     * Background thread whose looper drives mHander; created in GetUserHandler and stopped in
     * onDestroy.
     */
    private CloudRequestThread mCloudRequestThread;

    private String mDeleteRemoteSet;

    private String mDeleteImageRemotePath;

    /**
     * The one client listener shared by all binder methods; a new registration replaces the old
     * one, and methods running on binder threads read it directly.
     */
    private ICloudCallListener mCloudServiceCallback;

    /**
     * Cloud object created on first use by registerByProductType or confirmVerifyCode and then
     * reused, so both registration steps go to the same instance.
     */
    private ICloud mCloud;

    private List<MediaInfo> mUploadList = null;

    /**
     * Set by delete under the Constant.class lock just before the DELETE message is queued.
     */
    private List<MediaInfo> mDeleteList = null;

    /**
     * Set to 2 by delete; no other method in this class assigns it.
     */
    private int mRequestType;

    /**
     * Passed as both location arguments by shareMeidaToReceiver; no method in this class assigns
     * it, so it keeps the default 0.
     */
    private long mLocationXCoor;

    private long mLocationYCoor;

    private InfoCMsgReceiver mIcmReceiver;

    /**
     * Only read, for logging, by cancelSingleUploadTask.
     */
    private boolean mbCanCancelUpload = true;

    private boolean hasNewReceiver = true;

    /**
     * Lock held around DownloadMgr.download so precache downloads on the request thread run one at
     * a time.
     */
    private final Object precacheLockObj = new Object();

    @Override
    public void onCreate()
    {
        // Service creation: set up the context, start the request thread, then listen for network
        // broadcasts.
        Log.I(TAG, "on Create");
        // The context singleton is initialised before START_SERVICE is queued, so
        // AccountMgr.autoLoad on the request thread runs only after the application context has
        // been set.
        ContextUtil.getSingleton().init(this.getApplicationContext());
        // This first call to GetUserHandler creates and starts the request thread, which makes
        // START_SERVICE the first message it handles.
        GetUserHandler().sendEmptyMessage(Constant.UserHandleParams.START_SERVICE);
        mIcmReceiver = new InfoCMsgReceiver();
        // The filter covers ethernet and wifi state changes plus two custom actions, all delivered
        // to the single InfoCMsgReceiver.
        IntentFilter fileter = new IntentFilter();
        fileter.addAction("android.net.ethernet.ETH_STATE_CHANGED");
        fileter.addAction("android.net.ethernet.STATE_CHANGE");
        fileter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGE");
        fileter.addAction("android.net.wifi.STATE_CHANGE");
        fileter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        fileter.addAction("com.huawei.stb.cloud.except");
        fileter.addAction("com.huawei.stb.cloud.reject");
        // The receiver stays registered until onDestroy unregisters it, which keeps the register
        // and unregister calls paired.
        this.registerReceiver(mIcmReceiver, fileter);
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        Log.D(TAG, "onDestroyy ");
        // The guard covers the case where the request thread was never created.
        if (mCloudRequestThread != null)
        {
            // quit() stops the looper, and messages still waiting in its queue are not handled.
            mCloudRequestThread.quit();
        }
        if (mIcmReceiver != null)
        {
            this.unregisterReceiver(mIcmReceiver);
        }
        // Stored media rows and login state are wiped, so the next start of the service finds no
        // cached data or logged-in account.
        DatabaseUtil.clearMediaData();
        DatabaseUtil.cleanLoginState();
        super.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        Log.D(TAG, "low memory ");
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent)
    {
        Log.D(TAG, "onRebind");
        super.onRebind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        Log.I(TAG, "on start");
        super.onStart(intent, startId);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.D(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        Log.D(TAG, "onUnbind");
        try
        {
            // Passes the current listener; unregisterCloudCallback clears the field only when that
            // listener is non-null, so unbinding with none registered changes nothing.
            mBinder.unregisterCloudCallback(mCloudServiceCallback);
        }
        catch (RemoteException e)
        {
            // A RemoteException is only printed, and unbinding goes on.
            e.printStackTrace();
        }
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent arg0)
    {
        Log.I(TAG, "on Bind");
        // Every bind returns the same stub instance, so all clients share mCloudServiceCallback
        // and the other service state.
        return mBinder;
    }

    public boolean initRequest(AccountInfo account)
    {
        boolean result = true;
        Log.I(TAG, "initRequest ");
        return result;
    }

    /**
     * HandlerThread that also serves as the Handler.Callback for mHander, so its messages run one
     * at a time, in the order queued, on this thread.
     */
    private class CloudRequestThread extends HandlerThread implements Handler.Callback
    {

        public CloudRequestThread(String name)
        {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg)
        {
            // Runs on the request thread and acts on START_SERVICE and PRECACHE_MEDIA; any other
            // code reaches default and returns without action.
            Log.I(TAG, "handler ---msg " + msg.what);
            switch (msg.what)
            {
                case Constant.UserHandleParams.START_SERVICE:
                    // Loads the saved account on the background thread, away from the thread that
                    // called onCreate.
                    AccountMgr.getSingleton().autoLoad();
                    break;
                case Constant.UserHandleParams.PRECACHE_MEDIA:
                    // Holding precacheLockObj keeps this download from overlapping any other code
                    // that takes the same lock.
                    synchronized (precacheLockObj)
                    {
                        // msg.obj is the list that precacheMediaInfolist put into the message,
                        // cast back without a check.
                        DownloadMgr.getSingleton().download((List<MediaInfo>) msg.obj);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }

    }

    private void HandleTimeout(int arg1, int arg2, Object obj)
    {

    }

    private void HandleNetWorkError(int arg1, int arg2, Object obj)
    {

    }

    private void HandleNetworkBusy(int arg1, int arg2, Object obj)
    {

    }

    private void HandleJsonObject(int arg1, int arg2, Object obj)
    {
        if (obj == null)
        {
            Log.W(TAG, "HandleJson meet null object ! ");
            return;
        }
    }

    public ArrayList<FriendInfo> transformToFriendInfo(HashMap<String, FriendInfo> list)
    {
        // A null or empty map gives null rather than an empty list, so callers must check for
        // null.
        if (list == null || list.size() == 0)
        {
            Log.I(TAG, "ShareFolder has no receivers !");
            return null;
        }
        ArrayList<FriendInfo> receivers = new ArrayList<FriendInfo>();
        // Values are collected in HashMap iteration order, which is not fixed; for example a map
        // with keys "a" and "b" gives a two-element list in either order.
        for (String key : list.keySet())
        {
            FriendInfo friend = list.get(key);
            receivers.add(friend);
        }
        return receivers;
    }

    private void startNetStateThread()
    {

    }

    // Lazily starts the request thread and binds a handler to its looper
    public Handler GetUserHandler()
    {
        // The first call creates the thread; later calls return the existing handler unchanged.
        if (mHander == null)
        {
            mCloudRequestThread = new CloudRequestThread("brt");
            // start() must come before getLooper(), which blocks until the new thread has prepared
            // its looper, so the Handler below always gets a live looper.
            mCloudRequestThread.start();
            // Passing the thread as the callback sends every message to
            // CloudRequestThread.handleMessage.
            mHander = new Handler(mCloudRequestThread.getLooper(), mCloudRequestThread);
        }
        return mHander;
    }

    /**
     * Binder stub that implements ICloudService; calls from other processes run on binder pool
     * threads, not on the request thread.
     */
    private final ICloudService.Stub mBinder = new ICloudService.Stub()
    {
        private boolean bCanceled;
        private boolean bFinished;

        public void backUp(String strAccount, int productType, List<MediaInfo> list)
            throws RemoteException
        {
        }

        // Product type 1001 only stamps each item with the active account id and ends there; any
        // other type hands the list to the matching IProduct in NCSS_UPLOAD mode.
        public void upload(String strAccount, int productType, List<MediaInfo> list,
            long location_x, long location_y) throws RemoteException
        {
            Log.I(TAG, "cloudservice upload");
            switch (productType)
            {
                case 1001:

                    if (list != null)
                    {
                        int size = list.size();
                        // Each MediaInfo in the caller's list is changed in place;
                        // getActiveAccountID gives 0 when no account is current.
                        for (int i = 0; i < size; i++)
                        {
                            MediaInfo info = list.get(i);
                            info.setAccountId(getActiveAccountID());
                        }
                    }
                    break;

                default:
                    // ENUMPRODUCTTYPE.valueOf turns the int product type into the enum key that
                    // the factory uses.
                    IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                        .valueOf(productType));
                    // The listener is set on the product before the null check, so a product can
                    // get a null listener even when the upload is then skipped.
                    product.setUploadListener(mCloudServiceCallback, 0);
                    if (mCloudServiceCallback == null)
                    {
                        Log.E(TAG, "Upload without call back exception!");
                        break;
                    }
                    // NCSS_UPLOAD selects plain upload; the recipient list is null here, unlike
                    // the share path, which passes receivers.
                    product.upload(Constant.UserHandleParams.NCSS_UPLOAD, strAccount, list, null,
                        location_x, location_y);
                    break;
            }
        }

        public void delete(String strAccount, int productType, List<MediaInfo> list)
            throws RemoteException
        {
            Log.I(TAG, "cloudservice delete");
            // A null list does nothing: no flag is set and no message is queued.
            if (list != null)
            {
                // setIsDeleting is static; the getSingleton call just before it is not needed for
                // the flag.
                AccountMgr.getSingleton();
                AccountMgr.setIsDeleting(true);
                mRequestType = 2;
                // Writing mDeleteList and queuing the message under the Constant.class lock keeps
                // them together for code that locks on the same class.
                synchronized (Constant.class)
                {
                    mDeleteList = list;
                    // 发送请求到线程进行处理
                    GetUserHandler().sendEmptyMessage(Constant.UserHandleParams.DELETE);
                }
            }
        }

        public void cancelAllCache() throws RemoteException
        {
        }

        public void registerCloudCallback(ICloudCallListener icb) throws RemoteException
        {
            Log.E("registerCloudCallback 1");

            // A null listener is ignored; a non-null one replaces any earlier listener, since only
            // one is kept.
            if (null != icb)
            {
                Log.I(TAG, "mCloudServiceCallbacks.register(icb);");
                mCloudServiceCallback = icb;
            }

        }

        public void unregisterCloudCallback(ICloudCallListener icb) throws RemoteException
        {
            Log.I(TAG, "mCloudServiceCallbacks.unregister(icb);");
            // Any non-null argument clears the stored listener, even one that is not the listener
            // currently stored.
            if (null != icb)
            {
                mCloudServiceCallback = null;
            }

        }

        public void invokeCloudCallback() throws RemoteException
        {
            Log.E("invokeCloudCallback 1");

            return;
        }

        public int login(int loginType, String strAccount, String passWord, int productType)
            throws RemoteException
        {
            Log.E(TAG, "login 1");

            // The cache directory is refreshed before the listener check, so it runs even when the
            // login is refused.
            DownLoadFileMgr.refreshCacheDir();

            // Returns 10 when no listener is registered or the factory has no cloud for the
            // product type, and 0 once the request has been passed to the cloud object; 0 does not
            // mean the login succeeded.
            int ret = 10;
            if (null != mCloudServiceCallback)
            {
                // CloudFactory returns null for a product type it does not support, which leads to
                // the 10 result below.
                ICloud cloudTmp = CloudFactory.getCloud(productType);
                Log.I(TAG, "enter login === " + strAccount + "===productType==" + productType
                    + "===cloudTmp==" + cloudTmp);
                if (null != cloudTmp)
                {
                    // Context and listener are set on every call so the cloud object reports to
                    // whichever listener is current now.
                    cloudTmp.setContext(getApplicationContext());
                    cloudTmp.setICloudListener(mCloudServiceCallback);
                    cloudTmp.Login(loginType, strAccount, passWord, productType);
                    ret = 0;
                }
                else
                {
                    ret = 10;
                    Log.D(TAG, "login error");
                }
            }

            return ret;
        }

        public void logout(String strAccount, int productType) throws RemoteException
        {
            Log.I(TAG, "enter logout === " + strAccount);
            // The current account is cleared only when its name equals strAccount; for example,
            // with userA current and strAccount set to userB, userA stays current.
            if (AccountMgr.getSingleton().getCurrentAccout() != null)
            {
                AccountInfo ai = AccountMgr.getSingleton().getCurrentAccout().getAccountInfo();
                if (ai != null)
                {
                    Log.D(TAG,
                        "Logout has got current account !");
                    String currentAccountName = ai.getAccountName();

                    // An empty current account name leaves the account in place and is only
                    // logged.
                    if (StringUtils.isEmpty(currentAccountName))
                    {
                        Log.D(TAG,
                            "logout meet null current account name !");
                    }
                    else if (currentAccountName.equals(strAccount))
                    {
                        Log.D(TAG,
                            "logout account : " + strAccount);
                        AccountMgr.getSingleton().setCurrentAccout(null);
                    }
                }
            }

            // LogOff is forwarded whether or not the local account was cleared and whether or not
            // a listener is registered, so the cloud object may get a null listener.
            ICloud cloudTmp = CloudFactory.getCloud(productType);
            if (null != cloudTmp)
            {
                cloudTmp.setContext(getApplicationContext());
                cloudTmp.setICloudListener(mCloudServiceCallback);
                cloudTmp.LogOff(productType, strAccount);
            }
        }

        public void precacheMediaInfo(int accountId, int mode, int position) throws RemoteException
        {
        }

        public void precacheMediaInfolist(List<MediaInfo> list) throws RemoteException
        {
            // The message is filled and posted without waiting; the list reference is kept in
            // msg.obj and downloaded later on the request thread.
            Message msg = GetUserHandler().obtainMessage();
            msg.what = Constant.UserHandleParams.PRECACHE_MEDIA;

            msg.obj = list;
            GetUserHandler().sendMessage(msg);
        }

        public List<String> getSpace() throws RemoteException
        {
            return null;
        }

        // Resolves a media item to a path: a null item or empty URL gives null, a local-looking
        // URL is returned as is, and otherwise the media table row chosen by account id, folder,
        // name and large-image id supplies MEDIAURLLOCAL when that file is present and non-empty,
        // or else MEDIAURL.
        public String getCacheDir(MediaInfo mi) throws RemoteException
        {
            if (mi == null)
            {
                Log.E("mi is null !");
                return null;
            }
            Log.D("CloudService", "getCacheDir 1" + mi.getAccountId());
            String localpath = mi.getMediaUrl();
            if (null == localpath || StringUtils.isEmpty(localpath))
            {
                Log.E("getMediaUrl is null !");
                return null;
            }

            // A URL under /mnt or /data/data is taken as already local; for example
            // "/mnt/sdcard/a.jpg" is returned without a database query.
            if (localpath.startsWith("/mnt") || localpath.startsWith("/data/data"))
            {
                Log.E("getCacheDir mnt ==" + localpath);
                return localpath;
            }
            else
            {
                Log.E("getCacheDir 2.5 ==" + mi.getFolderName() + ":" + mi.getMediaName() + ":"
                    + mi.getLargeIMGId());
                // If the folder name, media name or large-image id is empty, no query is run and
                // the method returns the original media URL.
                if (!StringUtils.isEmpty(mi.getFolderName()) && !StringUtils.isEmpty(mi.getMediaName())
                    && !StringUtils.isEmpty(mi.getLargeIMGId()))
                {
                    // The table name depends on the account id, so each account's media live in a
                    // table of its own.
                    String tableName = DatabaseUtil.getMediaTableName(
                        WoCloudService.this.getApplicationContext(), mi.getAccountId());
                    Uri mediaUri = DatabaseUtil.getUriByTableName(tableName);
                    // The account id becomes a string through concatenation, since the selection
                    // arguments must be strings.
                    String whereSelection = "ACCOUNTID = ? and FOLDERNAME = ? and MEDIANAME = ? and LARGIMGID = ?";
                    Cursor cursor = WoCloudService.this.getApplicationContext().getContentResolver()
                        .query(mediaUri, null, whereSelection,
                            new String[] {
                                mi.getAccountId() + "", mi.getFolderName(), mi.getMediaName(),
                                mi.getLargeIMGId()
                            }, null);
                    // Only the first matching row is read, even when several rows match.
                    if (null != cursor && cursor.getCount() > 0)
                    {
                        cursor.moveToFirst();
                        localpath = cursor.getString(cursor
                            .getColumnIndex("MEDIAURLLOCAL"));
                        Log.D("CloudService", "getcachedir -- localpath == " + localpath);
                        boolean bLocalPathExist = false;
                        // The local path counts only when the string is non-empty and the file
                        // exists.
                        if (!StringUtils.isEmpty(localpath) && FileBuilderUtil.isFileExists(localpath))
                        {
                            File sourceFile = new File(localpath);
                            // A zero-length file is treated as absent; for example a local file of
                            // 0 bytes makes the method fall back to the MEDIAURL column.
                            if (sourceFile.length() <= 0)
                            {
                                localpath = cursor.getString(cursor
                                    .getColumnIndex("MEDIAURL"));
                            }
                            else
                            {
                                bLocalPathExist = true;
                            }

                        }

                        // Reached for an empty or missing local file as well as a zero-length one,
                        // so all three cases return MEDIAURL.
                        if (!bLocalPathExist)
                        {
                            localpath = cursor.getString(cursor
                                .getColumnIndex("MEDIAURL"));
                            cursor.getLong(cursor
                                .getColumnIndex("MEDIASIZE"));
                            Log.D("CloudService", "getCachePath mediaurl = " + localpath);
                            if (StringUtils.isDropBoxURL(localpath)
                                || !StringUtils.isDropBoxURL(mi.getMediaThumbUrl()))
                            {
                                StringUtils.isMCloudURL(localpath);
                            }
                        }
                        Log.D("CloudService", "getcachedir -- localpath 111== " + localpath);

                    }
                    else
                    {
                        Log.D("CloudService", "cursor == null || cursor.getCount() <=0");
                        // With no row found the cursor is closed before the early return, and the
                        // caller gets the original media URL.
                        if (null != cursor)
                        {
                            CloseUtils.closeCursor(cursor);
                        }
                        return localpath;
                    }
                    // The cursor is closed here on the path where a row was read.
                    CloseUtils.closeCursor(cursor);
                }

            }
            Log.D("CloudService", "getcachedir final localpath == " + localpath);

            return localpath;
        }

        public int setDir(String dirPath) throws RemoteException
        {
            Log.D("setDir 1");

            int ret = 0;

            // An empty path switches the account manager to phone mode, refreshes the default
            // cache directory and returns 1.
            if (StringUtils.isEmpty(dirPath))
            {
                AccountMgr.setPhone(true);

                DownLoadFileMgr.refreshCacheDir();

                ret = 1;
            }
            else
            {
                // A non-empty path replaces the static cache directory only if it already exists;
                // a missing path returns 1 and leaves the directory as it was.
                boolean isDirExists = FileBuilderUtil.isFileExists(dirPath);
                if (isDirExists)
                {
                    Log.D(
                        "change cache dir:" + dirPath + " from last dir:" + DownLoadFileMgr.mCacheDir);
                    // mCacheDir is a static field, so the new directory applies to every user of
                    // DownLoadFileMgr in this process.
                    DownLoadFileMgr.mCacheDir = dirPath;
                    ret = 0;
                }
                else
                {
                    ret = 1;
                }
            }

            // 0 means a new directory was set; 1 covers both the empty-path case and a path that
            // does not exist.
            return ret;
        }

        public List<FriendInfo> getMyShareFriends(String strAccount, int productType, int friendType)
            throws RemoteException
        {

            Log.E("getMyShareFriends 1");
            // The product type is mapped to its IProduct, and the friend list comes straight from
            // that product.
            IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE.valueOf(productType));
            Log.D(TAG,
                "getMyShareFriends strAccount = " + strAccount);
            return product.getShareFriends(strAccount, friendType);
        }

        public int confirmFirendsInvite(String strAccount, int productType, String friendAccount,
            String sharePath, int confirmType, String displayName) throws RemoteException
        {
            Log.E("confirmFirendsInvite 1");
            return 0;
        }

        public void cancelAllUploadTask(int cancelType) throws RemoteException
        {
            // 发送cancel消息给熟悉线程
            Log.I(TAG, "cancelAllUploadTask");

            // cancelType travels in arg1; the request thread handles the message later, so this
            // call returns at once.
            Message msg = GetUserHandler().obtainMessage();
            msg.what = Constant.UserHandleParams.CANCEL_UPLOAD;
            msg.arg1 = cancelType;
            GetUserHandler().sendMessage(msg);

        }

        public void cancelSingleUploadTask(String fileLocalPath) throws RemoteException
        {

            Log.I(TAG, "cancelSingleUploadTask");

            Message msg = GetUserHandler().obtainMessage();
            msg.what = Constant.UserHandleParams.CANCEL_SINGLE_UPLOAD;

            // The message carries the compare path built from the local file path, not the raw
            // path itself.
            msg.obj = FileBuilderUtil.getUploadCmpPath(fileLocalPath);
            Log.I(TAG,
                "cancelSingleUploadTask mbCanCancelUpload ==" + mbCanCancelUpload);

            GetUserHandler().sendMessage(msg);
        }

        public void checkValidReceiver(String strAccount, int productType, List<String> fInfo)
            throws RemoteException
        {
            Log.I(TAG, "checkValidReceiver");
            // Only the first entry is checked for emptiness before all entries are copied into an
            // array.
            if (fInfo.size() != 0 && !StringUtils.isEmpty(fInfo.get(0)))
            {
                int friendSize = fInfo.size();
                ArrayList<String> friendAddList = (ArrayList<String>) fInfo;
                String[] accountList = new String[friendSize];
                for (int i = 0; i < friendSize; i++)
                {
                    accountList[i] = friendAddList.get(i);
                }
            }
            else
            {
                Log.I(TAG, "Please share picture with receiver name !");
            }
        }

        public void switchUploadSpeedUpStatus(String strAccount, int productType,
            boolean bSpeedUpUpload, String speed, long speedUpTime) throws RemoteException
        {

        }

        public List<MediaInfo> getMyShareMediaInfo(String strAccount, int productType,
            String localPath, int orderBy) throws RemoteException
        {
            return null;
        }

        public int shareMeidaToReceiver(String strAccount, int productType,
            List<MediaInfo> miList, List<String> fInfo) throws RemoteException
        {
            // Returns 1 when the media list is null, the receiver list is null, the media list is
            // empty, the first item has no local path, the product type is 1001 or no listener is
            // registered; returns 0 when the request reaches the product.
            if (miList == null)
            {

                Log.I(TAG, "ShareMeidaToReceiver null input ");
                return 1;
            }
            if (fInfo == null)
            {

                Log.I(TAG, "Receiver name is : " + fInfo);
                return 1;
            }

            // Only the first item's local path is checked; later items are passed on unchecked.
            if (miList.isEmpty() || StringUtils.isEmpty(miList.get(0).getMediaUrlLocal()))
            {

                Log.I(TAG, "Please share picture with valid local path !");
                return 1;
            }

            int ret = 0;

            switch (productType)
            {
                case 1001:
                    ret = 1;
                    break;
                default:
                    IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
                        .valueOf(productType));
                    // As in upload, the listener is set on the product before the null check.
                    product.setUploadListener(mCloudServiceCallback, 0);
                    if (mCloudServiceCallback == null)
                    {
                        Log.E(TAG,
                            "shareMeidaToReceiver without call back exception!");
                        ret = 1;
                        break;
                    }
                    // NCSS_SHARE with the receiver list selects the share path of the product's
                    // upload method; the coordinates come from service fields, not from
                    // parameters.
                    product.upload(Constant.UserHandleParams.NCSS_SHARE, strAccount,
                        miList, fInfo, mLocationXCoor, mLocationXCoor);
                    ret = 0;
                    break;
            }
            return ret;
        }

        public List<MediaInfo> getMyShareMediaInfoByReceiver(String friendName, int orderBy)
            throws RemoteException
        {
            return null;
        }

        public String getMyShareCoverPath() throws RemoteException
        {
            return null;
        }

        public int getMyShareStaticsByReceiver(String strAccount, int productType,
            String friendName) throws RemoteException
        {
            return 0;
        }

        public int getActiveAccountID() throws RemoteException
        {
            Log.D("getActiveAccountID IN");
            // Returns 0 when there is no current account or it has no account info; upload and
            // cancelShareByFriend treat 0 as no logged-in account.
            int ret = 0;
            if (AccountMgr.getSingleton().getCurrentAccout() != null
                && AccountMgr.getSingleton().getCurrentAccout().getAccountInfo() != null)
            {
                ret = AccountMgr.getSingleton().getCurrentAccout().getAccountInfo()
                    .getAccountId();
                Log.D("getActiveAccountID : return "
                    + ret);
            }
            return ret;
        }

        public int updateReceiver(FriendInfo fInfo) throws RemoteException
        {
            return 0;
        }

        public int addReceiver(FriendInfo fInfo) throws RemoteException
        {
            Log.E("addReceiver 1");
            int ret = 0;
            return ret;
        }

        public int delReceiver(FriendInfo fInfo) throws RemoteException
        {
            Log.E("delReceiver 1");
            int ret = 0;
            return ret;
        }

        public int deleteMySharePhoto(String strAccount, int productType, List<MediaInfo> list)
            throws RemoteException
        {
            return 0;
        }

        public int cancelShareByFriend(String friendName, int cancelType) throws RemoteException
        {
            int result = 1;
            Log.E(TAG, "cancelShareByFriend 1");
            // An id of 0 means no account is current, and that case is only logged.
            int accountId = getActiveAccountID();
            if (accountId == 0)
            {
                Log.I(TAG, "No active account!");
            }
            else
            {
                switch (cancelType)
                {
                    default:
                        break;
                }
            }
            return result;
        }

        public int registerByProductType(String phoneNum, int productType, boolean isGetCode)
            throws RemoteException
        {
            int ret = 0;
            Log.E("registerByProductType 1");
            // Returns 10 with no listener, 1 after reporting onError(0, phoneNum) for an empty
            // phone number, and 0 once the request reaches the cloud object.
            if (null != mCloudServiceCallback)
            {
                Log.I(TAG, "enter register === " + phoneNum);
                if (StringUtils.isEmpty(phoneNum))
                {
                    mCloudServiceCallback.onError(0, phoneNum);
                    ret = 1;
                }
                else
                {
                    // The shared mCloud is created on first use here or in confirmVerifyCode, so
                    // the code request and its later confirmation reach the same instance.
                    if (null == mCloud)
                    {
                        mCloud = new HWCloud();
                        mCloud.setContext(getApplicationContext());
                    }
                    mCloud.setICloudListener(mCloudServiceCallback);
                    mCloud.registerByProductType(phoneNum, productType, isGetCode);
                }
            }
            else
            {
                ret = 10;
            }
            return ret;
        }

        public int confirmVerifyCode(String userName, String password, String authCode,
            int productType) throws RemoteException
        {
            Log.E("confirmVerifyCode 1");
            int ret;
            // Returns 10 with no listener; otherwise the listener is attached and 0 is returned
            // once the code is passed on, before any result is known.
            if (null != mCloudServiceCallback)
            {
                Log.I(TAG, "confirmVerifyCode register === " + userName);
                if (null == mCloud)
                {
                    mCloud = new HWCloud();
                    mCloud.setContext(getApplicationContext());
                }
                mCloud.setICloudListener(mCloudServiceCallback);
                mCloud.confirmVerifyCode(userName, password, authCode, productType);
                ret = 0;
            }
            else
            {
                ret = 10;
            }
            return ret;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            boolean ret = false;
            try
            {
                // Any Exception thrown while dispatching, including from the methods above, is
                // printed and the call reports false instead of passing the exception on.
                ret = super.onTransact(code, data, reply, flags);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return ret;
        }

        public void reqStorageSpace(String sessionId, int productType) throws RemoteException
        {
            Log.I(TAG, "do CloudService.reqStorageSpace()...");

            // Pattern shared by the request methods below: require a listener, get the cloud
            // object for the product type, set context and listener, then forward; a null cloud
            // object is skipped without a log line.
            if (null != mCloudServiceCallback)
            {
                ICloud cloudTmp = CloudFactory.getCloud(productType);
                if (null != cloudTmp)
                {
                    Log.I(TAG,
                        "do ICloud.reqStorageSpace().....cloudTmp != null");
                    cloudTmp.setContext(getApplicationContext());
                    cloudTmp.setICloudListener(mCloudServiceCallback);
                    cloudTmp.reqStorageSpace(sessionId, productType);
                }
            }else{
                Log.D(TAG, "reqStorageSpace error");
            }
        }

        public void reqPhotoPic(String sessionId, int productType) throws RemoteException
        {
            Log.I(TAG, "do CloudService.reqPhotoPic()...");

            // Same listener-then-factory pattern as reqStorageSpace, forwarding the session id to
            // reqPhotoPic.
            if (null != mCloudServiceCallback)
            {
                ICloud cloudTmp = CloudFactory.getCloud(productType);
                if (null != cloudTmp)
                {
                    Log.I(TAG,
                        "do ICloud.reqPhotoPic().....cloudTmp != null");
                    cloudTmp.setContext(getApplicationContext());
                    cloudTmp.setICloudListener(mCloudServiceCallback);
                    cloudTmp.reqPhotoPic(sessionId, productType);
                }
            }
            else
            {
                Log.D(TAG, "reqStorageSpace error");
            }
        }

        public void reqBindCode(int productType) throws RemoteException
        {
            Log.I(TAG, "do CloudService.reqBindCode()...");

            // Forwards only the product type; without a listener it is only logged.
            if (null != mCloudServiceCallback)
            {
                ICloud cloudTmp = CloudFactory.getCloud(productType);
                if (null != cloudTmp)
                {
                    Log.I(TAG,
                        "do ICloud.reqBindCode().....cloudTmp != null");
                    cloudTmp.setContext(getApplicationContext());
                    cloudTmp.setICloudListener(mCloudServiceCallback);
                    cloudTmp.reqBindCode(productType);
                }
            }
            else
            {
                Log.D(TAG, "reqBindCode error");
            }
        }

        public void reqBindList(int productType) throws RemoteException
        {
            Log.I(TAG, "do CloudService.reqBindList()...");

            // Same pattern as reqBindCode, forwarding the product type to reqBindList.
            if (null != mCloudServiceCallback)
            {
                ICloud cloudTmp = CloudFactory.getCloud(productType);
                if (null != cloudTmp)
                {
                    Log.I(TAG,
                        "do ICloud.reqBindList().....cloudTmp != null");
                    cloudTmp.setContext(getApplicationContext());
                    cloudTmp.setICloudListener(mCloudServiceCallback);
                    cloudTmp.reqBindList(productType);
                }
            }
            else
            {
                Log.D(TAG, "reqBindList error");
            }
        }

        public void reqUnBind(String appUserId, int productType) throws RemoteException
        {
            Log.I(TAG, "do CloudService.reqUnBind()...");

            // Forwards the app user id to be unbound, after the listener is attached to the cloud
            // object.
            if (null != mCloudServiceCallback)
            {
                ICloud cloudTmp = CloudFactory.getCloud(productType);
                if (null != cloudTmp)
                {
                    Log.I(TAG,
                        "do ICloud.reqUnBind().....cloudTmp != null");
                    cloudTmp.setContext(getApplicationContext());
                    cloudTmp.setICloudListener(mCloudServiceCallback);
                    cloudTmp.reqUnBind(appUserId, productType);
                }
            }
            else
            {
                Log.D(TAG, "reqUnBind error");
            }

        }

        public void reqBackupInfo(int productType) throws RemoteException
        {
            Log.I(TAG, "do CloudService.reqBackupInfo()...");

            // Forwards only the product type to reqBackupInfo; a null cloud object is skipped
            // without a log line.
            if (null != mCloudServiceCallback)
            {
                ICloud cloudTmp = CloudFactory.getCloud(productType);
                if (null != cloudTmp)
                {
                    Log.I(TAG,
                        "do ICloud.reqBackupInfo().....cloudTmp != null");
                    cloudTmp.setContext(getApplicationContext());
                    cloudTmp.setICloudListener(mCloudServiceCallback);
                    cloudTmp.reqBackupInfo(productType);
                }
            }
            else
            {
                Log.D(TAG, "reqBackupInfo error");
            }
        }

        public void swipQRLoginRequest(String loginResultJson, int productType) throws RemoteException
        {
            Log.I(TAG, "do CloudService.swipQRLoginRequest()...");

            // Passes the login result JSON through unparsed to the cloud object.
            if (null != mCloudServiceCallback)
            {
                ICloud cloudTmp = CloudFactory.getCloud(productType);
                if (null != cloudTmp)
                {
                    Log.I(TAG,
                        "do ICloud.swipQRLoginRequest().....cloudTmp != null");
                    cloudTmp.setContext(getApplicationContext());
                    cloudTmp.setICloudListener(mCloudServiceCallback);
                    cloudTmp.swipQRLoginRequest(loginResultJson, productType);
                }
            }
            else
            {
                Log.D(TAG, "swipQRLoginRequest error");
            }
        }

        public void accountAuth(int productType) throws RemoteException
        {
            Log.I(TAG, "do CloudService.accountAuth()...");

            // Forwards only the product type to accountAuth; without a listener it is only logged.
            if (null != mCloudServiceCallback)
            {
                ICloud cloudTmp = CloudFactory.getCloud(productType);
                if (null != cloudTmp)
                {
                    Log.I(TAG,
                        "do ICloud.accountAuth().....cloudTmp != null");
                    cloudTmp.setContext(getApplicationContext());
                    cloudTmp.setICloudListener(mCloudServiceCallback);
                    cloudTmp.accountAuth(productType);
                }
            }
            else
            {
                Log.D(TAG, "accountAuth error");
            }
        }

        public void reqFriendsId(String sessionId, String groudId, int productType)
            throws RemoteException
        {
            Log.I(TAG, "do CloudService.reqFriendsId()...");

            // Forwards the session and group ids; the friend ids are expected back through the
            // listener set here.
            if (null != mCloudServiceCallback)
            {
                ICloud cloudTmp = CloudFactory.getCloud(productType);
                if (null != cloudTmp)
                {
                    Log.I(TAG,
                        "do ICloud.reqFriendsId().....cloudTmp != null");
                    cloudTmp.setContext(getApplicationContext());
                    cloudTmp.setICloudListener(mCloudServiceCallback);
                    cloudTmp.reqFriendsId(sessionId, groudId, productType);
                }
            }
            else
            {
                Log.D(TAG, "reqFriendsId error");
            }
        }

        public void reqFriendsInfo(String sessionId, String groudId, String[] friendIds,
            int productType) throws RemoteException
        {
            Log.I(TAG, "do CloudService.reqFriendsInfo()...");

            // Passes the friend id array through as given, with no check for null or empty.
            if (null != mCloudServiceCallback)
            {
                ICloud cloudTmp = CloudFactory.getCloud(productType);
                if (null != cloudTmp)
                {
                    Log.I(TAG,
                        "do ICloud.reqFriendsInfo().....cloudTmp != null");
                    cloudTmp.setContext(getApplicationContext());
                    cloudTmp.setICloudListener(mCloudServiceCallback);
                    cloudTmp.reqFriendsInfo(sessionId, groudId, friendIds, productType);
                }
            }
            else
            {
                Log.D(TAG, "reqFriendsInfo error");
            }
        }

        public void addFriends(String sessionId, String groupId, String[] accountName, int productType)
            throws RemoteException
        {
            Log.I(TAG, "do CloudService.addFriends()...");

            // Passes the account name array through as given to addFriends.
            if (null != mCloudServiceCallback)
            {
                ICloud cloudTmp = CloudFactory.getCloud(productType);
                if (null != cloudTmp)
                {
                    Log.I(TAG,
                        "do ICloud.addFriends().....cloudTmp != null");
                    cloudTmp.setContext(getApplicationContext());
                    cloudTmp.setICloudListener(mCloudServiceCallback);
                    cloudTmp.addFriends(sessionId, groupId, accountName, productType);
                }
            }
            else
            {
                Log.D(TAG, "addFriends error");
            }
        }

        public void deleteFriendsByIds(String sessionId, String groupId, String[] friendIds,
            int productType) throws RemoteException
        {
            Log.I(TAG, "do CloudService.deleteFriendsByIds()...");

            // Passes the friend id array through as given to deleteFriendsByIds.
            if (null != mCloudServiceCallback)
            {
                ICloud cloudTmp = CloudFactory.getCloud(productType);
                if (null != cloudTmp)
                {
                    Log.I(TAG,
                        "do ICloud.deleteFriendsByIds().....cloudTmp != null");
                    cloudTmp.setContext(getApplicationContext());
                    cloudTmp.setICloudListener(mCloudServiceCallback);
                    cloudTmp.deleteFriendsByIds(sessionId, groupId, friendIds, productType);
                }
            }
            else
            {
                Log.D(TAG, "deleteFriendsByIds error");
            }
        }

        public void reqGroupFriendsFast(String sessionId, String groupId, int productType)
            throws RemoteException
        {
            Log.I(TAG, "do CloudService.reqGroupFriendsFast()...");

            // Starts the group friends request on the cloud object; stopGroupFriendsFastTask goes
            // through the same factory lookup.
            if (null != mCloudServiceCallback)
            {
                ICloud cloudTmp = CloudFactory.getCloud(productType);
                if (null != cloudTmp)
                {
                    Log.I(TAG,
                        "do ICloud.reqGroupFriendsFast().....cloudTmp != null");
                    cloudTmp.setContext(getApplicationContext());
                    cloudTmp.setICloudListener(mCloudServiceCallback);
                    cloudTmp.reqGroupFriendsFast(sessionId, groupId, productType);
                }
            }
            else
            {
                Log.D(TAG, "reqGroupFriendsFast error");
            }
        }

        public void stopGroupFriendsFastTask(String sessionId, int productType) throws RemoteException
        {
            Log.I(TAG, "do CloudService.stopGroupFriendsFastTask()...");

            // Forwards the session id to stop the group friends task, using the same factory
            // lookup as its start.
            if (null != mCloudServiceCallback)
            {
                ICloud cloudTmp = CloudFactory.getCloud(productType);
                if (null != cloudTmp)
                {
                    Log.I(TAG,
                        "do ICloud.stopGroupFriendsFastTask().....cloudTmp != null");
                    cloudTmp.setContext(getApplicationContext());
                    cloudTmp.setICloudListener(mCloudServiceCallback);
                    cloudTmp.stopGroupFriendsFastTask(sessionId, productType);
                }
            }
            else
            {
                Log.D(TAG, "stopGroupFriendsFastTask error");
            }
        }

        public void quitSystem(int productType) throws RemoteException
        {
            // Zero or a negative product type does nothing.
            if (productType > 0)
            {
                ENUMPRODUCTTYPE productEnum = ENUMPRODUCTTYPE.valueOf(productType);
                IProduct product = ProductFactory.getIProduct(productEnum);
                // The product is recycled first and then its map entry is set to null, so the
                // factory no longer holds the recycled instance.
                product.recycle();
                ProductFactory.getProducts().put(productEnum, null);
            }
        }

        public int setSwitcher(boolean isOpenPhoto, boolean isOpenShare, boolean is3Gdl,
            boolean isTimer, long period) throws RemoteException
        {
            int switcherResult = 1;

            if (switcherResult != 0)
            {
                Log.D(TAG, "Set switcher failed !");
            }
            return switcherResult;
        }

        public void requestDownloadShareImage(String mediaUrl, int folderType) throws RemoteException
        {
            // An empty URL returns at once; a non-empty one is only logged.
            if (StringUtils.isEmpty(mediaUrl))
            {
                Log.E(TAG,
                    "Null mediaInfo in requestDownloadShareImage");
                return;
            }
            else
            {
                Log.D(TAG,
                    "requestDownloadShareImage in : " + mediaUrl);

            }
        }

        public String downloadThumbNail(MediaInfo mi) throws RemoteException
        {
            if (mi == null)
            {
                Log.E("mi is null !");
                return null;
            }
            Log.D(TAG, "downloadThumbNail for : " + mi.getAccountId()
                + " getMediaUrl = " + mi.getMediaUrl());
            // The value returned is the media URL taken from the item, not a path to a downloaded
            // file.
            String localpath = mi.getMediaUrl();
            // A null item or empty media URL gives null.
            if (null == localpath || StringUtils.isEmpty(localpath))
            {
                Log.E("getMediaUrl is null !");
                return null;
            }

            if (!StringUtils.isDropBoxURL(localpath))
            {
                StringUtils.isDropBoxURL(mi.getMediaThumbUrl());
            }
            Log.D(TAG, "Not dropbox !");

            return localpath;

        }
    };
}
