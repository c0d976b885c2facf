// Stand-in for the set-top box's config provider (content://stbconfig/...): answers the IPTV account
// as column "value" of authentication/username, and on a change sends the box's config-change
// broadcast (operate "update", name "Iptv.AccountID", value). Registered by the start and by tests.
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

public class StbConfigProvider extends ContentProvider {
    public static final String AUTHORITY = "stbconfig";
    public static final String ACTION_CONFIG_CHANGED = "com.huawei.stb.config.CHANGED";

    private static volatile String username = System.getProperty("stbconfig.username", "");

    /** Registers the provider with the given IPTV account ("" for none). */
    public static void install(String iptvAccount) {
        username = iptvAccount;
        Robolectric.setupContentProvider(StbConfigProvider.class, AUTHORITY);
    }

    /** Changes the IPTV account the way the box's settings do, and tells the apps. */
    public static void changeAccount(Context context, String iptvAccount) {
        username = iptvAccount;
        Intent intent = new Intent(ACTION_CONFIG_CHANGED);
        intent.putExtra("operate", "update");
        intent.putExtra("name", "Iptv.AccountID");
        intent.putExtra("value", iptvAccount);
        context.sendBroadcast(intent);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"name", "value"});
        if ("/authentication/username".equals(uri.getPath()) && username.length() > 0) {
            cursor.addRow(new Object[] {"username", username});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
