package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;
import android.net.Uri;

/**
 * What a record needs to be read from a content provider: the columns to select, where it lives,
 * and how one cursor row fills it.
 */
public interface SqlQueryInfoInterface {
    String[] getProjection();

    Uri getUri();

    void importRecord(Cursor cursor);
}
