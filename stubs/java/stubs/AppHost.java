// Stand-in for the parts of the set-top box's Android that the app's screens rely on and Robolectric
// does not do by itself: an activity the app starts is brought up over the one before it, and when
// the front one finishes the one behind comes back; remote-control keys are delivered to the screen
// in front, or to its dialog while one shows; the screen, with its dialog and toast, can be described
// (activity and visible texts) and drawn; the app's process exit is held back and told (ProcessExit);
// and its views run as on a device (registered in src/test/resources/robolectric.properties): a
// gallery tells of its selection after layout, a surface is created when its view is attached, and
// a video view plays through the media player stand-in, which plays what the server serves as video.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsSpinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class AppHost {
    /** A gallery tells its listener of a new selection after layout, with the selected view. */
    @Implements(AbsSpinner.class)
    public static class Spinner extends ShadowAdapterView {
    }

    /** The surface is created when the view is attached to its shown window. */
    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        @Implementation
        protected void onAttachedToWindow() {
            FakeSurfaceHolder holder = getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
    }

    /** A video view runs its own code, so that it plays through the media player stand-in. */
    @Implements(VideoView.class)
    public static class Video extends Surface {
    }

    /** Playing length of a video on this box. */
    private static final int VIDEO_MS = 40000;
    private static final ComponentName LAUNCHER = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");

    private final Application app = RuntimeEnvironment.getApplication();
    /** The app's activities, the front one last. */
    private final List<ActivityController<? extends Activity>> task = new ArrayList<ActivityController<? extends Activity>>();
    private final Set<Activity> stopped = new HashSet<Activity>();
    /** The front activity; the last one once the app has ended. */
    private Activity current;
    private long lastPump = System.currentTimeMillis();
    private int toastCount;
    private long toastShownAt;
    private boolean toastLooked = true;

    public Activity current() {
        return current;
    }

    /** Starts the activity as the launcher does. */
    public Activity launch(Class<? extends Activity> type) {
        return launch(type, new Intent(app, type));
    }

    public Activity launch(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> behind = task.isEmpty() ? null : task.get(task.size() - 1);
        if (behind != null) {
            behind.pause();
        }
        ActivityController<? extends Activity> front = Robolectric.buildActivity(type, intent).setup();
        if (behind != null) {
            behind.stop();
            stopped.add(behind.get());
        }
        task.add(front);
        current = front.get();
        setTop(new ComponentName(current, type));
        return current;
    }

    /**
     * Ends the finished activities; when the front one finished, the one behind it comes back. When
     * none is left the box's launcher is in front again.
     */
    private void endFinished() {
        for (int i = task.size() - 2; i >= 0; i--) {
            if (task.get(i).get().isFinishing()) {
                end(task.remove(i));
            }
        }
        if (task.isEmpty() || !current.isFinishing()) {
            return;
        }
        ActivityController<? extends Activity> finished = task.remove(task.size() - 1);
        finished.pause();
        if (task.isEmpty()) {
            setTop(LAUNCHER);
        } else {
            ActivityController<? extends Activity> back = task.get(task.size() - 1);
            if (stopped.remove(back.get())) {
                back.restart();
            }
            back.resume();
            current = back.get();
            setTop(current.getComponentName());
        }
        end(finished);
    }

    private void end(ActivityController<? extends Activity> finished) {
        if (!stopped.remove(finished.get())) {
            finished.stop();
        }
        finished.destroy();
    }

    /** Whether the app has ended: its process exited or was killed, or its last activity finished. */
    public boolean ended() {
        return ProcessExit.status() >= 0 || ShadowProcess.wasKilled(Process.myPid()) || current != null && task.isEmpty();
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
        setTop(LAUNCHER);
        ProcessExit.intercept();
        ShadowMediaPlayer.setMediaInfoProvider(AppHost::video);
    }

    /** What the media player knows of a source: a video when its server serves it as one. */
    private static ShadowMediaPlayer.MediaInfo video(DataSource source) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ReflectionHelpers.<String>getField(source, "dataSource")).openConnection();
            String type = c.getContentType();
            c.disconnect();
            return type != null && type.startsWith("video/") ? new ShadowMediaPlayer.MediaInfo(VIDEO_MS, 100) : null;
        } catch (IOException e) {
            return null;
        }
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
        endFinished();
        if (ShadowToast.shownToastCount() != toastCount) {
            toastCount = ShadowToast.shownToastCount();
            toastShownAt = now;
            toastLooked = false;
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
        if (ended()) {
            return;
        }
        Dialog dialog = frontDialog();
        Window window = dialog != null ? dialog.getWindow() : current.getWindow();
        Window.Callback target = dialog != null ? dialog : current;
        boolean used = target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        View focused = window.getDecorView().findFocus();
        if (!used && direction != 0 && focused != null) {
            View next = focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        pump();
    }

    /** The dialog showing over the front activity (or over any, when it belongs to none), or null. */
    public Dialog frontDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && (owner == current || !(owner instanceof Activity))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The toast on screen: the latest one, for its duration and until the screen is looked at. */
    private Toast toastOnScreen() {
        Toast toast = ShadowToast.getLatestToast();
        long shownFor = System.currentTimeMillis() - toastShownAt;
        boolean up = !toastLooked || shownFor < (toast != null && toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
        return toast != null && up && !shadowOf(toast).isCancelled() ? toast : null;
    }

    /** The activity in front and the texts shown on it, then those of its dialog and toast. */
    public String describe() {
        if (current == null) {
            return "(no screen)";
        }
        StringBuilder sb = new StringBuilder(ended() ? "(the app has ended; its last screen) " : "");
        sb.append(current.getClass().getSimpleName());
        texts(current.getWindow().getDecorView(), sb);
        Dialog dialog = frontDialog();
        if (dialog != null) {
            sb.append(" || dialog");
            texts(dialog.getWindow().getDecorView(), sb);
        }
        Toast toast = toastOnScreen();
        if (toast != null) {
            sb.append(" || toast");
            if (toast.getView() != null) {
                texts(toast.getView(), sb);
            } else {
                sb.append(" | ").append(ShadowToast.getTextOfLatestToast());
            }
            toastLooked = true;
        }
        return sb.toString();
    }

    /** Draws a window's view centred on the screen, or near its bottom (a toast). */
    private static void drawAt(Canvas canvas, View view, boolean bottom) {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(canvas.getHeight(), View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate((canvas.getWidth() - view.getWidth()) / 2f,
                bottom ? canvas.getHeight() - view.getHeight() - 64 : (canvas.getHeight() - view.getHeight()) / 2f);
        view.draw(canvas);
        canvas.restore();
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

    /** Draws the screen in front, with its dialog dimming it and its toast, into a PNG file. */
    public void screenshot(File file) throws IOException {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = frontDialog();
        if (dialog != null) {
            canvas.drawARGB(0x99, 0, 0, 0);
            drawAt(canvas, dialog.getWindow().getDecorView(), false);
        }
        Toast toast = toastOnScreen();
        if (toast != null) {
            View view = toast.getView();
            if (view == null) {
                TextView text = new TextView(app);
                text.setText(ShadowToast.getTextOfLatestToast());
                text.setTextColor(0xFFFFFFFF);
                text.setBackgroundColor(0xDD333333);
                text.setPadding(24, 12, 24, 12);
                view = text;
            }
            drawAt(canvas, view, true);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
