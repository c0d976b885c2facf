/*
 * Static helpers that run SQL against one of two writable SQLite databases from WoCloudProvider: a
 * DBType of 1 selects the account database and any other value selects the media database. Each
 * method checks its input, fetches the database, runs the SQL and logs any exception instead of
 * throwing it. Callers therefore learn of failure only through a -1 row ID, a null cursor or
 * nothing at all. Only batchExecInsert touches state outside this class: it sets
 * WoSlowRequest.isSave and may notify WoObserver and WoCloudDataFaced.
 */
package com.huawei.stb.cloud.Provider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.huawei.stb.cloud.ProductAdapter.WoCloud.WoCloudDataFaced;
import com.huawei.stb.cloud.ProductAdapter.WoCloud.WoCloudProduct;
import com.huawei.stb.cloud.ProductAdapter.WoCloud.WoSlowRequest;
import com.huawei.stb.cloud.ProductAdapter.WoCloud.observer.WoObserver;
import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.StringUtils;

import java.util.List;

public class SqliteDao {
	private static final String TAG = "SqliteDao";

	/**
	 * Returns the new row ID from executeInsert. It returns -1 when sql is null or blank, bindArgs
	 * is null or empty, no database is available, or the insert throws. Every argument is bound as
	 * a string, so a statement with no placeholders cannot be run through here.
	 */
	public static long insert(int DBType, String sql, String[] bindArgs) {
		long lResult = -1;
		SQLiteStatement S = null;

		if (null == sql) {
			return lResult;
		}

		try {
			if (sql.trim().equals("") || bindArgs == null
					|| bindArgs.length == 0) {
				return lResult;
			}

			SQLiteDatabase sqlDB;
			if (DBType == 1) {
				sqlDB = WoCloudProvider.getAccountWriteDatabase();
			} else {
				sqlDB = WoCloudProvider.getMediaWriteDatabase();
			}

			if( sqlDB == null){
				Log.e(TAG , "SqliteDao.insert DB == null");
				return lResult;
			}
			
			// The compiled statement is closed in the finally block, so it is released on both
			// success and failure.
			S = sqlDB.compileStatement(sql);
			S.clearBindings();
			
			// null values are bound as empty strings
			for (int j = 0; j < bindArgs.length; j++) {
				if (bindArgs[j] == null) {
					// SQLite bind positions start at 1, so argument j goes to position j + 1.
					S.bindString(j + 1, "");
				} else {
					S.bindString(j + 1, bindArgs[j]);
				}
				
			}
			
			lResult = S.executeInsert();

		} catch (Exception e) {
			Log.d(TAG, "insert() sql = " + sql + ",get exception " + e.toString());
			 // bindArgs cannot be null here, since a null array returns before the try body can
			 // throw.
			 for (int k = 0; k < bindArgs.length; k++) {
	             Log.d(TAG, "insert() values[" + k + "] = " + bindArgs[k]);
	         }
			Log.e(TAG, "SqliteDao.insert exception ", e);
		} finally {
			if (S != null) {
				S.close();
			}
		}
		return lResult;
	}
	
	/**
	 * Runs one statement with no bind arguments; a null sql or a missing database only returns.
	 */
	public static void ExeSql(int DBType, String sql) {
		
		try {
			Log.d(TAG, "SqliteDao.batchExecSQL start");
			if(null == sql)
			{
				return;
			}
			SQLiteDatabase sqlDB;
			if (DBType == 1) {
				sqlDB = WoCloudProvider.getAccountWriteDatabase();
			} else {
				sqlDB = WoCloudProvider.getMediaWriteDatabase();
			}
			if( sqlDB == null)
			{
				Log.e(TAG , "ExeSql DB == null");
				return;
			}
			sqlDB.execSQL(sql);
			Log.d(TAG, "SqliteDao.ExeSql end");
		} catch (Exception e) {
			Log.e(TAG, "SqliteDao.ExeSql exception ", e);
		}
	}
	
	/**
	 * Pairs statement i with argument array i and runs each on its own, with no transaction. If
	 * one fails, the rest are skipped but earlier statements stay applied. It returns at once if
	 * either list is null or empty.
	 */
	public static void ExecSQL(int DBType, List<String> lisSql , List<String[]> listbbindArgs) {
		
		try {
			Log.d(TAG, "SqliteDao.batchExecSQL start");
			if( null == lisSql || lisSql.size() == 0 || null == listbbindArgs || listbbindArgs.size() == 0)
			{
				return;
			}
			SQLiteDatabase sqlDB;
			if (DBType == 1) {
				sqlDB = WoCloudProvider.getAccountWriteDatabase();
			} else {
				sqlDB = WoCloudProvider.getMediaWriteDatabase();
			}
			if( sqlDB != null)
			{
				int iSize = lisSql.size();
				for (int index = 0; index < iSize; index++) 
				{
					sqlDB.execSQL(lisSql.get(index), listbbindArgs.get(index));
					// Pauses 100 ms after each statement, so for example ten statements take at
					// least one second.
					Thread.sleep(100);
				}
				Log.d(TAG, "SqliteDao.batchExecSQL end");
			}
			else{
				Log.e(TAG , "ExecSQL DB == null");
			}
		} catch (Exception e) {
			Log.e(TAG, "SqliteDao.batchExecSQL exception ", e);
		}
	}
	
	
	/**
	 * Same pairing as ExecSQL, but all statements run in one transaction. An exception skips
	 * setTransactionSuccessful, so endTransaction in the finally block rolls everything back
	 * before the outer catch logs it.
	 */
	public static void batchExecSQL(int DBType, List<String> lisSql , List<String[]> listbbindArgs) {
		
		try {
			Log.d(TAG, "SqliteDao.batchExecSQL start");
			if( null == lisSql || lisSql.size() == 0 || null == listbbindArgs || listbbindArgs.size() == 0)
			{
				return;
			}
			SQLiteDatabase sqlDB;
			if (DBType == 1) {
				sqlDB = WoCloudProvider.getAccountWriteDatabase();
			} else {
				sqlDB = WoCloudProvider.getMediaWriteDatabase();
			}
			if( sqlDB != null)
			{
				sqlDB.beginTransaction();
				try {
					int iSize = lisSql.size();
					for (int index = 0; index < iSize; index++) {
						sqlDB.execSQL(lisSql.get(index), listbbindArgs.get(index));
					}
					sqlDB.setTransactionSuccessful();
				} finally {
					sqlDB.endTransaction();
				}
				Log.d(TAG, "SqliteDao.batchExecSQL end");
			}
			else{
				Log.e(TAG , "batchExecSQL get null database !");
			}
		} catch (Exception e) {
			Log.e(TAG, "SqliteDao.batchExecSQL exception ", e);
		}
	}
	
	/**
	 * Wraps one insert call per statement in a transaction. Because insert catches its own
	 * exceptions, a failed row returns -1 without aborting the batch, and the transaction is still
	 * marked successful. The lists are used without null checks and must be the same length.
	 */
	public static void batchExecInsert(int DBType, List<String> lisSql, List<String[]> listbbindArgs) {
		SQLiteDatabase sqlDB;
		if (DBType == 1) {
			sqlDB = WoCloudProvider.getAccountWriteDatabase();
		} else {
			sqlDB = WoCloudProvider.getMediaWriteDatabase();
		}
		if (sqlDB != null) {
			sqlDB.beginTransaction();
			Log.d(TAG, "database.===>beginTransaction()Data begin："+ "Date" + System.currentTimeMillis());
			int iSize = lisSql.size();
			for (int index = 0; index < iSize; index++) {
				insert(DBType, lisSql.get(index), listbbindArgs.get(index));
			}
			sqlDB.setTransactionSuccessful();
			sqlDB.endTransaction();
			// Marks the batch as saved for WoSlowRequest. When WoCloudProduct.isFast is false, it
			// also sends the MediainsertType update with the value 2 through both WoObserver and
			// WoCloudDataFaced.
			WoSlowRequest.isSave = true;
			//保存完成后更新当前页面
			Log.d(TAG, "SqliteData =====>batchExecInsert 111111111====isFast="+ WoCloudProduct.isFast+",Time=="+System.currentTimeMillis());
			if(!WoCloudProduct.isFast)
			{
				Log.d(TAG, "SqliteData =====>batchExecInsert 2222222222====isFast="+ WoCloudProduct.isFast+",Time=="+System.currentTimeMillis());
				WoObserver.sendUpdateSend(ContextUtil.getSingleton().getContext(),WoCloudDataFaced.getInstance().MediainsertType,2);
				WoCloudDataFaced.getInstance().sendMessge(ContextUtil.getSingleton().getContext(), WoCloudDataFaced.getInstance().MediainsertType , 2);
			}
			Log.d(TAG, "database.===>setTransactionSuccessful()Data finish："+ "Date" + System.currentTimeMillis());
		} else {
			Log.e(TAG, "batchExecInsert get null database !");
		}
	}
	
	/**
	 * Returns a cursor from rawQuery, or null when sql is empty, selectionArgs is null or empty,
	 * no database is available, or the query throws. The caller owns a non-null cursor and must
	 * close it.
	 */
	public static Cursor query(int DBType, String sql, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			Log.d(TAG, "SqliteDao.query start");
			
			if( StringUtils.isEmpty(sql))
			{
				return cursor;
			}

			if (null == selectionArgs || selectionArgs.length == 0) {
				return cursor;
			}
			Log.d(TAG, "SqliteDao.query sql=" + sql);
			SQLiteDatabase sqlDB;
			if (DBType == 1) {
				sqlDB = WoCloudProvider.getAccountWriteDatabase();
			} else {
				sqlDB = WoCloudProvider.getMediaWriteDatabase();
			}
			
			if( sqlDB == null)
			{
				Log.e(TAG , "query DB == null");
				return cursor;
			}
			
			cursor = sqlDB.rawQuery(sql, selectionArgs);
			Log.d(TAG, "SqliteDao.query end");
		} catch (Exception e) {
			Log.e(TAG, "SqliteDao.query exception ", e);
		}
		return cursor;
	}

	/**
	 * Runs one parameterised statement; it does nothing unless both sqls and bindArgs are
	 * non-empty.
	 */
	public static void update(int DBType, String sqls, String[] bindArgs) {
		try {
			Log.d(TAG, "SqliteDao.update start");
			if (StringUtils.isEmpty(sqls)) {
				return;
			}

			if (null == bindArgs || bindArgs.length == 0) {
				return;
			}
			Log.d(TAG, "SqliteDao.update sql=" + sqls);
			SQLiteDatabase sqlDB;
			if (DBType == 1) {
				sqlDB = WoCloudProvider.getAccountWriteDatabase();
			} else {
				sqlDB = WoCloudProvider.getMediaWriteDatabase();
			}
			
			if( sqlDB == null)
			{
				Log.e(TAG , "update DB == null");
				return;
			}

			sqlDB.execSQL(sqls, bindArgs);
			Log.d(TAG, "SqliteDao.update end");
		} catch (Exception e) {
			Log.e(TAG, "SqliteDao.update exception ", e);
		}
	}
	
	/**
	 * Runs a statement with no bind arguments; only an empty sql is rejected.
	 */
	public static void update(int DBType, String sql) {
		try {
			Log.d(TAG, "SqliteDao.update start");
			if (StringUtils.isEmpty(sql)) {
				return;
			}

			Log.d(TAG, "SqliteDao.update sql=" + sql);
			SQLiteDatabase sqlDB;
			if (DBType == 1) {
				sqlDB = WoCloudProvider.getAccountWriteDatabase();
			} else {
				sqlDB = WoCloudProvider.getMediaWriteDatabase();
			}
			
			if( sqlDB == null)
			{
				Log.e(TAG , "update DB == null");
				return;
			}

			sqlDB.execSQL(sql);
			Log.d(TAG, "SqliteDao.update end");
		} catch (Exception e) {
			Log.e(TAG, "SqliteDao.update exception ", e);
		}
	}

	/**
	 * Expects sqls to end just before a value, because "?;" is appended to it. Each element of
	 * bindArgs is then run as its own statement. For example, a prefix ending in "WHERE id = "
	 * with bindArgs {"3","7"} runs two deletes, one for id 3 and one for id 7.
	 */
	public static void delete(int DBType, String sqls, String[] bindArgs) {
		try {
			Log.d(TAG, "SqliteDao.delete start");
			if (StringUtils.isEmpty(sqls))
			{
				return;
			}

			if (null == bindArgs || bindArgs.length == 0) {
				return;
			}

			// Only the first condition is logged, even when several are deleted.
			Log.d(TAG, "SqliteDao.delete sql=" + sqls + " ==>conditions:"
					+ bindArgs[0] + ";");

			SQLiteDatabase sqlDB;
			if (DBType == 1) {
				sqlDB = WoCloudProvider.getAccountWriteDatabase();
			} else {
				sqlDB = WoCloudProvider.getMediaWriteDatabase();
			}

			if( sqlDB != null )
			{
				// each condition is bound to the statement and executed separately
				for (int index = 0; index < bindArgs.length; index++) {
					// There is no transaction, so if one execution throws, the deletes already run
					// stay applied and the rest are skipped.
					sqlDB.execSQL(sqls + "?;", new Object[] { bindArgs[index].toString() });
				}
				Log.d(TAG, "SqliteDao.delete end");
			}
			else
			{
				Log.e(TAG , "delete DB == null");
			}
		} catch (Exception e) {
			Log.e(TAG, "SqliteDao.delete exception ", e);
		}
	}
}
