/*
 * Wraps a remote cloud service, reached over AIDL, behind one shared instance. Callers invoke
 * methods here, which forward to the service when a binder is held. When no binder is held, a
 * method binds first and onServiceConnected replays the call once the connection arrives. Login,
 * logout, upload, add-friends and delete-friends store their arguments in shared fields and set a
 * matching flag. Most other requests are queued as Runnables in mPendingCalls. Results return
 * through one callback stub, mClient, which routes events by name to the registered listener or to
 * the Handler. Every RemoteException handler clears mServer, so later calls bind again.
 */
package com.huawei.stb.cloud.aidl.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.huawei.iptv.stb.dlna.data.database.CloudMediaInfo;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.stb.cloud.aidl.AlbumBindInfo;
import com.huawei.stb.cloud.aidl.BackupInfo;
import com.huawei.stb.cloud.aidl.FriendInfo;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.ICloudService;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.aidl.NetProgressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the binder, the replay state and one slot per listener kind, all shared by the methods
 * below; callers normally reach it through getSingleton.
 */
public class CloudServiceImplWrapper implements ICloudPrecache
{

    protected static final String TAG = "CloudServiceImplWrapper";
    
    public boolean mbQuit;

    /**
     * Lazily created by getSingleton and then reused, so all listeners, saved arguments and the
     * binder are shared process-wide.
     */
    private static CloudServiceImplWrapper msCSI = null;
    private IDownloadListener mIDownloadCompleteListener = null;
    private OnRequestStorageSpaceListener mStorageSpaceCallListener = null;
    private OnRequestHeadPicListener mHeadPicListener = null;

    /**
     * Each of these listener fields is a single slot: registering replaces the previous listener,
     * and mClient.onEvent reaches only the current one.
     */
    private OnRequestAccountAuthListener mAccountAuthListener = null;
    private OnAddFriendsListener mAddFriendsListener = null;

    private OnDeleteFriendsListener mDeleteFriendsListener = null;
    private OnReqFriendsInfosListener mReqFriendsInfosListener = null;
    
    /**
     * Null means either not yet connected or the last remote call failed. Methods test it before
     * forwarding. It is reset by every RemoteException handler, by disconnect and by
     * onServiceDisconnected.
     */
    private ICloudService mServer = null;
    /**
     * True from onServiceConnected until disconnect or onServiceDisconnected; disconnect only
     * calls unbindService while this is true.
     */
    private boolean isBind = false;
    // Pending actions to run once the service connection is established
    private boolean isLoginBind = false;
    private boolean isLogoutBind = false;
    /**
     * When set, the replay reads mUploadList, mUploadType and mFriendList, which upload saved
     * before binding.
     */
    private boolean isUploadBind = false;
    /**
     * Both friend replays read the same mSessionId, mGroupId and accountNames fields, so the
     * values written last before the connection arrives are used for both.
     */
    private boolean isAddFriendsBind = false;
    private boolean isDeleteFriendsBind = false;
    // Other calls made while unbound, run in order once the service connects
    private final List<Runnable> mPendingCalls = new ArrayList<Runnable>();

    /**
     * Receives the asynchronous result of bindService. On connect it converts the binder and runs
     * each deferred action in a fixed order: login, logout, upload, add friends, delete friends,
     * then the queued Runnables.
     */
    private android.content.ServiceConnection mConnection = new android.content.ServiceConnection() {
        public static final String TAG = "ServiceConnection";

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            Log.I(TAG, "-----connect service------");
            // isBind is set before the null check, so disconnect can still unbind even when
            // asInterface returns null.
            isBind = true;
            mServer = ICloudService.Stub.asInterface(arg1);
            if (mServer == null ) {
                Log.D(TAG, "AIDL connect failed ! ");
            } else {
                Log.E(TAG, "onServiceConnected");
                try {
                    if (isLoginBind) {
                        isLoginBind = false;
                        // The callback is registered before login so that the completion reaches
                        // mClient and, through it, mLoginListener.
                        mServer.registerCloudCallback(mClient);
                        int result = mServer.login(mLoginType, mAccountName, mPassword, mProductType);
                        Log.E(TAG, "isLoginBind result = " + result);
                        // A login result of 10 leads to disconnect, which sets mServer to null.
                        // The mServer != null checks below then skip every remaining replay and
                        // the queue for this connection. Their flags and queued calls stay in
                        // place for the next connection.
                        if (result == 10) {                            
                            disconnect();
                        }
                    }
                    if (isLogoutBind && mServer != null) {
                        Log.E(TAG, "isLogoutBind result ");
                        isLogoutBind = false;
                        mServer.registerCloudCallback(mClient);
                        mServer.logout(mAccountName, mProductType);
                    }
                    if (isUploadBind && mServer != null) {
                        Log.E(TAG, "isUploadBind  ");
                        isUploadBind = false;
                        mServer.registerCloudCallback(mClient);
                        Log.D(TAG, "upload 1 ==" + mUploadList.size());
                        // A type that matches none of the three cases makes no remote call,
                        // although the flag has already been cleared.
                        switch (mUploadType) {
                        case 3336:
                            mServer.upload(null, 1007, mUploadList, 0, 0);
                            break;
                        case 3338:
                            mServer.backUp(null, 1007, mUploadList);
                            break;
                        case 3337:
                            mServer
                                    .shareMeidaToReceiver(null, 1007, mUploadList, mFriendList);
                            break;
                        }
                    }
                    if (isAddFriendsBind && mServer != null)
                    {
                        isAddFriendsBind = false;
                        Log.D(TAG, "do CloudServiceImplWrapper.addFriends()  in mConnection.....");
                        mServer.registerCloudCallback(mClient);
                        // Forwards the arguments saved by addFriends; accountNames may have been
                        // overwritten by a later deleteFriendsByIds call made before the
                        // connection arrived.
                        mServer.addFriends(mSessionId, mGroupId, accountNames, mProductType);
                    }
                    if (isDeleteFriendsBind && mServer != null)
                    {
                        isDeleteFriendsBind = false;
                        Log.D(TAG, "do CloudServiceImplWrapper.deleteFriendsByIds()  in mConnection.....");
                        mServer.registerCloudCallback(mClient);
                        mServer.deleteFriendsByIds(mSessionId, mGroupId, accountNames,mProductType);
                    }
                    else {
                        Log.D(TAG, "Normal bind !");
                    }
                    // Calls run in the order they were queued. Each Runnable re-enters its public
                    // method, which now sees a non-null mServer and forwards directly. If one of
                    // them hits a RemoteException, that method clears mServer and the loop stops,
                    // leaving the rest queued.
                    while (mServer != null && !mPendingCalls.isEmpty()) {
                        mPendingCalls.remove(0).run();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mServer = null;
                }

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Log.D(TAG, "Enter in mLoginConnection onServiceDisconnected!");
            isBind = false;
            mServer = null;
        }

    };

    /**
     * Required by connect, disconnect and deferUntilBound; while it is null, none of them binds or
     * unbinds anything.
     */
    private Context mApplicationContext;
    /**
     * Receives login, logout and error callbacks. mPreLoginListener only records the listener that
     * was current before the last registerLoginListener call and is never called from mClient.
     */
    private OnLoginListener mLoginListener;
    private OnLoginListener mPreLoginListener;

    /**
     * Arguments kept for the deferred login or logout. onServiceConnected reads them, because
     * bindService returns before the connection exists.
     */
    private String  mAccountName = null;
    private String  mPassword = null;
    private int     mProductType = 0;
    private int     mLoginType = 0;
    /**
     * Arguments kept for a deferred upload, read by onServiceConnected when isUploadBind is set.
     */
    private List<MediaInfo> mUploadList = null;
    private List<String>    mFriendList = null;
    private int     mUploadType = 0;
    /**
     * Arguments kept for a deferred addFriends or deleteFriendsByIds call; both methods write the
     * same three fields.
     */
    private String   mSessionId;
    private String  mGroupId ;
    private String[] accountNames;

    /**
     * The single callback object that the forwarding methods register with the service. Each
     * method below either forwards to a listener field or to mHandler, or does nothing.
     */
    private ICloudCallListener mClient = new ICloudCallListener.Stub() {
        protected static final String TAG = "ICloudCallListener";

        @Override
        public void onShare(String strAccount, String strFriend) throws RemoteException {
            Log.D(TAG, "onShare: " + strAccount + " - " + strFriend);
        }

        @Override
        public void onLoginCompleted(String strAccount, int loginType) throws RemoteException {
            Log.D(TAG, "onLoginCompleted: loginType = " + loginType);
            if (mLoginListener != null) {
                Log.D(TAG, "onLoginCompleted: mLoginListener != null.....");
                mLoginListener.onLoginCompleted(strAccount, loginType);
            }
            Log.D(TAG, "onLoginCompleted: mLoginListener 3333.....");
            
        }

        @Override
        public void onLogoutCompleted(String strAccount, int productType) throws RemoteException {
            Log.D(TAG, "onLogoutCompleted: " + strAccount + " - " + productType);
            if (mLoginListener != null) {
                mLoginListener.onLogoutCompleted(strAccount, productType);
            }
        }

        @Override
        public void onMediaInfo(String strAccount, int productType) throws RemoteException {
            Log.D(TAG, "onMediaInfo: " + strAccount + " - " + productType);
        }

        @Override
        public void onDeleteFinished(int returnCode) throws RemoteException {

        }

        @Override
        public void onDownloadFinished(MediaInfo mi, boolean bThum) throws RemoteException {

        }

        @Override
        public void onGetRegVerifyCodeCompleted(String sessionId, int result)
                throws RemoteException {

        }

        @Override
        public void onRegisterCompleted(String sessionId, int result) throws RemoteException {

        }

        @Override
        public void onError(int arg0, String arg1) throws RemoteException {
            Log.D(TAG, "onError: " + arg0 + " - " + arg1);
            if (mLoginListener != null) {
                mLoginListener.onError(arg0, arg1);
            } else if (mStorageSpaceCallListener != null) {
                mStorageSpaceCallListener.onError(arg0, arg1);
            }
        }

        @Override
        public void onNextRequest(int arg0) throws RemoteException {

        }

        @Override
        public void onUploadReflush(int first, int current, String local) throws RemoteException {

        }

        @Override
        public void onCancelUpload(int status, String desc, int errcode) throws RemoteException {

        }

        @Override
        public void onEvent(String method, String jsn) throws RemoteException {
            Log.I(TAG, "CloudServiceImplWrapper.onEvent()...");
            if ("EVENTTYPE_REQUEST_STORAGE_SPACE".equals(method))
            {
                if (mStorageSpaceCallListener != null)
                {
                    Log.I(TAG, "CloudServiceImplWrapper mStorageSpaceCallListener != null.......");
                    mStorageSpaceCallListener.onEvent(method, jsn);
                }
                else
                {
                    Log.I(TAG, "CloudServiceImplWrapper mStorageSpaceCallListener == null.......");
                }
            }
            else if("EVENTTYPE_GET_VIDEO_SLOW".equals(method))
            {
                Log.I(TAG, "onEvent()====EVENTTYPE_GET_VIDEO_SLOW======");
                if (mHandler != null) {
                    // Posts message code 100 with the JSON string as obj. This goes to the Handler
                    // last given to setmHandler, normally by upload.
                    Message msg = Message.obtain();
                    msg.what = 100;
                    msg.obj = jsn;
                    mHandler.sendMessage(msg);
                }else {
                    Log.E(TAG, "EVENTTYPE_GET_VIDEO_SLOW.... mHandler == null !");
                }
            }
            else if("EVENTTYPE_REQUEST_ACCOUNT_AUTH".equals(method))
            {                
                Log.I(TAG, "onEvent()====EVENTTYPE_REQUEST_ACCOUNT_AUTH======");
                if (mAccountAuthListener != null)
                {
                    Log.I(TAG, "CloudServiceImplWrapper mAccountAuthListener != null.......");
                    mAccountAuthListener.onEvent(method, jsn);
                }
                else
                {
                    Log.I(TAG, "CloudServiceImplWrapper mAccountAuthListener == null.......");
                }
            }
            else if ("EVENTTYPE_ADD_FRIENDS".equals(method))
            {                
                Log.I(TAG, "onEvent()====EVENTTYPE_ADD_FRIENDS======");
                if (mAddFriendsListener != null)
                {
                    Log.I(TAG, "CloudServiceImplWrapper mAddFriendsListener != null.......");
                    mAddFriendsListener.onEvent(method, jsn);
                }
                else
                {
                    Log.I(TAG, "CloudServiceImplWrapper mAddFriendsListener == null.......");
                }
            }
            else if ("EVENTTYPE_DELETE_FRIENDS".equals(method))
            {                
                Log.I(TAG, "onEvent()====EVENTTYPE_DELETE_FRIENDS======");
                if (mDeleteFriendsListener != null)
                {
                    Log.I(TAG, "CloudServiceImplWrapper mDeleteFriendsListener != null.......");
                    mDeleteFriendsListener.onEvent(method, jsn);
                }
                else
                {
                    Log.I(TAG, "CloudServiceImplWrapper mDeleteFriendsListener == null.......");
                }
            }
            else if ("EVENTTYPE_GET_GROUP_FRIENDS_INFOS".equals(method))
            {                
                Log.I(TAG, "onEvent()====EVENTTYPE_GET_GROUP_FRIENDS_INFOS======");
                if (mReqFriendsInfosListener != null)
                {
                    Log.I(TAG, "CloudServiceImplWrapper mReqFriendsInfosListener != null.......");
                    mReqFriendsInfosListener.onEvent(method, jsn);
                }
                else
                {
                    Log.I(TAG, "CloudServiceImplWrapper mReqFriendsInfosListener == null.......");
                }
            }
            else if ("EVENTTYPE_REQUEST_HEAD_PIC".equals(method))
            {
                Log.I(TAG, "onEvent()====EVENTTYPE_REQUEST_HEAD_PIC======");
                if (mHeadPicListener != null)
                {
                    mHeadPicListener.onEvent(method, jsn);
                }
            }
        }

        @Override
        public void onDownloadThumbComplete(int numberTh) throws RemoteException
        {

        }

        @Override
        public void onDownloadSceenComplete(int numberSc) throws RemoteException
        {

        }

        @Override
        public void onUploadReportProgress(int msg, String strAccountName, NetProgressInfo npi)
                throws RemoteException
        {
            Log.D(TAG, "onUploadReportProgress = " + npi);
            if (mHandler == null)
            {
                Log.E(TAG, "onUploadReportProgress mHandler == null !");
            }
            else
            {
                // The service's message code becomes the Handler message code unchanged, and the
                // progress object rides in obj. With no Handler set, the report is dropped.
                Message message = Message.obtain();
                message.what = msg;
                message.obj = npi;
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void onGetQQalumbSetNum(int numberAlumb, int numberQQSc) throws RemoteException
        {

        }

        @Override
        public void onGetPhotoByAblum(int t, String alubmid, int picCount) throws RemoteException
        {

        }

        @Override
        public void onBackupInfoComplete(String strAccountName, BackupInfo backupInfo)
                throws RemoteException
        {

        }

        @Override
        public void onBindListComplete(String strAccountName, List<AlbumBindInfo> list)
                throws RemoteException
        {

        }

    };

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized CloudServiceImplWrapper getSingleton() {
        if (msCSI == null) {
            msCSI = new CloudServiceImplWrapper();
        }
        return msCSI;
    }
    

    /**
     * Implemented by the login screen side; mClient calls it for login completion, logout
     * completion and errors.
     */
    public interface OnLoginListener {
        public void onLoginCompleted(String strAccount, int loginType);
        public void onError(int arg0, String arg1);
        public void onLogoutCompleted(String strAccount, int productType);
    }
    
    public interface OnRequestStorageSpaceListener {
        public void onEvent( String method, String jsn );
        public void onError( int arg0, String arg1 );
    }
    
    public interface OnRequestHeadPicListener {
        public void onEvent( String method, String jsn );
        public void onError( int arg0, String arg1 );
    }
    
    public interface OnRequestAccountAuthListener 
    {
        public void onEvent( String method, String jsn );        
    }
    
    public interface OnAddFriendsListener 
    {
        public void onEvent( String method, String jsn );        
    }
    
    public interface OnDeleteFriendsListener 
    {
        public void onEvent( String method, String jsn );        
    }
    
    public interface OnReqFriendsInfosListener 
    {
        public void onEvent( String method, String jsn );        
    }

    /**
     * Shifts the current listener into mPreLoginListener before installing the new one. Example:
     * registering A and then B leaves B current and A saved.
     */
    public void registerLoginListener(OnLoginListener l) {
        System.out.println("注册登陆监听...");
        this.mPreLoginListener = mLoginListener;
        this.mLoginListener = l;
    }

    /**
     * Clears the saved previous listener when there is one; otherwise it clears the current
     * listener. Example: after registering A and then B, the first call forgets A and B stays
     * active. A second call then clears B.
     */
    public void unregisterLoginListener() {
        if (this.mPreLoginListener == null) {
            System.out.println("反注册当前登陆监听...");
            this.mLoginListener = null;
        } else {
            System.out.println("反注册上一次登陆监听...");
            this.mPreLoginListener = null;
        }

    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * Must be set before connect can bind. upload sets it from its own argument; the other methods
     * rely on an earlier call.
     */
    public void setApplicationContext(Context applicationContext) {
        this.mApplicationContext = applicationContext;
    }
    
     /**
      * Binds only when no binder is held and a context exists. bindService is asynchronous, so
      * mServer is still null when this returns and the binder arrives later in onServiceConnected.
      * A repeated call while the binding is pending issues bindService again with the same
      * connection.
      */
     public synchronized void connect() {
     Log.D(TAG, "-getApplicationContext()-"+
     getApplicationContext());
     if ((mServer == null && getApplicationContext() != null)) {

         Intent i = new Intent("com.huawei.stb.cloud.IWoCloudService");
         getApplicationContext().bindService(i, mConnection, Context.BIND_AUTO_CREATE);
     }
    
     }

    /**
     * Unbinds only when a connection was recorded. Android throws IllegalArgumentException for an
     * unknown connection, and that exception is caught here. mServer is cleared in every case, so
     * the next call binds anew.
     */
    public synchronized void disconnect() {
        try {
            if (isBind && mConnection != null && getApplicationContext() != null) {
                getApplicationContext().unbindService(mConnection);
                isBind = false;
            } else {
                Log.D(TAG, "disconnect has no bind");
            }
        } catch (IllegalArgumentException e) {
            Log.D(TAG, "Service not registered or is already destroyed");
        }
        mServer = null;
    }


    /**
     * Keeps a call made while the service is not bound and binds; onServiceConnected runs it.
     * False when there is no context to bind with.
     */
    private synchronized boolean deferUntilBound(Runnable call) {
        // With no context, connect could not bind. The caller then falls through to its own
        // mServer check and only logs.
        if (getApplicationContext() == null) {
            return false;
        }
        // Queued before binding, so onServiceConnected finds the call even if the connection
        // arrives quickly.
        mPendingCalls.add(call);
        connect();
        return true;
    }
   
    /**
     * Falls back to mClient when given null. If no binder is held, connect only starts an
     * asynchronous bind, so registration is skipped this time with a log line.
     */
    public synchronized void registerCallback(ICloudCallListener iccl) {
        if (null == mServer) {
            connect();
        }
        if (null == iccl) {
            iccl = mClient;
        }
        if (null != mServer) {
            try {
                mServer.registerCloudCallback(iccl);
            } catch (RemoteException e) {
                e.printStackTrace();
                mServer = null;
            }
        } else {
            Log.E(TAG, "registerCallback mServer == null");
        }
    }

    /**
     * Two paths. When unbound, the arguments are saved, isLoginBind is set and binding starts; the
     * login then happens in onServiceConnected. When bound, mClient is registered and login is
     * called directly. Without a context the flag stays set and the login runs on whatever
     * connection is made later.
     */
    public synchronized void login(int loginType, String strAccount, String passWord,
            int productType) {
        Log.E(TAG, "login 1");
        if (null == mServer) {
            
            Log.D(TAG, "login -getApplicationContext()-" +
            getApplicationContext());
            
            mAccountName    = strAccount;
            mPassword       = passWord;
            mLoginType      = loginType;
            mProductType    = productType;
            
            isLoginBind = true;
            connect();
            
        }else {
            // mServer is non-null on this path, so this connect returns without binding.
            connect();
            Log.E(TAG, "login 2");
            
            Log.E(TAG, "login 3");
            if (null != mServer) {
                try {
                    Log.E(TAG, "login 4");
                    mServer.registerCloudCallback(mClient);
                    int result = mServer.login(loginType, strAccount, passWord, productType);
                    Log.E(TAG, "login 5 result = " + result);
                    // Same rule as the replay: a login result of 10 unbinds and clears mServer.
                    if (result == 10) {               
                        disconnect();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mServer = null;
                }
            } else {
                Log.E(TAG, "login mServer == null");
            }
        }
    }

    /**
     * When unbound with a context, the logout is saved for replay; the replay also registers
     * mClient first. When bound, this path calls logout directly without registering the callback.
     */
    public synchronized void logout(String strAccount, int productType) {
        Log.D(TAG, "logout in !");
        if (mServer == null && getApplicationContext() != null) {
            Log.D(TAG, "logout bind service !");
            mAccountName = strAccount;
            mProductType = productType;
            isLogoutBind = true;
            connect();
        } else {
            if (null == mServer) {
                // Reached only when no context is set, so this connect cannot bind and the error
                // below is logged.
                connect();
            }
            if (null != mServer) {
                try {
                    Log.D(TAG, "logout for : " + strAccount);
                    mServer.logout(strAccount, productType);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mServer = null;
                }
            } else {
                Log.E(TAG, "logout mServer == null");
            }
        }
    }
    
    /**
     * When unbound with a context, the call is queued and this method returns. The replay
     * re-enters here with mServer set and forwards the call after registering mClient. Without a
     * context, deferUntilBound returns false and the error is logged. The same pattern is used by
     * the request methods down to stopGroupFriendsFastTask.
     */
    public void reqStorageSpace(String strAccount, int productType) {
        if (null == mServer && deferUntilBound(new Runnable() {
            public void run() {
                reqStorageSpace(strAccount, productType);
            }
        })) {
            return;
        }
        if (null != mServer) {
            try {                
                Log.D(TAG, "do CloudServiceImplWrapper.reqStorageSpace().....");

                mServer.registerCloudCallback(mClient);

                mServer.reqStorageSpace(strAccount, productType);
                
            } catch (RemoteException e) {
                e.printStackTrace();
                mServer = null;
            }
        } else {
            Log.E(TAG, "CloudServiceImplWrapper.reqStorageSpace()    mServer == null");
        }
    }
    
    /**
     * Forwards to the service method reqPhotoPic; callbacks for the head picture reach
     * mHeadPicListener through mClient.onEvent.
     */
    public void reqHeadPic(String strAccount, int productType) {
        if (null == mServer && deferUntilBound(new Runnable() {
            public void run() {
                reqHeadPic(strAccount, productType);
            }
        })) {
            return;
        }
        if (null != mServer) {
            try {                
                Log.D(TAG, "do CloudServiceImplWrapper.reqHeadPic().....");

                mServer.registerCloudCallback(mClient);

                mServer.reqPhotoPic(strAccount, productType);
                
            } catch (RemoteException e) {
                e.printStackTrace();
                mServer = null;
            }
        } else {
            Log.E(TAG, "CloudServiceImplWrapper.reqHeadPic()    mServer == null");
        }
    }
    
    /**
     * Passes the JSON string through unchanged; the method does no parsing here.
     */
    public void swipQRLoginRequest(String resultJson, int productType) { 
        if (null == mServer && deferUntilBound(new Runnable() {
            public void run() {
                swipQRLoginRequest(resultJson, productType);
            }
        })) {
            return;
        }
        if (null != mServer) {
            try {                
                Log.D(TAG, "do CloudServiceImplWrapper.swipQRLoginRequest().....");

                mServer.registerCloudCallback(mClient);

                mServer.swipQRLoginRequest(resultJson, productType);
                
            } catch (RemoteException e) {
                e.printStackTrace();
                mServer = null;
            }
        } else {
            Log.E(TAG, "CloudServiceImplWrapper.swipQRLoginRequest()    mServer == null");
        }
    }
    
    /**
     * Account-auth callbacks come back through mClient.onEvent to mAccountAuthListener.
     */
    public void accountAuth(int productType) { 
        if (null == mServer && deferUntilBound(new Runnable() {
            public void run() {
                accountAuth(productType);
            }
        })) {
            return;
        }
        if (null != mServer) {
            try {                
                Log.D(TAG, "do CloudServiceImplWrapper.accountAuth().....");

                mServer.registerCloudCallback(mClient);

                mServer.accountAuth(productType);

            } catch (RemoteException e) {
                e.printStackTrace();
                mServer = null;
            }
        } else {
            Log.E(TAG, "CloudServiceImplWrapper.accountAuth()    mServer == null");
        }
    }

    /**
     * Forwards sessionId, groudId and productType as given.
     */
    public void reqFriendsId(String sessionId, String groudId, int productType) { 
        if (null == mServer && deferUntilBound(new Runnable() {
            public void run() {
                reqFriendsId(sessionId, groudId, productType);
            }
        })) {
            return;
        }
        if (null != mServer) {
            try {                
                Log.D(TAG, "do CloudServiceImplWrapper.reqFriendsId().....");

                mServer.registerCloudCallback(mClient);

                mServer.reqFriendsId(sessionId, groudId, productType);

            } catch (RemoteException e) {
                e.printStackTrace();
                mServer = null;
            }
        } else {
            Log.E(TAG, "CloudServiceImplWrapper.reqFriendsId()    mServer == null");
        }
    }

    /**
     * Uses the same defer-and-replay path; group friend callbacks reach mReqFriendsInfosListener
     * when the service sends that event name.
     */
    public void reqGroupFriendsFast(String sessionId, String groupId, int productType) { 
        if (null == mServer && deferUntilBound(new Runnable() {
            public void run() {
                reqGroupFriendsFast(sessionId, groupId, productType);
            }
        })) {
            return;
        }
        if (null != mServer) {
            try {                
                Log.D(TAG, "do CloudServiceImplWrapper.reqGroupFriendsFast().....");

                mServer.registerCloudCallback(mClient);

                mServer.reqGroupFriendsFast(sessionId, groupId, productType);

            } catch (RemoteException e) {
                e.printStackTrace();
                mServer = null;
            }
        } else {
            Log.E(TAG, "CloudServiceImplWrapper.reqGroupFriendsFast()    mServer == null");
        }
    }

    /**
     * A stop request made while unbound is queued like the others and only reaches the service
     * after the connection arrives.
     */
    public void stopGroupFriendsFastTask(String sessionId, int productType) { 
        if (null == mServer && deferUntilBound(new Runnable() {
            public void run() {
                stopGroupFriendsFastTask(sessionId, productType);
            }
        })) {
            return;
        }
        if (null != mServer) {
            try {                
                Log.D(TAG, "do CloudServiceImplWrapper.stopGroupFriendsFastTask().....");

                mServer.registerCloudCallback(mClient);

                mServer.stopGroupFriendsFastTask(sessionId, productType);

            } catch (RemoteException e) {
                e.printStackTrace();
                mServer = null;
            }
        } else {
            Log.E(TAG, "CloudServiceImplWrapper.stopGroupFriendsFastTask()    mServer == null");
        }
    }

    /**
     * When unbound, the arguments are saved and isAddFriendsBind is set before binding. Binding is
     * asynchronous, so the second connect and the mServer check that follow find it still null and
     * log an error. The real call happens in onServiceConnected. When bound, both connect calls do
     * nothing and the call is forwarded directly.
     */
    public void addFriends(String sessionId, String groupId, String[] accountName, int productType) { 
        if (null == mServer) {
            Log.I(TAG, "addFriends()....mServer == null");
            mSessionId = sessionId;
            mGroupId = groupId;
            accountNames = accountName;
            mProductType = productType;
            isAddFriendsBind = true;
            connect();
        }
        
        connect();
        if (null != mServer) {
            try {                
                Log.D(TAG, "do CloudServiceImplWrapper.addFriends().....");

                mServer.registerCloudCallback(mClient);

                mServer.addFriends(sessionId, groupId, accountName, productType);

            } catch (RemoteException e) {
                e.printStackTrace();
                mServer = null;
            }
        } else {
            Log.E(TAG, "CloudServiceImplWrapper.addFriends()    mServer == null");
        }
    }

    /**
     * Follows the same flow as addFriends, with isDeleteFriendsBind. The friend ids are stored in
     * accountNames, the field addFriends also uses.
     */
    public void deleteFriendsByIds(String sessionId, String groupId, String[] friendIds, int productType) { 
        if (null == mServer) {
            Log.I(TAG, "deleteFriendsByIds()....mServer == null");
            mSessionId = sessionId;
            mGroupId = groupId;
            accountNames = friendIds;
            mProductType = productType;
            isDeleteFriendsBind = true;
            connect();
        }
        
        connect();
        if (null != mServer) {
            try {                
                Log.D(TAG, "do CloudServiceImplWrapper.deleteFriendsByIds().....");

                mServer.registerCloudCallback(mClient);

                mServer.deleteFriendsByIds(sessionId, groupId, friendIds, productType);

            } catch (RemoteException e) {
                e.printStackTrace();
                mServer = null;
            }
        } else {
            Log.E(TAG, "CloudServiceImplWrapper.deleteFriendsByIds()    mServer == null");
        }
    }

    public IDownloadListener getIDownloadCompleteListener() {
        return mIDownloadCompleteListener;
    }
    
    @Override
    public void setIDownloadCompleteListener(IDownloadListener iDownloadCompleteListener) {
        this.mIDownloadCompleteListener = iDownloadCompleteListener;
    }
    
    /**
     * Replaces any earlier storage-space listener. This listener also receives onError whenever no
     * login listener is registered.
     */
    public void registerReqStorageSpaceListener(OnRequestStorageSpaceListener l) {
        mStorageSpaceCallListener = l;
    }
    
    /**
     * Only clears the slot; a later event for this name is logged and dropped.
     */
    public void unRegisterReqStorageSpaceListener() {
        if (mStorageSpaceCallListener != null) {
            Log.E(TAG, "CloudServiceImplWrapper.unRegisterReqStorageSpaceListener()......");
            mStorageSpaceCallListener = null;
        }
    }
    
    public void registerAccountAuthListener(OnRequestAccountAuthListener l) {
        mAccountAuthListener = l;
    }
    
    public void unRegisterAccountAuthListener() {
        if (mAccountAuthListener != null) {
            Log.E(TAG, "CloudServiceImplWrapper.unRegisterAccountAuthListener()......");
            mAccountAuthListener = null;
        }
    }
    
    public void registerReqHeadPicListener(OnRequestHeadPicListener l) {
        mHeadPicListener = l;
    }
    
    public void unRegisterHeadPicListener() {
        if (mHeadPicListener != null) {
            Log.E(TAG, "CloudServiceImplWrapper.unRegisterHeadPicListener()......");
            mHeadPicListener = null;
        }
    }

    public void registerAddFriendsListener(OnAddFriendsListener l) 
    {
        mAddFriendsListener = l;
    }
    
    public void unRegisterAddFriendsListener()
    {
        if (mAddFriendsListener != null)
        {
            Log.E(TAG, "CloudServiceImplWrapper.unRegisterAddFriendsListener()......");
            mAddFriendsListener = null;
        }
    }
    
    
    public void registerDeleteFriendsListener(OnDeleteFriendsListener l) 
    {
        mDeleteFriendsListener = l;
    }
    
    public void unRegisterDeleteFriendsListener()
    {
        if (mDeleteFriendsListener != null)
        {
            Log.E(TAG, "CloudServiceImplWrapper.unRegisterDeleteFriendsListener()......");
            mDeleteFriendsListener = null;
        }
    }
    
    public void registerReqFriendsInfosListener(OnReqFriendsInfosListener l) 
    {
        mReqFriendsInfosListener = l;
    }
    
    public void unRegisterReqFriendsInfosListener()
    {
        if (mReqFriendsInfosListener != null)
        {
            Log.E(TAG, "CloudServiceImplWrapper.unRegisterReqFriendsIdsListener()......");
            mReqFriendsInfosListener = null;
        }
    }

    /**
     * A synchronous query. When unbound, connect only starts binding, so the first call returns
     * null. The Bundle is converted by CloudMediaInfo.decompress and then toAidlMediInfo, and the
     * MediaInfo created with new is replaced by that result. A RemoteException also returns null.
     */
    @Override
    public String getCachePath( Bundle movieInfo)
    {
        if (null == mServer) {
            connect();
        }
    	 CloudMediaInfo info = new CloudMediaInfo(null);
         info.decompress(movieInfo);
    	MediaInfo mi = new MediaInfo();
    	mi = info.toAidlMediInfo();
    	
    	
        if (null != mServer) {
            try {
                
            	Log.E(TAG, "getCacheDir 1 ==" + mi.getFolderName() + "+++" + mi.getMediaName() + "+++" +mi.getLargeIMGId());

                String path = mServer.getCacheDir(mi);
                
                Log.E(TAG, "getCacheDir 2 path:"+path);
                
                return path;
                
    
            } catch (RemoteException e) {
                e.printStackTrace();
                mServer = null;
            }
        } else {
            Log.E(TAG, "getCachePath mServer == null");
        }
        
        return null;
    }


    @Override
    public void preCacheMediaInfolist(List<Bundle> list) {
        Log.E(TAG, "preCacheMediaInfolist 0");
        if (null == mServer) {
            connect();
        }
        
       Thread thread = new Thread(){
        	@Override
        	public void run()
        	{
        		
        		
        		List<MediaInfo> mediaInfolist = new ArrayList<MediaInfo>();
                for (int i = 0; i< list.size(); i++) {
                    
                		
	                	CloudMediaInfo info = new CloudMediaInfo(null);
	                    info.decompress(list.get(i));
	                	MediaInfo mi = new MediaInfo();
                	
	                	mi = info.toAidlMediInfo();
	                    
	                    Log.E(TAG, "preCacheMediaInfolist mi ="+ mi.getFolderName() + "+++" + mi.getMediaName() + "+++" + mi.getLargeIMGId());
	                    
	                    mediaInfolist.add(mi);
				}
                
                
                if (null != mServer) {
                    try {
                    	
                    	Log.E(TAG, "preCacheMediaInfolist 1");
                    	
                        mServer.precacheMediaInfolist(mediaInfolist);
                        Log.E(TAG, "preCacheMediaInfolist 2");
        
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        mServer = null;
                    }
                } else {
                    Log.E(TAG, "preCacheMediaInfolist mServer == null");
                }
            
        	}
        };
       
       thread.start();
       
       
    }

    @Override
    public void requestDownloadShareImage(String url) {
    	Log.D(TAG, "requestDownloadShareImage");
    	
    	if (null == mServer) {
            connect();
        }
        
        if (null != mServer) {
            try {
            		Log.D(TAG, "requestDownloadShareImage 1");
            	
            		mServer.requestDownloadShareImage(url,0);
            		
            } catch (RemoteException e) {
                e.printStackTrace();
                mServer = null;
            }
        } else {
        	Log.D(TAG, "requestDownloadShareImage nul");
        }
    	
    	
    }
    

	/**
	 * Works like getCachePath but calls downloadThumbNail, waiting for the service to return a
	 * path. It returns null when unbound or when the remote call fails.
	 */
	public String getThumbnailPath(Bundle movieInfo) {
		
	 	if (null == mServer) {
            connect();
        }
	 	
   	 	CloudMediaInfo info = new CloudMediaInfo(null);
        info.decompress(movieInfo);
   	 	MediaInfo mi = new MediaInfo();
   	 	mi = info.toAidlMediInfo();
   	 	
	 	
        if (null != mServer) {
            try {
                
            	Log.E(TAG, "getThumbnailPath 1 ==" + mi.getFolderName() + "+++" + mi.getMediaName() + "+++" +mi.getLargeIMGId());

                String path = mServer.downloadThumbNail(mi);
                
                Log.E(TAG, "getThumbnailPath 2 path:"+path);
                
                return path;
                
    
            } catch (RemoteException e) {
                e.printStackTrace();
                mServer = null;
            }
        } else {
            Log.E(TAG, "getThumbnailPath mServer == null");
        }
        
		return null;
	}



	public int ncssUpload(Context context, int type, ArrayList<MediaInfo> list,
			Handler handler, ArrayList<String> mcnames) {
		return 0;
	}


	/**
	 * Installs the Handler first so progress reports from mClient reach the caller. It returns 0
	 * when the upload was forwarded or deferred. It returns 1 when no context is available or the
	 * remote call failed. The context argument replaces the stored one before binding, so passing
	 * null also makes connect skip the bind.
	 */
	public int upload(Context context, int type, ArrayList<MediaInfo> list,
			Handler handler, ArrayList<String> flist) {
		getSingleton().setmHandler(handler);
        int ret;
       
        
        if (null == mServer) {
            Log.D(TAG, "upload bind in !");
            mUploadList     =  list;
            mUploadType     =   type;
            mFriendList     =  flist;
            
            // Stored so connect can bind even when the caller never called setApplicationContext.
            setApplicationContext(context);

            if (mServer == null && getApplicationContext() != null) {
                Log.D(TAG, "Start bind !");
                isUploadBind = true;
                connect();
                ret = 0;
            } else {
                ret = 1;
            }
        }
        else {
            if (null != mServer) {
                try {
                    Log.D(TAG, "upload 1 ==" + list.size());
                    mServer.registerCloudCallback(mClient);
                    Log.D(TAG, "upload 1 set call back ok!");
                    
                    // Type 3336 selects upload, 3338 selects backUp and 3337 selects
                    // shareMeidaToReceiver. Any other type sends nothing and still returns 0.
                    switch (type) {
                    case 3336:
                         mServer.upload(null, 1007 , list, 0, 0);
                        break;
                    case 3338:
                         mServer.backUp(null, 1007 , list);
                        break;
                    case 3337:
                         mServer.shareMeidaToReceiver(null, 1007 , list, flist);
                        break;
                    }
                    
                    Log.D(TAG, "upload 2");
                    ret = 0;

                } catch (RemoteException e) {
                    
                    e.printStackTrace();
                    mServer = null;
                    ret = 1;
                }
            } else {
                Log.E(TAG, "upload mServer == null");
                ret = 1;
            }
        }
        return ret;
	}


	public void setSpeedUpload(Context context, String netLimit, long catid) {
		
	}


	public void cancelSpeedUpUpload(Context context) {
		
	}


	public void getTotalTaskInfo(Context context, int type, Handler handler) {
		
	}


	public void getUploadTaskList(Context context, int type, Handler handler) {
		
	}


	public List<FriendInfo> getShareFriends(Context context, int type,
			int offset, Handler handler) {
		return null;
	}
    
	/**
	 * Looks up the active account id for key "1007" and passes it, with the friend account, to
	 * updateCloudFolderState; no remote call is made.
	 */
	public void setFriendNoNew(Context context, String friendAccount) {
		Context ctx = context;
        String accountId = DataBaseUtil.queryActiveAccount(ctx, "1007");
        DataBaseUtil.updateCloudFolderState(ctx, null, friendAccount, accountId);

	}



	public static int judgeDeviceRegistered(Context context, Handler handler) {
		
		
		return 0;
	}



	public Handler getmHandler() {
		return mHandler;
	}


	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	/**
	 * Receives upload progress messages and the code-100 video-slow message from mClient; while
	 * null, both are logged and dropped.
	 */
	private Handler mHandler = null;

	/**
	 * Sends quitSystem with argument 1005 only when a binder is already held. When unbound, the
	 * call only starts binding and returns without quitting.
	 */
	public void quitSystem() {
		Log.D(TAG, "quitSystem in !");
    	if (null == mServer) {
            connect();
        }
        if (null != mServer) {
            try {
                Log.D(TAG, "quitSystem !");
    
                mServer.quitSystem(1005);
                
            } catch (RemoteException e) {
                e.printStackTrace();
                mServer = null;
            }
        } else {
            Log.E(TAG, "quitSystem mServer == null");
        }
    }
	
}
