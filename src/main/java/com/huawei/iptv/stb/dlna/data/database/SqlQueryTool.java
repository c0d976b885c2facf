package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import java.util.List;

/**
 * Cursor and projection helpers of the providers. Columns are found whatever their case, as the
 * queries name them both ways ("dirtype", "DIRTYPE").
 */
public final class SqlQueryTool {

    private SqlQueryTool() {
    }

    public static void insertUniqElementIntoList(List<String> list, String element) {
        if (list != null && element != null && !list.contains(element)) {
            list.add(element);
        }
    }

    /**
     * @return the column's text, or null when the cursor has no such column
     */
    public static String getStringColumn(String column, Cursor cursor) {
        int index = getColumnIndex(column, cursor);
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * @return the column's value, or 0 when the cursor has no such column
     */
    public static int getIntColumn(String column, Cursor cursor) {
        int index = getColumnIndex(column, cursor);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    private static int getColumnIndex(String column, Cursor cursor) {
        if (column == null || cursor == null) {
            return -1;
        }
        int index = cursor.getColumnIndex(column);
        if (index < 0) {
            String[] names = cursor.getColumnNames();
            for (int i = 0; i < names.length; i++) {
                if (column.equalsIgnoreCase(names[i])) {
                    return i;
                }
            }
        }
        return index;
    }
}
