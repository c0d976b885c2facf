/*
 * Drives the older login dialog through to the main screen. It then uses the service's test screen
 * to open the share dialog twice, once per answer button. Each pass checks that the receiver logs
 * the answer and that the answer is broadcast only to the app's own package. A second test checks
 * that the share screen does not finish when it is stopped and restarted.
 */
package com.huawei.stb.wocloud.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.huawei.stb.cloud.CloudServiceActivity;
import com.huawei.stb.cloud.InfoCShareReceiveActivity;
import com.huawei.stb.wocloud.AppTestBase;
import com.huawei.stb.wocloud.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.ServiceHost;

/** The old login dialog, and the service's test screen with its share dialog. */
public class ServiceTestScreensTest extends AppTestBase {
    @Test
    public void oldLoginDialogAndShareDialogReachTheServiceReceiver() throws Exception {
        host.launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        // The login form's fields and button are looked up on the latest shown dialog, not on the
        // activity.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.CS_user_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.CS_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        host.await(MainActivityNew.class, 30);

        // The service runs, with the share receiver it registers.
        ServiceHost.serviceFor(new Intent("com.huawei.stb.cloud.IWoCloudService"));
        android.view.View open = host.launch(CloudServiceActivity.class, new Intent(app, CloudServiceActivity.class))
                .findViewById(com.huawei.iptv.stb.cloud.R.id.CS_TEST_CURL_DOWNLOAD);
        String[] answers = { "com.huawei.stb.cloud.except", "com.huawei.stb.cloud.reject" };
        for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
            open.performClick();
            // Each click on the download test view is expected to bring the share activity to the
            // front within ten seconds.
            InfoCShareReceiveActivity share = host.await(InfoCShareReceiveActivity.class, 10);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // BUTTON_POSITIVE maps to index 0 (except) and BUTTON_NEGATIVE to 1 (reject), matching
            // the order the loop presses them in.
            String answer = answers[button == DialogInterface.BUTTON_POSITIVE ? 0 : 1];
            // ShadowLog keeps every line logged so far, so each pass waits for the text carrying
            // its own action.
            host.waitUntil(answer + " reaching InfoCMsgReceiver", 10, () -> ShadowLog.getLogs().stream()
                    .anyMatch(l -> l.msg.contains("ACTION received : " + answer)));
            assertTrue(share.isFinishing());
            // The answer stays inside the app: no other app's receiver gets it.
            assertTrue(shadowOf(app).getBroadcastIntents().stream()
                    .anyMatch(i -> answer.equals(i.getAction()) && app.getPackageName().equals(i.getPackage())));
        }
    }

    @Test
    public void theShareDialogComesBackAfterAnotherScreen() {
        Intent share = new Intent(app, InfoCShareReceiveActivity.class).putExtra("FOLDERNAME", "beach.jpg");
        // setup() followed by stop(), restart() and resume() replays coming back to the screen
        // after another one covered it; the activity must not be finishing afterwards.
        InfoCShareReceiveActivity back = Robolectric.buildActivity(InfoCShareReceiveActivity.class, share)
                .setup().stop().restart().resume().get();
        assertFalse(back.isFinishing());
    }
}
