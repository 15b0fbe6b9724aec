package com.chinamobile.newmessage;

import android.content.ContentValues;
import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import greenDao.db.MyEncryptedOpenHelper;

/**
 * The message layer's own encrypted database: the uuids of the messages this client sent
 * (table NewMsgRecvMsgId, one row per uuid with the login user who sent it).
 */
public class NewMessageDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "newmessage_encrypted.db";
    private static final int VERSION = 1;
    private static final String TABLE = "NewMsgRecvMsgId";
    private static NewMessageDbHelper instance;

    private NewMessageDbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    public static synchronized NewMessageDbHelper getDbHelper(Context context) {
        if (instance == null) {
            // Holds the application context, because the single helper lives longer than any
            // screen that asks for it.
            instance = new NewMessageDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uuid is the key, so one uuid keeps one row and insert overwrites it.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (uuid TEXT PRIMARY KEY, user_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(String uuid, String userName) {
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("user_name", userName);
        // Both insert and clearData open the file with the shared encrypted-database password; a
        // different password couldn't read it.
        getWritableDatabase(MyEncryptedOpenHelper.DBPASSWORD).replace(TABLE, null, values);
    }

    /** Deletes the rows of the given login user. */
    public void clearData(String userName) {
        getWritableDatabase(MyEncryptedOpenHelper.DBPASSWORD).delete(TABLE, "user_name = ?", new String[]{userName});
    }
}
