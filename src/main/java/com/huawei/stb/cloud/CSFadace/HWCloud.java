/*
 * Handles account requests by linking a product adapter with a per-account handler. Login,
 * confirmVerifyCode and LogOff trim and check the account name, get the adapter for the product
 * type from ProductFactory, and get the account object from the shared AccountMgr. They then bind
 * values to that account and pass the request on. registerByProductType skips the account manager
 * and drives the adapter directly. Failures before that hand-off are reported only through the
 * stored ICloudCallListener as a code and a text, and the method returns without throwing. Context
 * and listener are read when each call runs, so they should be set first.
 */
package com.huawei.stb.cloud.CSFadace;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.stb.cloud.Account.AccountMgr;
import com.huawei.stb.cloud.Account.HiCloud.HiCloudRegister;
import com.huawei.stb.cloud.Account.ICloudAccount;
import com.huawei.stb.cloud.ProductAdapter.ENUMEVENTTYPE;
import com.huawei.stb.cloud.ProductAdapter.ENUMPRODUCTTYPE;
import com.huawei.stb.cloud.ProductAdapter.IProduct;
import com.huawei.stb.cloud.ProductAdapter.ProductFactory;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.StringUtils;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.List;

public class HWCloud implements ICloud {

    private static final String TAG = "HWHiCloud";

    private ICloudAccount mICAccount;
    /**
     * Stays null until setContext is called. Login and confirmVerifyCode pass it to the account as
     * it is, even if it is null. Only registerByProductType rejects a null context.
     */
    private Context mContext;
    /**
     * Every error this class reports goes here. While it is null, those errors are dropped without
     * notice.
     */
    private ICloudCallListener mICloudCallListener;

    @Override
    public void setContext(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void Login(int loginType, String strAccount, String strPassword, int productType) {
        Log.D(TAG, "Login 1! ");
        // 校验账号
        strAccount = !StringUtils.isEmpty(strAccount) ? strAccount.trim() : strAccount;
        // Trimming before the check means an account of only spaces, such as "  ", becomes "" and
        // is rejected with 70001201 instead of reaching the product and account lookups.
        if (StringUtils.isEmpty(strAccount)) {
            if (null != mICloudCallListener) {
                try {
                    mICloudCallListener.onError(70001201, "empty user account");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // 获取产品
        IProduct iProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.valueOf(productType));
        // The product is checked before the account manager is asked, so an unknown product type
        // fails with 800801801 without any account lookup.
        if (null == iProduct) {
            if (null != mICloudCallListener) {
                try {
                    mICloudCallListener.onError(800801801, "no existed product");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // 获取账号处理器
        AccountMgr mgr = AccountMgr.getSingleton();
        // The manager receives the trimmed name, so surrounding spaces never reach it. A null
        // result means no handler exists for this product type and name, and the call ends with
        // 70002001.
        ICloudAccount account = mgr.getAccountByType(ENUMPRODUCTTYPE.valueOf(productType), strAccount);
        Log.D("account IN:" + account);
        if (null == account) {
            if (null != mICloudCallListener) {
                try {
                    mICloudCallListener.onError(70002001,
                            "can't get account object");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            return;
        }
        // 绑定Cloud
        account.setContext(mContext);
        // Context, adapter and listener are all bound before login is called, so the call runs
        // with this object's current context, the adapter for this product type and the current
        // listener.
        account.setIProductAdapter(iProduct);
        Log.D(TAG, "Login setICloudListener = " + mICloudCallListener);
        account.setICloudListener(mICloudCallListener);
        account.login(loginType, strAccount, strPassword);
    }

    /*
     * 处理内部事件，现在不处理。
     */
    @Override
    public void onEvent(ENUMEVENTTYPE enumEventType, String desc) {
        switch (enumEventType) {
            default:
                break;
        }

    }

    @Override
    public void preLoad(List<MediaInfo> miList) {

    }

    @Override
    public void reciveShareRequest(String number, String groupId, int productType) {

    }

    @Override
    public void rejectShareRequest(String number, String roleId, int productType) {

    }

    @Override
    public void setICloudListener(ICloudCallListener cloudListener) {
        // Login, confirmVerifyCode and registerByProductType read this field when they run and
        // pass it on. Errors raised by this class itself go to it directly through callbackError.
        mICloudCallListener = cloudListener;
        Log.D(TAG, "setICloudListener = " + mICloudCallListener);
    }

    @Override
    public void LogOff(int productType, String accountName) {
        Log.D(TAG, "Logout by productType ! ");
        // 校验账号
        accountName = !StringUtils.isEmpty(accountName) ? accountName.trim() : accountName;
        // Same trim-then-check as Login with the same code 70001201, but routed through
        // callbackError.
        if (StringUtils.isEmpty(accountName)) {
            callbackError(70001201, "empty user account");
            return;
        }

        AccountMgr mgr = AccountMgr.getSingleton();
        // Unlike Login, the account is looked up before the product adapter. A missing account is
        // reported as not logged in.
        ICloudAccount account = mgr.getAccountByType(ENUMPRODUCTTYPE.valueOf(productType), accountName);
        Log.D("account OUT:" + account);
        if (null == account) {
            callbackError(800801801, "have not logined");
            return;
        }

        IProduct iProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.valueOf(productType));
        if (null == iProduct) {
            callbackError(800801801, "no existed product");
            return;
        }
        // Only the adapter is rebound before logout. Context and listener stay as the account
        // already holds them.
        account.setIProductAdapter(iProduct);
        account.logout(accountName);

    }

    @Override
    public void registerByProductType(String strAccount, int productType, boolean needVerifyCode) {
        Log.D(TAG, "registerByProductType by productType ! ");
        // 校验账号
        strAccount = !StringUtils.isEmpty(strAccount) ? strAccount.trim() : strAccount;
        // Empty names here report 800801800, not the 70001201 used by Login and LogOff.
        if (StringUtils.isEmpty(strAccount)) {
            callbackError(800801800, "empty user account");
            return;
        }
        // 获取产品
        IProduct iProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.valueOf(productType));
        if (null == iProduct) {
            callbackError(800801801, "no existed product");
            return;
        }
        // This is the only method that checks the context, and the product adapter receives it
        // directly a few lines below.
        if (null == mContext) {
            callbackError(800801801, "mContext null");
            return;
        }

        // A new handler is built on each call and given the current listener. It is then installed
        // as the product's listener, with -1 as the second argument, before register runs.
        HiCloudRegister registerVerifyCode = new HiCloudRegister();
        registerVerifyCode.setICloudCallListener(mICloudCallListener);

        iProduct.setContext(mContext);
        iProduct.setProductListener(registerVerifyCode, -1);
        iProduct.register(strAccount, needVerifyCode);
    }

    @Override
    public void confirmVerifyCode(String strAccount, String strPassword, String verifyCode, int productType) {
        Log.D(TAG, "confirmVerifyCode by productType ! ");
        // 校验账号
        strAccount = !StringUtils.isEmpty(strAccount) ? strAccount.trim() : strAccount;
        // Follows Login's steps of trim, product lookup, account lookup and binding, but ends with
        // confirmVerifyCode instead of login. A missing account is reported as not logged in.
        if (StringUtils.isEmpty(strAccount)) {
            callbackError(800801800, "empty user account");
            return;
        }
                
        // 获取产品
        IProduct iProduct = ProductFactory.getIProduct(ENUMPRODUCTTYPE.valueOf(productType));
        if (null == iProduct) {
            callbackError(800801801, "no existed product");
            return;
        }

        // 获取账号处理器
        AccountMgr mgr = AccountMgr.getSingleton();
        ICloudAccount account = mgr.getAccountByType(ENUMPRODUCTTYPE.valueOf(productType), strAccount);
        if (null == account) {
            callbackError(800801801, "have not logined");
            return;
        }
        // 绑定Cloud
        account.setContext(mContext);
        account.setIProductAdapter(iProduct);
        Log.D(TAG, "Login setICloudListener = " + mICloudCallListener);
        account.setICloudListener(mICloudCallListener);
        account.confirmVerifyCode(strAccount,strPassword, verifyCode);
    }

    /**
     * 通过监听器回调错误
     * @param errorCode 错误码
     * @param desc 错误描述
     */
    private void callbackError(int errorCode, String desc) {
        // Does nothing when no listener is set. A RemoteException from the listener is printed and
        // swallowed, so the caller's early return still happens and no exception leaves the public
        // method.
        if (null != mICloudCallListener) {
            try {
                mICloudCallListener.onError(errorCode, desc);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }
    }

    @Override
    public void reqStorageSpace(String sessionid, int productType) {
        
    }

    @Override
    public void reqPhotoPic(String sessionid, int productType) {
        
    }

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

    @Override
    public void reqFriendsId(String sessionId, String roleId, int productType) {
        
    }

    @Override
    public void reqFriendsInfo(String sessionId, String groupId, String[] roleIds, int productType) {
        
    }

    @Override
    public void addFriends(String sessionId, String groupId, String[] accountName, int productType) {
        
    }

    @Override
    public void deleteFriendsByIds(String sessionId, String groupId, String[] roleIds, int productType) {
        
    }

    @Override
    public void reqGroupFriendsFast(String sessionId, String groupId, int productType) {
        
    }

    @Override
    public void stopGroupFriendsFastTask(String sessionId, int productType) {
        
    }
}
