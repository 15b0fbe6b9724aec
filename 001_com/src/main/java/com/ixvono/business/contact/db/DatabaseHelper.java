/*
 * Owns the single SQLite helper for the "icloud.db" database, whose one table is laid out from
 * PhoneIntercept's column constants. Callers reach it through getDatabase, which builds the helper
 * on first need through getInstance and init and hands back a writable database. Any change of
 * DATABASE_VERSION, up or down, drops that table and recreates it empty.
 */
package com.ixvono.business.contact.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.cmcc.cmrcs.android.ui.App;
import com.ixvono.business.contact.db.PhoneInterceptDBManager.PhoneIntercept;

public class DatabaseHelper  extends SQLiteOpenHelper{
	
	
	private static SQLiteDatabase mDatabase;

	private static final String DATABASE_NAME = "icloud.db";
	/**
	 * Raising or lowering this number runs onUpgrade or onDowngrade on the next open, and both
	 * discard every stored row.
	 */
	private static final int DATABASE_VERSION = 12;
	private static DatabaseHelper instance;
	
	/**
	 * Only the first call creates the helper. Later calls keep the context passed first and ignore
	 * their own.
	 */
	public static void init(Context context){
		if(instance == null){
			instance = new DatabaseHelper(context);
		}
	}
	public static DatabaseHelper getInstance() {
		if(instance == null){
			// Falls back to the application context when init was not called beforehand.
			init(App.getAppContext());
		}
		return instance;
	}


	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _ID uses AUTOINCREMENT, so SQLite does not reuse the ids of deleted rows. NETPHONE is 0
		// when an insert leaves it out.
		db.execSQL("CREATE TABLE " + PhoneIntercept.TABLE_NAME + "("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ BaseColumns._COUNT + " INTEGER,"
				+ PhoneIntercept.NUMBER + " TEXT,"
				+ PhoneIntercept.DATE + " INTEGER,"
				+ PhoneIntercept.DURATION + " INTEGER,"
				+ PhoneIntercept.TYPE + " INTEGER,"
				+ PhoneIntercept.NAME	+ " TEXT,"
				+ PhoneIntercept.NUMBERTYPE	 + " INTEGER,"
				+ PhoneIntercept.NUMBERLABEL + " TEXT,"
				+ PhoneIntercept.NETPHONE + " INTEGER DEFAULT 0,"
				+ PhoneIntercept.RAW_CONTACT_ID + " INTEGER,"
				+ PhoneIntercept.NEW + " INTEGER,"
				+ PhoneIntercept.MOLD + " INTEGER,"
				+ PhoneIntercept.TYPE_ONE + " INTEGER,"
				+ PhoneIntercept.TYPE_TWO + " INTEGER,"
				+ PhoneIntercept.TYPE_THREE + " INTEGER,"
				+ PhoneIntercept.TYPE_FOUR + " INTEGER,"
				+ PhoneIntercept.TYPE_FIVE + " INTEGER,"
				+ PhoneIntercept.CALL_ID + " INTEGER,"
				+ PhoneIntercept.STR_ONE + " TEXT,"
				+ PhoneIntercept.STR_TWO + " TEXT,"
				+ PhoneIntercept.STR_THREE + " TEXT,"
				+ PhoneIntercept.STR_FOUR + " TEXT,"
				+ PhoneIntercept.STR_FIVE + " TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + PhoneIntercept.TABLE_NAME);
		onCreate(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + PhoneIntercept.TABLE_NAME);
		onCreate(db);
	}

    /**
     * Synchronized, so concurrent first callers go through the lazy helper creation one at a time.
     */
    public static synchronized SQLiteDatabase getDatabase(){
        if(mDatabase != null){
            return mDatabase;
        }
        return getInstance().getWritableDatabase();
    }
}
