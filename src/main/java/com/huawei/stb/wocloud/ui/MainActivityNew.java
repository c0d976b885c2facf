/*
 * Shows the main screen for one cloud group on a set-top box: a QR code that encodes the group,
 * user and device IDs, the group name, and focusable tiles that open the media list, friend
 * management or exit. The group ID comes in through the launching Intent and is copied into
 * Constant.GROUP_ID, which the handler later checks before redrawing the QR code. Three static
 * flags (isSlowDown, isSlowFail, hasFamilyGroup) are seeded from the database on create, updated
 * by callbacks that arrive on headDownloadHandler, and reset by exit(). When a reboot message
 * arrives after isSlowDown is set, the handler runs exit() to wipe group and account data, then
 * restarts LoadingActivity.
 */
package com.huawei.stb.wocloud.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.DebugLog;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.stb.cloud.ProductAdapter.WoCloud.WoCloudDataFaced;
import com.huawei.stb.cloud.Util.NetworkUtilsBak;
import com.huawei.stb.cloud.aidl.AccountInfo;
import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.WoYunApplication;
import com.huawei.stb.wocloud.ui.broadcastreceiver.GetGroupIdBroadcastReceiver;
import com.huawei.stb.wocloud.ui.view.MarqueeTextView;
import com.huawei.stb.wocloud.ui.view.MyFocusableRelativeLayout;
import com.huawei.stb.wocloud.util.EncodeQRCode;

import java.util.Map;

public class MainActivityNew extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivityNew";
    /** 生成二维码 */
    private static final int GENERATE_QR = 1;
    /**
     * Set to this activity in onCreate before any database or system-service call, because those
     * helpers read it.
     */
    private Context mContext;
    /**
     * Created in onCreate with headDownloadHandler and CALL_BACK as the message code, so its
     * callbacks arrive as CALL_BACK messages; it is unregistered in onDestroy.
     */
    private TJWoObserver mObserver = null;

    private MyFocusableRelativeLayout focus_family_group_rl, focus_friend_manage_rl;
    private MyFocusableRelativeLayout exit_rl;
    private MyFocusableRelativeLayout commercial_rlayout;
    private ImageView reflect_photo_iv, reflect_video_iv;
    private ImageView reflect_commercial_iv;
    private ImageView stb_erweima_iv;
    /** 群名称 */
    private MarqueeTextView mGroupName;
    /** 二维码 */
    private ImageView QR_iv;

    /**
     * Taken from the "GROUP_ID" extra and null when the extra is missing; string concatenation
     * then writes "null" into the QR text and the child Intents.
     */
    private String currentGroupId;
    /**
     * Active account read once in onCreate; exit() uses it to pick the logout path and skips all
     * account clean-up when it is null.
     */
    private AccountInfo ai;

    /**
     * These three flags are static, so they outlive this instance and are shared with any other
     * code that reads MainActivityNew; initSlowTag restores them and exit() clears them.
     */
    public static boolean isSlowDown = false;
    public static boolean isSlowFail = false; // 说明出现了下载失败
    /**
     * -1 means no result yet; the GROUP_FRIENDS_LIST callback sets 1 for action 2 and 0 for action
     * 100.
     */
    public static int hasFamilyGroup = -1;  // 是否有家庭成员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // 获取相关参数
        String groupName = getIntent().getStringExtra("GROUP_NAME");
        currentGroupId = getIntent().getStringExtra("GROUP_ID");
        // Publishes the group ID globally, and the GENERATE_QR branch of the handler tests this
        // value rather than currentGroupId.
        Constant.GROUP_ID = currentGroupId;
        DebugLog.e(TAG, "groupName==" + groupName + "----currentGroupId==" + currentGroupId);

        // Runs before the handler is registered, so flags restored from the database are in place
        // before any callback can change them.
        initSlowTag();
        ai = DataBaseUtil.queryActiveAccountInfo(mContext, "1007");

        // 初始化布局等相关信息
        setContentView(R.layout.woyun_space_fregment);
        // Handing the same handler to both the broadcast receiver and the observer routes all
        // their messages through handleMessage on the main thread.
        GetGroupIdBroadcastReceiver.registerHandler(headDownloadHandler); // 注册群ID的广播
        mObserver = new TJWoObserver(headDownloadHandler, CALL_BACK);
        mObserver.RegistmediaUpdate(getApplicationContext());

        this.focus_family_group_rl = (MyFocusableRelativeLayout) this
                .findViewById(R.id.focus_imageView_rl);
        this.focus_family_group_rl.setOnClickListener(this);
        // Gives the group tile initial focus so remote-control navigation starts there.
        focus_family_group_rl.requestFocus();
        this.focus_friend_manage_rl = (MyFocusableRelativeLayout) this
                .findViewById(R.id.focus_group_manage_rl);
        this.focus_friend_manage_rl.setOnClickListener(this);

        this.exit_rl = (MyFocusableRelativeLayout) this
                .findViewById(R.id.focus_exit_rl);
        this.exit_rl.setOnClickListener(this);

        this.reflect_photo_iv = (ImageView) this
                .findViewById(R.id.reflect_photo_iv);
        this.reflect_video_iv = (ImageView) this
                .findViewById(R.id.reflect_video_iv);

        // 底部商业广告的布局
        commercial_rlayout = (MyFocusableRelativeLayout) this.findViewById(R.id.commercial_rlayout);
        commercial_rlayout.setOnClickListener(this);

        // 界面左边二维码和名称
        this.QR_iv = (ImageView) this.findViewById(R.id.QR_iv);
        // The QR code is drawn once here with the IDs known at launch; a GENERATE_QR message
        // redraws it later.
        this.QR_iv.setImageBitmap(EncodeQRCode.encodeQRCode(generateQRstr(), getQRCodeWidth(), getQRCodeWidth()));
        mGroupName = (MarqueeTextView) this.findViewById(R.id.groupName_tv);
        mGroupName.setText(groupName);
    }

    /**
     * 计算二维码的宽度
     */
    private int getQRCodeWidth() {
        // Uses the smaller side of the display, halved, so the square code fits either
        // orientation. Example: 1920x1080 gives 540; 720x1280 caps the height at 720 and gives
        // 360.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int winWidth = wm.getDefaultDisplay().getWidth();
        int winHeight = wm.getDefaultDisplay().getHeight();
        if (winHeight > winWidth) {
            winHeight = winWidth;
        }
        return winHeight / 2;
    }

    /**
     * 生成含有群组ID的二维码
     */
    private String generateQRstr() {
        // Stays empty unless an active, logged-in account with a non-zero ID is found.
        String userid = "";
        String deviceId = getWifiOrEthMacAddress();
        /** 查询登录云空间的账户信息 */
        AccountInfo ai = DataBaseUtil.queryActiveAccountInfo(mContext,
                "1007");
        if (ai != null) {
            if (ai.getAccountId() != 0 && ai.isLogined()) {
                Log.D(TAG, "this accountId =0 , is the firstNetConnectLogin flag....");
                userid = ai.getAccountName();
            }
        }
        // Example with group "g1", no logged-in user and no MAC:
        // group:{"groupid":"g1","userid":"","syncdeviceid":"deviceId"}. Values are concatenated
        // without escaping.
        String str = "group:" + "{\"groupid\":\"" + currentGroupId + "\"," + "\"userid\":\"" + userid
                + "\",\"syncdeviceid\":\"" + deviceId + "\"}";
        Log.D(TAG, "generateQRstr===" + str);
        return str;
    }

    /**
     * 获取设备的MAC地址
     */
    private String getWifiOrEthMacAddress() {
        // The literal "deviceId" is the fallback whenever no usable MAC address is found.
        String wifiMacAddress = "deviceId";
        WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager or connection info makes the method fall through to the eth0
        // interface.
        WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
        if (null != wifiInfo) {
            wifiMacAddress = wifiInfo.getMacAddress();
            Log.D(TAG,"LoadingActivity.getWifiOrEthMacAddress()=====wifiMacAddress====" + wifiMacAddress);
            // A null or empty Wi-Fi MAC is replaced by the fallback rather than being returned.
            if ((null == wifiMacAddress) || ("".equals(wifiMacAddress))) {
                wifiMacAddress = "deviceId";
            }
            Log.D(TAG,"LoadingActivity.getWifiOrEthMacAddress()===return value==" + wifiMacAddress);
            return wifiMacAddress;
        } else {
            String strInterface = "eth0";
            wifiMacAddress = NetworkUtilsBak.getNetMacaddr(strInterface);
            Log.D(TAG,"LoadingActivity.getWifiOrEthMacAddress()=====EthMacAddress====" + wifiMacAddress);
            // The eth0 lookup gets the same null-or-empty fallback, so the caller never receives
            // null.
            if ((null == wifiMacAddress) || ("".equals(wifiMacAddress))) {
                wifiMacAddress = "deviceId";
            }
            Log.D(TAG,"LoadingActivity.getWifiOrEthMacAddress()===return value==" + wifiMacAddress);
            return wifiMacAddress;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both navigation tiles pass the current group ID under "CURRENT_GROUP_ID" to the
            // activity they open.
            case R.id.focus_imageView_rl: {
                Log.I(TAG, "Click MediaListShaftActivity.......");
                Intent intent = new Intent();
                intent.putExtra("CURRENT_GROUP_ID", currentGroupId);
                intent.setClass(this, MediaListShaftActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.focus_group_manage_rl:
                Log.I(TAG, "Click GroupFriendsManageActivity.......");
                Intent intentV = new Intent();
                intentV.putExtra("CURRENT_GROUP_ID", currentGroupId);
                intentV.setClass(mContext, GroupFriendsManageActivity.class);
                startActivity(intentV);
                break;
            case R.id.focus_exit_rl:
                Log.I(TAG, "Click focus_exit_rl......");
                // The exit tile only goes back; it does not call exit(), so group and account data
                // stay in place.
                this.onBackPressed();
                break;
            // The commercial tile is wired as a click target but its case only logs.
            case R.id.commercial_rlayout:
                Log.I(TAG, "Click commercial_rlayout.......");
                break;
        }
    }

    /**
     * Clears the group and account state and then quits the application; only
     * RebootLoadingActivity calls it. The flags, the GROUP_ID preference and Constant.GROUP_ID are
     * reset first, so the next screen starts with no group.
     */
    private void exit() {
        Log.I(TAG, "in exit() , start resetSlowTag()!");
        DataBaseUtil.resetSlowTag(mContext);

        /** 恢复GROUP_ID配置项的默认值 */
        SharedPreferences sp = getSharedPreferences("GROUP_ID", Context.MODE_WORLD_READABLE|Context.MODE_WORLD_WRITEABLE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("GROUP_ID", "");
        editor.commit();
        Log.I(TAG, "in exit() , set SP & Constant groupID is null after exit!");

        isSlowDown = false;
        hasFamilyGroup = -1;
        isSlowFail = false;
        Constant.GROUP_ID = "";

        SharedPreferences sp2 = getSharedPreferences("IPTV_ACCOUNT_SP",  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sp2.edit();
        editor2.putString("IPTV_ACCOUNT", "");
        editor2.commit();

        // Without an active account there is nothing to log out or delete, so the app quits
        // straight away.
        if (ai == null) {
            WoYunApplication.quitSystem();
            return;
        }
        String accountId = String.valueOf(ai.getAccountId());
        int loginType = ai.getLoginType();
        Log.E(TAG, "AccountCenterFragment.doLogout()=====loginType==" + loginType);
        //登录状态下，退出不删除帐号
        if (1 == loginType) {
            Log.E(TAG, "AccountCenterFragment.doLogout()=====online=false.....");
            DataBaseUtil.updateCloudAccountState(mContext, "ONLINE", accountId);
            //退出登录时删除所有相册信息、相册资源信息以及分享组信息
            ContentResolver resolver = mContext.getContentResolver();
            // Deletes the folder rows and the group rows for this account only. The per-account
            // media table is emptied in full, using a name resolved from the account ID.
            int number = resolver.delete(Constant.CloudProvider.MEDIAFOLDERURI, " ACCOUNTID = ? ",
                    new String[]{ accountId });
            Log.D(TAG, "Logout...set online=false.....Deleted media folders colums="
                    + number);
            String mediaVlaCodeTableName = DataBaseUtil.getTableName(mContext, accountId);
            Uri mediaVlaCodeTableUri = Uri.parse("content://com.huawei.stb.wocloud.provider/"
                    + mediaVlaCodeTableName);
            number = resolver.delete(mediaVlaCodeTableUri, null, null);
            Log.D(TAG, "Logout...set online=false.....Deleted media table colums ="
                    + number);

            number = resolver.delete(Constant.CloudProvider.MEDIAGROUPURI, " ACCOUNTID = ? " , new String[]{ accountId });
            Log.D(TAG, "Logout...set online=false.....Deleted media group colums=" + number);

            // The group-friends table is cleared with no filter, so rows for every account go.
            number = resolver.delete(Constant.CloudProvider.GROUPFRIENDSURI, null, null);
            Log.D(TAG, "Logout...set online=false.....Deleted GroupFriends colums="
                    + number);
        } else {
            Log.E(TAG, "AccountCenterFragment.doLogout()=====delete account.....");
            DataBaseUtil.deleteCloudDevice(mContext, accountId);
        }

        // Runs after the local clean-up and before quitSystem, on both login-type paths.
        CloudServiceImplWrapper.getSingleton().logout(ai.getAccountName(), 1007);

        WoYunApplication.quitSystem();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both listeners so no more messages reach a handler whose activity is gone.
        mObserver.UnRegistmediaDelete(getApplicationContext());
        GetGroupIdBroadcastReceiver.unRegisterHandler(headDownloadHandler); // 反注册群ID的广播接收器
    }

    private Handler headDownloadHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // An empty Constant.GROUP_ID shows the loading placeholder image in place of a
                // code.
                case GENERATE_QR: // 进入界面先生成二维码
                    Log.I(TAG, "do GENERATE_QR!");
                    if (!"".equals(Constant.GROUP_ID)) {
                        Log.D(TAG, "in GENERATE_QR.... generate QR!");
                        QR_iv.setImageBitmap(EncodeQRCode.encodeQRCode(generateQRstr(), getQRCodeWidth(), getQRCodeWidth()));
                    } else {
                        Log.D(TAG, "in GENERATE_QR....no groupId, so use default QR image!");
                        QR_iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.qr_loading));
                    }
                    break;
                case CALL_BACK: // 来自任务的回调
                    // A CALL_BACK message must carry an UpDateItem in obj; type and action choose
                    // which flag changes.
                    UpDateItem uItem = (UpDateItem) msg.obj;
                    int type = uItem.getType();
                    int action = uItem.getAction();
                    Log.I(TAG, "mianActiviy----handleMessage---block_revice-----type=" + type + ",,action="
                            + action);
                    if (type == 17) { // NcssUploadType.SHARE_IMAGE
                        Log.D(TAG, "in type == NcssUploadType.SHARE_IMAGE!!");
                        // Actions 2 and 100 set isSlowDown and actions 300 and 400 set isSlowFail.
                        // Neither flag is cleared here, only in exit().
                        if (action == 2
                                || action == 100) {
                            isSlowDown = true;
                            Log.D(TAG, "in MainActivityNew,  set isSlowDown = true!!");
                        }
                        if (action == 300
                                || action == 400) {
                            Log.D(TAG, "in MainActivityNew, set isSlowFail = true!!");
                            isSlowFail = true;
                        }
                    }

                    if (type == 37) { // NcssUploadType.GROUP_LIST
                        Log.D(TAG, "in block NcssUploadType.GROUP_LIST!");
                        // Action 0 for the group list is only logged; no state changes.
                        if (action == 0) {
                            Log.D(TAG, "in MainActivityNew, receive GROUP_LIST fast!");
                        }
                    }

                    if (type == 52) { // NcssUploadType.GROUP_FRIENDS_LIST
                        Log.D(TAG, "in MainActivityNew block NcssUploadType.GROUP_FRIENDS_LIST!");
                        if (action == 2) {
                            hasFamilyGroup = 1;
                            Log.D(TAG, "in MainActivityNew, receive GROUP_FRIENDS_LIST slow !--ACTION_INSERT---hasFamilyGroup=="
                                    + hasFamilyGroup);
                        } else if (action == 100) {
                            hasFamilyGroup = 0;
                            Log.D(TAG, "in MainActivityNew, receive GROUP_FRIENDS_LIST slow !--ACTION_NULL---hasFamilyGroup=="
                                    + hasFamilyGroup);
                        }
                    }

                    break;
                case UPDATE_GROUP_FAMILIY_REBOOT: // 重新启动初始化页面
                    // Message code UPDATE_GROUP_FAMILIY_REBOOT, public so code outside this class
                    // can request the restart.
                    RebootLoadingActivity();
                    break;
                default:
                    break;
            }
        }

        // Acts only once isSlowDown is true; an earlier reboot message is ignored. exit() runs
        // before LoadingActivity starts, so the new screen sees cleared flags and group ID, and
        // message code 66 is sent through WoCloudDataFaced last.
        private void RebootLoadingActivity() {
            if (isSlowDown) {
                exit();
                Intent intent = new Intent(mContext, LoadingActivity.class);
                startActivity(intent); // 重新启动初始化页面
                WoCloudDataFaced.sendMessge(getApplicationContext(), 66, 0);
            }
        }
    };

    public static final int UPDATE_GROUP_FAMILIY_REBOOT = 97;
    public static String UPDATE_GROUP_REBOOT = "update_group_reboot";

    /**
     * Passed to TJWoObserver as the what value of its callback messages, so it must stay distinct
     * from GENERATE_QR and UPDATE_GROUP_FAMILIY_REBOOT.
     */
    private static final int CALL_BACK = 290;

    /** 从数据库拿取值 */
    private void initSlowTag() {
        Map<String, Object> map = DataBaseUtil.querySlowTag(mContext);
        // A null or empty map leaves the static defaults, or the values from an earlier instance,
        // unchanged.
        if ((map == null) || (map.size() == 0)) {
            return;
        }
        // A non-empty map must hold all three keys: the Boolean casts unbox and hasFamilyGroup is
        // parsed from its string form, so a missing key or non-numeric value throws.
        isSlowDown = (Boolean) map.get("isSlowDown");
        isSlowFail = (Boolean) map.get("isSlowFail");
        hasFamilyGroup = Integer.parseInt(map.get("hasFamilyGroup").toString());
        Log.D(TAG, "isSlowDown==" + isSlowDown + "---isSlowFail==" + isSlowFail + "----hasFamilyGroup==" + hasFamilyGroup);
    }
}
