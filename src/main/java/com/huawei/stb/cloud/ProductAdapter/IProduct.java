/*
 * Declares the full set of operations that a cloud-disk product adapter must offer, and extends
 * the two-method download contract with an offset and length overload of getInputStream. The
 * operations cover account login and logout, media list fetch and update, binding, sharing,
 * friends, storage space, upload and streaming. Most methods return void, so their results have to
 * reach callers another way, for example through the IProductListener given to setProductListener
 * or the ICloudCallListener given to setUploadListener. Almost every call carries an int
 * productCode; upload, media-list, login and registration calls do not.
 */
package com.huawei.stb.cloud.ProductAdapter;

import android.content.Context;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.aidl.FriendInfo;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 与家庭云信息同步接口
 */
public interface IProduct extends IProductDownload{
	// 设置产品监听
	public void setProductListener(IProductListener listener, int productCode);

	// 获取媒体流列表数据
	public void getMediaList(AccountInfo accountInfo, boolean isUpdate);

	// 更新媒体流列表数据
	public void updateMediaList(AccountInfo accountInfo);

	// 退出产品登陆
	public void logout(String clientID, int productCode);

	// 获取缩略图
	public void reqPhotoPic(String ID, int productCode);

	// 登录token
	public void login(AccountInfo info);

	// 释放资源
	public void recycle();

	// 验证码
	public void register(String phone, boolean isRegister);

	// 验证码请求
	public void confirmVerifyCode(String newAccount, String newPassword, String retCode);

	// 设置上下文
	public void setContext(Context context);

	// 请求登录二维码
	public void reqBindCode(int productCode);

	// 请求可已绑定项目列表
	public void reqBindList(int productCode);

	// 解绑定项目列表
	public void reqUnBind(String bindStr, int productCode);

	// 备份项目列表
	public void reqBackupInfo(int productCode);

	// 账号认证
	public void accountAuth(int productCode);

	// 获取分享用户列表
	public List<FriendInfo> getShareFriends(String groupId, int productCode);

	// 添加用户
	public void addFriends(String groupId, String groupName, String[] name, int productCode);

	// 删除用户
	public void deleteFriendsByIds(String groupId,String groupName, String[] id, int productCode);

	// 组请求同步
	public void reqGroupFriendsFast(String groupId, String peopleName, int code);

	// 关闭组请求同步
	public void stopGroupFriendsFastTask(String groupId, int code);

	// 请求好友ID
	public void reqFriendsId(String groupId, String groupName, int productCode);

	// 请求好友信息
	public void reqFriendsInfo(String groupId, String groupName, String[] id, int productCode);

	// 空间信息
	public void reqStorageSpace(String clientID, int productCode);

	// 上传
	public void upload(int drawType, String oldPath, List<MediaInfo> newPath, List<String> imgName, long offset,
			long length);

	// 按偏移和长度获取下载文件的流
	public InputStream getInputStream(String filePath, int op, long offset, long length) throws IOException;

	// 将文件内容写入输出流
	public boolean getOutputStream(String filePath, OutputStream outputStream) throws IOException;

	/**
	 * Takes the same groupID, groupName and productCode triple as reciveShareRequest, so one share
	 * request can be handled by whichever of the two the caller picks.
	 */
	public void rejectShareRequest(String groupID, String groupName, int productCode);

	public void reciveShareRequest(String groupID, String groupName, int productCode);

	/**
	 * The user is passed as one plain string, sUser, together with the product code.
	 */
	public void swipQRLoginRequest(String sUser, int productCode);

	/**
	 * Pairs a product code with an int mediaType; the interface sets no range for mediaType, so
	 * valid values depend on the implementation.
	 */
	public void refreshSlowRequest(int productCode, int mediaType);

	/**
	 * Registers a second, separate listener per product code, apart from setProductListener;
	 * upload itself takes neither a listener nor a product code.
	 */
	public void setUploadListener(ICloudCallListener listener, int productCode);
}
