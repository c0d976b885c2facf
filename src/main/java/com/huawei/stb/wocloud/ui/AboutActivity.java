/*
 * Shows the app's version name in one text view on the about screen; the name comes from a static
 * helper that any code holding a Context can call.
 */
package com.huawei.stb.wocloud.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.stb.wocloud.BaseActivity;
import com.huawei.stb.wocloud.R;

public class AboutActivity extends BaseActivity {
    private static final String TAG = "AboutActivity";

    private TextView versionNO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        versionNO = (TextView)findViewById(R.id.versionNo_tv);
        versionNO.setText(getAppVersionName(this));
    }

    /**
     * Looks up the fixed package name "com.huawei.stb.wocloud" instead of the caller's own
     * package, so it returns that package's version whichever Context is passed. It returns ""
     * when the version name is null or empty or the lookup throws, so the result can go straight
     * into setText without a null check.
     */
    public static String getAppVersionName(Context context) {
         String versionName = "";
          try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.huawei.stb.wocloud", 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
              versionName = "";
            }
          } catch (Exception e) {
            versionName = "";
            Log.E("", "Exception getAppVersionName()");
          }
          return versionName;
        }

}
