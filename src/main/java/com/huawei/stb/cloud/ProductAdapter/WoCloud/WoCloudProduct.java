/*
 * Bridges a cloud photo, video, folder, group and family-friend service to the IProduct interface.
 * Public calls post messages to one background HandlerThread, whose handler builds SDK parameter
 * objects and sends them through WoServiceFacade.doService with a numeric request type. Replies
 * reach WoActionListener.doResult, registered with ServiceManager in the constructor, which checks
 * for an error object, parses the JSON and either raises an IProductListener event or posts the
 * parsed object back to the handler so WoCloudDataFaced can store it. A successful login stores
 * the session id and token, registers a quick-sync receiver and starts a keep-alive timer and the
 * first full (slow) sync; fast-sync replies list new, updated and deleted ids that lead to detail
 * requests or deletions. Much of the state is static and shared with WoFastRequest, WoSlowRequest
 * and other classes, and operateBeforeLogout resets it before a logout or after an expired
 * session.
 */
package com.huawei.stb.cloud.ProductAdapter.WoCloud;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.huawei.homecloud.sdk.httpclient.HttpClient;
import com.huawei.homecloud.sdk.resultlistener.ActionListener;
import com.huawei.homecloud.sdk.service.ErrResultObj;
import com.huawei.homecloud.sdk.service.ServiceParam;
import com.huawei.homecloud.sdk.service.wo.WoServiceFacade;
import com.huawei.homecloud.sdk.service.wo.param.AddGroupFriendParam;
import com.huawei.homecloud.sdk.service.wo.param.GetAuthInfoParam;
import com.huawei.homecloud.sdk.service.wo.param.DeleteGroupFriendParam;
import com.huawei.homecloud.sdk.service.wo.param.GetBindCodeParam;
import com.huawei.homecloud.sdk.service.wo.param.GetBindListParam;
import com.huawei.homecloud.sdk.service.wo.param.GetGroupFriendIDsParam;
import com.huawei.homecloud.sdk.service.wo.param.GetGroupFriendsInfoParam;
import com.huawei.homecloud.sdk.service.wo.param.GetStorageSpaceParam;
import com.huawei.homecloud.sdk.service.wo.param.GetSysMsgParam;
import com.huawei.homecloud.sdk.service.wo.param.GetUniqAuthBackupInfoParam;
import com.huawei.homecloud.sdk.service.wo.param.LoginParam;
import com.huawei.homecloud.sdk.service.wo.param.LogoutParam;
import com.huawei.homecloud.sdk.service.wo.param.UnBindParam;
import com.huawei.homecloud.sdk.service.wo.param.UserHeadShowParam;
import com.huawei.homecloud.sdk.service.wo.param.WoParam;
import com.huawei.homecloud.sdk.service.wo.result.DirFastSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.DirSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.GetBindCodeResult;
import com.huawei.homecloud.sdk.service.wo.result.GetBindListResult;
import com.huawei.homecloud.sdk.service.wo.result.GetGroupFriendIDsResult;
import com.huawei.homecloud.sdk.service.wo.result.GetGroupFriendsInfoResult;
import com.huawei.homecloud.sdk.service.wo.result.GetHeadShowResult;
import com.huawei.homecloud.sdk.service.wo.result.GetStorageSpaceResult;
import com.huawei.homecloud.sdk.service.wo.result.GetUniqAuthBackupInfoResult;
import com.huawei.homecloud.sdk.service.wo.result.GetUserInfoResult;
import com.huawei.homecloud.sdk.service.wo.result.GroupFastSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.GroupSharedFastSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.GroupSharedSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.GroupSlowSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.LoginResult;
import com.huawei.homecloud.sdk.service.wo.result.PhotoFastSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.PhotoSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.UNBindResult;
import com.huawei.homecloud.sdk.service.wo.result.VideoFastSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.VideoSyncResult;
import com.huawei.homecloud.sdk.service.wo.result.WoResultParser;
import com.huawei.homecloud.sdk.servicemanager.ServiceManager;
import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.Account.ENUMLOGINTYPE;
import com.huawei.stb.cloud.Download.DownloadMgr;
import com.huawei.stb.cloud.ProductAdapter.ENUMEVENTTYPE;
import com.huawei.stb.cloud.ProductAdapter.IProduct;
import com.huawei.stb.cloud.ProductAdapter.IProductListener;
import com.huawei.stb.cloud.ProductAdapter.WoCloud.observer.WoObserver;
import com.huawei.stb.cloud.TipMethodDialogActivity;
import com.huawei.stb.cloud.Util.ActivityUtil;
import com.huawei.stb.cloud.Util.Constant;
import com.huawei.stb.cloud.Util.ConstantUtils;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.NetworkUtilsBak;
import com.huawei.stb.cloud.Util.StringUtils;
import com.huawei.stb.cloud.aidl.AlbumBindInfo;
import com.huawei.stb.cloud.aidl.BackupInfo;
import com.huawei.stb.cloud.aidl.FriendInfo;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WoCloudProduct implements IProduct
{
    private static final String TAG = "WoCloudProduct";

    /**
     * User id from the last parsed login reply; setSessionIdToSP also writes it under "USERID" in
     * the WO_SESSIONID preferences, so it must be set before that call.
     */
    public static String currentUserId = "";

    /**
     * Wall-clock ms when the slow sync began, set on each parsed login and again by
     * doWoCloudMediaInfo when WoFastRequest.isMillion is already true; getSlowDuration subtracts
     * it from startFastTime.
     */
    static long startSlowTime = 0;

    /**
     * Wall-clock ms of the last fast request that getMediaList sent while WoFastRequest.isMillion
     * was true, or 0 when it was false.
     */
    static long startFastTime = 0;

    // true：有家庭群 false：无家庭群
    public static boolean hasFamilyGroup = false;

    /**
     * Public static list shared across the process; it is not written in this class, so its
     * content comes from callers.
     */
    public static List<String> GROUP_IDS = new ArrayList<String>();
    
    /**
     * Name of the account's media table, resolved by doWoCloudMediaInfo; the photo and video
     * fast-delete branches in doResult paste it into their SQL text, so it stays null until the
     * first slow sync has started.
     */
    public static String mMediaTableName = null;
    
    /**
     * Content URI of the account's media table, built from mMediaTableName in doWoCloudMediaInfo
     * and cleared of rows there before a full sync.
     */
    public static Uri mMediaInfoUri = null;
    
    /**
     * Account being logged in; login fills name, password and login type, a QR login reply
     * replaces it with the name and password from the reply, and the START_LOGIN case reads its
     * credentials.
     */
    public static AccountInfo mAccountInfo = null;
    
    /**
     * Account requested while another name is logged in; login stores it here and posts a logout
     * instead of logging the new account in.
     */
    public static AccountInfo mNewAccount = null;
    
    /**
     * Access token from the last parsed login reply; getWoCloud passes it to every WoSlowRequest
     * it creates.
     */
    public static String accessToken = "";

    // 定义服务器请求消息ID
    private static final int MSG_WOCLOUD_LOGOUT = 2;

    private static final int MSG_WOCLOUD_REQUEST_ALBUM = 3;

    private static final int MSG_WOCLOUD_REQUEST_PHOTO = 4;

    private static final int MSG_WOCLOUD_START_LOGIN = 5;

    private static final int MSG_WOCLOUD_UPDATE_PHOTO = 6;

    private static final int MSG_WOCLOUD_PARSE_MEDIA = 7;

    private static final int MSG_WOCLOUD_PARSE_DIR = 8;

    private static final int MSG_WOCLOUD_PARSE_VIDEO = 9;

    private static final int MSG_WOCLOUD_IS_SESSION_VALID = 10;

    private static final int MSG_WOCLOUD_UPDATE_VIDEO = 11;

    private static final int MSG_WOCLOUD_REQUEST_STORAGE_SPACE = 12;

    private static final int MSG_WOCLOUD_REQUEST_PERSON_PIC = 13;

    private static final int MSG_WOCLOUD_REQUEST_BIND_CODE = 14;
    
    private static final int MSG_WOCLOUD_REQUEST_BACKUP_INFO = 15;
    
    private static final int MSG_WOCLOUD_REQUEST_BIND_LIST = 16;
    
    private static final int MSG_WOCLOUD_REQUEST_UNBIND = 17;
    
    private static final int MSG_WOCLOUD_REFRESH_SLOW_REQUEST = 18;
    
    private static final int MSG_WOCLOUD_SWIP_LOGIN_QR_REQUEST = 19;
    
    private static final int MSG_WOCLOUD_UPDATE_DIR = 22;
    
    private static final int MSG_WOCLOUD_ACCOUNT_AUTH = 23;
    
    private static final int MSG_WOCLOUD_REQUEST_FRIENDS_ID = 24;
    
    private static final int MSG_WOCLOUD_REQUEST_FRIENDS_INFO = 25;
    
    private static final int MSG_WOCLOUD_ADD_GROUP_FRIENDS = 26;
    
    private static final int MSG_WOCLOUD_DELETE_GROUP_FRIENDS = 27;
    
    private static final int MSG_WOCLOUD_GROUP_FRIENDS_FAST = 28;

    /**
     * getMediaList only sends a fast request while this is true; login, operateBeforeLogout and
     * every slow video reply clear it.
     */
    public static boolean isFast = false;

    /**
     * Cleared by operateBeforeLogout so a new session starts without the earlier full-fast state.
     */
    public static boolean isFullFast = false;

    public static boolean isDirFast = false;

    public static boolean isVideoFast = false;

    /**
     * Counts getMediaList calls made while isFast is false and is only logged; it drops back to 0
     * when a fast request goes out.
     */
    private static int isTime = 0;

    /**
     * Set to false when getMediaList sends a fast request and to true by any error reply in
     * doResult.
     */
    public static boolean FastIsDone = false;

    /**
     * Cleared on every login reply and by operateBeforeLogout.
     */
    public static boolean isGroupFast = false;
    
    /**
     * Executor for the keep-alive; startSessionTimer replaces it and operateBeforeLogout shuts it
     * down, which also stops further periodic runs.
     */
    public static ScheduledExecutorService scheduledExecutorService = null;
    /**
     * Executor for the group-friend polls; stopGroupFriendsFastTask shuts it down and sets it to
     * null, while operateBeforeLogout only shuts it down, which startGroupFriendsFastTimer detects
     * through isShutdown.
     */
    public static ScheduledExecutorService scheduledExecutorService2 = null;
    
    /**
     * Friend count last reported to the listener; 0 means the next non-empty friend-info reply
     * raises an event. operateBeforeLogout and stopGroupFriendsFastTask reset it.
     */
    int groupFriendsCount = 0;
    
    /**
     * True after each login reply; the first friend-ID or friend-info error clears it and marks
     * the account as having no family group, and later errors of those two kinds then change
     * nothing.
     */
    boolean isGroupFriendSlowRequest = true;
    
    boolean groupFriendsFastTag = true;

    /**
     * Facade through which every request is sent; the constructor creates it and getWoCloud
     * recreates it if it is null.
     */
    private WoServiceFacade woService;

    /**
     * Single receiver of all events; setProductListener replaces it, and most reply branches check
     * it for null before use.
     */
    private IProductListener mListener = null;
    
    /**
     * Set only by setContext, not by the constructor, so setContext must run before any message
     * that reads the MAC address, preferences, content resolver or receivers is handled.
     */
    private Context mContext = null;

    private boolean mBLoggedIn = false;
    
    /**
     * Background thread named "WoCloud-request" whose looper serves mWoCloudRequestHandler; it is
     * started in the constructor and is not quit in this class.
     */
    private HandlerThread mWoCLoudRequestThread = null;

    /**
     * Handler on the request thread; every public request method and most reply branches post to
     * it, so requests and database saves run one at a time in posting order.
     */
    private WoCloudRequestHandler mWoCloudRequestHandler = null;

    /**
     * Codes 100 to 103 carry parsed group-shared and group-list results from doResult to the
     * handler.
     */
    private static final int MSG_WOCLOUD_REQUEST_SHARED = 100;

    private static final int MSG_WOCLOUD_REQUEST_SHARED_UPDATE = 101;

    private static final int MSG_WOCLOUD_PARSE_GROUPLIST = 102;

    private static final int MSG_WOCLOUD_UPDATE_GROUPLIST = 103;

    /**
     * Session id from the last parsed login reply; it is empty before the first login, and
     * getWoCloud treats a blank value as not logged in and posts a login instead of syncing.
     */
    private String sessionId = "";

    /**
     * One detail requester shared by all fast-sync detail calls; each call overwrites its session,
     * ids and detail type before sending.
     */
    private WoFastRequestDetail woFastDetail = null;
    
    /**
     * Receiver for the quick-sync update broadcast; a new one is registered on each login reply.
     */
    private QuickSyncBroadcastReceiver quickSyncBroadcastReceiver;
    
    /**
     * True while quickSyncBroadcastReceiver is registered, so handleLoginResult and
     * operateBeforeLogout unregister it once only.
     */
    private boolean isRegistQuickSyncBroad = false;
    
    /**
     * Group of the latest friend-ID request; the friend-ID reply uses it for the follow-up info
     * request and the info reply uses it when saving, instead of the group id carried in the
     * reply.
     */
    private String friendsIdGroupId = "";

    /**
     * Runs every request on the request thread: each case turns one message into a doService call
     * or a WoCloudDataFaced save, and because the looper handles one message at a time, a save
     * posted by doResult never overlaps another save.
     */
    private class WoCloudRequestHandler extends Handler
    {
        WoCloudRequestHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Reads the credentials from the static mAccountInfo, so login or a QR login reply
                // must have filled it before this message is handled.
                case MSG_WOCLOUD_START_LOGIN:
                    Log.D(TAG, " doWoCloudLogin in !");
                    LoginParam info = new LoginParam();
                    info.setUserName(WoCloudProduct.mAccountInfo.getAccountName());
                    info.setUserPwd(WoCloudProduct.mAccountInfo.getPassword());
                    // The MAC address is sent as the sync device id; getWifiOrEthMacAddress falls
                    // back to the literal "deviceId" when no address is found.
                    String macAddress = getWifiOrEthMacAddress();
                    info.setSyncDeviceId(macAddress);
                    Log.I(TAG, "WoCloudProduct.WoCloudRequestHandler===macAddress==" + macAddress);
                    // Request type 11112 is the one doResult treats as LOGIN, so its reply goes
                    // through handleLoginResult.
                    woService.doService(11112,
                        info,
                        10);
                                            
                    Log.D(TAG, " woService.doService !");
                    break;

                // The logout carries the current sessionId; its reply, success or failure with a
                // listener set, unregisters the callback and ends the process.
                case MSG_WOCLOUD_LOGOUT:
                    LogoutParam out = new LogoutParam();
                    out.setSessionId(sessionId);
                    woService.doService(11113, out, 10);
                    Log.E(TAG, "WoCloudProduct handle logout...");
                    break;

                // Posted after each login reply; it resolves the media table, clears it and starts
                // the slow sync.
                case MSG_WOCLOUD_REQUEST_ALBUM:
                    doWoCloudMediaInfo();
                    Log.D(TAG, "MSG_WOCLOUD_REQUEST_ALBUM begin !");
                    break;
                // obj comes from the slow group reply or the fast new-group detail reply, which
                // post it without a null check, and getGroupList hands it on unchanged.
                case MSG_WOCLOUD_PARSE_GROUPLIST:
                    Log.D(TAG, "MSG_WOCLOUD_PARSE_GROUP begin! ");
                    GroupSlowSyncResult groupList = (GroupSlowSyncResult)msg.obj;
                    getGroupList(groupList);
                    break;
                // obj is the fast updated-group detail; getGroupUpData ignores a null result.
                case MSG_WOCLOUD_UPDATE_GROUPLIST:
                    GroupSlowSyncResult groupUpdate = (GroupSlowSyncResult)msg.obj;
                    Log.D(TAG, "doFastRequest=====>getGroupDetailU======>getGroupUpData=" + groupUpdate);
                    getGroupUpData(groupUpdate);
                    break;
                // obj is a non-null PhotoSyncResult from the slow photo reply or from the fast
                // new-photo detail reply.
                case MSG_WOCLOUD_PARSE_MEDIA:
                    Log.D(TAG, "MSG_WOCLOUD_PARSE_MEDIA begin !");
                    PhotoSyncResult result = (PhotoSyncResult)msg.obj;
                    getMediaList(result);
                    break;
                // obj is the fast updated-photo detail, posted by doResult even when parsing
                // returned null.
                case MSG_WOCLOUD_UPDATE_PHOTO:
                    PhotoSyncResult upphoto = (PhotoSyncResult)msg.obj;
                    updatePhoto(upphoto);
                    break;
                // obj is the slow folder reply or the fast new-folder detail, both posted without
                // a null check.
                case MSG_WOCLOUD_PARSE_DIR:
                    Log.D(TAG, "MSG_WOCLOUD_PARSE_DIR begin !");
                    DirSyncResult resultDir = (DirSyncResult)msg.obj;
                    getDirList(resultDir);
                    break;
                case MSG_WOCLOUD_UPDATE_DIR:
                    DirSyncResult updateDir = (DirSyncResult)msg.obj;
                    updateDir(updateDir);
                    break;
                // obj is a non-null VideoSyncResult from the slow video reply or from the fast
                // new-video detail.
                case MSG_WOCLOUD_PARSE_VIDEO:
                    Log.D(TAG, "MSG_WOCLOUD_PARSE_VIDEO begin !");
                    VideoSyncResult resultVideo = (VideoSyncResult)msg.obj;
                    getVideoList(resultVideo);
                    break;
                case MSG_WOCLOUD_UPDATE_VIDEO:
                    VideoSyncResult updateVideo = (VideoSyncResult)msg.obj;
                    updateVideo(updateVideo);
                    break;
                
                // Posted on each login reply; startSessionTimer replaces any earlier keep-alive
                // executor, so at most one keep-alive schedule is created per login.
                case MSG_WOCLOUD_IS_SESSION_VALID:
                    Log.E(TAG, "do WoCloudProduct.WoCloudRequestHandler MSG_WOCLOUD_IS_SESSION_VALID...");
                    startSessionTimer();
                    break;
                case MSG_WOCLOUD_REQUEST_STORAGE_SPACE:
                    Log.E(TAG, "do WoCloudProduct.WoCloudRequestHandler MSG_WOCLOUD_REQUEST_STORAGE_SPACE...");
                    // The check reads the id stored in SharedPreferences while the request sends
                    // the sessionId field; setSessionIdToSP writes one from the other, so they
                    // match after a parsed login.
                    if("".equals(getSessionIdFromSP()))
                    {
                        Log.E(TAG, "WoCloudProduct.requestSessionID() sessionID is null!");
                    }else
                    {
                        // The reply is GET_STORAGE_SPACE in doResult, which reports total and used
                        // space to the listener.
                        GetStorageSpaceParam param = new GetStorageSpaceParam();
                        param.setSessionId(sessionId);
                        woService.doService(11127,
                            param,
                            5);
                        Log.E(TAG, "do GET_STORAGE_SPACE request!");
                    }
                    break;
                case MSG_WOCLOUD_REQUEST_PERSON_PIC:
                    Log.E(TAG, "do WoCloudProduct.WoCloudRequestHandler MSG_WOCLOUD_REQUEST_PERSON_PIC...");
                    UserHeadShowParam hsParam = new UserHeadShowParam();
                    hsParam.setSessionId(sessionId);
                    // Asks for at most two head-show entries from offset 0; doResult uses only the
                    // first one returned.
                    hsParam.setLimit(2);
                    hsParam.setOffset(0);
                    woService.doService(11119,
                        hsParam,
                        5);
                    break;
                // This request and the backup, auth and bind-list requests below carry only the
                // context, not the session id.
                case MSG_WOCLOUD_REQUEST_BIND_CODE:
                    Log.I(TAG, "do WoCloudProduct.WoCloudRequestHandler MSG_WOCLOUD_REQUEST_BIND_CODE...");
                    GetBindCodeParam bindcode = new GetBindCodeParam();
                    bindcode.setContext(mContext);
                    woService.doService(11132,
                        bindcode,
                        10);
                    break;
                case MSG_WOCLOUD_REQUEST_BACKUP_INFO:
                    Log.I(TAG, "do WoCloudProduct.WoCloudRequestHandler MSG_WOCLOUD_REQUEST_BACKUP_INFO...");
                    GetUniqAuthBackupInfoParam backup = new GetUniqAuthBackupInfoParam();
                    backup.setContext(mContext);
                    woService.doService(11131,
                        backup,
                        10);
                    break;
                case MSG_WOCLOUD_ACCOUNT_AUTH:
                    GetAuthInfoParam authInfo = new GetAuthInfoParam();
                    authInfo.setContext(mContext);
                    woService.doService(11135,
                        authInfo,
                        10);
                    break;
                case MSG_WOCLOUD_REQUEST_BIND_LIST:
                    Log.I(TAG, "do WoCloudProduct.WoCloudRequestHandler MSG_WOCLOUD_REQUEST_BIND_LIST...");
                    GetBindListParam bindlist = new GetBindListParam();
                    bindlist.setContext(mContext);
                    woService.doService(11133,
                        bindlist,
                        10);
                    break;
                // obj is the appUserId that reqUnBind placed in the message; reqUnBind drops any
                // queued unbind first, so only the latest id is sent.
                case MSG_WOCLOUD_REQUEST_UNBIND:
                    Log.I(TAG, "do WoCloudProduct.WoCloudRequestHandler MSG_WOCLOUD_REQUEST_UNBIND......appUserId===" + (String)msg.obj);
                    UnBindParam unBind = new UnBindParam();
                    unBind.setContext(mContext);
                    unBind.setAppUserId((String)msg.obj);
                    
                    woService.doService(11134,
                        unBind,
                        10);
                    break;
                // obj is the boxed Integer set by refreshSlowRequest; toString then parseInt give
                // back the int, for example Integer 1 becomes "1" and then 1, which getWoCloud
                // passes as the slow request type.
                case MSG_WOCLOUD_REFRESH_SLOW_REQUEST:
                    int mediaType = Integer.parseInt(msg.obj.toString());
                    Log.D(TAG, "MSG_WOCLOUD_REFRESH_SLOW_REQUEST====mediaType==" + mediaType);
                    getWoCloud(mediaType);
                    break;
                // Sends the login result JSON with request type -1, which doResult handles as a QR
                // login: it builds mAccountInfo from the reply and then runs the same steps as a
                // password login.
                case MSG_WOCLOUD_SWIP_LOGIN_QR_REQUEST:
                    Log.I(TAG, "in MSG_WOCLOUD_SWIP_LOGIN_QR_REQUEST....");
                    String loginResultJson = msg.obj.toString();
                    Log.I(TAG, "do WoCloudProduct.WoCloudRequestHandler MSG_WOCLOUD_SWIP_LOGIN_QR_REQUEST...loginResultJson length==" + loginResultJson.length());
                    WoParam param = new WoParam();
                    param.setOtherParams(loginResultJson);
                    woService.doService(-1,
                        param,
                        10);
                    break;
                // obj is the slow group-shared reply, posted without a null check; getGroupShared
                // ignores null.
                case MSG_WOCLOUD_REQUEST_SHARED:
                    Log.D(TAG, "MSG_WOCLOUD_REQUEST_SHARED begin !");
                    GroupSharedSyncResult groupShared = (GroupSharedSyncResult)msg.obj;
                    getGroupShared(groupShared);
                    break;
                // Both the new and the updated shared-item detail replies arrive here and are
                // stored through UpDateGroupList with type 17.
                case MSG_WOCLOUD_REQUEST_SHARED_UPDATE:
                    GroupSharedSyncResult groupSharedUpdate = (GroupSharedSyncResult)msg.obj;
                    getGroupSharedFastUpdate(17, groupSharedUpdate);
                    break;
                // The group id is kept in friendsIdGroupId before the request is sent, because the
                // reply handling in doResult reads it from there.
                case MSG_WOCLOUD_REQUEST_FRIENDS_ID:
                    Bundle friendsIdData = msg.getData();
                    friendsIdGroupId = friendsIdData.getString("groupId");
                    
                    Log.I(TAG, "in MSG_WOCLOUD_REQUEST_FRIENDS_ID....friendsIdGroupId==" + friendsIdGroupId);
                    GetGroupFriendIDsParam friendsIdParam = new GetGroupFriendIDsParam();
                    friendsIdParam.setSessionId(sessionId);
                    friendsIdParam.setGroupid(friendsIdGroupId);
                    friendsIdParam.setOffset(0);//偏移量，默认为0
                    // One page of up to 1000 ids from offset 0 is requested; no further pages are
                    // asked for.
                    friendsIdParam.setLimit(1000);//可设置上限
                    
                    woService.doService(11144,
                        friendsIdParam,
                        10);
                    break;
                // Sent automatically after a non-empty friend-ID reply; the loop only logs the
                // ids, which go to the service unchanged.
                case MSG_WOCLOUD_REQUEST_FRIENDS_INFO:
                    Log.I(TAG, "MSG_WOCLOUD_REQUEST_FRIENDS_INFO start to request add friends to groud!!");
                    Bundle reqFriendsInfo = msg.getData();
                    String reqFriendsInfoGroupId = reqFriendsInfo.getString("groupId");
                    String[] reqFriendsInfoAccountName = reqFriendsInfo.getStringArray("friendIds");
                    
                    Log.I(TAG, "MSG_WOCLOUD_REQUEST_FRIENDS_INFO Bundle:   reqFriendsInfoGroupId==" + reqFriendsInfoGroupId);
                    if(reqFriendsInfoAccountName != null && reqFriendsInfoAccountName.length != 0)
                    {
                        for(int i = 0;i<reqFriendsInfoAccountName.length;i++)
                        {
                            Log.I(TAG, "MSG_WOCLOUD_REQUEST_FRIENDS_INFO Bundle:   reqFriendsInfoAccountName==" + reqFriendsInfoAccountName[i]);
                        }
                    }
                    
                    
                    // The reply GET_GROUP_FRIENDS_INFOS saves the friends under friendsIdGroupId
                    // and notifies the listener only when the count changed.
                    GetGroupFriendsInfoParam reqFriendsInfoParam = new GetGroupFriendsInfoParam();
                    reqFriendsInfoParam.setSessionId(sessionId);
                    reqFriendsInfoParam.setGroupid(reqFriendsInfoGroupId);
                    reqFriendsInfoParam.setIds(reqFriendsInfoAccountName);
                    
                    woService.doService(11145,
                        reqFriendsInfoParam,
                        10);
                    break;
                // The account names in the bundle go to the service as given; success reports
                // "addFriendsSuccess" and failure, with a listener set, "addFriendsFail" under
                // EVENTTYPE_ADD_FRIENDS.
                case MSG_WOCLOUD_ADD_GROUP_FRIENDS:
                    Log.I(TAG, "MSG_WOCLOUD_ADD_GROUP_FRIENDS start to request add friends to groud!!");
                    Bundle addFriendsData = msg.getData();
                    String addFriendsDataGroupId = addFriendsData.getString("groupId");
                    String[] addFriendsAccountName = addFriendsData.getStringArray("accountName");
                    
                    Log.I(TAG, "MSG_WOCLOUD_REQUEST_FRIENDS_ID Bundle:   addFriendsDataGroupId==" + addFriendsDataGroupId);
                    if(addFriendsAccountName != null && addFriendsAccountName.length != 0)
                    {
                        for(int i = 0;i<addFriendsAccountName.length;i++)
                        {
                            Log.I(TAG, "MSG_WOCLOUD_REQUEST_FRIENDS_ID Bundle:   addFriendsAccountName==" + addFriendsAccountName[i]);
                        }
                    }
                    
                    AddGroupFriendParam addParam = new AddGroupFriendParam();
                    addParam.setSessionId(sessionId);
                    addParam.setCurrentUserId(addFriendsDataGroupId);
                    addParam.setFriendAccount(addFriendsAccountName);
                    
                    woService.doService(11146,
                        addParam,
                        10);
                    break;
                // Friend ids are sent as given; success reports "deleteFriendsSuccess" and
                // failure, with a listener set, "deleteFriendsFail" under
                // EVENTTYPE_DELETE_FRIENDS.
                case MSG_WOCLOUD_DELETE_GROUP_FRIENDS:
                    Log.I(TAG, "MSG_WOCLOUD_DELETE_GROUP_FRIENDS start to request delete friends to groud!!");
                    Bundle deleteFriendsData = msg.getData();
                    String deleteFriendsDataGroupId = deleteFriendsData.getString("groupId");
                    String[] deleteFriendsIds = deleteFriendsData.getStringArray("friendIds");
                    
                    Log.I(TAG, "MSG_WOCLOUD_DELETE_GROUP_FRIENDS Bundle:   deleteFriendsDataGroupId==" + deleteFriendsData);
                    if(deleteFriendsIds != null && deleteFriendsIds.length != 0)
                    {
                        for(int i = 0;i<deleteFriendsIds.length;i++)
                        {
                            Log.I(TAG, "MSG_WOCLOUD_DELETE_GROUP_FRIENDS Bundle:   deleteFriendsIds==" + deleteFriendsIds[i]);
                        }
                    }
                    
                    DeleteGroupFriendParam deleteParam = new DeleteGroupFriendParam();
                    deleteParam.setSessionId(sessionId);
                    deleteParam.setGroupId(deleteFriendsDataGroupId);
                    deleteParam.setFriendIds(deleteFriendsIds);
                    
                    woService.doService(11147,
                        deleteParam,
                        10);
                    break;
                // Starts a repeating friend-ID poll for the given group; each tick goes back
                // through reqFriendsId, so the polls themselves run on this handler.
                case MSG_WOCLOUD_GROUP_FRIENDS_FAST:
                    Log.E(TAG, "do WoCloudProduct.WoCloudRequestHandler MSG_WOCLOUD_GROUP_FRIENDS_FAST...");
                    
                    Bundle groupIdData = msg.getData();
                    String groupId = groupIdData.getString("groupId");
                    startGroupFriendsFastTimer(groupId);
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Creates the request thread and handler, registers WoActionListener with the ServiceManager
     * singleton so replies reach doResult, and creates the facade; the context is still null
     * afterwards.
     */
    public WoCloudProduct()
    {
        if (mWoCloudRequestHandler == null)
        {
            // Create a background thread to handle all requests
            mWoCLoudRequestThread = new HandlerThread("WoCloud-request");
            mWoCLoudRequestThread.start();
            mWoCloudRequestHandler = new WoCloudRequestHandler(mWoCLoudRequestThread.getLooper());
            // Replies for every request sent through woService come back through this listener.
            ServiceManager.getSMInstance().setActionListener(new WoActionListener());
            woService = new WoServiceFacade();
        }
    }
    
    /**
     * Prefers the Wi-Fi MAC address and reads eth0 only when there is no WifiInfo at all; an empty
     * or null address on either path returns "deviceId". For example, a WifiManager whose
     * connection info has an empty MAC returns "deviceId" without trying eth0.
     */
    private String getWifiOrEthMacAddress()
    {
        String defaultValue = "deviceId";
        
        WifiManager wm = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        // A null WifiManager is treated like having no Wi-Fi connection info, which leads to the
        // eth0 lookup.
        WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
        if(wifiInfo != null)
        {
            String wifiMacAddress = wifiInfo.getMacAddress();
            Log.E(TAG, "WoCloudProduct.getWifiOrEthMacAddress()=====wifiMacAddress====" + wifiMacAddress);
            if(wifiMacAddress == null || "".equals(wifiMacAddress))
            {
                Log.E(TAG, "WoCloudProduct.getWifiOrEthMacAddress()===return value==" + defaultValue);
                return defaultValue;
            }else
            {
                Log.E(TAG, "WoCloudProduct.getWifiOrEthMacAddress()===return value==" + wifiMacAddress);
                return wifiMacAddress;
            }
        }else//获取以太网卡的mac地址
        {
            String ethMacAddress = NetworkUtilsBak.getNetMacaddr("eth0");
            Log.E(TAG, "WoCloudProduct.getWifiOrEthMacAddress()=====EthMacAddress====" + ethMacAddress);
            if(ethMacAddress == null || "".equals(ethMacAddress))
            {
                Log.E(TAG, "WoCloudProduct.getWifiOrEthMacAddress()===return value==" + defaultValue);
                return defaultValue;
            }else
            {
                Log.E(TAG, "WoCloudProduct.getWifiOrEthMacAddress()===return value==" + ethMacAddress);
                return ethMacAddress;
            }
        }
    }
    
    /**
     * Runs when GET_SYS_MSG fails with a listener set: stops timers and the receiver, broadcasts
     * the expiry, removes or demotes the active account and deletes its cached folders, media
     * rows, groups and all group friends, then unregisters the SDK callback.
     */
    void handleSessionExpired()
    {
        Log.D(TAG, "WoCloudProduct.handleSessionExpired()......");
        // Resets sync flags, shuts both executors and unregisters the quick-sync receiver before
        // any data is deleted, so no further keep-alive or poll runs against the expired session.
        operateBeforeLogout();
        
        // Sent without a permission string, so any registered receiver gets it.
        Intent intent = new Intent("com.huawei.stb.wocloud.sessionExpired");
        mContext.sendBroadcast(intent);
        // Without an active account only the broadcast and the callback removal happen.
        AccountInfo ai = DatabaseUtil.queryActiveAccountInfo(mContext, "1007");
        if(ai != null)
        {
            String accountId = String.valueOf(ai.getAccountId());//删除相关的数据
            
            ENUMLOGINTYPE loginType = ai.getEnumLoginType();
            // An auto-login account stays in the database with its ONLINE state updated to false;
            // any other login type has its device row deleted.
            if(ENUMLOGINTYPE.LOGINTYPE_AUTO == loginType)
            {
                Log.E(TAG, "GET_SYS_MSG error... update the account to loginType == MANUAL.....");
                DatabaseUtil.updateCloudAccountState(mContext, "ONLINE",
                    ai.getAccountId(),
                    false);
            }else
            {
                Log.E(TAG, "GET_SYS_MSG error... delete the account that loginType != AUTO_LOGIN.....");
                DatabaseUtil.deleteCloudDevice(mContext, accountId);
            }
            
            // The folder and group rows are selected by ACCOUNTID, while the media table is
            // emptied as a whole because it belongs to this account alone.
            ContentResolver resolver = mContext.getContentResolver();
            int mSqFolderColums = resolver.delete(Constant.CloudProvider.MEDIAFOLDERURI,
                " ACCOUNTID = ? ",
                new String[]{accountId});
            Log.D(TAG, "GET_SYS_MSG.....Deleted media folders colums=" + mSqFolderColums);
            
            // The table name comes from DatabaseUtil.getTableName here, while doWoCloudMediaInfo
            // uses getMediaTableName.
            String mediaTableName = DatabaseUtil.getTableName(mContext, accountId);
            //删除mediainfo表的数据
            Uri mediaInfoUri = Uri.parse("content://com.huawei.stb.wocloud.provider/" + mediaTableName);
            int mSqFMediaInfoColums = resolver.delete(mediaInfoUri, null, null);
            Log.D(TAG, "GET_SYS_MSG.....Deleted media table colums =" + mSqFMediaInfoColums);
            
            int mSqGroupColums = resolver.delete(Constant.CloudProvider.MEDIAGROUPURI,
                " ACCOUNTID = ? ",
                new String[]{accountId});
            Log.D(TAG, "GET_SYS_MSG.....Deleted media group colums=" + mSqGroupColums);
            
            // The null selection deletes every row in the group-friends table, not only this
            // account's.
            int mSqGroupFriendsColums = resolver.delete(Constant.CloudProvider.GROUPFRIENDSURI,
                null,
                null);
            Log.D(TAG, "Logout...set online=false.....Deleted GroupFriends colums=" + mSqGroupFriendsColums);
        }else
        {
            Log.D(TAG, "GET_SYS_MSG....active accountInfo == null");
        }
        
                    
        Log.E(TAG, "GET_SYS_MSG error... go to LoginActivity.....cloudService.pid==" + android.os.Process.myPid());
        // Runs after all deletions, so replies that arrive afterwards are not delivered to
        // WoActionListener if the ServiceManager stops forwarding them.
        ServiceManager.getSMInstance().unregisterCallback();
    }
    
    /**
     * Shared by password and QR login replies; it resets per-session flags, stores session data
     * when the reply parses, tells the listener, re-registers the quick-sync receiver and starts
     * the keep-alive and the first slow sync.
     */
    void handleLoginResult(WoResultParser parser, String response)
    {
        Log.E("LOGIN", "login response received");
        
        //全局变量都重置一下
        isFast = false;
        // These flags are reset before parsing, so a new session starts with friend errors able to
        // mark the family group again.
        groupFriendsFastTag = true;
        isGroupFast = false;//群-快通
        isGroupFriendSlowRequest = true;
        
        
        // If the reply does not parse, the earlier sessionId and accessToken stay and the steps
        // after this block still run.
        LoginResult loginResult = parser.responseParser(response, new TypeToken<LoginResult>(){});
        if(loginResult != null)
        {
            sessionId = loginResult.getJsessionid();
            accessToken = loginResult.getAccess_token();
            Log.E("LoginResult", "accessToken received");
            Log.E("LoginResult", "SessionID received");
            Log.E("LoginResult", "ResponseTime = " + loginResult.getResponseTime());
            Log.E("LoginResult", "UserId = " + loginResult.getUserId());
            currentUserId = loginResult.getUserId();
            // A missing response time is stored as "" through ConstantUtils.setData2 rather than
            // as null.
            String reponseTime = loginResult.responsetime == null ? "" : loginResult.responsetime;
            
            ConstantUtils.setData2(mContext, reponseTime);
            // The slow sync is timed from this moment; doWoCloudMediaInfo may take the time again
            // when WoFastRequest.isMillion is true.
            startSlowTime = System.currentTimeMillis();
            System.out.println("longin reponseTime==" + reponseTime);
            // 记录sessionId到SP
            setSessionIdToSP();
        }
        
        // The listener always gets a non-null account, even a new empty one when no login call set
        // it first.
        if (mListener != null)
        {
            if (mAccountInfo == null)
            {
                Log.D(TAG, "new mAccountInfo !");
                mAccountInfo = new AccountInfo();
            }
            mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_LOGIN, mAccountInfo);
        }
        
        // The receiver is registered on every login, after the one of an earlier login is
        // unregistered. operateBeforeLogout unregisters it only when isRegistQuickSyncBroad is set.
        IntentFilter filter = new IntentFilter("com.woCloud.BroadcastReceiver.update");
        if (isRegistQuickSyncBroad)
        {
            mContext.unregisterReceiver(quickSyncBroadcastReceiver);
        }
        quickSyncBroadcastReceiver = new QuickSyncBroadcastReceiver();
        mContext.registerReceiver(quickSyncBroadcastReceiver, filter);
        isRegistQuickSyncBroad = true;

        // Each message is removed before it is posted, so repeated logins leave one keep-alive
        // start and one slow-sync start in the queue; the keep-alive is queued first and therefore
        // starts before the slow sync.
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_IS_SESSION_VALID);
        mWoCloudRequestHandler.sendEmptyMessage(MSG_WOCLOUD_IS_SESSION_VALID);// 发送session保活

        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_REQUEST_ALBUM);
        mWoCloudRequestHandler.sendEmptyMessage(MSG_WOCLOUD_REQUEST_ALBUM);//登陆后，根据用户名去做好相应的本地数据库表指定
    }
    /**
     * 应用启动后，首次请求
     */
    public void doWoCloudMediaInfo()
    {
        // Needs mAccountInfo to be set. An empty table name ends the method without starting any
        // sync, which leaves the account with no media requests until the next call.
        mMediaTableName = DatabaseUtil.getMediaTableName(mContext, mAccountInfo.getAccountId());
        Log.I(TAG, "mMediaTableName:=" + mMediaTableName);
        if (StringUtils.isEmpty(mMediaTableName))
        {
            Log.E(TAG, "doMcloudMediaInfo No such account !" + mAccountInfo.getAccountId());
        }
        else
        {
            // The URI uses the same provider authority that handleSessionExpired uses when it
            // empties the media table.
            mMediaInfoUri = Uri.parse("content://com.huawei.stb.wocloud.provider/" + mMediaTableName);
            Cursor cursor = mContext.getContentResolver()
                .query(mMediaInfoUri, null, null, null, null);

            //删除表
            if (cursor != null)
            {
                // A non-null cursor means the table can be queried, and all its rows are removed
                // so the slow sync rebuilds it from scratch.
                mContext.getContentResolver().delete(mMediaInfoUri, null, null);
            }

            //插入数据
            if (cursor == null)
            {
                // A null cursor leads to inserting an empty row into the same URI, and the
                // returned URI is logged.
                Log.D(TAG, "doMcloudMediaInfo check table  1");
                ContentValues value = new ContentValues();
                
                Uri uuu = mContext.getContentResolver().insert(mMediaInfoUri, value);
                Log.D(TAG, "insert a table is ==" + uuu.toString());
            }
            else
            {
                Log.D(TAG, "doMcloudMediaInfo check table  2");
                cursor.close();
            }
            //快通步长恢复为1
            WoFastRequest.n = 1;
            // startSlowTime is taken again only when isMillion is already true; isMillion is then
            // left true, so getMediaList records startFastTime for later fast requests.
            if(WoFastRequest.isMillion)
            {
                startSlowTime = System.currentTimeMillis();
            }
            WoFastRequest.isMillion = true;
            Log.I(TAG, "Constant.isTJuniconReq==" + Constant.isTJuniconReq);
            // The flag selects the type handed to getWoCloud: 1 when it is true, 0 otherwise;
            // WoSlowRequest acts on that value.
            if(Constant.isTJuniconReq)
            {
                Log.I(TAG, "TJunicom request slowRequest!");
                getWoCloud(1);
            }else
            {
                Log.I(TAG, "ChinaUnicom request slowRequest!");
                getWoCloud(0);
            }
        }
    }
    
    /**
     * Starts one slow sync of the given type. Without a session it posts a login instead, and that
     * login reply posts REQUEST_ALBUM, which calls back here once a session exists.
     */
    private void getWoCloud(int type)
    {
        if (sessionId == null || StringUtils.isBlank(sessionId))
        {
            Log.D(TAG, " sessionId is null  again login!");
            mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_START_LOGIN);
            // 发起请求,重新登陆
            mWoCloudRequestHandler.sendEmptyMessage(MSG_WOCLOUD_START_LOGIN);
        }
        else
        {
            if (woService == null)
            {
                woService = new WoServiceFacade();
            }
            Log.E(TAG, "in getWoCloud(), accessToken received");
            // A new WoSlowRequest is built on each call with the current session, type and token,
            // so no slow-request state carries over between calls.
            WoCloudRequst request = new WoSlowRequest(woService,
                sessionId,
                type,
                accessToken);
            request.doGetWoCloud();
        }
    }
    

    @Override
    public void setContext(Context context)
    {
        // Must be called before any request message is handled, since the constructor leaves
        // mContext null and most cases read it.
        mContext = context;
    }
    
    @Override
    public InputStream getInputStream(String url, int nStartPos)
    {
        return null;
    }
    
    /**
     * Sends one fast request through the WoFastRequest singleton when isFast is true, otherwise
     * only counts the call in isTime; both parameters are not read.
     */
    @Override
    public void getMediaList(AccountInfo account, boolean isFirstLogin)
    {
        
        Log.I(TAG, "doResult()===>getMediaList=====>Fast======" + isFast);
        if (isFast)
        {
            Log.D(TAG, "FastData==>发送快通步请求到服务器" + isTime);
            // With isMillion false, startFastTime is set to 0 rather than the current time.
            if(WoFastRequest.isMillion)
            {
                startFastTime = System.currentTimeMillis();
            }else
            {
                startFastTime = 0;//防止出现负数
            }
            WoFastRequest.getInstance(woService, mContext).doGetWoCloud();

            // The counter and FastIsDone are reset after the request is handed to WoFastRequest;
            // an error reply later sets FastIsDone to true.
            isTime = 0;
            FastIsDone = false;
        }
        else
        {
            isTime++;
            Log.D(TAG, "FastData==>时间循环为发到发送请求时：" + isTime + ",isFast=" + isFast + ",FastIsDone"
                + FastIsDone);
        }
    }
    
    /**
     * Gives startFastTime minus startSlowTime in ms; for example a slow start at 1000 and a fast
     * start at 61000 give 60000, and a startFastTime of 0 gives minus startSlowTime.
     */
    public static long getSlowDuration()
    {
        return startFastTime - startSlowTime;
    }
    
    /**
     * Passes the session to the WoFastRequest singleton and stores session and user id in the
     * WO_SESSIONID preferences; commit writes synchronously, so getSessionIdFromSP on the
     * keep-alive thread sees the new value at once.
     */
    private void setSessionIdToSP()
    {
        WoFastRequest.getInstance(woService, mContext).setSessionId(sessionId);
        
        // MODE_MULTI_PROCESS makes other processes opening this file reload it instead of relying
        // on a cached copy.
        SharedPreferences sp = mContext.getSharedPreferences("WO_SESSIONID", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
          
        SharedPreferences.Editor editor = sp.edit();//获取编辑器
        editor.putString("SESSIONID", sessionId);
        editor.putString("USERID", currentUserId);
        editor.commit();
        
        // The file is read back only to log the stored USERID.
        SharedPreferences sp2 = mContext.getSharedPreferences("WO_SESSIONID", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        Log.I(TAG, "get SESSIONID after has saved in SharedPreferences  " + 
            "WoCloudProduct.setSessionIdToSP() ---USERID==" + sp2.getString("USERID", ""));
    }
    
    /**
     * Returns "" when no session was ever stored, which the keep-alive and storage-space request
     * treat as not logged in.
     */
    private String getSessionIdFromSP()
    {
        SharedPreferences sp = mContext.getSharedPreferences("WO_SESSIONID", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        
        Log.I(TAG, "get SESSIONID after has saved in SharedPreferences  " + 
            "WoCloudProduct.getSessionIdFromSP()");
        return sp.getString("SESSIONID", "");
    }
    
    /**
     * Body of the keep-alive, run on the executor thread: with a stored session it sends
     * GET_SYS_MSG for one message from offset 0, whose failure with a listener set leads to
     * handleSessionExpired; with none it sends nothing.
     */
    private void requsetSessionID()
    {
        if("".equals(getSessionIdFromSP()))
        {
            Log.E(TAG, "WoCloudProduct.requestSessionID() sessionID is null!");
        }else
        {
            Log.E(TAG, "WoCloudProduct.requestSessionID() do GET_SYS_MSG request!");
            // The request carries the sessionId field, not the stored value that was just checked.
            GetSysMsgParam sysMsgParam = new GetSysMsgParam();
            sysMsgParam.setSessionId(sessionId);
            sysMsgParam.setOffset(0);
            sysMsgParam.setLimit(1);
            woService.doService(11118,
                sysMsgParam,
                10);
        }
    }
    
    /**
     * Runs the keep-alive at once and then every 180000 ms (3 * 60 * 1000). It runs on its own
     * executor thread, not on the request handler. Each call shuts down the previous executor,
     * creates a new one and stores it in the static field.
     */
    private void startSessionTimer()
    {
        Log.D(TAG, "startSessionTimer().....");
        if (scheduledExecutorService != null)
        {
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // Each call to startSessionTimer builds a new ViewPagerTask, so the schedule holds one
        // keep-alive task.
        scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(),
            0,
            3 * 60 * 1000,
            TimeUnit.MILLISECONDS);
    }
    
    /**
     * Polls the group's friend list at once and then every 10000 ms. An existing executor is
     * reused unless it was shut down, so each call adds another periodic task, and tasks for
     * different groups run side by side until stopGroupFriendsFastTask.
     */
    private void startGroupFriendsFastTimer(String groupId)
    {
        // Both the handler and a previous poll may call this for different groups; the existing
        // executor takes the new task alongside the old ones.
        Log.D(TAG, "startGroupFriendsFastTimer().....groupId==" +groupId);
        if(scheduledExecutorService2 == null || scheduledExecutorService2.isShutdown())
        {
            scheduledExecutorService2 = Executors.newSingleThreadScheduledExecutor();
        }
        scheduledExecutorService2.scheduleAtFixedRate(new GroupFriendsFastTask(groupId),
            0,
            10 * 1000,
            TimeUnit.MILLISECONDS);
    }

    /**
     * Keep-alive task; if requsetSessionID throws, ScheduledExecutorService suppresses every later
     * run of this task.
     */
    private class ViewPagerTask implements Runnable
    {
        @Override
        public void run()
        {
            Log.D(TAG, "recycle do session request.....");
            requsetSessionID();
        }
    }
    
    /**
     * One polling task per group; the group id is fixed at creation and each run posts a friend-ID
     * request for it.
     */
    private class GroupFriendsFastTask implements Runnable
    {
        private String groupId;

        public GroupFriendsFastTask(String _groupId)
        {
            groupId = _groupId;
        }
        
        @Override
        public void run()
        {
            Log.E(TAG, "WoCloudProduct.GroupFriendsFastTask() do MSG_WOCLOUD_GROUP_FRIENDS_FAST request!  groupId==" + groupId);
            // reqFriendsId builds the message from the group id alone; the handler reads the
            // sessionId field when the request is sent.
            reqFriendsId(sessionId,
                groupId,
                1007);
        }
    }
    
    @Override
    public void updateMediaList(AccountInfo account)
    {
    }
    
    @Override
    public boolean getSupportDownloadMode()
    {
        return false;
    }


    /**
     * Both arguments are not read; the queued head-picture request is replaced so a burst of calls
     * leaves one request waiting.
     */
    @Override
    public void reqPhotoPic(String sessionId, int productType)
    {
        Log.D(TAG, " WoCloudProduct reqPhotoPic() is now!");
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_REQUEST_PERSON_PIC);
        mWoCloudRequestHandler.sendEmptyMessage(MSG_WOCLOUD_REQUEST_PERSON_PIC);
    }


    /**
     * Like reqPhotoPic: any queued storage request is removed first, and the handler sends the
     * sessionId field once a session is stored.
     */
    @Override
    public void reqStorageSpace(String sessionId, int productType)
    {
        Log.D(TAG, " WoCloudProduct reqStorageSpace() is now!");
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_REQUEST_STORAGE_SPACE);
        mWoCloudRequestHandler.sendEmptyMessage(MSG_WOCLOUD_REQUEST_STORAGE_SPACE);
    }
    
    
    /**
     * Ignores a null account. If a different name is already logged in, it posts a logout and
     * parks the account in mNewAccount; otherwise it cancels downloads, copies the credentials
     * into mAccountInfo and posts START_LOGIN.
     */
    @Override
    public void login(AccountInfo account)
    {
        if (account == null)
        {
            Log.E(TAG, "Null user !");
            return;
        }
        if (mAccountInfo == null)
        {
            Log.D(TAG, "new mAccountInfo !");
            mAccountInfo = new AccountInfo();
        }
        String loginAccount = account.getAccountName();
        Log.D(TAG, "login account:" + loginAccount);
        // For example, with "a" logged in, login of "b" posts a logout and returns, while login of
        // "a" again falls through to a fresh login.
        if (mBLoggedIn && mAccountInfo != null)
        {
            String accountName = mAccountInfo.getAccountName();
            if (!StringUtils.isEmpty(accountName))
            {
                Log.D(TAG, "Already logined : " + accountName);
                if (!accountName.equals(loginAccount))
                {
                    Log.D(TAG,
                        "Need to logout for :" + accountName + " Then login for user : "
                            + loginAccount);
                    mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_LOGOUT);
                    mWoCloudRequestHandler.sendEmptyMessage(MSG_WOCLOUD_LOGOUT);
                    mNewAccount = account;
                    return;
                }
            }
        }

        mBLoggedIn = false;
        // Pending downloads are cancelled before the credentials change, so none continue under
        // the previous login.
        DownloadMgr.getSingleton().cancelAll();

        // The handler reads these fields when START_LOGIN runs, so they are set before the message
        // is posted.
        mAccountInfo.setAccountName(loginAccount);
        mAccountInfo.setPassword(account.getPassword());
        mAccountInfo.setEnumLoginType(account.getEnumLoginType());

        Log.I(TAG,
            "loginAccount==" + loginAccount
                + "====loginType==" + account.getEnumLoginType());
        // Any START_LOGIN still queued, for example from getWoCloud, is dropped so only one login
        // request is sent.
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_START_LOGIN);
        mWoCloudRequestHandler.sendEmptyMessage(MSG_WOCLOUD_START_LOGIN);
    }
    
    /**
     * Clears the static session flags and family-group id, stops both timers, resets the friend
     * count and, when the quick-sync receiver is registered, dismisses its tip UI and unregisters
     * it; the logout path and handleSessionExpired both call it.
     */
    private void operateBeforeLogout()
    {
        Log.E(TAG, "WoCloudProduct.operateBeforeLogout().....");
        hasFamilyGroup = false;
        Constant.FAMILY_GROUP_ID = "";
        isFast = false;
        isFullFast = false;
        isGroupFast = false;
        // Writes "" through ConstantUtils.setData so the next session starts its fast sync without
        // the previous stored value.
        ConstantUtils.setData(mContext, "");//快通重置节
        
        // shutdown lets a running task finish but cancels further periodic runs under the default
        // policy of the scheduled executor.
        if(scheduledExecutorService != null)
        {
            scheduledExecutorService.shutdown();
            Log.D(TAG, "shutdown session request!");
        }
        
        if(scheduledExecutorService2 != null)
        {
            scheduledExecutorService2.shutdown();
            Log.D(TAG, "shutdown groupFriendsFast request!");
        }
        
        // With the count at 0, the first non-empty friend-info reply of the next session raises an
        // event.
        groupFriendsCount = 0;
        
        if(isRegistQuickSyncBroad)
        {
            if(ActivityUtil.wocloudApp_spPreferences != null)
            {
                Log.I(TAG, "WoCloudProduct.operateBeforeLogout().... has quick syncBroad tip!");
                
                // The tip method defaults to "TOAST" when the preference is absent.
                String method = ActivityUtil.wocloudApp_spPreferences.getString(
                    "TIP_METHOD",
                    "TOAST");
                Log.I(
                    TAG,
                    "WoCloudProduct.operateBeforeLogout()..... get tip method from SP===method="
                        + method);
                
                // "TOAST" cancels the shared toast and "DIALOG" finishes the tip dialog activity
                // if it was created; any other value leaves the tip on screen.
                if ("TOAST".equals(method)) 
                {
                    if(ActivityUtil.mToast != null)
                    {
                        ActivityUtil.mToast.cancel();
                        Log.I(TAG, "WoCloudProduct.operateBeforeLogout()..... ActivityUtil.mToast cancel!");
                    }else
                    {
                        Log.I(TAG, "WoCloudProduct.operateBeforeLogout()..... ActivityUtil.mToast == null!");
                    }
                } else if ("DIALOG".equals(method))
                {
                    if(TipMethodDialogActivity.isActivityOnCreate)
                    {
                        TipMethodDialogActivity.tipMethodDialogActivity_context.finish();
                        Log.I(TAG, "WoCloudProduct.operateBeforeLogout()..... finish TipMethodDialogActivity!");
                    }else
                    {
                        Log.I(TAG, "WoCloudProduct.operateBeforeLogout()..... TipMethodDialogActivity not onCreate!");
                    }
                }
            }else
            {
                Log.I(TAG, "WoCloudProduct.operateBeforeLogout().... no quick syncBroad tip!");
            }
            
            // Unregistering here and clearing the flag stops handleLoginResult from unregistering
            // the same receiver again.
            mContext.unregisterReceiver(quickSyncBroadcastReceiver);
            isRegistQuickSyncBroad = false;
        }
    }

    /**
     * Cleanup runs at once on the caller's thread, while the logout request goes out later from
     * the handler with the current sessionId; the successful reply ends the process through
     * System.exit.
     */
    @Override
    public void logout(String strAccount, int accountId)
    {
        operateBeforeLogout();
        Log.I(TAG, "WoCloudProduct do LOGOUT.... scheduledExecutorService.isShutdown()=="
            + (scheduledExecutorService != null ? String.valueOf(scheduledExecutorService.isShutdown()) : "null"));
        // A logout still queued from login is removed so only one logout request is sent.
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_LOGOUT);
        mWoCloudRequestHandler.sendEmptyMessage(MSG_WOCLOUD_LOGOUT);
    }

    @Override
    public void reciveShareRequest(String strAccount, String strFriend, int productType)
    {
        Log.D(TAG, " reciveShareRequest is now!");

    }

    @Override
    public void rejectShareRequest(String strAccount, String strFriend, int productType)
    {
        Log.D(TAG, " rejectShareRequest is now!");

    }
    

    /**
     * Keeps one listener for all accounts; accountId is not read and each call replaces the
     * previous listener.
     */
    @Override
    public void setProductListener(IProductListener Listener, int accountId)
    {
        mListener = Listener;
        
    }
    
    @Override
    public InputStream getInputStream(String downloadUrl,
        int timeOut,
        long startPos,
        long endPos) throws IOException
    {
        Log.D(TAG, " getInputStream is now!");
        return null;
    }
    
    @Override
    public boolean getOutputStream(String downloadUrl, OutputStream outputStream) throws IOException
    {
        Log.D(TAG, " getOutputStream is now!");
        return false;
    }
    
    @Override
    public void register(String phoneNum, boolean isGetCode)
    {
        Log.D(TAG, " register is now!");

    }

    @Override
    public void confirmVerifyCode(String userName, String password, String authCode)
    {
        Log.D(TAG, " confirmVerifyCode is now!");
    }
    
    @Override
    public List<FriendInfo> getShareFriends(String strAccount, int friendType)
    {
        Log.D(TAG, " getShareFriends is now!");
        return null;
    }
    
    @Override
    public void recycle()
    {
        Log.D(TAG, " recycle is now!");
        
    }

    //Upload  function
    @Override
    public void upload(int uploadType,
        String strAccount,
        List<MediaInfo> list,
        List<String> shareFriendList,
        long location_x,
        long location_y)
    {
        Log.D(TAG, " upload is now!");
        
    }
    
    @Override
    public void setUploadListener(ICloudCallListener Listener, int accountId)
    {
        Log.D(TAG, " setUploadListener is now!");
        
    }

    /**
     * Runs on the request thread for slow and new-photo replies; the result and its data.bpictures
     * array are read for logging before WoCloudDataFaced saves them.
     */
    public void getMediaList(PhotoSyncResult result)
    {
        Log.D(TAG, "getMediaList is slow====>" + result.toString());
        Log.D(TAG, "doResult()==GetImage==Slow>size:" + result.data.bpictures.length);
        // 慢同步有数据的情况保存数据库
        WoCloudDataFaced.getInstance();
        WoCloudDataFaced.savePhoto(result, mContext);
    }
    
    /**
     * Passes the updated-photo detail to upPhoto, including a null result if the reply did not
     * parse.
     */
    private void updatePhoto(PhotoSyncResult result)
    {
        WoCloudDataFaced.getInstance().upPhoto(result, mContext);
    }
    
    /**
     * Saves slow or new folder results; the object may be null because doResult posts it
     * unchecked.
     */
    private void getDirList(DirSyncResult result)
    {
        WoCloudDataFaced.getInstance().saveDir(result, mContext);
    }
    
    /**
     * Stores updated folders through the static UpDir, with the context first as that method
     * expects.
     */
    private void updateDir(DirSyncResult result)
    {
        WoCloudDataFaced.UpDir(mContext, result);
    }
    
    /**
     * Saves slow or new video results; the size is logged after the save, so the data.bvideos
     * array must be present.
     */
    private void getVideoList(VideoSyncResult result)
    {
        WoCloudDataFaced.getInstance();
        WoCloudDataFaced.saveVideo(result, mContext);
        Log.D(TAG, "doResult()==GetVideo==Slow>size:" + result.data.bvideos.length);
    }
    
    /**
     * Used for both slow and new-group replies; WoCloudDataFaced.GroupType was set by doResult
     * before the message was posted.
     */
    private void getGroupList(GroupSlowSyncResult result)
    {
        Log.D(TAG, "getGroupList() begin !   save MediaGroup data..");
        WoCloudDataFaced.getInstance().saveGroupList(result, mContext);
    }
    
    /**
     * Passes the updated-video detail to UpMedia, including a null result if the reply did not
     * parse.
     */
    private void updateVideo(VideoSyncResult result)
    {
        WoCloudDataFaced.getInstance().UpMedia(mContext, result);
    }
    
    /**
     * Sends one detail request for the given ids through the shared woFastDetail; the type is the
     * request code whose reply doResult handles, for example a fast photo reply with updated and
     * new ids calls this with 11124 and then 11128.
     */
    private void getMediaFastDetail(int type, String[] ids)
    {
        if (woFastDetail == null)
        {
            woFastDetail = new WoFastRequestDetail(sessionId, woService);
        }
        // The session is set again on each call because the requester was created with the session
        // of an earlier login.
        woFastDetail.setSessionId(sessionId);
        woFastDetail.setIds(ids);
        woFastDetail.setSELECT_DETAIL(type);
        woFastDetail.doGetWoCloud();
    }
    
    /**
     * Same shared requester as getMediaFastDetail, used with 11143 for new groups and 11142 for
     * updated groups.
     */
    private void getGroupFastDetal(int type, String[] ids)
    {
        if (woFastDetail == null)
        {
            woFastDetail = new WoFastRequestDetail(sessionId, woService);
        }
        woFastDetail.setSessionId(sessionId);
        woFastDetail.setIds(ids);
        woFastDetail.setSELECT_DETAIL(type);
        woFastDetail.doGetWoCloud();
    }

    /**
     * Parses a decimal string into an int, for example "123" gives 123; a non-numeric string
     * throws NumberFormatException, and nothing in the body throws ParseException.
     */
    public int formatTimeFromDate(String mcloudTime) throws ParseException
    {
        return new Integer(mcloudTime);
    }
    
    
    /**
     * Any queued bind-code request is dropped first; the reply GET_UNIQAUTH_BINDSTR reports the
     * bind string to the listener.
     */
    @Override
    public void reqBindCode(int productType)
    {
        Log.D(TAG, " WoCloudProduct reqBindCode() is now!");
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_REQUEST_BIND_CODE);
        mWoCloudRequestHandler.sendEmptyMessage(MSG_WOCLOUD_REQUEST_BIND_CODE);
    }

    @Override
    public void reqBindList(int productType)
    {
        Log.D(TAG, " WoCloudProduct reqBindList() is now!");
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_REQUEST_BIND_LIST);
        mWoCloudRequestHandler.sendEmptyMessage(MSG_WOCLOUD_REQUEST_BIND_LIST);
    }

    /**
     * Unlike the other request methods, this one carries its argument in msg.obj; removing the
     * queued unbind first means only the latest appUserId is sent.
     */
    @Override
    public void reqUnBind(String appUserId, int productType)
    {
        Log.D(TAG, " WoCloudProduct reqUnBind() is now!");
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_REQUEST_UNBIND);
        Message msg = mWoCloudRequestHandler.obtainMessage();
        msg.what = MSG_WOCLOUD_REQUEST_UNBIND;
        msg.obj = appUserId;
        mWoCloudRequestHandler.sendMessage(msg);
    }
    
    /**
     * The reply GET_UNIQAUTH_BACKUPINFO is wrapped into a BackupInfo for the listener.
     */
    @Override
    public void reqBackupInfo(int productType)
    {
        Log.D(TAG, " WoCloudProduct reqBackupInfo() is now!");
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_REQUEST_BACKUP_INFO);
        mWoCloudRequestHandler.sendEmptyMessage(MSG_WOCLOUD_REQUEST_BACKUP_INFO);
    }

    /**
     * Ignores a null result; otherwise saves shared items through saveGroupList with type 2.
     */
    private void getGroupShared(GroupSharedSyncResult result)
    {
        if (result != null)
        {
            Log.D(TAG, "getGroupShared() begin !  save GroupShared data..");
            WoCloudDataFaced.getInstance().saveGroupList(2, result, mContext);
        }
    }

    /**
     * Same shared requester as getMediaFastDetail, used with 11139 for new and 11138 for updated
     * shared items.
     */
    private void getGroupSharedFastDetail(int typeMessage, String[] ids)
    {
        if (woFastDetail == null)
        {
            woFastDetail = new WoFastRequestDetail(sessionId, woService);
        }
        woFastDetail.setSessionId(sessionId);
        woFastDetail.setIds(ids);
        woFastDetail.setSELECT_DETAIL(typeMessage);
        woFastDetail.doGetWoCloud();
    }

    /**
     * Deletes shared items by id with type 17, directly from the thread that runs doResult rather
     * than through the handler.
     */
    private void getGroupSharedFastDelete(int type, String[] ids)
    {
        WoCloudDataFaced.getInstance().deleteGroupList(type, mContext, ids);
    }

    /**
     * Ignores a null result; the handler calls it with type 17 for both new and updated
     * shared-item details.
     */
    private void getGroupSharedFastUpdate(int type, GroupSharedSyncResult result)
    {
        if (result != null)
        {
            WoCloudDataFaced.getInstance().UpDateGroupList(type, result, mContext);
        }
    }

    /**
     * Ignores a null result; otherwise hands updated groups to UpGroupList.
     */
    private void getGroupUpData(GroupSlowSyncResult result)
    {
        if (result != null)
        {
            WoCloudDataFaced.getInstance().UpGroupList(result, mContext);
        }
    }

    /**
     * productType is not read; a queued refresh is replaced, so only the latest mediaType reaches
     * getWoCloud.
     */
    @Override
    public void refreshSlowRequest(int mediaType, int productType)
    {
        Log.D(TAG, " WoCloudProduct refreshSlowRequest() is now!");
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_REFRESH_SLOW_REQUEST);
        Message msg = mWoCloudRequestHandler.obtainMessage();
        msg.what = MSG_WOCLOUD_REFRESH_SLOW_REQUEST;
        // Autoboxed to Integer here and turned back into an int in the handler through toString
        // and parseInt.
        msg.obj = mediaType;
        mWoCloudRequestHandler.sendMessage(msg);
    }

    /**
     * The login JSON is passed to the handler unchanged and sent with request type -1.
     */
    @Override
    public void swipQRLoginRequest(String loginResultJson, int productType)
    {
        Log.D(TAG, " WoCloudProduct swipQRLoginRequest() is now!=====loginResultJson==" + loginResultJson);
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_SWIP_LOGIN_QR_REQUEST);
        Message msg = mWoCloudRequestHandler.obtainMessage();
        msg.what = MSG_WOCLOUD_SWIP_LOGIN_QR_REQUEST;
        msg.obj = loginResultJson;
        mWoCloudRequestHandler.sendMessage(msg);
    }

    /**
     * The reply GET_UNIQAUTH_AUTHINFO forwards the raw response string to the listener.
     */
    @Override
    public void accountAuth(int productType)
    {
        Log.D(TAG, " WoCloudProduct accountAuth() is now!");
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_ACCOUNT_AUTH);
        Message msg = mWoCloudRequestHandler.obtainMessage();
        msg.what = MSG_WOCLOUD_ACCOUNT_AUTH;
        mWoCloudRequestHandler.sendMessage(msg);
    }

    /**
     * Called by each poll tick and by callers; the sessionId argument is not read, and queued
     * requests are not removed first, so each call adds its own friend-ID request.
     */
    @Override
    public void reqFriendsId(String sessionId, String groudId, int productType)
    {
        Log.D(TAG, " WoCloudProduct reqFriendsId() is now!  groudId==" + groudId);
        Message msg = mWoCloudRequestHandler.obtainMessage();
        msg.what = MSG_WOCLOUD_REQUEST_FRIENDS_ID;
        Bundle data = new Bundle();
        data.putString("groupId", groudId);
        msg.setData(data);
        mWoCloudRequestHandler.sendMessage(msg);
    }

    /**
     * friendIds must be non-null because its length is logged before anything else; a queued info
     * request is replaced by this one.
     */
    @Override
    public void reqFriendsInfo(String sessionId, String groudId, String[] friendIds, int productType)
    {
        Log.D(TAG, " WoCloudProduct reqFriendsInfo() is now!   groudId==" + groudId + "----friendIds.length=="
            + friendIds.length);
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_REQUEST_FRIENDS_INFO);
        Message msg = mWoCloudRequestHandler.obtainMessage();
        msg.what = MSG_WOCLOUD_REQUEST_FRIENDS_INFO;
        Bundle data = new Bundle();
        data.putString("groupId", groudId);
        data.putStringArray("friendIds", friendIds);
        msg.setData(data);
        mWoCloudRequestHandler.sendMessage(msg);
    }

    /**
     * A queued add request is replaced by this one, so only the latest names are sent if calls
     * come faster than the handler runs.
     */
    @Override
    public void addFriends(String sessionId, String groupId, String[] accountName, int productType)
    {
        Log.D(TAG, " WoCloudProduct addFriends() is now!");
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_ADD_GROUP_FRIENDS);
        Message msg = mWoCloudRequestHandler.obtainMessage();
        msg.what = MSG_WOCLOUD_ADD_GROUP_FRIENDS;
        Bundle data = new Bundle();
        data.putString("groupId", groupId);
        data.putStringArray("accountName", accountName);
        msg.setData(data);
        mWoCloudRequestHandler.sendMessage(msg);
    }

    /**
     * A queued delete request is replaced by this one before the group and ids are bundled.
     */
    @Override
    public void deleteFriendsByIds(String sessionId, String groupId, String[] friendIds, int productType)
    {
        Log.D(TAG, " WoCloudProduct deleteFriendsByIds() is now!");
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_DELETE_GROUP_FRIENDS);
        Message msg = mWoCloudRequestHandler.obtainMessage();
        msg.what = MSG_WOCLOUD_DELETE_GROUP_FRIENDS;
        Bundle data = new Bundle();
        data.putString("groupId", groupId);
        data.putStringArray("friendIds", friendIds);
        msg.setData(data);
        mWoCloudRequestHandler.sendMessage(msg);
    }

    /**
     * A queued start is replaced; the handler then adds a 10 s poll for the group on
     * scheduledExecutorService2.
     */
    @Override
    public void reqGroupFriendsFast(String sessionId, String groupId, int productType)
    {
        Log.D(TAG, " WoCloudProduct reqGroupFriendsFast() is now!");
        mWoCloudRequestHandler.removeMessages(MSG_WOCLOUD_GROUP_FRIENDS_FAST);
        Message msg = mWoCloudRequestHandler.obtainMessage();
        msg.what = MSG_WOCLOUD_GROUP_FRIENDS_FAST;
        Bundle data = new Bundle();
        data.putString("groupId", groupId);
        msg.setData(data);
        mWoCloudRequestHandler.sendMessage(msg);
    }

    /**
     * Stops the polls of every group at once and resets the friend count, so the next non-empty
     * info reply raises an event again.
     */
    @Override
    public void stopGroupFriendsFastTask(String sessionId, int productType)
    {
        groupFriendsCount = 0;
        Log.E(TAG, "in stopGroupFriendsFastTask()...isGroupFriendsFast==");
        if (scheduledExecutorService2 != null)
        {
            scheduledExecutorService2.shutdown();
            // Setting the field to null makes startGroupFriendsFastTimer create a new executor on
            // the next start.
            scheduledExecutorService2 = null;
            Log.D(TAG, "shutdown groupFriendsFast request!----------");
        }
    }

    /**
     * Reply dispatcher registered with ServiceManager; each reply comes with the request type used
     * in doService, and doResult returns null on every path that returns.
     */
    public class WoActionListener extends ActionListener
    {
        @Override
        public String doResult(int requestType, String response, ServiceParam serviceParam)
        {
            // HttpClient.requestCount is added to each log line so replies can be matched with
            // requests in the log.
            String requestCountTag = "";
            requestCountTag = "---" + HttpClient.requestCount;
            // 打印当前请求的RequestType
            String doResultLog = requestCountTag + "--doResult().response==" + response + "===actionType==="
                        + requestType;
            // Only picks a label for the log; login replies are logged without the response body,
            // which may carry credentials and tokens.
            switch (requestType)
            {
                case -1:
                case 11112:
                    doResultLog = "--LOGIN" + requestCountTag + "===actionType===" + requestType;
                    break;
                case 11113:
                    doResultLog = "--LOGOUT" + doResultLog;
                    break;
                case 11118:
                    doResultLog = "--GET_SYS_MSG" + doResultLog;
                    break;
                case 11136:
                    doResultLog = "--GET_GROUP_SHARED" + doResultLog;
                    break;
                case 11137:
                    doResultLog = "--GET_GROUP_SHARED_FAST" + doResultLog;
                    break;
                case 11140:
                    doResultLog = "--GET_GROUP" + doResultLog;
                    break;
                case 11141:
                    doResultLog = "--GET_GROUP_FAST" + doResultLog;
                    break;
                case 11144:
                    doResultLog = "--GET_GROUP_FRIENDS_IDS" + doResultLog;
                    break;
                case 11145:
                    doResultLog = "--GET_GROUP_FRIENDS_INFOS" + doResultLog;
                    break;
                case 11146:
                    doResultLog = "--GET_GROUP_ADD_FRIENDS" + doResultLog;
                    break;
                case 11147:
                    doResultLog = "--GET_GROUP_DELETE_FRIENDS" + doResultLog;
                    break;
                default:
                    break;
            }
            Log.E(TAG, doResultLog);
            
            Message msg;
            // checkErr returns null for a reply without an error; any other result leads to the
            // error branch further below.
            WoResultParser parser = new WoResultParser();
            ErrResultObj errObj = parser.checkErr(response);
            if (errObj == null)
            {
                Log.E(TAG, "errObj == null...");
                switch (requestType)
                {
                // 登陆成功保存服务器返回的数据
                    case -1: // SCAN_QR_LOGIN_LISEN
                        // The reply's account is the one logged in, as login fills it for a
                        // password login. No break: the reply is then handled like a password login.
                        Log.I(TAG, "in RequestType.SCAN_QR_LOGIN_LISEN.....");
                        // A reply that does not parse leaves mAccountInfo unchanged, and
                        // handleLoginResult then parses the same response again.
                        LoginResult qrLoginResult = parser.responseParser(response, new TypeToken<LoginResult>(){});
                        if (qrLoginResult != null)
                        {
                            mAccountInfo = new AccountInfo();
                            mAccountInfo.setAccountName(qrLoginResult.getLogin());
                            mAccountInfo.setPassword(qrLoginResult.getPassword());
                        }
                    // Both password and QR logins end here; handleLoginResult runs on the thread
                    // that delivered the reply.
                    case 11112: // LOGIN
                        handleLoginResult(parser, response);
                    break;

                    // A successful logout unregisters the SDK callback and ends the whole process
                    // with System.exit(0).
                    case 11113: // LOGOUT

                        Log.E(TAG,
                            "WoActionListener.LOGOUT response===" + response);

                        ServiceManager.getSMInstance().unregisterCallback();
                        System.exit(0);
                
                        break;
            
                    case 11114: // GET_USER_INFO
                        Log.I("GET_USER_INFO", "THE START.");
                        GetUserInfoResult result2 = parser.responseParser(response,
                            new TypeToken<GetUserInfoResult>()
                            {
                            });
                        if (result2 != null)
                        {
                            Log.E("GET_USER_INFO", "" + result2.getNickName());
                        }
                        Log.I("GET_USER_INFO", "THE END.");
                        // no break: the response is also handled as a slow photo result
                    case 11115: // GET_PHOTO_SLOW
                        // A parsed slow photo page is posted as PARSE_MEDIA so the save runs on
                        // the request thread; a null result only logs.
                        PhotoSyncResult result1 = parser.responseParser(response,
                            new TypeToken<PhotoSyncResult>()
                            {
                            });
                        
                        if (result1 != null)
                        {
                            Log.D(TAG,
                                "SqliteData =====>GET_PHOTO_SLOW 111111111====isSave="
                                    + isFast + ",Time=="
                                    + System.currentTimeMillis() + ",onResult()" + response);
                            String responsetime = null;
                            if (result1.responsetime != null)
                            {
                                responsetime = result1.responsetime;
                            }
                            // WoSlowRequest.getPictureOffset is only logged here; the default case
                            // and error replies reset it to 0.
                            msg = mWoCloudRequestHandler.obtainMessage();
                            msg.what = MSG_WOCLOUD_PARSE_MEDIA;
                            msg.obj = result1;
                            
                            Log.D(TAG, "WoSlowRequest===>:循环-获取到的时间=》"
                                +System.currentTimeMillis()+"当前的次数:"+WoSlowRequest.getPictureOffset);
                            mWoCloudRequestHandler.sendMessage(msg);
                        }else
                        {
                            Log.E(TAG, "RequestType.GET_PHOTO_SLOW........result1 == null");
                        }
                        break;
                    // Every slow video reply clears isFast, whether or not it parses.
                    case 11116: // GET_VIDEO_SLOW
                        VideoSyncResult videoSlowResult = parser.responseParser(response,
                            new TypeToken<VideoSyncResult>()
                            {
                            });
                        // Clearing isFast means getMediaList only counts calls until isFast is set
                        // true again.
                        isFast = false;
                        Log.D(TAG, "GET_VIDEO_SLOW:response===>" + response);
                        if (videoSlowResult != null)
                        {
                            msg = mWoCloudRequestHandler.obtainMessage();
                            msg.what = MSG_WOCLOUD_PARSE_VIDEO;
                            msg.obj = videoSlowResult;
                            mWoCloudRequestHandler.sendMessage(msg);
                            Log.D("GET_VIDEO_SLOW", "THE LOG." + videoSlowResult.data.mediaserverurl);
                        }else
                        {
                            Log.E(TAG, "RequestType.GET_VIDEO_SLOW......result2 == null");
                        }
                        break;
                    // Updated-photo details are posted even when parsing returns null; updatePhoto
                    // passes the value on.
                    case 11124: // GET_PHOTO_FAST_DETAIL_U
                        PhotoSyncResult resultPU = parser.responseParser(response,
                            new TypeToken<PhotoSyncResult>()
                        {
                        });
                        Log.I(TAG,
                            "doResult===>GET_PHOTO_FAST_DETAIL_U:" + response);
                        msg = mWoCloudRequestHandler.obtainMessage();
                        msg.what = MSG_WOCLOUD_UPDATE_PHOTO;
                        msg.obj = resultPU;
                        mWoCloudRequestHandler.sendMessage(msg);
                        break;
                    // New-photo details are posted as PARSE_MEDIA, the same path as slow photos,
                    // and only when parsing succeeded.
                    case 11128: // GET_PHOTO_FAST_DETAIL_N
                        PhotoSyncResult resultPN = parser.responseParser(response,
                            new TypeToken<PhotoSyncResult>()
                        {
                        });
                        Log.I(TAG,
                            "doResult===>GET_PHOTO_FAST_DETAIL_N:" + response);
                        if (resultPN != null)
                        {
                            msg = mWoCloudRequestHandler.obtainMessage();
                            msg.what = MSG_WOCLOUD_PARSE_MEDIA;
                            msg.obj = resultPN;
                            mWoCloudRequestHandler.sendMessage(msg);
                        }
                        break;
                    // The fast photo reply holds three id lists: updated ids get a 11124 detail
                    // request, new ids a 11128 request and deleted ids a delete by ALBUMID;
                    // setFastSendState for 8 is false on a parsed reply and true when parsing
                    // fails.
                    case 11121: // GET_PHOTO_FAST
                        PhotoFastSyncResult result7 = parser.responseParser(response,
                            new TypeToken<PhotoFastSyncResult>()
                            {
                            });
                        Log.I(TAG, "doResult===>GET_PHOTO_FAST." + response);
                        if (result7 != null)
                        {
                            String[] pU = result7.data.bpicture.U;
                            ConstantUtils.setFastSendState(mContext, 8, false);
                            if (pU != null && pU.length > 0)
                            {
                                getMediaFastDetail(11124, pU);
                            }
                            String[] pN = result7.data.bpicture.N;
                            if (pN != null && pN.length > 0)
                            {
                                getMediaFastDetail(11128, pN);
                            }
                            String[] pD = result7.data.bpicture.D;
                            if (pD != null && pD.length > 0)
                            {
                                // With a table named T the prefix becomes "delete from T where
                                // ALBUMID = ", and deleteMedia receives the deleted ids
                                // separately; mMediaTableName must already be set by
                                // doWoCloudMediaInfo.
                                StringBuffer sqlBuffer = new StringBuffer();
                                sqlBuffer.append("delete from " + mMediaTableName + " where ");
                                sqlBuffer.append("ALBUMID = ");
                                
                                WoCloudDataFaced.deleteMedia(8, mContext, 2, sqlBuffer.toString(), pD);
                            }
                        }else
                        {
                            ConstantUtils.setFastSendState(mContext, 8, true);
                            Log.E(TAG, "RequestType.GET_PHOTO_FAST......result7 == null");
                        }
                        break;
                    case 11125: // GET_VIDEO_FAST_DETAIL_U
                        VideoSyncResult resultVU = parser.responseParser(response,
                            new TypeToken<VideoSyncResult>()
                        {
                        });
                        Log.I(TAG,
                            "doResult===>GET_VIDEO_FAST_DETAIL_U:" + response);
                        msg = mWoCloudRequestHandler.obtainMessage();
                        msg.what = MSG_WOCLOUD_UPDATE_VIDEO;
                        msg.obj = resultVU;
                        mWoCloudRequestHandler.sendMessage(msg);
                        break;
                    case 11129: // GET_VIDEO_FAST_DETAIL_N
                        VideoSyncResult resultVN = parser.responseParser(response,
                            new TypeToken<VideoSyncResult>()
                        {
                        });
                        Log.I(TAG,
                            "doResult===>GET_VIDEO_FAST_DETAIL_N:" + response);
                        if (resultVN != null)
                        {
                            msg = mWoCloudRequestHandler.obtainMessage();
                            msg.what = MSG_WOCLOUD_PARSE_VIDEO;
                            msg.obj = resultVN;
                            mWoCloudRequestHandler.sendMessage(msg);
                        }
                        break;
                    // Same pattern for videos with state type 4: new ids get 11129, updated ids
                    // 11125 and deleted ids a delete by ALBUMID; here new ids are requested before
                    // updated ones.
                    case 11122: // GET_VIDEO_FAST
                        VideoFastSyncResult result8 = parser.responseParser(response,
                            new TypeToken<VideoFastSyncResult>()
                            {
                            });
                        Log.I(TAG, "doResult===>GET_VIDEO_FAST." + response);
                        if (result8 != null)
                        {
                            ConstantUtils.setFastSendState(mContext, 4, false);
                            String[] vN = result8.data.bvideo.N;
                            if (vN != null && vN.length > 0)
                            {
                                getMediaFastDetail(11129, vN);
                            }
                            String[] vU = result8.data.bvideo.U;
                            if (vU != null && vU.length > 0)
                            {
                                getMediaFastDetail(11125, vU);
                            }
                            String[] vD = result8.data.bvideo.D;
                            if (vD != null && vD.length > 0)
                            {
                                StringBuffer sqlBuffer = new StringBuffer();
                                sqlBuffer.append("delete from " + mMediaTableName + " where ");
                                sqlBuffer.append("ALBUMID =");
                                WoCloudDataFaced.deleteMedia(4, mContext, 2, sqlBuffer.toString(), vD);
                            }
                        }else
                        {
                            ConstantUtils.setFastSendState(mContext, 4, true);
                            Log.E(TAG, "RequestType.GET_VIDEO_FAST......result8 == null");
                        }
                        break;
                    // Updated-folder details are posted as UPDATE_DIR without a null check.
                    case 11126: // GET_DIR_FAST_DETAIL_U
                        DirSyncResult resultDU = parser.responseParser(response,
                            new TypeToken<DirSyncResult>()
                            {
                            });
                        Log.I(TAG,
                            "doResult===>GET_DIR_FAST_DETAIL_U:" + response);
                        msg = mWoCloudRequestHandler.obtainMessage();
                        msg.what = MSG_WOCLOUD_UPDATE_DIR;
                        msg.obj = resultDU;
                        mWoCloudRequestHandler.sendMessage(msg);
                        break;
                    // New-folder details take the same PARSE_DIR path as slow folders, without a
                    // null check.
                    case 11130: // GET_DIR_FAST_DETAIL_N
                        DirSyncResult resultDN = parser.responseParser(response,
                            new TypeToken<DirSyncResult>()
                            {
                            });
                        Log.I(TAG,
                            "doResult===>GET_DIR_FAST_DETAIL_N:" + response);
                        msg = mWoCloudRequestHandler.obtainMessage();
                        msg.what = MSG_WOCLOUD_PARSE_DIR;
                        msg.obj = resultDN;
                        mWoCloudRequestHandler.sendMessage(msg);
                        break;
                    // New folder ids get 11130 detail requests, updated ids 11126 and deleted ids
                    // are removed through deleteDir with the application context, on this thread
                    // rather than the handler's.
                    case 11123: // GET_DIR_FAST
                        DirFastSyncResult result6 = parser.responseParser(response,
                            new TypeToken<DirFastSyncResult>()
                        {
                        });
                        Log.I(TAG, "doResult===>GET_DIR_FAST." + response);
                        if (result6 != null)
                        {
    
                            String[] dN = result6.data.bfolder.N;
                            if (dN != null && dN.length > 0)
                            {
                                getMediaFastDetail(11130, dN);
                            }
                            String[] dU = result6.data.bfolder.U;
                            if (dU != null && dU.length > 0)
                            {
                                getMediaFastDetail(11126, dU);
                            }
                            String[] dD = result6.data.bfolder.D;
                            if (dD != null && dD.length > 0)
                            {
                                WoCloudDataFaced.deleteDir(mContext.getApplicationContext(), dD);
                            }
                        }else
                        {
                            Log.E(TAG, "RequestType.GET_DIR_FAST......result6 == null");
                        }
                        break;
                    
                    // The slow folder page is posted as PARSE_DIR even when parsing returned null.
                    case 11117: // GET_DIR_SLOW
                        DirSyncResult result3 = parser.responseParser(response,
                            new TypeToken<DirSyncResult>()
                        {
                        });
                        Log.D(TAG, "GET_DIR_SLOW:response===>" + response);
                        msg = mWoCloudRequestHandler.obtainMessage();
                        msg.what = MSG_WOCLOUD_PARSE_DIR;
                        msg.obj = result3;
                        mWoCloudRequestHandler.sendMessage(msg);
                    break;
                    // Slow groups and new-group details both go to PARSE_GROUPLIST; this static
                    // GroupType is set on the reply thread before posting, to 2 here and 0 for
                    // details.
                    case 11140: // GET_GROUP_SLOW
                        GroupSlowSyncResult groupList = parser.responseParser(response,
                            new TypeToken<GroupSlowSyncResult>()
                        {
                        });
                        Log.D(TAG, "doResult===>GET_GROUP_SLOW:response===>" + response);
                                                    
                        msg = mWoCloudRequestHandler.obtainMessage();
                        msg.what = MSG_WOCLOUD_PARSE_GROUPLIST;
                        
                        msg.obj = groupList;
                        
                        WoCloudDataFaced.GroupType = 2;
                        
                        mWoCloudRequestHandler.sendMessage(msg);
                        break;
                    // New-group details share the slow group path but with GroupType 0.
                    case 11143: // GET_GROUP_FAST_DETAIL_N
                        
                        GroupSlowSyncResult result23 = parser.responseParser(response,
                            new TypeToken<GroupSlowSyncResult>()
                            {
                            });
                        
                        msg = mWoCloudRequestHandler.obtainMessage();
                        Log.D(TAG,
                            "doFastRequest=====>getGroupDetailN======>doResult="
                                + response);
                        msg.what = MSG_WOCLOUD_PARSE_GROUPLIST;
                        msg.obj = result23;
                        
                        WoCloudDataFaced.GroupType = 0;
                        
                        mWoCloudRequestHandler.sendMessage(msg);
                        
                        break;
                    // Updated-group details go to UPDATE_GROUPLIST with GroupType 0;
                    // getGroupUpData ignores a null result.
                    case 11142: // GET_GROUP_FAST_DETAIL_U
                        GroupSlowSyncResult groupListUpdate = parser.responseParser(response,
                            new TypeToken<GroupSlowSyncResult>()
                            {
                            });
                        msg = mWoCloudRequestHandler.obtainMessage();
                        Log.D(TAG,
                            "doFastRequest=====>getGroupDetailU======>doResult="
                                + response);
                        msg.what = MSG_WOCLOUD_UPDATE_GROUPLIST;
                        msg.obj = groupListUpdate;
                        
                        WoCloudDataFaced.GroupType = 0;
                        
                        mWoCloudRequestHandler.sendMessage(msg);
                        break;
                    // New group ids get 11143 detail requests, updated ids 11142 and deleted ids
                    // are removed through deleteGroup on this thread.
                    case 11141: // GET_GROUP_FAST
                        GroupFastSyncResult result22 = parser.responseParser(response,
                            new TypeToken<GroupFastSyncResult>()
                            {
                            });
                        if (result22 != null)
                        {
                            String[] idsN = result22.data.group.N;//新增
                            
                            Log.I(TAG, "doResult===>GET_GROUP_FAST." + response);
                            if (idsN != null && idsN.length > 0)
                            {
                                getGroupFastDetal(11143, idsN);
                            }
                            String[] idsU = result22.data.group.U;
                            if (idsU != null && idsU.length > 0)
                            {
                                getGroupFastDetal(11142, idsU);
                            }
                            String[] idsD = result22.data.group.D;
                            if (idsD != null && idsD.length > 0)
                            {
                                WoCloudDataFaced.getInstance().deleteGroup(mContext.getApplicationContext(), idsD);
                            }
                        }else
                        {
                            Log.E(TAG, "RequestType.GET_DIR_FAST......result22 == null");
                        }
                        break;
                    // A successful keep-alive needs no action; only its failure, in the error
                    // branch, expires the session.
                    case 11118: // GET_SYS_MSG
                        Log.E("GET_SYS_MSG", "GET_SYS_MSG response = " + response);
                    break;
                    // A parsed reply becomes one "total#used" string for the listener, for example
                    // a total of 1000 and 250 used give "1000#250".
                    case 11127: // GET_STORAGE_SPACE
                        GetStorageSpaceResult result12 = parser.responseParser(response,
                            new TypeToken<GetStorageSpaceResult>()
                            {
                            });
                        if(result12 != null)
                        {
                            Log.I(TAG, "WoActionListener.doResult()===FreeSpace=" + result12.getFreeSpace());
                            Log.I(TAG, "WoActionListener.doResult()===TotalSpace=" + result12.getTotalSpace());
                            Log.I(TAG, "WoActionListener.doResult()===UsedSpace=" + result12.getUsedSpace());
                            
                            if (mListener != null)
                            {
                                mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_REQUEST_STORAGE_SPACE, String.valueOf(result12.getTotalSpace()) + "#" + String.valueOf(result12.getUsedSpace()));
                                Log.I(TAG, "WoCloudProduct.WoActionListener.GET_STORAGE_SPACE=====total#used==" + result12.getTotalSpace() + "#" + result12.getUsedSpace());
                            }
                        }else
                        {
                            Log.E(TAG, "RequestType.GET_STORAGE_SPACE......result2 == null");
                        }
                        break;
                    case 11119: // GET_HEADSHOW_INFO
                        Log.E(TAG, "RequestType.GET_HEADSHOW_INFO......response==" + response);
                        GetHeadShowResult result5 = parser.responseParser(response, new TypeToken<GetHeadShowResult>()
                        {
                        });
                        Log.E(TAG, "RequestType.GET_HEADSHOW_INFO......result5==" + result5);
                        if(result5 != null)
                        {
                            String downloadUrl = "";
                            String nickName = "";
                            String headShowID = "";
                            // Only the first face is used, which matches the request's limit of 2.
                            // An empty faces array sends no broadcast and no event.
                            if(result5.data.faces.length == 0)
                            {
                                Log.E(TAG, "WoCloudProduct.WoActionListener.GET_HEADSHOW_INFO======result5.data.faces.length == 0=====");
                            }else
                            {
                                nickName = result5.data.faces[0].name;
                                headShowID = result5.data.faces[0].id;
                                // The URL joins the media server URL, the first face's URL and a
                                // 100x100 thumbnail parameter, for example server S and face URL P
                                // give S + P + "&thumbnail=100x100".
                                downloadUrl = result5.data.mediaserverurl + result5.data.faces[0].url + "&thumbnail=100x100";
                                Log.E(TAG, "WoCloudProduct.WoActionListener.GET_HEADSHOW_INFO====downloadUrl==" + downloadUrl);
                                
                                Intent intent = new Intent ("com.woCloud.BroadcastReceiver.headPicDownloadUrl");
                                intent.putExtra("HEADPIC_DOWNLOAD_URL", downloadUrl);
                                // Only receivers holding the HEAD_PIC permission get the
                                // broadcast; the listener gets the same URL afterwards.
                                mContext.sendBroadcast(intent, "com.huawei.stb.wocloud.permission.HEAD_PIC");
                                if (mListener != null)
                                {
                                    mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_REQUEST_HEAD_PIC, downloadUrl);
                                }
                            }
                            Log.E(TAG, "WoCloudProduct.WoActionListener.....send WO_CLOUD_GET_HEAD_PIC_DOWNLOAD_URL broadCast!");
                        }else
                        {
                            Log.E(TAG, "RequestType.GET_HEADSHOW_INFO......result5 == null");
                        }
                        break;
                    // The backup account, password and portal are copied into a BackupInfo for the
                    // listener; a null result sends no event.
                    case 11131: // GET_UNIQAUTH_BACKUPINFO
                        GetUniqAuthBackupInfoResult result13 = parser.responseParser(response,
                            new TypeToken<GetUniqAuthBackupInfoResult>()
                            {
                            });
                        
                        if(result13 != null)
                        {
                            Log.I(TAG, "THE LOG." + result13.getBackUpAccout());
                            Log.I(TAG, "THE LOG." + result13.getBackUpPortal());
                            
                            BackupInfo backupInfo = new BackupInfo();
                            backupInfo.setAccount(result13.getBackUpAccout());
                            backupInfo.setPassword(result13.getBackUpPwd());
                            backupInfo.setPortal(result13.getBackUpPortal());
                            if (mListener != null)
                            {
                                mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_GET_UNIQAUTH_BACKUPINFO, backupInfo);
                            }
                        }
                        break;
                    // The bind string is handed to the listener as returned, and nothing is stored
                    // here.
                    case 11132: // GET_UNIQAUTH_BINDSTR
                        GetBindCodeResult result14 = parser.responseParser(response,
                            new TypeToken<GetBindCodeResult>()
                            {
                            });
                        
                        if(result14 != null)
                        {
                            Log.I(TAG, "WoCloudProduct.WoActionListener.GET_UNIQAUTH_BINDSTR....result14.bindstr===" + result14.bindstr);
                            if (mListener != null)
                            {
                                mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_GET_UNIQAUTH_BINDSTR, result14.bindstr);
                            }
                        }
                        break;
                    // Each server entry is copied into an AlbumBindInfo; a null or empty bind list
                    // sends no event at all.
                    case 11133: // GET_UNIQAUTH_BINDLIST
                        GetBindListResult result15 = parser.responseParser(response,
                            new TypeToken<GetBindListResult>()
                            {
                            });
                        
                        if(result15 != null)
                        {
                            //转化为自己定义的类
                            if(result15.bindList !=null && result15.bindList.length != 0)
                            {
                                Log.I(TAG, "THE LOG.=====bindList.length==" + result15.bindList.length);
                                ArrayList<AlbumBindInfo> bindList = new ArrayList<AlbumBindInfo>();
                                for(int i = 0; i < result15.bindList.length;i++)
                                {
                                    AlbumBindInfo albumBindInfo = new AlbumBindInfo();
                                    albumBindInfo.setAppUserId(result15.bindList[i].appUserId);
                                    albumBindInfo.setBindTime(result15.bindList[i].bindTime);
                                    albumBindInfo.setNickname(result15.bindList[i].nickname);
                                    
                                    bindList.add(albumBindInfo);
                                    Log.I(TAG, "WoCloudProduct  do add bindList times====" + i + "====appuserid==" + result15.bindList[i].appUserId
                                        + "===bindtime==" + result15.bindList[i].bindTime
                                        + "===nickname==" + result15.bindList[i].nickname);
                                }
                                if (mListener != null)
                                {
                                    mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_GET_UNIQAUTH_BINDLIST, bindList);
                                }
                            }
                        }
                        break;
                    // The listener gets the unbind resultCode as returned by the service.
                    case 11134: // GET_UNIQAUTH_UNBIND
                        UNBindResult result16 = parser.responseParser(response,
                            new TypeToken<UNBindResult>()
                            {
                            });
                        if(result16 != null)
                        {
                            Log.I(TAG, "THE LOG." + result16.resultCode);
                            if (mListener != null)
                            {
                                mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_GET_UNIQAUTH_UNBIND, result16.resultCode);
                            }
                        }
                        break;
                    // No parsing happens here; the listener gets the raw response string.
                    case 11135: // GET_UNIQAUTH_AUTHINFO
                        if (mListener != null)
                        {
                            mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_REQUEST_ACCOUNT_AUTH, response);
                        }
                        break;
                    // The slow shared reply is posted even when parsing returned null;
                    // getGroupShared ignores null.
                    case 11136: // GET_GROUP_SHARED
                        GroupSharedSyncResult result18 = parser.responseParser(response,
                            new TypeToken<GroupSharedSyncResult>()
                            {
                            });
                        Log.I(TAG, "doResult===>GET_SHARED_SLOW." + response);
                        
                        msg = mWoCloudRequestHandler.obtainMessage();
                        msg.what = MSG_WOCLOUD_REQUEST_SHARED;
                        msg.obj = result18;
                        
                        mWoCloudRequestHandler.sendMessage(msg);
                        break;
                    // New shared ids get 11139 detail requests, updated ids 11138 and deleted ids
                    // are removed with type 17 on this thread.
                    case 11137: // GET_GROUP_SHARED_FAST
                        GroupSharedFastSyncResult result19 = parser.responseParser(response,
                            new TypeToken<GroupSharedFastSyncResult>()
                            {
                            });
                        Log.I(TAG, "doResult===>GET_GROUP_SHARED_FAST." + response);
                        if (result19 != null)
                        {
        
                            String[] sharedN = result19.data.groupshared.N;
                            if (sharedN != null && sharedN.length > 0)
                            {
                                getGroupSharedFastDetail(11139,
                                    sharedN);
                            }
                            String[] sharedU = result19.data.groupshared.U;
                            if (sharedU != null && sharedU.length > 0)
                            {
                                getGroupSharedFastDetail(11138,
                                    sharedU);
                            }
                            String[] sharedD = result19.data.groupshared.D;
                            if (sharedD != null && sharedD.length > 0)
                            {
                                getGroupSharedFastDelete(17, sharedD);
                            }
                        }else
                        {
                            Log.E(TAG, "RequestType.GET_GROUP_SHARED_FAST......result19 == null");
                        }
                        break;
    
                    // Updated and new shared details both go to SHARED_UPDATE and are stored the
                    // same way.
                    case 11138: // GET_SHARED_FAST_DETAIL_U
                        GroupSharedSyncResult shareDetalU = parser.responseParser(response,
                            new TypeToken<GroupSharedSyncResult>()
                            {
                            });
                        Log.I(TAG,
                            "doResult===>GET_SHARED_FAST_U." + response);
                        msg = mWoCloudRequestHandler.obtainMessage();
                        msg.what = MSG_WOCLOUD_REQUEST_SHARED_UPDATE;
                        msg.obj = shareDetalU;
                        mWoCloudRequestHandler.sendMessage(msg);
                        break;
                    case 11139: // GET_SHARED_FAST_DETAIL_N
                        GroupSharedSyncResult shareDetalN = parser.responseParser(response,
                            new TypeToken<GroupSharedSyncResult>()
                            {
                            });
                        Log.I(TAG,
                            "doResult===>GET_SHARED_FAST_N." + response);
                        msg = mWoCloudRequestHandler.obtainMessage();
                        msg.what = MSG_WOCLOUD_REQUEST_SHARED_UPDATE;
                        msg.obj = shareDetalN;
                        mWoCloudRequestHandler.sendMessage(msg);
                        break;
                        
                    // A non-empty list of friend ids leads straight to a friend-info request for
                    // friendsIdGroupId; the group id in the reply is only logged.
                    case 11144: // GET_GROUP_FRIENDS_IDS
                        Log.I(TAG, "doResult===>GET_GROUP_FRIENDS_IDS." + response);
                        GetGroupFriendIDsResult friendsIdResult = parser.responseParser(response,
                            new TypeToken<GetGroupFriendIDsResult>()
                        {
                        });
                        
                        if(friendsIdResult == null)
                        {
                            Log.I(TAG, "doResult===>GET_GROUP_FRIENDS_IDS.------friendsIdResult==null");
                            break;
                        }
                        
                        Log.I(TAG, "THE LOG. Group.....group friends ids.length=="
                            + (friendsIdResult.friends == null ? 0 : friendsIdResult.friends.length) + 
                            "----friendsIdGroupId==" + friendsIdGroupId + "----friendsIdResult.groupid==" + friendsIdResult.groupid);
                        String[] idsResult = friendsIdResult.friends;
                        
                        // With no friend ids no info request is sent, so the stored friends and
                        // groupFriendsCount stay as they were.
                        if(idsResult == null || idsResult.length == 0)
                        {
                            Log.D(TAG, "idsResult == null || idsResult.length == 0!!, So don't request friendsInfo!");
                            break;
                        }
                        
                        for(int i=0;i<idsResult.length;i++)
                        {
                            Log.D(TAG, "------friendsId[" + i + "]=====" + idsResult[i]);
                        }
                        
                        //继续调用接口==》获取群成员用户详情
                        reqFriendsInfo(sessionId, friendsIdGroupId, idsResult, 1007);
                        break;
    
                    // The friends are saved first, even when the list is empty; the listener is
                    // then notified only when the count differs from the last one reported.
                    case 11145: // GET_GROUP_FRIENDS_INFOS
                        Log.I(TAG, "doResult===>GET_GROUP_FRIENDS_INFOS." + response);
                        GetGroupFriendsInfoResult friendInfos = parser.responseParser(response,
                            new TypeToken<GetGroupFriendsInfoResult>()
                            {
                            });
                        if(friendInfos == null)
                        {
                            Log.I(TAG, "doResult===>GET_GROUP_FRIENDS_INFOS.------friendInfos==null");
                            break;
                        }
                        
                        GetGroupFriendsInfoResult.UserData.GroupFriends[] groupFriends = friendInfos.data.groupfriends;
                        
                        Log.I(TAG, "THE LOG. Group.....group friendInfos.length=="
                            + (groupFriends == null ? 0 : groupFriends.length));
                        
                        if(groupFriends != null && groupFriends.length != 0)
                        {
                            System.out.println("groupFriends[0].username==" + groupFriends[0].username);
                        }
                        
                        //保存群成员信息
                        WoCloudDataFaced.getInstance().saveGroupFriendsInfo(friendInfos, mContext, friendsIdGroupId);
                        
                        // An empty or missing friend list was still saved above but raises no
                        // event and leaves groupFriendsCount unchanged.
                        if(groupFriends == null || groupFriends.length == 0)
                        {
                            Log.D(TAG, "idsResult == null || idsResult.length == 0!!============");
                            break;
                        }
                        
                        for(int i=0;i<groupFriends.length;i++)
                        {
                            Log.D(TAG, "------groupFriends[" + i + "]=====" +groupFriends[i]);
                        }
                        
                        Log.D(TAG, "groupFriendsCount==" + groupFriendsCount + "=======groupFriends.length==" + groupFriends.length);
                        // The check compares counts only: with 3 friends reported before, a reply
                        // of 3 raises nothing, a reply of 4 raises an event and stores 4, and
                        // after a reset to 0 any non-empty reply raises one.
                        if(groupFriendsCount != 0 && groupFriends.length == groupFriendsCount)
                        {
                            Log.I(TAG, "NO data change, so don't to notify UI to refresh.............");
                        } else
                        {
                            Log.I(TAG, "first.............");
                            groupFriendsCount = groupFriends.length;
                            
                            if (mListener != null)
                            {
                                Log.I(TAG, "first, do  mListener.onEvent  GET_GROUP_FRIENDS_INFOS!!");
                                mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_GET_GROUP_FRIENDS_INFOS, true);
                            }else
                            {
                                Log.E(TAG, "first, GET_GROUP_FRIENDS_INFOS  mListener != null");
                            }
                            
                            Log.D(TAG, "222222222222222groupFriendsCount==" + groupFriendsCount + "=======groupFriends.length==" + groupFriends.length);
                        }
                        break;
                    case 11146: // GET_GROUP_ADD_FRIENDS
                        Log.I(TAG, "doResult===>GET_GROUP_ADD_FRIENDS." + response);
                        if (mListener != null)
                        {
                            mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_ADD_FRIENDS, "addFriendsSuccess");
                        }
                        break;
                    case 11147: // GET_GROUP_DELETE_FRIENDS
                        Log.I(TAG, "doResult===>GET_GROUP_DELETE_FRIENDS." + response);
                        if (mListener != null)
                        {
                            mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_DELETE_FRIENDS, "deleteFriendsSuccess");
                        }
                        break;
                    // An empty response here resets WoSlowRequest.getPictureOffset to 0, the same
                    // reset the error branch applies.
                    default:
                    {
                        Log.D(TAG, "doResult==循环==>!!!" + response);
                        if (StringUtils.isEmpty(response))
                        {
                            Log.D(TAG, "doResult==循环==>" + response);
                            WoSlowRequest.getPictureOffset = 0;
                        }
                        break;
                    }
                        
                }
            }
            else
            {
                // Every error reply is logged with code, message and cause before any handling.
                Log.E("ServiceErrResultObj", "exception Code = "
                    + errObj.getErrCode());
                Log.E("ServiceErrResultObj", "exception Msg = "
                    + errObj.getMessage());
                Log.E("ServiceErrResultObj", "exception Cause = "
                    + errObj.getErrCause());
                Log.D(TAG, "doResult==循环==>!!!异常");
               
                // A failed password login whose message contains the missing INTERNET permission
                // text reports "<type>=888", for example "11112=888", and then kills the process.
                if(requestType == 11112 && errObj.getMessage() != null && errObj.getMessage().contains("missing INTERNET permission?"))
                {
                    if (mListener != null)
                    {
                        mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_FAILED, "" + requestType + "=888");
                    }
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                // Every error marks the fast sync as done and resets the slow photo offset,
                // whatever the request type was.
                FastIsDone = true;
                WoSlowRequest.getPictureOffset = 0;
                // With a listener, the error is reported per type; without one, only the group and
                // group-shared errors are handled.
                if (mListener != null)
                {
                    String errString = "WoCloudProduct.WoActionListener handle RequestType===" + requestType + " error.....===errCode==" + 
                                errObj.getErrCode() + "===errCause===" + errObj.getErrCause();
                    switch (requestType)
                    {
                        case 11112:
                            errString = errString + "--LOGIN";
                            break;
                        case 11113:
                            errString = errString + "--LOGOUT";
                            break;
                        case 11118:
                            errString = errString + "--GET_SYS_MSG";
                            break;
                        case 11136:
                            errString = errString + "--GET_GROUP_SHARED";
                            break;
                        case 11137:
                            errString = errString + "--GET_GROUP_SHARED_FAST";
                            break;
                        case 11140:
                            errString = errString + "--GET_GROUP";
                            break;
                        case 11141:
                            errString = errString + "--GET_GROUP_FAST";
                            break;
                        case 11144:
                            errString = errString + "--GET_GROUP_FRIENDS_IDS";
                            break;
                        case 11145:
                            errString = errString + "--GET_GROUP_FRIENDS_INFOS";
                            break;
                        case 11146:
                            errString = errString + "--GET_GROUP_ADD_FRIENDS";
                            break;
                        case 11147:
                            errString = errString + "--GET_GROUP_DELETE_FRIENDS";
                            break;
                        default:
                            break;
                    }
                    Log.E(TAG, errString);
                    
                    // The code is compared as a string; a "401" reports "<type>=401-<cause>" for
                    // any request, and only GET_SYS_MSG then expires the session.
                    if("401".equals(errObj.getErrCode()))
                    {
                        Log.E(TAG, "401.......errorCode==" + errObj.getErrCode());
                        mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_FAILED, "" + requestType + "=" + errObj.getErrCode() + "-" + errObj.getErrCause());
                        
                        switch(requestType)
                        {
                            case 11118: // GET_SYS_MSG
                                Log.E(TAG, "handle GET_SYS_MSG 401...");
                                handleSessionExpired();
                                break;
                            default:
                                break;
                        }
                    }else
                    {
                        // Errors other than 401 are handled by request type; types not listed are
                        // only logged.
                        switch (requestType)
                        {
                            case 11112: // LOGIN
                                
                                Log.E(TAG, "WoActionListener  RequestType.LOGIN error...");
                                mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_FAILED, "" + requestType + "=" + errObj.getErrCode() + "-" + errObj.getErrCause());
                                break;
                            case 11113: // LOGOUT
                                Log.E(TAG, "RequestType.LOGOUT===errCode==" + errObj.getErrCode() + "===errCause===" + errObj.getErrCause());
                                // A failed logout also unregisters the callback and ends the
                                // process, as a successful one does.
                                ServiceManager.getSMInstance().unregisterCallback();
                                System.exit(0);
                                break;
                            case 11118: // GET_SYS_MSG
                                Log.E(TAG, "handle GET_SYS_MSG error...");
                                
                                // Any non-401 keep-alive error expires the session in the same way
                                // as a 401.
                                handleSessionExpired();
                                break;
                            case 11124:
                                Log.D(TAG,
                                    "==GET_PHOTO_FAST_DETAIL_U:==>error" + errObj.getErrCode());
                                break;
                            case 11128:
                                Log.D(TAG,
                                    "==GET_PHOTO_FAST_DETAIL_N:==>error" + errObj.getErrCode());
                                break;
                            case 11125:
                                Log.D(TAG,
                                    "==GET_VIDEO_FAST_DETAIL_U:==>error" + errObj.getErrCode());
                                break;
                            case 11129:
                                Log.D(TAG,
                                    "==GET_VIDEO_FAST_DETAIL_N:==>error" + errObj.getErrCode());
                                break;
                            case 11130:
                                Log.D(TAG,
                                    "==GET_DIR_FAST_DETAIL_N:==>error" + errObj.getErrCode());
                                break;
                            case 11126:
                                Log.D(TAG,
                                    "==GET_DIR_FAST_DETAIL_U:==>error" + errObj.getErrCode());
                                break;
                            // A failed slow group-shared or group request marks ISSLOWFAIL "0" and
                            // tells WoObserver type 17 with 400 or 300 respectively.
                            case 11136: // GET_GROUP_SHARED
                                Log.E(TAG, "handle GET_GROUP_SHARED error...");
                                
                                DatabaseUtil.updateSlowTag(mContext,
                                    "ISSLOWFAIL",
                                    "0");
                                WoObserver.sendUpdateSend(mContext,
                                    17,
                                    400);
                                break;
                            case 11140: // GET_GROUP
                                Log.E(TAG, "handle GET_GROUP error...");
                                
                                DatabaseUtil.updateSlowTag(mContext,
                                    "ISSLOWFAIL",
                                    "0");
                                WoObserver.sendUpdateSend(mContext,
                                    17,
                                    300);
                                break;
                            // Only the first friend-ID or friend-info error after a login marks
                            // HASFAMILYGROUP "0" and notifies WoObserver type 52 with 100; the
                            // flag keeps later errors from repeating this.
                            case 11144: // GET_GROUP_FRIENDS_IDS
                                Log.E(TAG, "handle GET_GROUP_FRIENDS_IDS error...");
                                
                                if(isGroupFriendSlowRequest)
                                {
                                    isGroupFriendSlowRequest = false;
                                    
                                    DatabaseUtil.updateSlowTag(mContext,
                                        "HASFAMILYGROUP",
                                        "0");
                                    WoObserver.sendUpdateSend(mContext,
                                        52,
                                        100);
                                }
                                break;
                            case 11145: // GET_GROUP_FRIENDS_INFOS
                                Log.E(TAG, "handle GET_GROUP_FRIENDS_INFOS error...");
                                
                                if(isGroupFriendSlowRequest)
                                {
                                    isGroupFriendSlowRequest = false;
                                    
                                    DatabaseUtil.updateSlowTag(mContext,
                                        "HASFAMILYGROUP",
                                        "0");
                                    WoObserver.sendUpdateSend(mContext,
                                        52,
                                        100);
                                }
                                
                                break;
                            // A failed slow photo request tells WoObserver type 8 with 400.
                            case 11115: // GET_PHOTO_SLOW
                                WoObserver.sendUpdateSend(mContext, 8, 400);
                                break;
                            case 11146: // GET_GROUP_ADD_FRIENDS
                                Log.E(TAG, "GET_GROUP_ADD_FRIENDS error...");
                                mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_ADD_FRIENDS, "addFriendsFail");
                                break;
                            case 11147: // GET_GROUP_DELETE_FRIENDS
                                Log.E(TAG, "GET_GROUP_DELETE_FRIENDS error...");
                                mListener.onEvent(ENUMEVENTTYPE.EVENTTYPE_DELETE_FRIENDS, "deleteFriendsFail");
                                break;
                            default:
                                break;
                        }                        
                    }

                    
                }else
                {
                    Log.D(TAG, "mListener==null..........");
                    
                    // Without a listener a failed GET_SYS_MSG does not expire the session, and
                    // only these two group errors are acted on.
                    switch (requestType)
                    {
                        case 11136: // GET_GROUP_SHARED
                            Log.E(TAG, "2---handle GET_GROUP_SHARED error...");
                            
                            DatabaseUtil.updateSlowTag(mContext,
                                "ISSLOWFAIL",
                                "0");
                            WoObserver.sendUpdateSend(mContext,
                                17,
                                400);
                            break;
                        case 11140: // GET_GROUP
                            Log.E(TAG, "2---handle GET_GROUP error...");
                            
                            DatabaseUtil.updateSlowTag(mContext,
                                "ISSLOWFAIL",
                                "0");
                            WoObserver.sendUpdateSend(mContext,
                                17,
                                300);
                            break;
                        default:
                            break;
                    }
                }
            }

            // doResult returns null on every path that reaches this point.
            return null;
        }
        
    }
    
    /**
     * Registered on the main thread of the context at each login; for update broadcasts whose
     * "action" extra is 0 it shows an alert for the "type" extra.
     */
    private class QuickSyncBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // intent.getAction() is dereferenced directly, so the receiver relies on the filter
            // delivering only this action.
            if (action.equals("com.woCloud.BroadcastReceiver.update"))
            {
                // Missing extras read as 0, so a broadcast without an "action" extra is treated as
                // new content and still shows the alert.
                int changeType = intent.getIntExtra("type",
                    0);
                int actionType = intent.getIntExtra("action",
                    0);
                Log.I(TAG,
                    "MainActivity.QuickSyncBroadcastReceiver ====changeType==22222" + changeType + "====actionType===" + actionType);
                //新增
                if (actionType == 0)
                {
                    // ActivityUtil.alertMsg gets an empty text and the change type and chooses how
                    // to show the alert.
                    Log.I(TAG, "MediaType.IMAGE--------changeType==22222" + changeType);
                    ActivityUtil.alertMsg(mContext, "", changeType);
        
                    Log.I(TAG, "MainActivity.QuickSyncBroadcastReceiver... has new photo or video or folder!");
                }
            }
        }
        
    }

}
