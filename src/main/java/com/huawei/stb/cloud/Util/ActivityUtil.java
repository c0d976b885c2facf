/*
 * Shows the tip for one sync change in the way the user chose. The choice is read anew on each
 * call from the other app's preferences store. A toast uses msg, or a default text chosen by
 * change type when msg is null or empty. The dialog choice starts the tip activity with the raw
 * msg and change type. Any other stored value shows nothing.
 */
package com.huawei.stb.cloud.Util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.iptv.stb.cloud.R;
import com.huawei.stb.cloud.TipMethodDialogActivity;

/**
 * Raises the "new items" tip of the background sync the way the user chose in the settings
 * (tip_method_sp/TIP_METHOD of the app): a toast, the tip dialog, or nothing.
 */
public class ActivityUtil {
    private static final String TAG = "ActivityUtil";

    public static SharedPreferences wocloudApp_spPreferences;

    public static Toast mToast;

    public static void alertMsg(Context ctx, String msg, int changeType) {
        try {
            // The preferences belong to that package, so its context is needed; if the package is
            // not installed, the error is logged and no tip is shown.
            Context appContext = ctx.createPackageContext("com.huawei.stb.wocloud",
                    Context.CONTEXT_IGNORE_SECURITY);
            wocloudApp_spPreferences = appContext.getSharedPreferences("tip_method_sp",
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        } catch (PackageManager.NameNotFoundException e) {
            Log.E(TAG, "alertMsg: no tip method store " + e.getMessage());
            return;
        }
        // A store without TIP_METHOD falls back to the toast.
        String method = wocloudApp_spPreferences.getString("TIP_METHOD", Constant.TIP_METHOD_TOAST);
        Log.I(TAG, "alertMsg method=" + method + " changeType=" + changeType);

        if (Constant.TIP_METHOD_TOAST.equals(method)) {
            int textId = toastText(changeType);
            // With a null or empty msg and a VIDEO change, toastText gives toast_msg_video_tip and
            // that string is shown; an unknown type gives 0, so msg is kept even if empty. A
            // non-empty msg is always shown as it is.
            String text = (msg == null || msg.length() == 0) && textId != 0 ? ctx.getString(textId) : msg;
            View view = LayoutInflater.from(ctx).inflate(R.layout.toast_msg_layout, null);
            ((TextView) view.findViewById(R.id.toast_msg_tv)).setText(text);
            // A toast still on screen is cancelled first, so a burst of changes shows only the
            // latest tip.
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = new Toast(ctx.getApplicationContext());
            mToast.setView(view);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.show();
        } else if (Constant.TIP_METHOD_DIALOG.equals(method)) {
            Intent intent = new Intent(ctx, TipMethodDialogActivity.class);
            intent.putExtra("tip_msg", msg);
            intent.putExtra("mediaType", changeType);
            // ctx may be a service or application context, and starting an activity from outside
            // an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    /**
     * Maps a change type to its default toast text; 0 means there is none.
     */
    private static int toastText(int changeType) {
        switch (changeType) {
            case Constant.NcssUploadType.IMAGE:
                return R.string.toast_msg_image_tip;
            case Constant.NcssUploadType.VIDEO:
                return R.string.toast_msg_video_tip;
            case Constant.NcssUploadType.FOLDER:
                return R.string.toast_msg_folder_tip;
            case Constant.NcssUploadType.SHARE_IMAGE:
                return R.string.toast_msg_group_image_video_tip;
            case Constant.NcssUploadType.GROUP_LIST:
                return R.string.toast_msg_group_new_delete_tip;
            case Constant.NcssUploadType.GROUP_FAMILIY_CHANGE:
                return R.string.toast_msg_group_family_update_tip;
            default:
                return 0;
        }
    }
}
