package com.ixvono.business.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.ixvono.business.db.dao.common.BasicDBDao;
import com.ixvono.business.util.PlatformUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;

import greenDao.DaoMaster;
import greenDao.DaoSession;
import greenDao.db.MyEncryptedOpenHelper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 加密数据库数据操作类
 */
public class MessageEncryptedDao extends BasicDBDao {
    /**
     * Helper, master and session are static, so every caller in the process shares one open
     * database.
     */
    private static String TAG = "MessageEncryptedDao";
    private static MyEncryptedOpenHelper mDb;
    private static DaoMaster mDaoMaster;
    private static DaoSession session;
    
    /**
     * 当前打开数据库对应账户号码
     */
    private static String dbVerCur = "";
    /**
     * dbVerCur is the account whose helper is open; dbVerOld is the first account recorded since
     * the last release.
     */
    private static String dbVerOld = "";

    /**
     * Synchronized, unlike the two-argument overload it delegates to.
     */
    public synchronized static MyEncryptedOpenHelper getDbHelper(Context c){
        String account = (String) SharePreferenceUtils.getDBParam("login_info", c, "login_account", "");
        String phone = NumberUtils.getPhone(account);

        String[] s = c.databaseList();
        for (String dataName : s) {
            // 21 = the 10-character prefix + 8 characters + ".db". When such a file exists and
            // those 8 characters equal phone, the raw account is used as the name instead.
            if (dataName.length()==21 && dataName.startsWith("andHe-+852") && dataName.substring(10,18).equals(phone)) phone = account;
        }
        LogF.d("DAO", "------account: "+phone+"------dbVerOld: "+dbVerOld);

        MyEncryptedOpenHelper dbHelper;
        //记录首次打开的账户
        if (TextUtils.isEmpty(dbVerOld)){
            dbVerOld=phone;
            dbHelper = getDbHelper(c, dbVerOld);
        }
        else {
            //使用当前账户对应数据库
            dbHelper = getDbHelper(c, phone);
        }
        return dbHelper;
    }

    public static MyEncryptedOpenHelper getDbHelper(Context c,String account){
        // An empty account never triggers release, so it reuses whatever helper is open.
        if (!StringUtil.isEmpty(account) && !TextUtils.equals(account,dbVerCur)){
            //已打开账户不同于当前账户，关闭
            release();
        }

        if (mDb==null){
            dbVerCur = account;
            String DB_NAME = String.format("andHeEncrypted-%s.db", account);

            // Runs the plaintext-to-encrypted copy before the helper opens, so an existing
            // plaintext database is migrated rather than replaced by an empty file.
            init(account);

            Log.d("Dao", "getDbHelper: "+DB_NAME);
            mDb = new MyEncryptedOpenHelper(c, DB_NAME, null);
        }
        return mDb;
    }

    /**
     * 获取DaoMaster
     */
    public static DaoMaster getDaoMaster() {
        // Built once from the current account's helper, then cached.
        if (mDaoMaster == null) {
            if (mDaoMaster==null){
                mDaoMaster = new DaoMaster(getDbHelper(MyApplication.getAppContext()).getEncryptedWritableDb(MyEncryptedOpenHelper.DBPASSWORD));
            }
        }
        return mDaoMaster;
    }

    public static DaoSession getDaoSession() {
        if (session==null){
            DaoMaster daoMaster = getDaoMaster();
            session = daoMaster.newDevSession(MyApplication.getAppContext(),
                    String.format("andHeEncrypted-%s.db", "13900000000"));
        }
        return session;
    }

    /**
     * No-op when nothing is open. Logs the current thread's stack, then closes and clears the
     * account markers so the next getDbHelper call reopens.
     */
    public static void release(){
        if (mDb!=null){
            Map<Thread, StackTraceElement[]> ts= Thread.getAllStackTraces();
            StackTraceElement[] ste = ts.get(Thread.currentThread());
            if (ste != null) {
                for (StackTraceElement e : ste) {
                    Log.e("DAO", e.toString());
                }
            }
            LogF.i("DAO","release");

            mDb.close();
            mDb = null;
            dbVerCur=null;
            dbVerOld=null;
        }
    }

    public static int getUnReadMessages(Context context) {

        Cursor cursor = null;
        int count = 0;
        // Returns 0 when no helper is open; this method never opens one.
        if (mDb!=null) {
            SQLiteDatabase db = (SQLiteDatabase) mDb.getEncryptedReadableDb(MyEncryptedOpenHelper.DBPASSWORD).getRawDatabase();
            // 获取未读短信
            cursor = db.rawQuery(
                    "select Conversation.address, unread_count, Conversation.box_type from Conversation LEFT OUTER JOIN ConvFlag ON (Conversation.address=ConvFlag.address) where ((slient_date is null or slient_date<=?) and unread_count>?)",
                    new String[] { String.valueOf(0), String.valueOf(0) });

            if (!cursor.isClosed() && cursor.moveToFirst()){
                do {
                    int boxType = cursor.getInt(cursor.getColumnIndex("box_type"));
                    int unread = cursor.getInt(cursor.getColumnIndex("unread_count"));
                    String address = cursor.getString(cursor.getColumnIndex("address"));
                    // 排除 4096 类型会话，以及类型为 1 的通知类号码和 12520、12583 开头的会话
                    if (boxType != 4096 && (boxType != 1 || !PhoneUtils.isNotifyKind(address)
                            && !address.startsWith("12520") && !address.startsWith("12583")))
                        count += unread;
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) cursor.close();
            cursor = null;
            LogF.i("BadgeUtil", "getUnReadMessages : message表除去通知类短信未读数 : " + count);

            // sum() over no rows yields NULL, which getString returns as null and the isEmpty
            // check skips. Example: 3 counted above plus a sum of "5" gives 8.
            cursor = db.rawQuery("select sum(unread_count) from PublcformConversation" + PlatformUtils.getPlatformUnreadSql(),
                    null);
            if (cursor.moveToNext()) {
                String sumCount = cursor.getString(0);
                try {
                    if (!TextUtils.isEmpty(sumCount)) {
                        count = count + Integer.parseInt(sumCount);
                        LogF.i("BadgeUtil", "getUnReadMessages: 应用的公众号未读数 : " + count);
                    }
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
            }
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return count;
    }

    /**
     * 未读群聊邀请
     */
    public static int getGroupInvteCount(){
        // Returns 0 without opening a database when no helper is open.
        if (mDb==null){
            return 0;
        }
        SQLiteDatabase db = (SQLiteDatabase) mDb.getEncryptedReadableDb(MyEncryptedOpenHelper.DBPASSWORD).getRawDatabase();
        String sql="select count(*) from GroupInvite where status = -1 and seen = 0";
        Cursor cursor = db.rawQuery(sql,null);

        try {
            // count(*) always yields one row, so this returns on the first step; finally still
            // closes the cursor.
            while (cursor.moveToNext()) {
                return cursor.getInt(0);
            }

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return 0;
    }

    /**
     * 第一次使用加密数据库时进行数据的加密转移操作
     */
    public static void init(String account){
        encrypt(MyApplication.getAppContext(), account, MyEncryptedOpenHelper.DBPASSWORD);
    }

    /**
     * 未加密的数据库加密
     */
    public static void encrypt(Context context,String account, String password){
        final File originalFile = context.getDatabasePath(String.format("andHe-%s.db", account));
        final File newDb = context.getDatabasePath(String.format("andHeEncrypted-%s.db", account));
        try {
            // Runs only while a plaintext file exists and no encrypted one does, so later calls do
            // nothing. The plaintext file is not deleted.
            if (originalFile.exists() && !newDb.exists()) {
                LogF.e(TAG, "encrypt originalFile : " + String.format("andHe-%s.db", account) + ",newDbName : " +String.format("andHeEncrypted-%s.db", account));
                long start = System.currentTimeMillis();

                // Native libraries must be loaded before any SQLCipher open.
                SQLiteDatabase.loadLibs(context);
                // The export writes to a temporary cache file that is renamed only at the end, so
                // a failed export leaves no encrypted file and the migration runs again next time.
                final File newFile = File.createTempFile("sqlcipherutils", "tmp", context.getCacheDir());
                SQLiteDatabase db = null;
                    db = SQLiteDatabase.openDatabase(originalFile.getAbsolutePath(), "", null, 0);
                db.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s';", newFile.getAbsolutePath(), password));
                db.rawExecSQL("SELECT sqlcipher_export('encrypted')");
                db.rawExecSQL("DETACH DATABASE encrypted;");

                // The user version is read from the plaintext file and written to the encrypted
                // copy so both carry the same schema version.
                final int userVersion = db.getVersion();
                db.close();

                db = SQLiteDatabase.openDatabase(newFile.getAbsolutePath(), password, null, 0);
                db.setVersion(userVersion);
                db.close();

                newFile.renameTo(newDb);

                long endTime = System.currentTimeMillis()-start;
                // Whole seconds, truncated: 2500 ms logs 2.
                long second = TimeUnit.MILLISECONDS.toSeconds(endTime);
                LogF.e(TAG, "encrypt db name : " +  String.format("andHe-%s.db", account) + ",encrypt finish time : " + String.valueOf(second));
            }
        }catch (Exception e){
            // Failures are only logged; the caller then opens the helper as usual.
            LogF.e(TAG, "encrypt Exception e : " + e);
        }
    }

    public static void dropTable(Context context, String account) {
    	// The path comes from the helper for the logged-in account. The file is deleted first, and
    	// release() then closes the helper and clears the cached account.
    	SQLiteDatabase db = MessageEncryptedDao.getDbHelper(context).getEncryptedReadableDb();
    	String path = db.getPath();
    	context.deleteDatabase(path);
        MessageEncryptedDao.release();
    }
}
