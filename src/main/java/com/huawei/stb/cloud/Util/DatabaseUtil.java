/*
 * Static helpers that read and write a content provider's account, product, media-folder and
 * per-account media tables through ContentResolver, plus raw SQL on the media database that the
 * provider class exposes. Most media operations first turn an account id into a table name. The
 * account row gives NAME and PRODUCTTYPE, the product row gives PRODUCTDESC, and the two are
 * cleaned and joined into a name that becomes the last path segment of a content URI. Media rows
 * become MediaInfo lists for the post-login view and for precaching. Folder rows keep per-folder
 * counts and a "new" flag in step with the media tables, and account rows are inserted, updated,
 * switched online or offline and deleted. getClearMediaList and getProductCursor hand back open
 * cursors that the caller must close.
 */
package com.huawei.stb.cloud.Util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.huawei.stb.cloud.Account.AccountInfo;
import com.huawei.stb.cloud.Account.ENUMLOGINTYPE;
import com.huawei.stb.cloud.ProductAdapter.ENUMPRODUCTTYPE;
import com.huawei.stb.cloud.Provider.WoCloudProvider;
import com.huawei.stb.cloud.aidl.FolderInfo;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Holds static helpers, except getCacheList and checkLocalPic, which are instance methods even
 * though they read no instance fields. A caller therefore needs a DatabaseUtil object only for
 * those two.
 */
public class DatabaseUtil {

    private static final String TAG = "DatabaseUtil";

    /**
     * Width of the precache window that getCacheList collects on each side of the item being
     * shown; the trace in getCacheList shows how many rows it actually yields.
     */
    private static final int PRECACHE_SIZE = 5;

    /**
     * Process-wide media database reference. It is public and static, so every caller shares one
     * value, and each setMediaDB call replaces it.
     */
    public static SQLiteDatabase dynamicMediaData = null;

    public static void setMediaDB(SQLiteDatabase mediaData) {
        dynamicMediaData = mediaData;

    }

    /**
     * Treats a null cursor and a zero-row cursor the same way, and any count at or below zero
     * counts as empty. It never closes the cursor, so callers still close a non-null one
     * themselves.
     */
    public static boolean isEmptyCursor(Cursor cursor) {

        if (cursor == null || cursor.getCount() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Writes the local file path of a downloaded thumbnail or full image back into the account's
     * media table. The row is matched by media name, folder name and the small or large image id,
     * as chosen by isThumbnail. Returns -1 for null info, an unresolved table or no matching row.
     * Otherwise it returns the provider's updated-row count, or 0 if the update throws
     * SQLiteException.
     */
    public static int updateUrlLocalInDB(MediaInfo info, boolean isThumbnail) {
        if (info == null) {
            Log.D(TAG, "updateUrlLocalInDB null");

            return -1;
        }

        Log.D(TAG, "updateUrlLocalInDB info.getMediaThumbUrl()==" + info.getMediaThumbUrl());
        int accountId = info.getAccountId();
        // The table name comes from the account row and its product row. Account id 0 or a missing
        // row gives an empty result here, and the method stops with -1.
        String tableName = DatabaseUtil.getMediaTableName(ContextUtil
                .getSingleton().getContext(), accountId);
        if (StringUtils.isEmpty(tableName)) {
            Log.D(TAG, "updateUrlLocalInDB null");
            return -1;
        }
        // Uses the same URI prefix as getUriByTableName, with the table name as the final path
        // segment.
        Uri uri = Uri.parse("content://com.huawei.stb.wocloud.provider/" + tableName);
        ContentResolver contentResolver = ContextUtil.getSingleton()
                .getContext().getContentResolver();
        Cursor cursor = null;
        // The probe query uses exactly the selection of the later update, so a -1 return means
        // that update would have matched no row.
        if (isThumbnail) {
            cursor = contentResolver.query(
                    uri,
                    null,
                    "MEDIANAME = ? AND FOLDERNAME = ? AND SMALLIMGID=?",
                    new String[] { info.getMediaName(), info.getFolderName(),
                            info.getSmallIMGId() }, null);
        } else {
            cursor = contentResolver.query(
                    uri,
                    null,
                    "MEDIANAME = ? AND FOLDERNAME = ? AND LARGIMGID=?",
                    new String[] { info.getMediaName(), info.getFolderName(),
                            info.getLargeIMGId() }, null);
        }
        if (!isValidateCursor(cursor)) {
            Log.D(TAG, "updateUrlLocalInDB isEmptyCursor");
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        // The probe cursor only proves a row exists. It is closed before the update, and the
        // update's count is what gets returned.
        CloseUtils.closeCursor(cursor);

        ContentValues values = new ContentValues();
        int result = 0;
        try {

            if (isThumbnail) {
                values.put("MEDIATHUMBURLLOCAL",
                        info.getMediaThumburlLocal());
                // For the two product types tested here, an image file's thumbnail path is also
                // stored as its full-size local path, so both columns get the same value. For
                // other types, and for non-images, MEDIAURLLOCAL is left as it was.
                if (((ENUMPRODUCTTYPE.NETRIX == info.getProductType()) || (ENUMPRODUCTTYPE.QQ == info
                        .getProductType()))
                        && FileBuilderUtil.checkIsImage(info.getMediaName())) {
                    values.put("MEDIAURLLOCAL",
                            info.getMediaThumburlLocal());
                }
                result = contentResolver.update(uri, values,
                        "MEDIANAME = ? AND FOLDERNAME = ? AND SMALLIMGID=?",
                        new String[] { info.getMediaName(),
                                info.getFolderName(), info.getSmallIMGId() });
            } else {
                values.put("MEDIAURLLOCAL",
                        info.getMediaUrlLocal());
                result = contentResolver.update(uri, values,
                        "MEDIANAME = ? AND FOLDERNAME = ? AND LARGIMGID=?",
                        new String[] { info.getMediaName(),
                                info.getFolderName(), info.getLargeIMGId() });
            }
        } catch (SQLiteException exception) {
            // A failed update leaves result at 0, so callers cannot tell an SQL failure from an
            // update that changed no row.
            Log.D(TAG, "updateUrlLocalInDB SQL exception");
        }

        Log.D(TAG, "updateUrlLocalInDB result is = " + result);

        return result;
    }

    /**
     * Sets one column to slowTag on every row behind SLOWTAGURI, because no selection is given.
     * The column name is used as passed, so it must be a real column of that table.
     */
    public static void updateSlowTag(Context ctx, String cloumn, String slowTag) {
        Log.D(TAG, "DatabaseUtil.....updateSlowTag()...cloumn==" + cloumn
                + "----value==" + slowTag);
        ContentValues values = new ContentValues();
        values.put(cloumn, slowTag);
        ctx.getContentResolver().update(Constant.CloudProvider.SLOWTAGURI, values,
                null, null);

    }

    /**
     * Builds an AccountInfo from the first account row whose PRODUCTTYPE equals the given string,
     * whatever that row's ONLINE value is. Returns null when the query gives no cursor or no rows.
     * NAME fills both the open id and the account name.
     */
    public static AccountInfo queryActiveAccountInfo(Context context, String productType) {
        AccountInfo accountInfo = null;
        Cursor cursor = context.getContentResolver().query(Constant.CloudProvider.ACCOUNTURI,
                null, " PRODUCTTYPE = ? ",
                new String[] { productType }, null);
        if (cursor == null) {
            Log.D(TAG, "There is no such user with productType of : "
                    + productType);
        } else if (cursor.getCount() == 0) {
            Log.D(TAG, "There is no such user with productType of : "
                    + productType);
            cursor.close();
        } else {
            // The object is created before moveToFirst. If positioning fails, the caller gets an
            // AccountInfo with default fields rather than null.
            accountInfo = new AccountInfo();
            if (cursor.moveToFirst()) {
                accountInfo.setAccountId(cursor.getInt(cursor
                        .getColumnIndex("ACCOUNTID")));
                accountInfo.setStrOpenId(cursor.getString(cursor
                        .getColumnIndex("NAME")));
                accountInfo.setAccountName(cursor.getString(cursor
                        .getColumnIndex("NAME")));
                accountInfo.setPassword(cursor.getString(cursor
                        .getColumnIndex("ENCRYPTPASSWORD")));
                accountInfo.setNickName(cursor.getString(cursor
                        .getColumnIndex("NICKNAME")));
                accountInfo.setStrToken(cursor.getString(cursor
                        .getColumnIndex("STRTOKEN")));
                accountInfo.setLogined(1 == cursor.getInt(cursor
                        .getColumnIndex("ONLINE")));
                accountInfo.setHeadIconUrl(cursor.getString(cursor
                        .getColumnIndex("ACCOUNTICON")));
                // LOGINTYPE is stored as an int and turned back into the enum through
                // ENUMLOGINTYPE.valueOf(int).
                accountInfo.setEnumLoginType(ENUMLOGINTYPE.valueOf(cursor
                        .getInt(cursor.getColumnIndex("LOGINTYPE"))));
            }
            cursor.close();
            Log.D(TAG, "Accountid is : " + accountInfo.getAccountId());
        }

        return accountInfo;
    }

    /**
     * Looks up the id of the account with the given name and product.
     *
     * @return the account id, or 0 if there is no such account
     */
    public static int getAccountIDInDB(ENUMPRODUCTTYPE productType, String strAccount) {
        int accountId = 0;
        // An empty name, a missing resolver and a null product type all return 0, the same value
        // as "no match". Callers such as replaceOrInsertAccount and getMediaTableName rely on 0
        // meaning "no account".
        if (StringUtils.isEmpty(strAccount)) {
            Log.D(TAG, "queryAccountInDB with null name !");
            return accountId;
        }
        Context ctx = ContextUtil.getSingleton().getContext();
        ContentResolver resolver = ctx.getContentResolver();
        if (resolver == null) {
            Log.D(TAG, "NULL  getAccountIDInDB 3-1");
            return accountId;
        }
        if (productType == null) {
            Log.D(TAG, "NULL getAccountIDInDB 3-2");
            return accountId;
        }
        // PRODUCTTYPE is bound as the string form of the enum's toInt(). For example, a type whose
        // toInt() is 3 is matched with the argument "3".
        Cursor cursor = resolver.query(Constant.CloudProvider.ACCOUNTURI, null,
                " NAME = ? AND PRODUCTTYPE = ? ",
                new String[] { strAccount,
                        String.valueOf(productType.toInt()) }, null);
        if (cursor == null) {
            Log.D(TAG, "There is no such user with username of : "
                    + strAccount);
        } else {
            Log.D(TAG, "There is unique account with username of :"
                    + strAccount);
            // Only the first row is read. If several rows share the name and product type, the
            // provider's first row decides the id.
            if (cursor.moveToFirst()) {
                accountId = cursor.getInt(cursor
                        .getColumnIndex("ACCOUNTID"));
                Log.D(TAG, "There is unique account with accountId of :"
                        + accountId);
            }
            cursor.close();
        }

        return accountId;
    }

    /**
     * Returns the account with this name and product, filled with only the id, name, open id (also
     * taken from NAME), token and token expiry. Password, nickname, online state and login type
     * keep their AccountInfo defaults. Returns null for bad input, no row, or an exception raised
     * before the object is built.
     */
    public static AccountInfo getAccountInfoInDB(ENUMPRODUCTTYPE productType, String strAccount) {
        AccountInfo accountInfo = null;
        Cursor cursor = null;
        if (StringUtils.isEmpty(strAccount)) {
            Log.D(TAG, "getAccountInfoInDB with null name !");
            return accountInfo;
        }
        Context ctx = ContextUtil.getSingleton().getContext();
        ContentResolver resolver = ctx.getContentResolver();
        if (resolver == null) {
            Log.D(TAG, "NULL  getAccountInfoInDB 3-1");
            return accountInfo;
        }
        if (productType == null) {
            Log.D(TAG, "NULL getAccountInfoInDB 3-2");
            return accountInfo;
        }
        try {

            cursor = resolver.query(Constant.CloudProvider.ACCOUNTURI, null,
                    " NAME = ? AND PRODUCTTYPE = ? ",
                    new String[] { strAccount,
                            String.valueOf(productType.toInt()) }, null);
            // This early return still runs the finally block, so the cursor is closed on this path
            // as well.
            if (cursor == null || cursor.getCount() == 0) {
                Log.D(TAG, "getAccountInfoInDB There is no such user with username of : "
                        + strAccount);
                return accountInfo;
            } else {
                Log.D(TAG, "getAccountInfoInDB There is unique account with username of :"
                        + strAccount);
                if (cursor.moveToFirst()) {
                    int accountId = cursor.getInt(cursor
                            .getColumnIndex("ACCOUNTID"));

                    long expireDate = cursor.getLong(cursor
                            .getColumnIndex("EXPIRETIME"));

                    String accountName = cursor.getString(cursor
                            .getColumnIndex("NAME"));

                    String openId = cursor.getString(cursor
                            .getColumnIndex("NAME"));

                    String strToken = cursor.getString(cursor
                            .getColumnIndex("STRTOKEN"));

                    accountInfo = new AccountInfo();
                    accountInfo.setAccountId(accountId);
                    accountInfo.setAccountName(accountName);
                    accountInfo.setStrOpenId(openId);
                    accountInfo.setStrToken(strToken);
                    accountInfo.setTokenExpiresDate(expireDate);
                    Log.D(TAG, "There is unique account with accountId of :"
                            + accountId);
                }
            }

        } catch (Exception ex) {
            // Any exception, such as a failing column read, is logged and swallowed. The method
            // then returns whatever accountInfo held at that point.
            Log.E(TAG, "exception ex:" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            CloseUtils.closeCursor(cursor);
        }

        return accountInfo;
    }

    /**
     * Turns an account id into its media table name with two provider lookups. The account row
     * gives NAME and PRODUCTTYPE; the product row whose PRODUCTID equals that type gives
     * PRODUCTDESC. Both values go to getMediaTableName(String, String). Returns null for a null
     * context, account id 0, or any missing row.
     */
    public static String getMediaTableName(Context ctx, int accountId) {
        Log.D(TAG, "getMediaTableName  accountId:=" + accountId);
        String tableName = null;
        if (ctx == null) {
            Log.D(TAG, "getMediaTableName get null context");
            return tableName;
        }
        // Rejects account id 0 before any query, because 0 is what getAccountIDInDB returns when
        // it finds nothing.
        if (accountId == 0) {
            Log.D(TAG, "getMediaTableName get accountId = 0");
            return tableName;
        }
        Log.D(TAG, "getMediaTableName by accountId ! ");
        ContentResolver resolver = ctx.getContentResolver();
        Cursor queryResult = resolver.query(Constant.CloudProvider.ACCOUNTURI, null,
                " ACCOUNTID = ? ",
                new String[] { String.valueOf(accountId) }, null);
        if (queryResult == null) {
            Log.D(TAG, "queryResult is null : " + accountId);
        } else if (queryResult.getCount() == 0) {
            Log.D(TAG, "queryResult.getcount() == 0 : " + accountId);
            queryResult.close();
        } else {
            if (queryResult.moveToFirst()) {
                Log.D(TAG, "queryResult is not null !");
                String accountName = queryResult.getString(queryResult
                        .getColumnIndex("NAME"));
                int productType = queryResult.getInt(queryResult
                        .getColumnIndex("PRODUCTTYPE"));
                // The account cursor is closed as soon as its two values are read, before the
                // product query opens a second cursor.
                queryResult.close();

                Log.D(TAG, "accountName==" + accountName + "===productType=="
                        + productType);
                // Get Product info
                Cursor productCursor = resolver.query(
                        Constant.CloudProvider.PRODUCTURI,
                        null,
                        "PRODUCTID = ?",
                        new String[] { String.valueOf(productType) },
                        null);
                if (productCursor == null) {
                    Log.D(TAG, "There is no such product with type of : "
                            + productType);
                    return tableName;
                } else if (productCursor.getCount() == 0) {
                    Log.D(TAG, "There is no such product with type of : "
                            + productType);
                    queryResult.close();
                    productCursor.close();
                    return tableName;
                }
                if (productCursor.moveToFirst()) {
                    String productName = productCursor.getString(productCursor
                            .getColumnIndex("PRODUCTDESC"));
                    Log.D(TAG, "product count:="
                            + String.valueOf(productCursor.getCount())
                            + "===productName:=" + productName
                            + "===accountName:=" + accountName);
                    productCursor.close();

                    // For example, account "a.b@c" with product description "P" gives
                    // "MediaInfo_ACCOUNTa_b_c_PRODUCTP".
                    return getMediaTableName(accountName, productName);
                }
                productCursor.close();
            }
            if (queryResult != null) {
                queryResult.close();
            }
        }
        return tableName;
    }

    /**
     * Lists the distinct, non-empty FOLDERNAME values of an account's media table, using a raw
     * query on the provider class's writable media database. A non-empty table name is used as
     * given; an empty one is resolved from the account id. Returns null for account id 0, no
     * database, no table or no rows.
     */
    public static List<String> getMediaFoldByAccountId(int accountId,
            String mediaTableName) {
        Log.D(TAG, "getMediaFoldByAccountId");

        if (accountId == 0) {
            Log.D(TAG, "getMediaFolderNames get accountId = 0");
            return null;
        }
        SQLiteDatabase mediaData = WoCloudProvider.getMediaWriteDatabase();

        if (mediaData == null) {
            Log.E(TAG, "getMediaFoldByAccountId mediaDB == null");
            return null;
        }
        String endTable = mediaTableName;
        if (StringUtils.isEmpty(endTable)) {
            endTable = getMediaTableName(ContextUtil.getSingleton().getContext(),
                    accountId);
        }
        if (StringUtils.isEmpty(endTable)) {
            Log.E(TAG, "No such account !");
            return null;
        }

        // The table name is spliced into the SQL text, so it goes through quoteIdentifier; bound
        // parameters cannot stand in for a table name.
        Cursor cursor = mediaData.rawQuery(
                "SELECT DISTINCT FOLDERNAME FROM "
                        + quoteIdentifier(endTable), null);
        if (cursor == null) {
            Log.D(TAG, "getMediaFolderNames media table query failed !");
            // Each exit after the database is obtained closes that database as well as the cursor.
            mediaData.close();
            return null;
        }
        if (cursor.getCount() == 0) {
            Log.D(TAG, "getMediaFolderNames media table query failed !");
            cursor.close();
            mediaData.close();
            return null;
        }
        List<String> foldList = new ArrayList<String>();
        String mCurName;
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                mCurName = cursor.getString(cursor
                        .getColumnIndex("FOLDERNAME"));
                // Empty folder names are dropped, so the list can be shorter than the cursor's row
                // count. DISTINCT has already removed repeated names.
                if (!StringUtils.isEmpty(mCurName)) {
                    foldList.add(mCurName);
                }
                cursor.moveToNext();
            }
            cursor.close();
            mediaData.close();
            return foldList;
        } else {
            mediaData.close();
            cursor.close();
            return null;
        }
    }

    /**
     * Builds the post-login media list for one account from rows with FRIENDACCOUNTNAME = 0,
     * newest MEDIAMODIFYTIME first. On a first load every row is taken. Otherwise the first 20
     * rows are taken, and then each folder can add up to five more through
     * getFoldMediaInfoByCursor. Each item then gets the account's product type. Returns null for a
     * non-positive id, an unresolved table, no rows or a missing account row.
     */
    public static List<MediaInfo> getMediaAtLogin(int accountId, boolean isFirst) {
        List<MediaInfo> mediaInfoList = null;

        if (accountId <= 0) {
            Log.W(TAG, "getMediaAtLogin  AccountInfo = null");
            return mediaInfoList;
        }
        Log.D(TAG, "getMediaAtLogin  AccountInfo getAccountId ==" + accountId);
        String endTable = DatabaseUtil.getMediaTableName(ContextUtil
                .getSingleton().getContext(), accountId);
        Log.D(TAG, "getMediaAtLogin  tableName ==" + endTable);
        if (StringUtils.isEmpty(endTable)) {
            Log.E(TAG, "No such account !");
            return mediaInfoList;
        }

        mediaInfoList = new ArrayList<MediaInfo>();
        Uri uri = getUriByTableName(endTable);
        Log.D(TAG, "getMediaAtLogin  uri ==" + uri);
        Cursor cursor = null;
        Context ctx = ContextUtil.getSingleton().getContext();
        ContentResolver resolver = ctx.getContentResolver();

        cursor = resolver
                .query(uri,
                        null,
                        " FRIENDACCOUNTNAME = 0 ",
                        null,
                        "MEDIAMODIFYTIME  DESC ");
        if (cursor == null) {
            Log.D(TAG, "getMediaAtLogin  cursor == null");
            // The list created above is dropped on this path; the caller gets null rather than an
            // empty list.
            return null;
        } else {
            if (cursor.getCount() <= 0) {
                Log.D(TAG, "getMediaAtLogin  count <=0");
                cursor.close();
                return null;
            }

            // The cursor is positioned here, but getAllMediaInfoByCursor repositions it to the
            // first row itself.
            cursor.moveToFirst();
            int count = cursor.getCount();
            Log.D(TAG, "getMediaAtLogin  count ==" + count);
            if (isFirst) {
                // Passing the full row count as the limit makes getAllMediaInfoByCursor add every
                // row.
                mediaInfoList = getAllMediaInfoByCursor(cursor, count,
                        mediaInfoList);

            } else {
                // The limit of 20 keeps only the newest rows. After that, the per-folder pass adds
                // items the newest rows may not cover.
                mediaInfoList = getAllMediaInfoByCursor(cursor, 20,
                        mediaInfoList);
                List<String> foldList = DatabaseUtil
                        .getMediaFoldByAccountId(accountId, endTable);
                if (foldList != null) {
                    int foldCount = foldList.size();
                    Log.D(TAG, "getMediaAtLogin foldList count ==" + foldList.size());
                    for (int i = 0; i < foldCount; i++) {
                        String folderName = foldList.get(i);
                        // Folder cursors are sorted by MEDIAMODIFYTIME ascending, so each folder
                        // offers its oldest items first.
                        Cursor cursor2 = resolver.query(uri, null,
                                "FOLDERNAME = ?",
                                new String[] { folderName },
                                "MEDIAMODIFYTIME");
                        if ((cursor2 == null) || (cursor2.getCount() <= 0)) {
                            // The loop stops at the first folder whose query returns nothing, so
                            // folders after it add no items.
                            break;
                        }
                        int mediaCount = cursor2.getCount();
                        // Limits each folder to five candidates. For example, a folder of 12 items
                        // passes 5 and a folder of 3 passes 3. The count never exceeds the
                        // cursor's row count, which getFoldMediaInfoByCursor needs.
                        if (mediaCount >= 5) {
                            mediaCount = 5;
                        }
                        mediaInfoList = DatabaseUtil.getFoldMediaInfoByCursor(
                                cursor2, mediaCount, mediaInfoList);
                        CloseUtils.closeCursor(cursor2);
                    }

                }

            }
            Log.D(TAG, "getMediaAtLogin mediaList count ==" + mediaInfoList.size());
            CloseUtils.closeCursor(cursor);
            // Producttype

            Cursor queryResult = resolver.query(Constant.CloudProvider.ACCOUNTURI, null,
                    " ACCOUNTID = ? ",
                    new String[] { String.valueOf(accountId) }, null);
            if (queryResult == null) {
                Log.D(TAG, " Error : " + accountId);
                // If the account row is gone, the whole list is discarded and null is returned,
                // even though media were already read.
                mediaInfoList = null;
            } else if (queryResult.getCount() == 0) {
                Log.D(TAG, " Error : " + accountId);
                queryResult.close();
                mediaInfoList = null;
            } else {
                if (queryResult.moveToFirst()) {

                    int productType = queryResult.getInt(queryResult
                            .getColumnIndex("PRODUCTTYPE"));

                    queryResult.close();
                    // The stored PRODUCTTYPE int is mapped through ENUMPRODUCTTYPE.valueOf and set
                    // on every collected item.
                    ENUMPRODUCTTYPE type = ENUMPRODUCTTYPE.valueOf(productType);
                    for (MediaInfo info : mediaInfoList) {
                        info.setProductType(type);
                    }
                }
                Log.D(TAG, "getMediaAtLogin mediaList count ==" + mediaInfoList.size());
            }
        }
        return mediaInfoList;
    }

    /**
     * Makes the provider URI for a table by adding its name as the last path segment;
     * getTableNameFromUri reads that segment back.
     */
    public static Uri getUriByTableName(String tableName) {
        String uriString = "content://com.huawei.stb.wocloud.provider/" + tableName;
        return Uri.parse(uriString);
    }

    /**
     * Wraps a name in SQL double quotes and doubles any quote inside it. For example, a"b becomes
     * "a""b", which SQL reads as a single identifier.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Appends MediaInfo objects built from the cursor's rows to the given list, then closes the
     * cursor. The loop visits every row index, but only indices below count add an item and move
     * the cursor on, so at most min(count, rows) items are added. A null or empty cursor returns
     * the list untouched; otherwise the list must be non-null.
     */
    public static List<MediaInfo> getAllMediaInfoByCursor(Cursor cursor,
            int count, List<MediaInfo> mediaInfoList) {
        Log.D(TAG, "getAllMediaInfoByCursor");
        if (cursor == null || cursor.getCount() <= 0) {
            Log.W(TAG, "getAllMediaInfoByCursor curson ==null");
            return mediaInfoList;
        } else {
            cursor.moveToFirst();
            int size = cursor.getCount();
            Log.D(TAG, "getAllMediaInfoByCursor size =" + size);
            String mediaUrlLocal;
            String mediaThumbUrlLocal;
            for (int i = 0; i < size; i++) {
                MediaInfo cmInfo = new MediaInfo();
                cmInfo.setAccountId(cursor.getInt(cursor
                        .getColumnIndex("ACCOUNTID")));
                cmInfo.setMediaName(cursor.getString(cursor
                        .getColumnIndex("MEDIANAME")));
                cmInfo.setFolderName(cursor.getString(cursor
                        .getColumnIndex("FOLDERNAME")));
                cmInfo.setMediaCreateDate(cursor.getString(cursor
                        .getColumnIndex("MEDIACREATEDATE")));
                cmInfo.setMediaCreateTime(cursor.getInt(cursor
                        .getColumnIndex("MEDIACREATETIME")));
                cmInfo.setMediaModifyDate(cursor.getString(cursor
                        .getColumnIndex("MEDIAMODIFYDATE")));
                cmInfo.setMediaModifyTime(cursor.getInt(cursor
                        .getColumnIndex("MEDIAMODIFYTIME")));
                cmInfo.setMediaSize(cursor.getString(cursor
                        .getColumnIndex("MEDIASIZE")));
                cmInfo.setMediaThumbUrl(cursor.getString(cursor
                        .getColumnIndex("MEDIATHUMBURL")));
                cmInfo.setLargeIMGId(cursor.getString(cursor
                        .getColumnIndex("LARGIMGID")));
                cmInfo.setSmallIMGId(cursor.getString(cursor
                        .getColumnIndex("SMALLIMGID")));
                // Items below the limit also get the media URL, the description and a check of
                // their local paths.
                if (i < count) {
                    Log.D(TAG, "getAllMediaInfoByCursor not null =" + count);
                    cmInfo.setMediaUrl(cursor.getString(cursor
                            .getColumnIndex("MEDIAURL")));
                    cmInfo.setMediaDesc(cursor.getString(cursor
                            .getColumnIndex("MEDIADESC")));

                    mediaUrlLocal = cursor.getString(cursor
                            .getColumnIndex("MEDIAURLLOCAL"));
                    mediaThumbUrlLocal = cursor
                            .getString(cursor
                                    .getColumnIndex("MEDIATHUMBURLLOCAL"));
                    // Local paths are read only for these existence checks. The item itself gets
                    // no local path fields here.
                    if (mediaUrlLocal != null && !mediaUrlLocal.equals("")) {
                        Log.D(TAG, "getAllMediaInfoByCursor mediaUrlLocal not null =");
                        FileBuilderUtil.isFileExists(mediaUrlLocal);
                    }
                    if (mediaThumbUrlLocal != null
                            && !mediaThumbUrlLocal.equals("")) {
                        Log.D(TAG, "getAllMediaInfoByCursor mediaThumbUrlLocal not null =");
                        FileBuilderUtil.isFileExists(mediaThumbUrlLocal);
                    }
                    mediaInfoList.add(cmInfo);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            Log.D(TAG, "getAllMediaInfoByCursor list size =" + mediaInfoList.size());
            return mediaInfoList;
        }
    }

    /**
     * Inverse of isEmptyCursor, but it logs an error for each failure and only a count of exactly
     * zero counts as invalid.
     */
    public static final boolean isValidateCursor(Cursor cursor) {
        boolean isValide = false;
        if (cursor == null) {
            Log.E(TAG, "isValidateCursor cursor is null");
        } else if (cursor.getCount() == 0) {
            Log.E(TAG, "isValidateCursor the count of cursor is zero");
        } else {
            isValide = true;
        }
        return isValide;
    }

    /**
     * Reads the first mediaCount rows of a folder cursor. It appends a row only if its local media
     * file is missing (empty path or no file) and its MEDIAURL is not already in the list, then
     * closes the cursor. mediaCount must not exceed the cursor's row count.
     */
    public static List<MediaInfo> getFoldMediaInfoByCursor(Cursor cursor,
            int mediaCount, List<MediaInfo> mediaInfoList) {
        if (cursor == null || cursor.getCount() <= 0) {
            return mediaInfoList;
        } else {
            cursor.moveToFirst();
            Log.E(TAG, "getFoldMediaInfoByCursor count ==" + mediaCount);
            for (int i = 0; i < mediaCount; i++) {
                MediaInfo cmInfo = new MediaInfo();
                cmInfo.setAccountId(cursor.getInt(cursor
                        .getColumnIndex("ACCOUNTID")));
                cmInfo.setMediaName(cursor.getString(cursor
                        .getColumnIndex("MEDIANAME")));
                cmInfo.setFolderName(cursor.getString(cursor
                        .getColumnIndex("FOLDERNAME")));
                cmInfo.setMediaCreateDate(cursor.getString(cursor
                        .getColumnIndex("MEDIACREATEDATE")));
                cmInfo.setMediaCreateTime(cursor.getInt(cursor
                        .getColumnIndex("MEDIACREATETIME")));
                cmInfo.setMediaModifyDate(cursor.getString(cursor
                        .getColumnIndex("MEDIAMODIFYDATE")));
                cmInfo.setMediaModifyTime(cursor.getInt(cursor
                        .getColumnIndex("MEDIAMODIFYTIME")));
                cmInfo.setMediaSize(cursor.getString(cursor
                        .getColumnIndex("MEDIASIZE")));
                String mediaThumUrl = cursor.getString(cursor
                        .getColumnIndex("MEDIATHUMBURL"));
                cmInfo.setMediaThumbUrl(mediaThumUrl);
                String mediaUrl = cursor.getString(cursor
                        .getColumnIndex("MEDIAURL"));
                cmInfo.setMediaUrl(mediaUrl);

                cmInfo.setMediaDesc(cursor.getString(cursor
                        .getColumnIndex("MEDIADESC")));

                String mediaUrlLocal = cursor.getString(cursor
                        .getColumnIndex("MEDIAURLLOCAL"));
                cursor.getString(cursor
                        .getColumnIndex("MEDIATHUMBURLLOCAL"));
                // Rows whose local file exists are skipped, so only items without a usable local
                // copy are added.
                if (mediaUrlLocal == null || mediaUrlLocal.equals("")
                        || !FileBuilderUtil.isFileExists(mediaUrlLocal)) {
                    boolean exist = false;
                    int size = mediaInfoList.size();
                    // The duplicate check compares MEDIAURL against every item already in the
                    // list, including those from getAllMediaInfoByCursor. An item already among
                    // the newest rows is therefore not added twice.
                    for (int j = 0; j < size; j++) {
                        MediaInfo info = mediaInfoList.get(j);
                        if (info != null && info.getMediaUrl() != null
                                && mediaUrl.equals(info.getMediaUrl())) {
                            Log.E(TAG, "getFoldMediaInfoByCursor mediaThumUrl ==" + mediaThumUrl);
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        mediaInfoList.add(cmInfo);
                    }
                    cursor.moveToNext();

                } else {
                    cursor.moveToNext();
                }
            }
            cursor.close();
            return mediaInfoList;
        }
    }

    /**
     * Builds a precache list around one item inside its folder. The folder's rows, in ascending
     * MEDIAMODIFYTIME order, are scanned until MEDIAURL matches. The scan then restarts
     * PRECACHE_SIZE rows earlier and collects rows up to PRECACHE_SIZE past the match, skipping
     * the match and its direct neighbours. Only cacheMode 2 builds a query; any other mode returns
     * null.
     */
    public List<MediaInfo> getCacheList(int cacheMode, MediaInfo midiaInfo) {
        List<MediaInfo> cacheList = new ArrayList<MediaInfo>();
        Cursor cursor = null;
        String select = null;
        switch (cacheMode) {
        case 2:
            select = "FOLDERNAME = ?";
            break;
        default:
            break;
        }
        if (select != null) {
            String endTable = getMediaTableName(ContextUtil.getSingleton().getContext(), midiaInfo.getAccountId());
            if (StringUtils.isEmpty(endTable)) {
                Log.E(TAG, "No such account !");
                return null;
            }
            Uri uri = DatabaseUtil.getUriByTableName(endTable);
            Context context = ContextUtil.getSingleton().getContext();
            cursor = context.getContentResolver().query(uri, null, select,
                    new String[] { midiaInfo.getFolderName() },
                    "MEDIAMODIFYTIME");
        }
        if (cursor == null) {
            return null;
        }
        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            boolean isStartCache = false;
            int currpositon = 0;
            for (int i = 0; i < count; i++) {
                if (!isStartCache) {
                    // Before the match is found, rows are only stepped over, and i and the cursor
                    // position move together.
                    String mediaUrl = cursor.getString(cursor
                            .getColumnIndex("MEDIAURL"));
                    if (mediaUrl != null
                            && mediaUrl.equals(midiaInfo.getMediaUrl())) {
                        currpositon = i;
                        // Restart the scan up to PRECACHE_SIZE items before the current one
                        if (i >= (PRECACHE_SIZE + 1)) {
                            // Example: a match at position 8 moves the cursor to 3 and sets i to
                            // 2, which the loop's increment turns into 3. A match at position 4
                            // restarts at 0 instead, because fewer than six rows precede it.
                            cursor.moveToPosition(i - PRECACHE_SIZE);
                            i = i - PRECACHE_SIZE - 1;
                        } else {
                            cursor.moveToPosition(0);
                            i = -1;
                        }
                        isStartCache = true;
                        continue;
                    } else {
                        cursor.moveToNext();
                        continue;
                    }
                } else {
                    // Skips the row before the match, the match itself and the row after it. When
                    // the match is at position 0, currpositon is 0 and nothing is skipped, so the
                    // matched item and the next five are all collected.
                    if (currpositon > 0 && Math.abs(currpositon - i) <= 1) {
                        cursor.moveToNext();
                        continue;
                    }
                    // Ends the window after PRECACHE_SIZE rows past the match. With a match at 8
                    // and enough rows, rows 3–6 and 10–13 are collected, eight items in all.
                    if (i - currpositon > PRECACHE_SIZE) {
                        break;
                    }
                }
                MediaInfo cmInfo = new MediaInfo();
                cmInfo.setAccountId(cursor.getInt(cursor
                        .getColumnIndex("ACCOUNTID")));
                cmInfo.setFolderName(cursor.getString(cursor
                        .getColumnIndex("FOLDERNAME")));
                cmInfo.setMediaName(cursor.getString(cursor
                        .getColumnIndex("MEDIANAME")));
                cmInfo.setMediaCreateDate(cursor.getString(cursor
                        .getColumnIndex("MEDIACREATEDATE")));
                cmInfo.setMediaCreateTime(cursor.getInt(cursor
                        .getColumnIndex("MEDIACREATETIME")));
                cmInfo.setMediaModifyDate(cursor.getString(cursor
                        .getColumnIndex("MEDIAMODIFYDATE")));
                cmInfo.setMediaModifyTime(cursor.getInt(cursor
                        .getColumnIndex("MEDIAMODIFYTIME")));
                cmInfo.setMediaSize(cursor.getString(cursor
                        .getColumnIndex("MEDIASIZE")));
                // The remote thumbnail URL is never carried into a cache item.
                cmInfo.setMediaThumbUrl(null);
                String mediaUrl = cursor.getString(cursor
                        .getColumnIndex("MEDIAURL"));
                cmInfo.setMediaUrl(mediaUrl);
                cmInfo.setMediaDesc(cursor.getString(cursor
                        .getColumnIndex("MEDIADESC")));

                String mediaUrlLocal = cursor.getString(cursor
                        .getColumnIndex("MEDIAURLLOCAL"));
                String mediaThumbUrlLocal = cursor
                        .getString(cursor
                                .getColumnIndex("MEDIATHUMBURLLOCAL"));
                // In effect, only when a local thumbnail exists without a local full file is the
                // item's media URL cleared; every other case keeps the URL.
                if (mediaUrlLocal != null && !mediaUrlLocal.equals("")
                        && mediaThumbUrlLocal != null
                        && !mediaThumbUrlLocal.equals("")) {
                    Log.E(TAG, "");
                } else {
                    if (mediaUrlLocal != null && !mediaUrlLocal.equals("")) {
                        cmInfo.setMediaThumbUrl(null);
                    }
                    if (mediaThumbUrlLocal != null
                            && !mediaThumbUrlLocal.equals("")) {

                        cmInfo.setMediaUrl(null);
                    }
                }
                cacheList.add(cmInfo);
                cursor.moveToNext();
            }
            CloseUtils.closeCursor(cursor);
            if (cacheList.size() <= 0) {
                // If the folder has no row with the given MEDIAURL, the window never starts and
                // this returns null.
                return null;
            }
        } else {
            cursor.close();
            return null;
        }
        return cacheList;
    }

    // Builds the media table name from the account name and the product name
    public static String getMediaTableName(String userName, String ProductName) {
        // Trims the user name and replaces each of @ . - * % ( ) { } , ? " ; : \ ! and the
        // ideographic full stop with an underscore. Spaces inside the name, other characters and
        // the whole product name pass through unchanged. For example, " x-y.z " with product "P"
        // gives MediaInfo_ACCOUNTx_y_z_PRODUCTP. A null user name throws.
        String localUserName = userName.trim().replace('@', '_').replace('.',
                '_').replace('-', '_').replace('*', '_').replace('%', '_').replace('(', '_').replace(
                ')', '_').replace('{', '_').replace('}', '_').replace(',', '_').replace('?', '_').replace(
                '"', '_').replace(';', '_').replace(':', '_').replace('\\', '_').replace('!', '_').replace(
                '\u3002', '_');
        StringBuilder str = new StringBuilder();
        str.append("MediaInfo_ACCOUNT");
        str.append(localUserName);
        str.append("_PRODUCT");
        str.append(ProductName);
        Log.I(TAG, "getMediaTableName()!!...........mediaTable name==" + str.toString());
        return str.toString();
    }

    /**
     * Extracts the table from a provider URI. If the last segment is all digits it is treated as a
     * row id and the segment before it is used; otherwise the last segment is the table. For
     * example, /T/42 gives T and /T gives T. A path of only /42 splits into ["", "42"] and gives
     * an empty string.
     */
    public static String getTableNameFromUri(Uri uri) {

        String table = "";
        String item = uri.getLastPathSegment();
        boolean isNum = item.matches("[0-9]+");
        if (isNum) {
            String[] path = uri.getPath().split("/");
            int count = path.length;
            if (count > 1) {
                table = path[count - 2];
            }

        } else {
            table = item;
        }

        return table;
    }

    /**
     * Returns one cursor over the UNION of the media tables of every account whose table name
     * resolves and whose table has rows, run as raw SQL on the provider class's writable media
     * database. Returns null when there are no accounts, no names resolve, every table is empty,
     * the database is missing or the query throws. The caller must close a non-null result.
     */
    public static Cursor getClearMediaList(Context mContext) {
        Cursor cursor = null;
        String[] columns = { "ACCOUNTID" };
        Cursor deviceCursor = mContext.getContentResolver().query(
                Constant.CloudProvider.ACCOUNTURI, columns, null,
                null, null);
        if (deviceCursor == null) {
            return cursor;
        }
        String[] mediaNames = null;
        int count = 0;
        if (deviceCursor.moveToFirst()) {
            count = deviceCursor.getCount();
            if (count <= 0) {
                deviceCursor.close();
                return null;
            }
            // The array is sized to all account rows. Slots for accounts without a table stay null
            // and are skipped in the second pass.
            mediaNames = new String[count];
            String endTable = null;

            for (int i = 0; i < count; i++) {
                int accountId = deviceCursor.getInt(deviceCursor
                        .getColumnIndex("ACCOUNTID"));
                endTable = DatabaseUtil.getMediaTableName(ContextUtil
                        .getSingleton().getContext(), accountId);

                if (StringUtils.isEmpty(endTable)) {
                    Log.E(TAG, "No such account !");
                    deviceCursor.moveToNext();
                    continue;
                }
                mediaNames[i] = endTable;
                Log.D(TAG, "--  table " + i + "--" + endTable);
                deviceCursor.moveToNext();
            }
        }
        CloseUtils.closeCursor(deviceCursor);
        int mediaCount = 0;
        if (mediaNames != null) {
            mediaCount = mediaNames.length;
        }
        if (mediaCount <= 0) {
            return cursor;
        }
        StringBuffer buffer = new StringBuffer();
        boolean isAllMediaNull = true;
        boolean isNullTable = false;
        for (int i = 0; i < mediaCount; i++) {
            isNullTable = false;
            if (StringUtils.isEmpty(mediaNames[i])) {
                continue;
            }
            Uri uri = Uri.parse("content://com.huawei.stb.wocloud.provider/" + mediaNames[i]);
            Cursor mediaCursor = mContext.getContentResolver().query(uri, null,
                    null, null, null);
            // Each table is opened through the provider once, only to see whether it has rows;
            // empty tables are left out of the union.
            isNullTable = isEmptyCursor(mediaCursor);
            if (isNullTable) {
                CloseUtils.closeCursor(mediaCursor);
                Log.D(TAG, "No such table : " + mediaNames[i]);
                continue;
            } else {
                CloseUtils.closeCursor(mediaCursor);
            }
            // Join each further non-empty table to the query
            if (!isAllMediaNull) {
                // SQL UNION removes duplicate rows across tables, so identical rows from two
                // accounts come back only once.
                buffer.append(" union ");
            }
            // isNullTable is always false at this point, so this clears isAllMediaNull after the
            // first table joins, and every later table is preceded by " union ".
            isAllMediaNull = isNullTable & true;
            buffer.append("select * from ");
            buffer.append(quoteIdentifier(mediaNames[i]));
        }
        if (isAllMediaNull) {
            Log.D(TAG, "table Name is null");
            return null;
        }
        SQLiteDatabase mediaDB = WoCloudProvider.getMediaWriteDatabase();
        if (mediaDB == null) {
            Log.E(TAG, "getMediaFoldByAccountId mediaDB == null");
            return null;
        }
        if (mediaDB != null && mediaDB.isOpen()) {
            try {
                // The cursor is returned open, and the caller is responsible for closing it.
                cursor = mediaDB.rawQuery(buffer.toString(), null);
                return cursor;
            } catch (SQLiteException e) {
                Log.E(TAG, "SQLiteException !");
            }
        }
        return cursor;
    }

    /**
     * Sets MEDIAURLLOCAL to an empty string, not null, on every row of the account's table with
     * this MEDIAURL. The readers above treat an empty string and null alike as "no local copy".
     */
    public static void clearUserMediaLocalUrl(String mMediaUrl,
            Context mcContext, int accountId) {
        if (StringUtils.isEmpty(mMediaUrl)) {
            Log.D(TAG, "updateUrlLocalInDB null");
            return;
        }
        String tableName = DatabaseUtil.getMediaTableName(mcContext, accountId);
        if (StringUtils.isEmpty(tableName)) {
            Log.D(TAG, "updateUrlLocalInDB null");
            return;
        }
        Uri uri = Uri.parse("content://com.huawei.stb.wocloud.provider/" + tableName);
        ContentResolver contentResolver = mcContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("MEDIAURLLOCAL", "");

        contentResolver.update(uri, values,
                "MEDIAURL = ?", new String[] { mMediaUrl });

    }

    /**
     * Writes a boolean into the named column of one account row chosen by id. Ids of zero or below
     * are ignored, and the row count is only logged.
     */
    public static void updateCloudAccountState(Context ctx, String column,
            int accountid, boolean state) {

        if (accountid <= 0) {
            Log.D(TAG, "update get no accountId ");
            return;
        }

        Log.D(TAG, "update account status with id of : " + accountid);

        ContentValues values = new ContentValues();
        values.put(column, state);
        int rows = ctx.getContentResolver().update(Constant.CloudProvider.ACCOUNTURI,
                values, " ACCOUNTID = ? ",
                new String[] { String.valueOf(accountid) });

        if (rows == -1) {
            Log.D(TAG, "There is no such user with userid of : " + accountid);

        }
    }

    /**
     * Rewrites one account row, chosen by id, with every value getContentValues produces,
     * including a freshly encrypted password and the ONLINE flag. Null info or an id of zero or
     * below does nothing.
     */
    public static void updateCloudAccountInfo(Context ctx, AccountInfo accountInfo) {
        if (accountInfo == null) {
            Log.D(TAG, "updateCloudAccountInfo ai == null");
            return;
        }
        if (accountInfo.getAccountId() <= 0) {
            Log.D(TAG, "updateCloudAccountInfo update get no accountId ");
            return;
        }

        Log.D(TAG, "updateCloudAccountInfo update account status with id of : "
                + accountInfo.getAccountId() + " nickname:"
                + accountInfo.getNickName());

        ContentValues values = DatabaseUtil.getContentValues(accountInfo);
        int rows = ctx.getContentResolver().update(Constant.CloudProvider.ACCOUNTURI, values,
                " ACCOUNTID = ? ",
                new String[] { String.valueOf(accountInfo.getAccountId()) });
        if (rows == -1) {
            Log.E(TAG, "There is no such user with userid of : "
                    + accountInfo.getAccountId());
        }
    }

    /**
     * Sets ONLINE on every account of one product type in a single update; enuProductType must be
     * non-null.
     */
    public static void updateAllCloudAccountState(Context ctx,
            ENUMPRODUCTTYPE enuProductType, boolean state) {

        ContentValues values = new ContentValues();
        values.put("ONLINE", state);
        int rows = ctx.getContentResolver().update(Constant.CloudProvider.ACCOUNTURI,
                values, "PRODUCTTYPE  = ? ",
                new String[] { String.valueOf(enuProductType.toInt()) });

        if (rows == -1) {
            Log.D(TAG,
                    "updateAllCloudAccountState failed to set other offline of product");
        } else {
            Log.D(TAG,
                    "updateAllCloudAccountState success to set other offline of product");
        }
    }

    /**
     * Sets ONLINE to "0" on every account of the same product type as the given one, except the
     * given account's own row. The given account's product type must be non-null.
     */
    public static void enableOtherAccountOffline(Context ctx, AccountInfo accountInfo) {
        if (accountInfo != null) {
            ContentValues values = new ContentValues();
            values.put("ONLINE", "0");

            Log.D(TAG, "enableOtherAccountOffline 1");

            int queryResult = ctx.getContentResolver().update(Constant.CloudProvider.ACCOUNTURI,
                    values,
                    "ACCOUNTID != ? AND PRODUCTTYPE = ?",
                    new String[] {
                            String.valueOf(accountInfo.getAccountId()),
                            String.valueOf(accountInfo.getEnuProductType()
                                    .toInt()) });

            Log.D(TAG, "enableOtherAccountOffline 2   queryResult==" + queryResult);
            if (queryResult == -1) {
                Log.D(TAG, "failed to set other offline of product:"
                        + accountInfo.getEnuProductType().toInt());
            } else {
                Log.D(TAG, "success to set other offline of product:"
                        + accountInfo.getEnuProductType().toInt());
            }

        }
    }

    /**
     * Inserts an account row when none has this name and product type; otherwise it updates the
     * existing row and marks it logged in. In both cases the resulting id is written into
     * accountInfo and returned, 0 if the insert failed. For one product type, every other account
     * of that type is then deleted, so only this name's row remains.
     */
    public static int replaceOrInsertAccount(Context ctx, AccountInfo accountInfo) {
        int accountId = 0;

        if (accountInfo == null) {
            return accountId;
        }

        Log.D(TAG, "replaceOrInsertAccount 1 :" + accountInfo.getEnuProductType());

        ENUMPRODUCTTYPE eptt = accountInfo.getEnuProductType();
        // Whether to insert or update is decided by looking up name and product type; any id
        // already on accountInfo is ignored.
        accountId = getAccountIDInDB(eptt, accountInfo.getAccountName());
        Log.D(TAG, "replaceOrInsertAccount 2 ------insert accountName=="
                + accountInfo.getAccountName());
        if (accountId == 0) {
            ContentValues values = DatabaseUtil.getContentValues(accountInfo);

            Log.D(TAG, "replaceOrInsertAccount 3");

            Uri insertAccount = ctx.getContentResolver().insert(
                    Constant.CloudProvider.ACCOUNTURI, values);
            Log.D(TAG, "replaceOrInsertAccount 4");

            if (insertAccount != null) {

                Log.D(TAG, "replaceOrInsertAccount 5  insertAccount==" + insertAccount);

                // The id is not parsed from the returned URI. The row is looked up again by name
                // and product type instead.
                accountId = getAccountIDInDB(eptt, accountInfo.getAccountName());
            }
        } else {
            // Setting the id and logged-in state first makes updateCloudAccountInfo target this
            // row and write ONLINE as true.
            accountInfo.setAccountId(accountId);
            accountInfo.setLogined(true);
            updateCloudAccountInfo(ctx, accountInfo);
            Log.D(TAG, "replaceOrInsertAccount 6-1" + " id:" + accountId);
        }

        if (ENUMPRODUCTTYPE.WOCLOUD == eptt) {

            // Runs after the insert or update, so the row kept is the one just written, and
            // account rows with other names under this type are removed.
            int deleteAccount = ctx.getContentResolver().delete(
                    Constant.CloudProvider.ACCOUNTURI,
                    " NAME != ? AND PRODUCTTYPE = ? ",
                    new String[] { accountInfo.getAccountName(),
                            String.valueOf(eptt.toInt()) });
            Log.D(TAG, "Delete result in CloudProvider.DatabaseUtil=== deleteAccount==="
                            + deleteAccount);

        }

        Log.D(TAG, "replaceOrInsertAccount 7");
        accountInfo.setAccountId(accountId);
        Log.D(TAG, "replaceOrInsertAccount 8  accountId==" + accountId);
        return accountId;
    }

    /**
     * Maps AccountInfo fields to account columns. The password goes through AESUtil.Encrypt and is
     * stored as a hex string. Login and product types are written only when set, so an update with
     * a null enum leaves those columns as they were. Null nickname, token or icon values are put
     * as null, which clears those columns on update.
     */
    public static ContentValues getContentValues(AccountInfo accountInfo) {
        ContentValues values = new ContentValues();
        values.put("NAME", accountInfo.getAccountName());

        byte[] encrpyPwd_byte = AESUtil.Encrypt(accountInfo.getPassword());
        String encrpyPwd_str = AESUtil.bytes2HexString(encrpyPwd_byte);
        values.put("ENCRYPTPASSWORD", encrpyPwd_str);
        Log.E(TAG, "DatabaseUtil.getContentValues()======= password encrypted");

        if (accountInfo.getEnumLoginType() != null) {
            values.put("LOGINTYPE", accountInfo.getEnumLoginType()
                    .toInt());
        }
        if (accountInfo.getEnuProductType() != null) {
            values.put("PRODUCTTYPE", accountInfo
                    .getEnuProductType().toInt());
        }

        values.put("NICKNAME", accountInfo.getNickName());
        values.put("ONLINE", accountInfo.isLogined());
        values.put("STRTOKEN", accountInfo.getStrToken());
        values.put("EXPIRETIME", accountInfo.getTokenExpiresDate());
        values.put("ACCOUNTICON", accountInfo.getHeadIconUrl());
        return values;
    }

    /**
     * After new media arrive, recounts each distinct folder named in the list against the media
     * table. If the folder has media, it sets HASNEW to 1 and MEDIACOUNT to the count on its
     * folder row; if it has none, it deletes that folder row. The account id comes from the first
     * item only, so the list must belong to one account.
     */
    public static void updateCloudFolderState(Context ctx,
            ArrayList<MediaInfo> ml, String mediaTableName) {
        if (StringUtils.isEmpty(mediaTableName)) {
            Log.D(TAG, "UpdateCloudFolderState meet null !");
            return;
        }
        if (ml == null || ml.size() <= 0) {
            Log.D(TAG, "new media list is null");
            return;
        }
        int accountId = ml.get(0).getAccountId();
        if (accountId <= 0) {
            Log.D(TAG, "accountId is null");
            return;
        }
        String folderName = null;
        int mediaCount = ml.size();
        // The set removes repeated folder names, so each folder is queried and updated only once.
        HashSet<String> set = new HashSet<String>();
        for (int i = 0; i < mediaCount; i++) {
            folderName = ml.get(i).getFolderName();
            set.add(folderName);
        }

        Uri uri = getUriByTableName(mediaTableName);
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            int count = 0;
            folderName = iterator.next();
            // FRIENDACCOUNTNAME = 0 limits the count to the account's own media, the same filter
            // applied to the folder rows below.
            Cursor cursor = ctx.getContentResolver().query(
                    uri,
                    null,
                    " ACCOUNTID = ? AND  FOLDERNAME = ?  AND  FRIENDACCOUNTNAME = 0",
                    new String[] { String.valueOf(accountId), folderName }, null);
            boolean isEmptyCursor = isEmptyCursor(cursor);
            if (!isEmptyCursor) {
                count = cursor.getCount();
            }
            CloseUtils.closeCursor(cursor);
            Log.D(TAG, "update folder status with folder of : " + folderName);
            if (count > 0) {
                ContentValues values = new ContentValues();
                values.put("HASNEW", 1);
                values.put("MEDIACOUNT", count);
                ctx.getContentResolver().update(
                        Constant.CloudProvider.MEDIAFOLDERURI,
                        values,
                        "ACCOUNTID = ?  AND  DISPLAYNAME = ?  AND  FRIENDACCOUNTNAME = 0",
                        new String[] { String.valueOf(accountId),
                                folderName });
            } else {
                ctx.getContentResolver().delete(
                        Constant.CloudProvider.MEDIAFOLDERURI,
                        "ACCOUNTID = ?  AND  DISPLAYNAME = ?  AND  FRIENDACCOUNTNAME = 0",
                        new String[] { String.valueOf(accountId),
                                folderName });
            }

        }
    }

    /**
     * Switches every account row that is currently online to offline in a single update. Does
     * nothing when the singleton holds no context.
     */
    public static void cleanLoginState() {
        Log.I(TAG, "provider cleanLoginState");
        if (ContextUtil.getSingleton().getContext() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("ONLINE", false);
        ContextUtil.getSingleton().getContext().getContentResolver()
                .update(Constant.CloudProvider.ACCOUNTURI, values,
                        "ONLINE = ?",
                        new String[] { String.valueOf(1) });
    }

    public static void clearMediaData() {
        Log.I(TAG, "provider clearMediaData");
        if (ContextUtil.getSingleton().getContext() == null) {
            return;
        }
        // Issues a delete with no selection on the provider's root URI; what that removes is
        // decided by the provider.
        Uri uri = Uri.parse("content://com.huawei.stb.wocloud.provider/");
        ContextUtil.getSingleton().getContext().getContentResolver()
                .delete(uri, null, null);
    }

    /**
     * Deletes the folder rows and then the account row of the account with this name and product
     * type; path carries the product type value. Returns 1 when input is missing or no account
     * matches, 0 after the deletes, and -1 only when the account delete reports -1. The account's
     * media table rows are left in place; deleteCloudDevice also clears them.
     */
    public static int deleteCloudAccount(Context ctx, String deviceId, int path) {

        int rows = 1;
        if (path == 0 || StringUtils.isEmpty(deviceId)) {
            Log.D(TAG, "deleteAccount get no account ");
            return rows;
        }

        ContentResolver resolver = ctx.getContentResolver();

        Cursor deleteAccountCur = resolver
                .query(Constant.CloudProvider.ACCOUNTURI,
                        new String[] { "ACCOUNTID" },
                        " NAME = ? AND PRODUCTTYPE = ? ",
                        new String[] { deviceId, String.valueOf(path) }, null);

        if (deleteAccountCur == null) {
            Log.E(TAG, "No such account to delete !");
            return rows;
        } else if (deleteAccountCur.getCount() == 0) {
            deleteAccountCur.close();
            Log.E(TAG, "No such account to delete !");
            return rows;
        } else {
            if (!deleteAccountCur.moveToFirst()) {
                deleteAccountCur.close();
                Log.E(TAG, "No such account to delete !");
                return rows;
            }
        }
        int accountId = deleteAccountCur.getInt(deleteAccountCur
                .getColumnIndex("ACCOUNTID"));
        // This delete count is overwritten by the next one; only the account delete decides the
        // return value.
        rows = resolver
                .delete(Constant.CloudProvider.MEDIAFOLDERURI,
                        " ACCOUNTID = ? ",
                        new String[] { String.valueOf(accountId) });

        rows = resolver
                .delete(Constant.CloudProvider.ACCOUNTURI,
                        " ACCOUNTID = ? ",
                        new String[] { String.valueOf(accountId) });

        if (rows != -1) {
            Log.D(TAG, "Delete user with name of : " + deviceId);
            rows = 0;
        }
        CloseUtils.closeCursor(deleteAccountCur);
        return rows;
    }

    /**
     * Removes everything for one account id given as a string: its folder rows, all rows of its
     * media table, and then the account row itself.
     */
    public static void deleteCloudDevice(Context ctx, String deviceId) {

        if (deviceId == null || deviceId.equals("")) {
            Log.D(TAG, "deleteCloudDevice get no accountId ");
            return;
        }

        ContentResolver resolver = ctx.getContentResolver();

        Cursor queryResult = resolver.query(Constant.CloudProvider.ACCOUNTURI, null,
                " ACCOUNTID = ? ", new String[] { deviceId }, null);

        if (queryResult == null) {
            Log.D(TAG, "There is no such user with userid of : " + deviceId);
        } else if (queryResult.getCount() == 0) {
            Log.D(TAG, "There is no such user with userid of : " + deviceId);
            queryResult.close();
        } else {

            if (queryResult.moveToFirst()) {
                queryResult.getString(queryResult
                        .getColumnIndex("NAME"));
                queryResult.getInt(queryResult
                        .getColumnIndex("PRODUCTTYPE"));
            }
            if (queryResult != null) {
                queryResult.close();
            }
            // The table name is built from the account row, so it must be resolved here, before
            // that row is deleted below.
            String mediaNameString = DatabaseUtil.getTableName(ctx, deviceId);

            Uri uri = Uri.parse("content://com.huawei.stb.wocloud.provider/" + mediaNameString);

            int deleted = resolver.delete(
                    Constant.CloudProvider.MEDIAFOLDERURI,
                    " ACCOUNTID = ? ",
                    new String[] { deviceId });
            Log.D(TAG, "Deleted media folders =" + deleted);

            // A delete with no selection empties this account's media table.
            deleted = resolver.delete(uri, null, null);
            Log.D(TAG, "Deleted media table colums =" + deleted);

            int queryResult2 = resolver.delete(Constant.CloudProvider.ACCOUNTURI,
                    " ACCOUNTID = ? ",
                    new String[] { deviceId });
            if (queryResult2 == -1) {
                Log.D(TAG, "There is no such user with userid of : "
                        + deviceId);
            }

        }
    }

    /**
     * Gets the media table name of the account with the given id.
     *
     * @param deviceId the account id
     * @return the media table name, or null if it cannot be found
     */
    public static String getTableName(Context ctx, String deviceId) {
        String tableName = null;

        if (deviceId == null || deviceId.equals("")) {
            Log.D(TAG, "getMediaTableName get accountId = 0");
            return tableName;
        }

        ContentResolver resolver = ctx.getContentResolver();

        // Same two-step lookup as getMediaTableName(Context, int), but the id arrives as a string
        // and the product row comes from getProductCursor.
        Cursor queryResult = resolver.query(Constant.CloudProvider.ACCOUNTURI, null,
                " ACCOUNTID = ? ", new String[] { deviceId }, null);

        if (queryResult == null) {
            Log.D(TAG, "There is no such user with userid of : " + deviceId);
        } else {

            if (queryResult.moveToFirst()) {
                String accountName = queryResult.getString(queryResult
                        .getColumnIndex("NAME"));
                int productType = queryResult.getInt(queryResult
                        .getColumnIndex("PRODUCTTYPE"));
                queryResult.close();
                Cursor productCursor = getProductCursor(ctx, productType);
                if (productCursor == null) {
                    return tableName;
                }
                if (productCursor.moveToFirst()) {
                    String productName = productCursor.getString(productCursor
                            .getColumnIndex("PRODUCTDESC"));
                    productCursor.close();
                    return getMediaTableName(accountName, productName);

                }
                productCursor.close();
            }
            queryResult.close();

        }
        return tableName;
    }

    /**
     * Returns an open cursor over the product rows whose PRODUCTID equals the type, or null when
     * the query fails or matches nothing. The caller closes a non-null cursor.
     */
    public static Cursor getProductCursor(Context ctx, int productType) {
        // Get Product info
        Cursor productCursor = ctx.getContentResolver().query(
                Constant.CloudProvider.PRODUCTURI,
                null,
                "PRODUCTID = ?",
                new String[] { String.valueOf(productType) },
                null);
        if (productCursor == null) {
            Log.D(TAG, "There is no such product with type of : " + productType);
            return null;
        } else if (productCursor.getCount() == 0) {
            productCursor.close();
            return null;
        }

        return productCursor;
    }

    /**
     * Deletes the account rows with this name and product type value pc. Returns 1 for missing
     * input, 0 after the delete, or -1 if the provider reports -1.
     */
    public static int queryFriendsInfo(Context ctx, String account, int pc) {

        int rows = 1;
        if (pc == 0 || StringUtils.isEmpty(account)) {
            Log.D(TAG, "deleteAccount get no account ");
            return rows;
        }

        ContentResolver resolver = ctx.getContentResolver();

        rows = resolver.delete(Constant.CloudProvider.ACCOUNTURI,
                " NAME = ? AND PRODUCTTYPE = ? ",
                new String[] { account, String.valueOf(pc) });

        if (rows != -1) {
            Log.D(TAG, "Delete user with name of : " + account);
            rows = 0;
        }
        return rows;
    }

    /**
     * Finds the first media row of the account with this MEDIAURL and returns a two-element array:
     * [0] is its FOLDERNAME and [1] is its MEDIAURLLOCAL, and either may be null. Returns null for
     * a negative id, an unresolved table or no match. Id 0 passes the first check but resolves to
     * no table.
     */
    public static String[] getMediaFoldByConpressMedia(Context context,
            int accountId, String mediaUrl) {
        Log.D(TAG, "getMediaFoldByConpressMedia" + accountId);

        if (accountId < 0) {
            Log.D(TAG, "getMediaFoldByConpressMedia null");
            return null;
        }
        String endTable = DatabaseUtil.getMediaTableName(context, accountId);
        if (StringUtils.isEmpty(endTable)) {
            Log.D(TAG, "getMediaFoldByConpressMedia null");
            return null;
        }
        Uri uri = Uri.parse("content://com.huawei.stb.wocloud.provider/" + endTable);
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(
                uri,
                new String[] { "FOLDERNAME",
                        "MEDIAURLLOCAL" },
                "ACCOUNTID = ? and MEDIAURL = ?",
                new String[] { String.valueOf(accountId), mediaUrl }, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.getCount() <= 0) {
            cursor.close();
            return null;
        }
        cursor.moveToFirst();
        Log.D(TAG, "getMediaFoldByConpressMedia end");

        String[] pathString = new String[2];
        String folderString = cursor.getString(cursor
                .getColumnIndex("FOLDERNAME"));
        pathString[0] = folderString;
        String mediaPathString = cursor.getString(cursor
                .getColumnIndex("MEDIAURLLOCAL"));
        pathString[1] = mediaPathString;
        CloseUtils.closeCursor(cursor);

        return pathString;
    }

    /**
     * Empties the media table of every account. The product part of the name comes from the enum's
     * toString, so a table is reached only where that string equals the PRODUCTDESC used by
     * getMediaTableName(Context, int). The row of no product (the first-connection marker) has no
     * media table and is passed over.
     */
    public static void clearMediaTables(Context ctx) {
        Cursor deviceCursor = ctx.getContentResolver().query(
                Constant.CloudProvider.ACCOUNTURI, null, null,
                null, null);

        if (deviceCursor == null || deviceCursor.getCount() == 0) {
            if (deviceCursor != null) {
                deviceCursor.close();
            }
            return;
        }

        if (!deviceCursor.moveToFirst()) {
            deviceCursor.close();
            return;
        }

        String accountName = "";
        int productType = 0;
        String productName = "";

        // Walks every account row, including rows whose type does not resolve, so each account
        // with a table name gets its table emptied.
        while (!deviceCursor.isAfterLast()) {

            accountName = deviceCursor.getString(deviceCursor
                    .getColumnIndex("NAME"));
            productType = deviceCursor.getInt(deviceCursor
                    .getColumnIndex("PRODUCTTYPE"));

            ENUMPRODUCTTYPE type = ENUMPRODUCTTYPE.valueOf(productType);
            productName = String.valueOf(type);

            String mediaNameString = type == null ? null : getMediaTableName(accountName, productName);
            if (!StringUtils.isEmpty(mediaNameString)) {
                Uri uri = Uri.parse("content://com.huawei.stb.wocloud.provider/"
                        + mediaNameString);
                // Deletes with no selection through the provider; the account and folder rows
                // themselves stay.
                ctx.getContentResolver().delete(uri, null, null);
                Log.D(TAG, "Deleted media table : " + mediaNameString);
            }
            deviceCursor.moveToNext();
        }
        if (deviceCursor != null) {
            deviceCursor.close();
        }
    }

    /**
     * With isFolder set, accountName is used as the folder's display name: its folder row is
     * deleted if MEDIACOUNT > 0, along with the account's own media in that folder. Otherwise
     * accountName is used as the folder and folderName as the media name of the single row to
     * delete.
     */
    public static void deleteCloudPhoto(Context ctx, boolean isFolder,
            String accountName, String folderName, int accountId) {
        Log.D(TAG, "deleteCloudPhoto = " + accountName + "---" + folderName);
        String tableName = getMediaTableName(ctx, accountId);
        if (StringUtils.isEmpty(tableName)) {
            Log.D(TAG, "deleteCloudPhoto got null media table name");
            return;
        }
        Uri uri = Uri.parse("content://com.huawei.stb.wocloud.provider/" + tableName);
        if (isFolder) {
            ctx.getContentResolver()
                    .delete(Constant.CloudProvider.MEDIAFOLDERURI,
                            " DISPLAYNAME = ? AND ACCOUNTID = ? AND MEDIACOUNT > 0",
                            new String[] { accountName, String.valueOf(accountId) });
            ctx.getContentResolver().delete(
                    uri,
                    " FOLDERNAME = ? AND FRIENDACCOUNTNAME = 0",
                    new String[] { accountName });
        } else {

            ctx.getContentResolver().delete(
                    uri,
                    " FOLDERNAME = ? AND MEDIANAME = ? ",
                    new String[] { accountName, folderName });
        }
    }

    /**
     * Checks whether the table at uri has a row with the item's account id and MEDIAURL. The
     * projected column changes with isMediaUrl, but only the row count is used, so the column's
     * value, even empty, does not change the answer.
     */
    public static boolean isExistInDatabases(Context context, String uri,
            MediaInfo info, boolean isMediaUrl) {
        if (context == null) {
            return false;
        }
        if (StringUtils.isEmpty(uri)) {
            return false;
        }
        if (info == null) {
            return false;
        }
        boolean ret = false;
        Cursor cursor = null;
        String condition = "ACCOUNTID= ? and MEDIAURL= ?";
        if (!isMediaUrl) {
            cursor = context.getContentResolver().query(
                    Uri.parse(uri),
                    new String[] { "MEDIAURLLOCAL" },
                    condition,
                    new String[] { info.getAccountId() + "",
                            info.getMediaUrl() }, null);
        } else {
            cursor = context.getContentResolver().query(
                    Uri.parse(uri),
                    new String[] { "MEDIATHUMBURLLOCAL" },
                    condition,
                    new String[] { info.getAccountId() + "",
                            info.getMediaUrl() }, null);
        }
        if (cursor == null) {
            return false;
        }
        int count = cursor.getCount();
        ret = count > 0 ? true : false;
        CloseUtils.closeCursor(cursor);
        return ret;
    }

    /**
     * True if a matching row exists in the table, or if the item's local file exists on disk: the
     * full file when isMediaUrl is false, the thumbnail when true. Both checks always run.
     */
    public boolean checkLocalPic(Context context, String uri, MediaInfo info,
            boolean isMediaUrl) {
        boolean existLocal = false;
        boolean isExistInDatabases = isExistInDatabases(context, uri, info,
                isMediaUrl);
        if (!isMediaUrl) {
            existLocal = FileBuilderUtil
                    .isFileExists(info.getMediaUrlLocal());
        } else {
            existLocal = FileBuilderUtil.isFileExists(info
                    .getMediaThumburlLocal());
        }
        return isExistInDatabases || existLocal;
    }

    /**
     * True only when a row with this name, product type and ONLINE = 1 exists. The resolver comes
     * from the singleton context, not the context argument, and enumProductType must be non-null.
     */
    public static boolean isAccoutActive(Context context, String strAccount,
            ENUMPRODUCTTYPE enumProductType) {

        if (StringUtils.isEmpty(strAccount)) {
            Log.D(TAG, "isAccoutActive with null name !");
            return false;
        }

        ContentResolver resolver = ContextUtil.getSingleton().getContext()

        .getContentResolver();
        Cursor cursor = null;
        cursor = resolver.query(Constant.CloudProvider.ACCOUNTURI, null,
                " NAME = ? AND PRODUCTTYPE = ? AND ONLINE = 1",
                new String[] { strAccount,
                        String.valueOf(enumProductType.toInt()) }, null);

        if (cursor == null) {
            Log.D(TAG, "isAccoutActive There is no such user with username of : "
                    + strAccount);
            return false;
        } else {

            Log.D(TAG, "active acount :" + strAccount);

            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        }
    }

    /**
     * Reads an int column from the account row whose ACCOUNTID equals openid. Empty input, no row
     * and a stored 0 all give 0, so callers cannot tell them apart.
     */
    public static int queryCloudAccountState(Context ctx, String column,
            String openid) {
        int state = 0;
        if (StringUtils.isEmpty(openid)) {
            Log.D(TAG, "query CloudDevice get no accountId ");
            return state;
        }

        Cursor cursor = ctx.getContentResolver().query(Constant.CloudProvider.ACCOUNTURI,
                null, " ACCOUNTID = ? ",
                new String[] { openid }, null);
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                if (cursor.moveToFirst()) {
                    state = cursor.getInt(cursor.getColumnIndex(column));
                }
                cursor.close();
            }
        }

        return state;
    }

    /**
     * Recounts each named folder's own media in the table at uri and writes MEDIACOUNT on its
     * folder row. Folders with no media are left unchanged, unlike in updateCloudFolderState,
     * which deletes them. The accountName argument is bound as the ACCOUNTID value in both the
     * count query and the update.
     */
    public static void updateCloudFolderPcount(Context ctx, String accountName,
            ArrayList<String> orignalFolderList, Uri uri) {
        if (orignalFolderList == null || orignalFolderList.size() <= 0) {
            Log.D(TAG, "updateCloudFolderPcount media list is null");
            return;
        }
        String folderName = null;
        int Size = orignalFolderList.size();
        for (int i = 0; i < Size; i++) {
            int count = 0;
            folderName = orignalFolderList.get(i);
            if (StringUtils.isEmpty(folderName)) {
                Log.D(TAG, "folder name null");
                continue;
            }
            Cursor cursor = ctx.getContentResolver().query(
                    uri,
                    null,
                    " ACCOUNTID = ? AND  FOLDERNAME = ?  AND  FRIENDACCOUNTNAME = 0",
                    new String[] { String.valueOf(accountName), folderName },
                    null);
            boolean isEmptyCursor = isEmptyCursor(cursor);
            if (!isEmptyCursor) {
                count = cursor.getCount();
            }
            CloseUtils.closeCursor(cursor);
            Log.D(TAG, "update folder status with folder of : " + folderName);
            if (count > 0) {
                ContentValues values = new ContentValues();
                values.put("MEDIACOUNT", count);
                ctx.getContentResolver()
                        .update(Constant.CloudProvider.MEDIAFOLDERURI,
                                values,
                                "ACCOUNTID = ?  AND  DISPLAYNAME = ?  AND  FRIENDACCOUNTNAME = 0",
                                new String[] { String.valueOf(accountName),
                                        folderName });
            } else if (count == 0) {
                Log.D(TAG, "pCount = 0!");
            } else {
                Log.D(TAG, "pCount < 0!");
            }
        }
    }

    /**
     * Refreshes every own folder row of an account. It reads all folder rows first, then recounts
     * each folder's media in the table at uri and writes MEDIACOUNT. Folders with no media keep
     * their stored count. The accountId string is passed through String.valueOf and bound as
     * given.
     */
    public static void updateCloudFolders(Context ctx, String accountId, Uri uri) {
        if (ctx == null || accountId == null || uri == null) {
            Log.E(TAG, "updateCloudFolders null !");
            return;
        }

        Cursor folderCursor = ctx.getContentResolver().query(
                Constant.CloudProvider.MEDIAFOLDERURI,
                new String[] { "DISPLAYNAME",
                        "MEDIACOUNT", "HASNEW" },
                " ACCOUNTID = ? AND  FRIENDACCOUNTNAME = 0 ",
                new String[] { String.valueOf(accountId) }, null);

        if (!isEmptyCursor(folderCursor)) {

            FolderInfo fi = null;
            ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();

            // All folder rows are copied into memory and the cursor is closed before any update,
            // so the updates below never run while that cursor is open.
            folderCursor.moveToFirst();
            while (!folderCursor.isAfterLast()) {
                fi = new FolderInfo();
                fi.setDisplayName(folderCursor.getString(folderCursor
                        .getColumnIndex("DISPLAYNAME")));
                fi.setpCount(folderCursor.getInt(folderCursor
                        .getColumnIndex("MEDIACOUNT")));
                fi.setNew((folderCursor.getInt(folderCursor
                        .getColumnIndex("HASNEW")) == 1));
                folders.add(fi);
                folderCursor.moveToNext();
            }

            CloseUtils.closeCursor(folderCursor);

            String folderName = null;
            int folderCount = folders.size();
            for (int i = 0; i < folderCount; i++) {
                int pCount = 0;
                fi = folders.get(i);
                folderName = fi.getDisplayName();
                int pCountInDB = fi.getpCount();

                if (StringUtils.isEmpty(folderName)) {
                    Log.D(TAG, "folder name null");
                    continue;
                }

                Cursor mediaCursor = ctx.getContentResolver().query(
                        uri,
                        null,
                        " ACCOUNTID = ? AND  FOLDERNAME = ?  AND  FRIENDACCOUNTNAME = 0",
                        new String[] { String.valueOf(accountId), folderName },
                        null);
                boolean isEmptyCursor = isEmptyCursor(mediaCursor);
                if (!isEmptyCursor) {
                    pCount = mediaCursor.getCount();
                }
                CloseUtils.closeCursor(mediaCursor);

                Log.D(TAG, "update folder status with folder of : " + folderName);

                if (pCount > 0) {
                    ContentValues values = new ContentValues();
                    values.put("MEDIACOUNT", pCount);

                    // HASNEW is recomputed only for folders not already marked new, so an existing
                    // mark is kept. Example: stored count 10 and new count 12 gives 1; stored 10
                    // and new 10 gives 0.
                    if (!fi.isNew()) {
                        if (pCount > pCountInDB) {
                            values.put("HASNEW", 1);
                        } else {
                            values.put("HASNEW", 0);
                        }
                    }

                    ctx.getContentResolver().update(Constant.CloudProvider.MEDIAFOLDERURI,
                            values,
                            "ACCOUNTID = ?  AND  DISPLAYNAME = ?  AND  FRIENDACCOUNTNAME = 0",
                            new String[] { String.valueOf(accountId),
                                    folderName });
                } else {
                    Log.D(TAG, "pCountInDB <= 0 photos");
                }
            }
        } else {
            Log.E(TAG, "Account has no folder !");
            CloseUtils.closeCursor(folderCursor);
        }
    }

    /**
     * Inserts one placeholder folder row with FRIENDTYPE -1 for the account, unless such a row
     * already exists. A second call finds the first row and inserts nothing. Null info or account
     * id 0 does nothing, and insert exceptions are printed and swallowed.
     */
    public static void indicateToRetrivedData(Context ctx,
            AccountInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }

        Log.D(TAG, "indicateToRetrivedData 1");
        int accountId = accountInfo.getAccountId();
        if (accountId == 0) {
            return;
        }

        Log.D(TAG, "indicateToRetrivedData 2");

        Cursor folderCursor = ctx.getContentResolver().query(
                Constant.CloudProvider.MEDIAFOLDERURI,
                new String[] { "DISPLAYNAME",
                        "MEDIACOUNT", "HASNEW" },
                " ACCOUNTID = ? AND   FRIENDTYPE = -1",
                new String[] { String.valueOf(accountId) }, null);

        if (folderCursor == null) {
            Log.E(TAG, "indicateToRetrivedData 3");
            return;
        }
        // moveToFirst succeeding means the marker row is already present, so nothing is inserted.
        if (folderCursor.moveToFirst()) {
            Log.E(TAG, "indicateToRetrivedData 4");

            folderCursor.close();
            return;
        }

        CloseUtils.closeCursor(folderCursor);

        // Placeholder folder row marking that the account data has been retrieved
        ContentValues cv = new ContentValues();
        cv.put("ACCOUNTID", accountId);
        cv.put("ALBUMID", "INVALIDID");
        cv.put("COVERPATH", "INVALID");
        cv.put("CREATETIME", 0);
        // FRIENDACCOUNTNAME is set to a non-zero text value, so queries filtered on
        // FRIENDACCOUNTNAME = 0 never return this row.
        cv.put("FRIENDACCOUNTNAME", "INVALID");
        cv.put("DISPLAYNAME", "INVALID");
        cv.put("FRIENDTYPE", -1);
        try {
            ctx.getContentResolver().insert(Constant.CloudProvider.MEDIAFOLDERURI, cv);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes the FRIENDTYPE -1 marker rows that indicateToRetrivedData inserts, so its next call
     * inserts the marker again. Exceptions are printed and swallowed.
     */
    public static void resetRetrivedDataFlag(Context mContext,
            AccountInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }

        Log.D(TAG, "removeRetrivedDataFlag 1");
        int accountId = accountInfo.getAccountId();
        if (accountId == 0) {
            return;
        }

        Log.D(TAG, "removeRetrivedDataFlag 2");
        try {
            mContext.getContentResolver().delete(
                    Constant.CloudProvider.MEDIAFOLDERURI,
                    " ACCOUNTID = ? AND   FRIENDTYPE = -1",
                    new String[] { String.valueOf(accountId) });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets HASNEW on the account's folder rows. When friendsId is "0", only the folder with this
     * display name is updated. Otherwise every folder of that friend account is updated and
     * displayName is ignored. An empty or null accountId does nothing.
     */
    public static void updateCloudFolderState(Context ctx, String displayName,
            String friendsId, String accountId) {

        if (accountId == null || accountId.equals("")) {
            Log.D(TAG, "update CloudDevice get no accountId ");
            return;
        }

        ContentValues values = new ContentValues();
        values.put("HASNEW", true);
        if ("0".equals(friendsId)) {
            ctx.getContentResolver()
                    .update(Constant.CloudProvider.MEDIAFOLDERURI,
                            values,
                            " ACCOUNTID = ? AND DISPLAYNAME = ?",
                            new String[] { accountId, displayName });
        } else {
            ctx.getContentResolver().update(
                    Constant.CloudProvider.MEDIAFOLDERURI,
                    values,
                    " ACCOUNTID = ? AND FRIENDACCOUNTNAME = ?",
                    new String[] { accountId, friendsId });
        }
    }
}
