/*
 * Keeps a local SQLite cache of projects, tests, factors and conversions behind a single shared
 * instance, which callers create once through getInstance(Context) before using the no-argument
 * getInstance(). Projects, tests and factors each carry a cacheStatus of "current" or "temp". The
 * one-argument readers look only at "current", and updateCacheStatuses swaps the temp set in as
 * the new current set. Tests point to projects through projectIdentifier, and factors point to
 * tests through testIdentifier and to a wtIdentifier string. Conversions have no cache status. On
 * open, the constructor adds columns that older schemas lack, and most methods log their own
 * failures and return null, an empty list, 0 or -1.
 */
package com.calnenix.mobile.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Use to access optimize DB
 */
class WTOptDatabase extends SQLiteOpenHelper{
    /**
     * Passed to SQLiteOpenHelper. Because it stays 1, onUpgrade is never called for files this
     * class created, so column additions are made in the constructor instead.
     */
    private static final int DB_VERSION = 1;
    /**
     * File name inside the app's database directory; getDBPath resolves the full path from it.
     */
    private static final String OPTIMIZE_DBNAME = "opdb.sqlite";

    private static final String FACTORS_TABLE_NAME = "factors";
    private static final String FACTORS_COLUMN_TESTIDENTIFIER = "testIdentifier";
    /**
     * Holds the simple class name of the factor subclass, which getFactorByCursor and
     * getFactorForTestIdentifier compare against to pick how rawValue is parsed.
     */
    private static final String FACTORS_COLUMN_FACTORTYPE = "factorType";
    /**
     * Raw bytes whose text is JSON, a plain string or an integer, depending on factorType.
     */
    private static final String FACTORS_COLUMN_RAWVALUE = "rawValue";
    /**
     * Together with wtIdentifier and cacheStatus, this forms the key that saveFactorsToDB uses to
     * choose between update and insert.
     */
    private static final String FACTORS_COLUMN_FACTORIDENTIFIER = "factorIdentifier";
    private static final String FACTORS_COLUMN_WTIDENTIFIER = "wtIdentifier";

    private static final String PROJECTS_TABLE_NAME = "projects";
    /**
     * Matched by getProjectsForDomainIdentifier; nothing in the schema keeps it unique.
     */
    private static final String PROJECTS_COLUMN_DOMAINIDENTIFIER = "domainIdentifier";
    /**
     * insertProject writes System.currentTimeMillis here, so the value is in milliseconds even
     * though the column is DOUBLE.
     */
    private static final String PROJECTS_COLUMN_LASTUPDATED = "lastUpdated";

    private static final String TESTS_TABLE_NAME = "tests";
    private static final String TESTS_COLUMN_GUID = "guid";
    /**
     * Matched by getTestForProjectiIdentifier to gather the tests of one project.
     */
    private static final String TESTS_COLUMN_PROJECTIDENTIFIER = "projectIdentifier";
    private static final String TESTS_COLUMN_TESTID = "testId";
    private static final String TESTS_COLUMN_EXPERIMENTID = "experimentId";
    private static final String TESTS_COLUMN_TESTALIAS = "testAlias";
    /**
     * Compared in three ways: against seconds in getTestForProjectiIdentifier, against
     * milliseconds in cleanExpiredTests, and against zero in getTestForAlias.
     */
    private static final String TESTS_COLUMN_EXPIRATION = "expiration";
    private static final String TESTS_COLUMN_PROJECTLOCATION = "projectLocation";
    private static final String TESTS_COLUMN_PROJECT_ID = "projectId";
    private static final String TESTS_COLUMN_PROJECTTYPEID = "projectTypeId";
    private static final String TESTS_COLUMN_PERSONALIZED_ID = "personalizedId";

    private static final String CONVERSIONS_TABLE_NAME = "conversions";
    private static final String CONVERSION_COLUMN_ID = "conversionId";
    private static final String CONVERSION_COLUMN_POINT = "conversionPoint";
    private static final String CONVERSION_COLUMN_TYPE_ID = "typeId";
    private static final String CONVERSION_COLUMN_TEST_ALIAS = "testAlias";
    /**
     * The conversions table reuses the column name "wtIdentifier", which holds a colon-delimited
     * list that getConversionsForWtIdentifier searches with LIKE.
     */
    private static final String CONVERSION_COLUMN_DOM_ELEMENTS = "wtIdentifier";

    /**
     * Autoincrement primary key shared by all four tables. The "identifier" parameters of the test
     * and project lookups are matched against it.
     */
    private static final String IDENTIFIER = "identifier";
    /**
     * Alias given to COUNT in the three count queries so the result column can be found by name.
     */
    private static final String COL_COUNT = "COL_COUNT";

    /**
     * Present on factors, projects and tests only. The calls in this class pass "current" or
     * "temp".
     */
    private static final String CACHE_STATUS = "cacheStatus";

    /**
     * Static and set by the constructor, so getDBPath can only run after the first
     * getInstance(Context) call.
     */
    private static Context context;
    /**
     * Opened writable once in the constructor and used by every method for the life of the
     * instance; no method closes it.
     */
    private SQLiteDatabase db;

    /**
     * Factors table. testIdentifier links a factor to a tests row, and the BLOB column lets raw
     * bytes be stored without conversion.
     */
    private static final String SQL_CREATE_FACTORS_TABLE = "CREATE TABLE IF NOT EXISTS factors(" +
            IDENTIFIER + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            FACTORS_COLUMN_FACTORTYPE + " TEXT DEFAULT (null) ," +
            FACTORS_COLUMN_RAWVALUE + " BLOB," +
            FACTORS_COLUMN_TESTIDENTIFIER + " INTEGER," +
            FACTORS_COLUMN_FACTORIDENTIFIER + " TEXT, "+ FACTORS_COLUMN_WTIDENTIFIER +" TEXT, " + CACHE_STATUS +" TEXT )";
    private static final String SQL_CREATE_PROJECTS_TABLE = "CREATE TABLE IF NOT EXISTS projects(" +
            IDENTIFIER + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            PROJECTS_COLUMN_DOMAINIDENTIFIER + " INTEGER, " +
            PROJECTS_COLUMN_LASTUPDATED + " DOUBLE, "+ CACHE_STATUS +" TEXT )";
    private static final String SQL_CREATE_TESTS_TABLE = "CREATE TABLE IF NOT EXISTS tests(" +
            IDENTIFIER + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            TESTS_COLUMN_GUID + " TEXT, " +
            TESTS_COLUMN_PROJECTIDENTIFIER + " INTEGER, " +
            TESTS_COLUMN_PROJECTTYPEID + " TEXT, " +
            TESTS_COLUMN_TESTID + " INTEGER, " +
            TESTS_COLUMN_EXPERIMENTID + " INTEGER, " +
            TESTS_COLUMN_TESTALIAS + " TEXT, " +
            TESTS_COLUMN_EXPIRATION + " DOUBLE, " +
            TESTS_COLUMN_PROJECTLOCATION + " TEXT, " +
            TESTS_COLUMN_PERSONALIZED_ID + " TEXT, " +
            TESTS_COLUMN_PROJECT_ID + " INTEGER, " + CACHE_STATUS +" TEXT )";
    /**
     * The three drop statements leave the conversions table alone, so the recovery paths in
     * onCreate and getFactorsForWtIdentifier keep conversions.
     */
    private static final String SQL_DROP_TESTS_TABLE = "DROP TABLE IF EXISTS tests";
    private static final String SQL_DROP_PROJECTS_TABLE = "DROP TABLE IF EXISTS projects";
    private static final String SQL_DROP_FACTORS_TABLE = "DROP TABLE IF EXISTS factors";
    /**
     * Conversions table. conversionId is UNIQUE and point, typeId and testAlias are NOT NULL, so
     * an insert that repeats an id or omits one of these fields is rejected.
     */
    private static final String SQL_CREATE_CONVERSIONS_TABLE = "CREATE TABLE IF NOT EXISTS conversions(" +
                                                IDENTIFIER + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "+
                                                CONVERSION_COLUMN_ID + " TEXT NOT NULL UNIQUE, " +
                                                CONVERSION_COLUMN_POINT + " TEXT NOT NULL, " +
                                                CONVERSION_COLUMN_TYPE_ID + " INTEGER NOT NULL, " +
                                                CONVERSION_COLUMN_TEST_ALIAS + " TEXT NOT NULL, " +
                                                CONVERSION_COLUMN_DOM_ELEMENTS + " TEXT)";
    /**
     * COUNT always yields exactly one row, so the count methods read 0 for an empty table rather
     * than finding no row.
     */
    private static final String COUNT_PROJECTS = "SELECT COUNT(identifier) AS COL_COUNT "+
                                                    " FROM " + PROJECTS_TABLE_NAME;
    private static final String COUNT_TESTS = "SELECT COUNT(identifier) AS COL_COUNT "+
                                                " FROM " + TESTS_TABLE_NAME;
    private static final String COUNT_FACTORS = "SELECT COUNT(identifier) AS COL_COUNT "+
                                                "FROM " + FACTORS_TABLE_NAME;
    /**
     * Get the database path
     */
    protected String getDBPath(){
        // Uses the static context set by the constructor. getDatabasePath builds the path even
        // when the file does not exist yet.
        return context.getDatabasePath(OPTIMIZE_DBNAME).getPath();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called by SQLiteOpenHelper only when the file has no schema yet, which here happens
        // inside the constructor's getWritableDatabase call.
        try {
            db.execSQL(SQL_CREATE_FACTORS_TABLE);
            db.execSQL(SQL_CREATE_PROJECTS_TABLE);
            db.execSQL(SQL_CREATE_TESTS_TABLE);
            db.execSQL(SQL_CREATE_CONVERSIONS_TABLE);
        }catch (SQLException e){
            // If any create fails, the three cache tables are dropped and all four are created
            // again. Conversions uses IF NOT EXISTS, so an existing conversions table survives
            // this.
            db.execSQL(SQL_DROP_FACTORS_TABLE);
            db.execSQL(SQL_DROP_TESTS_TABLE);
            db.execSQL(SQL_DROP_PROJECTS_TABLE);

            db.execSQL(SQL_CREATE_FACTORS_TABLE);
            db.execSQL(SQL_CREATE_PROJECTS_TABLE);
            db.execSQL(SQL_CREATE_TESTS_TABLE);
            db.execSQL(SQL_CREATE_CONVERSIONS_TABLE);
        }
    }

    /**
     * Empty because DB_VERSION never rises. Schema changes are made by the column checks in the
     * constructor.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Private, so the only way to build an instance is SingletonHolder.init.
     */
    private WTOptDatabase (Context context){
        super(context,OPTIMIZE_DBNAME,null,DB_VERSION);
        WTOptDatabase.context = context;
        // Opening here runs onCreate for a new file, so the four tables exist before the column
        // checks below query them.
        db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            // SELECT * is used only to read the table's column names. The cursor carries them even
            // when the table has no rows.
            final String LAST_UPDATED_QUERY = "SELECT * FROM " + PROJECTS_TABLE_NAME;
            cursor = db.rawQuery(LAST_UPDATED_QUERY, null);
            // getColumnIndex returns -1 for a name the cursor lacks, so a match with this value
            // means the column must be added.
            final int addColumn = -1;
            if (addColumn == cursor.getColumnIndex(PROJECTS_COLUMN_LASTUPDATED)) {
                // Adds lastUpdated to a projects table that lacks it. Existing rows keep NULL
                // there, which getDouble later reads back.
                db.execSQL("ALTER TABLE " + PROJECTS_TABLE_NAME + " ADD COLUMN " + PROJECTS_COLUMN_LASTUPDATED + " DOUBLE");
            }
            final String FACTORS_IDENT_QUERY = "SELECT * FROM " + FACTORS_TABLE_NAME;
            cursor = db.rawQuery(FACTORS_IDENT_QUERY, null);
            if (addColumn == cursor.getColumnIndex(FACTORS_COLUMN_WTIDENTIFIER)) {
                db.execSQL("ALTER TABLE " + FACTORS_TABLE_NAME + " ADD COLUMN " + FACTORS_COLUMN_WTIDENTIFIER + " TEXT ");
            }
            final String TESTS_COLUMN_PERSONALIZED_QUERY = "SELECT * FROM " + TESTS_TABLE_NAME;
            cursor = db.rawQuery(TESTS_COLUMN_PERSONALIZED_QUERY, null);
            if (addColumn == cursor.getColumnIndex(TESTS_COLUMN_PERSONALIZED_ID)) {
                // Before personalizedId is added, every cached test is deleted, so no remaining
                // test row lacks the new column's value.
                db.execSQL("DELETE FROM " + TESTS_TABLE_NAME +";");
                db.execSQL("ALTER TABLE " + TESTS_TABLE_NAME + " ADD COLUMN " + TESTS_COLUMN_PERSONALIZED_ID + " TEXT ");
            }

            final String TESTS_COLUMN_PROJECT_ID_QUERY = "SELECT * FROM " + TESTS_TABLE_NAME;
            cursor = db.rawQuery(TESTS_COLUMN_PROJECT_ID_QUERY, null);
            if (addColumn == cursor.getColumnIndex(TESTS_COLUMN_PROJECT_ID)) {
                // The same delete-then-alter step is applied for projectId, so tests are refetched
                // rather than kept with an empty projectId.
                db.execSQL("DELETE FROM " + TESTS_TABLE_NAME +";");
                db.execSQL("ALTER TABLE " + TESTS_TABLE_NAME + " ADD COLUMN " + TESTS_COLUMN_PROJECT_ID + " INTEGER");
            }

            // Creates the conversions table when the file lacks it. IF NOT EXISTS makes this a
            // no-op otherwise.
            db.execSQL(SQL_CREATE_CONVERSIONS_TABLE);
        }
        catch (Exception e){
            // A failure during the column checks is only printed. The constructor still returns
            // with db open, and the instance is kept.
            e.printStackTrace();
        }
        finally {
            if (cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * Lazy holder. INSTANCE stays null until init runs once with a context.
     */
    private static class SingletonHolder {
        private static WTOptDatabase INSTANCE;

        /**
         * Synchronized so that concurrent first calls build only one instance. Contexts passed on
         * later calls are ignored.
         */
        public static synchronized WTOptDatabase init(Context context) {
            if (INSTANCE == null) {
                INSTANCE = new WTOptDatabase(context);
            }
            return INSTANCE;
        }
    }
    /**
     * Returns null until getInstance(Context) has run at least once, so callers of this overload
     * depend on that earlier call.
     */
    static WTOptDatabase getInstance(){
        return SingletonHolder.INSTANCE;
    }


    /**
     * Creates the instance on the first call, then returns the same object on every later call.
     */
    public static WTOptDatabase getInstance(Context context) {
        return SingletonHolder.init(context);
    }

    /**
     * Count total amount of Projects already saved in local DB
     * @return - counts of all Project objects
     */
    long projectCount(){
        // Stays 0 when the query throws, so a failure looks the same as an empty projects table.
        long count = 0;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(COUNT_PROJECTS, null);
            // The loop runs once, because COUNT returns a single row.
            while (cursor.moveToNext()) {
                count = cursor.getLong(cursor.getColumnIndex(COL_COUNT));
            }
        }catch (Exception e){e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    /**
     * Count total amount of Tests already saved in local DB
     * @return - counts of all Test objects
     */
    long testCount(){
        // Same pattern as projectCount, applied to the tests table: 0 on failure or when the table
        // is empty.
        long count = 0;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(COUNT_TESTS, null);
            while (cursor.moveToNext()) {
                count = cursor.getLong(cursor.getColumnIndex(COL_COUNT));
            }
        }catch (Exception e){e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    /**
     * Count total amount of Factors already saved in local DB
     * @return - counts of all Factor objects
     */
    long factorCount(){
        // Same pattern again, applied to the factors table.
        long count = 0;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(COUNT_FACTORS, null);
            while (cursor.moveToNext()) {
                count = cursor.getLong(cursor.getColumnIndex(COL_COUNT));
            }
        }catch (Exception e){e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    /**
     * Insert new Factor to local DB  or rewrite existing Factor
     * @param type  - factor type
     * @param content - factor raw byte data
     * @param testOptIdentifier - parent Test database identifier
     * @param factorIdentifier - factors unique identifier
     * @param cacheStatus - Factor cache status, could be "current", "temp"
     * @return - if operation success or not
     */
    boolean saveFactorsToDB (String type, byte[] content, long testOptIdentifier, String factorIdentifier, String wtIdentifier,String cacheStatus){
        // Stays true unless an exception is thrown. The return values of update and insert are not
        // checked, so true does not prove that a row changed.
        boolean result = true;
        Cursor cur = null;
        try{
            // The lookup uses the same three-column key as the update below, so the existence
            // check and the write always agree on which rows are meant.
            String query = "SELECT * FROM " + FACTORS_TABLE_NAME + " WHERE " + FACTORS_COLUMN_FACTORIDENTIFIER + " = ? AND " + FACTORS_COLUMN_WTIDENTIFIER + " = ? AND " + CACHE_STATUS+ "= ?";
            cur = db.rawQuery(query, new String[]{factorIdentifier,wtIdentifier,cacheStatus});
            ContentValues cv = new ContentValues();

            //if given Factor is already exists
            if (cur.getCount() > 0){
            // then update its values
                cv.put(FACTORS_COLUMN_FACTORTYPE,type);
                // On update, factorIdentifier and wtIdentifier are left as they are because they
                // are the key. cacheStatus is rewritten with the value it already has.
                cv.put(FACTORS_COLUMN_RAWVALUE,content);
                cv.put(FACTORS_COLUMN_TESTIDENTIFIER,testOptIdentifier);
                cv.put(CACHE_STATUS,cacheStatus);
                // Every row that matches the key is rewritten, so duplicates that share a key all
                // end up with the same type, bytes and test link.
                db.update(FACTORS_TABLE_NAME, cv,FACTORS_COLUMN_FACTORIDENTIFIER + " = ? AND "+ FACTORS_COLUMN_WTIDENTIFIER + " = ? AND " + CACHE_STATUS + " = ?",
                        new String[]{factorIdentifier,wtIdentifier,cacheStatus});
            }
            else{
            // or insert new Factor
                cv.put(FACTORS_COLUMN_FACTORTYPE, type);
                cv.put(FACTORS_COLUMN_RAWVALUE, content);
                cv.put(FACTORS_COLUMN_TESTIDENTIFIER, testOptIdentifier);
                cv.put(FACTORS_COLUMN_FACTORIDENTIFIER, factorIdentifier);
                cv.put(FACTORS_COLUMN_WTIDENTIFIER, wtIdentifier);
                cv.put(CACHE_STATUS,cacheStatus);
                // Inserts a new row with all six fields. identifier is assigned by AUTOINCREMENT.
                db.insert(FACTORS_TABLE_NAME, null, cv);
            }
        } catch (Exception e){
            // Any thrown failure makes the method report false; the cursor is still closed in
            // finally.
            result = false;
            e.printStackTrace();
        }finally {
            if (cur != null)
                cur.close();
        }
        return result;
    }

    /**
     * Update Cache status for data objects in local DB
     * Deletes current Projects, Tests and Factors
     * and marks the temp ones as current
     */
    void updateCacheStatuses(){
        // The old current rows must be deleted before the temp rows are promoted. In the reverse
        // order, the promoted rows would be deleted too. Example: project A is current and project
        // B is temp; afterwards only B remains, now marked current.
        deleteData("current");
        ContentValues cv = new ContentValues();
        cv.put(CACHE_STATUS,"current");
        String[] atr = new String[]{"temp"};
        // These three updates are not wrapped in try, so a SQLException here reaches the caller
        // after deleteData has already removed the old current rows.
        db.update(PROJECTS_TABLE_NAME,cv,CACHE_STATUS+" = ?",atr);
        db.update(TESTS_TABLE_NAME,cv,CACHE_STATUS+" = ?",atr);
        db.update(FACTORS_TABLE_NAME,cv,CACHE_STATUS+" = ?",atr);
    }

    /**
     * Gets all current Factors from local Database by Weltrends Identifier
     * @param wtIdentifier - Weltrends Identifier
     */
    protected ArrayList<WTOptFactor> getFactorsForWtIdentifier(String wtIdentifier){
        // Reads only the "current" set.
        return  getFactorsForWtIdentifier(wtIdentifier, "current");
    }
    /**
     * Gets all Factors from local Database by Weltrends Identifier
     * @param wtIdentifier - Weltrends Identifier
     * @param wtCacheStatus - Cache Status where to search (
     *                      "current" - mean Facors ready to be used
     *                      "temp" - mean Facors waiting to be moved to current table)
     */
    ArrayList<WTOptFactor> getFactorsForWtIdentifier(String wtIdentifier, String wtCacheStatus){
        // The argument order matches the placeholders: wtIdentifier first, then the cache status.
        String[] atr = new String[]{wtIdentifier,wtCacheStatus};
        ArrayList<WTOptFactor> factors = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(FACTORS_TABLE_NAME, null, FACTORS_COLUMN_WTIDENTIFIER + " = ? AND "+CACHE_STATUS+" = ? ", atr, null, null, null);
            // Iterates by position because getFactorByCursor moves the cursor itself with
            // moveToPosition.
            for (int i = 0; i < cursor.getCount(); i++) {
                // A row that fails to parse is logged and skipped, and the remaining rows are
                // still read.
                try {
                    WTOptFactor factor = getFactorByCursor(cursor, i);
                    factors.add(factor);
                } catch (Exception e) {
                    WTCoreLog.e("Failed to parse factor for wtIdentifier: ", e);
                }
            }
        } catch (Exception e){
            // When the query itself fails, factors, tests and projects are dropped and recreated.
            // This discards both current and temp rows but keeps conversions, and an empty list is
            // returned.
            db.execSQL(SQL_DROP_FACTORS_TABLE);
            db.execSQL(SQL_DROP_TESTS_TABLE);
            db.execSQL(SQL_DROP_PROJECTS_TABLE);

            db.execSQL(SQL_CREATE_FACTORS_TABLE);
            db.execSQL(SQL_CREATE_PROJECTS_TABLE);
            db.execSQL(SQL_CREATE_TESTS_TABLE);

            WTCoreLog.e("Failed to get factors for wtIdentifier: ", e);
        }finally{
            if (cursor != null)
                cursor.close();
        }
        return factors;
    }

    /**
     * Gets all Factors of Current Cache Status from factors table
     * @return {@link ArrayList< WTOptFactor >}
     */
    protected ArrayList<WTOptFactor> getAllFactors(){
        // Reads only the "current" set.
        return getAllFactors("current");
    }
    /**
     * Gets all Factors of the given Cache Status from factors table
     * @return {@link ArrayList< WTOptFactor >}
     */
    ArrayList<WTOptFactor> getAllFactors(String factorCacheStatus){
        ArrayList<WTOptFactor> allFactors = new ArrayList<>();
        String[] cacheWhereArgs = new String[] {factorCacheStatus};
        Cursor cursor = null;
        try {
            cursor = db.query(FACTORS_TABLE_NAME, null, CACHE_STATUS + " = ? ", cacheWhereArgs, null, null, null);
            // There is no catch per row here. A row that throws ends the loop, and the outer catch
            // returns the factors parsed up to that point.
            for (int i = 0; i < cursor.getCount(); i++) {
                WTOptFactor factor = getFactorByCursor(cursor, i);
                allFactors.add(factor);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if (cursor != null)
                cursor.close();
        }
        return allFactors;
    }

    /**
     * Parse data from cursor into Factor object identified by given position from cursor
     * @param cursor - factor cursor from Database
     * @param position - position of object in Database
     * @return - {@link WTOptFactor}
     */
    private WTOptFactor getFactorByCursor(Cursor cursor, int position) throws Exception{
        // Returns null when the cursor cannot move to the position or when factorType matches none
        // of the three class names. Parse failures are thrown to the caller.
        WTOptFactor factor = null;

        if (cursor.moveToPosition(position)) {
            Long testIdentifier = cursor.getLong(cursor.getColumnIndex(FACTORS_COLUMN_TESTIDENTIFIER));
            String factorIndentifier = cursor.getString(cursor.getColumnIndex(FACTORS_COLUMN_FACTORIDENTIFIER));
            String wtIdentifier = cursor.getString(cursor.getColumnIndex(FACTORS_COLUMN_WTIDENTIFIER));
            String factorType = cursor.getString(cursor.getColumnIndex(FACTORS_COLUMN_FACTORTYPE));
            String cacheStatus = cursor.getString(cursor.getColumnIndex(CACHE_STATUS));
            byte[] retrivedRawValue = cursor.getBlob(cursor.getColumnIndex(FACTORS_COLUMN_RAWVALUE));

            // Decodes the bytes with the platform default charset. A NULL blob makes this
            // constructor throw, and the exception propagates to the caller.
            String factorRawString = new String(retrivedRawValue);
            //handle factor by its type
             if (WTOptMultivariateFactor.class.getSimpleName().equals(factorType)) {
                JSONObject rawJsonObject = new JSONObject(factorRawString);
                factor = new WTOptMultivariateFactor(rawJsonObject, factorIndentifier, testIdentifier, wtIdentifier,cacheStatus);
            }
            if (WTOptImageFactor.class.getSimpleName().equals(factorType)) {
                 factor = new WTOptImageFactor(factorRawString, factorIndentifier, testIdentifier, wtIdentifier,cacheStatus);
            }
            if (WTOptSwitchingFactor.class.getSimpleName().equals(factorType)) {
                 // The raw text must be a plain integer such as "2". Text such as "1.5" makes
                 // Integer.valueOf throw NumberFormatException.
                 Integer factorInt = Integer.valueOf(factorRawString);
                 // Unlike the other two factor types, the switching factor is built without the
                 // row's cacheStatus.
                 factor = new WTOptSwitchingFactor(factorInt, factorIndentifier, testIdentifier, wtIdentifier);
            }
        }
        return factor;
    }
    /**
     * Gets a single current Test from local Database by its identifier
     * @param testItentifier - Test identifier
     * @return - {@link WTOptTest}
     */
    protected WTOptTest getTestForIdentifier(long testItentifier) {
        // Reads only the "current" set.
        return getTestForIdentifier(testItentifier,"current");
    }

    /**
     * Gets test side Optimize Tools by given test data base identifier
     * @param testItentifier - identifier in test table
     * @param cacheStatus - could be
     * "temp"
     * "current"
     * @return {@link WTOptTest}
     */
    WTOptTest getTestForIdentifier(long testItentifier, String cacheStatus) {
        WTOptTest result = null;
        // The row id is bound as text alongside the cache status, in the same order as the two
        // placeholders.
        String[] atr = new String[]{String.valueOf(testItentifier),cacheStatus};
        Cursor cur = null;
        try {
            cur = db.query(TESTS_TABLE_NAME, null, IDENTIFIER+" = ? AND "+CACHE_STATUS+" = ?", atr,null,null,null);
            // Only the first matching row is read. The result is null when no row matches or when
            // the query fails.
            if (cur.moveToNext()){
                Long identifier = cur.getLong(cur.getColumnIndex(IDENTIFIER));
                Long projectIdentifier = cur.getLong(cur.getColumnIndex(TESTS_COLUMN_PROJECTIDENTIFIER));
                String guid = cur.getString(cur.getColumnIndex(TESTS_COLUMN_GUID));
                String projectLocation = cur.getString(cur.getColumnIndex(TESTS_COLUMN_PROJECTLOCATION));
                Integer experimentId = cur.getInt(cur.getColumnIndex(TESTS_COLUMN_EXPERIMENTID));
                Integer testId = cur.getInt(cur.getColumnIndex(TESTS_COLUMN_TESTID));
                String testAlias = cur.getString(cur.getColumnIndex(TESTS_COLUMN_TESTALIAS));
                String personalizedId = cur.getString(cur.getColumnIndex(TESTS_COLUMN_PERSONALIZED_ID));
                Integer projectId = cur.getInt(cur.getColumnIndex(TESTS_COLUMN_PROJECT_ID));
                String projectTypeId = cur.getString(cur.getColumnIndex(TESTS_COLUMN_PROJECTTYPEID));
                Double expiration = cur.getDouble(cur.getColumnIndex(TESTS_COLUMN_EXPIRATION));
                String cacheState = cur.getString(cur.getColumnIndex(CACHE_STATUS));

                // WTOptTest takes projectIdentifier before identifier. Every reader in this class
                // passes the arguments in this same order.
                result = new WTOptTest(projectIdentifier,identifier,guid,projectLocation,experimentId,testId,testAlias,projectId, projectTypeId, personalizedId,expiration,cacheState);
            }
        }catch (Exception e){e.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }
        return result;
    }

    /**
     * Gets all current Test objects related with local Database and is using Test by its Alias
     * @param testAlias - Test Alias
     * @return - {@link WTOptTest}
     */
    protected WTOptTest getTestForAlias(String testAlias){
        return getTestForAlias(testAlias,"current");
    }
    /**
     * Gets all Test objects related with local Database and is using Test by its Alias
     * @param testAlias - Test Alias
     * @param cacheState - could be
     * "current"
     * "temp"
     * @return
     */
    WTOptTest getTestForAlias(String testAlias, String cacheState){
        WTOptTest result= null;
        Cursor cur = null;
        Date date;
        // The formatter uses the default time zone, so the parsed instant depends on the device
        // setting.
        DateFormat formatter = new SimpleDateFormat("yyyy");
        try {
            // Parsing the year alone gives local midnight at the start of that year, which always
            // lies within one day of the epoch.
            date = formatter.parse("1970");
            // Integer division by 86,400,000 truncates toward zero. For example, at UTC+2 the time
            // is -7,200,000 ms, and -7,200,000 / 86,400,000 gives "0". A zone west of UTC, such as
            // 18,000,000 ms, also gives "0".
            String getDate = ""+ date.getTime()/(24 * 3600 * 1000);
            double dateSeconds = Double.parseDouble(getDate);
            // The value is bound as "0.0", so the middle condition keeps only tests whose
            // expiration is greater than zero.
            String[] atr = new String[]{testAlias,String.valueOf(dateSeconds),cacheState};
            cur = db.query(TESTS_TABLE_NAME,null,TESTS_COLUMN_TESTALIAS+" = ? AND "+ TESTS_COLUMN_EXPIRATION+" > ? AND "+CACHE_STATUS+" = ?",atr,null,null,null);
            if (cur.moveToNext()){
                Long identifier = cur.getLong(cur.getColumnIndex(IDENTIFIER));
                Long projectIdentifier = cur.getLong(cur.getColumnIndex(TESTS_COLUMN_PROJECTIDENTIFIER));
                String guid = cur.getString(cur.getColumnIndex(TESTS_COLUMN_GUID));
                String projectLocation = cur.getString(cur.getColumnIndex(TESTS_COLUMN_PROJECTLOCATION));
                Integer experimentId = cur.getInt(cur.getColumnIndex(TESTS_COLUMN_EXPERIMENTID));
                Integer testId = cur.getInt(cur.getColumnIndex(TESTS_COLUMN_TESTID));
                String testName = cur.getString(cur.getColumnIndex(TESTS_COLUMN_TESTALIAS));
                String personalizedId = cur.getString(cur.getColumnIndex(TESTS_COLUMN_PERSONALIZED_ID));
                Integer projectId = cur.getInt(cur.getColumnIndex(TESTS_COLUMN_PROJECT_ID));
                String projectTypeId = cur.getString(cur.getColumnIndex(TESTS_COLUMN_PROJECTTYPEID));
                Double expiration = cur.getDouble(cur.getColumnIndex(TESTS_COLUMN_EXPIRATION));
                String status = cur.getString(cur.getColumnIndex(CACHE_STATUS));

                result = new WTOptTest(projectIdentifier,identifier,guid,projectLocation,experimentId,testId,testName,projectId, projectTypeId, personalizedId,expiration,status);
            }
        } catch (ParseException | NumberFormatException e) {
            WTCoreLog.e("Error when parseDouble", e);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }
        return result;
    }
    /**
     * Gets a single Project database object related with given project identifier value (in projects table)
     * @param identifierValue - project identifier
     * @return - {@link WTOptProject}
     */
    protected WTOptProject getProjectForIdentifier(long identifierValue){
        return getProjectForIdentifier(identifierValue,"current");
    }

    /**
     * Gets a project side Optimize Tools object by given identifier in its projects table
     * @param identifierValue - identifier in projects table
     * @param cacheState - could be
     * "current"
     * "temp"
     * @return {@link WTOptProject}
     */
    WTOptProject getProjectForIdentifier(long identifierValue, String cacheState){
        String[] atr = new String[]{String.valueOf(identifierValue),cacheState};
        // Passing null columns selects every column of the matching project row.
        return getOptimizeProject(PROJECTS_TABLE_NAME,null,IDENTIFIER + " = ? AND "+CACHE_STATUS+ " = ?",atr);
    }

    /**
     * Gets a single Project objects related with given domain identifier value (in projects table)
     * @param domainIdentifierValue - domain identifier
     * @return {@link WTOptProject}
     */
    protected WTOptProject getProjectsForDomainIdentifier(long domainIdentifierValue){
        // Reads only the "current" set.
        return getProjectsForDomainIdentifier(domainIdentifierValue,"current");
    }

    /**
     * Gets a single Project objects related with given domain identifier value (in projects table)
     * @param domainIdentifierValue - domain identifier
     * @param cacheStatus - could be
     * "current"
     * "temp"
     * @return - {@link WTOptProject}
     */
    WTOptProject getProjectsForDomainIdentifier(long domainIdentifierValue, String cacheStatus) {
        String[] atr = new String[]{String.valueOf(domainIdentifierValue),cacheStatus};
        // Matches on domainIdentifier. When several projects share it, getOptimizeProject returns
        // only the first row.
        return getOptimizeProject(PROJECTS_TABLE_NAME,null,PROJECTS_COLUMN_DOMAINIDENTIFIER+" = ? AND "+CACHE_STATUS+" = ?",atr);
    }

    /**
     * Creates SQLite query for getting Project table data
     * @param table - projects table
     * @param values - possible values
     * @param whereString - where clausule conditions
     * @param whereArgs - where aruments
     * @return - {@link WTOptProject}
     */
    private WTOptProject getOptimizeProject(String table, String[] values, String whereString , String[] whereArgs){
        // Shared by both project lookups. It returns the first matching row as a WTOptProject, or
        // null when nothing matches or the query fails.
        WTOptProject result = null;
        Cursor cur = null;
        try {
            cur = db.query(table,values,whereString,whereArgs,null,null,null);
            if (cur.moveToNext()){
                Long domainIdentifier = cur.getLong(cur.getColumnIndex(PROJECTS_COLUMN_DOMAINIDENTIFIER));
                Long identifier = cur.getLong(cur.getColumnIndex(IDENTIFIER));
                // lastUpdated is read as a double. A row whose column was added by the
                // constructor's check has NULL here.
                Double lastUpdated = cur.getDouble(cur.getColumnIndex(PROJECTS_COLUMN_LASTUPDATED));
                String cacheState = cur.getString(cur.getColumnIndex(CACHE_STATUS));
                result = new WTOptProject(domainIdentifier, identifier,lastUpdated,cacheState);
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }
        return result;
    }

    /**
     * Gets a list of Test Objects from local DB by given location
     * @param projectLocation
     * @return - {@link List}
     */
    protected List getTestList(String projectLocation) {
        // Reads only the "current" set. The list is returned as a raw List, although it holds
        // WTOptTest objects.
        return getTestList(projectLocation,"current");
    }

    /**
     * Gets a list of Test Objects from local DB by given location
     * @param projectLocation - projects url
     * @param cacheStatus could be
     * "current"
     * "temp"
     * @return
     */
    List getTestList(String projectLocation, String cacheStatus) {
        // The location is matched exactly against projectLocation, together with the cache status.
        String[] atr = new String[]{projectLocation,cacheStatus};
        List<WTOptTest> list= new ArrayList<>();
        Cursor cur = null;
        try {
            cur = db.query(TESTS_TABLE_NAME, null, TESTS_COLUMN_PROJECTLOCATION + " = ? AND "+ CACHE_STATUS +" = ?", atr, null, null, null);
            // Every matching row is returned. With no ORDER BY, the order of the rows is whatever
            // SQLite produces.
            while (cur.moveToNext()){
                Long identifier = cur.getLong(cur.getColumnIndex(IDENTIFIER));
                Long projectIdentifier = cur.getLong(cur.getColumnIndex(TESTS_COLUMN_PROJECTIDENTIFIER));
                String guid = cur.getString(cur.getColumnIndex(TESTS_COLUMN_GUID));
                String projectLoc = cur.getString(cur.getColumnIndex(TESTS_COLUMN_PROJECTLOCATION));
                Integer experimentId = cur.getInt(cur.getColumnIndex(TESTS_COLUMN_EXPERIMENTID));
                Integer testId = cur.getInt(cur.getColumnIndex(TESTS_COLUMN_TESTID));
                String testAlias = cur.getString(cur.getColumnIndex(TESTS_COLUMN_TESTALIAS));
                String personalizedId = cur.getString(cur.getColumnIndex(TESTS_COLUMN_PERSONALIZED_ID));
                Integer projectId = cur.getInt(cur.getColumnIndex(TESTS_COLUMN_PROJECT_ID));
                String projectTypeId = cur.getString(cur.getColumnIndex(TESTS_COLUMN_PROJECTTYPEID));
                Double expiration = cur.getDouble(cur.getColumnIndex(TESTS_COLUMN_EXPIRATION));
                String status = cur.getString(cur.getColumnIndex(CACHE_STATUS));
                WTOptTest test = new WTOptTest(projectIdentifier,identifier,guid,projectLoc,experimentId,testId,testAlias,projectId, projectTypeId, personalizedId,expiration,status);
                list.add(test);
            }
        }catch (Exception e){e.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }
        return list;
    }

    /**
     * Deletes all data from Tests, Projects, Factors and Conversions
     */
    protected void deleteData() {
        // WHERE 1 is true for every row, so each table is emptied whatever its cache status. Each
        // statement commits on its own, so a failure part way leaves the tables already cleared
        // empty.
        try {
            db.execSQL("DELETE FROM " + FACTORS_TABLE_NAME + " WHERE 1");
            db.execSQL("DELETE FROM " + TESTS_TABLE_NAME + " WHERE 1");
            db.execSQL("DELETE FROM " + PROJECTS_TABLE_NAME + " WHERE 1");
            db.execSQL("DELETE FROM "+ CONVERSIONS_TABLE_NAME + " WHERE 1");

        } catch (SQLException e) {
            WTCoreLog.e("An error occurred while deleting data: " + e);
        }
    }

    /**
     * Deletes data from local Database by given cache status
     * This will not delete anything from Conversions table as these data does not have Cache statuses
     * @param currentStatus could be
     * "current"
     * "temp"
     */
    void deleteData(String currentStatus){
        // Removes rows with the given status from factors, projects and tests. Rows with the other
        // status, and all conversions, stay.
        try {
            String[] atr = new String[] { currentStatus };
            db.delete(FACTORS_TABLE_NAME,CACHE_STATUS + " = ?",atr);
            db.delete(PROJECTS_TABLE_NAME,CACHE_STATUS + " = ?",atr);
            db.delete(TESTS_TABLE_NAME,CACHE_STATUS + " = ?",atr);
        } catch( SQLException e ) {
            WTCoreLog.e("An error occurred while deleting data: " + e.getMessage());
        }
    }

    /**
     * Deletes expired test objects from local Database
     */
    protected void cleanExpiredTests() {
        try {
            // The current clock in milliseconds is concatenated into the SQL. For example, a test
            // with expiration 1,000 is deleted once the clock passes 1,000 ms.
            db.execSQL("DELETE FROM " + TESTS_TABLE_NAME + " WHERE "+ TESTS_COLUMN_EXPIRATION + "<" + System.currentTimeMillis());
        } catch( SQLException e ) {
            WTCoreLog.e("An error occurred while cleaning the expired tests: "+e.getMessage());
        }
    }

    /**
     * Gets max identifier number from projects table
     * @return - long projects maxIdentifier
     */
    protected long getProjectsMaxIdentifier(){
        // -1 survives only when the query throws. MAX on an empty table still returns one row,
        // holding NULL.
        long identifier = -1;
        Cursor cursor = null;
        try {
            // MAX_ID directly after the parenthesis is a column alias without AS, which SQLite
            // accepts. getColumnIndex looks the column up by that alias.
            cursor = db.rawQuery("SELECT MAX("+ IDENTIFIER +")MAX_ID FROM "+PROJECTS_TABLE_NAME,null);
            if (cursor.moveToNext()) {
                identifier = cursor.getLong(cursor.getColumnIndex("MAX_ID"));
            }
        }catch (Exception e){e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return identifier;
    }
    /**
     * Gets max identifier number from tests table
     * @return - long tests maxIdentifier
     */
    protected long getTestsMaxIdentifier(){
        // Same as getProjectsMaxIdentifier, applied to the tests table.
        long identifier = -1;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT MAX("+ IDENTIFIER +")MAX_ID FROM "+TESTS_TABLE_NAME,null);
            if (cursor.moveToNext()) {
                identifier = cursor.getLong(cursor.getColumnIndex("MAX_ID"));
            }
        }catch (Exception e){e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return identifier;
    }

    /**
     * Gets a list of non-expired Test objects related with Project by Project identifier value
     * @param projectIdentifier - project identifier
     * @return - {@link List< WTOptTest >}
     */
    protected List<WTOptTest> getTestForProjectiIdentifier(long projectIdentifier) {
        // The clock is converted to whole seconds before binding; for example, 5,000 ms becomes
        // "5". No cacheStatus filter is applied, so temp and current tests are both returned.
        String[] atr = new String[]{String.valueOf(projectIdentifier),String.valueOf(System.currentTimeMillis()/1000)};
        List<WTOptTest>list = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = db.query(TESTS_TABLE_NAME, null, TESTS_COLUMN_PROJECTIDENTIFIER + " = ? AND " + TESTS_COLUMN_EXPIRATION + " > ?", atr, null, null, null);
            while (cur.moveToNext()) {
                Long identifier = cur.getLong(cur.getColumnIndex(IDENTIFIER));
                Long projectIdent = cur.getLong(cur.getColumnIndex(TESTS_COLUMN_PROJECTIDENTIFIER));
                String guid = cur.getString(cur.getColumnIndex(TESTS_COLUMN_GUID));
                String projectLoc = cur.getString(cur.getColumnIndex(TESTS_COLUMN_PROJECTLOCATION));
                Integer experimentId = cur.getInt(cur.getColumnIndex(TESTS_COLUMN_EXPERIMENTID));
                Integer testId = cur.getInt(cur.getColumnIndex(TESTS_COLUMN_TESTID));
                String testAlias = cur.getString(cur.getColumnIndex(TESTS_COLUMN_TESTALIAS));
                String personalizedId = cur.getString(cur.getColumnIndex(TESTS_COLUMN_PERSONALIZED_ID));
                Integer projectId = cur.getInt(cur.getColumnIndex(TESTS_COLUMN_PROJECT_ID));
                String projectTypeId = cur.getString(cur.getColumnIndex(TESTS_COLUMN_PROJECTTYPEID));
                Double expiration = cur.getDouble(cur.getColumnIndex(TESTS_COLUMN_EXPIRATION));
                String status = cur.getString(cur.getColumnIndex(CACHE_STATUS));
                WTOptTest test = new WTOptTest(projectIdent, identifier, guid, projectLoc, experimentId, testId, testAlias,projectId, projectTypeId, personalizedId, expiration, status);
                list.add(test);
            }
        }catch (Exception e){e.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return list;
    }

    /**
     * Inserts Project information into project table in DB
     * @param domainIdentifier - domain identifier
     * @param cacheStatus could be
     * "current"
     * "temp"
     */
    void insertProject(long domainIdentifier, String cacheStatus) {
        // Every call adds a new row, and nothing makes domainIdentifier unique. The lookups by
        // domain then return only the first match.
        try{
            ContentValues cv = new ContentValues();
            cv.put(PROJECTS_COLUMN_DOMAINIDENTIFIER,domainIdentifier);
            cv.put(PROJECTS_COLUMN_LASTUPDATED,System.currentTimeMillis());
            cv.put(CACHE_STATUS,cacheStatus);
            db.insert(PROJECTS_TABLE_NAME,null,cv);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Retrives a list of Factor objects related with a Test by test database identifier
     * @param testIdentifier - test database identifier value
     * @return  - {@link List< WTOptFactor >}
     */
    protected List<WTOptFactor> getFactorForTestIdentifier(long testIdentifier) {
        // Reads only the "current" set.
        return getFactorForTestIdentifier(testIdentifier, "current");
    }

    /**
     * Retrieves a list of Factor objects that could be related with
     * Test from factors table by given test database identifier
     */
    List<WTOptFactor> getFactorForTestIdentifier (long testIdentifier, String factorCacheStatus) {
        WTOptFactor factor = null;
        // The test id is bound as text, followed by the cache status, in the same order as the
        // placeholders.
        String[] atr = new String[] {String.valueOf(testIdentifier),factorCacheStatus};
        List<WTOptFactor> factorList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(FACTORS_TABLE_NAME, null, FACTORS_COLUMN_TESTIDENTIFIER + " = ? AND "+CACHE_STATUS + " = ?", atr, null, null, null);
            while (cursor.moveToNext()) {
                String identifier = cursor.getString(cursor.getColumnIndex(FACTORS_COLUMN_FACTORIDENTIFIER));
                String type = cursor.getString(cursor.getColumnIndex(FACTORS_COLUMN_FACTORTYPE));
                byte[] content = cursor.getBlob(cursor.getColumnIndex(FACTORS_COLUMN_RAWVALUE));
                String wtIdentifier = cursor.getString(cursor.getColumnIndex(FACTORS_COLUMN_WTIDENTIFIER));
                String status = cursor.getString(cursor.getColumnIndex(CACHE_STATUS));
                // Decodes the raw bytes with the platform default charset, as getFactorByCursor
                // does.
                String factorRawString = new String(content);
                // A row whose content fails to parse is logged and skipped through continue, so
                // one bad factor does not stop the others.
                try{
                    if (WTOptImageFactor.class.getSimpleName().equals(type)){
                        factor = new WTOptImageFactor(factorRawString,identifier,testIdentifier,wtIdentifier,status);
                    }
                    if (WTOptMultivariateFactor.class.getSimpleName().equals(type)){
                        JSONObject rawJsonObject = new JSONObject(factorRawString);
                        factor = new WTOptMultivariateFactor(rawJsonObject,identifier,testIdentifier,wtIdentifier,status);
                    }
                    if (WTOptSwitchingFactor.class.getSimpleName().equals(type)){
                        Integer factorInt = Integer.valueOf(factorRawString);
                        factor = new WTOptSwitchingFactor(factorInt,identifier,testIdentifier,wtIdentifier);
                    }
                }catch (Exception e){
                    WTCoreLog.e("getFactorForTestIdentifier failed: " + e.getMessage());
                    continue;
                }
                factorList.add(factor);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null)
                cursor.close();
        }
        return factorList;
    }

    /**
     * Gets a Test object from local Database by given GUID value
     * @param guid - GUID for test
     * @param cacheStatus
     * @return - {@link WTOptTest}
     */
    WTOptTest getTestForGuid(String guid, String cacheStatus){
        WTOptTest wtOptTest = null;
        Cursor cursor = null;
        // When WTCoreUtils.isEmpty reports the guid empty, no query runs and the method returns
        // null.
        if (!WTCoreUtils.isEmpty(guid)) {
            String[] cacheStatusWhereArgs = new String[]{guid, cacheStatus};
            try {
                // The guid and the cache status are matched together; only the first matching row
                // becomes the result.
                cursor = db.query(TESTS_TABLE_NAME, null, TESTS_COLUMN_GUID + "= ? AND " + CACHE_STATUS + " = ?", cacheStatusWhereArgs, null, null, null);
                if (cursor.moveToNext()) {
                    Long identifier = cursor.getLong(cursor.getColumnIndex(IDENTIFIER));
                    Long projectIdentifier = cursor.getLong(cursor.getColumnIndex(TESTS_COLUMN_PROJECTIDENTIFIER));
                    String testGuid = cursor.getString(cursor.getColumnIndex(TESTS_COLUMN_GUID));
                    String projectLoc = cursor.getString(cursor.getColumnIndex(TESTS_COLUMN_PROJECTLOCATION));
                    Integer experimentId = cursor.getInt(cursor.getColumnIndex(TESTS_COLUMN_EXPERIMENTID));
                    Integer testId = cursor.getInt(cursor.getColumnIndex(TESTS_COLUMN_TESTID));
                    String testAlias = cursor.getString(cursor.getColumnIndex(TESTS_COLUMN_TESTALIAS));
                    String personalizedId = cursor.getString(cursor.getColumnIndex(TESTS_COLUMN_PERSONALIZED_ID));
                    Integer projectId = cursor.getInt(cursor.getColumnIndex(TESTS_COLUMN_PROJECT_ID));
                    String projectTypeId = cursor.getString(cursor.getColumnIndex(TESTS_COLUMN_PROJECTTYPEID));
                    Double expiration = cursor.getDouble(cursor.getColumnIndex(TESTS_COLUMN_EXPIRATION));
                    String status = cursor.getString(cursor.getColumnIndex(CACHE_STATUS));
                    wtOptTest = new WTOptTest(projectIdentifier, identifier, testGuid, projectLoc, experimentId, testId, testAlias, projectId, projectTypeId, personalizedId, expiration, status);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return wtOptTest;
    }

    /**
     * Gets a Test object from local Database by given GUID value
     * @param guid - GUID for test
     * @return - {@link WTOptTest}
     */
    protected WTOptTest getTestForGuid(String guid){
        // Reads only the "current" set.
        return getTestForGuid(guid, "current");
    }

    /**
     * Gets a Test object from local Database by given Test Id value
     */
    WTOptTest getTestForTestId(long testId, String cacheStatus) {
        WTOptTest wtOptTest = null;
        String[] atr= new String[] {String.valueOf(testId),cacheStatus};
        Cursor cursor = null;
        try {
            // testId is matched as bound text together with the cache status. Only the first
            // matching row is read.
            cursor = db.query(TESTS_TABLE_NAME,null,TESTS_COLUMN_TESTID + "= ? AND "+CACHE_STATUS+ " = ?",atr,null,null,null);
            if (cursor.moveToNext()) {
                Long identifier = cursor.getLong(cursor.getColumnIndex(IDENTIFIER));
                Long projectIdentifier = cursor.getLong(cursor.getColumnIndex(TESTS_COLUMN_PROJECTIDENTIFIER));
                String guid = cursor.getString(cursor.getColumnIndex(TESTS_COLUMN_GUID));
                String projectLoc = cursor.getString(cursor.getColumnIndex(TESTS_COLUMN_PROJECTLOCATION));
                Integer experimentId = cursor.getInt(cursor.getColumnIndex(TESTS_COLUMN_EXPERIMENTID));
                Integer testId1 = cursor.getInt(cursor.getColumnIndex(TESTS_COLUMN_TESTID));
                String testAlias = cursor.getString(cursor.getColumnIndex(TESTS_COLUMN_TESTALIAS));
                String personalizedId = cursor.getString(cursor.getColumnIndex(TESTS_COLUMN_PERSONALIZED_ID));
                Integer projectId = cursor.getInt(cursor.getColumnIndex(TESTS_COLUMN_PROJECT_ID));
                String projectTypeId = cursor.getString(cursor.getColumnIndex(TESTS_COLUMN_PROJECTTYPEID));
                Double expiration = cursor.getDouble(cursor.getColumnIndex(TESTS_COLUMN_EXPIRATION));
                String status = cursor.getString(cursor.getColumnIndex(CACHE_STATUS));
                wtOptTest = new WTOptTest(projectIdentifier,identifier,guid,projectLoc,experimentId,testId1,testAlias,projectId, projectTypeId, personalizedId,expiration,status);
            }
        }catch (Exception e){e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return wtOptTest;
    }
    /**
     * Gets a Test object from local Database by given test id from Test table
     * @param testId - test element id
     * @return - {@link WTOptTest}
     */
    protected WTOptTest getTestForTestId(long testId){
        // Reads only the "current" set.
        return getTestForTestId(testId, "current");
    }

    /**
     * Gets a list of Tests objects by its Test ID values from local Database
     */
    List<WTOptTest> getTestForTestIds (List testIds) {
        // one bound placeholder per test id, followed by the cache status
        String values = TextUtils.join(",", Collections.nCopies(testIds.size(), "?"));
        // Example: ids [7, 9] give "testId IN ( ?,? ) AND cacheStatus = ?" with the arguments
        // ["7","9","current"]. Each id is turned into text through String.valueOf.
        List<WTOptTest> testsList = new ArrayList<>();
        List<String> atrList = new ArrayList<>();
        for (Object testId : testIds) {
            atrList.add(String.valueOf(testId));
        }
        // The cache status is fixed to "current"; this method has no parameter to choose temp
        // rows.
        atrList.add("current");
        String[] atr= atrList.toArray(new String[0]);
        Cursor cur = null;
        try {
            cur = db.query(TESTS_TABLE_NAME,null,TESTS_COLUMN_TESTID+ " IN ( "+values+" ) AND "+CACHE_STATUS+" = ?",atr,null,null,null);
            while (cur.moveToNext()){
                Long identifier = cur.getLong(cur.getColumnIndex(IDENTIFIER));
                Long projectIdentifier = cur.getLong(cur.getColumnIndex(TESTS_COLUMN_PROJECTIDENTIFIER));
                String guid = cur.getString(cur.getColumnIndex(TESTS_COLUMN_GUID));
                String projectLocation = cur.getString(cur.getColumnIndex(TESTS_COLUMN_PROJECTLOCATION));
                Integer experimentId = cur.getInt(cur.getColumnIndex(TESTS_COLUMN_EXPERIMENTID));
                Integer testId = cur.getInt(cur.getColumnIndex(TESTS_COLUMN_TESTID));
                String testAlias = cur.getString(cur.getColumnIndex(TESTS_COLUMN_TESTALIAS));
                String personalizedId = cur.getString(cur.getColumnIndex(TESTS_COLUMN_PERSONALIZED_ID));
                Integer projectId = cur.getInt(cur.getColumnIndex(TESTS_COLUMN_PROJECT_ID));
                String projectTypeId = cur.getString(cur.getColumnIndex(TESTS_COLUMN_PROJECTTYPEID));
                Double expiration = cur.getDouble(cur.getColumnIndex(TESTS_COLUMN_EXPIRATION));
                String cacheState = cur.getString(cur.getColumnIndex(CACHE_STATUS));

                WTOptTest test = new WTOptTest(projectIdentifier,identifier,guid,projectLocation,experimentId,testId,testAlias,projectId, projectTypeId, personalizedId,expiration,cacheState);
                testsList.add(test);
            }
        }catch (Exception e){e.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }
        return testsList;
    }


    /**
     * Injects test data into Tests table
     * @param guid - unique guid from server
     * @param projectIdentifier - project identifier
     * @param testId - test identifier
     * @param experimentId - experiment identifier
     * @param projectTypeId - current project type identifier
     * @param projectId - project identifier
     * @param testAlias - test alias
     * @param expires - expiration date for test
     * @param location - project location
     * @param cacheState

     */
    void insertTests(String guid, long projectIdentifier, long testId, long experimentId, String projectTypeId, long projectId, String testAlias, double expires, String location, String personalizedId, String cacheState) {
        // Every call inserts a new row. The schema has no unique key on guid or testId, so
        // repeated calls create duplicate tests.
        try{
            ContentValues cv = new ContentValues();
            cv.put(TESTS_COLUMN_PROJECTIDENTIFIER, projectIdentifier);
            cv.put(TESTS_COLUMN_GUID, guid);
            cv.put(TESTS_COLUMN_PROJECTLOCATION, location);
            cv.put(TESTS_COLUMN_EXPERIMENTID, experimentId);
            cv.put(TESTS_COLUMN_TESTID, testId);
            cv.put(TESTS_COLUMN_PROJECT_ID, projectId);
            cv.put(TESTS_COLUMN_TESTALIAS, testAlias);
            cv.put(TESTS_COLUMN_PROJECTTYPEID, projectTypeId);
            cv.put(TESTS_COLUMN_PERSONALIZED_ID, personalizedId);
            cv.put(TESTS_COLUMN_EXPIRATION, expires);
            cv.put(CACHE_STATUS, cacheState);
            db.insert(TESTS_TABLE_NAME,null,cv);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Update all Test related data by test identifier in its table
     * @param guid - test GUID
     * @param projectIdentifier - project identifier
     * @param testId - test identifier
     * @param experimentId - experiment identifier
     * @param projectTypeId - current project type identifier
     * @param projectId - project identifier
     * @param testAlias - test alias
     * @param expiration - expiration date for test
     * @param projectLocation - project url from server
     * @param personalizedId - personalized identifier
     * @param identifier - row identifier in test table
     * @param cacheState
     */
    void updateTests(String guid, long projectIdentifier, long testId, long experimentId, String projectTypeId, long projectId, String testAlias, double expiration, String projectLocation, String personalizedId, long identifier, String cacheState) {
        // The row is chosen by identifier and cacheState, and cacheState is also written back
        // unchanged, so this call cannot move a row between statuses. When no row matches, nothing
        // changes and no error is raised.
        try {
            String[] atr = new String[]{String.valueOf(identifier), cacheState};
            ContentValues cv = new ContentValues();
            cv.put(TESTS_COLUMN_PROJECTIDENTIFIER, projectIdentifier);
            cv.put(TESTS_COLUMN_GUID, guid);
            cv.put(TESTS_COLUMN_PROJECTLOCATION, projectLocation);
            cv.put(TESTS_COLUMN_EXPERIMENTID, experimentId);
            cv.put(TESTS_COLUMN_TESTID, testId);
            cv.put(TESTS_COLUMN_PROJECT_ID, projectId);
            cv.put(TESTS_COLUMN_TESTALIAS, testAlias);
            cv.put(TESTS_COLUMN_PROJECTTYPEID, projectTypeId);
            cv.put(TESTS_COLUMN_PERSONALIZED_ID, personalizedId);
            cv.put(TESTS_COLUMN_EXPIRATION, expiration);
            cv.put(CACHE_STATUS, cacheState);
            db.update(TESTS_TABLE_NAME, cv, IDENTIFIER + " = ? AND " + CACHE_STATUS + " = ?", atr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gets a Conversion object from local Database by its conversion identifier
     */
    WTOptConversion getConversionForID(String conversionId){
        // conversionId is UNIQUE, so at most one row matches. The loop leaves that row in result,
        // or null when there is none.
        WTOptConversion result = null;
        Cursor cursor = null;
        String SELECT_BY_IDENTIFIER = "SELECT * FROM "+CONVERSIONS_TABLE_NAME +" WHERE "+ CONVERSION_COLUMN_ID+" = ?";
        try {
            cursor =db.rawQuery(SELECT_BY_IDENTIFIER, new String[]{conversionId});
        while (cursor.moveToNext()){
            String identifier =cursor.getString(cursor.getColumnIndex(CONVERSION_COLUMN_ID));
            String conversionPoint = cursor.getString(cursor.getColumnIndex(CONVERSION_COLUMN_POINT));
            int typeIdentifier = cursor.getInt(cursor.getColumnIndex(CONVERSION_COLUMN_TYPE_ID));
            String testAlias = cursor.getString(cursor.getColumnIndex(CONVERSION_COLUMN_TEST_ALIAS));
            String domElements = cursor.getString(cursor.getColumnIndex(CONVERSION_COLUMN_DOM_ELEMENTS));
            result = new WTOptConversion(identifier, conversionPoint, typeIdentifier, testAlias, domElements);
        }
        }catch (Exception e){
            WTCoreLog.e("Failed to get conversion fot ID: ", e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return  result;
    }

    /**
     * Returns every conversion whose colon-delimited wtIdentifier list contains the given
     * identifier.
     */
    List<WTOptConversion> getConversionsForWtIdentifier (String wtIdentifier){
        Cursor cursor = null;
        List<WTOptConversion> conversionsList = new ArrayList<>();
        // Wraps the identifier in colons and wildcards. For example, "btn" gives "%:btn:%", which
        // matches the stored value ":btn:img:" but not "btn:img:", because a colon must come
        // before the name.
        String wtIdString = String.format("%s%s%s", "%:", wtIdentifier, ":%");
        // SQLite LIKE ignores ASCII case, and any % or _ inside wtIdentifier acts as a wildcard
        // rather than a literal character.
        final String SELECT_BY_WTIDENTIFIER = "SELECT * FROM "+CONVERSIONS_TABLE_NAME +" WHERE "+ CONVERSION_COLUMN_DOM_ELEMENTS+" Like ?";
        try {
            cursor =db.rawQuery(SELECT_BY_WTIDENTIFIER, new String[]{wtIdString});
            while (cursor.moveToNext()){
                WTOptConversion result;
                String identifier =cursor.getString(cursor.getColumnIndex(CONVERSION_COLUMN_ID));
                String conversionPoint = cursor.getString(cursor.getColumnIndex(CONVERSION_COLUMN_POINT));
                int typeIdentifier = cursor.getInt(cursor.getColumnIndex(CONVERSION_COLUMN_TYPE_ID));
                String testAlias = cursor.getString(cursor.getColumnIndex(CONVERSION_COLUMN_TEST_ALIAS));
                String domElements = cursor.getString(cursor.getColumnIndex(CONVERSION_COLUMN_DOM_ELEMENTS));
                result = new WTOptConversion(identifier, conversionPoint, typeIdentifier, testAlias, domElements);
                conversionsList.add(result);
            }
        }catch (Exception e){
            WTCoreLog.e("Faled to get conversion fot wtIdentifier: ", e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return conversionsList;
    }

    /**
     * SQLiteDatabase.insert logs a constraint failure and returns -1 instead of throwing. A
     * repeated conversionId is therefore left unchanged rather than replaced, and that return
     * value is not checked here.
     */
    void insertConversion (String conversionIdentifier, String conversionPoint, int conversionTypeId, String conversionTestAlias, String wtIdentifiers){
        try {
            ContentValues cv = new ContentValues();
            cv.put(CONVERSION_COLUMN_ID, conversionIdentifier);
            cv.put(CONVERSION_COLUMN_POINT, conversionPoint);
            cv.put(CONVERSION_COLUMN_TYPE_ID, conversionTypeId);
            cv.put(CONVERSION_COLUMN_TEST_ALIAS, conversionTestAlias);
            cv.put(CONVERSION_COLUMN_DOM_ELEMENTS, wtIdentifiers);
            db.insert(CONVERSIONS_TABLE_NAME, null, cv);
        } catch (Exception e){
            WTCoreLog.e("Failed to insert conversion: ", e);
        }
    }

    void updateConversion(String conversionIdentifier, String conversionPoint, int conversionTypeId, String conversionTestAlias, String wtIdentifiers){
        try{
            // String.valueOf turns a null id into the text "null", which is then bound as a
            // literal value.
            final String[] atr = new String[]{String.valueOf(conversionIdentifier)};
            ContentValues cv = new ContentValues();
            cv.put(CONVERSION_COLUMN_TYPE_ID, conversionTypeId);
            cv.put(CONVERSION_COLUMN_POINT, conversionPoint);
            cv.put(CONVERSION_COLUMN_TEST_ALIAS, conversionTestAlias);
            cv.put(CONVERSION_COLUMN_DOM_ELEMENTS, wtIdentifiers);
            // Rewrites the point, type, alias and wtIdentifier list of the row with this
            // conversionId and leaves the id itself as it is.
            db.update(CONVERSIONS_TABLE_NAME, cv, CONVERSION_COLUMN_ID +" = ?", atr);
        }catch (Exception e){
            WTCoreLog.e("Failed to update conversion table: ", e);
        }

    }
}
