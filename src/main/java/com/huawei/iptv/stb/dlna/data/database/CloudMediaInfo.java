/*
 * Holds one cloud media item on top of MediaFileInfo, adding size, dates, folder name, image ids,
 * description, local paths, dimensions and a new flag. compress and decompress turn the item into
 * a Bundle and back using matching keys, so a key changed on one side must change on the other.
 * toAidlMediInfo and toCloudMediaInfo convert to and from the cloud service's MediaInfo, but the
 * reverse direction carries only account id, folder, name and url. getUri(Context) builds the
 * content uri of the account's table from the device id, while the no-argument getUri gives null.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;

/**
 * Cloud Media File Info
 * 
 */
public class CloudMediaInfo extends MediaFileInfo {
    /**
     * Log Identification
     */
    private static final String TAG = "CloudMediaInfo";
    /**
     * media size<br/>
     * default value: 0
     */
    private int size;

    /**
     * date added ( seconds )<br/>
     * default value: 0
     */
    private int dateAdded = 0;

    /**
     * date modified ( seconds )<br/>
     * default value: 0
     */
    private int dateModified = 0;
    /**
     * item id
     */
    private int itemId;
    
    /**
     * Image ids start as empty strings, so compress writes empty text until a setter or decompress
     * replaces them; decompress stores null when the key is absent from the bundle.
     */
    private String mLargeIMGId = "";
    
    private String mSmallIMGId = "";

    /**
     * Width and height start at 0 and are neither written by compress nor read by decompress.
     */
    private int mWidth = 0;
    
    private int heigh = 0;

    /**
     * serialized key-value for media file in cloud
     */
    private static final String FOLDERNAME = "FOLDERNAME";
    /**
     * Bundle keys shared by compress and decompress; both sides must use the same text for a round
     * trip to restore these fields.
     */
    private static final String LARGIMGID = "LARGIMGID";
    private static final String SMALLIMGID = "SMALLIMGID";
    private static final String DEVICE_TYPE = "DEVICE_TYPE";
       
    private String mediaDesc;

    /**
     * Plain holders for local file paths; neither the Bundle conversion nor the aidl conversion
     * carries them.
     */
    private String screenLocalPath;
    private String thumLocalPath;
    
    
    private static final String MEDIADESC = "MEDIADESC";

    /**
     * Constructor
     * 
     * @param pp
     *            ProjectionProvider
     */
    public CloudMediaInfo(ProjectionProvider pp) {
        // The provider goes straight to MediaFileInfo; toCloudMediaInfo passes null here, so such
        // items have no provider.
        super(pp);

        return;
    }

    /**
     * compress instance
     * 
     * @return bundle
     * 
     * @see MediaFileInfo#compress()
     */
    @Override
    public Bundle compress() {
        // Keys mirror decompress; dateAdded, item id, width, height, the local paths and the new
        // flag are not written, so they do not survive a round trip.
        Bundle bundle = new Bundle();
        bundle.putInt("_id", getId());
        bundle.putInt("MEDIA_TYPE", getMediaType());
        bundle.putInt("date_modified", getDateModified());
        bundle.putString("device_id", getDeviceId());
        bundle.putString("_display_name", getDisplayName());
        bundle.putString("_data", getData());
        // The device type written is always the fixed value 22, the same value getDeviceType
        // returns, not a stored field.
        bundle.putInt(DEVICE_TYPE, 22);
        Log.E("C S T E S T", "URL:" + getData());
        bundle.putString("THUMB_NAIL_URL", getAlbumartUri());
        bundle.putString("title", getTitle());
        bundle.putInt("_size", getSize());
        bundle.putString(FOLDERNAME, getFolderName());
        bundle.putString(LARGIMGID, getLargeIMGId());
        bundle.putString(SMALLIMGID, getSmallIMGId());
        bundle.putString(MEDIADESC, getMediaDesc());
        return bundle;
    }

    /**
     * 
     * @param bundle
     *            bundle instance
     * @see MediaFileInfo#decompress(android.os.Bundle)
     */
    @Override
    public void decompress(Bundle bundle) {
        // A null bundle leaves every field unchanged.
        if (null == bundle) {
            Log.E(TAG, "class mediafileinfo "
                + "function decompress : input parameter bundle is null");
            return;
        }
        // A missing _id gives -1, while other missing ints give 0 and missing strings give null,
        // following Bundle's defaults.
        setId(bundle.getInt("_id", -1));
        setMediaType(bundle.getInt("MEDIA_TYPE"));
        setDateModified(bundle.getInt("date_modified"));
        setDeviceId(bundle.getString("device_id"));
        setDisplayName(bundle.getString("_display_name"));
        setData(bundle.getString("_data"));
        setAlbumartUri(bundle.getString("THUMB_NAIL_URL"));
        setTitle(bundle.getString("title"));
        setSize(bundle.getInt("_size"));
        setFolderName(bundle.getString(FOLDERNAME));
        setLargeIMGId(bundle.getString(LARGIMGID));
        setSmallIMGId(bundle.getString(SMALLIMGID));
        // Whatever value is stored here, getDeviceType in this class still returns 22.
        setDeviceType(bundle.getInt(DEVICE_TYPE));
        setMediaDesc(bundle.getString(MEDIADESC));
        return;
    }

    /**
     * Clone one object by copy it
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        CloudMediaInfo fi = null;

        try {
            fi = (CloudMediaInfo) super.clone();

            // The copy is given this item's provider through setPp, so both items refer to the
            // same provider.
            fi.setPp(this.getPp());
        } catch (CloneNotSupportedException e) {
            // print this exception
            Log.E(TAG, "class audioinfo function CloneNotSupportedException: "
                + "exception :" + e.getLocalizedMessage());
        }

        // When cloning fails the exception is only logged and null is returned, so callers get
        // null rather than an exception.
        return fi;
    }

    /**
     *  Get Media description of Cloud
     */
    public String getMediaDesc() {
        return mediaDesc;
    }

    /**
     * Set Media description of Cloud
     * @param mediaDesc
     */
    public void setMediaDesc(String mediaDesc) {
        this.mediaDesc = mediaDesc;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getScreenLocalPath() {
        return screenLocalPath;
    }

    public void setScreenLocalPath(String screenLocalPath) {
        this.screenLocalPath = screenLocalPath;
    }



    public String getThumLocalPath() {
        return thumLocalPath;
    }

    public void setThumLocalPath(String thumLocalPath) {
        this.thumLocalPath = thumLocalPath;
    }

    /**
     * exchange to string this object
     * 
     * @return String
     * 
     */
    @Override
    public String toString() {
        // Produces "SUM: | T-DESC: " plus the description, "| " and the superclass text; a null
        // description appears as the text null. Each call also logs the result at verbose level.
        StringBuilder sb = new StringBuilder(1024);
        sb.append("SUM: ");
        sb.append("| ");
        sb.append("T-DESC: ");
        sb.append(getMediaDesc());
        sb.append("| ");
        sb.append(super.toString());

        Log.V(TAG, "class cloudmediainfo function tostring: "
            + "print sb :" + sb.toString());

        return sb.toString();
    }

    /**
     * Content uri of the cloud table that belongs to this item's account
     */
    public Uri getUri(Context ctx) {
        String sn = getDeviceId();
        String tn = DataBaseUtil.getTableName(ctx, sn);

        StringBuilder uri = new StringBuilder("content://");
        uri.append("com.huawei.stb.wocloud.provider");
        uri.append("/");
        uri.append(tn);
        return Uri.parse(String.valueOf(uri));
    }

    /**
     * getDeviceType
     */
    @Override
    public int getDeviceType() {
        return 22;
    }
    
    /**
     *  to get media file's uri
     */
    @Override
    public Uri getUri() {

        // No per-item uri is given; the table uri comes from getUri(Context).
        return null;
    }

    /**
     *  to get media file's id
     */
    @Override
    public int getId() {
        return super.getId();
    }

    /**
     * get media file size
     * 
     * @return media file size
     */
    @Override
    public int getSize() {
        return size;
    }

    /**
     * set media file size
     * 
     * @param size
     *            media file size
     */
    @Override
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * get media file added date
     * 
     * @return added date
     */
    @Override
    public int getDateAdded() {
        return dateAdded;
    }

    /**
     * set media file added date
     * 
     * @param dateAdded
     *            added date
     */
    @Override
    public void setDateAdded(int dateAdded) {
        this.dateAdded = dateAdded;
    }

    /**
     * get media file modified date
     * 
     * @return modified date
     */
    @Override
    public int getDateModified() {
        return dateModified;
    }

    /**
     * set media file modified date
     * 
     * @param dateModified
     *            modified date
     */
    @Override
    public void setDateModified(int dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * get item id
     */
    public int getItemId() {
        return itemId;
    }

    /**
     * 
     * @param itemId
     *            item id
     */
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getLargeIMGId() {
        return mLargeIMGId;
    }

    public void setLargeIMGId(String largeIMGId) {
        mLargeIMGId = largeIMGId;
    }

    public String getSmallIMGId() {
        return mSmallIMGId;
    }

    public void setSmallIMGId(String smallIMGId) {
        mSmallIMGId = smallIMGId;
    }
    
    private String folderName;
    /**
     * Starts false; compress in this class does not write it, unlike CloudVideoInfo.
     */
    private boolean mBisNew = false;
    
    public boolean isBisNew() {
        return mBisNew;
    }

    public void setBisNew(boolean bisNew) {
        mBisNew = bisNew;
    }

    public com.huawei.stb.cloud.aidl.MediaInfo toAidlMediInfo(){
        
        com.huawei.stb.cloud.aidl.MediaInfo mf = new com.huawei.stb.cloud.aidl.MediaInfo();
        
        
        
        // Integer.valueOf throws NumberFormatException when the device id is null or not decimal
        // digits, so only items whose device id holds a numeric account id can be converted.
        mf.setAccountId(Integer.valueOf(this.getDeviceId()));
        mf.setFolderName(this.getFolderName());
        mf.setMediaName(this.getDisplayName());
        mf.setMediaUrl(this.getData());
        
        mf.setSmallIMGId(this.getSmallIMGId());
        mf.setLargeIMGId(this.getLargeIMGId());
        mf.setMediaDesc(this.getMediaDesc());
        
        return mf;
        
    }
    
    public static CloudMediaInfo toCloudMediaInfo(com.huawei.stb.cloud.aidl.MediaInfo AidlMI){
        // Only account id, folder name, display name and url are copied; image ids stay empty and
        // the description stays null.
        CloudMediaInfo cmi = new CloudMediaInfo(null);
        
        // The account id becomes decimal text, e.g. 42 gives "42", which toAidlMediInfo can parse
        // back.
        cmi.setDeviceId(String.valueOf(AidlMI.getAccountId()));
        cmi.setFolderName(AidlMI.getFolderName());
        cmi.setDisplayName(AidlMI.getMediaName());
        cmi.setData(AidlMI.getMediaUrl());
              
        return cmi;
        
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getHeight() {
        return heigh;
    }

    public void setHeight(int heigh) {
        this.heigh = heigh;
    }


}
