/*
 * Builds and tears down the whole SQLite schema for the app's greenDAO layer and hands out
 * sessions over it. createAllTables and dropAllTables walk the same list of entity DAOs, plus one
 * table made with raw SQL, and the constructor registers the DAO classes so newSession can build a
 * DaoSession from the shared config map. OpenHelper ties table creation to SCHEMA_VERSION on a
 * fresh database, while DevOpenHelper answers a version upgrade by dropping every table and
 * recreating it, so existing rows are lost. newDevSession chains these steps: open through
 * DevOpenHelper, wrap in a DaoMaster, open a session.
 */
package greenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds the database handle and the per-DAO configuration map from AbstractDaoMaster, both set up
 * at construction and handed to each session it creates.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * 数据库版本
     */
    public static final int SCHEMA_VERSION = 510;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO call issues one CREATE TABLE for its entity; with ifNotExists false, a table
        // that already exists makes execSQL throw, and the exception stops the remaining
        // creations, so pass true when the schema may already be partly present.
        NewMessageIdDBDao.createTable(db, ifNotExists);
        MessageBeanSaveDao.createTable(db, ifNotExists);
        BlackListConvDao.createTable(db, ifNotExists);
        BlackListConversationDao.createTable(db, ifNotExists);
        BlackListMessageDao.createTable(db, ifNotExists);
        BonusPointInfoDao.createTable(db, ifNotExists);
        CalendarAppEventsDao.createTable(db, ifNotExists);
        CalendarEventsDao.createTable(db, ifNotExists);
        CalendarInstancesDao.createTable(db, ifNotExists);
        CallGroupDao.createTable(db, ifNotExists);
        CallGroupMemberDao.createTable(db, ifNotExists);
        CallLogEnterpriseContactDao.createTable(db, ifNotExists);
        CallMarkDao.createTable(db, ifNotExists);
        ConvDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        ConvFlagDao.createTable(db, ifNotExists);
        DepartmentDao.createTable(db, ifNotExists);
        DisplayContentDao.createTable(db, ifNotExists);
        DisplayContentInfoDao.createTable(db, ifNotExists);
        EmployeeDao.createTable(db, ifNotExists);
        EnrichCallNumberLibraryDao.createTable(db, ifNotExists);
        // the enriched call's downloaded post-call pages by address (the older client's PostCallMouldList)
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PostCallMouldList\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"mould_type\" TEXT,\"mould_url\" TEXT UNIQUE,"
                + "\"local_path\" TEXT,\"temp\" TEXT,\"temp2\" TEXT);");
        EnterpriseDao.createTable(db, ifNotExists);
        EnterpriseCacheModelDao.createTable(db, ifNotExists);
        ExternalFileDao.createTable(db, ifNotExists);
        FavoriteDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        GroupInfoDao.createTable(db, ifNotExists);
        GroupInviteDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        GroupNotifyDao.createTable(db, ifNotExists);
        LinkedEnterpriseDao.createTable(db, ifNotExists);
        LoginDao.createTable(db, ifNotExists);
        MailDao.createTable(db, ifNotExists);
        MailAssistantDao.createTable(db, ifNotExists);
        MailAssistantConversationDao.createTable(db, ifNotExists);
        MailOADao.createTable(db, ifNotExists);
        MailOAConversationDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        MessageBackupDao.createTable(db, ifNotExists);
        MsgReceiptDao.createTable(db, ifNotExists);
        MultiCallLogDao.createTable(db, ifNotExists);
        NotifyDao.createTable(db, ifNotExists);
        OAListDao.createTable(db, ifNotExists);
        PinBoardMsgDao.createTable(db, ifNotExists);
        PlatformDao.createTable(db, ifNotExists);
        PlatformDetailInfoDao.createTable(db, ifNotExists);
        PlatformInfoDao.createTable(db, ifNotExists);
        PlatformMenuDao.createTable(db, ifNotExists);
        PlatformServiceInfoDao.createTable(db, ifNotExists);
        PointTaskModelDao.createTable(db, ifNotExists);
        PrefixDao.createTable(db, ifNotExists);
        PublcformConversationDao.createTable(db, ifNotExists);
        SimpleDepartmentDao.createTable(db, ifNotExists);
        SimpleEmployeeDao.createTable(db, ifNotExists);
        SmsMmsReadStatusDao.createTable(db, ifNotExists);
        SysMsgDao.createTable(db, ifNotExists);
        SystemCallLogDao.createTable(db, ifNotExists);
        TempMessageDao.createTable(db, ifNotExists);
        ThreadsDao.createTable(db, ifNotExists);
        VNetEmplpyeeDao.createTable(db, ifNotExists);
        VoiceCallLogDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops each table created in createAllTables; with ifExists true a table that was never
        // created is skipped instead of raising an error, which DevOpenHelper relies on when the
        // old schema lacked some of these tables.
        NewMessageIdDBDao.dropTable(db, ifExists);
        MessageBeanSaveDao.dropTable(db, ifExists);
        BlackListConvDao.dropTable(db, ifExists);
        BlackListConversationDao.dropTable(db, ifExists);
        BlackListMessageDao.dropTable(db, ifExists);
        BonusPointInfoDao.dropTable(db, ifExists);
        CalendarAppEventsDao.dropTable(db, ifExists);
        CalendarEventsDao.dropTable(db, ifExists);
        CalendarInstancesDao.dropTable(db, ifExists);
        CallGroupDao.dropTable(db, ifExists);
        CallGroupMemberDao.dropTable(db, ifExists);
        CallLogEnterpriseContactDao.dropTable(db, ifExists);
        CallMarkDao.dropTable(db, ifExists);
        ConvDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        ConvFlagDao.dropTable(db, ifExists);
        DepartmentDao.dropTable(db, ifExists);
        DisplayContentDao.dropTable(db, ifExists);
        DisplayContentInfoDao.dropTable(db, ifExists);
        EmployeeDao.dropTable(db, ifExists);
        EnrichCallNumberLibraryDao.dropTable(db, ifExists);
        // The raw-SQL table is dropped by its literal name, mirroring its creation in
        // createAllTables; no DAO class is registered for it, so a rename has to be made in both
        // statements by hand, and its UNIQUE mould_url means a second row with the same url is
        // rejected.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PostCallMouldList\"");
        EnterpriseDao.dropTable(db, ifExists);
        EnterpriseCacheModelDao.dropTable(db, ifExists);
        ExternalFileDao.dropTable(db, ifExists);
        FavoriteDao.dropTable(db, ifExists);
        GroupDao.dropTable(db, ifExists);
        GroupInfoDao.dropTable(db, ifExists);
        GroupInviteDao.dropTable(db, ifExists);
        GroupMemberDao.dropTable(db, ifExists);
        GroupNotifyDao.dropTable(db, ifExists);
        LinkedEnterpriseDao.dropTable(db, ifExists);
        LoginDao.dropTable(db, ifExists);
        MailDao.dropTable(db, ifExists);
        MailAssistantDao.dropTable(db, ifExists);
        MailAssistantConversationDao.dropTable(db, ifExists);
        MailOADao.dropTable(db, ifExists);
        MailOAConversationDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        MessageBackupDao.dropTable(db, ifExists);
        MsgReceiptDao.dropTable(db, ifExists);
        MultiCallLogDao.dropTable(db, ifExists);
        NotifyDao.dropTable(db, ifExists);
        OAListDao.dropTable(db, ifExists);
        PinBoardMsgDao.dropTable(db, ifExists);
        PlatformDao.dropTable(db, ifExists);
        PlatformDetailInfoDao.dropTable(db, ifExists);
        PlatformInfoDao.dropTable(db, ifExists);
        PlatformMenuDao.dropTable(db, ifExists);
        PlatformServiceInfoDao.dropTable(db, ifExists);
        PointTaskModelDao.dropTable(db, ifExists);
        PrefixDao.dropTable(db, ifExists);
        PublcformConversationDao.dropTable(db, ifExists);
        SimpleDepartmentDao.dropTable(db, ifExists);
        SimpleEmployeeDao.dropTable(db, ifExists);
        SmsMmsReadStatusDao.dropTable(db, ifExists);
        SysMsgDao.dropTable(db, ifExists);
        SystemCallLogDao.dropTable(db, ifExists);
        TempMessageDao.dropTable(db, ifExists);
        ThreadsDao.dropTable(db, ifExists);
        VNetEmplpyeeDao.dropTable(db, ifExists);
        VoiceCallLogDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens the named database file through DevOpenHelper, creating or upgrading it as needed, and
     * returns a session with the default Session identity scope; because DevOpenHelper wipes all
     * tables when the version rises, bumping SCHEMA_VERSION erases the data of databases opened
     * this way.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    

    /**
     * Passes SCHEMA_VERSION to the platform open helper, so the version stored in the database
     * file is compared with it on open: a new file triggers onCreate, and a lower stored version
     * triggers onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs for a file whose stored version is 0, and DevOpenHelper calls it right
            // after dropping every table, so plain CREATE TABLE is used; a leftover table of the
            // same name would make it throw.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // A version rise, for example a stored 509 against a SCHEMA_VERSION of 510, takes this
            // path: every table is dropped, with IF EXISTS so absent ones are skipped, then
            // recreated empty, so stored rows are discarded rather than migrated.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // onCreate must follow the drop; without it the database would be left with no tables
            // while its stored version already reads as current, so later opens would not recreate
            // them.
            onCreate(db);
        }
    }

    /**
     * Wraps the platform database in StandardDatabase so both constructors reach the same
     * registration code below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass adds a config for that DAO to daoConfigMap, which newSession
        // passes to every session; a DAO whose table is created in createAllTables but that is
        // left out here would have its table but no DAO in a session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(NewMessageIdDBDao.class);
        registerDaoClass(MessageBeanSaveDao.class);
        registerDaoClass(BlackListConvDao.class);
        registerDaoClass(BlackListConversationDao.class);
        registerDaoClass(BlackListMessageDao.class);
        registerDaoClass(BonusPointInfoDao.class);
        registerDaoClass(CalendarAppEventsDao.class);
        registerDaoClass(CalendarEventsDao.class);
        registerDaoClass(CalendarInstancesDao.class);
        registerDaoClass(CallGroupDao.class);
        registerDaoClass(CallGroupMemberDao.class);
        registerDaoClass(CallLogEnterpriseContactDao.class);
        registerDaoClass(CallMarkDao.class);
        registerDaoClass(ConvDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(ConvFlagDao.class);
        registerDaoClass(DepartmentDao.class);
        registerDaoClass(DisplayContentDao.class);
        registerDaoClass(DisplayContentInfoDao.class);
        registerDaoClass(EmployeeDao.class);
        registerDaoClass(EnrichCallNumberLibraryDao.class);
        registerDaoClass(EnterpriseDao.class);
        registerDaoClass(EnterpriseCacheModelDao.class);
        registerDaoClass(ExternalFileDao.class);
        registerDaoClass(FavoriteDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(GroupInfoDao.class);
        registerDaoClass(GroupInviteDao.class);
        registerDaoClass(GroupMemberDao.class);
        registerDaoClass(GroupNotifyDao.class);
        registerDaoClass(LinkedEnterpriseDao.class);
        registerDaoClass(LoginDao.class);
        registerDaoClass(MailDao.class);
        registerDaoClass(MailAssistantDao.class);
        registerDaoClass(MailAssistantConversationDao.class);
        registerDaoClass(MailOADao.class);
        registerDaoClass(MailOAConversationDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(MessageBackupDao.class);
        registerDaoClass(MsgReceiptDao.class);
        registerDaoClass(MultiCallLogDao.class);
        registerDaoClass(NotifyDao.class);
        registerDaoClass(OAListDao.class);
        registerDaoClass(PinBoardMsgDao.class);
        registerDaoClass(PlatformDao.class);
        registerDaoClass(PlatformDetailInfoDao.class);
        registerDaoClass(PlatformInfoDao.class);
        registerDaoClass(PlatformMenuDao.class);
        registerDaoClass(PlatformServiceInfoDao.class);
        registerDaoClass(PointTaskModelDao.class);
        registerDaoClass(PrefixDao.class);
        registerDaoClass(PublcformConversationDao.class);
        registerDaoClass(SimpleDepartmentDao.class);
        registerDaoClass(SimpleEmployeeDao.class);
        registerDaoClass(SmsMmsReadStatusDao.class);
        registerDaoClass(SysMsgDao.class);
        registerDaoClass(SystemCallLogDao.class);
        registerDaoClass(TempMessageDao.class);
        registerDaoClass(ThreadsDao.class);
        registerDaoClass(VNetEmplpyeeDao.class);
        registerDaoClass(VoiceCallLogDao.class);
    }

    /**
     * Defaults to the Session identity scope, under which entities loaded by key through one
     * session are cached and reused within that session; newSession(type) lets the caller pick
     * another scope such as IdentityScopeType.None.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
