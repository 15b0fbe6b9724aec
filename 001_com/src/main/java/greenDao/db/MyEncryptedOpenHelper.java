/*
 * Opens the app's greenDAO database through SQLCipher and carries its schema across app versions.
 * onUpgrade takes one of two paths. If the app type stored in preferences differs from APP_TYPE,
 * it migrates every DAO class found by scanning the installed APK and then records APP_TYPE.
 * Otherwise it runs a series of independent version checks that migrate, create or clear tables,
 * so an old database passes through every later step in order. Encrypted connections use the
 * static DBPASSWORD, and checkAppTypeAndInit records APP_TYPE when none is stored, after which
 * isMixCover returns false.
 */
package greenDao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.data.group.GroupMemberUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;

import dalvik.system.DexFile;

import greenDao.BlackListConversationDao;
import greenDao.BlackListMessageDao;
import greenDao.BonusPointInfoDao;
import greenDao.CalendarAppEventsDao;
import greenDao.CalendarEventsDao;
import greenDao.CallLogEnterpriseContactDao;
import greenDao.ConvFlagDao;
import greenDao.ConversationDao;
import greenDao.DaoMaster;
import greenDao.DepartmentDao;
import greenDao.DisplayContentDao;
import greenDao.DisplayContentInfoDao;
import greenDao.EmployeeDao;
import greenDao.EnterpriseCacheModelDao;
import greenDao.EnterpriseDao;
import greenDao.FavoriteDao;
import greenDao.GroupDao;
import greenDao.GroupInfoDao;
import greenDao.GroupInviteDao;
import greenDao.GroupMemberDao;
import greenDao.GroupNotifyDao;
import greenDao.LinkedEnterpriseDao;
import greenDao.MailAssistantConversationDao;
import greenDao.MailAssistantDao;
import greenDao.MailOAConversationDao;
import greenDao.MailOADao;
import greenDao.MessageDao;
import greenDao.PinBoardMsgDao;
import greenDao.PlatformDao;
import greenDao.PointTaskModelDao;
import greenDao.PublcformConversationDao;
import greenDao.SimpleDepartmentDao;
import greenDao.SimpleEmployeeDao;
import greenDao.SysMsgDao;
import greenDao.TempMessageDao;
import greenDao.VNetEmplpyeeDao;
import greenDao.VoiceCallLogDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class MyEncryptedOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Passed to the encrypted getters at the end of the class; the field is public and not final,
     * so other code can assign it before a database is opened.
     */
    public static String DBPASSWORD = "YOUR_DB_PASSWORD";

    private static final String TAG = "MyEncryptedOpenHelper";

    /**
     * Preference key under which the app type is stored by setDBParam and read by getDBParam.
     */
    private static final String KEY = "KEY_FOR_MIX";

    /**
     * Compared case-insensitively with the stored app type in isMixCover.
     */
    private static final String APP_TYPE = "own_message";

    /**
     * Kept for the upgrade step below 62, which passes it to insertBoxTypeToConvFlag.
     */
    private Context context;

    private String name;

    public MyEncryptedOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.context = context;
        this.name = name;
    }

    @Override
    public void onCreate(Database db) {
        // Delegates to DaoMaster.OpenHelper, which creates the schema for a new database.
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        LogF.d(TAG, "onUpgrade: " + oldVersion);
        // The preference is written only after migrateAllTable returns, so if a migration throws,
        // the stored type is left unchanged.
        if (isMixCover()) {
            migrateAllTable(db);
            SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), KEY, APP_TYPE);
        } else {
            // Each check is a separate if with no else, so the steps add up: for oldVersion 60,
            // every step from the one below 62 onward runs, and the earlier steps are skipped.
            if(oldVersion < 8) {
                MigrationEncryptedHelper.migrate(db, BlackListMessageDao.class, MailAssistantDao.class, MailOADao.class, TempMessageDao.class, BlackListConversationDao.class, PublcformConversationDao.class);
            }
            if (oldVersion < 9) {
                MigrationEncryptedHelper.migrate(db, MailOAConversationDao.class, MailAssistantConversationDao.class);
            }
            if (oldVersion < 33){
                MigrationEncryptedHelper.migrate(db, GroupMemberDao.class);
            }
            if (oldVersion < 34) {
                MigrationEncryptedHelper.migrate(db, VoiceCallLogDao.class);
            }
            if (oldVersion < 35) {
                MigrationEncryptedHelper.migrate(db, GroupNotifyDao.class);
            }
            if (oldVersion < 39){
                MigrationEncryptedHelper.migrate(db, SysMsgDao.class);
            }
            if (oldVersion < 41) {
                // Requires the Database to wrap a SQLCipher database, or the cast throws
                // ClassCastException. Calling delete with a null where clause removes every row of
                // enterprise and department but keeps both tables.
                net.sqlcipher.database.SQLiteDatabase dbtmp = (net.sqlcipher.database.SQLiteDatabase)db.getRawDatabase();
                dbtmp.delete("enterprise", null, null);
                dbtmp.delete("department", null, null);
            }
            if (oldVersion < 42) {
                MigrationEncryptedHelper.migrate(db, ConversationDao.class);
            }
            if (oldVersion < 43) {
                MigrationEncryptedHelper.migrate(db, EnterpriseDao.class);
            }
            if (oldVersion < 44) {
                MigrationEncryptedHelper.migrate(db, BonusPointInfoDao.class, PointTaskModelDao.class);
            }
            if (oldVersion < 48) {
                // createTable with true does nothing for a table that already exists, so repeating
                // this step does not fail.
                EnterpriseCacheModelDao.createTable(db, true);
                VNetEmplpyeeDao.createTable(db, true);
            }
            if (oldVersion < 49) {
                DisplayContentDao.createTable(db, true);
                DisplayContentInfoDao.createTable(db, true);
            }
            if (oldVersion < 51) {
                MigrationEncryptedHelper.migrate(db, GroupInviteDao.class);
                // Inserts the group invite data only after the table has been migrated.
                MigrationEncryptedHelper.insertGroupInviteData(db);
            }
            if (oldVersion < 52) {
                CallLogEnterpriseContactDao.createTable(db, true);
            }
            if (oldVersion < 57) {
                //升级到57创建组织相关的表
                MigrationEncryptedHelper.migrate(db,DepartmentDao.class);
                SimpleDepartmentDao.createTable(db, true);
                SimpleEmployeeDao.createTable(db, true);
                LinkedEnterpriseDao.createTable(db, true);
            }
            if (oldVersion < 58) {
                MigrationEncryptedHelper.migrate(db, CallLogEnterpriseContactDao.class);
            }
            if (oldVersion < 62) {
                MigrationEncryptedHelper.migrate(db, ConvFlagDao.class);
                // Runs right after ConvFlag is migrated and uses the Context saved by the
                // constructor.
                MigrationEncryptedHelper.insertBoxTypeToConvFlag(db,context);

                MigrationEncryptedHelper.migrate(db, SimpleDepartmentDao.class);
                MigrationEncryptedHelper.migrate(db, VNetEmplpyeeDao.class);
                MigrationEncryptedHelper.migrate(db,EnterpriseCacheModelDao.class);
            }

            if (oldVersion < 63){
                MigrationEncryptedHelper.migrate(db, CalendarEventsDao.class);
                MigrationEncryptedHelper.migrate(db, CalendarAppEventsDao.class);
            }
            if (oldVersion < 66){
                // All four checks below 66 share one threshold, so a database older than 66 runs
                // the message, platform, group and favorite migrations in that order.
                MigrationEncryptedHelper.migrate(db, MessageDao.class);
            }
            if (oldVersion < 66){
                MigrationEncryptedHelper.migrate(db, PlatformDao.class);
            }
            if (oldVersion < 66){
                MigrationEncryptedHelper.migrate(db, GroupDao.class);
            }
            if (oldVersion < 66){
                MigrationEncryptedHelper.migrate(db, FavoriteDao.class);
            }
            if (oldVersion < 67){
                MigrationEncryptedHelper.migrate(db, SimpleEmployeeDao.class);
                MigrationEncryptedHelper.migrate(db, EmployeeDao.class);
                MigrationEncryptedHelper.migrate(db, GroupInfoDao.class);

                // A database older than 34 goes through both this step and the earlier
                // VoiceCallLog step.
                MigrationEncryptedHelper.migrate(db, VoiceCallLogDao.class);

                MigrationEncryptedHelper.deleteGroupMassGuide(db);
                MigrationEncryptedHelper.copyGroupMassData(db);
            }

            if(oldVersion<68){
                MigrationEncryptedHelper.migrate(db, FavoriteDao.class);
            }

            if (oldVersion < 69){
                MigrationEncryptedHelper.migrate(db, PinBoardMsgDao.class);
            }

            // Versions are compared as plain ints, so a database at 69 still runs the steps below
            // 500, 505, 506 and the rest.
            if(oldVersion < 500){
                MigrationEncryptedHelper.migrate(db, MessageDao.class);
                MigrationEncryptedHelper.migrate(db, GroupDao.class);
            }

            if(oldVersion < 505){
                MigrationEncryptedHelper.migrate(db, SysMsgDao.class);
            }

            if(oldVersion < 506){
                MigrationEncryptedHelper.migrate(db, MessageDao.class);
                MigrationEncryptedHelper.migrate(db, GroupDao.class);
            }

            if (oldVersion<508){
                MigrationEncryptedHelper.migrate(db, ConversationDao.class);
                MigrationEncryptedHelper.migrate(db, ConvFlagDao.class);
                // Runs after both conversation tables have been migrated in this step.
                MigrationEncryptedHelper.reConstrutDraftData(db);
            }

            if (oldVersion < 509){
                // Duplicate group members are cleared on the existing table before GroupMember is
                // migrated.
                GroupMemberUtil.clearDupMember(db);
                MigrationEncryptedHelper.migrate(db, GroupMemberDao.class);
            }

            if (oldVersion < 510){
                MigrationEncryptedHelper.migrate(db, VNetEmplpyeeDao.class);
            }
        }

    }

    private void migrateAllTable(Database db) {
        // Every class the scan finds is migrated in dex-entry order, whatever version the database
        // came from.
        List<Class<? extends AbstractDao<?, ?>>> list = getClassName("greenDao");
        for (Class<? extends AbstractDao<?, ?>> daoClass : list ) {
            LogF.i(TAG, "className:" + daoClass.getName());
            MigrationEncryptedHelper.migrate(db, daoClass);
        }
    }

    /**
     * Scan the apk file to find all DAO files
     *
     * @param packname
     * @return
     */
    public List<Class<? extends AbstractDao<?, ?>>> getClassName(String packname) {
        List<Class<? extends AbstractDao<?, ?>>> classNameList = new ArrayList<Class<? extends AbstractDao<?, ?>>>();
        try {
            // Reads class names from the installed APK's code path; if an IOException occurs,
            // whatever has been collected so far, possibly nothing, is returned.
            DexFile df = new DexFile(MyApplication.getApplication().getPackageCodePath());
            for (Enumeration<String> enumeration = df.entries(); enumeration.hasMoreElements(); ) {
                String className = enumeration.nextElement();
                // Uses contains rather than a package prefix, so any class name that includes
                // "greenDao" and ends in "Dao" matches, e.g. "greenDao.VoiceCallLogDao".
                if (className.contains(packname) && className.endsWith("Dao")) {
                    // initialize false loads the class without running its static initializers.
                    Class<? extends AbstractDao<?, ?>> aClass = loadClass(className, false);
                    classNameList.add(aClass);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return classNameList;
    }

    /**
     * 反射机制加载类
     * @param className
     * @param initialize
     * @return
     */
    public static Class<? extends AbstractDao<?, ?>> loadClass(String className, boolean initialize) {
        Class<? extends AbstractDao<?, ?>> c = null;
        try {
            // Uses the class loader of ConversationDao, so classes are resolved the same way as
            // the app's own DAOs. The cast is unchecked, and on ClassNotFoundException the method
            // logs the error and returns null.
            c = (Class<? extends AbstractDao<?, ?>>) Class.forName(className, initialize, ConversationDao.class.getClassLoader());
        } catch(ClassNotFoundException e) {
            LogF.e("load class failure", e.getMessage());
        }
        return c;
    }

    /**
     * 判断是不是掺混覆盖
     * @return
     */
    public boolean isMixCover() {
        // When no type has been stored, lastType is the default "", which does not equal APP_TYPE,
        // so isMixCover returns true.
        String lastType = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), KEY, "");
        LogF.i(TAG, "currentType:" + APP_TYPE + "," + "last type:" + lastType);
        return !APP_TYPE.equalsIgnoreCase(lastType);
    }

    /**
     * 若尚未记录应用类型，则写入当前应用类型
     */
    public static void checkAppTypeAndInit() {
        String lastType = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), KEY, "");
        // TextUtils.isEmpty treats both null and "" as nothing stored, so an app type that is
        // already recorded is never overwritten here.
        if (TextUtils.isEmpty(lastType)) {
            boolean isSuccess = SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), KEY, APP_TYPE);
            LogF.i(TAG, "lastType is null ,and insert result is:" + isSuccess);
        }
    }

    public net.sqlcipher.database.SQLiteDatabase getEncryptedWritableDb() {
        // getEncryptedWritableDb(String) returns a greenDAO Database wrapper, and getRawDatabase
        // unwraps it to the SQLCipher SQLiteDatabase that callers receive.
        net.sqlcipher.database.SQLiteDatabase db = (net.sqlcipher.database.SQLiteDatabase) getEncryptedWritableDb(DBPASSWORD).getRawDatabase();
        return db;
    }

    public net.sqlcipher.database.SQLiteDatabase getEncryptedReadableDb() {
        // The read-only counterpart of the writable getter, using the same DBPASSWORD.
        net.sqlcipher.database.SQLiteDatabase db = (net.sqlcipher.database.SQLiteDatabase) getEncryptedReadableDb(DBPASSWORD).getRawDatabase();
        return db;
    }
}
