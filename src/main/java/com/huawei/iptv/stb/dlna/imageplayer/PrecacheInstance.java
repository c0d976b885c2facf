/*
 * Lazily created holder for a single ICloudPrecache reference. The first getInstance call creates
 * the one shared instance, and callers set and read the precache object through it.
 */
package com.huawei.iptv.stb.dlna.imageplayer;

import com.huawei.stb.cloud.aidl.impl.ICloudPrecache;

public class PrecacheInstance {
    private static PrecacheInstance msInstance = null;
    private ICloudPrecache mIcp;

    public static PrecacheInstance getInstance() {
        if( null == msInstance ) {
            msInstance = new PrecacheInstance();
        }
        return msInstance;
    }

    public void setCloudPreCache( ICloudPrecache icp ) {
        mIcp = icp;
    }
    
    public ICloudPrecache getCloudPreCache() {
        return mIcp;
    }

}
