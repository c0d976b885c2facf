/*
 * A dialog-only screen that asks the user to accept or reject an incoming share. onCreate hides
 * the title bar and sets the layout. parseIntent then copies the FOLDERNAME, FRIENDACCOUNTNAME,
 * DISPLAYNAME and MEDIANAME extras into fields and builds the hint text, which initView shows.
 * Either button sends an ordered broadcast limited to this package, with the except action for
 * accept and the reject action for reject, both carrying the folder, account and media extras. It
 * then closes the dialog and finishes. The back key also dismisses and finishes, without sending
 * anything.
 */
package com.huawei.stb.cloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.iptv.stb.cloud.R;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.StringUtils;

public class InfoCShareReceiveActivity extends Activity {
    
    private static final String TAG = "InfoCShareReceiveActivity";
    
    private TextView mTV = null;
    private Button mReceiveBtn = null;
    
    private Button mRejectBtn = null;
    
    private ImageView mReceiveBtnBg = null;
    
    private ImageView mRejectBtnBg = null;
    
    private String mDisplayName;
    
    private String mShareAccount;
    
    private String mNickName;
    
    private String mSharePath;
    
    /**
     * Stays null when parseIntent returns early, so initView then builds the dialog with a null
     * message.
     */
    private String mHint = null;
    
    protected static final String CURRENTMEDIAINFO = "CURRENTMEDIAINFO";
    
    public static final String DEVICE_ID = "device_id";
    
    public static final String DEVICE_TYPE = "devices_type";

    public static final String DISPLAY_NAME = "_display_name";
    
    private int mAccountId;
    
    private String mAccountName;

    @Override
    protected void onRestart() {
        // Only logs; the dialog is created in onCreate and is not rebuilt on restart.
        super.onRestart();
        Log.D(TAG, "Don't start again !");
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; requesting one
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.cloud_shares);
        // parseIntent must run before initView, because the dialog reads mHint and the share
        // fields that it sets.
        parseIntent();
        initView();
    }
    
    private void parseIntent() {
        Intent intent = getIntent();
        // With no intent, every field keeps its default and mHint stays null.
        if (intent == null) {
            Log.D(TAG, "parseIntent input is null");
            return;
        }
        // Field names and extra keys differ: mDisplayName holds the folder name, mNickName the
        // display name and mSharePath the media name. Both buttons send these back under the
        // original keys.
        mDisplayName = intent.getStringExtra("FOLDERNAME");
        mShareAccount = intent.getStringExtra("FRIENDACCOUNTNAME");
        mNickName = intent.getStringExtra("DISPLAYNAME");
        mSharePath = intent.getStringExtra("MEDIANAME");
        // Defaults to 0 when the extra is absent.
        mAccountId = intent.getIntExtra("ACCOUNTID", 0);
        mAccountName = intent.getStringExtra("NAME");
        // Folder, account and media name are required; if any is empty, the method returns before
        // building mHint. The nickname is optional.
        if ( StringUtils.isEmpty(mSharePath) || StringUtils.isEmpty(mShareAccount) || StringUtils.isEmpty(mDisplayName)) {
            Log.D(TAG, "parseIntent bundle is null");
            return;
        }
        // The nickname is preferred for the hint. With no DISPLAYNAME extra and account 100000001,
        // the hint becomes 100000001 followed by the CS_share_msg text.
        String showName = mNickName;
        if (StringUtils.isEmpty(showName)) {
            showName = mShareAccount;// display account number
        }
        mHint = showName + getResources().getString(R.string.CS_share_msg);
    }
    
    private void initView() {
        // Builds and shows the dialog. The activity has no other visible content, so each way out
        // of the dialog also finishes the activity.
        AlertDialog dialog = new AlertDialog.Builder(InfoCShareReceiveActivity.this)
                            .setTitle(getResources().getString(R.string.CS_share_title)).setMessage(mHint)
                            .setPositiveButton(getResources().getString(R.string.CS_receive), new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        Log.D(TAG, "new Intent(Constant.BroadcastMsg.ACTION_ON_CLOUD_REJECT_SHARE : "+mDisplayName+mShareAccount);
                                        Intent intent = new Intent("com.huawei.stb.cloud.except"); 
                                        intent.putExtra("FOLDERNAME", mDisplayName);
                                        intent.putExtra("FRIENDACCOUNTNAME", mShareAccount);
                                        intent.putExtra("MEDIANAME", mSharePath);
                                        // Ordered delivery hands the intent to receivers one at a
                                        // time by priority. The package keeps it to this app's own
                                        // receivers, so no other app reads or aborts it.
                                        intent.setPackage(getPackageName());
                                        getApplicationContext().sendOrderedBroadcast(intent, null);
                                        // Dismissing before finish closes the dialog window, so it
                                        // is not left attached to a finishing activity.
                                        dialog.dismiss();
                                        InfoCShareReceiveActivity.this.finish();
                          
                                     }
                                     })
                            .setNegativeButton(getResources().getString(R.string.CS_rejected), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {   
                                        Log.D(TAG, "new Intent(Constant.BroadcastMsg.ACTION_ON_CLOUD_REJECT_SHARE : "+mDisplayName+mShareAccount);
                                        // The reject path mirrors the accept path, differing only
                                        // in the action name, and is limited to this package in
                                        // the same way.
                                        Intent intent = new Intent("com.huawei.stb.cloud.reject"); 
                                        intent.putExtra("FOLDERNAME", mDisplayName);
                                        intent.putExtra("FRIENDACCOUNTNAME", mShareAccount);
                                        intent.putExtra("MEDIANAME", mSharePath);
                                        intent.setPackage(getPackageName());
                                        getApplicationContext().sendOrderedBroadcast(intent, null);
                                        dialog.dismiss();
                                        InfoCShareReceiveActivity.this.finish();
                                    }
                                    }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    // arg1 is the key code; any back key event closes the dialog
                                    // and the screen without sending a broadcast. Returning false
                                    // leaves the event to the dialog's default handling.
                                    public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                                        if (arg1 == KeyEvent.KEYCODE_BACK) {
                                            Log.D(TAG, "Back pressed !");
                                            arg0.dismiss();
                                            InfoCShareReceiveActivity.this.finish();
                                        }
                                        return false;
                                    }
                                    }).create();
        dialog.show();
    }
}
