package com.huawei.iptv.stb.dlna.data.database;

/**
 * Provider of folder records: the bound MediaInfo is read back as a FolderInfo.
 */
public abstract class FolderProjectionProvider extends ProjectionProvider {

    public FolderProjectionProvider() {
    }

    public FolderInfo getFi() {
        return getMi() instanceof FolderInfo ? (FolderInfo) getMi() : null;
    }
}
