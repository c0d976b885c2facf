// Stand-in for the parts of the set-top box's Android that the app's screens rely on and Robolectric
// does not do by itself: an activity the app starts is brought up, remote-control keys are delivered
// to the screen in front, and the screen can be described (activity and visible texts) and drawn.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowInstrumentation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity current;
    private long lastPump = System.currentTimeMillis();

    public Activity current() {
        return current;
    }

    /** Starts the activity as the launcher does. */
    public Activity launch(Class<? extends Activity> type) {
        return launch(type, new Intent(app, type));
    }

    public Activity launch(Class<? extends Activity> type, Intent intent) {
        current = Robolectric.buildActivity(type, intent).setup().get();
        setTop(new ComponentName(current, type));
        return current;
    }

    /** What the box's activity manager reports as the front activity; the launcher at first. */
    private void setTop(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    public AppHost() {
        // A box driven by a remote control is never in touch mode, so a screen opens with a view focused.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        setTop(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
    }

    /**
     * Runs the app for a moment: the main looper, its clock kept up with real time, then any activity
     * it started comes to the front.
     */
    @SuppressWarnings("unchecked")
    public void pump() {
        long now = System.currentTimeMillis();
        ShadowLooper.idleMainLooper(Math.max(now - lastPump, 0), TimeUnit.MILLISECONDS);
        lastPump = now;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            String name = next.getComponent() != null ? next.getComponent().getClassName() : null;
            if (name == null) {
                ResolveInfo found = app.getPackageManager().resolveActivity(next, 0);
                if (found == null) {
                    continue;
                }
                name = found.activityInfo.name;
            }
            try {
                launch((Class<? extends Activity>) Class.forName(name), next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Runs the app until the condition holds; fails after the given seconds. */
    public void waitUntil(String what, int seconds, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            pump();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; screen: " + describe());
            }
            Thread.sleep(100);
        }
    }

    /** Runs the app until an activity of the type is in front, and returns it. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T await(final Class<T> type, int seconds) throws Exception {
        waitUntil(type.getSimpleName(), seconds, new Callable<Boolean>() {
            public Boolean call() {
                return current != null && type.isInstance(current);
            }
        });
        return (T) current;
    }

    /**
     * Presses and releases a remote-control key on the screen in front. An arrow the screen does not
     * use moves the focus to the next view that way, as the system's input handling does.
     */
    public void key(int keyCode) {
        boolean used = current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        View focused = current.getWindow().getDecorView().findFocus();
        if (!used && direction != 0 && focused != null) {
            View next = focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        pump();
    }

    /** The activity in front and the texts shown on it. */
    public String describe() {
        if (current == null) {
            return "(no screen)";
        }
        StringBuilder sb = new StringBuilder(current.getClass().getSimpleName());
        texts(current.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Draws the screen in front into a PNG file. */
    public void screenshot(File file) throws IOException {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
