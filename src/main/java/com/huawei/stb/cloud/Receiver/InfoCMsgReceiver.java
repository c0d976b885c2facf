/*
 * Listens for network-state and share-reply broadcasts. When Ethernet or Wi-Fi comes up it starts
 * the download manager, and it queues share replies as messages for a private worker thread. The
 * constructor starts an InfoMsgThread and binds mHandler to its looper, with the thread itself as
 * the callback, so every message posted through mHandler runs one at a time off the main thread.
 * onReceive only inspects intents and posts messages, while handleMessage does the
 * content-provider updates and broadcasts. The worker needs ContextUtil to hold a context before
 * it acts, and handling CHECK_NET_STATE_MSG chains into CLEAR_ACCOUNT_MSG through the same
 * handler.
 */
package com.huawei.stb.cloud.Receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.huawei.stb.cloud.Download.DownloadMgr;
import com.huawei.stb.cloud.Util.Constant;
import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.NetworkUtilsBak;
import com.huawei.stb.cloud.aidl.FolderInfo;

import java.util.List;

public class InfoCMsgReceiver extends BroadcastReceiver {

    private final static String TAG = "InfoCMsgReceiver";

    /**
     * Message codes for mHandler; handleMessage has branches only for CHECK_NET_STATE_MSG and
     * CLEAR_ACCOUNT_MSG, so any other what value is consumed by the default case.
     */
    private static final int CLEAR_ACCOUNT_MSG = 0;// 清除账号状态信息

    private static final int GET_SHARE_MSG = 1;// 获取分享信息

    private static final int RECEIVE_SHARE_MSG = 2;// 收到分享处理

    private static final int REFRESH_SHARETIME_MSG = 3;

    private static final int ACCOUNT_LOGOFF_MSG = 5;

    private static final int DELETE_SHARE_FOLDER_MSG = 6;// 删除共享文件夹

    private static final int UPDATE_URL_MSG = 7;

    private static final int PUSH_INVITE_TOAST_MSG = 8;

    private static final int CHECK_NET_STATE_MSG = 9;// 刷新网络状态后，清除账号状态信息

    private InfoMsgThread requestThread = null;

    /**
     * Set by the worker thread from ContextUtil each time a message passes the null check in
     * handleMessage.
     */
    private Context context = null;

    private Handler mHandler = null;

    /**
     * The thread must be started before getLooper is called: getLooper waits for the started
     * thread to create its looper, and without start it would return null and the Handler could
     * not be built. Each receiver instance therefore owns one worker thread.
     */
    public InfoCMsgReceiver() {
        requestThread = new InfoMsgThread("shareThread");
        requestThread.start();
        mHandler = new Handler(requestThread.getLooper(), requestThread);
    }

    public void onReceive(Context paramContext, Intent intent) {
        String ACTION_FRIEND_BACK_ALBUM_SUCCESS = "com.huawei.stb.cloud.except";
        String ACTION_FRIEND_BACK_ALBUM_FAIL = "com.huawei.stb.cloud.reject";
        String action = intent.getAction();
        Log.D(TAG, "ACTION received : " + action);
        // Any of these five Ethernet or Wi-Fi action strings leads to the same check of both
        // network types; other actions fall through to the share-reply branches.
        if (intent.getAction().equals("android.net.ethernet.STATE_CHANGE")
                || intent.getAction().equals("android.net.ethernet.ETH_STATE_CHANGED")
                || intent.getAction().equals("android.net.ethernet.ETHERNET_STATE_CHANGE")
                || intent.getAction().equals("android.net.wifi.STATE_CHANGE")
                || intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")) {

            ConnectivityManager conMan = (ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo eth_networkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            final NetworkInfo wifi_networkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            NetworkInfo.State ethernet = null;
            NetworkInfo.State wifi = null;
            // getNetworkInfo can return null for a type the device lacks, so the state stays null
            // and can never equal CONNECTED below.
            if (eth_networkInfo != null) {
                ethernet = conMan.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET).getState();
            }
            if (wifi_networkInfo != null) {
                wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            }
            Log.I(TAG, "In InfoCMsgReceiver....eth_networkInfo State==" + ethernet + "====wifi_networkInfo State==" + wifi);
            // A type the system reports no info for is treated as not connected; the other type
            // alone may still start the download thread.
            if (NetworkInfo.State.CONNECTED == ethernet || NetworkInfo.State.CONNECTED == wifi) {
                // A CONNECTED state alone is not enough: if, say, Wi-Fi is CONNECTED but neither
                // NetworkInfo reports isAvailable, nothing starts and the not-connected log below
                // is not written either.
                if ((eth_networkInfo != null && eth_networkInfo.isAvailable())
                        || (wifi_networkInfo != null && wifi_networkInfo.isAvailable())) {
                    Log.D(TAG, "NetworkInfo.State.CONNECTED......intent.getAction()===" + intent.getAction());
                    DownloadMgr dm = DownloadMgr.getSingleton();
                    dm.startThread();
                }
            }
            else {
                Log.D(TAG, "NetworkInfo.State.Changed!..network state is NOT CONNECTED...intent.getAction()===" + intent.getAction());
            }
        }

        else if (action.equals(ACTION_FRIEND_BACK_ALBUM_SUCCESS)) { // Add Friend
                                                                    // sucessfully
            Log.D(TAG, "ACTION_ON_CLOUD_EXCEPT_SHARE");
            String share_media_path = intent.getStringExtra("MEDIANAME");
            String friend_account = intent.getStringExtra("FRIENDACCOUNTNAME");
            String folder_name = intent.getStringExtra("FOLDERNAME");
            // Missing extras leave the matching FolderInfo field null; the accept and reject
            // branches build the same object except for the flag passed to setNew.
            FolderInfo fi = new FolderInfo();
            fi.setSharePath(share_media_path);
            fi.setSharedAccount(friend_account);
            fi.setDisplayName(folder_name);
            fi.setNew(true);
            // Dropping pending RECEIVE_SHARE_MSG entries first means that if two replies arrive
            // before the worker reaches the first, only the second FolderInfo stays queued.
            mHandler.removeMessages(RECEIVE_SHARE_MSG);
            Message sendRequest = mHandler.obtainMessage(RECEIVE_SHARE_MSG);
            sendRequest.obj = fi;
            mHandler.sendMessage(sendRequest);
        }
        else {
            if (action.equals(ACTION_FRIEND_BACK_ALBUM_FAIL)) {
                Log.D(TAG, "ACTION_ON_CLOUD_REJECT_SHARE");
                String share_media_path = intent.getStringExtra("MEDIANAME");
                String friend_account = intent.getStringExtra("FRIENDACCOUNTNAME");
                String folder_name = intent.getStringExtra("FOLDERNAME");
                FolderInfo fi = new FolderInfo();
                fi.setSharePath(share_media_path);
                fi.setSharedAccount(friend_account);
                fi.setDisplayName(folder_name);
                fi.setNew(false);
                mHandler.removeMessages(RECEIVE_SHARE_MSG);
                Message sendRequest = mHandler.obtainMessage(RECEIVE_SHARE_MSG);
                sendRequest.obj = fi;
                mHandler.sendMessage(sendRequest);
            }
        }

    }

    /**
     * judge APP is on the top or not.
     * 
     * @param context, context Object
     * @return true, Top; false, Not Top
     */
    private boolean isTopActivity(Context context) {
        String packageName = "com.huawei.stb.wocloud";
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            ComponentName cn = tasksInfo.get(0).topActivity;
            Log.E(TAG, "-----InfoCMsgReceiver----------packageName-----------" + cn.getPackageName()
                    + "-----className-----" + cn.getClassName());
            if (packageName.equals(cn.getPackageName())) {
                Log.E(TAG, "--InfoCMsgReceiver-----App is on top--");
                return true;
            }
        }
        return false;
    }

    public class RefreshAccountThread extends Thread {

        public void run() {
        }
    }

    public class InfoMsgThread extends HandlerThread implements Handler.Callback {

        public InfoMsgThread(String name) {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            Log.D(TAG, "handleMessage : " + msg);

            // A message that arrives before ContextUtil holds a context is logged and returned as
            // handled, so it is dropped rather than retried.
            if (ContextUtil.getSingleton() == null || ContextUtil.getSingleton().getContext() == null) {
                Log.D(TAG, "Context is null");
                return true;
            }

            else {
                context = ContextUtil.getSingleton().getContext();

                switch (msg.what) {

                case CHECK_NET_STATE_MSG:
                    NetworkUtilsBak.refreshNCSSNetStatus();
                    // The clear is posted as a separate message after the status refresh, so it
                    // reads bNetConnected only once refreshNCSSNetStatus has returned; any older
                    // pending clear is removed so the two collapse into one.
                    mHandler.removeMessages(CLEAR_ACCOUNT_MSG);
                    Message sendRequest = mHandler.obtainMessage(CLEAR_ACCOUNT_MSG);
                    mHandler.sendMessage(sendRequest);
                    break;

                case CLEAR_ACCOUNT_MSG:
                    if (NetworkUtilsBak.bNetConnected) {
                        Log.D(TAG, "Network is unavailable !");
                        if (ContextUtil.getSingleton() != null && ContextUtil.getSingleton().getContext() != null) {
                            Log.D(TAG, "CLEAR_ACCOUNT_MSG! except ncss.");
                            ContentValues values = new ContentValues();
                            values.put("ONLINE", false);
                            // This branch marks every account row offline except those whose
                            // PRODUCTTYPE is 1005 or 1006, which keep their current ONLINE value;
                            // the returned row count is only logged.
                            int count = ContextUtil.getSingleton().getContext().getContentResolver()
                                    .update(Constant.CloudProvider.ACCOUNTURI, values,
                                            " PRODUCTTYPE != 1005 AND PRODUCTTYPE != 1006", null);
                            Log.E(TAG, "update count=====" + count);
                        }
                    }
                    else {
                        if (ContextUtil.getSingleton() != null && ContextUtil.getSingleton().getContext() != null) {
                            Log.D(TAG, "CLEAR_ACCOUNT_MSG!");
                            ContentValues values = new ContentValues();
                            values.put("ONLINE", false);
                            // A null selection applies the update to all rows of the account
                            // table, and the device-down broadcast that follows is sent only in
                            // this branch.
                            ContextUtil.getSingleton().getContext().getContentResolver()
                                    .update(Constant.CloudProvider.ACCOUNTURI, values, null, null);

                            Intent deviceDownIntent = new Intent("com.huawei.dlna.service.action.OnDMSDown");
                            deviceDownIntent.putExtra("com.huawei.dlna.service.extra.reserve", "");
                            deviceDownIntent.putExtra("com.huawei.dlna.service.extra.deviceID", -10);
                            ContextUtil.getSingleton().getContext().sendBroadcast(deviceDownIntent);
                        }
                    }
                    break;

                default:
                    break;
                }
            }

            return true;
        }
    }

    protected static final String CURRENTMEDIAINFO = "CURRENTMEDIAINFO";

    public static final String FOLDER_ID = "FOLDER_ID";

    public static final String DISPLAY_NAME = "_display_name";

    public static final String MOUNT_PATH = "mount_path";

    public static final String DEVICE_TYPE = "devices_type";

    public static final String DEVICE_ID = "device_id";

    public static final String ID = "_id";

}
