/*
 * A test screen that drives the cloud service through a bound service and opens the share-receive
 * screen. The login click checks the two input fields, starts and binds the service by its action
 * name, and queues one local image in mMiList. When mLoginConnection connects, it registers
 * mCloudCallback and uploads that list. The login binding is released through unbindLogin. Its
 * mLoginBound flag lets the login callback, the upload error path and onDestroy all call it, while
 * unbindService runs only while the flag is set. mLogoutConnection uses the same
 * register-then-call pattern for logout, and mICloudConnection holds the proxy from whichever
 * connection last connected. Other buttons post a share notification, open
 * InfoCShareReceiveActivity directly, show a plain dialog or log the cache directory size.
 */
package com.huawei.stb.cloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.huawei.iptv.stb.cloud.R;
import com.huawei.stb.cloud.CSFadace.ICloud;
import com.huawei.stb.cloud.Download.DownLoadFileMgr;
import com.huawei.stb.cloud.Download.DownloadMgr;
import com.huawei.stb.cloud.PreCache.CacheFileMgr;
import com.huawei.stb.cloud.PreCache.PreCache;
import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.ENUMCURLECODE;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.StringUtils;
import com.huawei.stb.cloud.aidl.AlbumBindInfo;
import com.huawei.stb.cloud.aidl.BackupInfo;
import com.huawei.stb.cloud.aidl.ICloudCallListener;
import com.huawei.stb.cloud.aidl.ICloudService;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.aidl.NetProgressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * test activity ,you can test  api here
 */
public class CloudServiceActivity extends Activity {
    
    protected static final String TAG = "CloudServiceActivity";

    private Button mLoginBtn;
    
    private Button mLogoutBtn;
    
    private TextView mTextView;
    
    private Button mAccountBtn;
    
    private EditText mUserNameEdit;
    
    private EditText mPasswordEdit;
    
    private ICloud mCloud;
    
    private ICloudService mICloudConnection = null;
    
    /**
     * Binder stub passed to registerCloudCallback by both connections. Only the login, logout,
     * media-info and upload-progress methods act; the other methods have empty bodies, so those
     * events are received and dropped.
     */
    private ICloudCallListener mCloudCallback = new ICloudCallListener.Stub() {

        @Override
        public void onError(int errCode, String errDes) throws RemoteException {
            
        }

        @Override
        public void onLoginCompleted(String userName, int cloudType) throws RemoteException {
            // A null name is only logged; execution continues, and the next log prints the text
            // null.
            if (userName == null) {
                Log.D(TAG, "onLoginComplete has got null strAccount !");
            }
            Log.D(TAG, "strAccount" + userName);
            
            // Completing login releases the login binding; unbindLogin does nothing if the error
            // path or onDestroy already released it.
            unbindLogin();

        }

        @Override
        public void onLogoutCompleted(String userName, int cloudType) throws RemoteException {
            if (userName == null) {
                Log.D(TAG, "onLogoutCompleted has got null strAccount !");
            }
            mTextView.setText("strAccount" + userName);
            // Logout unbinds its own connection directly, without a flag like the one that guards
            // the login binding.
            CloudServiceActivity.this.unbindService(mLogoutConnection);

        }

        @Override
        public void onMediaInfo(String strAccount, int productType) throws RemoteException {
            // Only the String argument is null-checked, and neither branch does more than log.
            if (strAccount == null) {
                Log.D(TAG, "onMediaInfo has got null mediaList !");
            } else {
                Log.D(TAG, "productType is = " + productType);
            }
        }

        @Override
        public void onUploadReflush(int status, int curResult, String sourceSize) throws RemoteException {
            
        }


        @Override
        public void onNextRequest(int cloudType) throws RemoteException {
            
        }

        @Override
        public void onDownloadFinished(MediaInfo mediaInfo, boolean downloadIsSuccess) throws RemoteException {
            
        }

        @Override
        public void onDeleteFinished(int cloudType) throws RemoteException {
            
        }

        @Override
        public void onGetRegVerifyCodeCompleted(String codeMsg, int cloudType) throws RemoteException {
            
        }

        @Override
        public void onRegisterCompleted(String userName, int cloudType) throws RemoteException {
            
        }


        @Override
        public void onCancelUpload(int isSuccess, String file, int mediaType) throws RemoteException {
            
        }

        @Override
        public void onEvent(String eventName, String eventDescribe) throws RemoteException {
            
        }

        @Override
        public void onDownloadThumbComplete(int downloadIsSuccess) throws RemoteException {
            
        }

        @Override
        public void onDownloadSceenComplete(int downloadIsSuccess) throws RemoteException {
            
        }

        @Override
        public void onGetQQalumbSetNum(int cloudType, int number) throws RemoteException {
            
        }

        @Override
        public void onGetPhotoByAblum(int cloudType, String albumID, int mediaList) throws RemoteException {
            
        }

        @Override
        public void onUploadReportProgress(int cloudType, String file, NetProgressInfo npi) throws RemoteException {
            // Progress is only logged, using the string form of NetProgressInfo.
            Log.D(TAG, "onUploadReportProgress = " + npi);
        }

        @Override
        public void onBackupInfoComplete(String strFolderName, BackupInfo backupinfo) throws RemoteException {
            
        }

        @Override
        public void onBindListComplete(String strFromat, List<AlbumBindInfo> bindListInfo) throws RemoteException {
            
        }

        @Override
        public void onShare(String type, String userName) throws RemoteException {
            
        }
    };
    
    /**
     * Set from the name field by both the account click and the login click, and read by
     * mLogoutConnection as the account to log out.
     */
    private String userName;
    
    /**
     * Written only by the login click, so the account click's check sees the value from the last
     * login click, or null before any login click.
     */
    private String password; 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.main);
        mTextView = (TextView) findViewById(R.id.CS_test_view);
        mUserNameEdit = (EditText) findViewById(R.id.CS_CloudUserName);
        mPasswordEdit = (EditText) findViewById(R.id.CS_CloudPassword);
        Log.E(TAG,"EEEEEE:"+ENUMCURLECODE.CURLE_OK);
        mAccountBtn = (Button) findViewById(R.id.CS_CloudAccount);
        // Reads the name and checks both values, then returns either way without contacting the
        // service.
        mAccountBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = mUserNameEdit.getText().toString(); 
                if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {
                    Log.D(TAG, "Illegal input !");
                    return;
                }

            }
        });


        mLoginBtn = (Button) findViewById(R.id.CS_CloudLogin);
        mLoginBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = mUserNameEdit.getText().toString(); 
                password = mPasswordEdit.getText().toString();
                // Empty input stops here, before the service is started, bound or given anything
                // to upload.
                if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {
                    Log.D(TAG, "Illegal input !");
                    return;
                }

                Log.D(TAG, "new Intent  com.huawei.stb.cloud.ICloudService");
                // The service is found by its action name. Starting it as well as binding it keeps
                // it running after unbindLogin releases the binding, until it is stopped.
                Intent service = new Intent("com.huawei.stb.cloud.ICloudService");
                CloudServiceActivity.this.startService(service);
                // The queued entry carries a display name and an absolute local path; this is what
                // the upload in mLoginConnection receives.
                MediaInfo mi = new MediaInfo();
                mi.setMediaName("1 (2).png");
                mi.setMediaUrlLocal("/mnt/mmcblk0/mmcblk0p1/1 (2).png");
                // Each click replaces the queued entry, so the upload in mLoginConnection sends
                // this file once.
                mMiList.clear();
                mMiList.add(mi);
                
                // BIND_AUTO_CREATE creates the service if it is not running. The upload happens
                // later, in mLoginConnection.onServiceConnected, not in this click.
                CloudServiceActivity.this.bindService(service, mLoginConnection,
                        Context.BIND_AUTO_CREATE);
                // Marks the binding for unbindLogin, which unbinds only while this flag is true.
                mLoginBound = true;

            }
        });

        mLogoutBtn = (Button) findViewById(R.id.CS_CloudLogout);
        mLogoutBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This button does not log out. It asks CacheFileMgr.getSpace to size the download
                // cache directory using a du -sh command line, then logs the device model from
                // Build.MODEL.
                CacheFileMgr.getSpace("du -sh "+DownLoadFileMgr.mCacheDir);
                String DEFALT_NAME =android.os.Build.MODEL;
                Log.D(TAG,"----"+DEFALT_NAME);
            }
        });
        
        Button bGetToken = (Button)findViewById(R.id.CS_getPushToken);
       
        Button button = (Button)findViewById(R.id.CS_sendReceive);
        
        // The label shows a version string, but the click posts a share notification.
        bGetToken.setText(R.string.cloudpush_version_value);
        bGetToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationManager nm = (NotificationManager)CloudServiceActivity.this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // Uses the older constructor and setLatestEventInfo form; the icon, ticker text
                // and post time come from the constructor.
                Notification n = new Notification (R.drawable.icon_head,"Cloud Photo share", System.currentTimeMillis());
                // this intent is where you can pass data in putExtra
                Intent i = new Intent (CloudServiceActivity.this.getApplicationContext(), InfoCShareReceiveActivity.class);
                i.putExtra("FOLDERNAME", "hehe");
                i.putExtra("FRIENDACCOUNTNAME", "100000001");
                i.putExtra("DISPLAYNAME", "张三");
                i.putExtra("MEDIANAME",  "dsljflsdfj");
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                RemoteViews contentView = new RemoteViews(CloudServiceActivity.this.getPackageName(),R.layout.custom_notification);
                n.contentView = contentView;
                // With FLAG_UPDATE_CURRENT, a repeat click keeps the same PendingIntent for this
                // request code and replaces its extras with the new ones.
                PendingIntent contentIntent=  PendingIntent.getActivity(CloudServiceActivity.this.getApplicationContext(), 
                        R.string.app_name, // request code
                                                    i,// intent to be called
                                                    PendingIntent.FLAG_UPDATE_CURRENT);
                n.setLatestEventInfo(CloudServiceActivity.this.getApplicationContext(), 
                        CloudServiceActivity.this.getApplicationContext().getResources().getString(R.string.CS_share_infocm_title),
                          "张三" + CloudServiceActivity.this.getApplicationContext().getResources().getString(R.string.CS_share_infocm_msg),
                          contentIntent 
                        );
                // Posting under a fixed id replaces any earlier notification from this button
                // instead of adding another.
                nm.notify(R.string.CS_share_title, n);
            }
        });
        Button bCancel = (Button)findViewById(R.id.CS_cancelBtn);
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });
        
        
        Button  bQueryDB = (Button) findViewById(R.id.CS_CloudQuery);
        bQueryDB.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A fixed-text dialog. The ok listener is empty because AlertDialog dismisses
                // itself when a button is pressed.
                AlertDialog dialog = new AlertDialog.Builder(CloudServiceActivity.this).setTitle("xxxx").setMessage("sljdfklsdjf").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }}).create();
                dialog.show();
            }
        });
        
        Button btnTestCurlDownload = (Button) findViewById(R.id.CS_TEST_CURL_DOWNLOAD);
        btnTestCurlDownload.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the share screen directly with the same four extras the notification
                // carries, so receive and reject can be tried without posting a notification.
                final Intent i = new Intent(CloudServiceActivity.this.getApplicationContext(), InfoCShareReceiveActivity.class);
                i.putExtra("FOLDERNAME", "hehe");
                i.putExtra("FRIENDACCOUNTNAME", "100000001");
                i.putExtra("DISPLAYNAME", "张三");
                i.putExtra("MEDIANAME",  "dsljflsdfj");
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                         | Intent.FLAG_ACTIVITY_NEW_TASK);
                CloudServiceActivity.this.startActivity(i);
                
            }
        });

        
        
    }
    
    /**
     * Written by the login click and read by mLoginConnection when it calls upload; it holds the
     * single entry from the latest click.
     */
    private List<MediaInfo> mMiList = new ArrayList<MediaInfo>(); 
    
    /**
     * Volatile, and checked inside the synchronized unbindLogin, because login completion may
     * arrive on the service callback's thread while onDestroy and the error path run on the main
     * thread.
     */
    private volatile boolean mLoginBound = false;
    
    /**
     * The check and the clear happen under the lock, so only one caller unbinds; Android throws
     * IllegalArgumentException when a connection that is no longer bound is unbound. Example:
     * login completes and unbinds, then onDestroy finds the flag false and skips the unbind.
     */
    private synchronized void unbindLogin() {
        if (mLoginBound) {
            mLoginBound = false;
            unbindService(mLoginConnection);
        }
    }
    
    private ServiceConnection mLoginConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.I(TAG, "-----connect service------");
            // asInterface returns the local object when the service runs in this process, and a
            // proxy otherwise.
            mICloudConnection = ICloudService.Stub.asInterface(service);
            
            try {    
                // The callback is registered before the upload so that completion and progress
                // events reach mCloudCallback. The upload sends mMiList with the fixed values
                // demo_user and 1005 and two zero longs.
                mICloudConnection.registerCloudCallback(mCloudCallback);
                // On a RemoteException the error is shown and the binding is released here.
                mICloudConnection.upload("demo_user", 1005,mMiList,0L,0L);
            } catch (RemoteException e) {
                e.printStackTrace();
                mTextView.setText("upload error");
                unbindLogin();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.D(TAG, "Enter in mLoginConnection onServiceDisconnected!");
            // Only the proxy is dropped; the binding stays registered. If the service is
            // restarted, onServiceConnected runs again, which registers the callback and uploads
            // mMiList again.
            mICloudConnection = null;
        }
    };

    private ServiceConnection mLogoutConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.I(TAG, "-----connect service------");
            mICloudConnection = ICloudService.Stub.asInterface(service);
           
            try {    
                mICloudConnection.registerCloudCallback(mCloudCallback);
                // Logs out the account last read from the name field, passing the fixed value
                // 1001.
                mICloudConnection.logout(userName,1001);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Log.D(TAG, "Enter in mLogoutConnection onServiceDisconnected!");
            
            // Unbinding here means no reconnect follows if the service process goes away on this
            // connection.
            CloudServiceActivity.this.unbindService(mLogoutConnection);

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Only logs; the login binding is released by unbindLogin, which is called from the
        // callback, the error path and onDestroy.
        Log.D(TAG, "Enter in resume,unbind service !");
    }

    /**
     * Sets up the download classes and builds twenty sample MediaInfo entries in a local list. The
     * ContextUtil singleton is initialised with this activity before the DownloadMgr thread is
     * started, and a PreCache is created.
     */
    private void TestCurlDownload()
    {
        ContextUtil.getSingleton().init(this);
        DownloadMgr.getSingleton().startThread();
        PreCache pcache= new PreCache(); 
        List<MediaInfo> miList = new ArrayList<MediaInfo>();
        MediaInfo info = new MediaInfo();
        
        // Three parallel arrays read at the same position: entry idx takes its media URL, name and
        // thumbnail URL from slot idx of each, so idx 2 gives the name IMGP6079.JPG. Each array
        // must hold at least 20 entries, or the loop below throws ArrayIndexOutOfBoundsException.
        String[] urilist={
                "http://203.0.113.10/IMGP6072.JPG",
                "http://203.0.113.10/IMGP6074.JPG",
                "http://203.0.113.10/IMGP6079.JPG",
                "http://203.0.113.10/IMGP6080.JPG",
                "http://203.0.113.10/IMGP6082.JPG",
                "http://203.0.113.10/IMGP6083.JPG",
                "http://203.0.113.10/IMGP6085.JPG",
                "http://203.0.113.10/IMGP6099.JPG",
                "http://203.0.113.10/IMGP6100.JPG",
                "http://203.0.113.10/IMGP6103.JPG",
                "http://203.0.113.10/IMGP6104.JPG",
                "http://203.0.113.10/IMGP6109.JPG",
                "http://203.0.113.10/IMGP6105.JPG",
                "http://203.0.113.10/IMGP6106.JPG",
                 "http://203.0.113.10/IMGP6107.JPG",
                "http://203.0.113.10/IMGP6108.JPG",
                "http://203.0.113.10/IMGP6276.JPG",
                "http://203.0.113.10/IMGP6277.JPG",
                "http://203.0.113.10/IMGP6278.JPG",
                "http://203.0.113.10/IMGP6279.JPG"
        };
        String[] namelist={"IMGP6072.JPG",
                           "IMGP6074.JPG",
                           "IMGP6079.JPG",
                           "IMGP6080.JPG",
                           "IMGP6082.JPG",
                           "IMGP6083.JPG",
                           "IMGP6085.JPG",
                           "IMGP6099.JPG",
                           "IMGP6100.JPG",
                           "IMGP6103.JPG",
                           "IMGP6104.JPG",
                           "IMGP6109.JPG",
                           "IMGP6105.JPG",
                           "IMGP6106.JPG",
                           "IMGP6107.JPG",
                           "IMGP6108.JPG",
                           "IMGP6276.JPG",
                           "IMGP6277.JPG",
                           "IMGP6278.JPG",
                           "IMGP6279.JPG"};
        String[] thumurl={
                "http://203.0.113.10/Default/Desert.jpg",
                "http://203.0.113.10/Default/Desert.jpg",
                "http://203.0.113.10/Default/Hydrangeas.jpg",
                "http://203.0.113.10/Default/Jellyfish.jpg",
                "http://203.0.113.10/Default/Koala.jpg",
                "http://203.0.113.10/Default/Lighthouse.jpg",
                "http://203.0.113.10/Default/Koala.jpg",
                "http://203.0.113.10/Default/Penguins.jpg",
                "http://203.0.113.10/Default/Tulips.jpg",
                "http://203.0.113.10/Default/WelcomeScan.jpg",
                "http://203.0.113.10/iPhone/Chrysanthemum.jpg",
                "http://203.0.113.10/Default/Koala.jpg",
                "http://203.0.113.10/Default/Koala.jpg",
                "http://203.0.113.10/Default/Koala.jpg",
                "http://203.0.113.10/Default/Koala.jpg",
                "http://203.0.113.10/Default/Koala.jpg",
                "http://203.0.113.10/Default/Koala.jpg",
                "http://203.0.113.10/Default/Koala.jpg",
                "http://203.0.113.10/Default/Koala.jpg",
                "http://203.0.113.10/Default/Koala.jpg"
        };
        // The bound is the literal 20, not an array length, so adding or removing array entries
        // requires changing it too.
        for(int idx = 0 ; idx<20 ; idx++)
        {
            // A new object is needed on each pass; reusing one would add the same MediaInfo twenty
            // times, all holding the last values.
            info = new MediaInfo();
            info.setAccountId(5);
            info.setFolderName("my");
            // The cast keeps only the low 32 bits of the millisecond count, which is far above
            // Integer.MAX_VALUE (2147483647). The stored time therefore wraps and can be negative,
            // while the date string below keeps the full value.
            info.setMediaCreateTime((int)System.currentTimeMillis());
            info.setMediaCreateDate(String.valueOf(System.currentTimeMillis()));
            info.setMediaDesc("dddd");
            info.setMediaModifyTime((int)System.currentTimeMillis());
            info.setMediaModifyDate(String.valueOf(System.currentTimeMillis()));
            info.setMediaThumbUrl( thumurl[idx]);
            info.setMediaUrl(  urilist[idx]);
            info.setMediaName(  namelist[idx]);
            
            miList.add(info);
        }
        
    }
    
    
    @Override
    protected void onDestroy() {
        // Releases the login binding, if still held, before the activity goes away so the
        // connection is not leaked; the flag makes this a no-op after an earlier unbind.
        unbindLogin();
        super.onDestroy();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        
    }
}
