/*
 * Creates and migrates the SQLite file that holds account records and their login-type and product
 * lookup tables, using Android's SQLiteOpenHelper callbacks. The constructor ignores its name,
 * factory and version arguments, so the file is always account.db at VERSION. onCreate builds
 * three tables. onUpgrade moves the schema forward one version at a time by adding columns that
 * checkColumnExist1 reports missing; if that walk does not land on the target version, it drops
 * the tables and calls onCreate again. The public string constants give other code the Account
 * column names.
 */
package com.huawei.stb.cloud.Provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.stb.cloud.Util.Log;

public class AccountDBHelper extends SQLiteOpenHelper
{
    private static final String TAG = "AccountDBHelper";

    /**
     * When a stored file has a lower number, SQLiteOpenHelper calls onUpgrade with that number as
     * oldVersion; raising this needs a matching step there, or the fallback wipes the tables.
     */
    private static final int VERSION = 3;

    private static final String DATABASE_NAME = "account.db";

    private static final String CREATELOGINTYPESQL = "CREATE TABLE [LoginType] ("
            + "   [TYPE] INT NOT NULL ON CONFLICT ABORT," + "   [TYPEDESC] TEXT" + ");";

    /**
     * There is no IF NOT EXISTS, so running this against a file that already has LoginType throws.
     */
    private static final String CREATELOGINTYPESQLIFNOEXIST = "CREATE TABLE [LoginType] ("
            + "   [TYPE] INT NOT NULL ON CONFLICT ABORT," + "   [TYPEDESC] TEXT" + ");";

    private static final String CREATEPRODUCTSQL = "CREATE TABLE [Product] ("
            + "[PRODUCTID] INT NOT NULL ON CONFLICT ABORT, " + " [PRODUCTDESC] TEXT, "
            + "[PRODUCTICON] BLOB, " + " [PRODUCTCLASSNAME] TEXT);";

    private static final String CREATEACCOUTSQL = "CREATE TABLE [Account] ("
            + "[ACCOUNTID] INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "[NAME] TEXT(128) NOT NULL ON CONFLICT ABORT, "
            + "[ENCRYPTPASSWORD] TEXT(1024), "
            + "[LOGINTYPE] INT CONSTRAINT [TYPE] REFERENCES [LoginType] DEFAULT 0, "
            + "[PRODUCTTYPE] INT NOT NULL CONSTRAINT [PRODUCTTYPE] REFERENCES [Product], "
            + "[NICKNAME] TEXT(128), " + "[ACCOUNTICON] BLOB, " + "[PRODUCTNAME] TEXT(64), "
            + "[STRTOKEN] TEXT, " + "[OPENID] TEXT, " + "[HASNEW] INT DEFAULT 0,"
            + "[LASTGETPHOTOTIME] INT DEFAULT 0," + "[EXPIRETIME] LONG DEFAULT 0,"
            + "[ONLINE] BOOL DEFAULT FALSE);";

    private static final String DATETIME = "CREATE TABLE [UpDate] (  [Time] INT DEFAULT 0,"
            + "[Date] DATE);";

    /**
     * These match column names in CREATEACCOUTSQL and are meant for queries and ContentValues
     * against Account.
     */
    public static final String NAME = "NAME";

    public static final String ENCRYPTPASSWORD = "ENCRYPTPASSWORD";

    public static final String PRODUCTTYPE = "PRODUCTTYPE";

    public static final String NICKNAME = "NICKNAME";

    public static final String PRODUCTNAME = "PRODUCTNAME";

    public static final String ACCOUNTICON = "ACCOUNTICON";

    public static final String STRTOKEN = "STRTOKEN";

    public static final String STROPENID = "OPENID";

    public static final String LOGINTYPE = "LOGINTYPE";

    public static final String ACCOUNTID = "ACCOUNTID";

    public static final String HASNEW = "HASNEW";

    public static final String EXPIRETIME = "EXPIRETIME";

    public static final String ONLINE = "ONLINE";

    /**
     * The name, factory and version parameters have no effect: the file name, the null cursor
     * factory and the schema version are fixed.
     */
    public AccountDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * SQLiteOpenHelper runs this only for a file with no schema yet; onUpgrade also calls it after
     * dropping the tables.
     */
    public void onCreate(SQLiteDatabase db)
    {
        Log.E("TAG", "-----" + CREATELOGINTYPESQLIFNOEXIST);
        db.execSQL(CREATELOGINTYPESQLIFNOEXIST);
        Log.E("TAG", "-----" + CREATEPRODUCTSQL);
        db.execSQL(CREATEPRODUCTSQL);
        Log.E("TAG", "-----" + CREATEACCOUTSQL);
        db.execSQL(CREATEACCOUTSQL);

    }

    /**
     * Example with oldVersion 1 and newVersion 3: EXPIRETIME is added and the counter becomes 2,
     * OPENID is added and it becomes 3, which equals newVersion, so no rows are lost.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.D(TAG, "Upgrading settings database from version " + oldVersion + " to " + newVersion);

        int upgradeVersion = oldVersion;

        if (upgradeVersion == 1)
        {
            // The check keeps the step repeatable, because ALTER TABLE ADD on a column that is
            // already there throws a duplicate-column error.
            if (!checkColumnExist1(db, "Account", EXPIRETIME))
            {

                // No DEFAULT is given, so rows that already exist get NULL here, while new
                // installs get 0 from the create statement.
                String executeddatestr = "ALTER TABLE Account ADD EXPIRETIME LONG";
                db.execSQL(executeddatestr);
            }

            upgradeVersion++;
        }

        if (upgradeVersion == 2)
        {
            if (!checkColumnExist1(db, "Account", STROPENID))
            {

                String executeddatestr = "ALTER TABLE Account ADD OPENID  TEXT";
                db.execSQL(executeddatestr);
            }

            upgradeVersion++;
        }

        // This is reached when oldVersion has no step, for example 0, or when the steps stop short
        // of newVersion; every row in the three tables is discarded.
        if (upgradeVersion != newVersion)
        {
            Log.W(TAG, "Got stuck trying to upgrade from version " + upgradeVersion
                    + ", must wipe the settings provider");
            db.execSQL("DROP TABLE IF EXISTS LoginType");
            db.execSQL("DROP TABLE IF EXISTS Product");
            db.execSQL("DROP TABLE IF EXISTS Account");
            onCreate(db);
        }
    }

    /**
     * The name is concatenated without quoting, so it must be a plain table identifier; IF EXISTS
     * turns a missing table into a no-op.
     */
    public static void deleteTable(SQLiteDatabase db, String mTableName)
    {
        db.execSQL("DROP TABLE IF EXISTS " + mTableName);
    }

    /**
     * Runs a zero-row query and looks the column up in the cursor's column names, which are
     * present even when LIMIT 0 returns no rows. A missing column, a missing table or any failed
     * query all give false.
     */
    private boolean checkColumnExist1(SQLiteDatabase db, String strTablename, String strColname)
    {
        boolean bReturn = false;
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery("SELECT * FROM " + strTablename + " LIMIT 0", null);
            if ((null != cursor) && (cursor.getColumnIndex(strColname) != -1))
            {
                bReturn = true;
            }
        }
        catch (Exception e)
        {
            Log.E(TAG, "checkColumnExists1..." + e.getMessage());
        }
        finally
        {
            // Closing in finally releases the cursor on both the success path and the exception
            // path.
            if (null != cursor && !cursor.isClosed())
            {
                cursor.close();
            }
        }

        return bReturn;
    }

}
