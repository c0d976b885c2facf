/*
 * Wraps ContentResolver calls for the cloud-account and device-listing code. It offers generic
 * query, delete and insert helpers that check for null input, log, and catch exceptions. It also
 * has helpers for accounts, products, media folders and each account's media table. The generic
 * helpers return null, -1 or nothing on bad input or failure instead of throwing, and the count
 * and existence helpers are built on query(). Account rows under Constant.CloudProvider.ACCOUNTURI
 * are keyed either by ACCOUNTID or by NAME plus PRODUCTTYPE. An account's media table name comes
 * from its NAME and its product row's PRODUCTDESC, so getTableName must resolve both rows before
 * any media URI is built. Helpers close the cursors they open for their own use, except query()
 * and getProductCursor(), which hand an open cursor to the caller to close.
 */
package com.huawei.iptv.stb.dlna.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.huawei.stb.cloud.aidl.AccountInfo;
import com.huawei.stb.wocloud.util.AESUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This utility class is used for the operation of database, which include
 * insert, query, delete data.
 */
public class DataBaseUtil
{

  /**
   * Tag passed to every Log call in this class; it is the only field, and all methods are static,
   * so nothing is shared between calls.
   */
  private static final String TAG = "DataBaseUtil";

  /**
   * 
   * <code>query is use to replace the query() in android.content.ContentProvider</code>
   * 
   * @param context
   *            <code>Context</code>
   * @param uri
   *            <code>Uri</code>
   * @param projection
   *            <code>String[]</code>
   * @param selection
   *            <code>String</code>
   * @param selectionArgs
   *            <code>String[]</code>
   * @param sortOrder
   *            <code>String</code>
   * @return <code>Cursor</code>
   * @exception/throws no
   *              exception
   */
  public static Cursor query(Context context, Uri uri, String[] projection,
      String selection, String[] selectionArgs, String sortOrder)
  {
    // A null context or uri returns null without reaching any resolver, so callers must treat null
    // as both bad input and a failed query. The other parameters pass through unchanged; when they
    // are null they are simply left out of the log.
    if (context == null)
    {
      Log.E(TAG, "class databaseutil function query : input-parameter context is null");
      return null;
    }

    if (uri == null)
    {
      Log.E(TAG, "class databaseutil function query : input-parameter uri is null");
      return null;
    }

    Log.D(TAG, "class databaseutil function query : uri: " + uri.toString());

    if (null != projection)
    {
      Log.D(TAG, "class databaseutil function query : projection: "
          + String.valueOf(Arrays.asList(projection)));
    }

    if (null != selection)
    {
      Log.D(TAG, "class databaseutil function query : selection: " + selection);
    }

    if (null != selectionArgs)
    {
      Log.D(TAG, "class databaseutil function query : selectionArgs: "
          + String.valueOf(Arrays.asList(selectionArgs)));
    }

    if (!(null == sortOrder))
    {
      Log.D(TAG, "class databaseutil function query : sortOrder:" + sortOrder);
    }

    // cr stays null if the resolver throws; SQLiteException and any other Exception are both
    // logged and swallowed, so this method does not throw from the resolver call.
    Cursor cr = null;

    try
    {

      // The Performance object brackets only the resolver call; if that call throws, end() is
      // skipped.
      Performance pf = new Performance("DataBaseUtil query");
      pf.start();

      cr = context.getContentResolver().query(uri, projection,
          selection, selectionArgs, sortOrder);
      pf.end();

    }
    catch (SQLiteException e)
    {
      Log.E(TAG, "class databaseutil function query : SQliteException: " + e.getMessage());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Log.E(TAG, "class databaseutil function query : exception: " + e.getLocalizedMessage());
    }
    // The returned cursor is open and belongs to the caller, who must close it; it can also be
    // null when the resolver itself returns null.
    return cr;

  }

  /**
   * 
   * <code>delete is use to replace the delete() in android.content.ContentProvider</code>
   * 
   * @param context
   *            <code>Context</code>
   * @param uri
   *            <code>Uri</code>
   * @param where
   *            <code>String</code>
   * @param selectionArgs
   *            <code>String[]</code>
   * @return <code>int</code>
   * @exception/throws no
   *              exception
   */
  public static int delete(Context context, Uri uri, String where,
      String[] selectionArgs)
  {

    // Returns -1 for a null context or uri, and also when the resolver throws, since nrow keeps
    // its first value. Otherwise it returns the provider's deleted-row count, which may be 0. Only
    // the uri and arguments are logged, not the where clause.
    if (context == null)
    {
      Log.E(TAG, "class databaseutil function delete : input-parameter context is null");
      return -1;
    }

    if (uri == null)
    {
      Log.E(TAG, "class databaseutil function delete : input-parameter uri is null");
      return -1;
    }

    Log.D(TAG, "class databaseutil function delete : uri: " + uri.toString());

    if (null != selectionArgs)
    {
      Log.D(TAG, "class databaseutil function delete : selectionArgs: "
          + String.valueOf(Arrays.asList(selectionArgs)));
    }

    int nrow = -1;
    ContentResolver cr = context.getContentResolver();
    try
    {
      Performance pf = new Performance("DataBaseUtil delete");
      pf.start();
      // The count is taken straight from the provider; 0 means no row matched, not an error.
      nrow = cr.delete(uri, where, selectionArgs);
      pf.end();
    }
    catch (SQLiteException e)
    {
      Log.E(TAG, "class databaseutil function delete : SQliteException: " + e.getMessage());
    }
    catch (Exception e)
    {
      Log.E(TAG, "class databaseutil function delete : exception: " + e.getLocalizedMessage());
    }

    return nrow;

  }

  /**
   * 
   * <code>addFriend is use to replace the insert() in android.content.ContentProvider<code>
   * 
   * @param context
   *            <code>Context</code>
   * @param uri
   *            <code>Uri</code>
   * @param values
   *            <code>ContentValues</code> void
   * @exception/throws no
   *              exception
   */
  public static void addFriend(Context context, Uri uri, ContentValues values)
  {
    // Nothing is returned. The inserted row's Uri from insert() is dropped, and exceptions are
    // logged and swallowed, so callers get no sign of failure.
    if (context == null)
    {
      Log.E(TAG, "class databaseutil function addFriend : input-parameter context is null");
      return;
    }

    if (uri == null)
    {
      Log.E(TAG, "class databaseutil function addFriend : input-parameter uri is null");
      return;
    }

    Log.D(TAG, "class databaseutil function addFriend : uri: " + uri.toString());

    // values is joined to the log text by string concatenation, so a null values logs the word
    // null instead of failing here.
    Log.D(TAG, "class databaseutil function addFriend : values: " + values);

    ContentResolver cr = context.getContentResolver();
    try
    {
      Performance pf = new Performance("DataBaseUtil addFriend");
      pf.start();
      cr.insert(uri, values);
      pf.end();

    }
    catch (SQLiteException e)
    {
      Log.E(TAG, "class databaseutil function addFriend : SQliteException: " + e.getMessage());
    }
    catch (Exception e)
    {
      Log.E(TAG, "class databaseutil function addFriend : exception: " + e.getLocalizedMessage());
    }

  }

  /**
   * 
   * <code>getRecordCount is use to query one table record count 
   * and select condition is provided as input parameter</code>
   * 
   * @param context
   *            <code>Context</code>
   * @param uri
   *            <code>Uri</code>
   * @param projection
   *            <code>String[]</code>
   * @param selection
   *            <code>String</code>
   * @param selectionArgs
   *            <code>String[]</code>
   * @param sortOrder
   *            <code>String</code>
   * @return int
   * @exception/throws no
   *              exception
   */
  public static int getRecordCount(Context context, Uri uri,
      String[] projection, String selection, String[] selectionArgs,
      String sortOrder)
  {
    // Counts rows by running query() and reading getCount() on the cursor. It returns 0 for a null
    // context or uri, a null cursor, or a getCount() that throws, so 0 does not tell "no rows"
    // apart from failure.
    if (context == null)
    {
      Log.E(TAG, "class databaseutil function getRecordCount : input-parameter context is null");
      return 0;
    }

    if (uri == null)
    {
      Log.E(TAG, "class databaseutil function getRecordCount : input-parameter uri is null");
      return 0;
    }

    List<String> listStr = null;
    // A null or empty projection is replaced by the single constant column "1", so rows can be
    // counted without naming real columns; for example, a null projection becomes listStr ["1"]
    // and then projectionArray {"1"}.
    if (null != projection && projection.length > 0)
    {
      listStr = Arrays.asList(projection);
    }

    if (null == listStr)
    {
      listStr = new ArrayList<String>();
      listStr.add("1");//if projection is null 
    }

    String[] projectionArray = new String[listStr.size()];
    listStr.toArray(projectionArray);

    // Delegating to query() gives the same null guards, logging and exception handling; sortOrder
    // does not affect the count but is still passed through.
    Cursor c = query(context, uri, projectionArray, selection, selectionArgs, sortOrder);
    if (c == null)
    {
      Log.E(TAG, "class databaseutil function getRecordCount : query function return null");
      return 0;
    }

    int count = 0;
    try
    {
      // The cursor is closed on both the try and the catch path, so it is released whether or not
      // getCount() throws.
      count = c.getCount();
      c.close();
    }
    catch (Exception e)
    {
      Log.E(TAG, "class databaseutil function getRecordCount : exception: " + e.getLocalizedMessage());
      c.close();
    }

    Log.D(TAG, "class databaseutil function getRecordCount : the count of cusor is " + count);
    return count;
  }

  /**
   * 
   * <code>hasAnyData is use to query one table record count is gt zero
   * and select condition is provided as input parameter</code>
   * 
   * @param context
   *            <code>Context</code>
   * @param uri
   *            <code>Uri</code>
   * @param strDevHashCode
   *            <code>String</code>
   * @return boolean
   * @exception/throws no
   *              exception
   */
  public static boolean hasAnyData(Context context, Uri uri,
      String strDevHashCode)
  {
    // Answers "is there at least one row" with a query capped at one row instead of a full count.
    if (context == null)
    {
      Log.E(TAG, "class databaseutil function hasAnyData : input-parameter context is null");
      return false;
    }

    if (uri == null)
    {
      Log.E(TAG, "class databaseutil function hasAnyData : input-parameter uri is null");
      return false;
    }

    String strWhere = null;
    String[] whereArgs = null;
    // With a null or empty hash code no filter is added, so the check covers the whole table;
    // otherwise only rows whose device_id_hc equals the code count.
    if (StringUtils.isNotEmpty(strDevHashCode))
    {
      strWhere = "device_id_hc = ?";
      whereArgs = new String[] {strDevHashCode};
    }

    // The sort order text also carries "limit 0,1" (offset 0, at most one row), so only one row is
    // read when the provider puts this text after ORDER BY.
    Cursor c = query(context, uri, new String[] {"1"},
        strWhere, whereArgs, " _id limit 0,1 ");
    if (c == null)
    {
      Log.E(TAG, "class databaseutil function hasAnyData : query function return null");
      return false;
    }

    boolean bRet = false;
    try
    {
      // moveToFirst() is true exactly when the cursor has a row, so it serves as the existence
      // test itself.
      bRet = c.moveToFirst();
      c.close();
    }
    catch (Exception e)
    {
      Log.E(TAG, "class databaseutil function hasAnyData : exception: " + e.getLocalizedMessage());
      c.close();
    }

    Log.D(TAG, "class databaseutil function hasAnyData : the count of cusor is " + bRet);
    return bRet;
  }

  /**
   * 
   * <code>hasExternalStorage is use to query is has exnternal devcices 
   * to support the operation of dlna dms finded</code>
   * 
   * @return boolean
   * @exception/throws no
   *              exception
   * @deprecated
   */
  @Deprecated
  public static boolean hasExternalStorage(Context context)
  {
    // True only when the context is non-null and the query for rows with is_active "1" returns at
    // least one row; a null cursor counts as no storage.
    boolean bResult = true;

    if (null == context)
    {
      bResult = false;
    }
    else
    {
      Cursor cursor = query(context, Constant.URI.LOCAL_DEVICE_URI,
          null, "is_active = ?", new String[] {"1"}, null);

      if (cursor == null)
      {
        Log.D(TAG, "cusor is null");
        bResult = false;
      }
      else if (cursor.getCount() == 0)
      {
        Log.D(TAG, "no storage Device");
        cursor.close();

        bResult = false;
      }
      else
      {
        cursor.close();
        bResult = true;
      }
    }

    return bResult;
  }

  /**
   * 
   * <code>hasDMSDevice is use to query is has dlna dms device
   * to store dlna finded device information 
   * </code>
   * 
   * @return boolean
   * @exception/throws no
   *              exception
   * @deprecated
   */
  @Deprecated
  public static boolean hasDMSDevice(Context context)
  {
    // Same shape as hasExternalStorage, but it queries Constant.URI.DLNA_SERVICE_URI; a null
    // cursor and an empty cursor both return false.
    boolean bResult = true;

    if (null == context)
    {
      bResult = false;
    }
    else
    {
      Cursor cursor = query(context,
          Constant.URI.DLNA_SERVICE_URI, null, "is_active = ?",
          new String[] {"1"}, null);

      if (cursor == null)
      {
        Log.D(TAG, "no DMS Device");
        bResult = false;
      }
      else if (cursor.getCount() == 0)
      {
        Log.D(TAG, "no DMS Device");
        cursor.close();

        bResult = false;
      }
      else
      {
        cursor.close();
        bResult = true;
      }
    }

    return bResult;
  }

  /**
   * 
   * <code>hasAnyDevice is use to query dlna dms device
   * or external devcices if one of them is exsist returned is true</code>
   * 
   * @return <code>boolean</code>
   * @exception/throws no
   *              exception
   * @deprecated
   */
  @Deprecated
  public static boolean hasAnyDevice(Context context)
  {
    // The || short-circuits, so the DLNA service table is queried only when no active local device
    // was found.
    return hasExternalStorage(context)
        || hasDMSDevice(context);
  }

  public static String getTableName(Context ctx, String deviceId)
  {
    // Resolves the table name in two lookups. The account row found by ACCOUNTID gives NAME and
    // PRODUCTTYPE, then the product row for that type gives PRODUCTDESC, and both feed
    // getMediaTableName. Null is returned for a null or empty id, a null cursor, no matching
    // account or no matching product.
    String tableName = null;
    if (null == deviceId || deviceId.equals(""))
    {
      Log.D(TAG, "getMediaTableName get accountId = 0");
      return null;
    }
    ContentResolver cr = ctx.getContentResolver();
    // get account name by devideid
    Cursor queryResult = cr.query(Constant.CloudProvider.ACCOUNTURI, null,
        " ACCOUNTID = ? ", new String[] {deviceId}, null);
    if (null == queryResult)
    {
      Log.D(TAG, "There is no such user with userid of : " + deviceId);
      return tableName;
    }
    if (queryResult.moveToFirst())
    {
      // Only the first matching account row is read.
      String accountName = queryResult.getString(queryResult
          .getColumnIndex("NAME"));
      int productType = queryResult.getInt(queryResult
          .getColumnIndex("PRODUCTTYPE"));
      // The account cursor is closed before the product lookup starts, so at most one cursor is
      // open at a time.
      queryResult.close();
      // getProductCursor maps both a null and an empty result to null, so a non-null cursor here
      // has at least one row.
      Cursor productCursor = getProductCursor(ctx, productType);
      if (null == productCursor)
      {
        return tableName;
      }
      if (productCursor.moveToFirst())
      {
        String productName = productCursor.getString(productCursor
            .getColumnIndex("PRODUCTDESC"));
        productCursor.close();
        tableName = getMediaTableName(accountName, productName);
        return tableName;
      }
      productCursor.close();
    }
    queryResult.close();
    return tableName;
  }

  public static Cursor getProductCursor(Context ctx, int productType)
  {
    // Returns an open cursor, which the caller must close. An empty result is closed here and
    // turned into null, so callers only need a null check. The type is bound as its decimal
    // string, for example 12 becomes "12".
    ContentResolver cr = ctx.getContentResolver();
    Cursor productCursor = null;
    productCursor = cr.query(Constant.CloudProvider.PRODUCTURI,
        null, "PRODUCTID = ?",
        new String[] {String.valueOf(productType)}, null);
    if (null == productCursor)
    {
      Log.D(TAG, "There is no such product with type of : " + productType);
      return null;
    }
    else
    {
      if (0 == productCursor.getCount())
      {
        productCursor.close();
        return null;
      }
      else
      {
        return productCursor;
      }
    }

  }

  public static String getMediaTableName(String userName, String productType)
  {
    String tableName = "";
    userName = userName.trim();
    tableName = "MediaInfo_ACCOUNT" + userName.replace('@', '_').replace('.', '_')
        + "_PRODUCT" + productType;
    return tableName;
  }

  /**
   * 
   * <code>queryCloudAccountState is use to query one status column of a cloud account</code>
   * 
   * @param ctx
   *            Context
   * @param status
   *            String
   * @param accountId
   *            String
   * @return int
   */
  public static int queryCloudAccountState(Context ctx, String status,
      String accountId)
  {
    // Reads one integer column from the first account row with this ACCOUNTID. status names that
    // column, not a value. 0 is returned for a null or empty id, a null cursor or no matching row,
    // so 0 also means "not found".
    if (null == accountId || "".equals(accountId))
    {
      Log.D(TAG, "query CloudDevice get no accountId ");
      return 0;
    }

    ContentResolver cr = ctx.getContentResolver();
    Cursor queryResult = cr.query(Constant.CloudProvider.ACCOUNTURI, null,
        " ACCOUNTID = ? ", new String[] {accountId}, null);
    int result = 0;

    if (null == queryResult)
    {
      return result;
    }
    else
    {
      if (0 == queryResult.getCount())
      {
        queryResult.close();
        return result;
      }
      else
      {
        if (queryResult.moveToFirst())
        {
          result = queryResult.getInt(queryResult.getColumnIndex(status));
        }
        queryResult.close();
        Log.D(TAG, "Account status is : " + result);
        return result;
      }
    }

  }

  /**
   * 
   * <code>updateCloudAccountState is use to update one account status 
   * when recdive notify message of inactivited</code>
   * 
   * @param ctx
   *            Context
   * @param status
   *            String
   * @param accountId
   *            String
   */
  public static void updateCloudAccountState(Context ctx, String status,
      String accountId)
  {
    // status is a column name chosen by the caller, and the value written is always false, on
    // every row with this ACCOUNTID; the updated-row count is not checked.
    if (null == accountId || "".equals(accountId))
    {
      Log.D(TAG, "update CloudDevice get no accountId ");
      return;
    }

    ContentValues value = new ContentValues();
    value.put(status, false);

    ContentResolver cr = ctx.getContentResolver();
    cr.update(Constant.CloudProvider.ACCOUNTURI, value,
        " ACCOUNTID = ? ", new String[] {accountId});
    Log.E(TAG, "updateCloudAccountState==== do 1!");
    Log.E(TAG, "updateCloudAccountState==== do 2!");

  }

  /**
   * update one folder status when finished operation
   * 
   * @param folderName
   * @param friendAccountName
   * @param accountId
   */
  public static void updateCloudFolderState(Context ctx, String folderName,
      String friendAccountName, String accountId)
  {
    // A friendAccountName of exactly "0" selects the row by DISPLAYNAME = folderName. Any other
    // value ignores folderName and clears HASNEW on every folder row of that FRIENDACCOUNTNAME
    // under the account. updateCloudVideoStatus passes "0".
    if (null == accountId || "".equals(accountId))
    {
      Log.D(TAG, "update CloudDevice get no accountId ");
      return;
    }

    ContentValues value = new ContentValues();
    value.put("HASNEW", false);

    ContentResolver cr = ctx.getContentResolver();
    if ("0".equals(friendAccountName))
    {
      cr.update(Constant.CloudProvider.MEDIAFOLDERURI,
          value, " ACCOUNTID = ? AND DISPLAYNAME = ?",
          new String[] {accountId, folderName});
    }
    else
    {
      cr.update(Constant.CloudProvider.MEDIAFOLDERURI,
          value, " ACCOUNTID = ? AND FRIENDACCOUNTNAME = ?",
          new String[] {accountId, friendAccountName});
    }
  }

  public static int getAccountIDInDB(Context ctx, int nProductType,
      String strAccount)
  {
    // Returns 0, the value callers take for "no such account", when there is no resolver, when
    // the product type is 0, when the cursor is null, or when no row matches both NAME and
    // PRODUCTTYPE.
    int nID = 0;
    ContentResolver cr = ctx.getContentResolver();
    if (null == cr)
    {
      Log.D(TAG, "NULL  getAccountIDInDB 3-1");
      return nID;
    }
    if (nProductType == 0)
    {
      Log.D(TAG, "NULL getAccountIDInDB 3-2");
      return nID;
    }
    // Both NAME and PRODUCTTYPE must match, with the type bound as its decimal string; when
    // several rows match, the first row's ACCOUNTID is used.
    Cursor queryResult = cr.query(Constant.CloudProvider.ACCOUNTURI, null,
        " NAME = ? AND PRODUCTTYPE = ? ",
        new String[] {strAccount, String.valueOf(nProductType)}, null);

    if (null == queryResult)
    {
      Log.D(TAG, "There is no such user with username of : " + strAccount);
    }
    else
    {
      // This message is logged for any non-null cursor, even an empty one, so it does not mean a
      // row was found.
      Log.D(TAG, "There is unique account with username of :" + strAccount);
      if (queryResult.moveToFirst())
      {
        nID = queryResult.getInt(queryResult.getColumnIndex("ACCOUNTID"));
        Log.D(TAG, "There is unique account with accountId of :" + nID);
      }
      queryResult.close();
    }
    return nID;

  }

  public static ContentValues getContentValues(AccountInfo accountInfo)
  {
    // Builds the column set written for an account on both insert and update. LOGINTYPE and
    // PRODUCTTYPE are added only when they are not -1, so an update with -1 keeps the stored
    // value. ACCOUNTID and OPENID are never written here.
    ContentValues value = new ContentValues();
    value.put("NAME", accountInfo.getAccountName());
    // The password from accountInfo is passed to AESUtil.Encrypt, and the result is stored as the
    // string from AESUtil.bytes2HexString; accountInfo must be non-null.
    byte[] encrpyPwd_byte = AESUtil.Encrypt(accountInfo.getPassword());
    String encrpyPwd_str = AESUtil.bytes2HexString(encrpyPwd_byte);
    value.put("ENCRYPTPASSWORD", encrpyPwd_str);
    if (accountInfo.getLoginType() != -1)
    {
      value.put("LOGINTYPE", accountInfo.getLoginType());
    }

    if (accountInfo.getProductType() != -1)
    {
      value.put("PRODUCTTYPE", accountInfo.getProductType());

    }
    value.put("NICKNAME", accountInfo.getNickName());
    Log.E(TAG, "===accountInfo.isLogined()==" + accountInfo.isLogined());
    value.put("ONLINE", accountInfo.isLogined());
    value.put("STRTOKEN", accountInfo.getStrToken());
    value.put("EXPIRETIME", accountInfo.getTokenExpiresDate());
    value.put("ACCOUNTICON", accountInfo.getHeadIconUrl());
    return value;
  }

  /**
   * Upsert keyed on NAME plus PRODUCTTYPE. It looks up an existing id, then either inserts and
   * re-reads the id or updates the existing row in place. The final id, 0 when the lookup or
   * insert gives none, is written back into accountInfo and returned.
   */
  public static int replaceOrInsertAccount(Context ctx,
      AccountInfo accountInfo)
  {
    int id = 0;
    if (null == accountInfo)
    {
      return 0;
    }
    Log.D(TAG, "replaceOrInsertAccount 1 :" + accountInfo.getLoginType());
    int eptt = accountInfo.getProductType();
    id = getAccountIDInDB(ctx, eptt, accountInfo.getAccountName());
    Log.D(TAG, "replaceOrInsertAccount 2");
    // id 0 covers both "no such row" and every early return of getAccountIDInDB. So product type 0
    // goes down the insert path and still ends with id 0, because the re-lookup also rejects type
    // 0.
    if (id == 0)
    {
      Log.E(TAG, "Insert Account id:" + id);
      ContentValues value = getContentValues(accountInfo);
      Log.D(TAG, "replaceOrInsertAccount 3");
      Uri insertAccount = ctx.getContentResolver().insert(
          Constant.CloudProvider.ACCOUNTURI, value);
      Log.D(TAG, "replaceOrInsertAccount 4");
      // The id is not parsed from the returned Uri but re-read by NAME and PRODUCTTYPE, giving the
      // first row that matches both.
      if (null != insertAccount)
      {
        id = getAccountIDInDB(ctx, eptt, accountInfo.getAccountName());
        Log.D(TAG, "replaceOrInsertAccount 5===id==" + id);
      }

    }
    else
    {
      Log.D(TAG, "replaceOrInsertAccount 6");
      // The id must be set before updateCloudAccountInfo, which skips ids of 0 or below and
      // selects the row to update by this id.
      accountInfo.setAccountId(id);
      updateCloudAccountInfo(ctx, accountInfo);
      Log.D(TAG, "replaceOrInsertAccount 6-1 id:" + id);
    }

    // For product type 1007, after the upsert, every other row of that type with a different NAME
    // is deleted. For example, rows "a" and "b" of type 1007 with accountInfo "a" leave only "a".
    if (1007 == eptt)
    {
      int deleteAccount = ctx.getContentResolver().delete(
          Constant.CloudProvider.ACCOUNTURI, " NAME != ? AND PRODUCTTYPE = ? ",
          new String[] {accountInfo.getAccountName(), String.valueOf(eptt)});
      Log.D(TAG, "Delete result in WoCloudApp.DataBaseUtil=== deleteAccount===" + deleteAccount);
    }
    Log.D(TAG, "replaceOrInsertAccount 7");
    // Written on both paths, so accountInfo always ends holding the id this method returns.
    accountInfo.setAccountId(id);
    Log.D(TAG, "replaceOrInsertAccount 8");

    return id;
  }

  /**
   * 
   * <code>querySlowTag: when account changes the other user's tag info need be query</code>
   * 
   * @param ctx
   * @return
   */
  public static Map<String, Object> querySlowTag(Context ctx)
  {
    Log.D(TAG, "in querySlowTag()....");
    // Returns null when the cursor is null or empty. Otherwise it reads the first row only:
    // isSlowDown and isSlowFail as Boolean (column equals 1) and hasFamilyGroup as the raw String.
    // For example, 1, 0, "1" gives {isSlowDown=true, isSlowFail=false, hasFamilyGroup="1"}.
    Map<String, Object> tags = new HashMap<String, Object>();
    ContentResolver cr = ctx.getContentResolver();
    Cursor queryResult = cr.query(Constant.CloudProvider.SLOWTAGURI, null,
        null, null, null);

    if (null == queryResult)
    {
      Log.D(TAG, "queryResult == null !!");
      return null;
    }
    else
    {
      if (0 == queryResult.getCount())
      {
        Log.D(TAG, "queryResult.getCount() == 0!! ");
        queryResult.close();
        return null;
      }
      else
      {
        if (queryResult.moveToFirst())
        {
          Log.D(TAG, "isSlowDown=="
              + queryResult.getInt(queryResult
                  .getColumnIndex("ISSLOWDOWN"))
              + "----isSlowFail=="
              + queryResult.getInt(queryResult
                  .getColumnIndex("ISSLOWFAIL"))
              + "----hasFamilyGroup=="
              + queryResult.getString(queryResult
                  .getColumnIndex("HASFAMILYGROUP")));
          tags.put("isSlowDown", 1 == queryResult.getInt(queryResult
              .getColumnIndex("ISSLOWDOWN")));
          tags.put("isSlowFail", 1 == queryResult.getInt(queryResult
              .getColumnIndex("ISSLOWFAIL")));
          tags.put("hasFamilyGroup", queryResult.getString(queryResult
              .getColumnIndex("HASFAMILYGROUP")));
        }
        queryResult.close();
        return tags;
      }
    }
  }

  /**
   * 
   * <code>resetSlowTag: reset the tag when an account logout</code>
   * 
   * @param ctx
   */
  public static void resetSlowTag(Context ctx)
  {
    Log.D(TAG, "in resetSlowTag()....");
    // With a null selection the update applies to every row at SLOWTAGURI; querySlowTag reads
    // these values back as false, false and "-1".
    ContentResolver cr = ctx.getContentResolver();
    ContentValues values = new ContentValues();
    values.put("ISSLOWDOWN", "0");
    values.put("ISSLOWFAIL", "0");
    values.put("HASFAMILYGROUP", "-1");
    cr.update(Constant.CloudProvider.SLOWTAGURI, values, null, null);

    Log.D(TAG, "WoCloudProvider.....resetSlowTag()...update(0, 0, -1) after");
  }

  /**
   * 
   * <code>updateFirstNetConnectLoginInAccount: update the tag for first connect Internet</code>
   * 
   * @param ctx
   */
  public static int updateFirstNetConnectLoginInAccount(Context ctx)
  {
    Log.D(TAG, "do updateFirstNetConnectLoginInAccount()....");
    int id = getAccountIDInDB(ctx, 1007, "firstNetConnectLogin");
    // The update runs only when the lookup returns exactly 0. A positive id makes the method
    // return 0.
    if (0 == id)
    {
      Log.D(TAG, "id == 0 ....");
      // The lookup above needs type 1007, but this update matches NAME alone, so every
      // "firstNetConnectLogin" row of any type gets ENCRYPTPASSWORD "0". The provider's
      // updated-row count is returned, and queryFirstNetConnValue reads the same column by NAME.
      ContentValues value = new ContentValues();
      value.put("ENCRYPTPASSWORD", "0");
      int count = ctx.getContentResolver().update(
          Constant.CloudProvider.ACCOUNTURI, value, " NAME = ? ",
          new String[] {"firstNetConnectLogin"});
      Log.D(TAG, "after updateFirstNetConnectLoginInAccount, modify count==" + count);
      return count;
    }
    return 0;

  }

  /**
   * 
   * <code>updateCloudAccountInfo is use to update the stored info of one cloud account</code>
   * 
   * @param ctx
   *            Context
   * @param ai
   *            AccountInfo
   */
  public static void updateCloudAccountInfo(Context ctx,
      AccountInfo ai)
  {
    // Overwrites the stored row with the values from getContentValues, selected by ACCOUNTID. A
    // null ai or an id of 0 or less returns without touching the provider.
    if (null == ai)
    {
      Log.D(TAG, "updateCloudAccountInfo ai == null");
      return;
    }

    if (ai.getAccountId() <= 0)
    {
      Log.D(TAG, "updateCloudAccountInfo update get no accountId ");
      return;
    }
    Log.D(TAG, "updateCloudAccountInfo update account status with id of : "
        + ai.getAccountId() + " nickname:" + ai.getNickName());
    ContentValues value = getContentValues(ai);
    int result = ctx.getContentResolver().update(Constant.CloudProvider.ACCOUNTURI,
        value, " ACCOUNTID = ? ", new String[] {String.valueOf(ai.getAccountId())});
    // Only -1 gets a log line; a count of 0 passes without notice, and nothing is returned either
    // way.
    if (result == -1)
    {
      Log.E(TAG, "There is no such user with userid of : " + ai.getAccountId());
      return;
    }
  }

  // delete all accounts of the given product type
  public static boolean deleteCloudAccount(Context ctx, int productType)
  {
    // Returns false when no account of this type is found (null or empty cursor) and true
    // otherwise. The ACCOUNTID projection only serves to count rows; the delete itself selects by
    // PRODUCTTYPE.
    boolean deleteResult = false;
    ContentResolver cr = ctx.getContentResolver();
    String[] projection =
      new String[] {"ACCOUNTID"};
    Cursor deleteAccountCur = cr.query(Constant.CloudProvider.ACCOUNTURI, projection,
        " PRODUCTTYPE = ? ", new String[] {String.valueOf(productType)}, null);
    if (null == deleteAccountCur)
    {
      Log.E(TAG, "No such productType to delete !");
      return deleteResult;
    }
    else
    {
      if (0 == deleteAccountCur.getCount())
      {
        deleteAccountCur.close();
        Log.E(TAG, "No such productType to delete !");
        return deleteResult;
      }
      else
      {
        // Every pass sends the same PRODUCTTYPE delete, so all matching rows go on the first pass;
        // getCount() below still reports the number the query found.
        while (deleteAccountCur.moveToNext())
        {
          cr.delete(Constant.CloudProvider.ACCOUNTURI,
              " PRODUCTTYPE = ? ", new String[] {String.valueOf(productType)});
          Log.E(TAG, "DeleteResult====" + deleteResult);
        }

        int count = deleteAccountCur.getCount();
        Log.E(TAG, "Delete count====" + count);
        deleteResult = true;
        if (null != deleteAccountCur)
        {
          try
          {
            deleteAccountCur.close();
          }
          catch (Exception e)
          {
            Log.W(TAG, e);
          }

        }
        return deleteResult;
      }
    }
  }

  public static void deleteCloudDevice(Context ctx, String accountId)
  {
    // Removes everything stored for one account, in this order: media folders, the account's media
    // table rows, media groups, all group friends (unfiltered), then the account row. The table
    // name is resolved first because getTableName needs the account row, which is deleted last.
    if (null == accountId || "".equals(accountId))
    {
      Log.D(TAG, "deleteCloudDevice get no accountId ");
      return;
    }

    ContentResolver cr = ctx.getContentResolver();

    Cursor queryResult = cr.query(Constant.CloudProvider.ACCOUNTURI, null,
        " ACCOUNTID = ? ", new String[] {accountId}, null);

    if (null == queryResult)
    {
      Log.D(TAG, "There is no such user with userid of : " + accountId);
      return;
    }
    else
    {
      if (queryResult.getCount() == 0)
      {
        Log.D(TAG, "There is no such user with userid of : " + accountId);
        queryResult.close();
        return;
      }
      else
      {
        if (null != queryResult)
        {
          queryResult.close();
        }
      }
    }

    // Media info table
    String mediaTableName = getTableName(ctx, accountId);
    // Each account's media rows live in their own table, reached by adding the table name as the
    // path after the provider authority.
    Uri mediaInfoUri = Uri.parse("content://com.huawei.stb.wocloud.provider/" + mediaTableName);

    // delete media folder
    int deleteFolderResult = cr.delete(Constant.CloudProvider.MEDIAFOLDERURI,
        " ACCOUNTID = ? ", new String[] {accountId});
    Log.D(TAG, "Deleted media folders =" + deleteFolderResult);
    // delete media table rows
    int deleteMediaResult = cr.delete(mediaInfoUri, null, null);
    Log.D(TAG, "Deleted media table colums =" + deleteMediaResult);
    // delete media group
    int deleteMediaGroup = cr.delete(Constant.CloudProvider.MEDIAGROUPURI,
        " ACCOUNTID = ? ", new String[] {accountId});
    Log.D(TAG, "Deleted media group colums=" + deleteMediaGroup);
    // delete group friend in group friends
    int deleteGroupFriends = cr.delete(Constant.CloudProvider.GROUPFRIENDSURI,
        null, null);
    Log.D(TAG, "Logout......Deleted GroupFriends colums=" + deleteGroupFriends);
    // delete account
    int deleteResult = cr.delete(Constant.CloudProvider.ACCOUNTURI,
        " ACCOUNTID = ? ", new String[] {accountId});

    Log.D(TAG, "Deleted account table colums =" + deleteResult);
    if (deleteResult == -1)
    {
      Log.D(TAG, "There is no such user with userid of : " + accountId);
      return;
    }

  }

  public static boolean queryCloudDeviceData(Context ctx, String accountId,
      String mediaType)
  {
    // For mediaType "0" it checks for a folder of the account with FRIENDTYPE not -1 and
    // MEDIACOUNT above 0. For any other value it checks the account's media table for rows with
    // MEDIATYPE "1". It returns false for an empty id, a null cursor or no rows.
    if (StringUtils.isEmpty(accountId))
    {
      return false;
    }

    Cursor cur = null;
    if ("0".equals(mediaType))
    {
      cur = ctx.getContentResolver().query(
          Constant.CloudProvider.MEDIAFOLDERURI, null,
          " ACCOUNTID = ? AND FRIENDTYPE != -1 AND MEDIACOUNT > 0 ",
          new String[] {accountId}, null);
    }
    else
    {
      String mediaTableName = getTableName(ctx, accountId);
      Uri mediaUri = Uri.parse("content://com.huawei.stb.wocloud.provider/" + mediaTableName);
      cur = ctx.getContentResolver().query(mediaUri, null,
          " MEDIATYPE = ? ", new String[] {"1"}, null);
    }

    if (null == cur)
    {
      return false;
    }
    else
    {
      if (cur.getCount() <= 0)
      {
        cur.close();
        return false;
      }
      else
      {
        cur.close();
        return true;
      }
    }
  }

  public static boolean queryCloudHasNoData(Context ctx, String accountId)
  {
    // True when the account has at least one folder row with FRIENDTYPE -1; these are the rows
    // queryCloudDeviceData leaves out. False for an empty id, a null cursor or no such row.
    if (null == accountId || "".equals(accountId))
    {
      Log.D(TAG, "query CloudDevice get no accountId ");
      return false;
    }

    ContentResolver cr = ctx.getContentResolver();
    Cursor queryResult = cr.query(Constant.CloudProvider.MEDIAFOLDERURI,
        null, " ACCOUNTID = ? AND FRIENDTYPE = -1 ", new String[] {accountId},
        null);
    boolean result = false;

    if (null == queryResult)
    {
      return result;
    }
    else
    {
      if (0 == queryResult.getCount())
      {
        queryResult.close();
        return result;
      }
      else
      {
        queryResult.close();
        Log.D(TAG, "Account status is : " + queryResult);
        return true;
      }
    }

  }

  public static void updateCloudVideoStatus(Context ctx, String accountId,
      String mediaName, String folderName)
  {
    // Marks one video as not new, then clears the folder's HASNEW flag only if no MEDIATYPE "1"
    // row with MEDIAISNEW = 1 remains there. The update runs first so the video just seen is not
    // counted. For example, two new videos with one viewed keeps the flag, and viewing the second
    // clears it.
    if (StringUtils.isEmpty(accountId) || StringUtils.isEmpty(mediaName)
        || StringUtils.isEmpty(folderName))
    {
      Log.D(TAG, "query CloudDevice get null input ");
      return;
    }
    Uri mediainfoUri = Uri.parse("content://com.huawei.stb.wocloud.provider/"
        + getTableName(ctx, accountId));
    ContentResolver cr = ctx.getContentResolver();
    ContentValues cv = new ContentValues();
    cv.put("MEDIAISNEW", false);
    cr.update(mediainfoUri, cv, " MEDIANAME = ? AND FOLDERNAME = ? ",
        new String[] {mediaName, folderName});

    Cursor cur = cr.query(mediainfoUri,
        null, " FOLDERNAME = ? AND MEDIATYPE = ? AND MEDIAISNEW = 1 ",
        new String[] {folderName, "1"}, null);
    // A null cursor is treated like an empty one, so the folder flag is cleared even when the
    // check cannot run; "0" makes updateCloudFolderState match by DISPLAYNAME = folderName.
    if (null == cur)
    {
      updateCloudFolderState(ctx, folderName, "0", accountId);
    }
    else
    {
      if (cur.getCount() == 0)
      {
        cur.close();
        updateCloudFolderState(ctx, folderName, "0", accountId);
      }

      cur.close();
      Log.D(TAG, "Folder : " + folderName + " still has new video!");
    }

  }

  /**
   * 
   * <code>queryActiveAccount is use to query the account id of the given product type</code>
   * 
   * @param ctx
   *            Context
   * @param productType
   *            String
   * @return String
   */
  public static String queryActiveAccount(Context ctx, String productType)
  {
    // Returns the ACCOUNTID, read as a String, of the first account row with this PRODUCTTYPE, or
    // null when the cursor is null or empty; no other column is checked.
    ContentResolver cr = ctx.getContentResolver();
    Cursor queryResult = cr.query(Constant.CloudProvider.ACCOUNTURI,
        null, " PRODUCTTYPE = ? ", new String[] {productType}, null);
    String result = null;

    if (null == queryResult)
    {
      return null;
    }
    else
    {
      if (0 == queryResult.getCount())
      {
        queryResult.close();
        return null;
      }
      else
      {
        if (queryResult.moveToFirst())
        {
          result = queryResult.getString(queryResult
              .getColumnIndex("ACCOUNTID"));

        }
        queryResult.close();
        Log.D(TAG, "Accountid is : " + result);
        return result;
      }
    }

  }

  /**
   * 
   * <code>queryFirstNetConnValue is use to query cloud account encryptpassword</code>
   * 
   * @param ctx
   *            Context
   * @param name
   *            String
   * @return String
   */
  public static String queryFirstNetConnValue(Context ctx, String name)
  {
    // Returns the raw ENCRYPTPASSWORD text of the first row with this NAME, or an empty string
    // when the cursor is null or has no rows.
    Log.D(TAG, "Select user with name is : " + name);
    ContentResolver cr = ctx.getContentResolver();
    Cursor queryResult = cr.query(Constant.CloudProvider.ACCOUNTURI, null,
        " NAME = ? ", new String[] {name}, null);
    String result = "";

    if (null == queryResult)
    {
      Log.D(TAG, "user name==null!");
      return result;
    }
    else
    {
      if (0 == queryResult.getCount())
      {
        Log.D(TAG, "There is no such user with name of : " + name);
        queryResult.close();
        return result;
      }
      else
      {
        if (queryResult.moveToFirst())
        {
          result = queryResult.getString(queryResult
              .getColumnIndex("ENCRYPTPASSWORD"));
        }
        queryResult.close();
        Log.D(TAG, "pwd is read");
        return result;
      }
    }
  }

  /**
   * 
   * <code>queryActiveAccountInfo is use to query all account info of an active account</code>
   * 
   * @param ctx
   * @param productType
   * @return
   */
  public static AccountInfo queryActiveAccountInfo(Context ctx,
      String productType)
  {
    // Builds an AccountInfo from the first account row of the product type, or returns null for a
    // null or empty cursor. ONLINE becomes a boolean by comparing with 1. The password field gets
    // the stored ENCRYPTPASSWORD text as-is, and PRODUCTTYPE and EXPIRETIME are not copied back.
    ContentResolver cr = ctx.getContentResolver();
    Cursor queryResult = cr.query(Constant.CloudProvider.ACCOUNTURI,
        null, " PRODUCTTYPE = ?", new String[] {productType}, null);
    AccountInfo ai = null;

    if (null == queryResult)
    {
      Log.D(TAG, "queryActiveAccountInfo....queryResult == null!");
      return null;
    }
    else
    {
      if (0 == queryResult.getCount())
      {
        Log.D(TAG, "queryActiveAccountInfo.....There is no activite account!");
        queryResult.close();
        return null;
      }
      else
      {
        ai = new AccountInfo();

        if (queryResult.moveToFirst())
        {
          ai.setAccountId(queryResult.getInt(queryResult.getColumnIndex("ACCOUNTID")));
          ai.setStrOpenId(queryResult.getString(queryResult.getColumnIndex("OPENID")));
          ai.setAccountName(queryResult.getString(queryResult.getColumnIndex("NAME")));
          ai.setPassword(queryResult.getString(queryResult.getColumnIndex("ENCRYPTPASSWORD")));
          ai.setNickName(queryResult.getString(queryResult.getColumnIndex("NICKNAME")));
          ai.setStrToken(queryResult.getString(queryResult.getColumnIndex("STRTOKEN")));
          ai.setLogined(1 == queryResult.getInt(queryResult.getColumnIndex("ONLINE")));
          ai.setHeadIconUrl(queryResult.getString(queryResult.getColumnIndex("ACCOUNTICON")));
          ai.setLoginType(queryResult.getInt(queryResult.getColumnIndex("LOGINTYPE")));
        }
        queryResult.close();
        Log.D(TAG, "Accountid is : " + ai.getAccountId());
        return ai;
      }
    }

  }

}
