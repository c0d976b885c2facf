package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.stb.wocloud.data.datamgr.QuerySummary;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider of plain media files: the columns every media table has (_id, _data, _display_name,
 * title, _size and the dates), read into the bound MediaFileInfo.
 */
public class CommonProjectionProvider extends ProjectionProvider {
    private static final String TAG = "CommonProjectionProvider";

    public CommonProjectionProvider() {
    }

    public MediaFileInfo getMfi() {
        return (MediaFileInfo) getMi();
    }

    /**
     * Anything but a MediaFileInfo is logged and ignored, so getMfi's cast always holds.
     */
    @Override
    public void setMi(MediaInfo mi) {
        if (mi instanceof MediaFileInfo) {
            super.setMi(mi);
        } else {
            Log.E(TAG, "class CommonProjectionProvider function setMi : input mi type is not mediafileinfo");
        }
    }

    @Override
    public List<String> getProjList() {
        List<String> lls = new ArrayList<String>();
        SqlQueryTool.insertUniqElementIntoList(lls, "_id");
        SqlQueryTool.insertUniqElementIntoList(lls, "_data");
        SqlQueryTool.insertUniqElementIntoList(lls, "_display_name");
        SqlQueryTool.insertUniqElementIntoList(lls, "title");
        SqlQueryTool.insertUniqElementIntoList(lls, "_size");
        SqlQueryTool.insertUniqElementIntoList(lls, "date_added");
        SqlQueryTool.insertUniqElementIntoList(lls, "date_modified");
        return lls;
    }

    @Override
    public void importRecord(Cursor cursor) {
        getMfi().setId(SqlQueryTool.getIntColumn("_id", cursor));
        getMfi().setData(SqlQueryTool.getStringColumn("_data", cursor));
        getMfi().setDisplayName(SqlQueryTool.getStringColumn("_display_name", cursor));
        getMfi().setTitle(SqlQueryTool.getStringColumn("title", cursor));
        getMfi().setSize(SqlQueryTool.getIntColumn("_size", cursor));
        getMfi().setDateAdded(SqlQueryTool.getIntColumn("date_added", cursor));
        getMfi().setDateModified(SqlQueryTool.getIntColumn("date_modified", cursor));
    }

    /**
     * Newest first, limited to the summary's page when one is given.
     */
    @Override
    public String getOrderBy(QuerySummary qs) {
        String orderBy = "date_modified DESC";
        if (qs != null && qs.getLength() != Integer.MAX_VALUE) {
            orderBy += " limit " + qs.getLength() + " offset " + qs.getBeginPos();
        }
        return orderBy;
    }
}
