/*
 * Maps one cloud image row into the CloudMediaInfo held by this provider and builds the column
 * list and where clauses for that query. importRecord uses the local cached image file when it
 * exists on disk and falls back to the server URL otherwise. The thumbnail uses any non-empty
 * local path as it is. setMi accepts only CloudMediaInfo, which getMfi casts back, and getWhere
 * and getWhereOR join name-value pairs with AND or OR.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.util.FileBuilderUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;
import com.huawei.stb.wocloud.data.datamgr.DyadicData;
import com.huawei.stb.wocloud.data.datamgr.QuerySummary;

import java.util.ArrayList;
import java.util.List;

public class CloudImageProjectProvider extends CommonProjectionProvider {
    private static final String TAG = null;

    @Override
    public void importRecord(Cursor cursor) {

        getMfi().setDeviceId(
                SqlQueryTool.getStringColumn("ACCOUNTID", cursor));
        getMfi().setDisplayName(
                SqlQueryTool.getStringColumn("MEDIANAME", cursor));
        getMfi().setFolderName(
                SqlQueryTool.getStringColumn("FOLDERNAME", cursor));
        // Create and modify times arrive as text and are parsed to int, so an empty, null or
        // non-numeric value throws NumberFormatException.
        getMfi().setDateAdded(
                Integer.parseInt(SqlQueryTool.getStringColumn("MEDIACREATETIME",
                        cursor)));
        getMfi().setDateModified(
                Integer.parseInt(SqlQueryTool.getStringColumn("MEDIAMODIFYTIME",
                        cursor)));

        String mediaLocalPath = SqlQueryTool.getStringColumn("MEDIAURLLOCAL", cursor);
        String albumartLocalPath = SqlQueryTool.getStringColumn("MEDIATHUMBURLLOCAL", cursor);

        // When the local path is a network address or a missing file, the server URL is used as
        // the data.
        if (StringUtils.isEmpty(mediaLocalPath)) {
            // 本地原始图缓存路径为空，获取服务器URL
            getMfi().setData(SqlQueryTool.getStringColumn("MEDIAURL", cursor));

        } else if (StringUtils.isNetworkURI(mediaLocalPath)
                || !FileBuilderUtil.isFileExists(mediaLocalPath)) {
            // 本地原始图缓存路径不为空，但为网络地址或文件不存在
            Log.D(TAG, "Local photo path not exist : " + mediaLocalPath);
            getMfi().setData(SqlQueryTool.getStringColumn("MEDIAURL", cursor));
        } else {
            // 本地原始图缓存路径文件存在，使用本地路径
            getMfi().setData(mediaLocalPath);

        }

        if (StringUtils.isEmpty(albumartLocalPath)) {
            // 本地缩略图缓存路径为空，获取服务器URL
            getMfi().setAlbumartUri(
                    SqlQueryTool.getStringColumn("MEDIATHUMBURL", cursor));

        } else {
            // 本地缩略图缓存路径不为空，使用本地路径（不判断文件是否存在）
            getMfi().setAlbumartUri(albumartLocalPath);
        }
        // 获取图片的描述信息
        getMfi().setMediaDesc(
                SqlQueryTool.getStringColumn("MEDIADESC", cursor));

        // 设置本地路径
        getMfi().setScreenLocalPath(mediaLocalPath);
        // Both local paths, this one and the one just above, are stored raw, even when the image
        // data fell back to the server URL.
        getMfi().setThumLocalPath(albumartLocalPath);

        getMfi().setSmallIMGId(
                SqlQueryTool.getStringColumn("SMALLIMGID", cursor));
        // LARGIMGID fills both the path and the large image id.
        getMfi().setPath(SqlQueryTool.getStringColumn("LARGIMGID", cursor));
        getMfi().setLargeIMGId(
                SqlQueryTool.getStringColumn("LARGIMGID", cursor));

        // 固定设置为云家庭
        getMfi().setDeviceType(22);
        // The media type is fixed at 8 for every row from this query, alongside device type 22.
        getMfi().setMediaType(8);

        getMfi().setWidth(SqlQueryTool.getIntColumn("WIDTH", cursor));
        // The height is read from the column spelled HEIGH.
        getMfi().setHeight(SqlQueryTool.getIntColumn("HEIGH", cursor));

        // 设置照片的大小
        String mediasize = SqlQueryTool.getStringColumn("MEDIASIZE", cursor);

        // Only a stored value of exactly 1 marks the image as new.
        getMfi().setBisNew(
                SqlQueryTool.getIntColumn("MEDIAISNEW", cursor) == 1);

        // An empty size becomes 0. Otherwise the text is parsed as an int, so a value above
        // 2147483647 or one with a decimal part throws.
        if (StringUtils.isEmpty(mediasize)) {
            getMfi().setSize(0);
        } else {
            getMfi().setSize(Integer.parseInt(mediasize));
        }

    }

    @Override
    public List<String> getProjList() {
        List<String> lls = new ArrayList<String>();
        SqlQueryTool.insertUniqElementIntoList(lls, "ACCOUNTID");

        SqlQueryTool.insertUniqElementIntoList(lls, "MEDIAINFOID");
        SqlQueryTool.insertUniqElementIntoList(lls, "FOLDERNAME");
        SqlQueryTool.insertUniqElementIntoList(lls,
                "MEDIACREATETIME");
        SqlQueryTool.insertUniqElementIntoList(lls,
                "MEDIAMODIFYTIME");
        SqlQueryTool.insertUniqElementIntoList(lls, "MEDIADESC");
        SqlQueryTool.insertUniqElementIntoList(lls, "MEDIANAME");
        SqlQueryTool.insertUniqElementIntoList(lls, "MEDIASIZE");
        SqlQueryTool.insertUniqElementIntoList(lls,
                "MEDIATHUMBURL");
        SqlQueryTool.insertUniqElementIntoList(lls,
                "MEDIATHUMBURLLOCAL");
        SqlQueryTool.insertUniqElementIntoList(lls, "MEDIAURL");
        SqlQueryTool.insertUniqElementIntoList(lls,
                "MEDIAURLLOCAL");
        SqlQueryTool.insertUniqElementIntoList(lls, "LARGIMGID");
        SqlQueryTool.insertUniqElementIntoList(lls, "SMALLIMGID");
        return lls;
    }

    @Override
    public String getWhere(List<DyadicData> dds) {

        StringBuilder strWhere = new StringBuilder(
                256);
        if (dds != null && dds.size() > 0) {

            for (int i = 0; i < dds.size(); i++) {

                DyadicData dd = dds.get(i);
                // Pairs with a null or empty name are skipped. A pair with an empty value appends
                // the name alone, so the name can carry a whole condition.
                if (dd != null && StringUtils.isNotEmpty(dd.getStrName())) {
                    // For example, ("ACCOUNTID=", "'x'") and ("FOLDERNAME=", "'y'") give
                    // ACCOUNTID='x' AND FOLDERNAME='y'.
                    if (StringUtils.isNotEmpty(strWhere.toString())) {
                        strWhere.append(" AND ");
                    }
                    strWhere.append(dd.getStrName());
                    if (StringUtils.isNotEmpty(dd.getStrValue())) {
                        strWhere.append(dd.getStrValue());
                    }
                }
            }
        }
        // Unlike CloudFoldInfo.getWhere, this returns an empty string, not null, when there are no
        // pairs.
        return strWhere.toString();
    }

    @Override
    public String getWhereOR(List<DyadicData> dds) {
        StringBuilder strWhere = new StringBuilder(
                256);
        if (dds != null && dds.size() > 0) {

            for (int i = 0; i < dds.size(); i++) {

                DyadicData dd = dds.get(i);
                if (dd != null && StringUtils.isNotEmpty(dd.getStrName())) {
                    if (StringUtils.isNotEmpty(strWhere.toString())) {
                        // This joins pairs the same way as getWhere but with OR, so the same two
                        // pairs give ACCOUNTID='x' OR FOLDERNAME='y'; no pairs gives an empty
                        // string.
                        strWhere.append(" OR ");
                    }
                    strWhere.append(dd.getStrName());
                    if (StringUtils.isNotEmpty(dd.getStrValue())) {
                        strWhere.append(dd.getStrValue());
                    }
                }
            }
        }
        return strWhere.toString();
    }

    @Override
    public String getOrderBy(QuerySummary qs) {
        return null;
    }

    @Override
    public CloudMediaInfo getMfi() {
        // setMi below stores only CloudMediaInfo entries, which this cast relies on.
        return (CloudMediaInfo) this.getMi();
    }

    @Override
    public void setMi(MediaInfo mi) {
        // Any other type is logged and not passed to the parent, so the provider keeps whatever
        // entry it held before.
        if (mi instanceof CloudMediaInfo) {
            super.setMi(mi);
        } else {
            Log.E(TAG,
                    "class CommonProjectionProvider function setMfi : input mfi type is not mediafileinfo");
        }

    }
}
