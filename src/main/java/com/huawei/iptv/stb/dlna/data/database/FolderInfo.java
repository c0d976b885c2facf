/*
 * Abstract folder entry of the media lists. Each field has a plain getter and setter. The media
 * type is fixed whatever the field values are, and there is no content URI. The provider binding
 * comes from MediaInfo through the constructor.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;

import com.huawei.iptv.stb.dlna.util.Constant;

/**
 * A folder entry of the media lists. Its media type is always Constant.MediaType.FOLDER (2),
 * which the lists test to tell folders from files.
 */
public abstract class FolderInfo extends MediaInfo implements Cloneable {
    /**
     * -1 marks the id and device type as unset until a provider or caller sets them. sum and size
     * start at 0.
     */
    private int id = -1;
    private int deviceType = -1;
    private String deviceId;
    private String displayName;
    private String folderId;
    private String albumarturi;
    private String data;
    private int sum = 0;
    private int size = 0;

    public FolderInfo(ProjectionProvider pp) {
        super(pp);
    }

    /**
     * The type is fixed, so there is no setter for it.
     */
    @Override
    public int getMediaType() {
        return Constant.MediaType.FOLDER;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getAlbumarturi() {
        return albumarturi;
    }

    public void setAlbumarturi(String albumarturi) {
        this.albumarturi = albumarturi;
    }

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Folders have no content URI of their own, so callers must handle null here.
     */
    @Override
    public Uri getUri() {
        return null;
    }

    /**
     * FolderInfo's own fields are ints and Strings, so a field-by-field copy shares no mutable
     * state of this class.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
