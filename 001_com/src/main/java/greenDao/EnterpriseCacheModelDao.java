/*
 * Maps EnterpriseCacheModel objects to rows of the EnterpriseCache SQLite table through greenDAO's
 * AbstractDao, with no primary key. The table has five nullable text columns and one NOT NULL
 * integer column that holds a boolean flag. createTable and dropTable manage the table. The
 * bindValues pair writes an object's fields into a statement, and the readEntity pair reads them
 * back from a cursor. Property ordinals, CREATE TABLE column order, 1-based bind slots and 0-based
 * cursor offsets all follow one order and must be edited together.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.EnterpriseCacheModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EnterpriseCache".
 */
public class EnterpriseCacheModelDao extends AbstractDao<EnterpriseCacheModel, Void> {

    /**
     * Must match the quoted name inside createTable and dropTable.
     */
    public static final String TABLENAME = "EnterpriseCache";

    /**
     * Properties of entity EnterpriseCacheModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property EnterpriseId = new Property(0, String.class, "enterpriseId", false, "enterprise_id");
        public final static Property EntrPkgVersion = new Property(1, String.class, "entrPkgVersion", false, "entr_version");
        public final static Property EntrPkgFilePath = new Property(2, String.class, "entrPkgFilePath", false, "entr_file_path");
        /**
         * The boolean flag is stored as an INTEGER column named parse_finish.
         */
        public final static Property IsParseFinish = new Property(3, boolean.class, "isParseFinish", false, "parse_finish");
        /**
         * The Java name cacheType maps to the column "type", so queries must use this Property
         * rather than a guessed column name.
         */
        public final static Property CacheType = new Property(4, String.class, "cacheType", false, "type");
        public final static Property OldVersion = new Property(5, String.class, "oldVersion", false, "oldVersion");
    }


    public EnterpriseCacheModelDao(DaoConfig config) {
        super(config);
    }
    
    public EnterpriseCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // parse_finish is the only NOT NULL column, and the bind methods always fill it, so
        // inserts never fail on that constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"EnterpriseCache\" (" +
                "\"enterprise_id\" TEXT," + // 0: enterpriseId
                "\"entr_version\" TEXT," + // 1: entrPkgVersion
                "\"entr_file_path\" TEXT," + // 2: entrPkgFilePath
                "\"parse_finish\" INTEGER NOT NULL ," + // 3: isParseFinish
                "\"type\" TEXT," + // 4: cacheType
                "\"oldVersion\" TEXT);"); // 5: oldVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table and all its rows, and throws when the table is missing and ifExists is
        // false.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EnterpriseCache\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EnterpriseCacheModel entity) {
        // Statements are reused, so clearing first makes each skipped null string bind as SQL NULL
        // rather than a leftover value.
        stmt.clearBindings();
 
        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindString(1, enterpriseId);
        }
 
        String entrPkgVersion = entity.getEntrPkgVersion();
        if (entrPkgVersion != null) {
            stmt.bindString(2, entrPkgVersion);
        }
 
        String entrPkgFilePath = entity.getEntrPkgFilePath();
        if (entrPkgFilePath != null) {
            stmt.bindString(3, entrPkgFilePath);
        }
        // The primitive boolean cannot be null, so it is bound on every call as 1 for true and 0
        // for false.
        stmt.bindLong(4, entity.getIsParseFinish() ? 1L: 0L);
 
        String cacheType = entity.getCacheType();
        if (cacheType != null) {
            stmt.bindString(5, cacheType);
        }
 
        String oldVersion = entity.getOldVersion();
        if (oldVersion != null) {
            stmt.bindString(6, oldVersion);
        }
    }

    /**
     * Mirror of the overload above for Android's SQLiteStatement, with the same slots and the same
     * null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EnterpriseCacheModel entity) {
        stmt.clearBindings();
 
        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindString(1, enterpriseId);
        }
 
        String entrPkgVersion = entity.getEntrPkgVersion();
        if (entrPkgVersion != null) {
            stmt.bindString(2, entrPkgVersion);
        }
 
        String entrPkgFilePath = entity.getEntrPkgFilePath();
        if (entrPkgFilePath != null) {
            stmt.bindString(3, entrPkgFilePath);
        }
        stmt.bindLong(4, entity.getIsParseFinish() ? 1L: 0L);
 
        String cacheType = entity.getCacheType();
        if (cacheType != null) {
            stmt.bindString(5, cacheType);
        }
 
        String oldVersion = entity.getOldVersion();
        if (oldVersion != null) {
            stmt.bindString(6, oldVersion);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public EnterpriseCacheModel readEntity(Cursor cursor, int offset) {
        // Any non-zero value in column offset+3 reads as true. For example, with offset 0 a stored
        // 1 gives true and a stored 0 gives false.
        EnterpriseCacheModel entity = new EnterpriseCacheModel(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // enterpriseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // entrPkgVersion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // entrPkgFilePath
            cursor.getShort(offset + 3) != 0, // isParseFinish
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cacheType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // oldVersion
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EnterpriseCacheModel entity, int offset) {
        entity.setEnterpriseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEntrPkgVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEntrPkgFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same decoding as the constructor form, applied in place to an existing object.
        entity.setIsParseFinish(cursor.getShort(offset + 3) != 0);
        entity.setCacheType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOldVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * No key field exists, so the new row id is dropped.
     */
    @Override
    protected final Void updateKeyAfterInsert(EnterpriseCacheModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(EnterpriseCacheModel entity) {
        return null;
    }

    @Override
    public boolean hasKey(EnterpriseCacheModel entity) {
        // Returns false for every object, matching readKey and getKey, which return null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
