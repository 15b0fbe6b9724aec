/*
 * Creates and migrates the SDK's per-user SQLite database, whose schema is written once as an XML
 * string and handed to UpgradeDbUtil. When the database is first opened, onCreate builds every
 * table from that XML and then adds four lookup indexes on the file and folder cache tables. When
 * an older file is opened, onUpgrade runs only the steps the old version lacks and then re-syncs
 * the tables with the same XML. Both constructors set the shared static UpgradeDbUtil, which the
 * two callbacks use. The SQLite schema version (5) and the XML version string ("1.1") are tracked
 * separately.
 */
package com.huawei.mcs.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.mcs.base.database.info.HiCloudSdkFolderPresetInfo;
import com.huawei.mcs.base.database.info.HiCloudSdkTransListCustInfo;
import com.huawei.tep.utils.Logger;

/**
 * Callers get a database through the inherited getWritableDatabase/getReadableDatabase, which call
 * onCreate or onUpgrade as needed.
 */
public class UserDBOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "UserDBOpenHelper";

    /**
     * Written into the XML's database element and passed to upgradeTableFromXml. It is separate
     * from the integer version that SQLiteOpenHelper compares, so changing one does not change the
     * other.
     */
    private static final String VERSION = "1.1";

    /**
     * Single source of the table layout for both the create path and the upgrade path, so a column
     * added here reaches new and existing databases alike. Each field gives a column name, an SQL
     * type and its constraint text in the obligatory attribute.
     */
    private static String newDataBaseXml = "<?xml version='1.0' encoding='utf-8'?>" + "<database version='" + VERSION
            + "' name='sdk' dataPath='db'>"
            + "<table name='dbVer'><field name='_ID' type='INTEGER' obligatory='PRIMARY KEY AUTOINCREMENT' /><field name='dbVer' type='TEXT' obligatory='' /><field name='desc' type='TEXT' obligatory=' NOT NULL DEFAULT XX' /></table>"
            + "<table name='HiCloudSdkFileCache'><field name='_id' type='INTEGER' obligatory=' PRIMARY KEY AUTOINCREMENT' /><field name='contentID' type='TEXT' obligatory='' /><field name='parentCatalogID' type='TEXT' obligatory='' /><field name='contentName' type='TEXT' obligatory='' /><field name='contentSort' type='TEXT' obligatory='' /><field name='contentSize' type='INTEGER' obligatory='' /><field name='contentType' type='INTEGER' obligatory='' /><field name='thumbnailURL' type='TEXT' obligatory='' /><field name='updateTime' type='TEXT' obligatory='' /><field name='uploadTime' type='TEXT' obligatory='' /><field name='digest' type='TEXT' obligatory='' /><field name='fileEtag' type='TEXT' obligatory='' /><field name='fileVersion' type='TEXT' obligatory='' /><field name='remoteFullpath' type='TEXT' obligatory='' /><field name='Reserver1' type='TEXT' obligatory='' /><field name='Reserver2' type='TEXT' obligatory='' /><field name='Reserver3' type='TEXT' obligatory='' /><field name='Reserver4' type='TEXT' obligatory='' /><field name='Reserver5' type='TEXT' obligatory='' /><field name='Reserver6' type='TEXT' obligatory='' /><field name='Reserver7' type='TEXT' obligatory='' /><field name='Reserver8' type='TEXT' obligatory='' /><field name='Reserver9' type='TEXT' obligatory='' /></table>"
            + "<table name='HiCloudSdkFolderCache'><field name='_id' type='INTEGER' obligatory=' PRIMARY KEY AUTOINCREMENT' /><field name='catalogID' type='TEXT' obligatory='' /><field name='parentCatalogID' type='TEXT' obligatory='' /><field name='sysFlag' type='INTEGER' obligatory='' /><field name='catalogName' type='TEXT' obligatory='' /><field name='catalogSort' type='TEXT' obligatory='' /><field name='catalogType' type='INTEGER' obligatory='' /><field name='createTime' type='TEXT' obligatory='' /><field name='updateTime' type='TEXT' obligatory='' /><field name='catalogLevel' type='INTEGER' obligatory='' /><field name='dirEtag' type='TEXT' obligatory='' /><field name='syncToken' type='TEXT' obligatory='' /><field name='localUpdateTime' type='TEXT' obligatory='' /><field name='dirEtagOld' type='TEXT' obligatory='' /><field name='remoteFullpath' type='TEXT' obligatory='' /></table>"
            + "<table name='HiCloudSdkUploadTask'><field name='_id' type='INTEGER' obligatory=' PRIMARY KEY AUTOINCREMENT' /><field name='type' type='INTEGER' obligatory='' /><field name='remotePath' type='TEXT' obligatory='' /><field name='remoteUrl' type='TEXT' obligatory='' /><field name='localPath' type='TEXT' obligatory='' /><field name='contentID' type='TEXT' obligatory='' /><field name='parentCatalogID' type='TEXT' obligatory='' /><field name='taskID' type='TEXT' obligatory='' /><field name='contentName' type='TEXT' obligatory='' /><field name='contentSuffix' type='TEXT' obligatory='' /><field name='size' type='INTEGER' obligatory='' /><field name='etag' type='TEXT' obligatory='' /><field name='fileVersion' type='TEXT' obligatory='' /><field name='digest' type='TEXT' obligatory='' /><field name='createTime' type='TEXT' obligatory='' /><field name='clearTime' type='TEXT' obligatory='' /><field name='state' type='INTEGER' obligatory='' /></table>"
            + "<table name='HiCloudSdkTransList'><field name='_id' type='INTEGER' obligatory=' PRIMARY KEY AUTOINCREMENT' /><field name='type' type='INTEGER' obligatory='' /><field name='remotePath' type='TEXT' obligatory='' /><field name='remoteUrl' type='TEXT' obligatory='' /><field name='localPath' type='TEXT' obligatory='' /><field name='contentID' type='TEXT' obligatory='' /><field name='parentCatalogID' type='TEXT' obligatory='' /><field name='taskID' type='TEXT' obligatory='' /><field name='contentName' type='TEXT' obligatory='' /><field name='contentSuffix' type='TEXT' obligatory='' /><field name='size' type='INTEGER' obligatory='' /><field name='etag' type='TEXT' obligatory='' /><field name='fileVersion' type='TEXT' obligatory='' /><field name='digest' type='TEXT' obligatory='' /><field name='createTime' type='TEXT' obligatory='' /><field name='clearTime' type='TEXT' obligatory='' /><field name='state' type='INTEGER' obligatory='' /><field name='URLExpireTime' type='TEXT' obligatory='' /><field name='transID' type='TEXT' obligatory='' /><field name='batchID' type='TEXT' obligatory='' /><field name='transSize' type='INTEGER' obligatory='' /><field name='pauseTime' type='TEXT' obligatory='' /><field name='resumeTime' type='TEXT' obligatory='' /><field name='finishTime' type='TEXT' obligatory='' /><field name='queneOrder' type='INTEGER' obligatory='' /><field name='mode' type='INTEGER' obligatory='' /><field name='param' type='TEXT' obligatory='' /><field name='localThumbPath' type='TEXT' obligatory='' /><field name='fullPathInID' type='TEXT' obligatory='' /><field name='shareParentID' type='TEXT' obligatory='' /><field name='Reserver1' type='TEXT' obligatory='' /><field name='Reserver2' type='TEXT' obligatory='' /><field name='Reserver3' type='TEXT' obligatory='' /><field name='Reserver4' type='TEXT' obligatory='' /><field name='Reserver5' type='TEXT' obligatory='' /><field name='Reserver6' type='TEXT' obligatory='' /><field name='Reserver7' type='TEXT' obligatory='' /><field name='Reserver8' type='TEXT' obligatory='' /><field name='Reserver9' type='TEXT' obligatory='' /></table>"
            + "<table name='HiCloudSdkTransListCust'><field name='_id' type='INTEGER' obligatory=' PRIMARY KEY AUTOINCREMENT' /><field name='TransID' type='TEXT' obligatory='' /><field name='BatchID' type='TEXT' obligatory='' /><field name='Type' type='INTEGER' obligatory='' /><field name='Mode' type='INTEGER' obligatory='' /><field name='ContentID' type='TEXT' obligatory='' /><field name='ContentName' type='TEXT' obligatory='' /><field name='ContentType' type='TEXT' obligatory='' /><field name='Space' type='TEXT' obligatory='' /><field name='autoFlag' type='INTEGER' obligatory='' /><field name='extInfo' type='TEXT' obligatory='' /><field name='Reserver1' type='TEXT' obligatory='' /><field name='Reserver2' type='TEXT' obligatory='' /><field name='Reserver3' type='TEXT' obligatory='' /><field name='Reserver4' type='TEXT' obligatory='' /><field name='Reserver5' type='TEXT' obligatory='' /><field name='Reserver6' type='TEXT' obligatory='' /><field name='Reserver7' type='TEXT' obligatory='' /><field name='Reserver8' type='TEXT' obligatory='' /><field name='Reserver9' type='TEXT' obligatory='' /></table>"
            + "<table name='ContactSyncTable'><field name='_id' type='INTEGER' obligatory=' PRIMARY KEY AUTOINCREMENT' /><field name='localcid' type='TEXT' obligatory='' /><field name='servercid' type='TEXT' obligatory='' /><field name='phonenumber' type='TEXT' obligatory='' /></table>"
            + "<table name='HiCloudSdkFolderPreset'><field name='_id' type='INTEGER' obligatory=' PRIMARY KEY AUTOINCREMENT' /><field name='PresetID' type='TEXT' obligatory='' /><field name='CatalogID' type='TEXT' obligatory='' /><field name='ParentCatalogID' type='TEXT' obligatory='' /><field name='SysFlag' type='INTEGER' obligatory='' /><field name='CatalogName' type='TEXT' obligatory='' /><field name='CatalogType' type='INTEGER' obligatory='' /><field name='CatalogLevel' type='INTEGER' obligatory='' /></table>"
            + "</database>";

    /**
     * Static, so every helper instance shares one reference, and each constructor overwrites it.
     * onCreate and onUpgrade depend on a constructor having set it before the database is opened.
     */
    private static UpgradeDbUtil mUpgradeDbutil = null;

    /**
     * Gives each user a separate file: for example, userID "42" opens "sdkUser_42.db" at schema
     * version 5. A null userID is concatenated as the text "null".
     */
    public UserDBOpenHelper(Context context, String userID) {
        this(context, "sdkUser_" + userID
                + ".db", null, 5);
        mUpgradeDbutil = UpgradeDbUtil.getInstance(context);
    }

    /**
     * The version passed here decides whether SQLiteOpenHelper calls onCreate (empty file) or
     * onUpgrade (stored version lower) on the first open.
     */
    public UserDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mUpgradeDbutil = UpgradeDbUtil.getInstance(context);
    }

    /**
     * Marked final so subclasses cannot bypass the XML-driven creation. SQLiteOpenHelper runs this
     * inside a transaction when the stored version is 0, and only records the new version if it
     * returns normally.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        Logger.i(TAG, "Start onCreate!");
        // An exception from table or index creation is logged and rethrown, so the helper rolls
        // back and does not record version 5 for an incomplete schema.
        try {
            // Tables must exist before addVersion5Index runs, because the indexes reference
            // HiCloudSdkFileCache and HiCloudSdkFolderCache.
            mUpgradeDbutil.createTableFromXml(newDataBaseXml, db);
            addVersion5Index(db);
        } catch (Exception e) {
            Logger.e(TAG, "Create table encounter Exception : ", e);
            throw new IllegalStateException("Create table failed", e);
        }
        // Runs only after table creation above succeeded, outside the try block.
        createUserConfigDb(db);
    }

    /**
     * Uses plain CREATE INDEX without IF NOT EXISTS, so it can run only once per database; a
     * second run throws because the index names already exist. That is why onUpgrade calls it only
     * for versions below 5, and why onCreate, which already builds a version-5 schema, calls it
     * directly. The four indexes cover contentID and parentCatalogID on the file cache, and
     * catalogID and parentCatalogID on the folder cache.
     */
    private void addVersion5Index(SQLiteDatabase db) {
        Logger.i(TAG, "Start add column index!");
        db.execSQL("CREATE INDEX " + "idx_file_contentid ON " + "HiCloudSdkFileCache" + " ("
                + "contentID" + ")");
        db.execSQL("CREATE INDEX " + "idx_file_parentcatalogid ON " + "HiCloudSdkFileCache" + " ("
                + "parentCatalogID" + ")");
        db.execSQL("CREATE INDEX " + "idx_folder_catalogid ON " + "HiCloudSdkFolderCache" + " ("
                + "catalogID" + ")");
        db.execSQL("CREATE INDEX " + "idx_folder_parentcatalogid ON " + "HiCloudSdkFolderCache" + " ("
                + "parentCatalogID" + ")");
        Logger.i(TAG, "End add column index!");
    }

    /**
     * Called only from onCreate, after tables and indexes exist; its body issues no statements.
     */
    private void createUserConfigDb(SQLiteDatabase db) {
    }

    /**
     * The version checks add up rather than exclude each other: oldVersion 1 runs all three steps
     * in order, oldVersion 3 or 4 runs only the index step, and every path ends with the XML sync.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.i(TAG, "Start onUpgrade!");
        // Apply each schema step the old database is missing, then sync the tables with the XML layout
        if (oldVersion < 2) {
            // Runs only for databases stored at version 1; the statement text comes from
            // HiCloudSdkTransListCustInfo.
            db.execSQL(HiCloudSdkTransListCustInfo.UPDATE_TABLE_STR.toString());
        }
        if (oldVersion < 3) {
            // Databases older than 3 get the preset table from its own CREATE statement before the
            // XML sync below runs.
            db.execSQL(HiCloudSdkFolderPresetInfo.CREATE_TABLE_STR.toString());
        }
        // Databases created at version 5 already got these indexes in onCreate, so this step must
        // stay limited to older versions to avoid duplicate-index errors.
        if (oldVersion < 5) {
            addVersion5Index(db);
        }
        // Runs on every upgrade, whatever the old version, and runs last so it sees the tables and
        // indexes the earlier steps produced.
        mUpgradeDbutil.upgradeTableFromXml(newDataBaseXml, db, VERSION);
    }
}
