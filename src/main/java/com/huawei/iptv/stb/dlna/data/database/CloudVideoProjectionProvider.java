/*
 * Maps rows of a cloud video table to CloudVideoInfo objects and supplies the column list and
 * selection text for queries on that table. A caller first hands a CloudVideoInfo to setMi;
 * importRecord then copies one cursor row into it, reaching it through getMfi. getProjList names
 * the columns to request, getWhere joins name/value pairs into a selection string, and getOrderBy
 * supplies no ordering.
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

/**
 * video projection
 * 
 * 
 */
public class CloudVideoProjectionProvider extends CommonProjectionProvider {

    /**
     * log identification
     */
    private static final String TAG = "CloudVideoProjectionProvider";

    /**
     * Constructor
     */
    public CloudVideoProjectionProvider() {

        return;
    }

    /**
     * record convert to object import cloud media info
     * 
     * @param c
     *            cursor
     * @see CommonProjectionProvider#importRecord(android.database.Cursor)
     */
    @Override
    public void importRecord(Cursor c) {
        // Every field is written into the object from getMfi, so setMi must already hold a
        // CloudVideoInfo before a row is imported.
        getMfi().setDeviceId(SqlQueryTool.getStringColumn("ACCOUNTID", c));

        getMfi().setDisplayName(SqlQueryTool.getStringColumn("MEDIANAME", c));        
        getMfi().setFolderName(SqlQueryTool.getStringColumn("FOLDERNAME", c));

        String urlLocal = SqlQueryTool.getStringColumn("MEDIAURLLOCAL", c);
        String thumburlLocal = SqlQueryTool.getStringColumn("MEDIATHUMBURLLOCAL", c);

        // An empty MEDIAURLLOCAL sends the data straight to the remote MEDIAURL; a non-empty local
        // url is checked further in the else branch.
        if (StringUtils.isEmpty(urlLocal)) {
            getMfi().setData(SqlQueryTool.getStringColumn("MEDIAURL", c));
        } else {
            // A local path that is a network URI or names no existing file is not used, and the
            // remote MEDIAURL is used instead.
            if (StringUtils.isNetworkURI(urlLocal) || !FileBuilderUtil.isFileExists(urlLocal)) {
                Log.D(TAG, "Local video path not exist : " + urlLocal);
                getMfi().setData(SqlQueryTool.getStringColumn("MEDIAURL", c));
            } else {
                getMfi().setData(urlLocal);
            }
        }

        // A non-empty local thumbnail is taken without checking that the file exists, unlike the
        // media url above.
        if (StringUtils.isEmpty(thumburlLocal)) {
            getMfi().setAlbumartUri(SqlQueryTool.getStringColumn("MEDIATHUMBURL", c));
        } else {
            getMfi().setAlbumartUri(thumburlLocal);
        }

        getMfi().setWidth(SqlQueryTool.getIntColumn("WIDTH", c));
        getMfi().setHeigh(SqlQueryTool.getIntColumn("HEIGH", c));
        
        String extDesc = SqlQueryTool.getStringColumn("MEDIADESC", c);
        String appVersion = "1007";
        
        int version = Integer.parseInt(appVersion);
        
        if (version == 1005) {
            // the stored description holds the original description and the duration, separated by "?@?"
            getMfi().setMediaDesc(extDesc.substring(0, extDesc.indexOf("?@?")));
            getMfi().setDuration(Integer.parseInt(extDesc.substring(extDesc.indexOf("?@?")+3, extDesc.length())));        
            Log.D(TAG, "getMfi().getDuration() = " + getMfi().getDuration());
        }

        // The raw local columns are stored again unchanged, so these paths can differ from the
        // data and thumbnail chosen above.
        getMfi().setScreenLocalPath(SqlQueryTool.getStringColumn("MEDIAURLLOCAL", c));
        getMfi().setThumLocalPath(SqlQueryTool.getStringColumn("MEDIATHUMBURLLOCAL", c));


        getMfi().setSmallIMGId(SqlQueryTool.getStringColumn("SMALLIMGID", c));
        // The path receives the LARGIMGID value, the same value stored as the large image id just
        // below.
        getMfi().setPath(SqlQueryTool.getStringColumn("LARGIMGID", c));
        
        
        getMfi().setLargeIMGId(SqlQueryTool.getStringColumn("LARGIMGID", c));
        // The device type is fixed at 22, the value CloudVideoInfo.getDeviceType returns, and the
        // media type at 4 for every row.
        getMfi().setDeviceType(22);
        
        getMfi().setMediaType(4);

        String size = SqlQueryTool.getStringColumn("MEDIASIZE", c);
        
        // Only the integer 1 marks a row as new; 0 and any other value give false.
        getMfi().setBisNew(SqlQueryTool.getIntColumn("MEDIAISNEW", c) == 1 ? true : false);
        // An empty MEDIASIZE gives size 0.
        if (StringUtils.isEmpty(size)) {
            Log.D(TAG, "MediaSize = 0 ");
            getMfi().setSize(0);
        } else {
            // Integer division by 1024 truncates, e.g. "1536000" gives 1500 and "1000" gives 0;
            // non-numeric text or a value beyond long range throws NumberFormatException.
            getMfi().setSize((int) (Long.parseLong(size) / 1024));
            Log.D(TAG, "MediaSize = " + getMfi().getSize());
        }

        return;
    }

    /**
     *  to get the aspect list
     * @return projection columns
     */
    @Override
    public List<String> getProjList() {
        // A fresh list is built on each call, with each column added through
        // SqlQueryTool.insertUniqElementIntoList.
        List<String> projList = new ArrayList<String>();

        SqlQueryTool.insertUniqElementIntoList(projList, "ACCOUNTID");
        SqlQueryTool.insertUniqElementIntoList(projList, "MEDIAINFOID");
        SqlQueryTool.insertUniqElementIntoList(projList, "FOLDERNAME");
        SqlQueryTool.insertUniqElementIntoList(projList, "MEDIACREATETIME");
        SqlQueryTool.insertUniqElementIntoList(projList, "MEDIAMODIFYTIME");
        SqlQueryTool.insertUniqElementIntoList(projList, "MEDIADESC");
        SqlQueryTool.insertUniqElementIntoList(projList, "MEDIANAME");
        
        SqlQueryTool.insertUniqElementIntoList(projList, "MEDIASIZE");
        SqlQueryTool.insertUniqElementIntoList(projList, "MEDIATHUMBURL");
        SqlQueryTool.insertUniqElementIntoList(projList, "MEDIATHUMBURLLOCAL");
        SqlQueryTool.insertUniqElementIntoList(projList, "MEDIAURL");
        SqlQueryTool.insertUniqElementIntoList(projList, "MEDIAURLLOCAL");
        SqlQueryTool.insertUniqElementIntoList(projList, "LARGIMGID");
        SqlQueryTool.insertUniqElementIntoList(projList, "SMALLIMGID");

        return projList;
    }

    /**
     * get projection sql
     * 
     * return projection sql
     */
    @Override
    public String getWhere(List<DyadicData> listDyadicData) {

    	StringBuilder sb = new StringBuilder(256);
        
        String item = null;

        // A null or empty list gives an empty string.
        if (null != listDyadicData && listDyadicData.size() > 0) {
        	
            for (int i = 0; i < listDyadicData.size(); i++) {
                
                DyadicData dd = listDyadicData.get(i);
                // Null entries and entries with an empty name are skipped; each kept entry appends
                // its name and then its value with nothing between, so the name must hold the
                // operator. E.g. names "A=" and "B>" with values "'x'" and "3" give "A='x' AND
                // B>3", and a name with no value is appended alone.
                if (null != dd
                    && StringUtils.isNotEmpty(dd.getStrName())) {
                    // " AND " is added only once the builder already holds text, so the first kept
                    // entry has no leading separator.
                    if (StringUtils.isNotEmpty(sb.toString())) {
                        sb.append(" AND ");
                    }
                    sb.append(dd.getStrName());
                    if (StringUtils.isNotEmpty(dd.getStrValue())) {
                    	sb.append(dd.getStrValue());
                    }
                }
            }
        }
        item = sb.toString();

        return item;
    }

    /**
     *  to get the order
     * @param qs 
     * @return the query order
     */
    @Override
    public String getOrderBy(QuerySummary qs) {
        // Returns null for every summary; qs is not read.
        return null;
    }




    /**
     * @return getMfi
     */
    @Override
    public CloudVideoInfo getMfi() {
        // The cast relies on setMi, which passes only CloudVideoInfo instances on to the
        // superclass.
        MediaInfo mi = super.getMi();

        return (CloudVideoInfo) mi;
    }

    /**
     * set mfi
     * 
     * @param mfi
     *            mediafileinfo
     */
    @Override
    public void setMi(MediaInfo mfi) {
        // instanceof is false for null, so a null argument is logged and rejected like any other
        // type, and super.setMi is not called.
        if (mfi instanceof CloudVideoInfo) {
            super.setMi(mfi);
        } else {
            Log.E(TAG, "class CommonProjectionProvider "
                + "function setMfi : input mfi type is not mediafileinfo");
        }
    }

    

}
