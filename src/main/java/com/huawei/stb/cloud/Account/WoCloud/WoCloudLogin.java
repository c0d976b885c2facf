/*
 * Links one cloud account type's login and media requests to a product adapter. It turns the
 * adapter's asynchronous events into remote callbacks, database updates and broadcasts. Each
 * request method gets the adapter from ProductFactory if none is held, gives it the context and
 * the private listener mProductListener, then forwards the call. The adapter reports back through
 * that listener's onEvent. A login event stores a copy of the account in mAccount, saves it to the
 * database, reports completion to mAccountCallBack and starts the media list fetch; later list
 * events drive caching and broadcasts. onStateChanged keeps AccountMgr's current account and
 * account map in step with login and logout events.
 */
package com.huawei.stb.cloud.Account.WoCloud;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.Account.AccountMgr;
import com.huawei.stb.cloud.Account.ENUMLOGINTYPE;
import com.huawei.stb.cloud.Account.ICloudAccount;
import com.huawei.stb.cloud.Account.Login;
import com.huawei.stb.cloud.Account.LoginListenerInterface;
import com.huawei.stb.cloud.PreCache.IPreCache;
import com.huawei.stb.cloud.PreCache.PreCacheFactory;
import com.huawei.stb.cloud.PreCache.PreCacheMgr;
import com.huawei.stb.cloud.ProductAdapter.ENUMEVENTTYPE;
import com.huawei.stb.cloud.ProductAdapter.ENUMPRODUCTTYPE;
import com.huawei.stb.cloud.ProductAdapter.IProduct;
import com.huawei.stb.cloud.ProductAdapter.IProductListener;
import com.huawei.stb.cloud.ProductAdapter.ProductFactory;
import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.cloud.Util.FileBuilderUtil;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.StringUtils;
import com.huawei.stb.cloud.aidl.AlbumBindInfo;
import com.huawei.stb.cloud.aidl.BackupInfo;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles the login and media requests for one product type. Through LoginListenerInterface it
 * also receives onStateChanged notifications about login and logout of accounts.
 */
public class WoCloudLogin extends Login implements LoginListenerInterface {
    protected static final String TAG = "WoCloudLogin";

    /**
     * Set from the ContextUtil singleton at construction and replaceable through setContext. Used
     * for every database call, broadcast and adapter setContext call.
     */
    private Context mContext = null;

    /**
     * Stays null until login() is called with a named account. It then holds a placeholder until
     * the adapter's login event replaces it with a clone of the reported account. getMediaList and
     * updateMediaList only act once this is non-null and marked as logged in.
     */
    private AccountInfo mAccount = null;

    /**
     * Created lazily by nearly every request method and by the login event handler, or injected
     * through setIProductAdapter. getMediaList and updateMediaList use it without creating it, so
     * a request or login must come first.
     */
    private IProduct mProduct;

    /**
     * Recorded by each login call and copied onto the account when the adapter's login event
     * arrives, so the event takes the type from the most recent login call.
     */
    private ENUMLOGINTYPE mEnumLoginType;

    /**
     * Assigned from the PreCacheMgr singleton during the login event, which also hands it the
     * current remote listener.
     */
    private PreCacheMgr mPrecache;

    /**
     * Remote listener that receives login results, forwarded events and errors. Most paths check
     * it for null and skip the callback when it is missing.
     */
    private ICloudCallListener mAccountCallBack = null;

    /**
     * Set to false when a login event arrives and to true when the adapter reports that no albums,
     * or no album of the requested kind, exist.
     */
    private boolean mbRetrivedMediaData = false;

    /**
     * Takes the shared application context so the object can be used as soon as it is built,
     * before setContext is called.
     */
    public WoCloudLogin() {
        mContext = ContextUtil.getSingleton().getContext();
    }

    /**
     * Runs in two stages. If the named account is already active in the database and a remote
     * listener is set, it reports completion at once and never contacts the adapter. Otherwise it
     * sends the account to the adapter for a fresh login. For example, an active account "alice"
     * with a listener returns immediately; the same account with no listener goes on to a full
     * relogin. An AccountInfo with an empty or null name skips both stages and the call does
     * nothing.
     */
    @Override
    public void login(int nEnumLoginType, AccountInfo ai) {

        // Converts the caller's integer into the enum once, so the stored type is the same for
        // this call and the login event that follows.
        mEnumLoginType = ENUMLOGINTYPE.valueOf(nEnumLoginType);
        Log.D(TAG, "1 current account login type is :" + mEnumLoginType + " listener = " + mAccountCallBack);

        /*
         * 根据用户名去数据库检查账号是否已处于登录状态，已登录且有回调时直接返回
         */
        if (null != ai && !StringUtils.isEmpty(ai.getAccountName())) {
            // 检查账号是否处于激活状态
            if (DatabaseUtil.isAccoutActive(mContext, ai.getAccountName(), ENUMPRODUCTTYPE.WOCLOUD)) {
                Log.D(TAG, "1 current account is active");
                // The early return is inside this null check, so an active account with no
                // listener still falls through to a full relogin.
                if (mAccountCallBack != null) {
                    try {
                        mAccountCallBack.onLoginCompleted(ai.getAccountName(), ENUMPRODUCTTYPE.WOCLOUD.toInt());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }

            Log.D(TAG, "1 not a active account");
            // Gives mAccount a placeholder before the adapter replies, so code that only checks
            // mAccount for null sees an object in the meantime.
            if (mAccount == null) {
                mAccount = new AccountInfo();
            }

            if (ai != null && !StringUtils.isEmpty(ai.getAccountName())) {
                Log.D(TAG, "1 start to relogin!");
                // The id -1 marks an account with no database row yet. The real id is produced by
                // replaceOrInsertAccount when the login event arrives.
                ai.setAccountId(-1); // mAccountId
                ai.setEnumLoginType(mEnumLoginType);

                if (mProduct == null) {
                    mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
                }
                mProduct.setContext(mContext);
                // The listener is bound with id -1 because the database id is not known yet. The
                // login event handler rebinds it with the real id.
                mProduct.setProductListener(mProductListener, -1);// mAccountId
                // The outcome comes back asynchronously through mProductListener, as
                // EVENTTYPE_LOGIN on success or as EVENTTYPE_FAILED, which is sent to
                // processEventFailed.
                mProduct.login(ai);
            }
        }

        // 没有账号信息时，把错误返回给回调
        if (null == ai) {
            // Only a null account reaches this branch. It reports error code 0 with no message to
            // the remote listener.
            Log.D(TAG, "Account login error with no accout !");
            try {
                mAccountCallBack.onError(0, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The name and password overload is accepted but does nothing for this account type.
     */
    @Override
    public void login(int loginType, String strAccount, String strPassword) {
    }

    /**
     * Forwards the logout with account id -1. The adapter's EVENTTYPE_LOGOUT reply is only logged
     * by mProductListener, and mAccount is left unchanged.
     */
    @Override
    public void logout(String strAccount) {
        Log.D(TAG, "WoCloud logout");
        Log.D(TAG, "start to relogin!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);// mAccountId
        mProduct.logout(strAccount, -1);
    }

    /**
     * Passes the caller's login result string and product type straight to the adapter. The reply
     * comes back through mProductListener as a string event for the remote listener.
     */
    @Override
    public void reqPhotoPic(String strLoginResult, int productType) {
        Log.D(TAG, "start to reqPhotoPic!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);// mAccountId
        mProduct.reqPhotoPic(strLoginResult, productType);

    }

    /**
     * Forwards the storage query to the adapter. A failure whose message starts with
     * "RequestType.GET_STORAGE_SPACE" before "=" is reported by processEventFailed as error code
     * 1.
     */
    @Override
    public void reqStorageSpace(String strLoginResult, int productType) {
        Log.D(TAG, "start to reqStorageSpace!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);// mAccountId
        mProduct.reqStorageSpace(strLoginResult, productType);
    }

    /**
     * Replaces the adapter. Because every later call checks only for null, the injected adapter is
     * used from then on instead of one from ProductFactory.
     */
    @Override
    public void setIProductAdapter(IProduct product) {
        mProduct = product;
    }

    /**
     * Exposes the built-in event handler, which getMediaList registers with the adapter.
     */
    public IProductListener getProductListener() {
        return mProductListener;
    }

    /**
     * Replaces the handler that later requests register with the adapter. Events are then no
     * longer processed by the built-in dispatcher below.
     */
    public void setProductListener(IProductListener mProductListener) {
        this.mProductListener = mProductListener;
    }

    /**
     * Central dispatcher for all adapter events. A null event type is ignored. Any RemoteException
     * thrown by the remote listener ends handling of the current event and is printed.
     */
    private IProductListener mProductListener = new IProductListener() {
        @Override
        public void onEvent(ENUMEVENTTYPE eResult, Object msg) {

            if (eResult == null) {
                Log.D(TAG, "ProductListener has got null pointer !");
                return;
            }

            Log.D(TAG, "Result ==" + eResult);

            try {
                switch (eResult) {
                // Successful login: msg must be an AccountInfo; a null msg or any other type is
                // only logged.
                case EVENTTYPE_LOGIN:

                    Log.D(TAG, "EVENTTYPE_LOGIN 1");
                    if (msg == null) {
                        Log.D(TAG, "EVENTTYPE_LOGIN 1-1");
                        break;
                    }
                    if (msg instanceof AccountInfo) {
                        AccountInfo ai = (AccountInfo) msg;
                        Log.D(TAG, "EVENTTYPE_LOGIN 2");
                        try {
                            // Works on a clone, not the adapter's own object. If cloning fails,
                            // mAccount keeps its previous value, such as the placeholder made in
                            // login(), and the steps below act on that.
                            mAccount = ai.clone();
                        } catch (CloneNotSupportedException e1) {
                            e1.printStackTrace();
                        }

                        Log.D(TAG, "EVENTTYPE_LOGIN 2 name:" + mAccount.getAccountName());
                        // Marks the stored copy as logged in, which is what getMediaList and
                        // updateMediaList check.
                        mAccount.setLogined(true);

                        Log.D(TAG, "EVENTTYPE_LOGIN 3");

                        mAccount.setEnuProductType(ENUMPRODUCTTYPE.WOCLOUD);
                        mAccount.setEnumLoginType(mEnumLoginType);

                        try {
                            // Writes the account and gets its database id. Any exception here or
                            // in the next calls is logged, and the login flow carries on to the
                            // callback and media fetch.
                            int id = DatabaseUtil.replaceOrInsertAccount(mContext, mAccount);
                            if (mProduct == null)
                                mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);

                            // Inside the anonymous class, this is the listener itself. It is
                            // rebound to the adapter under the new database id in place of the -1
                            // used in login().
                            mProduct.setProductListener(this, id);
                            // The id is written to the adapter's AccountInfo object, not to the
                            // clone held in mAccount.
                            ai.setAccountId(id);

                            DatabaseUtil.enableOtherAccountOffline(mContext, mAccount);

                        } catch (Exception ex) {
                            Log.E("ex:" + ex.toString());
                            Log.E("ex:" + ex.getMessage());
                        }

                        // Clears the retrieved-data markers in memory and in the database before
                        // the new media fetch starts. The empty-album events set them again.
                        mbRetrivedMediaData = false;
                        DatabaseUtil.resetRetrivedDataFlag(mContext, mAccount);

                        Log.D(TAG, "EVENTTYPE_LOGIN 7 : " + mAccountCallBack);

                        // The remote listener hears of the login before the media list is
                        // requested, so it can update before media events start to arrive.
                        if (mAccountCallBack != null) {
                            Log.D(TAG, "EVENTTYPE_LOGIN 7-1");
                            mAccountCallBack.onLoginCompleted(mAccount.getAccountName(), mAccount
                                            .getEnuProductType().toInt());
                        }
                        
                        Log.D(TAG, "EVENTTYPE_LOGIN 8");
                        mPrecache = PreCacheMgr.getSingleton();
                        try {
                            Log.D(TAG, "EVENTTYPE_LOGIN 8-1");
                            // Gives the pre-cache manager the same remote listener, so caching
                            // progress reaches the caller that started the login.
                            mPrecache.setICloudCallListener(mAccountCallBack);
                            Log.D(TAG, "EVENTTYPE_LOGIN 8-2");
                            Log.D(TAG, "EVENTTYPE_LOGIN 8-3");
                            if (mProduct == null) {
                                Log.D(TAG, "EVENTTYPE_LOGIN 8-4");
                                mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
                            }

                            Log.D(TAG, "EVENTTYPE_LOGIN 8-5,start to getMediaList");
                            // Passes true as the second argument, while the public getMediaList
                            // passes false. The list comes back as EVENTTYPE_PHOTO_LIST or one of
                            // the album events handled below.
                            mProduct.getMediaList(mAccount, true);
                            Log.D(TAG, "EVENTTYPE_LOGIN 8-6");
                        } catch (Exception ex) {
                            Log.E("2 ex:" + ex.toString());
                            Log.E("2 ex:" + ex.getMessage());
                        }

                        Log.D(TAG, "EVENTTYPE_LOGIN 9");
                        // Reports the login to the login listener obtained from the base class,
                        // which leads to the onStateChanged handling below.
                        getLoginListener().onStateChanged(eResult, mAccount);

                        Log.D(TAG, "EVENTTYPE_LOGIN 10");
                    } else {
                        Log.D(TAG, "EVENTTYPE_LOGIN 1-1");
                    }
                    break;
                case EVENTTYPE_FAILED:
                    // Failures are decoded by processEventFailed, which expects a String payload.
                    processEventFailed(msg);
                    break;
                case EVENTTYPE_LOGOUT:
                    Log.I(TAG, "do WoCloudLogin.mProductListener=== EVENTTYPE_LOGOUT request callback!");
                    break;
                case EVENTTYPE_REQUEST_STORAGE_SPACE:
                    Log.D(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_REQUEST_STORAGE_SPACE callback...");
                    if (mAccountCallBack != null) {
                        Log.I(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_REQUEST_STORAGE_SPACE callback : "
                                                + mAccountCallBack);
                        // Forwards the enum's string form as the event name and the payload cast
                        // to String. A payload of any other type throws ClassCastException, which
                        // the RemoteException handler does not catch.
                        mAccountCallBack.onEvent(eResult+"", (String) msg);
                    } else {
                        Log.E(TAG,
                                                "WoCloudLogin.mProductListener EVENTTYPE_REQUEST_STORAGE_SPACE====mAccountCallBack=null...");
                    }
                    break;
                case EVENTTYPE_REQUEST_HEAD_PIC:
                    Log.D(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_REQUEST_HEAD_PIC callback...");
                    if (mAccountCallBack != null) {
                        Log.I(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_REQUEST_HEAD_PIC callback : "
                                                + mAccountCallBack);
                        mAccountCallBack.onEvent(eResult+"", (String) msg);
                    } else {
                        Log.E(TAG,
                                                "WoCloudLogin.mProductListener EVENTTYPE_REQUEST_HEAD_PIC====mAccountCallBack=null...");
                    }
                    break;
                case EVENTTYPE_GET_UNIQAUTH_BINDSTR:
                    Log.D(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_GET_UNIQAUTH_BINDSTR callback...");
                    if (mAccountCallBack != null) {
                        Log.I(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_GET_UNIQAUTH_BINDSTR callback : "
                                                + mAccountCallBack);
                        // Unlike the storage and head picture cases, a missing remote listener is
                        // skipped here with no error log; the cases below do the same.
                        mAccountCallBack.onEvent(eResult+"", (String) msg);
                    }
                    break;
                case EVENTTYPE_GET_UNIQAUTH_BINDLIST:
                    Log.D(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_GET_UNIQAUTH_BINDLIST callback...");
                    if(mAccountCallBack != null){
                        Log.I(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_GET_UNIQAUTH_BINDLIST callback : "
                                                + mAccountCallBack+"====bindList.size==="+((List<AlbumBindInfo>)msg).size());
                        List<AlbumBindInfo> bindList = (List<AlbumBindInfo>)msg;
                        // The listener receives clones, not the adapter's own objects. If a clone
                        // fails, the loop stops and the items copied so far are still sent.
                        List<AlbumBindInfo> aBindInfos_temp = new ArrayList<AlbumBindInfo>();
                        try {
                            for (AlbumBindInfo albumBindInfo : bindList) {
                                Log.I(TAG, "WoCloudLogin=========appuserid=="
                                                + albumBindInfo.getAppUserId() + "===bindtime=="
                                                + albumBindInfo.getBindTime() + "===nickname=="
                                                + albumBindInfo.getNickname());
                                AlbumBindInfo aBindInfo_temp = new AlbumBindInfo();
                                aBindInfo_temp = (AlbumBindInfo) albumBindInfo.clone();
                                aBindInfos_temp.add(aBindInfo_temp);
                            }
                        } catch (CloneNotSupportedException e1) {
                            e1.printStackTrace();
                        }
                        mAccountCallBack.onBindListComplete(eResult+"", aBindInfos_temp);
                    }
                    break;
                case EVENTTYPE_GET_UNIQAUTH_UNBIND:
                    Log.D(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_GET_UNIQAUTH_UNBIND callback...");
                    if (mAccountCallBack != null) {
                        Log.I(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_GET_UNIQAUTH_UNBIND callback : "
                                                + mAccountCallBack);
                        mAccountCallBack.onEvent(eResult+"", (String) msg);
                    }
                    break;
                case EVENTTYPE_GET_UNIQAUTH_BACKUPINFO:
                    Log.D(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_GET_UNIQAUTH_BACKUPINFO callback...");
                    if (mAccountCallBack != null) {
                        Log.I(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_GET_UNIQAUTH_BACKUPINFO callback : "
                                                + mAccountCallBack + "====account==" + ((BackupInfo) msg).getAccount()
                                                + "===url=="
                                                + ((BackupInfo) msg).getPortal());
                        // The BackupInfo payload is passed to the listener as it is; its account
                        // and portal appear only in the log above.
                        mAccountCallBack.onBackupInfoComplete(eResult+"", (BackupInfo) msg);
                    }
                    break;
                case EVENTTYPE_REQUEST_ACCOUNT_AUTH:
                    Log.D(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_REQUEST_ACCOUNT_AUTH callback...");
                    if (mAccountCallBack != null) {
                        Log.I(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_REQUEST_ACCOUNT_AUTH callback : "
                                                + mAccountCallBack);
                        mAccountCallBack.onEvent(eResult+"", (String) msg);
                    }
                    break;
                case EVENTTYPE_ADD_FRIENDS:
                    Log.D(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_ADD_FRIENDS callback...");
                    if (mAccountCallBack != null) {
                        Log.I(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_ADD_FRIENDS callback : "
                                                + mAccountCallBack);
                        mAccountCallBack.onEvent(eResult+"", (String) msg);
                    }
                    break;
                case EVENTTYPE_DELETE_FRIENDS:
                    Log.D(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_DELETE_FRIENDS callback...");
                    if (mAccountCallBack != null) {
                        Log.I(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_DELETE_FRIENDS callback : "
                                                + mAccountCallBack);
                        mAccountCallBack.onEvent(eResult+"", (String) msg);
                    }
                    break;
                case EVENTTYPE_GET_GROUP_FRIENDS_INFOS:
                    Log.D(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_GET_GROUP_FRIENDS_INFOS callback...");
                    if (mAccountCallBack != null) {
                        Log.I(TAG, "do WoCloudLogin.mProductListener EVENTTYPE_GET_GROUP_FRIENDS_INFOS callback : "
                                                + mAccountCallBack);
                        // Unlike the other forwarded events, the payload is turned into a string
                        // by concatenation, so any object is accepted and null arrives as the text
                        // "null".
                        mAccountCallBack.onEvent(eResult+"", msg+"");
                    }
                    break;
                // A new media list: broadcast what kind of media arrived, then start caching.
                // Payloads that are not an ArrayList are ignored.
                case EVENTTYPE_PHOTO_LIST:
                    if (msg instanceof ArrayList<?>) {
                        Log.D(TAG, "Event is ArrayList !");
                        if (mAccount == null) {
                            Log.D(TAG, "mAccount is null !");
                            return;
                        }
                        ArrayList<MediaInfo> cacheThumbList = new ArrayList<MediaInfo>();
                        ArrayList<MediaInfo> cacheList = new ArrayList<MediaInfo>();
                        // cacheList is the adapter's own list, not a copy. The empty list made on
                        // the line above is discarded.
                        cacheList = (ArrayList<MediaInfo>) msg;

                        try {
                            // Thumbnail caching gets clones, so changing the thumbnail flag on the
                            // originals below does not affect the items being cached as
                            // thumbnails.
                            for (MediaInfo mi : cacheList) {
                                MediaInfo newMI = new MediaInfo();
                                newMI = (MediaInfo) mi.clone();
                                cacheThumbList.add(newMI);
                            }
                        } catch (CloneNotSupportedException e1) {
                            e1.printStackTrace();
                        }
                        boolean hasNewPhoto = false;
                        boolean hasNewVideo = false;
                        boolean bFirst = false;
                        // Only the first item decides the flags. If its media type is "0" the
                        // broadcast says new photos; any other value says new video. For example,
                        // a first item of type "1" gives photo=false and video=true.
                        if ("0".equals(cacheList.get(0).getMediaType())) {
                            hasNewPhoto = true;
                        }
                        else {
                            hasNewVideo = true;
                        }
                        // A first item whose isNew value is 1 sets the first-load flag in the
                        // broadcast; other items are not checked.
                        if (1 == cacheList.get(0).getIsNew()) {
                            bFirst = true;
                        }
                        int id = mAccount.getAccountId();
                        Log.D(TAG, "Send msg to MyMedia! CLOUD_HAS_NEW_PHOTO= " + hasNewPhoto
                                                + "CLOUD_HAS_NEW_VIDEO=" + hasNewVideo);
                        // Tells broadcast receivers which account id has new content before
                        // caching starts. The id is sent as a string.
                        Intent intent = new Intent("com.huawei.stb.cloud.photo");
                        intent.putExtra("ACCOUNTID", String.valueOf(id));
                        intent.putExtra("com.huawei.iptv.stb.cloud.photo", hasNewPhoto);
                        intent.putExtra("com.huawei.iptv.stb.cloud.video", hasNewVideo);
                        intent.putExtra("com.huawei.iptv.stb.cloud.first", bFirst);
                        mContext.sendBroadcast(intent);

                        // Caching needs a stored account, so an id of -1, meaning the account
                        // never got a database row, skips both cache passes.
                        if (-1 != id) {
                            AccountInfo account = new AccountInfo();
                            account.setAccountId(id);
                            IPreCache iPreCache = PreCacheFactory.getPreCache(account);
                            Log.D(TAG, "IProductListener cache thumb start ! cacheList size = "
                                                    + cacheList.size());
                            // 这里是对rawthumb的下载，下载完之后进行本地化存储，参数传的是重新拷贝出来的cacheThumbList
                            iPreCache.cacheThum(cacheThumbList, mAccountCallBack);
                            // 这里是判断是否有SDcard，存在SDcard的话才开始做rawsource的
                            if (FileBuilderUtil.isSDCardAvailable()) {
                                // Clearing the thumbnail flag on the original items makes the
                                // second pass cache full sources rather than thumbnails. This runs
                                // only when an SD card is available.
                                for (MediaInfo mi : cacheList) {
                                    mi.setbThumb(false);
                                }
                                iPreCache.cache(cacheList, mAccountCallBack);
                            }
                        }
                    }
                    break;
                // Fewer albums: broadcasts DISPLAYNAME "0" for the current account id. It reads
                // mAccount without a null check, unlike the empty-album cases.
                case EVENTTYPE_ALBUM_LESS:
                    Log.D(TAG, "EVENTTYPE_ALBUM_LESS Event is MediaInfo !");
                    MediaInfo info = (MediaInfo) msg;
                    // Declared here but used by the following cases as well, since all cases of a
                    // switch share one scope.
                    Intent intent = null;
                    // 发送消息给MyMedia
                    intent = new Intent();
                    intent.setAction("com.huawei.stb.cloud.photo");
                    intent.putExtra("ACCOUNTID", String
                            .valueOf(mAccount.getAccountId()));
                    intent.putExtra("DISPLAYNAME", "0");
                    mContext.sendBroadcast(intent);
                    break;
                case EVENTTYPE_ALBUM_MORE:
                    Log.D(TAG, "EVENTTYPE_ALBUM_MORE Event is MediaInfo !");
                    // Marks the account's data as retrieved in the database before telling
                    // broadcast receivers to refresh.
                    DatabaseUtil.indicateToRetrivedData(mContext, mAccount);
                    // 发送消息给MyMedia
                    intent = new Intent();
                    intent.setAction("com.huawei.stb.cloud.photo");
                    intent.putExtra("ACCOUNTID", String
                            .valueOf(mAccount.getAccountId()));
                    intent.putExtra("DISPLAYNAME", "0");
                    mContext.sendBroadcast(intent);
                    break;
                case EVENTTYPE_ALBUMS_EMPTY:
                    // No albums at all: both the memory flag and the database marker are set. The
                    // broadcast is sent only when an account is held.
                    mbRetrivedMediaData = true;
                    DatabaseUtil.indicateToRetrivedData(mContext, mAccount);
                    if (null != mAccount) {
                        Log.D(TAG, "send EVENTTYPE_ALBUMS_EMPTY msg !");
                        // 没有数据，发送发给MyMedia
                        intent = new Intent();
                        intent.setAction("com.huawei.stb.cloud.photo");
                        intent.putExtra("ACCOUNTID", String
                                .valueOf(mAccount.getAccountId()));
                        intent.putExtra("DISPLAYNAME", "0");
                        mContext.sendBroadcast(intent);
                    }
                    break;
                // Handled the same way as the empty-albums case: both markers are set and the
                // DISPLAYNAME "0" broadcast is sent when an account exists.
                case EVENTTYPE_SPEC_ALBUM_EMPTY:
                    // 没有数据，发送发给MyMedia
                    mbRetrivedMediaData = true;
                    DatabaseUtil.indicateToRetrivedData(mContext, mAccount);
                    if (null != mAccount) {
                        Log.D(TAG, "send EVENTTYPE_SPEC_ALBUM_EMPTY msg !");
                        intent = new Intent();
                        intent.setAction("com.huawei.stb.cloud.photo");
                        intent.putExtra("ACCOUNTID", String
                                .valueOf(mAccount.getAccountId()));
                        intent.putExtra("DISPLAYNAME", "0");
                        mContext.sendBroadcast(intent);
                    }
                    break;
                // Same broadcast as EVENTTYPE_PHOTO_LIST, but the first-load flag is always true
                // and nothing is cached.
                case EVENTTYPE_PHOTO_REFRESH:
                    if (msg instanceof ArrayList<?>) {
                        Log.D(TAG, "DelEvent is ArrayList !");
                        if (mAccount == null) {
                            Log.D(TAG, "mAccount is null !");
                            return;
                        }
                        ArrayList<MediaInfo> cacheList = new ArrayList<MediaInfo>();
                        cacheList = (ArrayList<MediaInfo>) msg;
                        boolean hasNewPhoto = false;
                        boolean hasNewVideo = false;
                        // As with the photo list, the first item's media type decides whether the
                        // broadcast says photos or video.
                        if ("0".equals(cacheList.get(0).getMediaType())) {
                            hasNewPhoto = true;
                        }
                        else {
                            hasNewVideo = true;
                        }
                        int id = mAccount.getAccountId();
                        Log.D(TAG, "Send refreshmsg to MyMedia!" + "CLOUD_HAS_NEW_PHOTO= "
                                                + hasNewPhoto + "CLOUD_HAS_NEW_VIDEO=" + hasNewVideo);
                        Intent refreshIntent = new Intent("com.huawei.stb.cloud.photo");
                        refreshIntent.putExtra("ACCOUNTID", String.valueOf(id));
                        refreshIntent.putExtra("com.huawei.iptv.stb.cloud.photo", hasNewPhoto);
                        refreshIntent.putExtra("com.huawei.iptv.stb.cloud.video", hasNewVideo);
                        refreshIntent.putExtra("com.huawei.iptv.stb.cloud.first", true);
                        mContext.sendBroadcast(refreshIntent);

                        Log.D(TAG, "Send refreshmsg to MyMedia  Done! ");
                    }
                    break;
                // Event types not listed above are ignored.
                default:
                    break;
                }
            }

            catch (RemoteException e) {
                // A RemoteException from any case ends only the current event; the listener keeps
                // receiving later ones.
                e.printStackTrace();
            }
        }
    };

    /**
     * Only works after a successful login event, because it needs mAccount marked as logged in and
     * uses mProduct without creating it. The listener is bound with the account's stored id.
     */
    @Override
    public void getMediaList() {
        if (null != mAccount && true == mAccount.isLogined()) {
            Log.D(TAG, "mProduct.getMediaList = " + mAccount.getAccountName());
            mProduct.setProductListener(getProductListener(), mAccount.getAccountId());
            mProduct.getMediaList(mAccount, false);
        }
    }

    /**
     * Replaces the context used for database access, broadcasts and later adapter setup.
     */
    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * The new listener is handed to the pre-cache manager only at the next login event; until then
     * that manager keeps any earlier listener.
     */
    @Override
    public void setICloudListener(ICloudCallListener Listener) {
        mAccountCallBack = Listener;
        Log.D(TAG, "setICloudListener:" + mAccountCallBack);

    }

    /**
     * Registration is accepted but does nothing for this account type.
     */
    @Override
    public void registerByProductType(String phonenum, boolean type) {

    }

    /**
     * Verification codes are accepted but do nothing for this account type.
     */
    @Override
    public void confirmVerifyCode(String account, String pwd, String smsCode) {

    }

    /**
     * Same precondition as getMediaList. Here the listener is bound with id 0 instead of the
     * account's id.
     */
    @Override
    public void updateMediaList() {
        if (null != mAccount && true == mAccount.isLogined()) {
            Log.D(TAG, "mProduct.updateMediaList = " + mAccount.getAccountName());
            mProduct.setContext(mContext);
            mProduct.setProductListener(mProductListener, 0);
            mProduct.updateMediaList(mAccount);
        }
    }

    /**
     * Returns the stored clone, the placeholder made by login(), or null if login() was never
     * called with a named account.
     */
    @Override
    public AccountInfo getAccountInfo() {
        return mAccount;
    }

    /**
     * Acts only when the reported account has the same name and product type as this instance's
     * account. For such a match, a login event makes it AccountMgr's current account, found in the
     * account map by product type and then by name. A logout event removes it from that map. For
     * example, an instance holding "alice" ignores events about "bob".
     */
    @Override
    /*
     * 通知另外一个登录已经生效
     */
    public void onStateChanged(ENUMEVENTTYPE eResult, AccountInfo account) {
        if (eResult == null) {
            Log.D(TAG, "onStateChanged 's event == null");
            return;
        }

        if (account == null
                        || account.getEnuProductType() == null
                        || account.getAccountName() == null) {
            Log.D(TAG, "onStateChanged 's accountInfo is null ! ");
            return;
        }

        {
            String sAccount = account.getAccountName();

            ENUMPRODUCTTYPE eProductType = account.getEnuProductType();

            // An instance whose own account name is empty ignores every event.
            if (!getAccountInfo().getAccountName().isEmpty()
                            && getAccountInfo().getAccountName().equals(sAccount)
                            && getAccountInfo().getEnuProductType() == account.getEnuProductType()) {
                if (ENUMEVENTTYPE.EVENTTYPE_LOGIN == eResult) {
                    // The account map is keyed by the product type's integer value. Each entry is
                    // a raw HashMap from account name to account object, hence the casts.
                    AccountMgr.getSingleton().setCurrentAccout(
                                    (ICloudAccount) ((HashMap) AccountMgr.getSingleton().getCloudAccountList()
                                                    .get(eProductType.toInt())).get(sAccount));
                    Log.D(TAG, "User has been set as active account with the name of : " + sAccount);
                }
                else
                    if (ENUMEVENTTYPE.EVENTTYPE_LOGOUT == eResult) {
                        // The current account is cleared only on phone builds, and only when its
                        // name is the one logging out.
                        if (AccountMgr.isPhone()
                                        && AccountMgr.getSingleton().getCurrentAccout() != null
                                        && AccountMgr.getSingleton().getCurrentAccout()
                                                        .getAccountInfo().getAccountName()
                                                        .equals(sAccount))
                            AccountMgr.getSingleton().setCurrentAccout(null);
                        // Removal happens while holding the lock on the shared account map object,
                        // so other code that changes the map must lock that same object.
                        synchronized (AccountMgr.getSingleton().getCloudAccountList()) {
                            Log.D(TAG, "onStateChanged 's account == " + sAccount);
                            ((HashMap) AccountMgr.getSingleton().getCloudAccountList()
                                            .get(eProductType.toInt())).remove(sAccount);
                            Log.D(TAG,
                                                  "User has been moved out of active account list with the name of : "
                                                                  + sAccount);

                        }
                    }
            }
        }

    }

    /**
     * This function will parse MSG and send corresponding ERROR CODE to the callback listener;
     * 
     * @param msg
     */
    private void processEventFailed(Object msg) {
        // Anything other than a String is ignored. A String is split on "=" into a key and an
        // optional message.
        if (msg instanceof String)
            Log.D(TAG, "msg is not error code !");
        else
            return;

        String result = (String) msg;

        Log.D(TAG, "error msg: " + msg);

        // Examples: "11112=timeout" gives ["11112", "timeout"] and error 800801804 with "timeout".
        // "11112=" gives ["11112"] because split drops trailing empty parts, so the message sent
        // is null.
        String[] str = result.split("=");

        // An input of just "=" splits into an empty array and ends here without any callback.
        if (str.length == 0)
            return;
        else if (str.length == 1)
            Log.E(TAG, "str[]=====" + str[0]);
        else if (str.length == 2)
            Log.E(TAG, "str[]=====" + str[0] + "====" + str[1]);

        try {
            if (mAccountCallBack != null) {
                if ("11112".equals(str[0])) {
                    Log.E(TAG, "RequestType.LOGIN...processEventFailed()...");
                    // The login failure key maps to the fixed error code 800801804, with the part
                    // after "=" as the message when there is one.
                    mAccountCallBack.onError(800801804, str.length > 1 ? str[1] : null);
                } else if ("RequestType.GET_STORAGE_SPACE".equals(str[0])) {
                    Log.E(TAG, "RequestType.GET_STORAGE_SPACE...processEventFailed()...");
                    // Storage failures map to error code 1, with the part after "=" as the
                    // message.
                    mAccountCallBack.onError(1, str[1]);
                }
            } else {
                // With no remote listener, failures are only logged and nobody is told.
                Log.E(TAG, "mAccountCallBack==null...");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if ("failed: have a account is loging".equalsIgnoreCase(result)) {
        }
    }

    /**
     * Asks the adapter for a bind code. The result returns as EVENTTYPE_GET_UNIQAUTH_BINDSTR and
     * is forwarded as a string.
     */
    @Override
    public void reqBindCode(int productType) {
        Log.D(TAG, "start to reqBindCode!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);
        mProduct.reqBindCode(productType);
    }

    /**
     * Requests the bind list. The list returns as EVENTTYPE_GET_UNIQAUTH_BINDLIST and reaches the
     * listener as cloned entries.
     */
    @Override
    public void reqBindList(int productType) {
        Log.D(TAG, "start to reqBindList!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);
        mProduct.reqBindList(productType);
    }

    /**
     * Removes the binding for the given app user id. The adapter's EVENTTYPE_GET_UNIQAUTH_UNBIND
     * reply is forwarded as a string.
     */
    @Override
    public void reqUnBind(String strAppUserId,int productType) {
        Log.D(TAG, "start to reqUnBind!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);
        mProduct.reqUnBind(strAppUserId,productType);
    }

    /**
     * Requests backup details. The reply is delivered through onBackupInfoComplete as a BackupInfo
     * object.
     */
    @Override
    public void reqBackupInfo(int productType) {
        Log.D(TAG, "start to reqBackupInfo!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);
        mProduct.reqBackupInfo(productType);
    }

    /**
     * Passes the request type and product type to the adapter unchanged, binding the listener with
     * id -1 like the other forwarding methods.
     */
    @Override
    public void refreshSlowRequest(int type,int productType) {
        Log.D(TAG, "start to refreshSlowRequest!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);
        mProduct.refreshSlowRequest(type,productType);
    }

    /**
     * Passes the scanned result to the adapter. A successful login through this path comes back as
     * EVENTTYPE_LOGIN and goes through the same storage and media fetch steps.
     */
    @Override
    public void swipQRLoginRequest(String swipResult,int productType) {
        Log.D(TAG, "start to swipQRLoginRequest!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);
        mProduct.swipQRLoginRequest(swipResult,productType);
    }

    /**
     * Requests account authorization. The EVENTTYPE_REQUEST_ACCOUNT_AUTH reply is forwarded as a
     * string.
     */
    @Override
    public void accountAuth(int productType) {
        Log.D(TAG, "start to accountAuth!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);
        mProduct.accountAuth(productType);
    }

    /**
     * Forwards the friend info query with the caller's arrays unchanged. Group friend results are
     * forwarded after being turned into strings.
     */
    @Override
    public void reqFriendsInfo(String administratorAccount,
                    String administratorGrage, String[] invalidUser, int productType) {
        Log.D(TAG, "start to reqFriendsInfo!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);
        mProduct.reqFriendsInfo(administratorAccount, administratorGrage, invalidUser, productType);
    }

    /**
     * Adds friends through the adapter. The EVENTTYPE_ADD_FRIENDS reply is forwarded as a string.
     */
    @Override
    public void addFriends(String administratorAccount,
                    String administratorGrage, String[] invalidUser, int productType) {
        Log.D(TAG, "start to addFriends!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);
        mProduct.addFriends(administratorAccount, administratorGrage, invalidUser, productType);
    }

    /**
     * Deletes friends by id through the adapter. The EVENTTYPE_DELETE_FRIENDS reply is forwarded
     * as a string.
     */
    @Override
    public void deleteFriendsByIds(String administratorAccount,
                    String administratorGrage, String[] invalidUser, int productType) {
        Log.D(TAG, "start to deleteFriendsByIds!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);
        mProduct.deleteFriendsByIds(administratorAccount, administratorGrage, invalidUser, productType);
    }

    /**
     * Requests friend ids. Unlike login, this sets up the adapter with no need for a logged-in
     * account.
     */
    @Override
    public void reqFriendsId(String administratorAccount, String administratorGrage, int productType) {
        Log.D(TAG, "start to reqFriendsId!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);
        mProduct.reqFriendsId(administratorAccount, administratorGrage, productType);
    }

    /**
     * Starts the fast group friends request for the given app user id and open string.
     */
    @Override
    public void reqGroupFriendsFast(String appuID, String openStr, int productType) {
        Log.D(TAG, "start to reqGroupFriendsFast!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);
        mProduct.reqGroupFriendsFast(appuID, openStr, productType);
    }

    /**
     * Stops the fast group friends task for the given app user id. It also re-registers the
     * listener before forwarding.
     */
    @Override
    public void stopGroupFriendsFastTask(String appuID, int productType) {
        Log.D(TAG, "start to stopGroupFriendsFastTask!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.WOCLOUD);
        }

        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener, -1);
        mProduct.stopGroupFriendsFastTask(appuID, productType);
    }
}
