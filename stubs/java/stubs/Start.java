// The start: runs the app the way its user does, on a TV-sized landscape screen under Robolectric,
// which plays the set-top box. The stand-in cloud server, the box's config provider and the QR-login
// broker come up, the launcher activity starts, and the remote-control keys of the setting
// wocloud.keys (key names such as DPAD_DOWN,DPAD_CENTER,BACK; none by default) are pressed one by
// one. After start-up and after each key it prints the screen (activity and visible texts, then the
// dialog and toast on it) and writes a PNG of it into target/screens. When the app ends (its last
// screen closed, or its process ended) the start says so with its last screen and stops. Run: see README.
package stubs;

import android.view.KeyEvent;

import com.huawei.stb.wocloud.ui.LoadingActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final AppHost host = new AppHost();
    private final File screens = new File("target/screens");
    private int shown;

    @Test
    public void run() throws Exception {
        CloudServer server = CloudServer.start(0);
        System.setProperty("wocloud.server", server.getBaseUrl());
        MqttBroker broker = MqttBroker.start();
        System.setProperty("wocloud.mqtt.broker", broker.getUrl());
        StbConfigProvider.install(System.getProperty("stbconfig.username", ""));
        screens.mkdirs();
        try {
            host.launch(LoadingActivity.class);
            show("start");
            for (String key : System.getProperty("wocloud.keys", "").split(",")) {
                if (!key.trim().isEmpty() && !host.ended()) {
                    host.key(KeyEvent.keyCodeFromString("KEYCODE_" + key.trim()));
                    show(key.trim());
                }
            }
        } finally {
            broker.stop();
            server.stop();
        }
    }

    /** Lets the app run a few seconds, then prints the screen and draws it. */
    private void show(String after) throws Exception {
        long end = System.currentTimeMillis() + Long.getLong("wocloud.settle", 6) * 1000;
        while (System.currentTimeMillis() < end) {
            host.pump();
            Thread.sleep(100);
        }
        File png = new File(screens, String.format("%02d-%s.png", shown++, after));
        host.screenshot(png);
        System.out.println("SCREEN after " + after + ": " + host.describe() + "  [" + png + "]");
    }
}
