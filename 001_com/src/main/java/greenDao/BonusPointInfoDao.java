/*
 * Maps BonusPointInfo entities to the PointInfo SQLite table through greenDAO's AbstractDao, using
 * three columns and no primary-key property, so the key type is Void. bindValues writes
 * task_version, task_open_state and task_date to parameters 1 to 3, and readEntity reads them back
 * from offset + 0 to offset + 2 in the same order. Every key method returns null or false, so the
 * row id produced by an insert is never kept on the entity.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.BonusPointInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BonusPointInfoDao extends AbstractDao<BonusPointInfo, Void> {

    /**
     * The table name differs from the entity class name; this value must match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "PointInfo";

    /**
     * Properties of entity BonusPointInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Task_version = new Property(0, String.class, "task_version", false, "task_version");
        public final static Property Task_open_state = new Property(1, int.class, "task_open_state", false, "task_open_state");
        public final static Property Task_date = new Property(2, long.class, "task_date", false, "task_date");
    }


    public BonusPointInfoDao(DaoConfig config) {
        super(config);
    }

    public BonusPointInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // task_version is UNIQUE, so inserting a second row with an equal version violates the
        // constraint; it is the only column that can single out a row.
        db.execSQL("CREATE TABLE " + constraint + "\"PointInfo\" (" +
                "\"task_version\" TEXT NOT NULL UNIQUE ," + // 0: task_version
                "\"task_open_state\" INTEGER NOT NULL ," + // 1: task_open_state
                "\"task_date\" INTEGER NOT NULL );"); // 2: task_date
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PointInfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BonusPointInfo entity) {
        // All three columns are NOT NULL and are bound without null checks, so task_version must
        // be non-null before a write.
        stmt.clearBindings();
        stmt.bindString(1, entity.getTask_version());
        stmt.bindLong(2, entity.getTask_open_state());
        stmt.bindLong(3, entity.getTask_date());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BonusPointInfo entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getTask_version());
        stmt.bindLong(2, entity.getTask_open_state());
        stmt.bindLong(3, entity.getTask_date());
    }

    /**
     * No key column exists, so no key can be read from a row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public BonusPointInfo readEntity(Cursor cursor, int offset) {
        BonusPointInfo entity = new BonusPointInfo(
            cursor.getString(offset + 0), // task_version
            cursor.getInt(offset + 1), // task_open_state
            cursor.getLong(offset + 2) // task_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BonusPointInfo entity, int offset) {
        entity.setTask_version(cursor.getString(offset + 0));
        entity.setTask_open_state(cursor.getInt(offset + 1));
        entity.setTask_date(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(BonusPointInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(BonusPointInfo entity) {
        // Returns null for every entity, so no stored row can be looked up through a key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BonusPointInfo entity) {
        // Reports every entity as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
