/*
 * Base for media data sources backed by a content provider. Callers set a device id, which becomes
 * a "device_id_hc = " filter. getDataListByDateInfo first counts the matching rows through
 * getSumOfDataListByDateInfo and only queries when the count is non-zero. queryData runs the query
 * and hands the cursor to getDatas, which clones the template MediaFileInfo for each row.
 * QuerySummary carries the paging request in and the total and returned counts back out.
 */
package com.huawei.stb.wocloud.data.datamgr;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.huawei.iptv.stb.dlna.data.database.CommonProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.DeviceInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.ProjectionProvider;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.Performance;
import com.huawei.iptv.stb.dlna.util.StringUtils;
import com.huawei.stb.cloud.aidl.FolderInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class DataOperation implements DataOperationInterface {
  private static final String TAG = "DATADRIVER";
  
  
  /**
   * String form of the device id's hashCode, or null when no valid id was set; null means queries
   * are unfiltered.
   */
  private String mstrDeviceIdHc = null;
  
  public abstract MediaFileInfo getDataByMediaId(Context context,
      MediaFileInfo mfi);

  @Override
  public abstract List<MediaFileInfo> getDataListWithAlbumArtUri(Context context,
      QuerySummary qs);

  @Override
  public List<MediaFileInfo> getDataListByDateInfo(Context context,
      MediaFileInfo mfi, QuerySummary qs) {
    // Stays null when context or mfi is null, so callers must tell null (bad input) from an empty
    // list (no matching rows).
    List<MediaFileInfo> dataList = null;
    
    if(null == context) {
      Log.E(TAG, "class dataoperation function getDataListByDateInfo: input-parameter context is null");
    }
    else if(null == mfi) {
      Log.E(TAG, "class dataoperation function getDataListByDateInfo: input-parameter mfi is null");
    }
    else {
      if(null == qs) {
        // A missing summary means the whole range, from position 0 to Integer.MAX_VALUE.
        qs = new QuerySummary();
        qs.setBeginPos(0);
        qs.setLength(Integer.MAX_VALUE);
        Log.D(TAG, "class dataoperation function getDataListByDateInfo: input-parameter qs is null, but produce one");
      }
      
      // Replaces any projection provider and device type the caller set on mfi, so the count and
      // the query below use this provider and type 20.
      ProjectionProvider pp = new CommonProjectionProvider();
      mfi.setPp(pp);
      mfi.setDeviceType(20);
      // The count runs with the same device filter as the query but with no paging order.
      qs.setTotalRecord(getSumOfDataListByDateInfo(context, mfi));

      if(0 == qs.getTotalRecord()) {
        //no data from media type according to cursor info
        Log.D(TAG, "class dataoperation function getDataListByDateInfo: getTotalRecord is zero, so return empty list");
        dataList = new ArrayList<MediaFileInfo>();
      }
      else {
        // With no device id set, listData stays null and getWhere receives no extra condition.
        List<DyadicData> listData = null;
        if(null != getDeviceId()) {
          listData = new ArrayList<DyadicData>();
          DyadicData dd = new DyadicData();
          dd.setStrName("device_id_hc = ");
          dd.setStrValue(getDeviceId());
          
          listData.add(dd);
        }
        
        dataList = queryData(context, mfi, mfi.getUri(), mfi.getProjection(), mfi.getWhere(listData), null, mfi.getOrderBy(qs));

        if(null != dataList) {
          // After the call, the summary's length holds the number of rows actually returned, not
          // the requested page size.
          qs.setLength(dataList.size());
        }
        else {
          Log.E(TAG, "class videodata function getDataListWithAlbumArtUri: function queryData return null");
          qs.setLength(0);
        }
      }
    }
    
    return dataList;
  }
  @Override
  public List<MediaFileInfo> getDataListByFolderInfo(Context context,
      DeviceInfo deviceInfo, QuerySummary qs) {
    return null;
  }

  @Override
  public List<FolderInfo> getNotEmptyFolderList(Context context,
      QuerySummary qs) {
    if(null == context) {
      Log.E(TAG, "class dataoperation function getNotEmptyFolderList: input-parameter context is null");
    }
    else if(null == qs) {
      qs = new QuerySummary();
      qs.setBeginPos(0);
      qs.setLength(Integer.MAX_VALUE);
      Log.D(TAG, "class dataoperation function getNotEmptyFolderList: input-parameter qs is null, but produce one");
      
    }
    return null;
  }

  @Override
  public int getSumOfDataList(Context context) {
    return 0;
  }

  @Override
  public int getSumOfDataListByFolderInfo(Context context, FolderInfo folderInfo) {
    return 0;
  }

  @Override
  public int getSumOfDataListByDateInfo(Context context, MediaFileInfo mfi) {
    // Returns 0 both for bad input and for no matching rows.
    int recordCount = 0;
    
    if(null == context) {
      Log.E(TAG, "class dataoperation function getsumofdatalistbydateinfo: input-parameter context is null");
    }
    else if(null == mfi) {
      Log.E(TAG, "class dataoperation function getsumofdatalistbydateinfo: input-parameter mfi is null");
    }
    else {
      List<DyadicData> listData = null;
      if(null != getDeviceId()) {
        listData = new ArrayList<DyadicData>();
        DyadicData dd = new DyadicData();
        dd.setStrName("device_id_hc = ");
        dd.setStrValue(getDeviceId());
        
        listData.add(dd);
      }
      recordCount = DataBaseUtil.getRecordCount(context, mfi.getUri(), mfi.getProjection(), mfi.getWhere(listData), null, mfi.getOrderBy(null));
      Log.V(TAG, "class dataoperation function getsumofdatalistbydateinfo: recordCount:" + recordCount);
    }
    
    return recordCount;
  }
  @Override
  public boolean isExisted(Context context, MediaFileInfo mfi) {
    return false;
  }
  @Override
  public List<MediaFileInfo> getDateList(Context context) {
    return null;
  }
  
  /**
   * Returns null when context or uri is null or when the query yields no cursor; otherwise it
   * returns the filled list even if getDatas reports failure.
   */
  protected final List<MediaFileInfo> queryData(Context context, MediaFileInfo mfi, Uri uri, String[] projection, String where, String[] selectionArgs, String orderBy) {
    List<MediaFileInfo> list = null;
    
    if(null == context) {
      Log.E(TAG, "class dataoperation function queryData : input-parameter context is null");
    }
    else if(null == uri) {
      Log.E(TAG, "class dataoperation function queryData : input-parameter uri is null");
    }
    else {
      Performance pf = new Performance("DataOperation queryData");
      pf.start();
      Cursor cursor = DataBaseUtil.query(context, uri, projection, where, selectionArgs, orderBy);
      pf.end();
      
      list = new ArrayList<MediaFileInfo>();

      if(null == cursor) {
        Log.D(TAG, "class dataoperation function queryData : queryData cursor is null");
        list = null;
      }
      else {
        // 0: ok, 1: failed
        if(0 == getDatas(cursor, mfi, list)) {
          Log.V(TAG, "class dataoperation function queryData : function getDatas return RET_TYPE_OK");
        } else {
          Log.E(TAG, "class dataoperation function queryData : function getDatas return RET_TYPE_FAILED");
        }
        
        // Closed here because getDatas only reads the cursor and never closes it.
        cursor.close();
      }
    }
    
    return list;
  }
  /**
   * Static variant that maps named cloud columns onto clones of mfi itself instead of calling
   * importRecord, and closes the cursor in all cases.
   */
  public static final List<MediaFileInfo> getDatas1(Context context, MediaFileInfo mfi, Uri uri, String[] projection, String where, String[] selectionArgs, String orderBy) {
    List<MediaFileInfo> list = null;
    if(null == context) {
      Log.E(TAG, "class dataoperation function queryData : input-parameter context is null");
    }
    else if(null == uri) {
      Log.E(TAG, "class dataoperation function queryData : input-parameter uri is null");
    }
    else {
      Cursor cursor = DataBaseUtil.query(context, uri, projection, where, selectionArgs, orderBy);
      
      list = new ArrayList<MediaFileInfo>();

      if(null == cursor) {
        Log.E(TAG, "class dataoperation function getDatas : getFolders : cursor is null");
        list = null;
      }
      else {
        try{
          cursor.moveToFirst();
          while(!cursor.isAfterLast()) {
            MediaFileInfo dbi = null;
            dbi = (MediaFileInfo) mfi.clone();
            dbi.setDisplayName(cursor.getString(cursor.getColumnIndex("MEDIANAME")));
            dbi.setFolderId(cursor.getString(cursor.getColumnIndex("SMALLIMGID")));
            dbi.setMediaType(cursor.getInt(cursor.getColumnIndex("MEDIATYPE")));
            // Integer division by 1000, so for example 2500 becomes 2 and 999 becomes 0.
            dbi.setSize(cursor.getInt(cursor.getColumnIndex("MEDIASIZE"))/1000);
            dbi.setData(cursor.getString(cursor.getColumnIndex("MEDIAURL")));
            dbi.setDateAdded(cursor.getInt(cursor.getColumnIndex("MEDIAMODIFYTIME")));
            
            list.add(dbi);
            
            cursor.moveToNext();
          }
        }

        catch(CloneNotSupportedException e) {
          e.printStackTrace();
        }
        finally {
          cursor.close();
        }
      }
    }
    
    return list;
  }
  /**
   * Returns 1 for a null cursor, a null list or an SQLException. Clone and other exceptions are
   * logged, keep the rows added so far and still return 0.
   */
  public static final int getDatas(Cursor cursor, MediaFileInfo mfi, List<MediaFileInfo> list) {
    int iRet = 1;

    if(null == cursor) {
      Log.E(TAG, "class dataoperation function getDatas : getFolders : cursor is null");
    }
    else if(null == list) {
      Log.E(TAG, "class dataoperation function getDatas : getFolders : list is null");
    }
    else {
      try{
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
          MediaFileInfo dbi = null;
          // Each row gets its own copy of the template, so the template's provider, device type
          // and table settings carry over to every result.
          dbi = (MediaFileInfo) mfi.clone();
          dbi.importRecord(cursor);
          
          list.add(dbi);
          
          cursor.moveToNext();
        }
      }
      catch(SQLException ex){
        Log.E(TAG, "class dataoperation function getDatas : exception: " + ex);
        return iRet;
      }

      catch(CloneNotSupportedException e) {
        Log.E(TAG, "class dataoperation function getDatas : exception: " + e);
        e.printStackTrace();
      }
      
      catch(Exception e) {
        Log.E(TAG, "class dataoperation function getDatas : exception: " + e);
        e.printStackTrace();
      }
      
      Log.D(TAG, "class dataoperation function getDatas :  data list size:" + list.size());
      iRet = 0;
    }
    
    return iRet;
  }

  // device type -11 sorts first
  protected Comparator<MediaFileInfo> albumArtUricomparator= new Comparator<MediaFileInfo>() {
    
    @Override
    public int compare(MediaFileInfo object1, MediaFileInfo object2) {
      // Returns -1 when only the first item has device type -11, 1 when only the second has it,
      // and 0 otherwise, so for example types -11 and 5 give -1; other types keep their relative
      // order under a stable sort.
      int i = -1;
      
      if(object1.getDeviceType() == -11) {
        if(object2.getDeviceType() == -11) {
          i = 0;
        }
        else {
          i = -1;
        }
      }
      else {
        if(object2.getDeviceType() == -11) {
          i = 1;
        }
        else {
          i = 0;
        }
      }
      return i;
    }
  };

  public List<String> getSuffixList() {
    return new ArrayList<String>();
  }
  
  /**
   * An empty or null id clears the filter and returns false.
   */
  public boolean setDeviceId(String aDeviceId) {
    boolean blnRet = true;
    if(StringUtils.isEmpty(aDeviceId)) {
      Log.E(TAG, "C DataOperation F setDeviceId: aDeviceId is emtpy or null");
      this.mstrDeviceIdHc = null;
      blnRet = false;
    }
    else {
      // The stored value is the decimal text of the id's hashCode and may be negative.
      this.mstrDeviceIdHc = String.valueOf(aDeviceId.hashCode());
      Log.D(TAG, "C DataOperation F setDeviceId: aDeviceId :" + aDeviceId + " DeviceId hashcode:" + mstrDeviceIdHc);
    }
    
    return blnRet;
  }
  
  protected String getDeviceId() {
    return mstrDeviceIdHc;
  }
}
