/*
 * Declares the operations a caller runs against a cloud storage back end. The target is picked by
 * an int product type code, which most request methods take as an argument. Every method returns
 * void, so results and errors come back through the ICloudCallListener given to setICloudListener.
 * Implementations such as HWCloud read the context and listener when each request runs, so
 * setContext and setICloudListener come before Login, LogOff, registration and the other requests.
 */
package com.huawei.stb.cloud.CSFadace;

import android.content.Context;

import com.huawei.stb.cloud.ProductAdapter.ENUMEVENTTYPE;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.List;

/**
 * 接入外界接口
 */
public interface ICloud {
    /**
     * 
     * Context 获取管理
     */
    void setContext(Context ctx);

    /**
     * 准备数据,登录之前调用
     */
    void preLoad(List<MediaInfo> miList);

    /**
     * 登录网盘,异步接口
     * 
     * @param productType
     *            1001表示华为网盘，1003表示QQ空间，1004表示dropbox，1005表示龙存储，1006表示移动网盘,1007表示沃云
     */
    void Login(int loginType, String accessToken, String strPassword, int productType);

    /**
     * 退出账号
     */
    void LogOff(int productType, String accountName);

    /**
     * 当外界状态改变时
     * 
     * @param enumEventType
     *            事件类型
     * @param desc
     *            事件描述
     */
    void onEvent(ENUMEVENTTYPE enumEventType, String desc);


    /**
     * The listener is the only way results reach the caller. In HWCloud, errors raised while no
     * listener is set are dropped, and the listener current at call time is the one handed on to
     * accounts and to the register handler.
     */
    void setICloudListener(ICloudCallListener listener);

    /**
     * 接受分享请求
     **/
    public void reciveShareRequest(String number, String roleId, int productType);

    /**
     * 拒绝分享请求
     **/
    public void rejectShareRequest(String number, String roleId, int productType);

    /**
     * 注册接口
     */
    public void registerByProductType(String accessToken, int productType, boolean needVerifyCode);

    /**
     * 确认验证码
     */
    public void confirmVerifyCode(String accessToken,String strPassword,String verifyCode,int productType);

    /**
     * 获取空间信息请求
     */
    void reqStorageSpace(String string, int productType);

    /**
     * 请求图片
     */
    void reqPhotoPic(String string, int productType);

    /**
     * 请求安全设置验证码
     */
    void reqBindCode(int productType);

    /**
     * 请求安全设置列表
     */
    void reqBindList(int productType);

    /**
     * 请求取消绑定设置
     */
    void reqUnBind(String AppuserId, int productType);

    /**
     * 请求backupInfo
     */
    void reqBackupInfo(int productType);

    /**
     * 请求刷新一类媒资
     * 
     * @param mediaType 媒资类型
     */
    void refreshSlowRequest(int mediaType, int productType);

    /**
     * 请求扫码登录
     */
    void swipQRLoginRequest(String loginResultJson, int productType);

    /**
     * 帐号认证
     */
    void accountAuth(int  productType);

    /**
     * 请求好友ID
     */
    void reqFriendsId(String sessionId, String groupId, int productType);

    /**
     * 请求好友信息
     */
    void reqFriendsInfo(String sessionId, String groupId, String[] friendIds, int productType);

    /**
     * 添加好友
     */
    void addFriends(String sessionId, String groupId, String[] accountName, int productType);

    /**
     * 按ID删除好友
     */
    void deleteFriendsByIds(String sessionId, String groupId, String[] friendIds, int productType);

    /**
     * 快速请求组内好友
     */
    void reqGroupFriendsFast(String sessionId, String groupId, int productType);

    /**
     * 停止快速请求组内好友的任务
     */
    void stopGroupFriendsFastTask(String sessionId, int productType);

}
