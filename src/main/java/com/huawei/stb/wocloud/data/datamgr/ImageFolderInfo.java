/*
 * Image-folder record type that sets media type 8, reads from the image-folder URI and table, and
 * delegates its projection columns and cursor import to its ProjectionProvider. DataOperation
 * clones one instance per cursor row and calls importRecord on each clone. Because of that, the
 * provider shared by the clones decides where the imported values end up.
 */
package com.huawei.stb.wocloud.data.datamgr;

import android.database.Cursor;
import android.net.Uri;

import com.huawei.iptv.stb.dlna.data.database.ProjectionProvider;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.List;

public class ImageFolderInfo extends ImageInfo {
  private static final String TAG = "DATADRIVER";
  
  public ImageFolderInfo(ProjectionProvider pp) {
    super(pp);
    // folder media type
    setMediaType(8);
  }

  @Override
  public Uri getUri() {
    return Constant.URI.DLNA_IMAGEFOLDER_URI;
  }
  
  @Override
  protected List<String> getProjList() {
    List<String> projList = null;
    
    if(null == getPp()) {
      Log.E(TAG, "class ImageFolderInfo function getProjList : pp is null");
    }
    else {
      projList = getPp().getProjList();
    }
    
    return projList;
  }
  
  @Override
  public void importRecord(Cursor cursor) {
    if(null == cursor) {
      Log.E(TAG, "class ImageFolderInfo function importRecord : input parameter cursor is null");
    }
    else if(null == getPp()) {
      Log.E(TAG, "class ImageFolderInfo function getProjList : pp is null");
    }
    else {
      // The row's values go into the provider, not into this object's own fields.
      getPp().importRecord(cursor);
    }
  }
  
  @Override
  protected String getTableName() {
    return "imagefolder";
  }
  
  /**
   * Logs a CloneNotSupportedException and returns null instead of throwing it; the copy shares the
   * same provider reference as the original.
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
