/*
 * Wraps a bound remote cloud service and a local content provider of accounts and media behind one
 * lazily created object whose static methods callers use directly. Most remote operations follow
 * one pattern: bind if no binding is held, poll briefly for it with blockWaitServer, call the
 * interface in mICloudConnection, and on a RemoteException drop that reference so the next call
 * binds again. Local queries read the account table and a per-account media table, whose name
 * comes from the active account id reported by the service. Events from the service enter through
 * mCloudCallback and are forwarded to the registered CloudCallBackInterface. The binding, the last
 * login credentials, the handler and the callback are shared state that every method reads or
 * replaces.
 */
package com.huawei.stb.cloud;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.Account.ENUMLOGINTYPE;
import com.huawei.stb.cloud.ProductAdapter.ENUMPRODUCTTYPE;
import com.huawei.stb.cloud.Util.AESUtil;
import com.huawei.stb.cloud.Util.CloseUtils;
import com.huawei.stb.cloud.Util.Constant;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.StringUtils;
import com.huawei.stb.cloud.aidl.AlbumBindInfo;
import com.huawei.stb.cloud.aidl.BackupInfo;
import com.huawei.stb.cloud.aidl.FolderInfo;
import com.huawei.stb.cloud.aidl.FriendInfo;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.ICloudService;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.aidl.NetProgressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposure to the outside cloud service interface implementationCollectioninterface
 * 
 */
public class CloudServiceSdkInterface {
    private static final String TAG = "CloudServiceSdkInterface";
    /**
     * Single shared instance, built on the first getInstance call and returned unchanged
     * afterwards; the binding and both ServiceConnection objects live on it.
     */
    private static CloudServiceSdkInterface cloudServiceSdkInterface;
    /**
     * Starts as an object whose methods do nothing, so the forwarding methods in mCloudCallback
     * have a target before any caller registers one. The field is static, so
     * registerCallBackInterface replaces it for every user of this class at once.
     */
    public static CloudCallBackInterface cloudCallBackInterface = new CloudCallBackInterface() {

        @Override
        public void loginComplete(String account, int type) {
        }

        @Override
        public void onCancelUpload(int result, String orignalPath, int uploadType) {
        }

        @Override
        public void registerComplete(String strAccount, int productType) {
        }

        @Override
        public void getRegVerifyCodeComplete(String strAccount, int productType) {
        }

        @Override
        public void onUploadReflush(int currentMediaNum, int currentProcess, String thumbnail) {
        }

        @Override
        public void onError(int errorCode) {
        }

        @Override
        public void deleteFinish(int result) {

        }
    };
    /**
     * Credentials of the most recent login or autologin call. They are static so that
     * mAutoLoginConnection can log in with them once the binding arrives, which means they must be
     * set before the bind is requested; each later call overwrites them.
     */
    private static String mStrAccount = null;
    private static String mPassword = null;
    private static int mProductType = 0;
    private static int mLoginType = 0;
    /**
     * Remote interface of the bound service; null means no usable binding. The two
     * ServiceConnection callbacks set it, and it is cleared on disconnect, on service
     * disconnection, on any RemoteException and when a login returns 10. connect only binds while
     * it is null.
     */
    public ICloudService mICloudConnection = null;
    /**
     * Handler handed in by queryShareFriendsList and upLoad; each call replaces the previous one
     * and the class itself never posts to it.
     */
    private Handler mHandler = null;

    private CloudServiceSdkInterface() {

    }

    public Handler getHandler() {
        return mHandler;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Replaces the static callback for every caller; passing null leaves the forwarders that check
     * for null silent.
     */
    public void registerCallBackInterface(CloudCallBackInterface ccbi) {
        Log.D(TAG, "registerCallBackInterface in !");
        cloudCallBackInterface = ccbi;
    }

    public CloudCallBackInterface getCallBackInterface() {
        Log.D(TAG, "getCallBackInterface in !");
        return cloudCallBackInterface;
    }

    /**
     * Builds the instance on first use with no lock; every method in the class reaches the binding
     * through this accessor.
     */
    public static CloudServiceSdkInterface getInstance() {
        if (cloudServiceSdkInterface == null) {
            cloudServiceSdkInterface = new CloudServiceSdkInterface();
        }
        return cloudServiceSdkInterface;
    }

    /**
     * Unlike login, does not wait for the service. If a binding exists it logs in at once;
     * otherwise it only requests a bind through mAutoLoginConnection, whose onServiceConnected
     * performs the login with the static fields set here, so the result arrives later through
     * mCloudCallback.
     */
    public static synchronized void autologin(Context context, int productType, AccountInfo ai) {
        if (context == null) {
            Log.D(TAG, "Please call setApplicationContext !");
            return;
        }
        if (ai == null) {
            Log.D(TAG, "Login null poninter !");
            return;
        }
        mProductType = productType;
        mStrAccount = ai.getAccountName();
        mPassword = ai.getPassword();
        // A missing login type is stored as 1; queryAccountInfo only decrypts a saved password for
        // rows whose LOGINTYPE is 1.
        if (ai.getEnumLoginType() == null) {
            mLoginType = 1;
        } else {
            mLoginType = ai.getEnumLoginType().toInt();
        }
        Log.E(TAG, "auto login 1");
        // The remote login is only attempted here when the binding already exists; the else branch
        // defers it to the connection callback.
        if (getInstance().mICloudConnection != null) {
            try {

                int loginRet = getInstance().mICloudConnection.login(mLoginType, mStrAccount, mPassword,
                        mProductType);
                // A result of 10 drops the reference and unbinds both connections, so the next
                // operation binds from scratch instead of reusing this binding.
                if (loginRet == 10) {
                    getInstance().mICloudConnection = null;
                    releaseBinding(context);
                }

            } catch (RemoteException e) {
                e.printStackTrace();

                getInstance().mICloudConnection = null;
                releaseBinding(context);
            }
        } else {
            Log.I(TAG, "autologin........");
            // Binds by service action with auto-create; the call returns at once and the interface
            // is delivered later to mAutoLoginConnection.
            Intent service = new Intent("com.huawei.stb.cloud.IWoCloudService");
            context.bindService(service, getInstance().mAutoLoginConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Synchronous variant of autologin: requires a non-empty name and password, binds if needed,
     * waits for the binding and then calls the remote login on the calling thread. A result of 10
     * only clears the reference here, without unbinding.
     */
    public static synchronized void login(Context context, int productType, AccountInfo ai) {
        if (context == null) {
            Log.D(TAG, "Please call setApplicationContext !");
            return;
        }
        if (ai == null || StringUtils.isEmpty(ai.getAccountName()) || StringUtils.isEmpty(ai.getPassword())) {
            Log.D(TAG, "Login null poninter !");
            return;
        }
        mProductType = productType;
        mStrAccount = ai.getAccountName();
        mPassword = ai.getPassword();
        if (ai.getEnumLoginType() == null) {
            mLoginType = 1;
        } else {
            mLoginType = ai.getEnumLoginType().toInt();
        }

        Log.E(TAG, "login 1");
        // bindService is asynchronous, so connect alone does not make mICloudConnection non-null;
        // the wait below is what gives the callback time to set it.
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "login 2");
        // If the wait gives up, the method returns without logging in and without any report to
        // the callback.
        boolean ready = getInstance().blockWaitServer();
        if (ready) {
            Log.E(TAG, "login 3");
            if (getInstance().mICloudConnection != null) {
                try {
                    int loginRet = getInstance().mICloudConnection.login(mLoginType, mStrAccount, mPassword,
                            mProductType);
                    if (loginRet == 10) {
                        getInstance().mICloudConnection = null;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();

                    getInstance().mICloudConnection = null;
                }
            }

        }
    }

    /**
     * Deletes the stored account row and clears the media tables, then calls logout unless
     * DatabaseUtil reported 1; the value from deleteCloudAccount is returned unchanged.
     */
    public static int logoff(Context context, int productType, String strAccount) {
        int ret = DatabaseUtil.deleteCloudAccount(context, strAccount, productType);
        DatabaseUtil.clearMediaTables(context);
        if (1 != ret) {
            CloudServiceSdkInterface.logout(context, productType, strAccount);
        }

        return ret;
    }

    public static void logout(Context context, int productType, String strAccount) {
        if (context == null) {
            Log.D(TAG, "Please call setApplicationContext !");
            return;
        }

        if (StringUtils.isEmpty(strAccount)) {
            Log.D(TAG, "Please call setApplicationContext !");
            return;
        }

        // The account row is marked offline locally before the service is contacted, so the local
        // flag changes even if the service cannot be reached.
        ContentValues cv = new ContentValues();
        cv.put("ONLINE", false);
        context.getContentResolver().update(Constant.CloudProvider.ACCOUNTURI, cv,
                " NAME = ? AND PRODUCTTYPE = ? ",
                new String[] { strAccount, String.valueOf(productType) });

        Log.E(TAG, "logout 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "logout 2");

        boolean ready = getInstance().blockWaitServer();
        if (ready) {
            Log.E(TAG, "logout 3");
            if (getInstance().mICloudConnection != null) {
                try {
                    getInstance().mICloudConnection.logout(strAccount, productType);
                } catch (RemoteException e) {
                    e.printStackTrace();

                    getInstance().mICloudConnection = null;
                }
            }
        }

    }

    /**
     * All three inputs must be non-empty; the password and code are passed to confirmVerifyCode
     * with a fixed product type of 1001 regardless of any account's type.
     */
    public static void register(Context context, String strAccount, String pd, String validCode) {
        if (StringUtils.isEmpty(strAccount) || StringUtils.isEmpty(pd) || StringUtils.isEmpty(validCode)) {
            Log.E(TAG, "registerGetVerifyCode Illegal input !");
            return;
        }

        Log.E(TAG, "registerGetVerifyCode 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "registerGetVerifyCode 2");
        boolean ready = getInstance().blockWaitServer();

        if (ready) {
            Log.E(TAG, "registerGetVerifyCode 3");
            if (getInstance().mICloudConnection != null) {
                try {

                    // The outcome arrives later through onRegisterCompleted, which forwards to
                    // registerComplete or, when the account is null, onError.
                    int loginRet = getInstance().mICloudConnection.confirmVerifyCode(strAccount, pd, validCode,
                            1001);
                    if (loginRet == 10) {
                        getInstance().mICloudConnection = null;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();

                    getInstance().mICloudConnection = null;
                }
            }

        }
    }

    /**
     * Product types below 1000 are rejected before any binding is made, so for example 999 returns
     * at once; the completion arrives through onGetRegVerifyCodeCompleted.
     */
    public static void registerGetVerifyCode(Context context, int productType, String strAccount, boolean registFlag) {
        if (StringUtils.isEmpty(strAccount) || productType < 1000) {
            Log.E(TAG, "registerGetVerifyCode Illegal input !");
            return;
        }

        Log.E(TAG, "registerGetVerifyCode 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "registerGetVerifyCode 2");
        boolean ready = getInstance().blockWaitServer();

        if (ready) {
            Log.E(TAG, "registerGetVerifyCode 3");
            if (getInstance().mICloudConnection != null) {
                try {

                    int loginRet = getInstance().mICloudConnection.registerByProductType(strAccount, productType,
                            registFlag);
                    if (loginRet == 10) {
                        getInstance().mICloudConnection = null;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();

                    getInstance().mICloudConnection = null;
                }
            }

        }
    }

    /**
     * Turns off automatic login for one stored account by setting LOGINTYPE to 0 and blanking
     * ENCRYPTPASSWORD, after which queryAccountInfo returns that account without a password.
     */
    public static int cancelAutoload(Context context, int productType, String strAccount) {
        int cancelResult = 1;
        // Returns 1 when the product type is 0 or the name is empty; no row is touched in that
        // case.
        if (0 == productType || StringUtils.isEmpty(strAccount)) {
            Log.D(TAG, "cancelAutoload get no account ");
            return cancelResult;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("LOGINTYPE", 0);
        values.put("ENCRYPTPASSWORD", "");

        cancelResult = resolver.update(Constant.CloudProvider.ACCOUNTURI, values,
                " NAME = ? AND PRODUCTTYPE = ? ", new String[] { strAccount,
                String.valueOf(productType) });
        // Any row count other than -1, zero included, becomes 0, so 0 does not mean a row matched;
        // e.g. an update hitting no row returns 0 as well.
        if (-1 != cancelResult) {
            Log.D(TAG, "cancelAutoload user with name of : " + strAccount);
            cancelResult = 0;
        }

        return cancelResult;
    }

    /**
     * Reads one stored account into an AccountInfo, decrypting its password only for login type 1.
     * Returns null for product types below 1000, a null or empty cursor, or a failed move; the
     * cursor is closed on each return path.
     */
    public static AccountInfo queryAccountInfo(Context context, int productType, String strAccount) {
        if (productType < 1000) {
            Log.D(TAG, " queryAccountInfo null input");
            return null;
        }
        AccountInfo user = null;
        Cursor queryResult = null;
        // For product type 1005 the name is ignored and the first stored row of that type is used,
        // so queryShareFriendsList can pass null as the name.
        if (1005 == productType) {
            queryResult = context.getContentResolver().query(Constant.CloudProvider.ACCOUNTURI, null,
                    "  PRODUCTTYPE = ? ", new String[] { String.valueOf(productType) }, null);

        } else {

            queryResult = context.getContentResolver().query(Constant.CloudProvider.ACCOUNTURI, null,
                    " NAME = ? AND PRODUCTTYPE = ? ",
                    new String[] { strAccount, String.valueOf(productType) }, null);
        }

        // A null cursor and an empty result both yield null, so callers cannot tell a query
        // failure from a missing account.
        if (null == queryResult) {
            Log.D(TAG, " queryResult failed =" + queryResult);
            return null;
        } else if (queryResult.getCount() == 0) {
            Log.D(TAG, " queryResult failed =" + queryResult);
            queryResult.close();
            return null;
        }

        if (!queryResult.moveToFirst()) {
            Log.D(TAG, " queryResult moveToFirst failed ! ");
            queryResult.close();
            return null;
        }

        Log.D(TAG, "Init Product and excute login process !");
        user = new AccountInfo();

        int loginTypeIndex = queryResult.getColumnIndex("LOGINTYPE");
        int loginType = queryResult.getInt(loginTypeIndex);
        user.setEnumLoginType(ENUMLOGINTYPE.valueOf(loginType));
        // Only login type 1 rows have their password restored; other types leave the password
        // unset on the returned object.
        if (1 == loginType) {
            int passIndex = queryResult.getColumnIndex("ENCRYPTPASSWORD");
            String temp = queryResult.getString(passIndex);
            if (!StringUtils.isEmpty(temp)) {
                // The stored value is a hex string; it is converted to bytes and decrypted by
                // AESUtil before being placed on the object.
                byte[] bytesDuplicate = temp != null ? AESUtil.hexString2Bytes(temp) : null;
                user.setPassword(AESUtil.Decrypt(bytesDuplicate));
            }
        }

        int columnIndex = queryResult.getColumnIndex("NAME");
        user.setAccountName(queryResult.getString(columnIndex));
        columnIndex = queryResult.getColumnIndex("PRODUCTTYPE");
        user.setEnuProductType(ENUMPRODUCTTYPE.valueOf(queryResult.getInt(columnIndex)));
        columnIndex = queryResult.getColumnIndex("NICKNAME");
        user.setNickName(queryResult.getString(columnIndex));
        columnIndex = queryResult.getColumnIndex("ONLINE");
        // ONLINE is read as an integer and only the value 1 counts as logged in; logout writes
        // false into this column.
        user.setLogined((queryResult.getInt(columnIndex) == 1) ? true : false);
        columnIndex = queryResult.getColumnIndex("ACCOUNTICON");
        user.setHeadIconUrl(queryResult.getString(columnIndex));

        queryResult.close();

        return user;
    }

    /**
     * Returns every stored account, most recent LASTGETPHOTOTIME first, or null rather than an
     * empty list when the table is empty or unreadable.
     */
    public static ArrayList<AccountInfo> queryAccountsInfo(Context context) {
        AccountInfo user = null;
        ArrayList<AccountInfo> accountList = new ArrayList<AccountInfo>();

        // The descending sort puts the account with the oldest LASTGETPHOTOTIME last, which is the
        // one the limit below removes.
        Cursor queryResult = context.getContentResolver().query(Constant.CloudProvider.ACCOUNTURI, null, null, null,
                " LASTGETPHOTOTIME DESC");
        if (null == queryResult) {
            Log.D(TAG, " queryResult failed =" + queryResult);
            return null;
        } else if (queryResult.getCount() == 0) {
            Log.D(TAG, " queryResult failed =" + queryResult);
            queryResult.close();
            return null;
        }

        if (!queryResult.moveToFirst()) {
            Log.D(TAG, " queryResult moveToFirst failed ! ");
            queryResult.close();
            return null;
        }

        Log.D(TAG, "Init Product and excute login process !");
        while (!queryResult.isAfterLast()) {
            user = new AccountInfo();
            int loginTypeIndex = queryResult.getColumnIndex("LOGINTYPE");
            int loginType = queryResult.getInt(loginTypeIndex);
            user.setEnumLoginType(ENUMLOGINTYPE.valueOf(loginType));
            if (1 == loginType) {
                int passIndex = queryResult.getColumnIndex("ENCRYPTPASSWORD");
                String temp = queryResult.getString(passIndex);
                if (!StringUtils.isEmpty(temp)) {
                    byte[] bytesDuplicate = temp != null ? AESUtil.hexString2Bytes(temp) : null;
                    user.setPassword(AESUtil.Decrypt(bytesDuplicate));
                }
            }

            int columnIndex = queryResult.getColumnIndex("NAME");
            user.setAccountName(queryResult.getString(columnIndex));
            columnIndex = queryResult.getColumnIndex("PRODUCTTYPE");
            user.setEnuProductType(ENUMPRODUCTTYPE.valueOf(queryResult.getInt(columnIndex)));
            columnIndex = queryResult.getColumnIndex("NICKNAME");
            user.setNickName(queryResult.getString(columnIndex));
            columnIndex = queryResult.getColumnIndex("ONLINE");
            user.setLogined((queryResult.getInt(columnIndex) == 1) ? true : false);
            columnIndex = queryResult.getColumnIndex("ACCOUNTICON");
            user.setHeadIconUrl(queryResult.getString(columnIndex));

            accountList.add(user);
            queryResult.moveToNext();
        }
        queryResult.close();

        int accountsNum = accountList.size();
        // Only one account is trimmed per call: with 10 stored rows the list drops its last entry,
        // that row is deleted, and 9 accounts are returned; the next call trims again.
        if (accountsNum > 8) {
            Log.D(TAG, "More than 8 users !");
            // The removed entry is the one with the oldest LASTGETPHOTOTIME, and it is deleted
            // from the database as well as from the returned list.
            AccountInfo temp = accountList.remove(accountsNum - 1);
            DatabaseUtil
                    .deleteCloudAccount(context, temp.getAccountName(), temp.getEnuProductType().toInt());
        }
        return accountList;
    }

    /**
     * Asks the service for the active account id; 0 is returned for a null context, a failed wait,
     * a missing binding or a RemoteException, and callers treat 0 as no active account.
     */
    public static int getActiveAccount(Context context) {
        if (context == null) {
            Log.D(TAG, "Please setApplicationContext !");
            return 0;
        }
        // This default is what getMediaFolderInfo, getMediaList, getStatics and
        // setSharePhotoScanned test against before touching the media tables.
        int activeAccount = 0;
        Log.E(TAG, "getActiveAccount 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "getActiveAccount 2");
        boolean ready = getInstance().blockWaitServer();
        if (ready) {
            Log.E(TAG, "getActiveAccount 3");
            if (getInstance().mICloudConnection != null) {
                try {
                    activeAccount = getInstance().mICloudConnection.getActiveAccountID();
                } catch (RemoteException e) {
                    e.printStackTrace();

                    getInstance().mICloudConnection = null;
                }
            }
        }
        return activeAccount;

    }

    /**
     * Returns 1 unless the service answers; the session argument is null and the product type is
     * fixed at 1001.
     */
    public static int confirmFirendsInvite(Context context, String sharePath, String accountName,
            int confirmType, String displayName) {
        int result = 1;
        if (context == null) {
            Log.D(TAG, "Please call setApplicationContext !");
            return result;
        }

        Log.E(TAG, "confirmFirendsInvite 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "confirmFirendsInvite 2");
        boolean ready = getInstance().blockWaitServer();
        if (ready) {
            Log.E(TAG, "confirmFirendsInvite 3");
            if (getInstance().mICloudConnection != null) {
                try {
                    // The remote call takes the account name before the share path, the reverse of
                    // this method's parameter order, so keep the two swapped when editing.
                    result = getInstance().mICloudConnection.confirmFirendsInvite(null,
                            1001, accountName, sharePath, confirmType, displayName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    getInstance().mICloudConnection = null;
                }

            }

        }

        return result;
    }

    /**
     * Shares a list of media with one friend; an empty friend name or an empty list returns 1
     * before any binding is made.
     */
    public static int shareMeidaToReceiver(Context context, ArrayList<MediaInfo> miList, String friendAccountName) {
        int result = 1;
        if (context == null) {
            Log.D(TAG, "Please call setApplicationContext !");
            return result;
        }
        if (StringUtils.isEmpty(friendAccountName)) {
            Log.E(TAG, "empty friendAccount = " + friendAccountName);
            return result;
        }
        if (miList == null || miList.size() == 0) {
            Log.D(TAG, "shareMeidaToReceiver null input parameter ! miList = " + miList);
            return result;
        }

        Log.E(TAG, "shareMeidaToReceiver 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "shareMeidaToReceiver 2");
        boolean ready = getInstance().blockWaitServer();
        if (ready) {
            Log.E(TAG, "shareMeidaToReceiver 3");
            // A RemoteException or a missing binding keeps the default result of 1. Only a value
            // returned by the service replaces it.
            if (getInstance().mICloudConnection != null) {
                try {
                    // The remote method takes a list of receivers, so the single name is wrapped
                    // in a one-element list.
                    ArrayList<String> friendName = new ArrayList<String>();

                    friendName.add(friendAccountName);
                    result = getInstance().mICloudConnection.shareMeidaToReceiver(null,
                            1001, miList, friendName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    getInstance().mICloudConnection = null;
                }

            }

        }

        return result;
    }

    /**
     * Only the first name is checked for emptiness; later entries are passed through as given.
     */
    public static int checkValidReceiver(Context context, ArrayList<String> friendAccountName) {
        int result = 1;
        if (context == null) {
            Log.D(TAG, "Please call setApplicationContext !");
            return result;
        }
        if (friendAccountName == null || friendAccountName.size() == 0) {
            Log.D(TAG, "checkValidReceiver null input parameter ! friendAccountName = " + friendAccountName);
            return result;
        }

        // A list whose first entry is empty is rejected with 1 even if later entries are filled.
        if (StringUtils.isEmpty(friendAccountName.get(0))) {
            Log.D(TAG, "checkValidReceiver null input parameter ! friendAccountName = " + friendAccountName);
            return result;
        }

        Log.E(TAG, "checkValidReceiver 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "checkValidReceiver 2");
        boolean ready = getInstance().blockWaitServer();
        if (ready) {
            Log.E(TAG, "checkValidReceiver 3");
            // Once the wait succeeds the result is 0 whatever happens next, since the remote
            // call's return value is not stored.
            result = 0;
            if (getInstance().mICloudConnection != null) {
                try {
                    getInstance().mICloudConnection.checkValidReceiver(null,
                            1001, friendAccountName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    getInstance().mICloudConnection = null;
                }

            }

        }

        return result;
    }

    /**
     * Requires a shared account and a shared name on the FriendInfo; the remote answer replaces
     * the default of 1.
     */
    public static int updateReceiver(Context context, FriendInfo fInfo) {
        int result = 1;
        if (context == null) {
            Log.D(TAG, "Please call setApplicationContext !");
            return result;
        }
        // addReceiver and delReceiver below pass their FriendInfo through without these checks.
        if (fInfo == null || StringUtils.isEmpty(fInfo.getSharedAccount())
                || StringUtils.isEmpty(fInfo.getSharedName())) {
            Log.D(TAG, "updateReceiver has null input parameter !");
            return result;
        }

        Log.E(TAG, "updateReceiver 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "updateReceiver 2");
        boolean ready = getInstance().blockWaitServer();
        if (ready) {
            Log.E(TAG, "updateReceiver 3");
            if (getInstance().mICloudConnection != null) {
                try {
                    result = getInstance().mICloudConnection.updateReceiver(fInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    getInstance().mICloudConnection = null;
                }

            }

        }

        return result;
    }

    /**
     * Forwards the FriendInfo unvalidated; 1 is returned for a null context, a failed wait, a
     * missing binding or a RemoteException.
     */
    public static int addReceiver(Context context, FriendInfo fInfo) {
        int result = 1;
        if (context == null) {
            Log.D(TAG, "Please call setApplicationContext !");
            return result;
        }
        Log.E(TAG, "addReceiver 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "addReceiver 2");
        boolean ready = getInstance().blockWaitServer();
        if (ready) {
            Log.E(TAG, "addReceiver 3");
            if (getInstance().mICloudConnection != null) {
                try {
                    // Only a value returned by the service replaces the default result.
                    result = getInstance().mICloudConnection.addReceiver(fInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    getInstance().mICloudConnection = null;
                }

            }

        }

        return result;
    }

    /**
     * Same pattern as addReceiver, forwarding the FriendInfo to the service's delete method.
     */
    public static int delReceiver(Context context, FriendInfo fInfo) {
        int result = 1;
        if (context == null) {
            Log.D(TAG, "Please call setApplicationContext !");
            return result;
        }

        Log.E(TAG, "delReceiver 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "delReceiver 2");
        boolean ready = getInstance().blockWaitServer();
        if (ready) {
            Log.E(TAG, "delReceiver 3");
            if (getInstance().mICloudConnection != null) {
                try {
                    result = getInstance().mICloudConnection.delReceiver(fInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    getInstance().mICloudConnection = null;
                }

            }

        }

        return result;
    }

    /**
     * Lists friends by query type: 2 asks the service, 3336 looks up the current account of the
     * given product type and returns null, and any other type reads friend folders from the local
     * media-folder table.
     */
    public static ArrayList<FriendInfo> queryShareFriendsList(Context context, int productType, int queryType,
            Handler mHandler) {
        // The active account id is fetched first for every type, so even the service branch may
        // bind and wait here before the type is checked.
        int curAccountId = getActiveAccount(context);
        getInstance().setHandler(mHandler);
        // The null-context check exists only in this branch; the local branch below needs a
        // context for its queries.
        if (queryType == 2) {
            if (context == null) {
                Log.D(TAG, "Please call setApplicationContext !");
                return null;
            }

            Log.E(TAG, "queryShareFriendsList 1");
            if (getInstance().mICloudConnection == null) {
                getInstance().connect(context);
            }
            Log.E(TAG, "queryShareFriendsList 2");
            boolean ready = getInstance().blockWaitServer();
            if (!ready) {
                return null;
            }

            Log.E(TAG, "queryShareFriendsList 3");
            List<FriendInfo> receiveFriend = new ArrayList<FriendInfo>();
            if (getInstance().mICloudConnection != null) {
                try {
                    receiveFriend = getInstance().mICloudConnection.getMyShareFriends(null,
                            productType, queryType);
                    // An empty or null answer is turned into null, while a RemoteException leaves
                    // the empty list created above and returns it.
                    if (receiveFriend == null || receiveFriend.size() == 0) {

                        return null;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    getInstance().mICloudConnection = null;
                }
            }
            // The remote result is a List and is cast to ArrayList on return.
            return (ArrayList<FriendInfo>) receiveFriend;
        } else if (queryType == 3336) {
            AccountInfo ai = queryAccountInfo(context, productType, null);
            if (ai == null) {
                Log.D(TAG, "getShare Friends with no current ncss user !");
                return null;
            }
            String currentAccountKey = ai.getAccountName();
            if (StringUtils.isEmpty(currentAccountKey)) {
                Log.D(TAG, "getShare Friends with no accountkey : " + currentAccountKey);
                return null;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                }
            }).start();

        } else {
            ArrayList<FriendInfo> friends = new ArrayList<FriendInfo>();
            // Selects folder rows of the active account with FRIENDTYPE 3 and a non-zero friend
            // account name.
            Cursor queryResult = context.getContentResolver().query(
                    Constant.CloudProvider.MEDIAFOLDERURI,
                    null,
                    " ACCOUNTID = ? AND FRIENDACCOUNTNAME != 0  AND FRIENDTYPE = 3",
                    new String[] { String.valueOf(curAccountId) }, null);

            if (queryResult == null) {
                Log.D(TAG, " queryResult failed =" + queryResult);
                return null;
            } else if (queryResult.getCount() == 0) {
                Log.D(TAG, " queryResult failed =" + queryResult);
                queryResult.close();
                return null;
            }

            if (!queryResult.moveToFirst()) {
                Log.D(TAG, " queryResult failed =" + queryResult);
                queryResult.close();
                return null;
            }

            Log.D(TAG, "Query receive friend !");
            // The media table is looked up once and reused for every friend to find a cover image.
            String mediaTableName = DatabaseUtil.getMediaTableName(context, curAccountId);
            // The provider path is the fixed provider authority followed by the account's media
            // table name.
            Uri key = Uri.parse("content://com.huawei.stb.wocloud.provider/" + mediaTableName);
            while (!queryResult.isAfterLast()) {
                FriendInfo curFriend = new FriendInfo();
                int index = queryResult.getColumnIndex("FRIENDACCOUNTNAME");
                curFriend.setSharedAccount(queryResult.getString(index));
                index = queryResult.getColumnIndex("DISPLAYNAME");
                curFriend.setSharedName(queryResult.getString(index));
                // With a media table, the cover is the local thumbnail of the first media row for
                // that friend; no match leaves the cover unset.
                if (!StringUtils.isEmpty(mediaTableName)) {
                    Cursor mediaCur = context.getContentResolver().query(key,
                            new String[] { "MEDIATHUMBURLLOCAL" },
                            " FRIENDACCOUNTNAME = ? ",
                            new String[] { curFriend.getSharedAccount() }, null);
                    // isEmptyCursor guards the move, and the cursor is closed whether or not a row
                    // was found.
                    if (!DatabaseUtil.isEmptyCursor(mediaCur)) {
                        mediaCur.moveToFirst();
                        curFriend.setCoverPath(mediaCur.getString(mediaCur
                                .getColumnIndex("MEDIATHUMBURLLOCAL")));
                    }
                    CloseUtils.closeCursor(mediaCur);
                } else {
                    // Only when the account has no media table does the cover come from the folder
                    // row's own COVERPATH column.
                    index = queryResult.getColumnIndex("COVERPATH");
                    curFriend.setCoverPath(queryResult.getString(index));
                }

                Log.D(TAG, "Friend nickName is : " + curFriend.getSharedName());
                friends.add(curFriend);

                queryResult.moveToNext();
            }

            queryResult.close();
            return friends;
        }
        return null;
    }

    /**
     * Builds a request list from the given media and sends it in one remote call chosen by
     * uploadType; the declared RemoteException is caught inside, so callers never see one from
     * here.
     */
    public static void upLoad(Context con, int uploadType, int mediaType, ArrayList<MediaInfo> miList, Handler handler,
            ArrayList<String> friendList) throws RemoteException {
        // A null list returns at once, but an empty list still binds and waits before finding
        // nothing to send.
        if (miList == null) {
            Log.E(TAG, "upLoad miList == null");
            return;
        }
        Log.E(TAG, "upLoad 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(con);
        }
        Log.E(TAG, "upLoad 2");
        boolean ready = getInstance().blockWaitServer();
        if (!ready) {
            return;
        }
        Log.E(TAG, "upLoad 3");
        if (getInstance().mICloudConnection == null) {
            Log.E(TAG, "upLoad mICloudConnection == null");
            return;
        }
        // The size is read once, so the list must not change while the loop runs.
        int size = miList.size();
        Log.D(TAG, "upLoad size = " + size);
        MediaInfo info;
        List<MediaInfo> requestList = new ArrayList<MediaInfo>();
        MediaInfo requset;
        // Holds the class lock, the same lock used by delete and onNextRequest, while the request
        // list is built.
        synchronized (CloudServiceSdkInterface.class) {
            for (int i = 0; i < size; i++) {
                info = miList.get(i);
                if (info == null) {
                    Log.D(TAG, "upLoad info == null");
                    continue;
                }
                if (StringUtils.isEmpty(info.getMediaUrlLocal())) {
                    Log.D(TAG, "upLoad info.getMediaUrlLocal() == null");
                    continue;
                }

                // media type 4 also queues its local thumbnail as a separate request
                if (mediaType == 4 && uploadType > 0) {
                    // The extra request comes before its media item, so two type-4 items give four
                    // requests in the order thumbnail, item, thumbnail, item; the thumbnail
                    // request takes its name from the media description.
                    requset = new MediaInfo();
                    requset.setMediaName(info.getMediaDesc());
                    requset.setMediaUrlLocal(info.getMediaThumburlLocal());
                    requset.setMediaDesc(info.getMediaSize());
                    requestList.add(requset);
                    // The caller's MediaInfo is changed in place: its description is overwritten
                    // with its size, matching the thumbnail request.
                    info.setMediaDesc(info.getMediaSize());
                }

                requestList.add(info);
            }
        }

        // The handler is stored before dispatch, replacing any earlier one.
        getInstance().setHandler(handler);

        if (requestList.size() > 0) {
            try {
                Log.D(TAG, "upLoad requestList.size() > 0");
                // 3336 uploads with product 1005 and zero for the two long arguments, 3337 shares
                // with friendList, 3338 backs up, and every other type uploads with product 1001
                // and the values 120 and 30.
                switch (uploadType) {
                case 3336:
                    getInstance().mICloudConnection.upload(null, 1005, requestList, 0l, 0l);
                    break;
                case 3337:
                    getInstance().mICloudConnection.shareMeidaToReceiver(null, 1005,
                            requestList, friendList);
                    break;
                case 3338:
                    getInstance().mICloudConnection.backUp(null, 1005, requestList);
                    break;
                default:
                    // This default also covers uploadType 0 and negative types, which never got a
                    // thumbnail request above.
                    getInstance().mICloudConnection.upload(null, 1001, requestList, 120l, 30l);
                    break;
                }

            } catch (RemoteException e) {
                e.printStackTrace();
                getInstance().mICloudConnection = null;
            }

        }
        Log.D(TAG, "upLoad END");
    }

    /**
     * Groups the active account's media by folder name and returns one FolderInfo per folder;
     * types 1, 3 and 5 are handled and any other type yields an empty list. Null means no active
     * account, no media table or a null cursor.
     */
    public static List<FolderInfo> getMediaFolderInfo(Context context, int type) {
        int curAccountId = getActiveAccount(context);
        // getActiveAccount may bind and wait before any local query runs.
        if (curAccountId == 0) {
            Log.D(TAG, "getMediaFolderInfo failed :no active account !");
            return null;
        }
        String mediaTableName = DatabaseUtil.getMediaTableName(context, curAccountId);
        if (StringUtils.isEmpty(mediaTableName)) {
            Log.D(TAG, "Account has no media !");
            return null;
        }

        String path = "content://com.huawei.stb.wocloud.provider/" + mediaTableName;

        Cursor cursor = null;
        String where = "";
        List<FolderInfo> folderList = new ArrayList<FolderInfo>();

        // Each case builds its own cursor, reads it fully and closes it before leaving the switch.
        switch (type) {
        case 1:
            where = " FRIENDACCOUNTNAME = 0 AND MEDIATYPE = 8  group by FOLDERNAME";
            // The grouping clause is carried inside the selection text, so it only works while the
            // provider places the selection into its SQL unchanged.
            cursor = context.getContentResolver().query(
                    Uri.parse(path),
                    new String[] { "FOLDERNAME", "MEDIATHUMBURLLOCAL",
                            "count (FOLDERNAME) as FOLDERSUM" }, where, null,
                    "MEDIAMODIFYTIME");
            if (cursor == null) {
                return null;
            }

            int nums = cursor.getCount();
            Log.D(TAG, "CLOUD_GALLERY_TYPE get Media List size is : " + nums);
            if (nums > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FolderInfo folderInfo = new FolderInfo();
                    folderInfo.setCoverPath(cursor.getString(cursor.getColumnIndex("MEDIATHUMBURLLOCAL")));
                    folderInfo.setDisplayName(cursor.getString(cursor.getColumnIndex("FOLDERNAME")));
                    // FOLDERSUM is the alias of the count in the projection, giving the number of
                    // rows in each folder.
                    folderInfo.setpCount(cursor.getInt(cursor.getColumnIndex("FOLDERSUM")));

                    folderList.add(folderInfo);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            break;

        case 3:
            where = " FRIENDACCOUNTNAME != 0 group by FOLDERNAME";
            // Type 3 groups media shared by friends and also reads the friend account and the new
            // flag of each group.
            cursor = context.getContentResolver().query(
                    Uri.parse(path),
                    new String[] { "FOLDERNAME", "MEDIATHUMBURLLOCAL",
                            "FRIENDACCOUNTNAME", "MEDIAISNEW",
                            "count (FOLDERNAME) as FOLDERSUM" }, where, null,
                    "MEDIAMODIFYTIME");

            if (cursor == null) {
                return null;
            }

            int sum = cursor.getCount();
            Log.D(TAG, "CLOUD_GALLERY_TYPE get Media List size is : " + sum);
            if (sum > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FolderInfo folderInfo = new FolderInfo();
                    folderInfo.setCoverPath(cursor.getString(cursor.getColumnIndex("MEDIATHUMBURLLOCAL")));
                    folderInfo.setDisplayName(cursor.getString(cursor.getColumnIndex("FOLDERNAME")));
                    folderInfo.setpCount(cursor.getInt(cursor.getColumnIndex("FOLDERSUM")));
                    folderInfo.setSharedAccount(cursor.getString(cursor.getColumnIndex("FRIENDACCOUNTNAME")));
                    // Any non-zero MEDIAISNEW marks the folder as new.
                    if (cursor.getInt(cursor.getColumnIndex("MEDIAISNEW")) == 0) {
                        folderInfo.setNew(false);
                    } else {
                        folderInfo.setNew(true);
                    }

                    folderList.add(folderInfo);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            break;
        case 5:
            where = " FRIENDACCOUNTNAME = 0 AND MEDIATYPE = 1  group by FOLDERNAME";
            cursor = context.getContentResolver().query(
                    Uri.parse(path),
                    new String[] { "FOLDERNAME", "MEDIATHUMBURLLOCAL",
                            "count (FOLDERNAME) as FOLDERSUM" }, where, null,
                    "MEDIAMODIFYTIME");

            if (cursor == null) {
                return null;
            }

            int videoNums = cursor.getCount();
            Log.D(TAG, "CLOUD_GALLERY_VIDEO_TYPE get Media List size is : " + videoNums);
            if (videoNums > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FolderInfo folderInfo = new FolderInfo();
                    folderInfo.setCoverPath(cursor.getString(cursor.getColumnIndex("MEDIATHUMBURLLOCAL")));
                    folderInfo.setDisplayName(cursor.getString(cursor.getColumnIndex("FOLDERNAME")));
                    folderInfo.setpCount(cursor.getInt(cursor.getColumnIndex("FOLDERSUM")));

                    folderList.add(folderInfo);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            break;
        // Unknown types leave the list empty rather than null.
        default:
            break;
        }

        return folderList;
    }

    /**
     * Returns media of the active account filtered by type, folder and friend, ordered by
     * modification time. Type 2 goes to the service; other types query the local media table and
     * build one MediaInfo per row.
     */
    public static ArrayList<MediaInfo> getMediaList(Context context, int typeInt, String folderPath, int order,
            String friendName) {
        int curAccountId = getActiveAccount(context);
        if (curAccountId == 0) {
            Log.D(TAG, "getMediaList failed :no active account !");
            return null;
        }

        Log.D(TAG, "GetMediaList queryType = " + typeInt + "---localPath = " + folderPath + "---friendName = "
                + friendName);
        ArrayList<MediaInfo> mediaList = new ArrayList<MediaInfo>();
        // A type-2 call with a friend name asks the service for media shared with that friend;
        // without a name it falls to case 2 below.
        if (typeInt == 2 && !StringUtils.isEmpty(friendName)) {

            Log.E(TAG, "getFriendMediaList 1");
            if (getInstance().mICloudConnection == null) {
                getInstance().connect(context);
            }
            Log.E(TAG, "getFriendMediaList 2");
            boolean ready = getInstance().blockWaitServer();
            if (!ready) {
                return null;
            }

            Log.E(TAG, "getFriendMediaList 3");
            if (getInstance().mICloudConnection != null) {
                try {
                    // The remote List is cast to ArrayList and returned as is.
                    return (ArrayList<MediaInfo>) getInstance().mICloudConnection
                            .getMyShareMediaInfoByReceiver(friendName, order);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    getInstance().mICloudConnection = null;
                }
            }
            // Reached only when the remote call failed or no binding existed, and returns an empty
            // list rather than null.
            return mediaList;

        } else {
            String where = null;
            String[] args = null;
            // Where stays null for unknown types, which with no folder path selects every row of
            // the table.
            switch (typeInt) {
            case 1:
                where = " FRIENDACCOUNTNAME = 0 AND MEDIATYPE = 8 ";
                break;
            // Only reached with an empty friend name; the service is asked for shared media of the
            // given folder with product 1001.
            case 2:
                Log.E(TAG, "getMediaList 1");
                if (getInstance().mICloudConnection == null) {
                    getInstance().connect(context);
                }
                Log.E(TAG, "getMediaList 2");
                boolean ready = getInstance().blockWaitServer();
                if (!ready) {
                    return null;
                }

                Log.E(TAG, "getMediaList 3");
                if (getInstance().mICloudConnection != null) {
                    try {
                        return (ArrayList<MediaInfo>) getInstance().mICloudConnection.getMyShareMediaInfo(null,
                                1001, folderPath, order);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        getInstance().mICloudConnection = null;
                    }
                }
                return mediaList;

            case 3:
                // An empty friend name selects all media shared by any friend; otherwise only that
                // friend's rows are selected.
                if (StringUtils.isEmpty(friendName)) {
                    where = " FRIENDACCOUNTNAME != 0";
                } else {
                    where = " FRIENDACCOUNTNAME = ? ";
                    args = new String[] { friendName };
                }

                break;
            case 5:
                where = " FRIENDACCOUNTNAME = 0 AND MEDIATYPE = 4 ";
                break;
            default:
                break;
            }
            if (folderPath != null) {
                where = (where == null ? "" : where + " AND ") + " FOLDERNAME = ? ";
                // The folder clause is appended after any earlier one: type 3 with friend x and
                // folder A gives selection friend = ? AND folder = ? with arguments {x, A}.
                args = (args == null) ? new String[] { folderPath } : new String[] { args[0], folderPath };
            }

            // get media info by cursor
            Log.D(TAG, "GetMediaList accountId = " + curAccountId);
            String mediaTableName = DatabaseUtil.getMediaTableName(context, curAccountId);
            if (StringUtils.isEmpty(mediaTableName)) {
                Log.D(TAG, "Account has no media !");
                return null;
            }
            Log.D(TAG, "GetMediaList = " + mediaTableName + "--- whereSelection is : " + where
                    + "--- selectionArgs is : " + args);
            String path = "content://com.huawei.stb.wocloud.provider/" + mediaTableName;
            Cursor cursor = null;

            // Order 0 is ascending and 1 descending by MEDIAMODIFYTIME; any other value leaves the
            // cursor null and the method returns null.
            if (order == 0) {
                cursor = context.getContentResolver().query(Uri.parse(path), null, where, args,
                        "MEDIAMODIFYTIME");
            } else if (order == 1) {
                cursor = context.getContentResolver().query(Uri.parse(path), null, where, args,
                        "MEDIAMODIFYTIME DESC");
            }

            // A null cursor and an empty result both yield null here, unlike the remote branches,
            // which return an empty list on failure.
            if (cursor == null) {
                Log.D(TAG, "getAllMediaInfoByCursor curson ==null");
                return null;
            }
            int nums = cursor.getCount();
            if (nums > 0) {
                Log.D(TAG, "get Media List size is : " + nums);
            } else {
                Log.D(TAG, "getAllMediaInfoByCursor cursor size is 0");
                cursor.close();
                return null;
            }

            // Every column of the row is copied into the MediaInfo, including the friend account
            // name and the new flag.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String mediaThumbUrlLocal = cursor.getString(cursor.getColumnIndex("MEDIATHUMBURLLOCAL"));
                MediaInfo media = new MediaInfo();
                media.setAccountId(cursor.getInt(cursor.getColumnIndex("ACCOUNTID")));
                media.setMediaName(cursor.getString(cursor.getColumnIndex("MEDIANAME")));
                media.setFolderName(cursor.getString(cursor.getColumnIndex("FOLDERNAME")));
                media.setMediaCreateDate(cursor.getString(cursor.getColumnIndex("MEDIACREATEDATE")));
                media.setMediaCreateTime(cursor.getInt(cursor.getColumnIndex("MEDIACREATETIME")));
                media.setMediaModifyDate(cursor.getString(cursor.getColumnIndex("MEDIAMODIFYDATE")));
                media.setMediaModifyTime(cursor.getInt(cursor.getColumnIndex("MEDIAMODIFYTIME")));
                media.setMediaSize(cursor.getString(cursor.getColumnIndex("MEDIASIZE")));
                media.setMediaThumbUrl(cursor.getString(cursor.getColumnIndex("MEDIATHUMBURL")));
                media.setMediaUrl(cursor.getString(cursor.getColumnIndex("MEDIAURL")));
                media.setMediaThumburlLocal(mediaThumbUrlLocal);
                media.setMediaUrlLocal(cursor.getString(cursor.getColumnIndex("MEDIAURLLOCAL")));
                media.setFriendName(cursor.getString(cursor.getColumnIndex("FRIENDACCOUNTNAME")));
                media.setMediaSize(cursor.getString(cursor.getColumnIndex("MEDIASIZE")));
                media.setMediaDesc(cursor.getString(cursor.getColumnIndex("MEDIADESC")));
                media.setIsNew(cursor.getInt(cursor.getColumnIndex("MEDIAISNEW")));

                mediaList.add(media);
                cursor.moveToNext();
            }

            if (cursor != null) {
                cursor.close();
            }

            return mediaList;
        }
    }

    /**
     * Asks the service for the cache path of one media item; null for a null context, a failed
     * wait, no binding or a RemoteException.
     */
    public static String getMediaInfo(Context context, MediaInfo mediaInfo) {
        if (context == null) {
            Log.D(TAG, "Please setApplicationContext !");
            return null;
        }
        String path = null;
        Log.E(TAG, "getMediaInfo 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "getMediaInfo 2");
        boolean ready = getInstance().blockWaitServer();
        if (ready) {
            Log.E(TAG, "getMediaInfo 3");
            if (getInstance().mICloudConnection != null) {
                try {
                    path = getInstance().mICloudConnection.getCacheDir(mediaInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    getInstance().mICloudConnection = null;
                }
            }
        }
        return path;
    }

    /**
     * Sends the given media to the service for deletion with product 1001; the outcome arrives
     * later through onDeleteFinished.
     */
    public static void delete(Context context, List<MediaInfo> mediaList) throws RemoteException {
        Log.E(TAG, "delete 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "delete 2");
        boolean ready = getInstance().blockWaitServer();
        if (!ready) {
            Log.E(TAG, "delete failed");
            return;
        }
        Log.E(TAG, "delete 3");
        // The empty-list check comes after the wait, so an empty list still binds the service.
        if (mediaList == null || mediaList.size() <= 0) {
            return;
        }
        List<MediaInfo> list = new ArrayList<MediaInfo>();
        if (getInstance().mICloudConnection != null) {
            MediaInfo info;
            int size = mediaList.size();
            synchronized (CloudServiceSdkInterface.class) {
                for (int i = 0; i < size; i++) {
                    info = mediaList.get(i);

                    // Items without a folder name are skipped; if none remain, no remote call is
                    // made.
                    if (info == null || info.getFolderName() == null) {
                        continue;
                    }
                    list.add(info);
                }
            }
            // An all-skipped list returns silently, so no deleteFinish callback follows.
            if (list.size() <= 0) {
                Log.E(TAG, "deleteList.size() <= 0");
                return;
            }
            try {
                getInstance().mICloudConnection.delete(null, 1001, list);
            } catch (RemoteException e) {
                e.printStackTrace();
                getInstance().mICloudConnection = null;
            }
        }
    }

    /**
     * Counts media rows for a query type; type 2 asks the service, other types count rows of the
     * local media table. 0 covers both no rows and every failure.
     */
    public static int getStatics(Context context, int queryType, String friendAccount, boolean isNew) {
        int exactCount = 0;
        int curAccountId = getActiveAccount(context);
        if (curAccountId == 0) {
            Log.D(TAG, "getStatics failed :no active account !");
            return exactCount;
        }
        String whereSelection = null;
        String[] selectionArgs = null;
        Log.D(TAG, "getStatics queryType = " + queryType + "---friendName = " + friendAccount);
        // Unknown types leave the selection null and count every row of the table.
        switch (queryType) {
        case 1:
            whereSelection = " FRIENDACCOUNTNAME = 0 AND MEDIATYPE = 8 ";
            break;
        // Type 2 asks the service for the number of items shared with friendAccount, product 1001.
        case 2:
            Log.E(TAG, "getStatics 1");
            if (getInstance().mICloudConnection == null) {
                getInstance().connect(context);
            }
            Log.E(TAG, "getStatics 2");
            boolean ready = getInstance().blockWaitServer();
            if (!ready) {
                return exactCount;
            }

            Log.E(TAG, "getStatics 3");
            if (getInstance().mICloudConnection != null) {
                try {
                    return getInstance().mICloudConnection.getMyShareStaticsByReceiver(null,
                            1001, friendAccount);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    getInstance().mICloudConnection = null;
                }
            }

            return exactCount;
        case 3:
            if (StringUtils.isEmpty(friendAccount)) {
                Log.D(TAG, "Null input friendName !");
                return exactCount;
            }
            // The friend name 0 means all friends; isNew is only applied when one friend is named.
            if ("0".equals(friendAccount)) {
                whereSelection = " FRIENDACCOUNTNAME  != 0 ";
            } else {
                whereSelection = " FRIENDACCOUNTNAME = ? ";
                selectionArgs = new String[] { friendAccount };
                // With friend x and isNew true the selection becomes friend = ? AND MEDIAISNEW = 1
                // with the single argument x.
                if (isNew) {
                    whereSelection += " AND MEDIAISNEW =  1 ";
                }
            }
            break;
        case 5:
            whereSelection = " FRIENDACCOUNTNAME = 0 AND MEDIATYPE = 4 ";
            break;
        default:
            break;
        }

        Log.D(TAG, "getStatics accountId = " + curAccountId);
        String mediaTableName = DatabaseUtil.getMediaTableName(context, curAccountId);
        if (StringUtils.isEmpty(mediaTableName)) {
            Log.D(TAG, "Account has no media !");
            return exactCount;
        }
        Log.D(TAG, "getStatics = " + mediaTableName + "--- whereSelection is : " + whereSelection
                + "--- selectionArgs is : " + selectionArgs);
        String path = "content://com.huawei.stb.wocloud.provider/" + mediaTableName;
        // The count comes from the full row cursor, so every column of each matching row is
        // fetched just to be counted.
        Cursor cursor = context.getContentResolver().query(Uri.parse(path), null, whereSelection, selectionArgs, null);

        if (cursor == null) {
            Log.D(TAG, "getAllMediaInfoByCursor curson ==null");
            return exactCount;
        }
        // getCount gives the number of matching rows, which is returned as the statistic.
        exactCount = cursor.getCount();
        Log.D(TAG, "getStatics getAllMediaInfoByCursor cursor size is " + exactCount);
        cursor.close();
        return exactCount;
    }

    /**
     * Unlike the other remote methods, this one never binds or waits: without an existing binding
     * it returns 1 at once.
     */
    public static int setDir(Context context, String dir) {
        if (context == null) {
            Log.D(TAG, "Please call setApplicationContext !");
            return 1;
        }
        int result = 1;
        // Returns the service's answer, or 1 when no binding exists or the call throws.
        if (getInstance().mICloudConnection == null) {
            return result;
        }

        Log.E(TAG, "setDir 3");
        if (getInstance().mICloudConnection != null) {
            try {
                result = getInstance().mICloudConnection.setDir(dir);
            } catch (RemoteException e) {
                e.printStackTrace();
                getInstance().mICloudConnection = null;
            }

        }
        return result;

    }

    /**
     * Clears the new flag of every row in the active account's media table whose remote URL equals
     * mediaUrl; nothing is returned and a match is not checked.
     */
    public static void setSharePhotoScanned(Context ctx, String mediaUrl) {// 单幅图片扫描
        if (StringUtils.isEmpty(mediaUrl)) {
            Log.D(TAG, "No mediaUrlLocal ！");
            return;
        }
        int curAccountId = getActiveAccount(ctx);
        Log.D(TAG, "accountId = " + curAccountId);
        if (0 == curAccountId) {
            Log.D(TAG, "setSharePhotoScanned :No active account ！");
            return;
        }
        String mediaTableName = DatabaseUtil.getMediaTableName(ctx, curAccountId);
        if (StringUtils.isEmpty(mediaTableName)) {
            Log.D(TAG, "Account has no media !");
            return;
        }
        String path = "content://com.huawei.stb.wocloud.provider/" + mediaTableName;

        ContentValues cv = new ContentValues();
        // 0 in MEDIAISNEW is what getStatics and getMediaFolderInfo read as not new.
        cv.put("MEDIAISNEW", 0);
        ctx.getContentResolver().update(Uri.parse(path), cv, " MEDIAURL = ? ",
                new String[] { mediaUrl });
    }

    // Polls every 100 ms until the service binding is available or the retries run out.
    public boolean blockWaitServer() {

        // The binding callbacks run on the application's main thread, so this wait can only see a
        // new binding when it is called from another thread.
        boolean iReady = true;
        int iretrytime = 5;
        while (getInstance().mICloudConnection == null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            // The counter is tested after each sleep with values 5, 4, 3, 2, 1, 0 and -1, so the
            // wait gives up after seven sleeps, about 700 ms; an interrupt only shortens one
            // sleep.
            if (iretrytime-- < 0) {
                iReady = false;
                break;
            }
        }

        return iReady;
    }

    /**
     * Connection used by connect; it only stores the interface and prepares the service, and
     * performs no login.
     */
    private ServiceConnection mAidlConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            Log.I(TAG, "-----connect service------");
            // asInterface may return null, in which case the reference stays null and later waits
            // time out.
            getInstance().mICloudConnection = ICloudService.Stub.asInterface(service);
            if (getInstance().mICloudConnection == null) {
                Log.D(TAG, "Error null mICloudConnection !");
                return;
            }
            try {
                // The event listener is registered before setDir, so the service can report events
                // as soon as it is set up; if either call throws, the reference is still kept.
                getInstance().mICloudConnection.registerCloudCallback(mCloudCallback);
                getInstance().mICloudConnection.setDir(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.D(TAG, "Enter in mLoginConnection onServiceDisconnected!");
            // Clearing the reference makes the next operation bind again through connect.
            getInstance().mICloudConnection = null;
        }

    };

    /**
     * Connection used only by autologin: after registering the listener it logs in with the static
     * credentials stored before the bind.
     */
    private ServiceConnection mAutoLoginConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            Log.I(TAG, "-----connect service------");
            getInstance().mICloudConnection = ICloudService.Stub.asInterface(service);
            if (getInstance().mICloudConnection == null) {
                Log.D(TAG, "Error null mICloudConnection !");
                return;
            }
            try {
                getInstance().mICloudConnection.registerCloudCallback(mCloudCallback);
                getInstance().mICloudConnection.setDir(null);
                // A result of 10 drops the reference, but unlike autologin's direct path this one
                // does not unbind.
                int loginRet = getInstance().mICloudConnection.login(mLoginType, mStrAccount, mPassword,
                        mProductType);
                if (loginRet == 10) {
                    getInstance().mICloudConnection = null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.D(TAG, "Enter in mLoginConnection onServiceDisconnected!");
            getInstance().mICloudConnection = null;
        }

    };

    /**
     * Listener passed to the service; its methods run on binder threads, so the
     * CloudCallBackInterface methods are called off the main thread.
     */
    public static ICloudCallListener mCloudCallback = new ICloudCallListener.Stub() {

        @Override
        public void onShare(String strAccount, String strFriend) throws RemoteException {
        }

        @Override
        public void onDownloadThumbComplete(int cardID) throws RemoteException {
        }

        @Override
        public void onDownloadSceenComplete(int cardID) throws RemoteException {
        }

        // The error code is forwarded as is; the account argument is not passed on.
        @Override
        public void onError(int errorCode, String strAccount) throws RemoteException {
            Log.D(TAG, "onLoginComplete has got null strAccount !");
            getInstance().cloudCallBackInterface.onError(errorCode);
        }

        @Override
        public void onLoginCompleted(String strAccount, final int accountType) throws RemoteException {
            // A null account is reported as an error whose code is the account type received.
            if (null == strAccount) {
                Log.D(TAG, "onLoginComplete has got null strAccount !");
                getInstance().cloudCallBackInterface.onError(accountType);
                return;
            }
            getInstance().cloudCallBackInterface.loginComplete(strAccount, accountType);
            Log.D(TAG, "onLoginComplete has got strAccount !");

        }

        @Override
        public void onLogoutCompleted(String strAccount, int accountType) throws RemoteException {
            return;
        }

        @Override
        public void onUploadReportProgress(int upingCount, String currentFile, NetProgressInfo npi)
                throws RemoteException {

            return;
        }

        @Override
        public void onBindListComplete(String sessionId, List<AlbumBindInfo> bindListInfo) throws RemoteException {

            return;
        }

        @Override
        public void onBackupInfoComplete(String sessionId, BackupInfo backupinfo) throws RemoteException {
        }

        @Override
        public void onMediaInfo(String strMediaInfo, int nCardId) throws RemoteException {
            return;
        }

        @Override
        public void onNextRequest(int nRequestType) throws RemoteException {
            Log.D(TAG, "onNextRequest mode ==" + nRequestType);
            // Takes the same class lock as upLoad and delete while handling the request type.
            synchronized (CloudServiceSdkInterface.class) {
                switch (nRequestType) {
                default:

                    break;
                }

            }
        }

        @Override
        public void onRegisterCompleted(String strAccount, int accountType) throws RemoteException {
            if (null == strAccount) {
                Log.D(TAG, "onRegisterCompleted has got null strAccount !");
                getInstance().cloudCallBackInterface.onError(accountType);
                return;
            } else {
                getInstance().cloudCallBackInterface.registerComplete(strAccount, accountType);
                Log.D(TAG, "onRegisterCompleted has got strAccount !");
            }

        }

        @Override
        public void onGetRegVerifyCodeCompleted(String strAccount, int accountType) throws RemoteException {
            if (null == strAccount) {
                Log.D(TAG, "onGetRegVerifyCodeCompleted has got null strAccount !");
                getInstance().cloudCallBackInterface.onError(accountType);
                return;
            } else {
                getInstance().cloudCallBackInterface.getRegVerifyCodeComplete(strAccount, accountType);
                Log.D(TAG, "onGetRegVerifyCodeCompleted has got strAccount !");

            }

        }

        @Override
        public void onDeleteFinished(int nResult) throws RemoteException {

            Log.D(TAG, "onDeleteFinished");

            if (null != getInstance().cloudCallBackInterface) {
                getInstance().cloudCallBackInterface.deleteFinish(nResult);
            }
            // After reporting the result, the next request is handled with type 2.
            onNextRequest(2);
        }

        @Override
        public void onDownloadFinished(MediaInfo mediaInfo, boolean isThumb) throws RemoteException {
        }

        @Override
        public void onUploadReflush(int mediaNum, int progress, String srcPath) throws RemoteException {
            // The progress event is forwarded unchanged when a callback is registered.
            if (cloudCallBackInterface != null)
                cloudCallBackInterface.onUploadReflush(mediaNum, progress, srcPath);
        }

        @Override
        public void onCancelUpload(int result, String orignalPath, int uploadType) throws RemoteException {
            if (cloudCallBackInterface != null)
                cloudCallBackInterface.onCancelUpload(result, orignalPath, uploadType);
        }

        @Override
        public void onEvent(String jsonFile, String javaFunction) throws RemoteException {

            return;
        }

        @Override
        public void onGetQQalumbSetNum(int cardID, int nReturn) throws RemoteException {
        }

        @Override
        public void onGetPhotoByAblum(int cardID, String qqname, int nPhotoNum) throws RemoteException {
        }

    };

    /**
     * Requests a bind only while no binding is held; the interface arrives later in
     * mAidlConnection, so callers pair this with blockWaitServer.
     */
    public synchronized void connect(Context ctx) {
        if (getInstance().mICloudConnection == null) {
            Intent service = new Intent("com.huawei.stb.cloud.IWoCloudService");
            ctx.bindService(service, getInstance().mAidlConnection, Context.BIND_AUTO_CREATE);
        }

    }

    /**
     * Unbinds both connections, stops the service and clears the reference, so the next operation
     * starts the service and binds again.
     */
    public synchronized void disconnect(Context ctx) {
        Log.D(TAG, "stop service。。。。。。。。。");
        Intent service = new Intent("com.huawei.stb.cloud.IWoCloudService");
        releaseBinding(ctx);
        ctx.stopService(service);
        getInstance().mICloudConnection = null;
    }

    /**
     * Each unbind has its own try because unbindService throws IllegalArgumentException for a
     * connection that is not bound, and the second unbind must still run.
     */
    private static void releaseBinding(Context ctx) {
        try {
            ctx.unbindService(getInstance().mAidlConnection);
        } catch (IllegalArgumentException e) {
            Log.D(TAG, "mAidlConnection not bound");
        }
        // The auto-login connection is released even when the first unbind failed.
        try {
            ctx.unbindService(getInstance().mAutoLoginConnection);
        } catch (IllegalArgumentException e) {
            Log.D(TAG, "mAutoLoginConnection not bound");
        }
    }

    /**
     * Binds and waits only when needed, then cancels all uploads of the given type; a binding
     * still null after the wait raises the NullPointerException caught below.
     */
    public void cancelAllUploadTask(Context ctx, int deleteType) {
        if (getInstance().mICloudConnection == null) {
            connect(ctx);
            blockWaitServer();
        }
        try {
            getInstance().mICloudConnection.cancelAllUploadTask(deleteType);
        } catch (RemoteException e) {
            e.printStackTrace();
            getInstance().mICloudConnection = null;
        } catch (NullPointerException e) {
            // Catches the case where the wait ended without a binding, so the call silently does
            // nothing.
            e.printStackTrace();
        }
    }

    public void cancelAllUploadTask(Context ctx) {
        if (getInstance().mICloudConnection == null) {
            connect(ctx);
            blockWaitServer();
        }
    }

    /**
     * Cancels the upload for one path; with no binding after the wait the NullPointerException is
     * caught and nothing happens.
     */
    public void cancelSingleUploadTask(Context ctx, String uploadPath) {
        if (getInstance().mICloudConnection == null) {
            connect(ctx);
            blockWaitServer();
        }
        try {
            // An empty path is reported to the callback as result 1 with type 2, and the cancel
            // request is still sent afterwards.
            if (StringUtils.isEmpty(uploadPath)) {
                cloudCallBackInterface.onCancelUpload(1, uploadPath, 2);
            }
            Log.D(TAG, "uploadrequestList- size--");
            getInstance().mICloudConnection.cancelSingleUploadTask(uploadPath);
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
            getInstance().mICloudConnection = null;
        }

    }

    /**
     * Type 2 deletes the listed shared photos, or cancels sharing with the friend when the list is
     * empty; type 3 always cancels sharing with the friend. Any other type returns 1.
     */
    public static int deleteShareMeidaByType(Context context, ArrayList<MediaInfo> deletePhotoList,
            String friendAccount, int type) {
        int result = 1;
        Log.E(TAG, "deleteShareMeidaByType 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "deleteShareMeidaByType 2");
        boolean ready = getInstance().blockWaitServer();
        if (ready) {
            Log.E(TAG, "deleteShareMeidaByType 3");
            if (getInstance().mICloudConnection != null) {
                try {
                    switch (type) {
                    case 2:
                        // An empty list together with an empty friend account returns 1 without
                        // any remote call.
                        if (deletePhotoList == null || deletePhotoList.size() == 0) {

                            if (StringUtils.isEmpty(friendAccount)) {
                                Log.E(TAG, "delete input friendAccount is null");
                                return result;
                            }
                            result = getInstance().mICloudConnection.cancelShareByFriend(friendAccount, type);
                            break;
                        }
                        result = getInstance().mICloudConnection.deleteMySharePhoto(null,
                                1001, deletePhotoList);

                        break;
                    // Type 3 ignores the photo list and needs a friend account.
                    case 3:

                        if (StringUtils.isEmpty(friendAccount)) {
                            Log.E(TAG, "delete input friendAccount is null");
                            return result;
                        }
                        result = getInstance().mICloudConnection.cancelShareByFriend(friendAccount, type);

                        break;

                    default:
                        break;
                    }

                } catch (RemoteException e) {
                    e.printStackTrace();
                    getInstance().mICloudConnection = null;
                }

            }

        }

        return result;
    }

    /**
     * Returns the cover path the service reports for the user's shares, or null for a null
     * context, a failed wait, no binding or a RemoteException.
     */
    public static String getMyShareCoverPath(Context context) {
        if (context == null) {
            Log.D(TAG, "Please setApplicationContext !");
            return null;
        }
        String path = null;
        Log.E(TAG, "getMyShareCoverPath 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "getMyShareCoverPath 2");
        boolean ready = getInstance().blockWaitServer();
        if (ready) {
            Log.E(TAG, "getMyShareCoverPath 3");
            if (getInstance().mICloudConnection != null) {
                try {
                    path = getInstance().mICloudConnection.getMyShareCoverPath();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    getInstance().mICloudConnection = null;
                }
            }
        }
        return path;
    }

    /**
     * Same remote call as getMediaInfo but with the arguments reversed and no null-context check.
     */
    public static String getCacheDir(MediaInfo mediaInfo, Context context) {
        String path = null;
        Log.E(TAG, "getCacheDir 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "getCacheDir 2");
        boolean ready = getInstance().blockWaitServer();
        if (ready) {
            Log.E(TAG, "getCacheDir 3");
            if (getInstance().mICloudConnection != null) {
                try {
                    path = getInstance().mICloudConnection.getCacheDir(mediaInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    getInstance().mICloudConnection = null;
                }
            }
        }
        return path;
    }

    /**
     * Requests the service to download an image for the given path; the result is delivered later
     * through the listener and no value is returned here.
     */
    public static void requestDownloadShareImage(String locationPath, int downloadSceen, Context context) {
        Log.E(TAG, "requestDownloadShareImage 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "requestDownloadShareImage 2");
        boolean ready = getInstance().blockWaitServer();
        if (ready) {
            Log.E(TAG, "requestDownloadShareImage 3");
            if (getInstance().mICloudConnection != null) {
                try {
                    getInstance().mICloudConnection.requestDownloadShareImage(locationPath, downloadSceen);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    getInstance().mICloudConnection = null;
                }
            }
        }
    }

    /**
     * Sends four switch values to the service with a last argument of 0; 1 is returned unless the
     * service answers.
     */
    public static int setSwitcher(Context context, boolean autoBackupSwitcher, boolean autoShareSwitcher,
            boolean mobileSwitcher, boolean timerSwitcher) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo mNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isConnet = false;
        if (mNetworkInfo != null) {
            isConnet = mNetworkInfo.isConnected();
        }
        // Without a connected mobile network the mobile switch is always sent as true, whatever
        // the caller passed.
        if (!isConnet) {
            Log.E(TAG, "current is not mobileConnect, do nothing");
            mobileSwitcher = true;
        }
        // The network check runs before the binding, so a null context fails at getSystemService
        // before any wait.
        int ret = 1;
        Log.E(TAG, "setSwitcher 1");
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(context);
        }
        Log.E(TAG, "setSwitcher 2");
        boolean ready = getInstance().blockWaitServer();
        if (ready) {
            Log.E(TAG, "setSwitcher 3");
            if (getInstance().mICloudConnection != null) {

                try {
                    ret = getInstance().mICloudConnection.setSwitcher(autoBackupSwitcher, autoShareSwitcher,
                            mobileSwitcher, timerSwitcher, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    getInstance().mICloudConnection = null;
                }
            }
        }
        return ret;
    }

    /**
     * Turns on upload speed-up through the service with product 1005, the given speed and
     * duration; no result is returned.
     */
    public static void setSpeedUpload(Context ctx, String speed, long longTime) {
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(ctx);
        }
        boolean ready = getInstance().blockWaitServer();
        if (!ready) {
            Log.D(TAG, "setSpeedUpload cant connect CloudService !");
            return;
        }
        if (getInstance().mICloudConnection != null) {
            try {
                Log.D(TAG, "setSpeedUpload 1 ");
                getInstance().mICloudConnection.switchUploadSpeedUpStatus(null,
                        1005, true, speed, longTime);
                Log.D(TAG, "setSpeedUpload 2");
            } catch (RemoteException e) {
                e.printStackTrace();
                getInstance().mICloudConnection = null;
            }
        }
        // This log line runs after every path that got past the wait, including a successful call.
        Log.D(TAG, "setSpeedUpload mServer = null !");

    }

    /**
     * Turns speed-up off with the same remote method, passing false, a null speed and 0.
     */
    public static void cancelSpeedUpUpload(Context ctx) {
        if (getInstance().mICloudConnection == null) {
            getInstance().connect(ctx);
        }
        boolean ready = getInstance().blockWaitServer();
        if (!ready) {
            Log.D(TAG, "cancelSpeedUpUpload cant connect CloudService !");
            return;
        }
        if (getInstance().mICloudConnection != null) {
            try {
                Log.D(TAG, "cancelSpeedUpUpload 1 ");
                getInstance().mICloudConnection.switchUploadSpeedUpStatus(null,
                        1005, false, null, 0);
                Log.D(TAG, "cancelSpeedUpUpload 2");
            } catch (RemoteException e) {
                e.printStackTrace();
                getInstance().mICloudConnection = null;
            }
        }
        Log.D(TAG, "cancelSpeedUpUpload mServer = null !");

    }

    public static int getSpeedUpTime(int sourceId) {
        return 0;
    }

    public static int judgeDeviceRegistered(Context context, Handler handler) {
        Thread judgeDeviceRegisteredThread = new Thread(new Runnable() {
            public void run() {
            }
        }, "judgeDeviceRegisteredThread");
        judgeDeviceRegisteredThread.start();
        return 0;
    }
}
