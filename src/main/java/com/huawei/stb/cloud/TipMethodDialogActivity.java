/*
 * Shows a full-screen tip dialog whose text is chosen by the mediaType intent extra, with a
 * checkbox, a detail button and a cancel button. The detail button starts the activity registered
 * for the media list action with the group id extra and FLAG_ACTIVITY_CLEAR_TOP. Both buttons send
 * the ModifyTipMethod broadcast when the checkbox is ticked, and then finish. Static fields expose
 * the latest instance, its tip TextView and a flag that is set after the views are built and
 * cleared on back or destroy. The other package's TIP_METHOD preference is read only to be logged.
 */
package com.huawei.stb.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.iptv.stb.cloud.R;
import com.huawei.stb.cloud.Util.Log;

/**
 * 类名.    Tip提示技术实现</br>
 *
 */
public class TipMethodDialogActivity extends Activity {
    
    /** TAG. */
    private String TAG = "TipMethodDialogActivity";
    
    /** TipMethodDialogActivity_context. */
    public static TipMethodDialogActivity tipMethodDialogActivity_context = null;
    
    /** isActivityOnCreate. */
    public static boolean isActivityOnCreate = false;
   
    /** 提示TextView. */
    static TextView dialog_tip = null;
    
    /** 
     * mediaType * mediaType==8 image ,mediaType==4 video. 
     */
    private int mediaType;
    
    /** tip_msg. */
    private String tip_msg;
    
    /** wocloudApp_spPreferences. */
    private SharedPreferences wocloudApp_spPreferences;
    
    @Override
    
    /** onCreate.
     * @param savedInstanceState savedInstanceState*/
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // Static handle to the latest instance. It is overwritten on each onCreate and cleared
        // in onDestroy when it still refers to this instance.
        tipMethodDialogActivity_context = this;
        // 取消窗口标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // The layout is set only after requestWindowFeature, which Android rejects once content
        // has been added.
        this.setContentView(R.layout.dialog_msg_layout);
        Intent intent = getIntent();
        tip_msg = intent.getStringExtra("tip_msg");
        // Defaults to 0 when the extra is missing; init then matches no case and leaves the
        // layout's own text in dialog_tip.
        mediaType = intent.getIntExtra("mediaType", 0);
        Log.E(TAG, "TipMethodDialogActivity====mediaType" + mediaType);
        
        try {
            // Throws NameNotFoundException when that package is not installed; the catch only
            // prints the trace, and the dialog still opens.
            Context mContext = createPackageContext("com.huawei.stb.wocloud",
                    Context.CONTEXT_IGNORE_SECURITY);
            
            // MODE_MULTI_PROCESS makes the preferences file be reloaded, so a value written by the
            // other process is seen here.
            wocloudApp_spPreferences = mContext.getSharedPreferences(
                    "tip_method_sp", Context.MODE_PRIVATE
                            | Context.MODE_MULTI_PROCESS);
            
            // TOAST is returned when the key is absent; the value is only logged.
            String str = wocloudApp_spPreferences.getString("TIP_METHOD",
                    "TOAST");
            
            Log.E(TAG, "==TipMethodDialogActivity===tip method==" + str);
           
        } catch (PackageManager.NameNotFoundException e1) {
           e1.printStackTrace();
        }
        
        init();
        // Set only once the views are initialised. onBackPressed resets it, and so does onDestroy
        // when the static handle still refers to this instance.
        isActivityOnCreate = true;
    }
    
    /** 初始化. */
    private void init() {
        
        final CheckBox neverAlert_cb = (CheckBox) this
                .findViewById(R.id.neverAlert_cb);
        
        dialog_tip = (TextView) this.findViewById(R.id.dialog_tip);
        
        final Button detail_btn = (Button) this.findViewById(R.id.detail_btn);
        // The detail button starts with focus, so a select key press acts on it without moving
        // focus first.
        detail_btn.requestFocus();
        final Button cancel_btn = (Button) this.findViewById(R.id.cancle_btn);
        
        detail_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               
                Log.E(TAG, "TipMethodDialogActivity......"
                                + " click look btn....mediaType=="
                                + mediaType);
                
               
              Intent i = new Intent("com.huawei.stb.wocloud.ui.MediaListShaftActivity");
              i.putExtra("CURRENT_GROUP_ID", com.huawei.iptv.stb.dlna.util.Constant.GROUP_ID);
              // With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of the target activity is
              // brought forward and the activities above it are finished, instead of another copy
              // being stacked.
              i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              startActivity(i);
              Log.E(TAG, "BaseActivity.showDialog()... go to MainActivity!");
                
                
                // The checkbox is read at click time, so ticking it at any point before pressing a
                // button counts.
                if (neverAlert_cb.isChecked()) {
                    Intent clickNeverReloadIntent = new Intent();
                    clickNeverReloadIntent.setAction("com.huawei.stb.wocloud.ModifyTipMethod");
                    clickNeverReloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendBroadcast(clickNeverReloadIntent);
                    Log.E(TAG, "TipMethodDialogActivity"
                            + ".....send ModifyTipMethod Broadcast....");
                }
                
                // Finishing leads to onDestroy, which clears the static fields if they still refer
                // to this instance.
                finish();
            }
        });
        
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.E(TAG, "TipMethodDialogActivity...... "
                        + "click cancel btn....");
                
                if (neverAlert_cb.isChecked()) {
                    Intent clickNeverReloadIntent = new Intent();
                    clickNeverReloadIntent.setAction("com.huawei.stb.wocloud.ModifyTipMethod");
                    clickNeverReloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendBroadcast(clickNeverReloadIntent);
                    Log.E(TAG, "TipMethodDialogActivity..onc cancel_btn click......send "
                          + "ModifyTipMethod Broadcast....");
                }
                
                finish();
            }
        });
        
        // The values 8, 4, 17 and 37 each select a string resource; any other value sets no text.
        if (mediaType == 8) {
            dialog_tip.setText(R.string.dialog_msg_image_tip);
        } else if (mediaType == 4) {
            dialog_tip.setText(R.string.dialog_msg_video_tip);
        } else if (mediaType == 17) {
            dialog_tip.setText(R.string.dialog_msg_group_image_video_tip);
        } else if (mediaType == 37) {
            dialog_tip.setText(R.string.dialog_msg_group_new_delete_tip);
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared right after the back press, whether or not the static handle still refers to
        // this instance.
        isActivityOnCreate = false;
        Log.E(TAG, "TipMethodDialogActivity......"
                + " click back....");
    }
    
    @Override
    protected void onDestroy() {
        // Only the instance the static handle still points to clears the statics. An older
        // instance destroyed after a newer onCreate therefore leaves the newer instance's fields
        // intact.
        if (tipMethodDialogActivity_context == this) {
            tipMethodDialogActivity_context = null;
            dialog_tip = null;
            isActivityOnCreate = false;
        }
        super.onDestroy();
    }
    
    
}
