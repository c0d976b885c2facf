package com.huawei.iptv.stb.dlna.data.database;

/**
 * A device whose media is listed (DataOperationInterface.getDataListByFolderInfo): its id and
 * type, as MediaFileInfo carries them.
 */
public class DeviceInfo {
    private String deviceId;
    private int deviceType = -1;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
