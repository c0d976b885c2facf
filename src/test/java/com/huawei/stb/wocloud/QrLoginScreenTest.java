/*
 * Drives the QR login path end to end: the test starts a local MQTT broker and points the app at
 * it through a system property, launches the loading screen, and reads the device id out of the QR
 * picture the login screen draws. It then publishes to that id as the topic, first a payload
 * without a login reply until the app's tip toast shows it is listening, then the reply a phone
 * gets from the server's login call. The family-group screen must then show that account's
 * details. The broker field is shared with the @After step, which stops it.
 */
package com.huawei.stb.wocloud;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.stb.wocloud.ui.FamilyGroupActivity;
import com.huawei.stb.wocloud.ui.LoadingActivity;
import com.huawei.stb.wocloud.ui.LoginMainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.MqttBroker;

public class QrLoginScreenTest extends AppTestBase {
    private MqttBroker broker;

    /** The text a QR code picture holds. */
    static String readQr(ImageView view) throws Exception {
        // Assumes the view holds a BitmapDrawable; any other drawable makes the cast throw.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Copies every pixel, row by row with stride w, into one array, the form
        // RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes it;
        // a picture without a readable code throws from decode.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** The phone's part: it logs in to the server and gets the login reply it then pushes. */
    private String phoneLogin() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl()
                + "/sapi/login?action=login&login=13800000001&password=123456").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Closing the empty body sends the POST with no content; the login parameters ride in the
        // query.
        c.getOutputStream().close();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // body as one string.
            return s.useDelimiter("\\A").next();
        }
    }

    @After
    public void stopBroker() {
        // Runs after each test, so the broker stops whether the test passed or failed.
        broker.stop();
    }

    @Test
    public void aLoginReplyPushedForThisDeviceLogsIn() throws Exception {
        broker = MqttBroker.start();
        // Set before the launch, so the app started below can read the broker's address.
        System.setProperty("wocloud.mqtt.broker", broker.getUrl());
        host.launch(LoadingActivity.class);
        LoginMainActivity login = host.await(LoginMainActivity.class, 20);
        // The QR text is used below as the topic every push goes to.
        String deviceId = readQr((ImageView) login.findViewById(R.id.swip_login_qr_iv));

        String notALoginReply = app.getString(R.string.not_wocloud_topic_tip);
        // The client subscribes on its own thread; repeat the push until it hears it.
        host.waitUntil("the not-a-login-reply tip", 20, () -> {
            broker.publish(deviceId, "{\"data\":{}}");
            Thread.sleep(300);
            return notALoginReply.equals(ShadowToast.getTextOfLatestToast());
        });

        // The real login reply is pushed only now, once the tip has shown that the app hears the
        // topic.
        broker.publish(deviceId, phoneLogin());
        host.await(FamilyGroupActivity.class, 30);
        // The account number, the 1GB/5GB storage and both group names must all appear in the
        // screen's text.
        host.waitUntil("the phone's account, its storage and its group tiles", 30,
                () -> host.describe().contains("13800000001") && host.describe().contains("1GB/5GB")
                        && host.describe().contains("Family") && host.describe().contains("Friends"));
    }
}
