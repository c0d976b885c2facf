/*
 * Variant of the image-folder record that keeps the folder projection, the record import and media
 * type 8 from its parent. It queries the image URI and table instead. Clones carry the same
 * settings.
 */
package com.huawei.stb.wocloud.data.datamgr;

import android.net.Uri;

import com.huawei.iptv.stb.dlna.data.database.ProjectionProvider;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;

public class ImageDateFolderInfo extends ImageFolderInfo {
  private static final String TAG = "DATADRIVER";
  
  public ImageDateFolderInfo(ProjectionProvider pp) {
    super(pp);
  }
  
  @Override
  public Uri getUri() {
    return Constant.URI.DLNA_IMAGE_URI;
  }
  
  @Override
  protected String getTableName() {
    return "image";
  }
  
  /**
   * On CloneNotSupportedException the error is logged and null is returned instead of the
   * exception being thrown.
   */
  public Object clone() throws CloneNotSupportedException{
    Object o = null;
    
    try {
      o = super.clone();
    } catch (CloneNotSupportedException e) {
      Log.E(TAG, "class imageinfo function CloneNotSupportedException: exception :" + e.getLocalizedMessage());
    }
    
    return o;
  }
}
