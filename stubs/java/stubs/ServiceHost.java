// Stand-in for the part of Android that runs the app's services, which Robolectric does not do by
// itself: an implicit service intent (allowed for the app's targetSdkVersion 19) resolves to the
// service its manifest declares; the service is created once, on the main thread, then started or
// bound, and a binding reaches its connection on the main thread.
package stubs;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ServiceHost extends ShadowContextImpl {
    private static final Map<String, Service> services = new HashMap<String, Service>();
    private static final Map<ServiceConnection, Intent> bindings = new HashMap<ServiceConnection, Intent>();

    @Resetter
    public static void reset() {
        services.clear();
        bindings.clear();
    }

    /** The service running for the intent, created if need be; null when no service answers it. */
    public static synchronized Service serviceFor(Intent intent) {
        ComponentName name = intent.getComponent();
        if (name == null) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentServices(intent, 0);
            if (found.isEmpty()) {
                return null;
            }
            name = new ComponentName(found.get(0).serviceInfo.packageName, found.get(0).serviceInfo.name);
        }
        Service service = services.get(name.getClassName());
        if (service == null) {
            try {
                Class<? extends Service> type = Class.forName(name.getClassName()).asSubclass(Service.class);
                service = Robolectric.buildService(type, intent).create().get();
            } catch (ClassNotFoundException e) {
                return null;
            }
            services.put(name.getClassName(), service);
        }
        return service;
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    @Implementation
    protected ComponentName startService(final Intent intent) {
        onMain(new Runnable() {
            public void run() {
                Service s = serviceFor(intent);
                if (s != null) {
                    s.onStartCommand(intent, 0, 1);
                }
            }
        });
        return new ComponentName(RuntimeEnvironment.getApplication(), "");
    }

    @Implementation
    protected boolean bindService(final Intent intent, final ServiceConnection conn, int flags) {
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) == null) {
            return false; // as Android answers when no service resolves the intent
        }
        bindings.put(conn, intent);
        onMain(new Runnable() {
            public void run() {
                Service s = serviceFor(intent);
                if (s != null) {
                    IBinder binder = s.onBind(intent);
                    conn.onServiceConnected(new ComponentName(s, s.getClass()), binder);
                }
            }
        });
        return true;
    }

    @Implementation
    protected void unbindService(ServiceConnection conn) {
        Intent intent = bindings.remove(conn);
        if (intent != null) {
            Service s = services.get(serviceFor(intent).getClass().getName());
            s.onUnbind(intent);
        }
    }
}
