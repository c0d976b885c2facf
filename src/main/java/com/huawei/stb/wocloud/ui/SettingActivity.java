/*
 * Lets the user pick one of three tip methods (toast, dialog or none) and keeps the choice in the
 * "tip_method_sp" preferences under the key "TIP_METHOD". onResume reads the stored value, with
 * TOAST as the default, shows the check image on the matching row and gives that row focus.
 * onClick only moves the check image, updates the TIP_METHOD field and sets isDoOnClick. The
 * choice is written only when Back is pressed, and only if some row was clicked while the activity
 * was alive, so leaving by any other route keeps the old value.
 */
package com.huawei.stb.wocloud.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
	
	private static final String TAG = "SettingActivity";
	
	/**
	 * These are the string values actually stored in the preferences, so changing one makes values
	 * already saved stop matching.
	 */
	public static final String TIP_METHOD_TOAST = "TOAST";
	public static final String TIP_METHOD_DIALOG = "DIALOG";
	public static final String TIP_METHOD_NO = "NO_TIP";
	
	private LinearLayout setting_toast_llayout;
	private LinearLayout setting_dialog_llayout;
	private LinearLayout setting_no_llayout;
	
	private ImageView setting_toast_iv;
	private ImageView setting_dialog_iv;
	private ImageView setting_no_iv;
	
	private TextView versionNO_tv;
    
    /**
     * Current selection: loaded in onResume, changed by onClick and written out by onBackPressed.
     */
    private String TIP_METHOD;
    
    /**
     * Set by the first click and never reset, so pressing Back without a click leaves the stored
     * value untouched.
     */
    private boolean isDoOnClick = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_type_setting);
		
		setSettingView();
	}
	
	/**
	 * Binds the views and registers this activity as the click listener for all three rows; it
	 * must run before onResume, which uses these fields.
	 */
	private void setSettingView(){
		setting_toast_llayout  = (LinearLayout)findViewById(R.id.setting_toast_llayout);
		setting_dialog_llayout = (LinearLayout)findViewById(R.id.setting_dialog_llayout);
		setting_no_llayout = (LinearLayout)findViewById(R.id.setting_no_llayout);
		
		setting_toast_iv = (ImageView)findViewById(R.id.setting_toast_iv);
		setting_dialog_iv = (ImageView)findViewById(R.id.setting_dialog_iv);
		setting_no_iv = (ImageView)findViewById(R.id.setting_no_iv);
		
		versionNO_tv = (TextView)findViewById(R.id.versionNO_tv);
		
		setting_toast_llayout.setOnClickListener(this);
		setting_dialog_llayout.setOnClickListener(this);
		setting_no_llayout.setOnClickListener(this);
		
		// Shows the installed version name after the label prefix; if the package lookup fails,
		// the text view keeps whatever the layout gave it.
		try {
			String versionName=getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionNO_tv.setText("版本号：v"+versionName);
			Log.D(TAG, "versionName==="+versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
	}

	
	@Override
	protected void onResume() {
		
		// Same file name and mode flags as saveTipMethodInSP, so reading and writing go to one
		// store.
		SharedPreferences spPreferencesGet = getSharedPreferences("tip_method_sp",Context.MODE_MULTI_PROCESS + Context.MODE_WORLD_READABLE + Context.MODE_WORLD_WRITEABLE);
    	String tip_method = spPreferencesGet.getString("TIP_METHOD", TIP_METHOD_TOAST);
    	TIP_METHOD = tip_method;
    	Log.I(TAG, "SettingActivity.onResume()... get tip method from SP=="+tip_method);
    	
    	
    	// A stored value that matches none of the three constants leaves focus and images as the
    	// layout set them, while TIP_METHOD still holds that value.
    	if(TIP_METHOD_NO.equals(tip_method)){
    		setting_no_llayout.requestFocus();
    		setting_no_iv.setVisibility(View.VISIBLE);
    		setting_dialog_iv.setVisibility(View.INVISIBLE);
    		setting_toast_iv.setVisibility(View.INVISIBLE);
    	}else if(TIP_METHOD_DIALOG.equals(tip_method)){
    		setting_dialog_llayout.requestFocus();
    		setting_no_iv.setVisibility(View.INVISIBLE);
    		setting_dialog_iv.setVisibility(View.VISIBLE);
    		setting_toast_iv.setVisibility(View.INVISIBLE);
    	}else if(TIP_METHOD_TOAST.equals(tip_method)){
    		setting_toast_llayout.requestFocus();
    		setting_no_iv.setVisibility(View.INVISIBLE);
    		setting_dialog_iv.setVisibility(View.INVISIBLE);
    		setting_toast_iv.setVisibility(View.VISIBLE);
    	}
		
		super.onResume();
	}

	//保存TIP_METHOD到sp
    private void saveTipMethodInSP(String tipMethod){
    	// commit writes synchronously, so the value is stored before onBackPressed lets the
    	// activity finish.
    	if(isDoOnClick){  //点了才保存到SP
    		SharedPreferences spPreferences = getSharedPreferences("tip_method_sp",Context.MODE_MULTI_PROCESS + Context.MODE_WORLD_READABLE + Context.MODE_WORLD_WRITEABLE);
			SharedPreferences.Editor spEditor=spPreferences.edit();
			spEditor.putString("TIP_METHOD", tipMethod);
			spEditor.commit();
			Log.E(TAG, "saveTipMethodInSP at press BACK ===="+tipMethod);
    	}
    }

	@Override
	public void onClick(View v) {
		// Set before the switch, so a click on any view registered here marks the choice as
		// changed.
		isDoOnClick = true;
		
		switch (v.getId()) {
		
		case R.id.setting_toast_llayout:
			Log.I(TAG, "click setting_toast_llayout.....");
			setting_toast_iv.setVisibility(View.VISIBLE);
			setting_dialog_iv.setVisibility(View.INVISIBLE);
			setting_no_iv.setVisibility(View.INVISIBLE);
			TIP_METHOD = TIP_METHOD_TOAST;
			
			break;
			
		case R.id.setting_dialog_llayout:
			Log.I(TAG, "click setting_dialog_llayout.....");
			setting_toast_iv.setVisibility(View.INVISIBLE);
			setting_dialog_iv.setVisibility(View.VISIBLE);
			setting_no_iv.setVisibility(View.INVISIBLE);
			
			TIP_METHOD =  TIP_METHOD_DIALOG;
			break;
			
		case R.id.setting_no_llayout:
			Log.I(TAG, "click setting_no_llayout.....");
			setting_toast_iv.setVisibility(View.INVISIBLE);
			setting_dialog_iv.setVisibility(View.INVISIBLE);
			setting_no_iv.setVisibility(View.VISIBLE);
			
			TIP_METHOD = TIP_METHOD_NO;
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// Saving comes before super.onBackPressed so the write happens while the activity is still
		// alive.
		saveTipMethodInSP(TIP_METHOD);
		
		super.onBackPressed();
	}
	
	
}
