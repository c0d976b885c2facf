/*
 * Main screen of the app: it shows the active account's name, storage usage and avatar, and opens
 * other screens or dialogs from button clicks. Every background result reaches the UI through one
 * Handler. Storage callbacks arrive in onEvent as a "total#used" string, avatar URLs arrive by
 * broadcast and start an ImageDownload, and the TJWoObserver posts CALL_BACK messages. The
 * receiver and storage listener are registered in onResume and removed in onPause, while the
 * observer lives from onCreate to onDestroy.
 */
package com.huawei.stb.wocloud.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.stb.cloud.aidl.AccountInfo;
import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.WoYunApplication;
import com.huawei.stb.wocloud.download.ImageDownload;

import java.util.regex.Pattern;

public class MainActivity extends BaseActivity implements View.OnFocusChangeListener,
    CloudServiceImplWrapper.OnRequestStorageSpaceListener {

  private static final String TAG = "MainActivity";
  /**
   * Message codes for the Handler; they must stay distinct from each other and from the literal 1
   * used for the avatar bitmap.
   */
  private static final int MSG_GET_STORAGE_SPACE = 0x21;
  private TJWoObserver mObserver = null;
  private GetHeadPicBroadcastReceiver getHeadPicBroadcastReceiver;
  /**
   * Last storage string received; null means no answer yet, which makes onResume ask again.
   */
  private String strSpace;
//用户头像
  private ImageView mUserIcon;
  /**
   * Kept so onResume can skip a new avatar request once an image has arrived, and so the account
   * dialog can reuse it.
   */
  private Bitmap mUserIconBitmap;
//容量信息
  private TextView mVolume;
  private ProgressBar mProgressVolume;
//用户名字
  private TextView mName;
  private String nameStr;

  /**
   * Set to true when a CALL_BACK message carries action 100; nothing in this class sets it back to
   * false.
   */
  public static boolean isSlowDown = false;
  private AccountInfo ai;
  private static final int CALL_BACK = 0x121;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_new);
    Log.I(TAG, "do MainActivity.onCreate()......");
    // The observer gets the Handler and CALL_BACK, so its updates arrive as CALL_BACK messages on
    // the main thread.
    mObserver = new TJWoObserver(headDownloadHandler, CALL_BACK);
    mObserver.RegistmediaUpdate(getApplicationContext());
    // initView must run before setData, because setData writes into mName.
    initView();
    setData();
    
    CloudServiceImplWrapper.getSingleton().setApplicationContext(getApplicationContext());
  }

  /**
   * 实例化布局组件
   */
  private void initView() {
    
    findViewById(R.id.main_group).requestFocus();
  
    mName = (TextView) findViewById(R.id.main_self_name);
    mVolume = (TextView) findViewById(R.id.self_volume);
    mUserIcon = (ImageView) findViewById(R.id.self_icon);
    mProgressVolume = (ProgressBar) findViewById(R.id.progressBar1);
  }

  private void setData(){
      // Loads the active account for the id "1007"; a null result leaves the name empty and makes
      // logout only quit.
      ai = DataBaseUtil.queryActiveAccountInfo(this,"1007");
     if(ai!=null){
      nameStr=ai.getAccountName();
     }else{
       nameStr="";
     }
     // Cuts the name at the first "@", so "abc@xyz" is shown as "abc"; a name without "@" is left
     // as is.
     int num = nameStr.indexOf("@");
     if(num!=-1){
       nameStr = nameStr.substring(0,num);
     }
     mName.setText(nameStr);
  }

  @Override
  public void onEvent(String eventName, String jsn) {
    Log.I(TAG, "MainActivity.cloudCallListener.onEvent()... return value jsn==" + jsn);
    Message msg = headDownloadHandler.obtainMessage();
    msg.what = MSG_GET_STORAGE_SPACE;
    msg.obj = jsn;
    headDownloadHandler.sendMessage(msg);
  }

  @Override
  public void onError(int errorCode, String errorMessage) {
      
  }
  

  /**
   * Decides whether spliteString parses the number as a float or as an int.
   */
  private boolean checkNumPoint(String string){
    boolean point = false;
    if(string.contains(".")){
      point = true;
    }
    return point;
}
  /**
   * 拆分容量总量和使用量字符串
   */
  private void spitSpaceString() {
    float x;
    String[] infos = strSpace.split("#");
    // Only input that splits into exactly two parts is used; anything else is logged and the
    // display is left unchanged.
    if (infos.length == 0 || !(infos.length == 2)) {
      Log.I(TAG, "get----MSG_GET_STORAGE_SPACE.... wrong......");
    } else {
      // Uses part 1 as used space and part 0 as total, both in gigabytes after spliteString. For
      // "1T#5G" this gives 5/1024*100 ≈ 0.49. A zero total gives NaN, which fails both tests below
      // and casts to 0.
      x = (float) (100.0 * (spliteString(infos[1]) / (double) spliteString(infos[0])));
      mVolume.setText(infos[1] + "/" + infos[0]);
      if (x == 0.0f ) {
        mProgressVolume.setProgress(0);
      }else if(x< 1.0f){   
        mProgressVolume.setProgress(2);
      } else {
        mProgressVolume.setProgress((int) x);
      }
      
    }
  }

  /**
   * Converts a size string to whole gigabytes. It splits the string into its digits-and-dots part
   * and its letters part. "1.5T" gives 1536, any "M" or "K" value without "G" gives 0, "20.7G"
   * truncates to 20 and "100G" gives 100.
   */
  private Integer spliteString(String content) {
    Integer integer = 0;
    Pattern pattern = Pattern.compile("[^0-9.]");// 只提取数字
    String sNumber = pattern.matcher(content).replaceAll("").trim(); // 数字字符串
    Pattern patter = Pattern.compile("[^a-zA-Z]");//只提取字母
    String string = patter.matcher(content).replaceAll("").trim();  //字母字符串
    if (string.contains("T")) {
       integer = (int) (Float.valueOf(sNumber).floatValue() * 1024);
    }
    else if(!string.contains("G") && (string.contains("M")||string.contains("K"))){
       integer = 0;
    }
    else if(checkNumPoint(sNumber)){
      integer = (int) Float.valueOf(sNumber).floatValue();
    }
    else {
       integer = Integer.valueOf(sNumber);
    }
    return integer;
  }

  /**
   * Created during construction on the main thread, so every message is handled there and may
   * update views.
   */
  private Handler headDownloadHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
      case MSG_GET_STORAGE_SPACE:
        Log.I(TAG, "get----MSG_GET_STORAGE_SPACE......");
        strSpace = (String) msg.obj;
        spitSpaceString();
        break;
      // Expects a Bitmap in obj; this Handler is the one passed to ImageDownload by the broadcast
      // receiver.
      case 1:
        Log.I(TAG, "get----user_icon......");
        mUserIconBitmap = (Bitmap) msg.obj;
        mUserIcon.setImageBitmap(mUserIconBitmap);
        break;
        
      case CALL_BACK:
        // CALL_BACK messages must carry an UpDateItem, or this cast fails.
        UpDateItem item =(UpDateItem) msg.obj;
        int type = item.getType();
        int action = item.getAction();
        Log.I(TAG, "mianActiviy----handleMessage---block_revice-----type="+type+",,action="+action);
        if(action==100){
        isSlowDown = true;    
        }
        break;
      }
    }
  };

  /**
   * 获取用户头像地址的广播接收器
   */
  private class GetHeadPicBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context arg0, Intent arg1) {
      String action = arg1.getAction();
      Log.E(TAG, "GetHeadPicBroadcastReceiver.onReceive()....!===action===" + action);
      // Only this action triggers a download; the filter registered in onResume admits only this
      // action.
      if (action.equals("com.woCloud.BroadcastReceiver.headPicDownloadUrl")) {
        Log.E(TAG, "GetHeadPicBroadcastReceiver.onReceive()....!" + "   WO_CLOUD_CHNANGE_DATABASE");
        String headPicDownloadUrl = arg1.getStringExtra("HEADPIC_DOWNLOAD_URL");
        // The download is given the session id and the shared Handler, so its result is shown
        // through handleMessage.
        ImageDownload headDownload = new ImageDownload(headPicDownloadUrl, headDownloadHandler,
            WoYunApplication.SESSIONID);
        headDownload.start();
      }
    }
  }

  /**
   * -----------相关生命周期函数的定义------------
   */
  @Override
  protected void onResume() {
    super.onResume();
    // Registration requires senders to hold the HEAD_PIC permission. A new receiver is made on
    // each resume and paired with the unregister in onPause.
    IntentFilter filter2 = new IntentFilter();
    filter2.addAction("com.woCloud.BroadcastReceiver.headPicDownloadUrl");
    getHeadPicBroadcastReceiver = new GetHeadPicBroadcastReceiver();
    registerReceiver(getHeadPicBroadcastReceiver, filter2, "com.huawei.stb.wocloud.permission.HEAD_PIC", null);

    CloudServiceImplWrapper.getSingleton().registerReqStorageSpaceListener(this);
    Log.I(TAG, " woCloud   MainActivity   ----onResume ......");

    // Repeats the requests only for data not yet received, so coming back to the screen after both
    // have loaded sends nothing.
    if (strSpace == null) {
      Log.I(TAG, "StorageSpace is null，request again ......");
      CloudServiceImplWrapper.getSingleton().reqStorageSpace(WoYunApplication.SESSIONID,1007);
    }
    if (mUserIconBitmap == null) {
      Log.I(TAG, "HeadPic is null，request again ......");
      CloudServiceImplWrapper.getSingleton().reqHeadPic(WoYunApplication.SESSIONID,1007);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Both registrations end here, so storage callbacks are not delivered to this activity while
    // it is paused.
    unregisterReceiver(getHeadPicBroadcastReceiver);
    CloudServiceImplWrapper.getSingleton().unRegisterReqStorageSpaceListener();
  }

  @Override
  protected void onDestroy() {
    Log.I(TAG, "MainActivity   do onDestroy  ...");
    super.onDestroy();
    // Pairs with the registration in onCreate.
    mObserver.UnRegistmediaDelete(getApplicationContext());
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {

  }

  /**
   * 按钮点击事件
   */

  public void doClick(View v) {
    switch (v.getId()) {
    case R.id.main_photo:
      Log.I(TAG, "Click ImageBrowserActivity.......");
      Intent intent = new Intent();
      intent.setClass(MainActivity.this, ImageBrowserActivity.class);
      startActivity(intent);
      break;
    case R.id.main_video:
      Log.I(TAG, "Click MyCloudAllVideoActivity.......");
      // The video button only shows a message and opens no screen.
      Toast.makeText(MainActivity.this, "图片已屏蔽", Toast.LENGTH_LONG).show();
      break;
    case R.id.main_group  :
      Log.I(TAG, "Click HomeShareActivity.......");
      Intent intentFly = new Intent(MainActivity.this, FamilyGroupActivity.class);
      startActivity(intentFly);
      break;
    case R.id.main_set:
      Log.I(TAG, "Click Setting.......");
      View view = LayoutInflater.from(this).inflate(R.layout.about_wocloud, null);
      final Dialog aboutDialog = new Dialog(this, R.style.dialog);
      TextView mVesion = (TextView) view.findViewById(R.id.about_tv_vesion);
      try {
          PackageManager packageManager= getPackageManager();
          // If the package lookup fails, the stack trace is printed and the dialog is shown
          // without a version line.
          PackageInfo packInfo=packageManager.getPackageInfo(getPackageName(),0);
          String mversionNum=packInfo.versionName;
          mVesion.setText("当前版本号："+mversionNum);
      } catch (PackageManager.NameNotFoundException e) {

          e.printStackTrace();
      }
      aboutDialog.setContentView(view);
      aboutDialog.show();
      break;
    case R.id.main_self:
      Log.I(TAG, "Click Account.......");
      View viewSelf = LayoutInflater.from(this).inflate(R.layout.account_center, null);
      final Dialog alertDialog = new Dialog(this, R.style.dialog);
      alertDialog.setContentView(viewSelf);
      Button exit_btn = (Button) viewSelf.findViewById(R.id.account_login_out_btn);
      TextView mUserName = (TextView) viewSelf.findViewById(R.id.textView1);
      TextView mVolumeTextView = (TextView) viewSelf.findViewById(R.id.tv_volume);
      ImageView mImageView = (ImageView) viewSelf.findViewById(R.id.account_icon_iv);
      ProgressBar mProgressBar = (ProgressBar) viewSelf.findViewById(R.id.progressBar1);
      // The account dialog copies the name, storage text, progress and avatar currently on the
      // main screen, and does not fetch them again.
      mUserName.setText(nameStr);
      mVolumeTextView.setText(mVolume.getText());
      mProgressBar.setProgress(mProgressVolume.getProgress());
      if(mUserIconBitmap!=null){
      mImageView.setImageBitmap(mUserIconBitmap);
      }
      exit_btn.requestFocus();
      exit_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
          alertDialog.dismiss();
          // With no active account there is nothing to log out, so the app just quits.
          if (ai == null) {
            WoYunApplication.quitSystem();
            return;
          }

          String accountId= String.valueOf(ai.getAccountId());
          int loginType=ai.getLoginType();
          Log.E(TAG,"AccountCenterFragment.doLogout()=====loginType=="+loginType);
          // For login type 1 the account state is updated and its cached rows are removed: folder
          // rows for the account, every row of its own media table and its media group rows. Any
          // other type deletes the account's device record instead.
          if(1==loginType){//云
              Log.E(TAG,"AccountCenterFragment.doLogout()=====online=false.....");
              DataBaseUtil.updateCloudAccountState(MainActivity.this,"ONLINE",accountId);
            ContentResolver resolver = getContentResolver();

            //删除文件夹信息  delete the folder info
            int deleteFolderResult= resolver.delete(Constant.CloudProvider.MEDIAFOLDERURI, " ACCOUNTID = ? ", new String[] { accountId });
            Log.D(TAG, "Logout...set online=false.....Deleted media folders colums="+deleteFolderResult);


              //删除图片表  delete the photo list
            String mediaTableName = DataBaseUtil.getTableName(MainActivity.this,accountId);
            // The media table name comes from the account, so the provider URI is built per
            // account.
            Uri mediaInfoUri = Uri.parse("content://com.huawei.stb.wocloud.provider/" + mediaTableName);
            int deleteMediaResult= resolver.delete(mediaInfoUri, null, null);
            Log.D(TAG, "Logout...set online=false.....Deleted media table colums ="+deleteMediaResult);


              //删除MediaGroup
            int deleteMediaGroup =resolver.delete(Constant.CloudProvider.MEDIAGROUPURI, " ACCOUNTID = ? ", new String[] { accountId });
            Log.D(TAG, "Logout...set online=false.....Deleted media group colums="+deleteMediaGroup);
          }else{
              Log.E(TAG, "AccountCenterFragment.doLogout()=====delete account.....");
              DataBaseUtil.deleteCloudDevice(MainActivity.this,accountId);
          }
          // The service logout uses the account name and id 1007 and runs after the local data has
          // been cleared, just before the app quits.
          CloudServiceImplWrapper.getSingleton().logout(ai.getAccountName(),1007);
          WoYunApplication app = (WoYunApplication) getApplication();
          WoYunApplication.quitSystem();


        }
      });
      alertDialog.show();
      break;
    case R.id.main_qv_code:
      Log.I(TAG, "Click Q_V_code.......");
      View viewcode = LayoutInflater.from(this).inflate(R.layout.main_q_v_code, null);
      // The dialog only shows the inflated layout; it has no buttons or listeners set up here.
      Dialog codeDialog = new Dialog(this, R.style.dialog);
      codeDialog.setContentView(viewcode);
      codeDialog.show();
      break;
    }
  }
}
