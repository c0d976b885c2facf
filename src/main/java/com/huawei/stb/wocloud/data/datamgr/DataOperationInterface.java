/*
 * Contract for media data sources: paged list queries driven by a QuerySummary, queries by date,
 * folder or device, the matching counts, and existence checks. DataOperation implements the shared
 * date-based query and count. It leaves the album-art query abstract and keeps stub defaults for
 * most other members, while the subclass supplies getDataList, getSumOfNotEmptyFolderList and
 * hasAnyData.
 */
package com.huawei.stb.wocloud.data.datamgr;

import android.content.Context;

import com.huawei.iptv.stb.dlna.data.database.DeviceInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.stb.cloud.aidl.FolderInfo;

import java.util.List;

/**
 * 
 * @Description: 数据操作抽象接口
 */

public interface DataOperationInterface {
  
  List<MediaFileInfo> getDataListWithAlbumArtUri(Context context, QuerySummary qs);
  List<MediaFileInfo> getDataListByDateInfo(Context context, MediaFileInfo mfi, QuerySummary qs);
  List<MediaFileInfo> getDataList(Context context, QuerySummary qs);

  List<MediaFileInfo> getDateList(Context context);
  List<MediaFileInfo> getDataListByFolderInfo(Context context, DeviceInfo deviceInfo, QuerySummary qs);
  List<FolderInfo> getNotEmptyFolderList(Context context, QuerySummary qs);
  int getSumOfDataList(Context context);
  int getSumOfNotEmptyFolderList(Context context);
  int getSumOfDataListByFolderInfo(Context context, FolderInfo folderInfo);
  int getSumOfDataListByDateInfo(Context context, MediaFileInfo mfi);
  boolean hasAnyData(Context context);
  boolean isExisted(Context context, MediaFileInfo mfi);
}
