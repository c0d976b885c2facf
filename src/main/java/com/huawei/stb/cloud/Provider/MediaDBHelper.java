/*
 * Defines the schema of media.db: four fixed tables for album folders, groups, group members and a
 * flag row, plus a per-name media table whose statement createSql builds. The constructor passes
 * the cursor factory through but ignores the name and version it is given. onUpgrade rebuilds only
 * the four fixed tables, so media tables made from createSql are left as they are.
 * getMediaSizeInDB counts rows through a content URI using the context held by the ContextUtil
 * singleton, and deleteTable drops any table by name.
 */
package com.huawei.stb.cloud.Provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.huawei.stb.cloud.Util.ContextUtil;
import com.huawei.stb.cloud.Util.Log;

public class MediaDBHelper extends SQLiteOpenHelper
{
    private static final String TAG = "MediaDBHelper";

    /**
     * Raising this triggers onUpgrade, which drops the folder, group, friend and slow tag tables.
     */
    private static int VERSION = 2;

    private static String DBNAME = "media.db";

    /**
     * ALBUMID is UNIQUE, so inserting a second folder row with the same album id fails under the
     * default ABORT conflict handling.
     */
    public static final String CREATEMEDIAFOLDERSQL = "CREATE TABLE [MediaFolder] ( " +
            "[ACCOUNTID] INT NOT NULL, "
            + "[ALBUMID] TEXT NOT NULL UNIQUE," +
            // 名字
            "[FRIENDACCOUNTNAME] TEXT NOT NULL, " +
            // 是否更新
            "[HASNEW] INT DEFAULT 0," +
            // 封面
            "[COVERPATH] TEXT," +
            "[DIRTYPE] TEXT," + 
            //相册中的照片数量
            "[MEDIACOUNT] INT DEFAULT 0," +
            //好友相册类型
            "[FRIENDTYPE] INT DEFAULT 0," +
            //创建时间
            "[CREATETIME] integer DEFAULT 0," +
            //描述
            "[DISPLAYNAME] TEXT NOT NULL);";
    
    /**
     * ID is unique per group, but ACCOUNTID may be NULL here, unlike in MediaFolder.
     */
    public static final String CREATEGROUPLISTSQL = "CREATE TABLE [MediaGroup] (" +
            "[ACCOUNTID] INT , " 
            + "[ID] TEXT NOT NULL UNIQUE,"+"[USERID] TEXT ,"+
            //描述
            "[DISPLAYNAME] TEXT );";
    
    /**
     * FRIENDID is UNIQUE across the whole table, so one friend can be stored under only one
     * GROUPID at a time.
     */
    public static final String CREATEGROUPFRIENDSLISTSQL = "CREATE TABLE [GroupFriends] (" +
            "[FRIENDID] INT NOT NULL UNIQUE,"
           +"[USERNAME] TEXT,"
           + "[NICKNAME] TEXT,"
           + "[ALIASNAME] TEXT,"
           + "[MAIL] TEXT,"
           + "[MOBILE] TEXT,"
           + "[CREATIONDATE] integer DEFAULT 0,"
           + "[MODIFYDATE] integer DEFAULT 0,"
           + "[FACEURL] TEXT,"
           + "[FACETHUMBSMALLURL] TEXT,"
           + "[FACETHUMBLARGEURL] TEXT,"
            //组id
           +"[GROUPID] TEXT );";
    

    /**
     * The table has no key column, so nothing in the schema limits it to a single row.
     */
    public static final String CREATESLOWTAGSQL = "CREATE TABLE [SlowTag] (" +
    // 是否减速
            "[ISSLOWDOWN] BOOL DEFAULT FALSE," +
            "[ISSLOWFAIL] BOOL DEFAULT FALSE," +
            // 是否有家庭组
            "[HASFAMILYGROUP] TEXT(64) DEFAULT -1);";

    /**
     * Unlike AccountDBHelper, the factory argument reaches SQLiteOpenHelper; name and version are
     * still replaced by DBNAME and VERSION.
     */
    public MediaDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version)
    {
        super(context, DBNAME, factory, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(CREATEMEDIAFOLDERSQL);
        db.execSQL(CREATEGROUPLISTSQL);
        db.execSQL(CREATEGROUPFRIENDSLISTSQL);
        db.execSQL(CREATESLOWTAGSQL);
        Log.I(TAG, "db.execSQL(CREATEGROUPFRIENDSLISTSQL)!" + 
                "! && db.execSQL(CREATESLOWTAGSQL)!");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int version, int oldVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS MediaFolder");
        db.execSQL("DROP TABLE IF EXISTS MediaGroup");
        db.execSQL("DROP TABLE IF EXISTS GroupFriends");
        db.execSQL("DROP TABLE IF EXISTS SlowTag");
        onCreate(db);
    }

    // 获取sql语句
    public static String createSql(String strMediaName)
    {
        return "CREATE TABLE [" + strMediaName + "]" + " ("
        + "[MEDIAINFOID] INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "[ACCOUNTID] INT NOT NULL, " + "[ALBUMID] TEXT NOT NULL UNIQUE,"
                + "[MEDIANAME] TEXT NOT NULL, " + "[MEDIASIZE] TEXT, "
                + "[MEDIAURLLOCAL] TEXT, "
                + "[MEDIAURL] TEXT NOT NULL , "
                // 大缩略图id
                + "[LARGIMGID] TEXT " + " DEFAULT HW, "
                // 小缩略图id
                + "[SMALLIMGID] TEXT " + "DEFAULT HW, "
                // 缩略图下载地址
                + "[MEDIATHUMBURL] TEXT, "
                + "[MEDIACREATEDATE] TEXT " + "DEFAULT 0, "
                + "[MEDIACREATETIME] INT DEFAULT 0, "
                + "[MEDIAMODIFYDATE] TEXT " + "DEFAULT 0, "
                + "[MEDIAMODIFYTIME] INT DEFAULT 0, "
                + "[MEDIATHUMBURLLOCAL] TEXT, "
                + "[FOLDERNAME] TEXT NOT NULL , " + "[MEDIADESC] TEXT,"
                // 是否是新的
                + "[MEDIAISNEW] INT DEFAULT 0, "
                + "[FRIENDACCOUNTNAME] TEXT,"
                //类型
                + "[MEDIATYPE] TEXT DEFAULT 0,"
                //宽
                + "[WIDTH] INT DEFAULT 0,"
                //高
                + "[HEIGH] INT DEFAULT 0"
                + ")";

    }

    /**
     * Returns 0 both for a null uri and when the resolver returns a null cursor; otherwise it
     * counts all rows by querying every column with no selection.
     */
    public static int getMediaSizeInDB(Uri uri)
    {
        int result = 0;
        if (uri == null)
        {
            Log.D(TAG, "creatMediaTable has null pointer ! ");
        }
        else
        {
            Log.D(TAG, "query MediaTable = " + uri);

            Cursor cursor = ContextUtil.getSingleton().getContext().getContentResolver()
                    .query(uri, null, null, null, null);
            if (cursor != null)
            {
                result = cursor.getCount();
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Behaves like AccountDBHelper.deleteTable but is an instance method, so it needs a
     * MediaDBHelper object.
     */
    public void deleteTable(SQLiteDatabase db, String strTablename)
    {
        String sql = "DROP TABLE IF EXISTS " + strTablename;
        db.execSQL(sql);
    }

}
