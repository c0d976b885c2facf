/*
 * Shows a login dialog on top of this activity, pre-filled from an AccountInfo passed in the
 * launching intent, and sends the typed account and password to the CloudServiceImplWrapper
 * singleton. The activity registers itself as that singleton's login listener. Its
 * onLoginCompleted and onError callbacks post messages to mHandler, which either opens
 * MainActivityNew and finishes, or shows an error toast and restores the form. A 30-second timeout
 * message, posted when a login is sent, restores the form if neither callback has arrived.
 * Cancelling the dialog either saves the typed account for auto-login or deletes the stored
 * accounts for product type 1007, depending on the shared isAutoLogin flag, and then finishes the
 * activity.
 */
package com.huawei.stb.wocloud.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.ResLoadUtil;
import com.huawei.iptv.stb.dlna.util.StringUtils;
import com.huawei.stb.cloud.aidl.AccountInfo;
import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;
import com.huawei.stb.wocloud.WoYunApplication;
import com.huawei.stb.wocloud.util.AESUtil;
import com.huawei.stb.wocloud.util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener for the login button, focus listener for the two text fields,
 * login listener for the cloud service and cancel listener for the login dialog, so all of these
 * callbacks share the fields below.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        CloudServiceImplWrapper.OnLoginListener, View.OnFocusChangeListener, DialogInterface.OnCancelListener {

    private static final String TAG = "LoginActivity";

    /**
     * Message codes handled by mHandler. The timeout code is posted with a delay by onClick and
     * removed again on completion, on error and on cancel.
     */
    private static final int MSG_ON_LOGIN_TIMEOUT = 102;

    public static final int MSG_ON_LOGIN_COMPLETED = 100;

    public static final int MSG_ON_LOGIN_ERROR = 101;

    private EditText accout_et;

    private TextView account_tv;

    private TextView account_hint_tv;

    private TextView pwd_tv;

    private TextView pwd_hint_tv;

    private EditText pwd_et;

    private CheckBox autoLogin_cb;

    private Button login_btn;

    /**
     * Mirrors the auto-login checkbox. initView sets it from a stored login type of 1, and the
     * checked-change listener updates it. onClick reads it to choose loginType, and onCancel reads
     * it to decide between saving and deleting the account.
     */
    private boolean isAutoLogin = false;

    /**
     * Set to null after each dismiss in the completion and cancel paths, so the null checks there
     * keep the dialog from being dismissed twice.
     */
    private Dialog loginDialog;

    /**
     * Root of the inflated dialog layout. Every widget is found from this view rather than from
     * the activity's own content view.
     */
    private View loginView;

    private RelativeLayout left_one_rl;

    private RelativeLayout loadingLayout;

    /**
     * Null when the intent carries no "ACCOUNTINFO" extra, in which case initView leaves both
     * fields empty.
     */
    private AccountInfo mAccountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);

        loginView = LayoutInflater.from(this).inflate(
                R.layout.dialog_mycloud_login, null);
        // The cancel listener routes a dismissal by back key to onCancel, which saves or deletes
        // the account and then finishes the activity.
        loginDialog = new Dialog(this, R.style.loginDialog);
        loginDialog.setContentView(loginView);
        loginDialog.setOnCancelListener(this);
        loginDialog.show();

        // Must be read before initView, because initView fills the fields from it.
        mAccountInfo = (AccountInfo) getIntent().getSerializableExtra(
                "ACCOUNTINFO");
        Log.I(TAG, "onCreate().....mAccountInfo==" + mAccountInfo);
        initView();
        CloudServiceImplWrapper.getSingleton().setApplicationContext(this.getApplicationContext());
        // From this point the service's login callbacks reach this activity. Both onDestroy and
        // the completion path unregister it.
        CloudServiceImplWrapper.getSingleton().registerLoginListener(this);
        // Runs after initView, so the setChecked call made while pre-filling does not fire the
        // checked-change listener. initView sets the checkbox background itself instead.
        setListener();
    }

    /**
     * Binds the dialog widgets, installs watchers that show a hint only while a field is empty,
     * then restores the fields from mAccountInfo. The watchers use account_hint_tv and
     * pwd_hint_tv, which are looked up further down. Every setText call comes after that lookup,
     * so neither field is null when a watcher runs.
     */
    private void initView() {
        accout_et = (EditText) loginView.findViewById(R.id.CS_user_name);
        accout_et.setSelectAllOnFocus(true);
        accout_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Deleting the last character makes the text empty, so the hint shows again.
                // Typing any character hides it.
                String text = s.toString();
                if ("".equals(text)) {
                    account_hint_tv.setVisibility(View.VISIBLE);
                } else {
                    account_hint_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pwd_et = (EditText) loginView.findViewById(R.id.CS_password);
        pwd_et.setSelectAllOnFocus(true);
        pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                String text = s.toString();
                if ("".equals(text)) {
                    pwd_hint_tv.setVisibility(View.VISIBLE);
                } else {
                    pwd_hint_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoLogin_cb = (CheckBox) loginView.findViewById(R.id.autoLogin_cb);
        // Picks one of four backgrounds from the combination of focus and checked state, for
        // example focused and checked gives auto_login_checked_focused_layer.
        autoLogin_cb.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (autoLogin_cb.isChecked()) {
                        autoLogin_cb
                                .setBackgroundResource(R.drawable.auto_login_checked_focused_layer);
                    } else {
                        autoLogin_cb.setBackgroundResource(R.drawable.checkbox_focus);
                    }
                } else if (autoLogin_cb.isChecked()) {
                    autoLogin_cb
                            .setBackgroundResource(R.drawable.auto_login_checked_nofocused_layer);
                } else {
                    autoLogin_cb.setBackgroundResource(R.drawable.checkbox_default);
                }
            }
        });

        login_btn = (Button) loginView.findViewById(R.id.btn_login);
        left_one_rl = (RelativeLayout) loginView.findViewById(R.id.left_one_rl);

        loadingLayout = (RelativeLayout) loginView
                .findViewById(R.id.loadingLayout);

        account_tv = (TextView) loginView.findViewById(R.id.account_tv);
        account_hint_tv = (TextView) loginView
                .findViewById(R.id.account_hint_tv);
        pwd_hint_tv = (TextView) loginView.findViewById(R.id.pwd_hint_tv);
        pwd_tv = (TextView) loginView.findViewById(R.id.pwd_tv);

        // A stored login type of 1 restores the account and the decrypted password. Any other type
        // clears both fields and unchecks the look of the checkbox.
        if (mAccountInfo != null) {
            accout_et.setText(mAccountInfo.getAccountName());
            autoLogin_cb.setChecked(mAccountInfo.getLoginType() == 1);
            isAutoLogin = mAccountInfo.getLoginType() == 1;
            account_tv.setVisibility(View.INVISIBLE);
            account_hint_tv.setVisibility(View.INVISIBLE);
            pwd_hint_tv.setVisibility(View.INVISIBLE);
            if (mAccountInfo.getLoginType() == 1) {
                autoLogin_cb
                        .setBackgroundResource(R.drawable.auto_login_checked_nofocused_layer);
                // the stored password is AES-encrypted and hex-encoded
                String hexPwd = mAccountInfo.getPassword();
                byte[] encrpybytePwd = AESUtil.hexString2Bytes(hexPwd);
                String decrpy_pwd = AESUtil.Decrypt(encrpybytePwd);
                // Both stored values are empty, so focus goes to the account field and both hints
                // are shown.
                if ("".equals(mAccountInfo.getAccountName())
                        && "".equals(decrpy_pwd)) {
                    accout_et.setText("");
                    pwd_et.setText("");
                    account_tv.setVisibility(View.VISIBLE);
                    accout_et.requestFocus();
                    account_hint_tv.setVisibility(View.VISIBLE);
                    pwd_hint_tv.setVisibility(View.VISIBLE);
                    pwd_tv.setVisibility(View.INVISIBLE);
                } else if ("".equals(mAccountInfo.getAccountName())) {
                    accout_et.setText("");
                    accout_et.requestFocus();
                    account_tv.setVisibility(View.VISIBLE);
                    account_hint_tv.setVisibility(View.VISIBLE);
                    pwd_et.setText(decrpy_pwd);
                    pwd_tv.setVisibility(View.INVISIBLE);
                    pwd_hint_tv.setVisibility(View.INVISIBLE);
                } else if ("".equals(decrpy_pwd)) {
                    pwd_et.setText("");
                    pwd_tv.setVisibility(View.VISIBLE);
                    pwd_et.requestFocus();
                } else {
                    
                    pwd_et.setText(decrpy_pwd);
                    // With both values present, focus lands on the login button, so one key press
                    // submits.
                    login_btn.requestFocus();
                }
            } else {
                accout_et.setText("");
                account_tv.setVisibility(View.VISIBLE);
                pwd_et.setText("");
                autoLogin_cb.setBackgroundResource(R.drawable.checkbox_default);
            }
        } else {
            accout_et.setText("");
            pwd_et.setText("");
        }
        // Puts the cursor after any pre-filled text instead of at position 0.
        accout_et.setSelection(accout_et.getText().toString().length());
        pwd_et.setSelection(pwd_et.getText().toString().length());
    }

    private void setListener() {
        accout_et.setOnFocusChangeListener(this);
        pwd_et.setOnFocusChangeListener(this);
        autoLogin_cb
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        if (isChecked) {
                            autoLogin_cb.setBackgroundResource(R.drawable.checkbox_checked_focus);
                        } else {
                            autoLogin_cb.setBackgroundResource(R.drawable.checkbox_focus);
                        }
                        // This listener is the only place the flag changes after startup, so it
                        // always reflects the last user toggle.
                        isAutoLogin = isChecked;
                        Log.I(TAG, "isAutoLogin:" + isAutoLogin);
                    }
                });
        login_btn.setOnClickListener(this);
    }

    /**
     * Created in a field initializer while the activity is being built on the main thread, so
     * handleMessage runs on that thread. The listener callbacks post here instead of touching
     * views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                case MSG_ON_LOGIN_COMPLETED:
                    // Copies the session id into the application-wide static before the next
                    // activity starts, so MainActivityNew can read it.
                    WoYunApplication.SESSIONID = getSessionIdFromSP();
                    com.huawei.iptv.stb.dlna.util.Log.E("MainActivity===", "get SESSIONID in LoginActivity====WoYunApplication.SESSIONID ==" + WoYunApplication.SESSIONID );
                    CloudServiceImplWrapper.getSingleton().unregisterLoginListener();
                    startActivity(new Intent(getApplicationContext(),MainActivityNew.class));
                    if (loginDialog != null) {
                        loginDialog.dismiss();
                        loginDialog = null;
                    }
                    LoginActivity.this.finish();
                    // Removes the pending timeout so that no timeout toast appears after the
                    // activity has finished.
                    mHandler.removeMessages(MSG_ON_LOGIN_TIMEOUT);
                    break;

                case MSG_ON_LOGIN_ERROR:
                    mHandler.removeMessages(MSG_ON_LOGIN_TIMEOUT);
                    dismissDialog();
                    // Falls back to the unknow_error string when the description is null. A
                    // description such as "401-xyz" splits into two parts and becomes the
                    // auth_error string, and "Code004-x" becomes net_error. A description like
                    // "a-b-c" has three parts and is shown as it is. A description of only dashes,
                    // such as "-", splits into an empty array and becomes "error".
                    String strDesc = (String) msg.obj;
                    String errorDesc = ResLoadUtil.getStringById(
                            getApplicationContext(), R.string.unknow_error);
                    if (strDesc != null && errorDesc instanceof String) {
                        errorDesc = strDesc;
                        com.huawei.iptv.stb.dlna.util.Log.E(TAG, "LoginActivity.onError=======errorDesc====" + errorDesc );
                        // error descriptions have the form "<code>-<text>"
                        String[] parts = errorDesc.split("-");
                        if (parts.length == 0) {
                            errorDesc = "error";
                        } else if (parts.length == 2) {
                            if(parts[0].equals("401")){
                                errorDesc = getResources().getString(R.string.auth_error);
                            } else if(parts[0].equals("Code004")){
                                errorDesc = getResources().getString(R.string.net_error);
                            }
                        }
                    }
                    // Reached when the resource lookup or the description yields an empty string,
                    // in which case a generic message is built instead.
                    if(StringUtils.isEmpty(errorDesc)) {
                        errorDesc = " woCloud " + ResLoadUtil.getStringById(
                                getApplicationContext(), R.string.unknow_error);
                    }
                    Toast.makeText(LoginActivity.this, errorDesc, Toast.LENGTH_LONG)
                            .show();
                    break;
                // Only restores the form and shows a toast. The login request sent in onClick is
                // not withdrawn here, so a later completion or error callback is still handled.
                case MSG_ON_LOGIN_TIMEOUT:
                    dismissDialog();
                    Log.E(TAG, "MSG_ON_LOGIN_TIMEOUT................");
                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(R.string.login_timeout),
                            Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The label above each field is visible only while that field has focus. Other views fall
        // through to default.
        switch (v.getId()) {
            case R.id.CS_user_name:
                if (hasFocus) {
                    account_tv.setVisibility(View.VISIBLE);
                } else {
                    account_tv.setVisibility(View.GONE);
                }
                break;
            case R.id.CS_password:
                if (hasFocus) {
                    pwd_tv.setVisibility(View.VISIBLE);
                } else {
                    pwd_tv.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:

                String accout = accout_et.getText().toString();
                String pwd = pwd_et.getText().toString();
                Pattern PHONE_NO = Pattern.compile("^[1]\\d{10}$");
                Matcher m = PHONE_NO.matcher(accout);
                boolean b = m.matches();
                System.out.println(b);
                // Checks run in order: an empty account, then an empty password, then the network.
                // Each failure shows a message and leaves the form as it is.
                if ("".equals(accout)) {
                    Toast.makeText(LoginActivity.this,
                            R.string.verify_accout_null_str, Toast.LENGTH_LONG)
                            .show();
                } else if ("".equals(pwd)) {
                    Toast.makeText(LoginActivity.this,
                            R.string.verify_pwd_null_str, Toast.LENGTH_LONG)
                            .show();
                } else {
                    Log.I(TAG, "click to logining");
                    // Returns before the loading view is shown or the timeout is posted, so the
                    // form stays usable after the alert is closed.
                    if (!Util.isNetworkConnected(this)) {
                        new AlertDialog.Builder(this)
                                .setMessage(R.string.network_disable)
                                .setPositiveButton(R.string.confirm,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();

                                            }
                                        }).show();
                        return;
                    }

                    // The loading view replaces the form until dismissDialog restores it or the
                    // completion path finishes the activity.
                    loadingLayout.setVisibility(View.VISIBLE);
                    left_one_rl.setVisibility(View.INVISIBLE);
                    int loginType = 0;
                    com.huawei.iptv.stb.dlna.util.Log.E(TAG,"isAutoLogin=========" + isAutoLogin);
                    if (isAutoLogin) {
                        loginType = 1;
                    }
                    // Passes loginType 1 when auto-login is checked and 0 otherwise, along with
                    // 1007, the same value that onCancel stores as the account's product type.
                    CloudServiceImplWrapper.getSingleton().login(loginType, accout, pwd,1007);
                    // Delay of 30 000 ms. Completion and error remove this message, so it only
                    // fires when neither callback arrived within 30 seconds.
                    mHandler.sendEmptyMessageDelayed(MSG_ON_LOGIN_TIMEOUT, 1000 * 30);
                }

                break;
            default:
                break;
        }
    }
    
    /**
     * Only posts to mHandler, which does the navigation and dismissal on the handler's thread.
     */
    @Override
    public void onLoginCompleted(String strAccount, int loginType) {
        Log.I(TAG, "onLoginCompleted:" + loginType);
        Message message = mHandler.obtainMessage(MSG_ON_LOGIN_COMPLETED);
        mHandler.sendMessage(message);
    }

    @Override
    public void onLogoutCompleted(String strAccount, int productType) {
        Log.I(TAG, "onLogoutCompleted:" + productType);
    }

    /**
     * The code is only logged. Only strDesc travels in msg.obj, and the handler parses it.
     */
    @Override
    public void onError(int errCode, String strDesc) {
        Log.I(TAG, "LoginActivity.onError()=====errorCode===" + errCode);
        Message message = mHandler.obtainMessage(MSG_ON_LOGIN_ERROR);
        message.obj = strDesc;
        mHandler.sendMessage(message);
    }
    /**
     * Clears pending timeout and error messages, so no toast appears for an activity that is
     * finishing. A completion message that is already queued is not removed.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

        com.huawei.iptv.stb.dlna.util.Log.E(TAG, "LoginActivity login dialog onCancel..." );
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        mHandler.removeMessages(MSG_ON_LOGIN_TIMEOUT);
        mHandler.removeMessages(MSG_ON_LOGIN_ERROR);
        com.huawei.iptv.stb.dlna.util.Log.E(TAG,
            "isAutoLogin====in onCancel()=====" + isAutoLogin);
        // Auto-login saves whatever is in the fields with product type 1007, replacing any stored
        // record through replaceOrInsertAccount.
        if (isAutoLogin) {
            int loginType = 1;
            String account = accout_et.getText().toString();
            String pwd = pwd_et.getText().toString();
            com.huawei.iptv.stb.dlna.util.Log.E(TAG,
                "isAutoLogin===========accout_et===" + account + "==");
            // With both fields empty, the record is saved with login type 0, so the next start
            // does not take the type-1 pre-fill branch.
            if("".equals(account) && "".equals(pwd)){
                loginType = 0;
            }
            AccountInfo mAccount = new AccountInfo();
            mAccount.setAccountName(account);
            mAccount.setPassword(pwd);
            mAccount.setProductType(1007);
            mAccount.setLoginType(loginType);
            com.huawei.iptv.stb.dlna.util.Log.E(TAG,
                "isAutoLogin===========before insert======");
            DataBaseUtil.replaceOrInsertAccount(this, mAccount);
            com.huawei.iptv.stb.dlna.util.Log.E(TAG,
                "isAutoLogin===========after insert======");
        } else {
            // Without auto-login, removes the stored accounts for 1007, so the next launch has
            // nothing to pre-fill.
            boolean deleteResult = DataBaseUtil.deleteCloudAccount(this, 1007);
            if (deleteResult) {
                Log.I(TAG, "delete all cloud productType = WOYUN success!");
            } else {
                Log.I(TAG, "delete all cloud productType = WOYUN fail!");
            }
        }

        finish();
    }

    /**
     * Only swaps the loading view back to the form. The Dialog itself stays open.
     */
    private void dismissDialog() {
        loadingLayout.setVisibility(View.INVISIBLE);
        left_one_rl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Also runs after a successful login, which has already unregistered the listener before
        // finishing.
        CloudServiceImplWrapper.getSingleton().unregisterLoginListener();
        super.onDestroy();
    }

}
