/*
 * Handles logging in and out of an Mcloud account and turns the product layer's asynchronous
 * events into stored account state, callbacks and broadcasts. A login call either reports an
 * account already active in the database or hands the account to the IProduct with the inner
 * listener attached. That listener receives the login result, saves the account, requests the
 * media list, and then turns list and album events into broadcasts plus thumbnail and media
 * caching. The fields mAccount, mProduct and mAccountCallBack are shared between the public calls
 * and the listener, so the listener only has an account to work with once a login event has
 * arrived.
 */
package com.huawei.stb.cloud.Account.Mcloud;

import android.content.ContentValues;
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
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Mcloud login method.
 */
public class McloudLogin extends Login implements  LoginListenerInterface{
    protected static final String TAG = "McloudLogin";

    /**
     * Taken from the ContextUtil singleton in the constructor and replaceable through setContext;
     * used for every database call and every broadcast.
     */
    private Context mContext = null;

    /**
     * Set from the integer passed to login and stamped onto the account when the login event
     * arrives, so login must run before that event.
     */
    private ENUMLOGINTYPE mEnumLoginType;

    /**
     * The account this object tracks. It is null until login creates an empty one or a login event
     * stores a clone of the product's account, and it is marked logged in only on that event.
     */
    private AccountInfo mAccount = null;

    /**
     * May be null; most uses check it first, but it is handed unchecked to the pre-cache manager
     * and the caching calls.
     */
    private ICloudCallListener mAccountCallBack = null;

    /**
     * Reset to false by login and by the login event, and set to true when either empty-album
     * event arrives.
     */
    private boolean mbRetrivedMediaData = false;
    
    private PreCacheMgr mPrecache;

    /**
     * Supplied through setIProductAdapter or created lazily from ProductFactory for MCLOUD in the
     * event handler and in logout.
     */
    private IProduct mProduct;

    /**
     * Receives every product event; RemoteException from callbacks is caught at the end, while
     * other exceptions from a case leave the method.
     */
    private IProductListener mProductListener = new IProductListener() {
        @Override
        public void onEvent(ENUMEVENTTYPE resultCode, Object msg) {
            if (resultCode == null) {
                Log.D(TAG, "ProductListener has got null pointer !");
            } else {
                Log.D(TAG, "Result ==" + resultCode);
                try {
                    switch (resultCode) {
                        case EVENTTYPE_LOGIN:{
                            Log.D(TAG, "EVENTTYPE_LOGIN 1");


                            // The instanceof test already rejects null, so any other message type
                            // skips the whole login branch without a callback.
                            if (msg != null && msg instanceof AccountInfo) {
                                AccountInfo ai = (AccountInfo) msg;

                                Log.D(TAG, "EVENTTYPE_LOGIN 2");

                                try {
                                    // The clone keeps later changes the product makes to its own
                                    // object out of the state held here.
                                    mAccount = ai.clone();
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                                Log.D(TAG, "EVENTTYPE_LOGIN 2 name:" + mAccount.getAccountName());

                                // Logged-in state, product type and login type are set before the
                                // account is saved, so the stored row carries them.
                                mAccount.setLogined(true);

                                Log.D(TAG, "EVENTTYPE_LOGIN 3");

                                mAccount.setEnuProductType(ENUMPRODUCTTYPE.MCLOUD);
                                mAccount.setEnumLoginType(mEnumLoginType);



                                try {
                                    // The database returns the id of the saved or replaced row,
                                    // and the listener is registered again under that id; here
                                    // "this" is the anonymous listener, not the enclosing login
                                    // object.
                                    int acountId=DatabaseUtil.replaceOrInsertAccount(mContext, mAccount);                                   
                                    if (mProduct == null) {
                                        mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.MCLOUD);
                                    }
                                    mProduct.setProductListener(this,acountId);
                                    
                                    ai.setAccountId(acountId);
                                    DatabaseUtil.enableOtherAccountOffline(mContext, mAccount);
                                } catch (Exception ex) {
                                    Log.E("ex:" + ex.toString());
                                    Log.E("ex:" + ex.getMessage());
                                }

                                mbRetrivedMediaData = false;
                        
                                DatabaseUtil.resetRetrivedDataFlag(mContext, mAccount);


                                Log.D(TAG, "EVENTTYPE_LOGIN 7 : " + mAccountCallBack);
                                if (mAccountCallBack != null) {

                                    Log.D(TAG, "EVENTTYPE_LOGIN 7-1");
                                    
                                    // The caller is told the login finished before the media fetch
                                    // begins, using the clone's name and MCLOUD's integer code.
                                    mAccountCallBack.onLoginCompleted(mAccount.getAccountName(), mAccount.getEnuProductType().toInt());

                                    
                                }
                                Log.D(TAG, "EVENTTYPE_LOGIN 8");
                                mPrecache=PreCacheMgr.getSingleton();
                                try{
                                    Log.D(TAG, "EVENTTYPE_LOGIN 8-1");
                                /**注册回调*/
                                    mPrecache.setICloudCallListener(mAccountCallBack);
                                    Log.D(TAG, "EVENTTYPE_LOGIN 8-2");

                                    Log.D(TAG, "EVENTTYPE_LOGIN 8-3");
    
                                    if (mProduct == null) {
                                        Log.D(TAG, "EVENTTYPE_LOGIN 8-4");
                                        mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.MCLOUD);
                                    }
                                    Log.D(TAG, "EVENTTYPE_LOGIN 8-5,start to getMediaList");
                                    // Requests the media list with the flag set to true, using the
                                    // product this listener was just registered on; getMediaList
                                    // uses false.
                                    mProduct.getMediaList(mAccount, true);
                                    Log.D(TAG, "EVENTTYPE_LOGIN 8-6");
                                } catch (Exception ex) {
                                    Log.E("2 ex:" + ex.toString());
                                    Log.E("2 ex:" + ex.getMessage());
                                }

                                Log.D(TAG, "EVENTTYPE_LOGIN 9");

                                // Passes the login event on to the login listener held by the base
                                // class, which for this class's own handler makes the account the
                                // current one.
                                getLoginListener().onStateChanged(resultCode,mAccount);

                                Log.D(TAG, "EVENTTYPE_LOGIN 10");
                                
                            }
                            break;
                        }

                        case EVENTTYPE_FAILED:
                            processEventFailed(msg);
                            break;

                        case EVENTTYPE_PHOTO_LIST:
                            if (msg != null && msg instanceof ArrayList) {
                                Log.D(TAG, "Event is ArrayList !");

                                // A list that arrives before any login has set mAccount is
                                // dropped.
                                if (mAccount == null) {
                                    Log.D(TAG, "mAccount is null !");
                                    return;
                                }

                                ArrayList<MediaInfo> cloneList = new ArrayList<MediaInfo>();
                                ArrayList<MediaInfo> cacheList = new ArrayList<MediaInfo>();
                                // cacheList is the product's own list, not a copy, so later
                                // changes to its items, such as the thumbnail flag below, change
                                // the sender's objects.
                                cacheList = (ArrayList<MediaInfo>) msg;

                                try {
                                    // The clones go to thumbnail caching and the originals to full
                                    // caching, so clearing the thumbnail flag on the originals
                                    // leaves the clones unchanged. If a clone fails, the clones
                                    // made so far are kept.
                                    for (MediaInfo media : cacheList) {//clone cacheList to cloneList
                                        MediaInfo mediaTemp = (MediaInfo) media.clone();
                                        cloneList.add(mediaTemp);
                                    }
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                                boolean hasNewPhoto = false;
                                boolean hasNewVideo = false;
                                boolean bFirst = false;
                                // Only the first item decides the flags, so the list is expected
                                // to be non-empty. For example, a first item of media type "0"
                                // sets the photo flag, and any other type, such as "1", sets the
                                // video flag.
                                if ("0".equals(cacheList.get(0).getMediaType())) {
                                    hasNewPhoto = true;
                                } else {
                                    hasNewVideo = true;
                                }
                                // bFirst follows the first item's isNew value; only 1 sets it.
                                if (1 == cacheList.get(0).getIsNew()) {
                                    bFirst = true;
                                }
                                int ACCOUNTID = mAccount.getAccountId();
                                Log.D(TAG, "Send msg to MyMedia! CLOUD_HAS_NEW_PHOTO= " + hasNewPhoto + "CLOUD_HAS_NEW_VIDEO=" + hasNewVideo);
                                Intent intent = new Intent("com.huawei.stb.cloud.photo");
                                // The account id is sent as a string extra, together with three
                                // booleans, on the same action used by every other broadcast here.
                                intent.putExtra("ACCOUNTID", String.valueOf(ACCOUNTID));
                                intent.putExtra("com.huawei.iptv.stb.cloud.photo", hasNewPhoto);
                                intent.putExtra("com.huawei.iptv.stb.cloud.video", hasNewVideo);
                                intent.putExtra("com.huawei.iptv.stb.cloud.first", bFirst);
                                mContext.sendBroadcast(intent);
                                // -1 is the id the listener is registered with before the account
                                // is stored, so no caching is started for it.
                                if(ACCOUNTID != -1) {
                                    AccountInfo ai = new AccountInfo();
                                    ai.setAccountId(ACCOUNTID);

                                    // A fresh AccountInfo carrying only the id is enough to pick
                                    // the pre-cache instance for this account.
                                    IPreCache preCache = PreCacheFactory.getPreCache(ai);
                                    Log.D(TAG, "IProductListener cache thumb start ! cacheList size = "+cacheList.size());
                                    
                                    preCache.cacheThum(cloneList, mAccountCallBack);

                                    // Thumbnails are always cached, but full media caching runs
                                    // only when an SD card is available, with each item's
                                    // thumbnail flag cleared first.
                                    if (FileBuilderUtil.isSDCardAvailable()) {
                                    for (MediaInfo m : cacheList) {
                                        m.setbThumb(false);
                                        }
                                    	
                                        preCache.cache(cacheList, mAccountCallBack);
                                    }
                                }
                            }
                            break;

                        case EVENTTYPE_PHOTO_REFRESH:
                            // Unlike the photo list case, there is no explicit null test here,
                            // because instanceof already returns false for null.
                            if (msg instanceof ArrayList) {
                                Log.D(TAG, "DelEvent is ArrayList !");

                                if (mAccount == null) {
                                    Log.D(TAG, "mAccount is null !");
                                    return;
                                }

                                ArrayList<MediaInfo> cacheList = new ArrayList<MediaInfo>();
                                cacheList = (ArrayList<MediaInfo>) msg;
                                boolean hasNewPhoto = false;
                                boolean hasNewVideo = false;
                                if ("0".equals(cacheList.get(0).getMediaType())) {
                                    hasNewPhoto = true;
                                } else {
                                    hasNewVideo = true;
                                }

                                int ACCOUNTID = mAccount.getAccountId();
                                Log.D(TAG, "Send refreshmsg to MyMedia!CLOUD_HAS_NEW_PHOTO= " + hasNewPhoto + "CLOUD_HAS_NEW_VIDEO=" + hasNewVideo);
                                Intent intent = new Intent("com.huawei.stb.cloud.photo");
                                intent.putExtra("ACCOUNTID", String.valueOf(ACCOUNTID));
                                intent.putExtra("com.huawei.iptv.stb.cloud.photo", hasNewPhoto);
                                intent.putExtra("com.huawei.iptv.stb.cloud.video", hasNewVideo);
                                // A refresh always sets the first flag to true and starts no
                                // caching, only the broadcast.
                                intent.putExtra("com.huawei.iptv.stb.cloud.first", true);
                                mContext.sendBroadcast(intent);
                                Log.D(TAG, "Send refreshmsg to MyMedia " + " Done! ");
                            }
                            break;

                        case EVENTTYPE_ALBUM_LESS: {
                            Log.D(TAG, "EVENTTYPE_ALBUM_LESS Event is MediaInfo !");
                            // The message is cast to MediaInfo, so any other non-null message type
                            // throws ClassCastException, which the RemoteException catch does not
                            // handle.
                            MediaInfo Info = (MediaInfo) msg;
                            Intent intent = new Intent();
                            intent.setAction("com.huawei.stb.cloud.photo");
                            // Reads mAccount without a null test, unlike the two empty-album
                            // cases.
                            intent.putExtra("ACCOUNTID", String.valueOf(mAccount.getAccountId()));
                            intent.putExtra("DISPLAYNAME", "0");
                            mContext.sendBroadcast(intent);
                            break;
                        }
                        case EVENTTYPE_ALBUM_MORE: {
                            Log.D(TAG, "EVENTTYPE_ALBUM_MORE Event is MediaInfo !");
                            // This records the account as having retrieved its data before the
                            // broadcast goes out; the broadcast itself carries only the id and a
                            // DISPLAYNAME of "0".
                            DatabaseUtil.indicateToRetrivedData(mContext, mAccount);
                            Intent intent = new Intent();
                            intent.setAction("com.huawei.stb.cloud.photo");
                            intent.putExtra("ACCOUNTID", String.valueOf(mAccount.getAccountId()));
                            intent.putExtra("DISPLAYNAME", "0");
                            mContext.sendBroadcast(intent);
                            break;
                        }
                        case  EVENTTYPE_ALBUMS_EMPTY:
                            // Both empty-album events end the same way: the flag and the database
                            // record are set even when mAccount is null, and only the broadcast
                            // depends on mAccount.
                            mbRetrivedMediaData = true;
                            DatabaseUtil.indicateToRetrivedData(mContext, mAccount);
                            if (mAccount != null) {
                                Log.D(TAG, "send EVENTTYPE_ALBUMS_EMPTY msg !");
                                Intent intent = new Intent();
                                intent.setAction("com.huawei.stb.cloud.photo");
                                intent.putExtra("ACCOUNTID", String.valueOf(mAccount.getAccountId()));
                                intent.putExtra("DISPLAYNAME", "0");
                                mContext.sendBroadcast(intent);
                            }
                            break;
                        case EVENTTYPE_SPEC_ALBUM_EMPTY:
                            mbRetrivedMediaData = true;
                            DatabaseUtil.indicateToRetrivedData(mContext, mAccount);
                            if (mAccount != null) {
                                Log.D(TAG, "send EVENTTYPE_SPEC_ALBUM_EMPTY msg !");
                                Intent intent = new Intent();
                                intent.setAction("com.huawei.stb.cloud.photo");
                                intent.putExtra("ACCOUNTID", String.valueOf(mAccount.getAccountId()));
                                intent.putExtra("DISPLAYNAME", "0");
                                mContext.sendBroadcast(intent);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Uses the application context from ContextUtil so that database calls and broadcasts work
     * before any setContext call.
     */
    public McloudLogin() {
        mContext = ContextUtil.getSingleton().getContext();
        
        
    }

    /**
     * Registration and code confirmation are not used for Mcloud; these calls return without any
     * callback.
     */
    @Override
    public void registerByProductType(String phoneNum, boolean isGetCode) {

    }

    @Override
    public void confirmVerifyCode(String userName,
            String password, String code) {
    }

    /**
     * A named account that the database already lists as active for MCLOUD is reported as
     * completed at once, with no network login. A null account is reported through onError(0,
     * null). Any other named account is sent to the product with id -1, and its result comes back
     * later as a login event.
     */
    @Override
    public void login(int LoginType, AccountInfo userAccount) {
        mbRetrivedMediaData = false;
        mEnumLoginType = ENUMLOGINTYPE.valueOf(LoginType);
        Log.D(TAG, "1 current account login type is :" + mEnumLoginType + " listener = " + mAccountCallBack);
        if (userAccount != null && !StringUtils.isEmpty(userAccount.getAccountName())
                && DatabaseUtil.isAccoutActive(mContext, userAccount.getAccountName(), ENUMPRODUCTTYPE.MCLOUD)) {

            Log.D(TAG, "1 current account is active");

            if (mAccountCallBack != null) {
                try {
                    mAccountCallBack.onLoginCompleted(userAccount.getAccountName(), ENUMPRODUCTTYPE.MCLOUD.toInt());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        } else {
            Log.D(TAG, "1 not a active account");


            if (userAccount == null){
                Log.D(TAG, "Account login error with no accout !");
                if (mAccountCallBack != null) {
                    try {
                        mAccountCallBack.onError(0, null);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Creating an empty mAccount here means getAccountInfo is no longer null once
                // login has been called with an account.
                if (mAccount == null) {
                    mAccount = new AccountInfo();
                }

                if (userAccount!= null && !StringUtils.isEmpty(userAccount.getAccountName())) {

                    Log.D(TAG, "1 start to relogin!");
                    // Id -1 marks the account as not stored yet; the real id is assigned when the
                    // login event saves it.
                    userAccount.setAccountId(-1);
                    userAccount.setEnumLoginType(mEnumLoginType);
                    // mProduct must already be set, through setIProductAdapter or an earlier
                    // logout or event, because this branch does not create it.
                    mProduct.setContext(mContext);
                    mProduct.setProductListener(mProductListener,-1);
                    mProduct.login(userAccount);
                    
                }
            }
        }
    }

    @Override
    public void login(int LoginType, String userName, String password) {

    }

    /**
     * Lets the account manager inject the product adapter that the login, getMediaList and
     * updateMediaList calls use.
     */
    @Override
    public void setIProductAdapter(IProduct product) {
        mProduct = product;
    }




    /**
     * Returns the name of the account held in mAccount, or null when there is none; the
     * userAccount argument does not affect the result.
     */
    private String checkForAccount(AccountInfo userAccount) {
        String mAccountName = null;
        if (mAccount != null && mAccount.getAccountName()!= null) {
            mAccountName = mAccount.getAccountName();
        } else {
            Log.D(TAG, "Login account is null");
            return mAccountName;
        }
        return mAccountName;
    }

    /**
     * Fills the database column values from userAccount, which must be non-null with its login and
     * product types set. The password is kept only for the auto login type and is stored as an
     * empty string otherwise. ONLINE is 1 or 0 from the logged-in flag, and a null ContentValues
     * leaves the method without writing anything.
     */
    private void initAccountValues(ContentValues account, AccountInfo userAccount) {
        if (account == null) {
            Log.D(TAG, "initial account values is null !");
            return;
        }

        account.put("NAME", userAccount.getAccountName());

        ENUMLOGINTYPE tLoginType = userAccount.getEnumLoginType();
        account.put("LOGINTYPE", tLoginType.toInt());

        if (ENUMLOGINTYPE.LOGINTYPE_AUTO == tLoginType) {
            account.put("ENCRYPTPASSWORD", userAccount.getPassword());
        } else {
            account.put("ENCRYPTPASSWORD", "");
        }

        account.put("PRODUCTTYPE", userAccount.getEnuProductType().toInt());

        if (userAccount.isLogined()) {
            account.put("ONLINE", 1);
        } else {
            account.put("ONLINE", 0);
        }
    }

    /**
     * Creates the product if needed, points it at this object's listener, and asks it to log out
     * the named user with id -1; any result arrives as a product event.
     */
    @Override
    public void logout(String userName) {
        Log.D(TAG, "DROPBOX logout");
        Log.D(TAG, "start to relogin!");
        if (mProduct == null) {
            mProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.MCLOUD);
        }
        mProduct.setContext(mContext);
        mProduct.setProductListener(mProductListener,-1);
        mProduct.logout(userName,-1);
    }

    @Override
    public void setICloudListener(ICloudCallListener accountCallBack) {
        mAccountCallBack = accountCallBack;
        Log.D(TAG, "setICloudListener:" + mAccountCallBack);
    }

    /**
     * Does nothing unless a login event has marked mAccount logged in, then re-registers the
     * listener under the stored account id before requesting the list.
     */
    @Override
    public void getMediaList() {
        if (mAccount==null || !mAccount.isLogined()) {
            return;
        }

        Log.D(TAG, "mProduct.getMediaList = " + mAccount.getAccountName());
        mProduct.setProductListener(getProductListener(), mAccount.getAccountId());
        mProduct.getMediaList(mAccount, false);
    }
    
    @Override
    public void updateMediaList() {
        if (mAccount==null || !mAccount.isLogined()) {
            return;
        }

        Log.D(TAG, "mProduct.updateMediaList = " + mAccount.getAccountName());
        mProduct.setContext(mContext);
        // Unlike getMediaList, this registers the listener with id 0 rather than the account's id.
        mProduct.setProductListener(mProductListener, 0);
        mProduct.updateMediaList(mAccount);
    }

    @Override
    public AccountInfo getAccountInfo() {
        return mAccount;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    //处理登录/切换状态的事件
    @Override
    public void onStateChanged(ENUMEVENTTYPE eventType, AccountInfo account)
    {
        // Events are ignored unless they concern the account held here, matched by both name and
        // product type; getAccountInfo must be non-null with a name when this is called.
        if (eventType == null) {
            Log.D(TAG, "onStateChanged 's event == null");
            return;
        }
        if(account == null || account.getEnuProductType() == null || account.getAccountName() == null) {
            Log.D(TAG, "onStateChanged 's accountInfo is null ! ");
            return;
        }
        final String accountName = account.getAccountName();
        ENUMPRODUCTTYPE mProductType = account.getEnuProductType();
        if ((getAccountInfo().getAccountName().isEmpty()) || (!getAccountInfo().getAccountName().equals(accountName))
                || (getAccountInfo().getEnuProductType() != account.getEnuProductType())) {
            return;
        }
        if (ENUMEVENTTYPE.EVENTTYPE_LOGIN == eventType) {
            // The cloud account list maps a product type integer to a map from account name to
            // account, and the entry for this name becomes the current account.
            AccountMgr.getSingleton().setCurrentAccout((ICloudAccount) ((HashMap) AccountMgr.getSingleton().getCloudAccountList().get(mProductType.toInt())).get(accountName));
            Log.D(TAG, "User has been set as active account with the name of : " + accountName);
        }
        else if (ENUMEVENTTYPE.EVENTTYPE_LOGOUT == eventType)
        {
            // The current account is cleared only on a phone and only when its name matches; the
            // entry is removed from the map while holding the lock on the shared list.
            if (AccountMgr.isPhone() && AccountMgr.getSingleton().getCurrentAccout()!=null
                    && AccountMgr.getSingleton().getCurrentAccout().getAccountInfo().getAccountName().equals(accountName)) {
                AccountMgr.getSingleton().setCurrentAccout(null);
            }
            synchronized (AccountMgr.getSingleton().getCloudAccountList()) {
                Log.D(TAG, "onStateChanged 's account == " + accountName);
                ((HashMap) AccountMgr.getSingleton().getCloudAccountList().get(mProductType.toInt())).remove(accountName);
                Log.D(TAG, "User has been moved out of active account list with the name of : " + accountName);
            }

        }
    }

    public IProductListener getProductListener() {
        return mProductListener;
    }

    /**
     * Replaces the listener that login, logout, updateMediaList and getMediaList later register.
     */
    public void setProductListener(IProductListener mProductListener) {
        this.mProductListener = mProductListener;
    }

    /**
     * The message is passed on only when it is a String. The in-progress login message ends
     * processing without changing any state. Any other failure marks all MCLOUD accounts in the
     * database as offline and reports the fixed code 800801804 to the callback.
     */
    private void processEventFailed(Object msg) {
        String result=null;
        if (msg instanceof String) {
            Log.D(TAG, "msg is not error code !");
            result = (String) msg;
            Log.D(TAG, "Account login error : " + msg);
            if ("failed: have a account is loging".equalsIgnoreCase(result)){
                return;
            }
        }
        DatabaseUtil.updateAllCloudAccountState(mContext, ENUMPRODUCTTYPE.MCLOUD, false);

        if (mAccountCallBack != null) {
            try {
                Log.D(TAG, "Account login error : " + msg);
                mAccountCallBack.onError(800801804,result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Storage-space and photo requests are accepted but do nothing for Mcloud, so no callback
	 * follows them.
	 */
	@Override
	public void reqStorageSpace(String sessionId, int productType) {
		
	}

	@Override
	public void reqPhotoPic(String sessionId, int productType) {
		
	}

    /**
     * Binding, backup, slow-refresh, QR-login and auth requests are empty overrides; callers get
     * no result through mAccountCallBack.
     */
    @Override
    public void reqBindCode(int productType) {
        
    }

    @Override
    public void reqBindList(int productType) {
        
    }

    @Override
    public void reqUnBind(String appUserId, int productType) {
        
    }

    @Override
    public void reqBackupInfo(int productType) {
        
    }

    @Override
    public void refreshSlowRequest(int mediaType, int productType) {
        
    }

    @Override
    public void swipQRLoginRequest(String loginResultJson, int productType) {
        
    }

    @Override
    public void accountAuth(int productType) {
        
    }

    /**
     * The friend and group operations are also empty overrides, including
     * stopGroupFriendsFastTask, which has no task to stop here.
     */
    @Override
    public void reqFriendsId(String sessionId, String groudId, int productType) {
        
    }

    @Override
    public void reqFriendsInfo(String sessionId, String groudId, String[] friendIds, int productType) {
        
    }

    @Override
    public void addFriends(String sessionId, String groupId, String[] accountName, int productType) {
        
    }

    @Override
    public void deleteFriendsByIds(String sessionId, String groupId, String[] friendIds, int productType) {
        
    }

    @Override
    public void reqGroupFriendsFast(String sessionId, String groupId, int productType) {
        
    }

    @Override
    public void stopGroupFriendsFastTask(String sessionId, int productType) {
        
    }
}
