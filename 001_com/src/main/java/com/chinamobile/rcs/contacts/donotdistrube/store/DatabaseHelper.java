/*
 * Owns the local SQLite file icloud.db at schema version 12, with three intercept tables:
 * BLACKWHITELIST for blocked or allowed numbers, intercept_sms for blocked messages and
 * phone_intercept for blocked calls. A single helper is created lazily from the app context, and
 * getDatabase hands callers the writable database it opens. Any version change, up or down, drops
 * all three tables and rebuilds them through onCreate, so stored rows do not survive it.
 */
package com.chinamobile.rcs.contacts.donotdistrube.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.chinamobile.rcs.contacts.App;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "icloud.db";
    /**
     * Raising this value makes the next open run onUpgrade, which discards every intercept row.
     */
    private static final int DATABASE_VERSION = 12;
    private static SQLiteDatabase mDatabase;
    private static DatabaseHelper instance;

    public static void init(Context context){
        // Only the first call creates the helper; contexts passed to later calls are ignored.
        if(instance == null){
            instance = new DatabaseHelper(context);
        }
    }

    public static DatabaseHelper getInstance(){
        if(instance == null){
            // Falls back to the application context when init was never called.
            init(App.getAppContext());
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These are CREATE TABLE statements without IF NOT EXISTS, so onCreate only works on a
        // fresh file or after the drops in onUpgrade and onDowngrade; on existing tables the
        // statements fail.
        db.execSQL(getCreateBlackWhiteTableSql());
        createOrUpdateSmsIntercept(db);

        db.execSQL("CREATE TABLE phone_intercept(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "_count INTEGER," +
                "number TEXT," +
                "date INTEGER," +
                "duration INTEGER," +
                "type INTEGER," +
                "name TEXT," +
                "numbertype INTEGER," +
                "numberlabel TEXT," +
                "net_phone INTEGER DEFAULT 0," +  //是否是网讯电话 以及是网讯电话是否开始
                "raw_contact_id INTEGER," +
                "new INTEGER," + //区分是否是新电话
                "mold INTEGER," +
                "type_one INTEGER," +//0、1、2不露出  默认0 其中1代表拦截被去掉
                "type_two INTEGER," +
                "type_three INTEGER," +
                "type_four INTEGER," +
                "type_five INTEGER," +
                "CALL_ID INTEGER," +  //0 默认 电话 1 视频电话 2 网讯电话
                "local_number TEXT," +
                "str_one TEXT," +
                "str_two TEXT," +
                "str_three TEXT," +
                "str_four TEXT," +
                "str_five TEXT" +
                ");");
    }

    private String getCreateBlackWhiteTableSql(){
        StringBuffer bufferSql=new StringBuffer();
        bufferSql.append("CREATE TABLE BLACKWHITELIST (");//表名
        // Plain INTEGER PRIMARY KEY aliases the rowid without AUTOINCREMENT, so, unlike in the
        // other two tables, an _id freed by a delete can be handed out again.
        bufferSql.append("_id INTEGER PRIMARY KEY,");//id
        bufferSql.append("flag INTEGER NOT NULL,");//是否被拦截 0 黑 1白 2必须拦截
        bufferSql.append("number TEXT NOT NULL,");//联系人号码
        bufferSql.append("name TEXT,");//联系人名字
        bufferSql.append("type_one INTEGER,");//字段扩展1
        bufferSql.append("type_two INTEGER,");//字段扩展2 被拦截的电话次数
        bufferSql.append("type_three INTEGER,");//字段扩展3 上次被拦截的时间
        bufferSql.append("type_four INTEGER,");//字段扩展4
        bufferSql.append("type_five INTEGER,");//字段扩展5 (拦截状态 0 白名单默认状态  1拦截 2移除拦截)  这里区分黑白名单的六状态
        bufferSql.append("str_one TEXT,");//字段扩展6
        bufferSql.append("str_two TEXT,");//字段扩展7
        bufferSql.append("str_three TEXT,");//字段扩展8
        bufferSql.append("str_four TEXT,");//字段扩展9
        bufferSql.append("str_five TEXT,");//字段扩展10
        // The last column carries no trailing comma because the closing parenthesis is appended
        // next.
        bufferSql.append("status INTEGER DEFAULT 0 ");
        bufferSql.append(");");
        return bufferSql.toString();
    };


    /**
     * This method is public but issues a bare CREATE TABLE, so a caller must make sure
     * intercept_sms does not exist first.
     */
    public void createOrUpdateSmsIntercept(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE intercept_sms(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "_count INTEGER," +
                "thread_id INTEGER," +
                "address TEXT," +
                "person INTEGER," +
                "date INTEGER," +
                "rev_date INTEGER," +
                "protocol INTEGER," +
                "read INTEGER DEFAULT 0," + //是否被阅读过的
                "status INTEGER DEFAULT -1," +//信息发送信息状态 -1表示默认
                "net_sms INTEGER DEFAULT 0," +//是否是网讯短信 以及是网讯短信是否开始  0 默认 1 开启 2 关闭
                "type INTEGER," +
                "reply_path_present INTEGER," +
                "subject TEXT," +
                "body TEXT," +
                "service_center TEXT," +
                "locked INTEGER DEFAULT 0," +
                "folder_id INTEGER," +
                "security INTEGER DEFAULT 0," +
                "broadcast INTEGER," +
                "type_one INTEGER," +
                "type_two INTEGER," +
                "type_three INTEGER," +
                "type_four INTEGER," +
                "type_five INTEGER," +
                "str_one TEXT," +
                "str_two TEXT," +
                "str_three TEXT," +
                "str_four TEXT," +
                "str_five TEXT, "+
                "phone_type INTERGER" +
                ");");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables are dropped before onCreate runs, because its CREATE TABLE statements would
        // fail on tables that still exist.
        db.execSQL("DROP TABLE IF EXISTS " + "phone_intercept");
        db.execSQL("DROP TABLE IF EXISTS " + "BLACKWHITELIST");
        db.execSQL("DROP TABLE IF EXISTS " + "intercept_sms");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "phone_intercept");
        db.execSQL("DROP TABLE IF EXISTS " + "BLACKWHITELIST");
        db.execSQL("DROP TABLE IF EXISTS " + "intercept_sms");
        onCreate(db);
    }

    public static synchronized SQLiteDatabase getDatabase() {
        // On first use getWritableDatabase opens or creates icloud.db and runs onCreate or
        // onUpgrade as needed, and SQLiteOpenHelper keeps the opened database for later calls;
        // synchronized serialises callers of this method.
        return mDatabase == null ? getInstance().getWritableDatabase(): mDatabase;
    }
}
