/*
 * Adapts one cloud product to ICloud, with real work only in login and logoff. Both methods check
 * the product type with ProductFactory first. Both then get the account component from the
 * AccountMgr singleton under the fixed name "NETRIX" and set the held context, listener and
 * adapter on it. Login loads or creates the account record and stamps it with the login type and
 * password before calling login. LogOff calls logout. The two methods report the same error codes
 * in the same order.
 */
package com.huawei.stb.cloud.CSFadace.NETRIX;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.Account.AccountMgr;
import com.huawei.stb.cloud.Account.ENUMLOGINTYPE;
import com.huawei.stb.cloud.Account.ICloudAccount;
import com.huawei.stb.cloud.CSFadace.ICloud;
import com.huawei.stb.cloud.ProductAdapter.ENUMEVENTTYPE;
import com.huawei.stb.cloud.ProductAdapter.ENUMPRODUCTTYPE;
import com.huawei.stb.cloud.ProductAdapter.IProduct;
import com.huawei.stb.cloud.ProductAdapter.ProductFactory;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.List;

/**
 * The context and listener are held per instance and copied into the component on each Login or
 * LogOff.
 */
public class NetrixCloud implements ICloud
{
	/**
	 * Null until setContext runs, and both Login and LogOff pass it on.
	 */
	private Context mContext;
	private static final String TAG = "NetrixCloud";

	/**
	 * 登陆
	 */
	@Override
	public void Login(int loginType, String strAccount, String strPassword, int productType)
	{
		Log.D(TAG, "Login 1! ");
		// 1.校验参数合法性
		int iProduct = -1;
		iProduct = productType;
		// An unsupported type reports 800801801 and returns. Nothing is reported when no listener
		// is set.
		IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE.valueOf(iProduct));
		if (product == null)
		{
			// productType 不合法
			/* callback productType not exist */
			if (null != mICloudCallListener) {
				// onError is an AIDL call that may throw RemoteException, which is printed so
				// Login still returns normally.
				try
				{
					mICloudCallListener.onError(800801801, "no existed product");
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			/* 2. productType合法 */
			// 先需要根据用户标志获取组件
			ICloudAccount account = AccountMgr.getSingleton().getAccountByType(ENUMPRODUCTTYPE.valueOf(iProduct),
			    "NETRIX");
			// The component comes from the fixed name "NETRIX". strAccount is used only for the
			// database record.
			Log.D(TAG, "account IN:" + account);
			// A missing component reports 70002001, or only logs without a listener.
			if (null == account)
			{
				/* 2.1 账户不存在 */
				if (null != mICloudCallListener) {
					try {
						mICloudCallListener.onError(70002001, "can't get account object");
					}
					catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				else {
					Log.D("account no mICloudCallListener");
				}
			}
			else
			{
				/* 2.2 账户存在 */
				/* 设置account上下文、监听者、产品实例 */
				account.setContext(mContext);
				// The component is wired before login so it holds this instance's current listener
				// and adapter.
				Log.D(TAG, "Login setICloudListener = " + mICloudCallListener);
				account.setICloudListener(mICloudCallListener);
				account.setIProductAdapter(product);
				// 获取accountInfo
				AccountInfo ai = DatabaseUtil.getAccountInfoInDB(ENUMPRODUCTTYPE.valueOf(iProduct), strAccount);
				// With no stored record, a new one carrying only the account name is created.
				if (null == ai) {
					// 内存和数据库里都没有账号信息，创建一个accountInfo，用于存储账号信息
					ai = new AccountInfo();
					ai.setAccountName(strAccount);
				}
				// The int login type is stored on the record as an ENUMLOGINTYPE and also passed
				// to login. The password is replaced with strPassword even on a stored record.
				ai.setEnumLoginType(ENUMLOGINTYPE.valueOf(loginType));
				ai.setPassword(strPassword);
				// 调用组件的login方法
				account.login(loginType, ai);
			}
		}
	}

	/**
	 * Same order as Login: the product is checked first, then the account. Example: if both are
	 * missing, only 800801801 "no existed product" is reported. A missing account alone gives
	 * 70002001.
	 */
	@Override
	public void LogOff(int productType, String strAccount)
	{
		// 1.校验参数合法性
		int iProduct = -1;
		iProduct = productType;
		IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE.valueOf(iProduct));
		if (product == null)
		{
			// productType 不合法
			/* callback productType not exist */
			if (null != mICloudCallListener) {
				try
				{
					mICloudCallListener.onError(800801801, "no existed product");
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			/* 2. productType合法 */
			// 先需要根据用户标志获取组件
			ICloudAccount account = AccountMgr.getSingleton().getAccountByType(ENUMPRODUCTTYPE.valueOf(iProduct),
			    "NETRIX");
			// Also keyed by the fixed name "NETRIX". strAccount only reaches logout.
			Log.D(TAG, "account IN:" + account);
			if (null == account)
			{
				/* 2.1 账户不存在 */
				if (null != mICloudCallListener) {
					try {
						mICloudCallListener.onError(70002001, "can't get account object");
					}
					catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				else {
					Log.D("account no mICloudCallListener");
				}
			}
			else
			{
				/* 2.2 账户存在 */
				/* 设置account上下文、监听者、产品实例 */
				account.setContext(mContext);
				// The context, listener and adapter are all re-set before logout, just as they are
				// before login.
				Log.D(TAG, "Logout setICloudListener = " + mICloudCallListener);
				account.setICloudListener(mICloudCallListener);
				account.setIProductAdapter(product);
				// 调用组件的logout方法
				account.logout(strAccount);
			}
		}


	}

	/**
	 * 返回事件
	 */
	@Override
	public void onEvent(ENUMEVENTTYPE enumEventType, String desc)
	{
		// Only logs the event and sends nothing to the listener.
		Log.D(TAG, "onEvent enumEventType:" + enumEventType + " desc:" + desc);
	}

	/**
	 * This method and the share methods that follow have empty bodies, so calls return with no
	 * callback.
	 */
	@Override
	public void preLoad(List<MediaInfo> miList)
	{
	}

	@Override
	public void reciveShareRequest(String strAccount, String strFriend, int productType)
	{

	}

	@Override
	public void rejectShareRequest(String strAccount, String strFriend, int productType)
	{

	}

	/**
	 * A null listener is accepted and makes later errors silent.
	 */
	@Override
	public void setICloudListener(ICloudCallListener cloudListener)
	{
		mICloudCallListener = cloudListener;
		Log.D(TAG, "setICloudListener = " + mICloudCallListener);
	}

	/**
	 * Every error path checks it for null before calling onError.
	 */
	private ICloudCallListener mICloudCallListener;

    @Override
    public void registerByProductType(String phoneNum, int productType, boolean isGetCode)
    {
        
    }

    @Override
    public void confirmVerifyCode(String userName, String password, String authCode, int productType)
    {
        
    }

    /**
     * Call this before Login or LogOff, because both copy it into the component.
     */
    @Override
    public void setContext(Context context)
    {
        mContext = context;
        
    }

    @Override
    public void reqStorageSpace(String sessionId, int productType)
    {
        
    }

    @Override
    public void reqPhotoPic(String sessionId, int productType)
    {
        
    }

	/**
	 * This method and all the request methods after it have empty bodies and make no callbacks.
	 */
	@Override
	public void reqBindCode(int productType)
	{

	}

	@Override
	public void reqBindList(int productType)
	{

	}

	@Override
	public void reqUnBind(String appUserId, int productType)
	{

	}

	@Override
	public void reqBackupInfo(int productType)
	{

	}

	@Override
	public void refreshSlowRequest(int mediaType, int productType)
	{

	}

	@Override
	public void swipQRLoginRequest(String loginResultJson, int productType)
	{

	}

	@Override
	public void accountAuth(int productType)
	{

	}

	@Override
	public void reqFriendsId(String sessionId, String groudId, int productType)
	{

	}

	@Override
	public void reqFriendsInfo(String sessionId, String groudId,String[] friendIds, int productType)
	{

	}

	@Override
	public void addFriends(String sessionId, String groupId, String[] accountName, int productType)
	{

	}

	@Override
	public void deleteFriendsByIds(String sessionId, String groupId, String[] friendIds, int productType)
	{

	}

	@Override
	public void reqGroupFriendsFast(String sessionId, String groupId,int productType)
	{

	}

	@Override
	public void stopGroupFriendsFastTask(String sessionId, int productType)
	{

	}
}
