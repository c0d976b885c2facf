package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;
import android.os.Bundle;

import com.huawei.iptv.stb.dlna.util.Log;

/**
 * One media file (image, video, shared item) as the lists and players use it. The provider given
 * to the constructor fills it from a cursor row.
 */
public class MediaFileInfo extends MediaInfo implements Cloneable {
    private static final String TAG = "MediaFileInfo";

    private int id = -1;
    private int mediaType = -1;
    private int deviceType = -1;
    /**
     * For cloud items this is the account id, which selects the account's media table.
     */
    private String deviceId;
    private String displayName;
    private String title;
    /**
     * The URL or local path the file is read from.
     */
    private String data;
    /**
     * The thumbnail URL or local path.
     */
    private String albumartUri;
    private String folderId;
    private String path;
    private int size = 0;
    /**
     * Dates in seconds.
     */
    private int dateAdded = 0;
    private int dateModified = 0;
    private int sum = 0;

    public MediaFileInfo(ProjectionProvider pp) {
        super(pp);
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAlbumartUri() {
        return albumartUri;
    }

    public void setAlbumartUri(String albumartUri) {
        this.albumartUri = albumartUri;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(int dateAdded) {
        this.dateAdded = dateAdded;
    }

    public int getDateModified() {
        return dateModified;
    }

    public void setDateModified(int dateModified) {
        this.dateModified = dateModified;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    /**
     * A plain file has no table of its own; the subclasses that have one override this.
     */
    @Override
    public Uri getUri() {
        return null;
    }

    protected String getTableName() {
        return null;
    }

    /**
     * Packs the common fields under the keys the players read back (decompress, the video
     * player's MediaBaseInfo).
     */
    @Override
    public Bundle compress() {
        Bundle bundle = new Bundle();
        bundle.putInt("_id", getId());
        bundle.putInt("MEDIA_TYPE", getMediaType());
        bundle.putInt("DEVICE_TYPE", getDeviceType());
        bundle.putInt("date_modified", getDateModified());
        bundle.putString("device_id", getDeviceId());
        bundle.putString("_display_name", getDisplayName());
        bundle.putString("_data", getData());
        bundle.putString("THUMB_NAIL_URL", getAlbumartUri());
        bundle.putString("title", getTitle());
        bundle.putInt("_size", getSize());
        return bundle;
    }

    @Override
    public void decompress(Bundle bundle) {
        if (null == bundle) {
            Log.E(TAG, "class mediafileinfo function decompress : input parameter bundle is null");
            return;
        }
        setId(bundle.getInt("_id", -1));
        setMediaType(bundle.getInt("MEDIA_TYPE"));
        setDeviceType(bundle.getInt("DEVICE_TYPE"));
        setDateModified(bundle.getInt("date_modified"));
        setDeviceId(bundle.getString("device_id"));
        setDisplayName(bundle.getString("_display_name"));
        setData(bundle.getString("_data"));
        setAlbumartUri(bundle.getString("THUMB_NAIL_URL"));
        setTitle(bundle.getString("title"));
        setSize(bundle.getInt("_size"));
    }

    /**
     * The copy shares this object's provider, and the provider is pointed at the copy, so the
     * next importRecord fills the copy (the lists clone a prototype, then import each row).
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        MediaFileInfo copy = (MediaFileInfo) super.clone();
        if (getPp() != null) {
            getPp().setMi(copy);
        }
        return copy;
    }

    @Override
    public String toString() {
        return "id:" + id + " type:" + mediaType + " name:" + displayName + " data:" + data;
    }
}
