/*
 * Holds a context, a callback listener and an account for the account interface of this product.
 * Login with an AccountInfo stores it and logs, getAccountInfo returns what is stored, and logout
 * clears it. The context starts from the ContextUtil singleton and setContext replaces it;
 * setICloudListener stores the listener. Every other account request has an empty body, so it
 * changes no state and the caller gets nothing back from it.
 */
package com.huawei.stb.cloud.Account.NetrixCloud;

import android.content.Context;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.Account.Login;
import com.huawei.stb.cloud.Account.LoginListenerInterface;
import com.huawei.stb.cloud.ProductAdapter.ENUMEVENTTYPE;
import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.aidl.ICloudCallListener;

/**
 * Account of the NETRIX product. ProductFactory builds no NETRIX product, so NetrixCloud answers
 * "no existed product" before it reaches this account; it only keeps what it is given.
 */
public class NetrixCloudLogin extends Login implements LoginListenerInterface {
    private static final String TAG = "NetrixCloudLogin";

    private Context mContext = null;
    private ICloudCallListener mAccountCallBack = null;
    private AccountInfo mAccount = null;

    public NetrixCloudLogin() {
        // Takes the context from the ContextUtil singleton, so mContext is set even when
        // setContext is never called.
        mContext = ContextUtil.getSingleton().getContext();
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void setICloudListener(ICloudCallListener listener) {
        mAccountCallBack = listener;
    }

    @Override
    public AccountInfo getAccountInfo() {
        // Null until login(int, AccountInfo) runs, and null again after logout.
        return mAccount;
    }

    @Override
    public void login(int loginType, AccountInfo accountInfo) {
        // Stores the given object as it is, null included; loginType is not read.
        mAccount = accountInfo;
        Log.I(TAG, "login: no NETRIX product");
    }

    /**
     * Name and password login leaves mAccount as it was, so getAccountInfo keeps returning
     * whatever the previous AccountInfo login stored.
     */
    @Override
    public void login(int loginType, String strAccount, String strPassword) {
    }

    @Override
    public void onStateChanged(ENUMEVENTTYPE eventType, AccountInfo accountInfo) {
    }

    @Override
    public void registerByProductType(String accountName, boolean businessToken) {
    }

    @Override
    public void accountAuth(int version) {
    }

    @Override
    public void reqBackupInfo(int request) {
    }

    @Override
    public void reqBindList(int requestId) {
    }

    @Override
    public void reqBindCode(int requestId) {
    }

    @Override
    public void reqUnBind(String bindId, int requestId) {
    }

    @Override
    public void logout(String strAppFlag) {
        // Clears the account whatever strAppFlag holds, so the next getAccountInfo returns null.
        mAccount = null;
    }

    @Override
    public void refreshSlowRequest(int accountName, int uInterval) {
    }

    @Override
    public void reqStorageSpace(String sessionId, int requestId) {
    }

    @Override
    public void updateMediaList() {
    }

    @Override
    public void getMediaList() {
    }

    @Override
    public void reqPhotoPic(String sessionId, int requestId) {
    }

    @Override
    public void swipQRLoginRequest(String strAccountInfo, int requestId) {
    }

    @Override
    public void confirmVerifyCode(String strTransactionid, String strVerifyCode, String strVerifyMode) {
    }

    @Override
    public void addFriends(String device_id, String sessionId, String[] deviceIds, int requestId) {
    }

    @Override
    public void deleteFriendsByIds(String device_id, String sessionId, String[] deviceIds, int requestId) {
    }

    @Override
    public void reqFriendsInfo(String device_id, String sessionId, String[] deviceIds, int requestId) {
    }

    @Override
    public void reqFriendsId(String device_id, String sessionId, int requestId) {
    }

    @Override
    public void reqGroupFriendsFast(String device_id, String sessionId, int requestId) {
    }

    @Override
    public void stopGroupFriendsFastTask(String device_id, int requestId) {
    }
}
