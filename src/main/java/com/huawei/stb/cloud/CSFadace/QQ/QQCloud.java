/*
 * Connects QQ-type cloud accounts to the listener that reports back to the caller: Login and
 * LogOff look up a shared account object from AccountMgr and a product adapter from
 * ProductFactory, attach them, and hand the work to the account. setContext and setICloudListener
 * must be called before Login, because Login copies the current context and listener onto the
 * account at that moment. Errors found here go to the listener's onError, and are dropped when no
 * listener is set.
 */
package com.huawei.stb.cloud.CSFadace.QQ;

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

public class QQCloud implements ICloud {
	private static final String TAG = "QQCloud";

	/**
	 * Stays null until setICloudListener runs; while it is null, every error found here is only
	 * logged or ignored.
	 */
	private ICloudCallListener mICloudCallListener;
	private Context mContext;

	@Override
	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * Resolves the product adapter, then the account, then the stored account info, and calls
	 * account.login only when both lookups succeed.
	 */
	@Override
	public void Login(int type, String strAccountRel, String strPassword, int nProductType) {
		Log.D(TAG, "Login 1! ");

		// 获取对应的业务适配对象
		IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
				.valueOf(nProductType));
		// The product is checked before the account, so an unknown product type returns without
		// touching any account object.
		if (product == null) {
			if (mICloudCallListener != null) {
				try {
					mICloudCallListener.onError(
							800801801,
							"no existed product");
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			return;
		}

		// The account is always looked up under the fixed key "QQ"; strAccountRel is used only for
		// the database lookup below.
		String strAccount = "QQ";
		ICloudAccount account = AccountMgr.getSingleton().getAccountByType(
				ENUMPRODUCTTYPE.valueOf(nProductType), strAccount);
		
		Log.D("account IN:" + account);
		if (null == account) {
			if (mICloudCallListener != null) {
				try {
					mICloudCallListener
							.onError(
									70002001,
									"can't get account object");
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else {
				Log.D("account no mICloudCallListener");
			}

			return;
		}

		// Context, adapter and listener are pushed onto the shared account before login, so
		// callbacks from that login go to the listener that is current now.
		account.setContext(mContext);
		// 设置业务适配器对象
		account.setIProductAdapter(product);

		Log.D(TAG, "Login setICloudListener = " + mICloudCallListener);
		// 设置回调
		account.setICloudListener(mICloudCallListener);

		// 根据账号获取用户信息
		AccountInfo ai = DatabaseUtil.getAccountInfoInDB(
				ENUMPRODUCTTYPE.valueOf(nProductType), strAccountRel);

		account.login(type, ai);
	}

	@Override
	public void registerByProductType(String strAccount, int productType,
			boolean isGetCode) {
		
	}

	@Override
	public void preLoad(List<MediaInfo> miList) {
		
	}

	@Override
	public void reciveShareRequest(String strAccount, String strFriend,
			int productType) {
		
	}

	@Override
	public void confirmVerifyCode(String strAccount, String password,
			String authCode, int productType) {
		
	}

	@Override
	public void rejectShareRequest(String strAccount, String strFriend,
			int productType) {
		
	}

	@Override
	public void setICloudListener(ICloudCallListener iCloudCallListener) {
		// Replaces any earlier listener; accounts already logged in keep whichever listener Login
		// gave them.
		mICloudCallListener = iCloudCallListener;
		
		Log.D(TAG, "setICloudListener = " + mICloudCallListener);
	}

	@Override
	public void LogOff(int nProductType, String strAccount) {
		Log.D(TAG, "Logout by productType ! ");
		ICloudAccount account = AccountMgr.getSingleton().getAccountByType(
				ENUMPRODUCTTYPE.valueOf(nProductType), "QQ");
		Log.D("account OUT:" + account);
		if (null == account) {
			// Code 800801801 is reused here for a different cause than the missing-product case,
			// so callers can tell the two apart only by the message.
			callbackError(800801801, "have not logined");
			return;
		}

		IProduct product = ProductFactory.getIProduct(ENUMPRODUCTTYPE
				.valueOf(nProductType));
		if (product == null) {
			callbackError(800801801, "no existed product");
			return;
		}

		// The adapter is set again because the account may have been logged in under a different
		// adapter object; strAccount is passed only to logout and not used for the lookup.
		account.setIProductAdapter(product);
		// 登出云服务器
		account.logout(strAccount);
	}

	/**
	 * Shared error path for LogOff: it sends nothing without a listener and swallows
	 * RemoteException after printing it.
	 */
	private void callbackError(int nErrorCode, String strMsg) {
		if (mICloudCallListener != null) {
			try {
				mICloudCallListener.onError(nErrorCode, strMsg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onEvent(ENUMEVENTTYPE enumEventType, String desc) {
		Log.D(TAG, "onEvent enumEventType:" + enumEventType + " desc:"
				+ desc);
	}
	
	@Override
	public void reqStorageSpace(String sessionId, int productType) {

	}

	@Override
	public void reqPhotoPic(String sessionId, int productType) {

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
	public void reqFriendsId(String sessionId, String groupId, int productType) {
		
	}

	@Override
	public void reqFriendsInfo(String sessionId, String groupId,
			String[] friendIds, int productType) {
		
	}

	@Override
	public void addFriends(String sessionId, String groupId,
			String[] accountName, int productType) {
		
	}

	@Override
	public void deleteFriendsByIds(String sessionId, String groupId,
			String[] friendIds, int productType) {
		
	}

	@Override
	public void reqGroupFriendsFast(String sessionId, String groupId,
			int productType) {
		
	}

	@Override
	public void stopGroupFriendsFastTask(String sessionId,
			int productType) {
		
	}

}
