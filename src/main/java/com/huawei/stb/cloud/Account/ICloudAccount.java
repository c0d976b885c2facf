package com.huawei.stb.cloud.Account;

import android.content.Context;

import com.huawei.stb.cloud.ProductAdapter.IProduct;
import com.huawei.stb.cloud.aidl.ICloudCallListener;

/**
 * 帐号管理接口
 * 
 */
public interface ICloudAccount {

	/**
	 * 设置上下文
	 * 
	 * @param context
	 */
	void setContext(Context context);

	/**
	 * 设置产品接口
	 * 
	 * @param adapter
	 */
	void setIProductAdapter(IProduct adapter);

	/**
	 * 设置监听
	 * 
	 * @param listener
	 */
	void setICloudListener(ICloudCallListener listener);

	/**
	 * 注册
	 * 
	 * @param accountName
	 *            帐号名称
	 * @param businessToken
	 *            业务标识
	 */
	void registerByProductType(String accountName, boolean businessToken);

	/**
	 * 读取登录帐号信息
	 * 
	 * @return
	 */
	AccountInfo getAccountInfo();

	/**
	 * 登录流程
	 * 
	 * @param loginType
	 *            登入类型{@link ENUMLOGINTYPE}
	 */
	void login(int loginType, AccountInfo accountInfo);

	/**
	 * 登录流程
	 * 
	 * @param loginType
	 *            登入类型{@link ENUMLOGINTYPE}
	 */
	void login(int loginType, String strAccount, String strPassword);

	/**
	 * 帐号鉴权
	 * 
	 * @param version
	 *            鉴权版本
	 */
	void accountAuth(int version);

	/**
	 * 
	 * @param request
	 *            回调使用
	 */
	void reqBackupInfo(int request);

	/**
	 * 
	 * @param requestId
	 *            回调使用
	 */
	void reqBindList(int requestId);

	/**
	 * 
	 * @param requestId
	 *            回调使用
	 */
	void reqBindCode(int requestId);

	/**
	 * 
	 * @param bindId
	 *            绑定ID
	 * @param requestId
	 *            回调使用
	 */
	void reqUnBind(String bindId, int requestId);

	/**
	 * 登出流程
	 * 
	 * @param strAppFlag
	 *            登出标识
	 */
	void logout(String strAppFlag);

	/**
	 * 获取刷新（存储空间、已订购业务、家庭网信息）
	 * 
	 * @param accountName
	 *            帐号名称
	 * @param uInterval
	 *            刷新时间间隔(单位秒)
	 */
	void refreshSlowRequest(int accountName, int uInterval);

	/**
	 * 存储空间
	 * 
	 * @param requestId
	 *            回调用
	 */
	void reqStorageSpace(String sessionId, int requestId);

	/**
	 * Unlike the other request methods, this takes no requestId or sessionId, so its result cannot
	 * be matched to a caller by id.
	 */
	public void updateMediaList();

	/**
	 * Returns void, so the media list never comes back as a return value and has to reach the
	 * caller some other way. Like updateMediaList it has no requestId or sessionId, so any result
	 * cannot be tied to a particular request.
	 */
	public void getMediaList();

	/**
	 * 获取相片二维码
	 * 
	 * @param requestId
	 *            回调用
	 */
	void reqPhotoPic(String sessionId, int requestId);

	/**
	 * 向服务器申请key,用于java层生成二维码
	 * 
	 * @param requestId
	 *            回调用
	 */
	void swipQRLoginRequest(String strAccountInfo, int requestId);

	/**
	 * 确认验证码
	 * 
	 * @param strTransactionid
	 * @param strVerifyCode
	 */
	void confirmVerifyCode(String strTransactionid, String strVerifyCode, String strVerifyMode);

	/**
	 * 云键盘添加好友（成员id）
	 */
	void addFriends(String device_id, String sessionId, String[] deviceIds,
			int requestId);

	/**
	 * 云键盘删除好友(成员id)
	 */
	void deleteFriendsByIds(String device_id, String sessionId,
			String[] deviceIds, int requestId);

	/**
	 * 云键盘获取好友的信息(成员id)
	 */
	void reqFriendsInfo(String device_id, String sessionId,
			String[] deviceIds, int requestId);

	/**
	 * 云键盘获取好友的id
	 */
	void reqFriendsId(String device_id, String sessionId, int requestId);

	/**
	 * 云键盘获取好友的id跟头像,大头像
	 */
	void reqGroupFriendsFast(String device_id, String sessionId, int requestId);

	/**
	 * 停止云键盘获取好友的id跟头像任务
	 */
	void stopGroupFriendsFastTask(String device_id, int requestId);

}
