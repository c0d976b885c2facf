/*
 * Adapts one cloud product to ICloud, with real work only in login and logoff. Login checks the
 * product type with ProductFactory and gets the account component from the AccountMgr singleton,
 * keyed by product type and the caller's account name. It sets the held context, listener and
 * adapter on that component. It then loads the account record from the database, creates one if
 * none exists, sets the supplied password, and calls login. LogOff finds the component with the
 * same key and calls logout. Errors go to the listener's onError when one is set.
 */
package com.huawei.stb.cloud.CSFadace.MCLOUD;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.Account.AccountMgr;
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
 * A single context and listener are shared by all calls on an instance.
 */
public class MCloud implements ICloud
{
	/**
	 * Null until setContext runs, and passed to the account component in Login.
	 */
	private Context mContext;

	private static final String TAG = "MCloud";

	@Override
	public void setContext(Context context)
	{
		mContext = context;
	}

	/**
	 * 登陆
	 */
	@Override
	public void Login(int loginType, String strAccountRel, String strPassword, int productType)
	{
		Log.D(TAG, "Login 1! ");
		// 1.校验参数合法性
		int iProduct = -1;
		// The -1 is overwritten at once. The int type is converted to the enum for both lookups.
		iProduct = productType;
		IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE.valueOf(iProduct));
		// An unsupported type reports 800801801 and ends the call. With no listener it is silent.
		if (product == null)
		{   // productType 不合法
			/* callback productType not exist */
			if (null != mICloudCallListener) {
				// onError crosses the AIDL boundary and can throw RemoteException, which is
				// printed rather than passed on.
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
		{    /* 2. productType合法 */
			// 先需要根据用户标志获取组件
			ICloudAccount account = AccountMgr.getSingleton().getAccountByType(ENUMPRODUCTTYPE.valueOf(iProduct),
			    strAccountRel);
			// The caller's account name is the lookup key here, so the name together with the
			// product type selects the component.
			Log.D("account IN:" + account);


			// A missing component reports 70002001, or only logs when no listener is set.
			if (null == account)
			{
				/* 2.1 账户组件为空 */
				if (null != mICloudCallListener) {
					try
					{
						mICloudCallListener.onError(70002001, "can't get account object");
					}
					catch (RemoteException e)
					{
						e.printStackTrace();
					}
				}
				else {
					Log.D("account no mICloudCallListener");
				}
			}
			else
			{
				/* 设置account上下文、监听者、产品实例 */
				account.setContext(mContext);
				// The context, listener and adapter are set before login, so every Login re-wires
				// the component with this instance's values.
				Log.D(TAG, "Login setICloudListener = " + mICloudCallListener);
				account.setICloudListener(mICloudCallListener);
				account.setIProductAdapter(product);
				// 获取accountInfo
				AccountInfo ai = DatabaseUtil.getAccountInfoInDB(ENUMPRODUCTTYPE.valueOf(iProduct), strAccountRel);
				// When the database has no record, a new one holding only the name is made.
				// Example: a first login for "a" gives a record named "a" with the password set
				// below.
				if (null == ai) {
					// 内存和数据库里都没有账号信息，创建一个accountInfo，用于存储账号信息
					ai = new AccountInfo();
					ai.setAccountName(strAccountRel);
				}
				// The password is always replaced with strPassword, even on a stored record, so
				// login gets the password just supplied.
				ai.setPassword(strPassword);
				// 调用组件的login方法
				account.login(loginType, ai);
			}
		}
	}

	/**
	 * 注销
	 */
	@Override
	public void LogOff(int productType, String strAccount)
	{
		Log.D(TAG, "Logout by productType ! ");
		int iProduct = productType;
		// 根据productType确定登录的用户
		ICloudAccount account = AccountMgr.getSingleton().getAccountByType(ENUMPRODUCTTYPE.valueOf(iProduct),
		    strAccount);
		Log.D("account OUT:" + account);
		// Uses the same product-type-and-name key as Login. The account is checked before the
		// product, and both failures use 800801801.
		if (null == account)
		{
			String strDescription = "have not logined";
			callbackError(800801801, strDescription);
			return;
		}
		IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE.valueOf(iProduct));
		if (null == product)
		{
			String strDescription = "no existed product";
			// productType is not existed;
			callbackError(800801801, strDescription);
			return;
		}
		// Only the adapter is set before logout, while the context and listener are left as they
		// are.
		account.setIProductAdapter(product);
		account.logout(strAccount);

	}

	/**
	 * SetICloudListner
	 */
	@Override
	public void setICloudListener(ICloudCallListener cloudListener)
	{
		// A null listener is accepted and silences all later error callbacks.
		mICloudCallListener = cloudListener;
		Log.D(TAG, "setICloudListener = " + mICloudCallListener);

	}

	/**
	 * Every reader checks it for null before use.
	 */
	private ICloudCallListener mICloudCallListener;

	/**
	 * 预下载
	 */
	@Override
	public void preLoad(List<MediaInfo> miList)
	{
	}


	/**
	 * 接收分享
	 */
	@Override
	public void reciveShareRequest(String strAccount, String strFriend, int productType)
	{

	}

	/**
	 * 拒绝
	 */
	@Override
	public void rejectShareRequest(String strAccount, String strFriend, int productType)
	{

	}

	/**
	 * 产品模式注册
	 */
	@Override
	public void registerByProductType(String strAccount, int productType, boolean isGetCode)
	{

	}

	/**
	 * 确认验证码
	 */
	@Override
	public void confirmVerifyCode(String strAccount, String password, String authCode, int productType)
	{

	}

	/**
	 * callbackerror
	 */
	private void callbackError(int err, String detail)
	{
		// Drops the error when no listener is set and prints any RemoteException.
		if(null != mICloudCallListener){
			try{
				mICloudCallListener.onError(err, detail);
			} catch(RemoteException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 返回事件
	 */
	@Override
	public void onEvent(ENUMEVENTTYPE enumEventType, String desc)
	{
		// Only logs the event.
		Log.D(TAG, "onEvent enumEventType:" + enumEventType + " desc:" + desc);

	}

	/**
	 * 请求存储空间
	 */
	@Override
	public void reqStorageSpace(String sessionId, int productType)
	{

	}

	/**
	 * 请求照片图片
	 */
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
