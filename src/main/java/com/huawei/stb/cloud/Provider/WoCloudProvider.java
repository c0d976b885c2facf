/*
 * Runs a content provider over two SQLite databases, one for accounts and one for media, and picks
 * the database for each call by matching the uri against a static UriMatcher. getType turns the
 * uri into a table name, and matchUri picks the route: code 0 goes to the account database, 1 and
 * unmatched uris under the authority go to the media database, and 9 joins a named media table
 * with MediaFolder. The databases and their helpers are static and are opened in onCreate, so the
 * static getters used elsewhere share them. onCreate then resets login state, slow-download flags,
 * media tables, products and login types in a fixed order before it starts a service. Inserting at
 * an unmatched uri creates a media table and registers its name with the matcher.
 */
package com.huawei.stb.cloud.Provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.huawei.stb.cloud.ProductAdapter.ENUMPRODUCTTYPE;
import com.huawei.stb.cloud.Util.CloseUtils;
import com.huawei.stb.cloud.Util.Constant;
import com.huawei.stb.cloud.Util.DatabaseUtil;
import com.huawei.stb.cloud.Util.Log;
import com.huawei.stb.cloud.Util.StringUtils;

public class WoCloudProvider extends ContentProvider {
	private static final String TAG = "CloudProvider";
	/**
	 * Given to AccountDBHelper as the account schema version, and written back onto the database
	 * by dropMediaTables.
	 */
	public static final int ACCOUNT_VERSION = 2;
	public static final int MEDIA_VERSION = 1;
	public static final String T_SHAREPHOTO = "t_sharephoto";
	
	public static final String T_SHAREDFOLDER = "T_SharedFolder";
	

	/**
	 * Public and static, so other classes write through the same connection. It is set in
	 * onCreate, or later by getAccountWriteDatabase.
	 */
	public static SQLiteDatabase mAccInfoDb;
	private static SQLiteDatabase mMediaDb;

	private static AccountDBHelper mAccountDbHelper;
	private static MediaDBHelper mMediaDBHelper;

	// Match codes: 0 = account database, 1 = media database, 9 = video list join
	public static final UriMatcher sUriMatcher;
	static {
		// With NO_MATCH, an unregistered uri yields -1, which query, insert, update and delete
		// route to the media database.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI(
				"com.huawei.stb.wocloud.provider", 
				"LoginType", 
				0);
		
		sUriMatcher.addURI(
				"com.huawei.stb.wocloud.provider", 
				"Product", 
				0);
		
		sUriMatcher.addURI(
				"com.huawei.stb.wocloud.provider", 
				"Account", 
				0);
		
		sUriMatcher.addURI(
				"com.huawei.stb.wocloud.provider", 
				"MediaFolder", 
				1);
		
		sUriMatcher.addURI(
				"com.huawei.stb.wocloud.provider", 
				"MediaGroup", 
				1);
		
		// Code 9 is served only by query. Insert, update and delete fall to their default branches
		// for it, giving null or -1.
		sUriMatcher.addURI(
				"com.huawei.stb.wocloud.provider", 
				"VideoList", 
				9);

		sUriMatcher.addURI(
				"com.huawei.stb.wocloud.provider", 
				"GroupFriends", 
				1);
		
		sUriMatcher.addURI(
				"com.huawei.stb.wocloud.provider", 
				"SlowTag", 
				1);
		
	}


	// Returns the table name addressed by the uri: its last segment, for an unknown uri too
	@Override
	public String getType(Uri paramUri) {
		Log.I(TAG, "getType ----Uri == " + paramUri.toString());
		String str = null;
		if (sUriMatcher == null) {
			str = null;
		} else {
			str = "";
			int matchResult = matchUri(paramUri);
			switch (matchResult) {
			case -1:
				Log.D(TAG,"getType  UNKNOWNS_DB ");
				// Any other table under this authority is a per-account media table.
			case 0:
			case 1:{
				// For example, ".../Account" splits on '/' and its last element, "Account", is
				// used as the table name.
				String[] array = paramUri.toString().split("/");
				if (array != null) {
					str = array[array.length - 1];
				}
				break;
			}
			// A fixed name keeps the callers' empty-name checks from rejecting the uri. The real
			// media table comes from the query selection string.
			case 9:
				Log.D(TAG, "getType ----------- 9 ");
				str = "VideoList";
				break;
			default:
				break;
			}
			
		}
		return str;
	}

	@Override
	public boolean onCreate() {
		Log.I(TAG, "provider onCreate version = " + ACCOUNT_VERSION);
		// The helpers are static, so another provider instance in the same process reuses the open
		// databases instead of opening new ones.
		if (mAccountDbHelper == null) {
			Log.D(TAG,"mAccountDbHelper == null ");
			mAccountDbHelper = new AccountDBHelper(getContext(), 
					"account.db", 
					null, 
					ACCOUNT_VERSION);
			mAccInfoDb = mAccountDbHelper.getWritableDatabase();
			Log.D(TAG,"mAccInfoDb : " + mAccInfoDb);
		}

		Log.D(TAG,"current version is " + ACCOUNT_VERSION + " : " + MEDIA_VERSION);

		if (mMediaDBHelper == null) {
			Log.D(TAG,"mMediaDBHelper == null ");
			mMediaDBHelper = new MediaDBHelper(getContext(), 
					"media.db",
					null,
					MEDIA_VERSION);
			mMediaDb = mMediaDBHelper.getWritableDatabase();
			Log.D(TAG,"mMediaDb : " + mMediaDb);
		}
		
		
		
		// Both databases must be open before these steps. initMediaTable, initProduct and
		// initLoginType go through this provider's own query, insert and delete, so they depend on
		// the matcher entries from the static block.
		cleanLoginState();

		initSlowTag();
		initMediaTable();
		initProduct();
		initLoginType();

		replaceOrInsertFirstNetConnect();

		getContext().startService(new Intent("com.huawei.stb.cloud.IWoCloudService"));
		return true;
	}

	private void initSlowTag() {
		Log.D(TAG, "WoCloudProvider.....initSlowTag()...");
		
		String columnnames[]=null;
		Cursor cursor = null;
		String condition = null;
		String conditionValue[] = null;
		String sortorder = null;
		String orderby =null;
		// Null arguments read every SlowTag row. An empty table gets one row (0, 0, -1), and
		// otherwise every row is updated to the same three values.
		if (mMediaDb != null) {
			cursor = mMediaDb.query("SlowTag", 
					columnnames, 
					condition,
					conditionValue, 
					sortorder, 
					orderby,
					orderby);
			
			if (DatabaseUtil.isEmptyCursor(cursor)) {
				mMediaDb
						.execSQL("insert into SlowTag values(0, 0, -1);");
				Log.E(TAG, "insert into SlowTag values(0, 0, -1);  success!");
			} else {
				Log.D(TAG, "SlowTag has value, so update!");
				ContentValues v = new ContentValues();
				v.put("ISSLOWDOWN", "0");
				v.put("ISSLOWFAIL", "0");
				v.put("HASFAMILYGROUP", "-1");
				condition = null;
				conditionValue = null;
				mMediaDb.update("SlowTag", v,
						condition, conditionValue);
				Log.D(TAG,
						"WoCloudProvider.....initSlowTag()...update(0, 0, -1) after");
			}
			CloseUtils.closeCursor(cursor);
		}
	}
	
	/**
	 * Makes sure Account holds a row named firstNetConnectLogin with ENCRYPTPASSWORD "1": it
	 * inserts the row when no such row exists, and updates it otherwise.
	 */
	public void replaceOrInsertFirstNetConnect() {
		Log.D(TAG, "WoCloudProvider.....replaceOrInsertFirstNetConnect()...");
		String[] columnnames;
		Cursor cursor = null;
		String condition;
		String[] conditionValue;
		if (mMediaDb != null) {
			columnnames = new String[] { "LOGINTYPE" };
			condition = " NAME = ? ";
			conditionValue = new String[] { "firstNetConnectLogin" };
			cursor = mAccInfoDb.query(
					"Account", 
					columnnames,
					condition, conditionValue,
					null, null, null);
			if (DatabaseUtil.isEmptyCursor(cursor)) {
				Log.D(TAG,
						"Account has no firstNetConnectLogin, so inert!");
				ContentValues v = new ContentValues();
				v.put("ENCRYPTPASSWORD", "1");
				
				// The positional values must match the number and order of the columns in the
				// Account table, or the insert fails.
				mAccInfoDb.execSQL("insert into Account values(0,'firstNetConnectLogin','1',"
								 	+ "null,0,null,null,null,"
									+ "null,null,null,null,null,null);");
				Log.E(TAG,
						"insert firstNetConnectLogin ENCRYPT_PASSWORD == 1 success!");
			} else {
				Log.D(TAG,
						"Account has firstNetConnectLogin, so update!");
				condition = " NAME = ?";
				conditionValue = new String[] { "firstNetConnectLogin" };
				ContentValues v = new ContentValues();
				v.put("ENCRYPTPASSWORD", "1");

				mAccInfoDb.update("Account", 
						v,
						condition,
						conditionValue);
				CloseUtils.closeCursor(cursor);
				Log.D(TAG,
						"WoCloudProvider.....replaceOrInsertFirstNetConnect()...update after");
			}
			CloseUtils.closeCursor(cursor);
		}
	}
	
	/**
	 * Reopens lazily from the helper when the cached field is null. Returns null when onCreate has
	 * never created the helper.
	 */
	public static SQLiteDatabase getAccountWriteDatabase() {
		if (mAccInfoDb == null) {
			if (mAccountDbHelper == null) {
				return null;
			}
			mAccInfoDb = mAccountDbHelper.getWritableDatabase();
		}
		return mAccInfoDb;
	}

	/**
	 * Like getAccountWriteDatabase, but if the cached database has been closed it also calls the
	 * helper's onOpen on it before returning it.
	 */
	public static SQLiteDatabase getMediaWriteDatabase() {
		if (mMediaDb == null) {
			if (mMediaDBHelper == null) {
				return null;
			}
			mMediaDb = mMediaDBHelper.getWritableDatabase();
		}
		
		if(!mMediaDb.isOpen()){
			mMediaDBHelper.onOpen(mMediaDb);
		}
		return mMediaDb;
	}
	
	/**
	 * Returns the package versionCode, or 1 when the package manager cannot find this package.
	 */
	public int getAppVersion() {
		int version = 1;
		try {
			PackageInfo packageInfo = getContext().getPackageManager()
					.getPackageInfo(getContext().getPackageName(), 0);
			version = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return version;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.D(TAG, " onLowMemory !");
	}

	/**
	 * Walks every Account row, builds that account's media table name from NAME and PRODUCTTYPE
	 * through DatabaseUtil.getMediaTableName, and deletes it. It then empties MediaFolder,
	 * MediaGroup and GroupFriends.
	 */
	private void initMediaTable() {
		Log.I(TAG, "provider addMediaDB");
		Cursor cursorAccount = query(
				Constant.CloudProvider.ACCOUNTURI, 
				null, 
				null, 
				null, 
				null
				);
		if (cursorAccount == null) {
			return;
		}

		if (cursorAccount.getCount() == 0) {
			cursorAccount.close();
			return;
		}

	
		if (cursorAccount.moveToFirst()) {
			while (!cursorAccount.isAfterLast()) {
				String name = cursorAccount
						.getString(cursorAccount
								.getColumnIndex("NAME"));
				int productType = cursorAccount
						.getInt(cursorAccount
								.getColumnIndex("PRODUCTTYPE"));
				// A PRODUCTTYPE code with no matching ENUMPRODUCTTYPE is logged and skipped, so
				// that account's table is left in place.
				if (ENUMPRODUCTTYPE.valueOf(productType) == null) {
					Log.E(TAG, "Cant find product for acocunt : " + name);
				} else {
					String tableName = DatabaseUtil.getMediaTableName(name,
							ENUMPRODUCTTYPE.valueOf(productType).toString());

					Cursor cursorMedia = mMediaDb
							.rawQuery(
									"SELECT * FROM sqlite_master WHERE type='table' AND name=?",
									new String[] { tableName });

					if (cursorMedia == null) {
						Log.D(TAG, "No table named : " + tableName);
					} else {
						Log.D(TAG, "Deleted media tables " + tableName);
						mMediaDBHelper.deleteTable(mMediaDb, tableName);
						cursorMedia.close();
					}
				}
				
				cursorAccount.moveToNext();
			}
			// These shared tables are cleared only when the Account table has at least one row,
			// because the method returns early on zero rows.
			mMediaDb
					.delete("MediaFolder",
							null, null);
			mMediaDb.delete("MediaGroup",
					null, null);
			mMediaDb.delete("GroupFriends",
					null, null);
		}
		if(cursorAccount != null){
			cursorAccount.close();
		}
	}

	/**
	 * Deletes each account's media table in the same way as initMediaTable, but leaves
	 * MediaFolder, MediaGroup and GroupFriends untouched.
	 */
	private void clearMediaDB() {
		Log.I(TAG, "provider clearMediaDB");
		Cursor cursor = query(
				Constant.CloudProvider.ACCOUNTURI, 
				null, 
				null, 
				null, 
				null
				);
		
		if (cursor == null) {
			return;
		}

		if (cursor.getCount() == 0) {
			cursor.close();
			return;
		}
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				String name = cursor
						.getString(cursor.getColumnIndex("NAME"));
				int productType = cursor.getInt(cursor
						.getColumnIndex("PRODUCTTYPE"));

				String tableName = DatabaseUtil.getMediaTableName(name,
						ENUMPRODUCTTYPE.valueOf(productType).toString());

				mMediaDBHelper.deleteTable(mMediaDb, tableName);
				Log.D(TAG, "Deleted media tables " + tableName);
				cursor.moveToNext();
			}
		}
		if (cursor != null)
			cursor.close();
	}

	/**
	 * A null selection removes every LoginType row at startup.
	 */
	private void initLoginType() {
		Uri logintype_uri = Constant.CloudProvider.LOGINTYPEURI;
		delete(logintype_uri, null, null);
	}

	@Override
	public int delete(Uri paramUri, String paramString,
			String[] paramArrayOfString) {
		int i = -1;
		// The bare authority uri with a trailing slash is a special delete. It only calls
		// dropMediaTables and reports 1.
		if (paramUri.toString().equals("content://com.huawei.stb.wocloud.provider/")) {
			dropMediaTables();
			i = 1;
		} else {
			String tableName = getType(paramUri);
			Log.I(TAG, "provider delete tableName" + tableName);
			// An empty name returns -1 without touching either database.
			if (StringUtils.isEmpty(tableName)) {
				return i;
			}
			int matchResult = matchUri(paramUri);
			Log.I(TAG, "provider delete matchResult" + matchResult);
			switch (matchResult) {
			case 0:
				if (mAccInfoDb != null) {
					i = mAccInfoDb.delete(tableName, paramString,
							paramArrayOfString);
				}
				break;

			// Unmatched uris are treated as per-account media tables and are deleted from the
			// media database.
			case -1:
			case 1:
				if (mMediaDb != null) {
					i = mMediaDb.delete(tableName, paramString,
							paramArrayOfString);
					Log.D(TAG,
							"Delete end !");
				}
				break;

			default:
				break;
			}
		}
		return i;
	}
	
	@Override
	public Uri insert(Uri paramUri, ContentValues paramContentValues) {
		Log.I(TAG, "provider insert");
		if (paramUri == null) {
			return null;
		}
		Uri uri = null;
		String tableName = getType(paramUri);
		// An unknown uri under this authority creates a new media table
		if (matchUri(paramUri) == -1) {
			// For example, an insert at ".../T_abc" creates table T_abc and registers it with code
			// 1. The ContentValues are not stored, and the uri itself is returned.
			if (!paramUri.toString().startsWith("content://com.huawei.stb.wocloud.provider/"))
				return uri;

			if (mMediaDb != null) {
				creatMediaTable(paramUri.getLastPathSegment());
				uri = paramUri;
			}
			return uri;
		}
		// For a matched uri the ContentValues must not be null. A set that holds a "Table" key is
		// refused with null.
		if (StringUtils.isEmpty(tableName)
				|| paramContentValues.containsKey("Table")) {
			return uri;
		}

		int matchResult = matchUri(paramUri);

		long result = -1L;
		switch (matchResult) {

		case 0:
			if (mAccInfoDb != null) {
				result = mAccInfoDb.insert(
						tableName,
						null,
						paramContentValues
						);
				// A row id of 5 in Product gives ".../Product/5". A failed insert returns -1, and
				// the method then returns null.
				if (-1L != result) {
					uri = ContentUris.withAppendedId(paramUri, result);
				}
			}
			break;
			
		case 1:
			if (mMediaDb != null) {
				Log.D(TAG,
						"saveGroupListlll =====>tableName=="
								+ tableName + ",arg1==" + paramContentValues
								+ ",arg0==" + paramUri);
				result = mMediaDb.insert(
						tableName,
						null,
						paramContentValues
						);

				// Only media inserts notify observers, and they notify even when the insert
				// returned -1.
				getContext().getContentResolver().notifyChange(paramUri, null);
				Log.D(TAG,
						"saveGroupListlll =====>tableName=="
								+ tableName + ",arg1==" + paramContentValues
								+ ",resultId==" + result);
				Log.D(TAG ,
						"insert mediaDB result = "+result);
				if (-1L != result) {
					uri = ContentUris.withAppendedId(paramUri,result);
				}
			}
			break;

		default:
			break;
		}
		return uri;
	}

	@Override
	public Cursor query(Uri paramUri, String[] paramArrayOfString,
			String paramString1, String[] paramArrayOfString1,
			String paramString2) {
		Cursor cursor = null;
		String tableName = getType(paramUri);
				
		if (StringUtils.isEmpty(tableName)) {
			return cursor;
		}

		int matchResult = matchUri(paramUri);

		switch (matchResult) {

		case -1:
			// A media table that is not created yet answers no cursor.
			if (mMediaDb == null || !isExistingTable(mMediaDb, tableName)) {
				break;
			}
		case 1:
			if (mMediaDb != null) {
				cursor = mMediaDb.query(
						tableName, 
						paramArrayOfString, 
						paramString1, 
						paramArrayOfString1, 
						null,
						null, 
						paramString2
						);
			}
			break;

		case 0:
			if (mAccInfoDb != null) {
				cursor = mAccInfoDb.query(
						tableName, 
						paramArrayOfString, 
						paramString1, 
						paramArrayOfString1,
						null, 
						null, 
						paramString2
						);
			}
			break;
		
		case 9:
			// The selection argument carries the media table name to join with
			if (mMediaDb != null && isExistingTable(mMediaDb, paramString1)) {
				// The name has already been checked against sqlite_master and is quoted.
				// Projection, arguments and sort order are ignored. Each media row with mediatype
				// '4' is left-joined to the MediaFolder rows whose albumid equals its smallimgid
				// and whose dirtype is not 'S', so a media row with no folder still appears with
				// null folder columns.
				cursor = mMediaDb.rawQuery("SELECT * FROM " + quoteIdentifier(paramString1)
						+ " m left join mediafolder f on m.smallimgid = f.albumid"
						+ " and f.dirtype <> 'S'" + " where m.mediatype = '4'", null);
			} else {
				Log.E(TAG, "query unknown media table !");
			}
			break;

		default:
			Log.E(TAG, "query unknown DB !");
			break;
		}
		return cursor;
	}

	@Override
	public int update(Uri paramUri, ContentValues paramContentValues,
			String paramString, String[] paramArrayOfString) {
		int i = -1;
		String tableName = getType(paramUri);
		if (StringUtils.isEmpty(tableName)) {
			Log.I(TAG, "tableName =="+tableName);
			return i;
		}

		int matchResult = matchUri(paramUri);

		// Placing default first does not change matching. Code 9 lands here and returns -1.
		switch (matchResult) {
		default:
			Log.I(TAG,
					"provider update unknown db !");
			break;

		case 0:
			Log.I(TAG, "mAccInfoDb =="+mAccInfoDb);
			if (mAccInfoDb != null) {
				i = mAccInfoDb.update(
						tableName, 
						paramContentValues,
						paramString, 
						paramArrayOfString
						);
			}
			break;

		case -1:
		case 1:
			if (mMediaDb != null) {
				i = mMediaDb.update(
						tableName, 
						paramContentValues, 
						paramString,
						paramArrayOfString
						);
			}
			break;
		}
		return i;
	}

	/**
	 * Clears ONLINE on every Account row where it is 1, so no account starts a new process marked
	 * online.
	 */
	public void cleanLoginState() {
		Log.I(TAG, "provider cleanLoginState");
		if (mMediaDb != null) {
			ContentValues contentvalues = new ContentValues();
			contentvalues.put("ONLINE", Boolean.valueOf(false));
			mAccInfoDb.update(
					"Account",
					contentvalues,
					"ONLINE = ?",
					new String[] { String.valueOf(1) });
		}
	}

	/**
	 * Each of the seven product types is added only when no Product row already has its class
	 * name, so repeated starts add no duplicates.
	 */
	public void initProduct() {
		
		if (mAccInfoDb != null) {

			addProductToDB(ENUMPRODUCTTYPE.HICLOUD);
			addProductToDB(ENUMPRODUCTTYPE.TIANYI);
			addProductToDB(ENUMPRODUCTTYPE.QQ);
			addProductToDB(ENUMPRODUCTTYPE.DROPBOX);
			addProductToDB(ENUMPRODUCTTYPE.NETRIX);
			addProductToDB(ENUMPRODUCTTYPE.MCLOUD);
			addProductToDB(ENUMPRODUCTTYPE.WOCLOUD);
		}
	}

	private void addProductToDB(ENUMPRODUCTTYPE productDec) {

		Uri productUri = Constant.CloudProvider.PRODUCTURI;
		String condition = "PRODUCTCLASSNAME = ? ";
		String condition_value[] = new String[] { productDec.toString() };
		Cursor cursor = query(productUri, null, condition, condition_value,
				null);

		if (cursor == null || cursor.getCount() == 0) {
			ContentValues contentValues;
			contentValues = new ContentValues();
			contentValues.put("PRODUCTCLASSNAME", productDec.toString());
			contentValues.put("PRODUCTID", Integer.valueOf(productDec.toInt()));
			contentValues.put("PRODUCTDESC", productDec.toString());
			byte temp[] = new byte[10];
			contentValues.put("PRODUCTICON", temp);

			Uri uri = insert(productUri, contentValues);
			if (uri == null) {
				Log.D(TAG,
						"product insert failed !");
			}
		}
		CloseUtils.closeCursor(cursor);
	}

	private void checkAccountTable() {
	}

	/**
	 * Compares the name with the table names in sqlite_master, ignoring case. A null or empty name
	 * returns false without running a query, and the cursor is closed in finally.
	 */
	private static boolean isExistingTable(SQLiteDatabase db, String name) {
		if (StringUtils.isEmpty(name)) {
			return false;
		}
		Cursor c = db.rawQuery(
				"SELECT name FROM sqlite_master WHERE type='table' AND name = ? COLLATE NOCASE",
				new String[] { name });
		try {
			return c != null && c.getCount() > 0;
		} finally {
			CloseUtils.closeCursor(c);
		}
	}

	private static String quoteIdentifier(String name) {
		// Doubles any embedded quote and wraps the result in quotes: my"t becomes "my""t".
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/**
	 * creatMediaTable adds uris to the shared matcher at run time, so matching and adding both
	 * lock the matcher object.
	 */
	private static int matchUri(Uri uri) {
		synchronized (sUriMatcher) {
			return sUriMatcher.match(uri);
		}
	}


	/**
	 * Accepts only names made of letters, digits, underscore and dollar, because the name is
	 * joined straight into SQL. An existing table with the same name is dropped, and its rows are
	 * lost before the new table is created.
	 */
	public void creatMediaTable(String cloudName) {
		if (cloudName == null || !cloudName.matches("[\\p{L}\\p{N}_$]+")) {
			Log.D(TAG,"creatMediaTable has invalid table name ! ");
			return;
		}
		Log.D(TAG,"creatMediaTable = " + cloudName);
		mMediaDb.execSQL("DROP TABLE IF EXISTS " + cloudName);

		Log.D(TAG,
				"CloudProvider.sUriMatcher == " + sUriMatcher);
		if (sUriMatcher == null)
			return;
		
		mMediaDb.execSQL(
				" DROP TABLE IF EXISTS "
				+ cloudName
				);
		mMediaDBHelper.deleteTable(
				mMediaDb, 
				cloudName
				);
		String sql = MediaDBHelper.createSql(cloudName);
		mMediaDb.execSQL(sql);
		Log.D(TAG,
				sql +"");

		// The new entry lives only in the static matcher for the life of the process. After a
		// restart the name matches -1 again, which still routes it to the media database.
		synchronized (sUriMatcher) {
			sUriMatcher.addURI(
					"com.huawei.stb.wocloud.provider", 
					cloudName, 
					1
					);
		}
		Log.D(TAG,
				" CloudProvider.sUriMatcher.addURI");
	}

	// Only resets the stored schema versions; no tables are dropped here
	public void dropMediaTables() {
		// Reached from delete on the bare authority uri.
		Log.I(TAG, "provider dropMediaTables");
		if (mAccInfoDb != null) {
			mAccInfoDb.setVersion(ACCOUNT_VERSION);
		}
		if (mMediaDb != null) {
			mMediaDb.setVersion(MEDIA_VERSION);
		}
		
	}
	
}
