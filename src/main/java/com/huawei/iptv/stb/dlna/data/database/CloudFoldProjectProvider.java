/*
 * Tells the folder query which columns to select and copies each result row into the folder entry
 * held by the provider. getProjList aliases the folder count and name to MEDIACOUNT and
 * DISPLAYNAME, which importRecord reads back by those names. For a CloudFoldInfo, importRecord
 * also reads the new-item count, friend account and dir type. No ordering is applied, and the
 * where clause comes from the parent.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.stb.wocloud.data.datamgr.DyadicData;
import com.huawei.stb.wocloud.data.datamgr.QuerySummary;

import java.util.ArrayList;
import java.util.List;

public class CloudFoldProjectProvider extends FolderProjectionProvider {
    private static final String TAG = "CloudFoldProjectProvider";

    private static final String IMG_ALBUM_URI = "MEDIATHUMBURL as ALBUM_URI";

    private static final String IMG_ALBUM_URI_COL = "ALBUM_URI";

    private static final String IMG_ALBUM_URI_LOCAL = "ALBUM_URI_LOCAL";

    private static final String IMG_ALBUM_LOCAL_URI = "MEDIATHUMBURLLOCAL as ALBUM_URI_LOCAL";

    private static final String DIR_TYPE = "dirtype";

    /**
     * An aggregate column; SUM is the alias that importRecord reads it back by.
     */
    public static final String FOLDERSUM = "count (FOLDERNAME) as MEDIACOUNT";

    public static final String SUM = "MEDIACOUNT";

    public static final String MDISPLAYNAME = "FOLDERNAME as DISPLAYNAME";

    /*
     * 选择查询时需要处理的字段
     */
    @Override
    public List<String> getProjList() {
        // Builds the SELECT columns. The folder count and name are aliased to MEDIACOUNT and
        // DISPLAYNAME, the names importRecord reads, and the thumbnails to ALBUM_URI and
        // ALBUM_URI_LOCAL.
        List<String> lls = new ArrayList<String>();
        SqlQueryTool.insertUniqElementIntoList(lls, FOLDERSUM);// 文件夹数量
        SqlQueryTool.insertUniqElementIntoList(lls,
                "ACCOUNTID");

        SqlQueryTool.insertUniqElementIntoList(lls, MDISPLAYNAME);// 文件夹名称

        SqlQueryTool.insertUniqElementIntoList(lls, IMG_ALBUM_URI); // 下载封面
        SqlQueryTool.insertUniqElementIntoList(lls, IMG_ALBUM_LOCAL_URI); // 本地缓存封面
        SqlQueryTool.insertUniqElementIntoList(lls, DIR_TYPE); // dir type
        return lls;
    }

    @Override
    public void importRecord(Cursor cursor) {

        // These logs read columns 0 to 2 by position, so they depend on the cursor's column order,
        // not on column names.
        Log.D(TAG, "this--33--:diaplayer=" + cursor.getString(0) + "--name=="
                + cursor.getColumnName(0));
        Log.D(TAG, "this--33--:sum=" + cursor.getInt(1) + "--name=="
                + cursor.getColumnName(1));
        Log.D(TAG, "this--33--:sum=" + cursor.getString(2) + "--name=="
                + cursor.getColumnName(2));

        getFi().setDeviceId(
                SqlQueryTool.getStringColumn("ACCOUNTID", cursor));
        getFi().setDisplayName(
                SqlQueryTool.getStringColumn("DISPLAYNAME",
                        cursor));

        getFi().setSum(
                SqlQueryTool.getIntColumn("MEDIACOUNT", cursor));
        // Only CloudFoldInfo entries take the new-item count, friend account and dir type; other
        // folder entries get only the shared fields.
        if (getFi() instanceof CloudFoldInfo) {
            ((CloudFoldInfo) getFi()).setCloudHasNew(SqlQueryTool.getIntColumn(
                    "HASNEW", cursor));
            ((CloudFoldInfo) getFi())
                    .setFriendAccountName(SqlQueryTool.getStringColumn(
                            "FRIENDACCOUNTNAME",
                            cursor));
            ((CloudFoldInfo) getFi()).setDirType(SqlQueryTool.getStringColumn(DIR_TYPE,
                    cursor));
        }
        // Every imported folder gets device type 22, whatever the row holds.
        getFi().setDeviceType(22);
        getFi().setFolderId(
                SqlQueryTool.getStringColumn("ALBUMID", cursor));

        Log.E(TAG, "getDisplayName==" + getFi().getDisplayName());
        Log.E(TAG, "getDeviceId==" + getFi().getDeviceId());
        Log.E(TAG, "getSum==" + getFi().getSum());
    }

    @Override
    public void setMi(MediaInfo mi) {
        // Passes straight to the parent; the entry set here is the one getFi returns and
        // importRecord fills.
        super.setMi(mi);
    }

    @Override
    public FolderInfo getFi() {
        // Both branches return the same object; the cast changes only the static type.
        if (super.getFi() instanceof CloudFoldInfo) {
            return (CloudFoldInfo) super.getFi();
        } else {
            return super.getFi();
        }
    }

    @Override
    public String getWhere(List<DyadicData> dds) {
        return super.getWhere(dds);
    }

    @Override
    public String getOrderBy(QuerySummary qs) {
        return null;
    }

}
