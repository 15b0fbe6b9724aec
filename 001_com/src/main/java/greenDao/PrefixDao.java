/*
 * Maps Prefix objects to rows of the SQLite table "Prefix" through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues writes an entity's fields into a
 * prepared statement, and readKey and the two readEntity methods read them back from a cursor,
 * starting at a given column offset. Each method hard-codes positions, so the Properties ordinals,
 * the CREATE TABLE column order, the bind indexes (ordinal plus one) and the cursor offsets must
 * all stay in the same order.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.Prefix;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Prefix".
 */ 
public class PrefixDao extends AbstractDao<Prefix, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out literally, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "Prefix";

    /**
     * Properties of entity Prefix.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the cursor offset and the bind index minus one; for example, NeedFix has
         * ordinal 4, is bound at index 5 and is read at offset+4.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property MobileModel = new Property(1, String.class, "mobileModel", false, "mobile_model");
        public final static Property SysModel = new Property(2, String.class, "sysModel", false, "system_model");
        public final static Property Version = new Property(3, String.class, "version", false, "version");
        public final static Property NeedFix = new Property(4, int.class, "needFix", false, "need_fix");
    }


    public PrefixDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form ties the DAO to a DaoSession, while the one-argument form above is built from the
     * config alone.
     */
    public PrefixDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "Prefix" (...),
        // so calling it when the table already exists does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Prefix\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"mobile_model\" TEXT," + // 1: mobileModel
                "\"system_model\" TEXT," + // 2: sysModel
                "\"version\" TEXT," + // 3: version
                "\"need_fix\" INTEGER NOT NULL );"); // 4: needFix
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Prefix\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Prefix entity) {
        // Clearing first resets every parameter to NULL, so a null string skipped below stores
        // NULL instead of a value left from the previously bound entity.
        stmt.clearBindings();
        // id is a primitive long (Property type long.class), so it is bound on every call and has
        // no null case to skip.
        stmt.bindLong(1, entity.getId());
 
        String mobileModel = entity.getMobileModel();
        if (mobileModel != null) {
            stmt.bindString(2, mobileModel);
        }
 
        String sysModel = entity.getSysModel();
        if (sysModel != null) {
            stmt.bindString(3, sysModel);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }
        // need_fix is declared INTEGER NOT NULL, and the int from getNeedFix is always bound here.
        stmt.bindLong(5, entity.getNeedFix());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Prefix entity) {
        // Same bindings as the DatabaseStatement variant but on Android's SQLiteStatement; the two
        // must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String mobileModel = entity.getMobileModel();
        if (mobileModel != null) {
            stmt.bindString(2, mobileModel);
        }
 
        String sysModel = entity.getSysModel();
        if (sysModel != null) {
            stmt.bindString(3, sysModel);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }
        stmt.bindLong(5, entity.getNeedFix());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first column of the entity's segment, so the key sits exactly at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Prefix readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns are tested with isNull so SQL NULL becomes Java null; need_fix is
        // NOT NULL and is read directly with getInt.
        Prefix entity = new Prefix( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobileModel
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sysModel
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // version
            cursor.getInt(offset + 4) // needFix
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Prefix entity, int offset) {
        // Overwrites every field of an existing instance, reading the same positions as the
        // constructor form above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setMobileModel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSysModel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNeedFix(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Prefix entity, long rowId) {
        // The row id returned by the insert is the new _id, because INTEGER PRIMARY KEY aliases
        // rowid. For example, rowId 7 sets id to 7 and is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Prefix entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed into a Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Prefix entity) {
        // Every call throws UnsupportedOperationException, whatever entity is passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports to AbstractDao that Prefix instances can be updated in place.
        return true;
    }
}
