/*
 * Opens an encrypted SQLCipher database with one key/value table, login, where each setting is a
 * row: login_key holds one of the key constants and login_value holds its value. One instance is
 * shared through getInstance, and both database getters pass the same password constant, so
 * callers never supply a key. When the schema version changes, onUpgrade reads the old user,
 * password and SIM info into fields, drops and recreates the table, then writes those values back
 * as rows. onDeleteDatabase empties the table the same way without restoring anything.
 */
package com.ixvono.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.bean.AuthSimInfo;

import greenDao.db.MyEncryptedOpenHelper;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static String TAG = "DBHelper";

    public static final String TABLE_NAME = "login";
    public static final String DB_NAME = "login_safe.db";
    /**
     * Raising this number makes the helper call onUpgrade on existing installs, which rebuilds the
     * table and keeps only the user, password and SIM values it could read.
     */
    private static final int version = 6;
    public static final String LOGIN_ID = "login_id";
    public static final String LOGIN_KEY = "login_key";
    public static final String LOGIN_VALUE = "login_value";
    public static final String LOGIN_IS_FIRST = "login_is_first";
    public static final String LOGIN_USER = "login_user";
    public static final String LOGIN_PASSWORD = "login_password";
    public static final String IS_START_SINGLE = "is_start_single";
    public static final String IS_START_DOUBLE = "is_start_double";
    public static final String LOGIN_STATE = "login_state";

    private static DBHelper intance;

    /**
     * Scratch state filled by the query methods during onUpgrade and read by the insert methods in
     * the same call; the values stay set afterwards.
     */
    private String oldUser;
    private String oldPassword;

    private AuthSimInfo oldInfo;

    /**
     * Synchronized so concurrent first calls create only one helper. It keeps the application
     * context rather than the caller's, and the cursor factory is always null.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (intance == null) {
            intance = new DBHelper(context.getApplicationContext(), null);
        }

        return intance;
    }


    /**
     * Keys for SIM rows; the same strings serve as column names when onUpgrade reads the old
     * simInfo table.
     */
    public static final String SIM_COUNT = "sim_count";//sim卡数量
    public static final String SIM_SDK_VERSION = "sdk_version";//sdk版本
    public static final String SIM_DEF_SIM_ID = "default_data_sim_id";//默认数据分流卡
    public static final String SIM_LOGIN_SIM_ID = "login_sim_id";//当前登录的卡 -1为未登录

    public static final String SIM_ID_1 = "sim_id_1";
    public static final String SIM_ID_2 = "sim_id_2";
    public static final String SIM_OPERATOER_1 = "operator_1";//1卡 运营商
    public static final String SIM_OPERATOER_2 = "operator_2";//2卡 运营商
    /**
     * sim卡的imsi数据
     */
    public static final String SIM_IMSI_1 = "imsi_1";
    public static final String SIM_IMSI_2 = "imsi_2";

    /**
     * 模块向后台请求的地址
     */
    public static final String DM_QR_CARD_HOST = "dm_qrcardHost";
    public static final String DM_QR_CARD_PORT = "dm_qrcardPort";
    public static final String DM_PROFILE_SERVICE_ADDRES = "dm_profileServiceAddres";
    public static final String DM_PROFILE_SERVICE_PORT = "dm_profileServicePort";
    public static final String DM_IAP_SERVICE_ADDRES = "dm_iapServiceAddres";
    public static final String DM_PA_SERVICE_ADDRES = "dm_paServiceAddres";
    public static final String DM_PA_SERVICE_PORT = "dm_paServicePort";
    public static final String DM_USER_MANGER_SERV_ADDR = "dm_userMangerServAddr";
    public static final String DM_ENRICHE_CALL_SERVICE_ADDRES = "dm_enricheCalldServiceAddres";
    public static final String DM_ONLINE_ADDR_SERVICE_ADDRES = "dm_onlineAddrServiceAddres";

    /**
     * Private so instances come only from getInstance; the version passed here decides whether the
     * first open runs onCreate or onUpgrade.
     */
    private DBHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory, version);
        LogF.d(TAG, "DBHelper." + " version = " + version + "; name = " + DB_NAME);
    }

    /**
     * Replaces the parameterless getter with one that always supplies the shared password, so
     * every open uses the same key.
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase(MyEncryptedOpenHelper.DBPASSWORD);
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase(MyEncryptedOpenHelper.DBPASSWORD);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogF.e(TAG,"DBHelper.onCreate");
        createAllTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogF.e(TAG, "...onUpgrade..."+"oldVersion="+oldVersion + "    newVersion:" +newVersion);
        // Old values must be read before the drop, because deleteAllTable removes every row. User
        // and password are restored only when both are non-empty, and SIM info only when a row was
        // read.
        if (oldVersion != newVersion) {
            queryOldUserAndPassword(db);
            queryOldSimInfo(db);

            deleteAllTable(db);
            // Reuses onCreate so the rebuilt table matches a fresh install.
            onCreate(db);

            if(!TextUtils.isEmpty(oldUser) && !TextUtils.isEmpty(oldPassword)){
                insertUserAndPassword(db);
            }

            if(oldInfo != null){
                insertSimInfo(db);
            }

        }
    }

    /**
     * Drops and recreates the login table, discarding every stored key/value row; nothing is
     * restored.
     */
    public void onDeleteDatabase(Context context) {
        SQLiteDatabase db = getReadableDatabase(MyEncryptedOpenHelper.DBPASSWORD);

        String mdnGroupTable = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(mdnGroupTable);

        createAllTable(db);
    }

    private void deleteAllTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Each setting is a row, so a new setting needs only a new key constant, not a schema change.
     * IF NOT EXISTS lets this run on an existing table without error.
     */
    private void createAllTable(SQLiteDatabase db) {
        String sb = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + LOGIN_ID + " integer primary key autoincrement,"
                + LOGIN_KEY + " varchar(60),"
                + LOGIN_VALUE + " varchar(60)"
                + ")";
        db.execSQL(sb);
    }

    /**
     * Writes two rows, the user under LOGIN_USER and the password under LOGIN_PASSWORD; insert
     * returns the new row id or -1 on failure, which is only logged.
     */
    private void insertUserAndPassword(SQLiteDatabase db){
        long ret;
        ContentValues value = new ContentValues();
        value.put(LOGIN_KEY, LOGIN_USER);
        value.put(LOGIN_VALUE,oldUser);
        ret = db.insert(TABLE_NAME, null, value);
        LogF.e(TAG,"   user ret:" + ret);

        ContentValues value2 = new ContentValues();
        value2.put(LOGIN_KEY, LOGIN_PASSWORD);
        value2.put(LOGIN_VALUE,oldPassword);
        ret = db.insert(TABLE_NAME, null, value2);
        LogF.e(TAG,"  paw  ret:" + ret);
    }

    /**
     * Writes ten rows from oldInfo, one per key, where string values may be null. Numbers,
     * subscription ids and the login IMSI are not written, so they are lost across an upgrade.
     */
    private void insertSimInfo(SQLiteDatabase db){

        ContentValues value11 = new ContentValues();
        value11.put(LOGIN_KEY, SIM_COUNT);
        value11.put(LOGIN_VALUE,oldInfo.getSimCount());
        db.insert(TABLE_NAME, null, value11);

        ContentValues value2 = new ContentValues();
        value2.put(LOGIN_KEY, SIM_SDK_VERSION);
        value2.put(LOGIN_VALUE,oldInfo.getSdkVersion());
        db.insert(TABLE_NAME, null, value2);

        ContentValues value3 = new ContentValues();
        value3.put(LOGIN_KEY, SIM_DEF_SIM_ID);
        value3.put(LOGIN_VALUE,oldInfo.getDefaultDataSimId());
        db.insert(TABLE_NAME, null, value3);

        ContentValues value4 = new ContentValues();
        value4.put(LOGIN_KEY, SIM_ID_1);
        value4.put(LOGIN_VALUE,oldInfo.getSimId1());
        db.insert(TABLE_NAME, null, value4);

        ContentValues value5 = new ContentValues();
        value5.put(LOGIN_KEY, SIM_ID_2);
        value5.put(LOGIN_VALUE,oldInfo.getSimId2());
        db.insert(TABLE_NAME, null, value5);

        ContentValues value6 = new ContentValues();
        value6.put(LOGIN_KEY, SIM_OPERATOER_1);
        value6.put(LOGIN_VALUE,oldInfo.getOperator1());
        db.insert(TABLE_NAME, null, value6);

        ContentValues value7 = new ContentValues();
        value7.put(LOGIN_KEY, SIM_OPERATOER_2);
        value7.put(LOGIN_VALUE,oldInfo.getOperator2());
        db.insert(TABLE_NAME, null, value7);

        ContentValues value10 = new ContentValues();
        value10.put(LOGIN_KEY, SIM_LOGIN_SIM_ID);
        value10.put(LOGIN_VALUE,oldInfo.getCrrentLoginSimId());
        db.insert(TABLE_NAME, null, value10);


        ContentValues value8 = new ContentValues();
        value8.put(LOGIN_KEY, SIM_IMSI_1);
        value8.put(LOGIN_VALUE,oldInfo.getImsi1());
        db.insert(TABLE_NAME, null, value8);

        ContentValues value9 = new ContentValues();
        value9.put(LOGIN_KEY, SIM_IMSI_2);
        value9.put(LOGIN_VALUE,oldInfo.getImsi2());
        db.insert(TABLE_NAME, null, value9);
        LogF.e(TAG,"    mInfo:" + oldInfo.toString());
    }

    /**
     * Reads login_user and login_password from every row of the login table, so when several rows
     * come back the last one wins. Exceptions are logged and swallowed so onUpgrade continues, and
     * the cursor is closed in finally.
     */
    private void queryOldUserAndPassword(SQLiteDatabase db){
        Cursor cursor = null;
        try {
            String table = "login";
            String[] columns = { "login_user", "login_password" };
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            String limit = null;

            cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            LogF.e(TAG,"  queryLoginUser  cursor.count:"+cursor.getCount());
            while (cursor != null && cursor.moveToNext()) {
                oldUser  = cursor.getString(cursor.getColumnIndex("login_user"));
                oldPassword = cursor.getString(cursor.getColumnIndex("login_password"));
                LogF.e(TAG,"    user:"+oldUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG,"    e.message:"+e.getMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Reads only the first row of a table named simInfo, taking each value by column name, and
     * builds oldInfo from it. An exception before the object is built leaves oldInfo null, which
     * makes onUpgrade skip insertSimInfo.
     */
    private void queryOldSimInfo(SQLiteDatabase db){
        Cursor cursor = null;
        try {
            String table = "simInfo";
            String[] columns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            String limit = null;

            cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            LogF.e(TAG,"  queryLoginUser  cursor.count:"+cursor.getCount());
            if(cursor != null && cursor.moveToFirst()){
                int simCount = cursor.getInt(cursor.getColumnIndex("sim_count"));
                int version = cursor.getInt(cursor.getColumnIndex("sdk_version"));
                int defId =  cursor.getInt(cursor.getColumnIndex("default_data_sim_id"));
                int simID1 = cursor.getInt(cursor.getColumnIndex("sim_id_1"));
                int simID2 = cursor.getInt(cursor.getColumnIndex("sim_id_2"));

                String imsi1 = cursor.getString(cursor.getColumnIndex("imsi_1"));
                String imsi2 = cursor.getString(cursor.getColumnIndex("imsi_2"));

                String oper1 = cursor.getString(cursor.getColumnIndex("operator_1"));
                String oper2 = cursor.getString(cursor.getColumnIndex("operator_2"));

                int loginSimId = cursor.getInt(cursor.getColumnIndex("login_sim_id"));

                oldInfo = new AuthSimInfo();
                oldInfo.setSimCount(simCount);
                oldInfo.setSdkVersion(version);
                oldInfo.setDefaultDataSimId(defId);
                oldInfo.setSimId1(simID1);
                oldInfo.setSimId2(simID2);
                oldInfo.setImsi1(imsi1);
                oldInfo.setImsi2(imsi2);
                oldInfo.setOperator1(oper1);
                oldInfo.setOperator2(oper2);
                oldInfo.setCrrentLoginSimId(loginSimId);
            }

            LogF.e(TAG,"   querySimInfo..mInfo.toString():"+oldInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG,"    e.message:"+e.getMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
