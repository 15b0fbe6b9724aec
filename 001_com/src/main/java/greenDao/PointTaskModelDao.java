/*
 * Maps PointTaskModel entities to rows of the PointTask SQLite table for greenDAO. The Properties
 * ordinals, the createTable columns, the bind indexes (ordinal + 1) and the cursor offsets
 * (ordinal) all follow the same order of 12 columns. The table has no primary key known to
 * greenDAO: the key type is Void, readKey, getKey and updateKeyAfterInsert return null, and hasKey
 * returns false, so rows are found through queries on properties such as Task_id rather than by
 * key. task_id is NOT NULL UNIQUE, so that column is what tells one task row from another.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.PointTaskModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PointTaskModelDao extends AbstractDao<PointTaskModel, Void> {

    /**
     * The table name, PointTask, differs from the entity class name; createTable and dropTable
     * repeat it as a literal.
     */
    public static final String TABLENAME = "PointTask";

    /** * Properties of entity PointTaskModel.
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * No property here has primaryKey true; Task_id is unique only through the SQL constraint
         * in createTable.
         */
        public final static Property Task_id = new Property(0, String.class, "task_id", false, "task_id");
        public final static Property Raw_task_id = new Property(1, String.class, "raw_task_id", false, "raw_task_id");
        public final static Property Task_name = new Property(2, String.class, "task_name", false, "task_name");
        public final static Property Task_point = new Property(3, int.class, "task_point", false, "task_point");
        /**
         * Task_count is stored in column target_count, so query conditions on this property filter
         * target_count.
         */
        public final static Property Task_count = new Property(4, int.class, "task_count", false, "target_count");
        public final static Property Current_count = new Property(5, int.class, "current_count", false, "current_count");
        public final static Property Task_cycle = new Property(6, int.class, "task_cycle", false, "task_cycle");
        public final static Property Task_detail = new Property(7, String.class, "task_detail", false, "task_detail");
        public final static Property Task_attend = new Property(8, int.class, "task_attend", false, "task_attend");
        public final static Property Last_update_time = new Property(9, long.class, "last_update_time", false, "last_update_time");
        public final static Property Already_finish = new Property(10, int.class, "already_finish", false, "already_finish");
        public final static Property Cycle_count = new Property(11, int.class, "cycle_count", false, "cycle_count");
    }


    public PointTaskModelDao(DaoConfig config) {
        super(config);
    }
    
    public PointTaskModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from task_id, every int or long property is NOT NULL, and only raw_task_id,
        // task_name and task_detail may hold NULL. Inserting a second row with an existing task_id
        // fails the UNIQUE constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"PointTask\" (" + //
                "\"task_id\" TEXT NOT NULL UNIQUE ," + // 0: task_id
                "\"raw_task_id\" TEXT," + // 1: raw_task_id
                "\"task_name\" TEXT," + // 2: task_name
                "\"task_point\" INTEGER NOT NULL ," + // 3: task_point
                "\"target_count\" INTEGER NOT NULL ," + // 4: task_count
                "\"current_count\" INTEGER NOT NULL ," + // 5: current_count
                "\"task_cycle\" INTEGER NOT NULL ," + // 6: task_cycle
                "\"task_detail\" TEXT," + // 7: task_detail
                "\"task_attend\" INTEGER NOT NULL ," + // 8: task_attend
                "\"last_update_time\" INTEGER NOT NULL ," + // 9: last_update_time
                "\"already_finish\" INTEGER NOT NULL ," + // 10: already_finish
                "\"cycle_count\" INTEGER NOT NULL );"); // 11: cycle_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PointTask\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PointTaskModel entity) {
        // Clearing first leaves unbound parameters NULL, so a null raw_task_id, task_name or
        // task_detail is stored as NULL rather than as a value bound earlier.
        stmt.clearBindings();
        // task_id is bound with no null check, matching its NOT NULL column, so the entity must
        // have it set before insert or update.
        stmt.bindString(1, entity.getTask_id());
 
        String raw_task_id = entity.getRaw_task_id();
        if (raw_task_id != null) {
            stmt.bindString(2, raw_task_id);
        }
 
        String task_name = entity.getTask_name();
        if (task_name != null) {
            stmt.bindString(3, task_name);
        }
        stmt.bindLong(4, entity.getTask_point());
        stmt.bindLong(5, entity.getTask_count());
        stmt.bindLong(6, entity.getCurrent_count());
        stmt.bindLong(7, entity.getTask_cycle());
 
        String task_detail = entity.getTask_detail();
        if (task_detail != null) {
            stmt.bindString(8, task_detail);
        }
        stmt.bindLong(9, entity.getTask_attend());
        // last_update_time is the only long field; the other numeric getters are ints widened for
        // bindLong.
        stmt.bindLong(10, entity.getLast_update_time());
        stmt.bindLong(11, entity.getAlready_finish());
        stmt.bindLong(12, entity.getCycle_count());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PointTaskModel entity) {
        // This overload makes the same bindings for an Android SQLiteStatement as the
        // DatabaseStatement overload makes; keep both identical.
        stmt.clearBindings();
        stmt.bindString(1, entity.getTask_id());
 
        String raw_task_id = entity.getRaw_task_id();
        if (raw_task_id != null) {
            stmt.bindString(2, raw_task_id);
        }
 
        String task_name = entity.getTask_name();
        if (task_name != null) {
            stmt.bindString(3, task_name);
        }
        stmt.bindLong(4, entity.getTask_point());
        stmt.bindLong(5, entity.getTask_count());
        stmt.bindLong(6, entity.getCurrent_count());
        stmt.bindLong(7, entity.getTask_cycle());
 
        String task_detail = entity.getTask_detail();
        if (task_detail != null) {
            stmt.bindString(8, task_detail);
        }
        stmt.bindLong(9, entity.getTask_attend());
        stmt.bindLong(10, entity.getLast_update_time());
        stmt.bindLong(11, entity.getAlready_finish());
        stmt.bindLong(12, entity.getCycle_count());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read and every row's key is null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PointTaskModel readEntity(Cursor cursor, int offset) {
        // Reads each column at offset + ordinal. Only the three nullable text columns go through
        // isNull, while task_id and the numeric columns are read directly.
        PointTaskModel entity = new PointTaskModel( //
            cursor.getString(offset + 0), // task_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // raw_task_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // task_name
            cursor.getInt(offset + 3), // task_point
            cursor.getInt(offset + 4), // task_count
            cursor.getInt(offset + 5), // current_count
            cursor.getInt(offset + 6), // task_cycle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // task_detail
            cursor.getInt(offset + 8), // task_attend
            cursor.getLong(offset + 9), // last_update_time
            cursor.getInt(offset + 10), // already_finish
            cursor.getInt(offset + 11) // cycle_count
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PointTaskModel entity, int offset) {
        // Refills an existing entity from the same positions as the constructing readEntity, so
        // the two must list the columns identically.
        entity.setTask_id(cursor.getString(offset + 0));
        entity.setRaw_task_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTask_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTask_point(cursor.getInt(offset + 3));
        entity.setTask_count(cursor.getInt(offset + 4));
        entity.setCurrent_count(cursor.getInt(offset + 5));
        entity.setTask_cycle(cursor.getInt(offset + 6));
        entity.setTask_detail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTask_attend(cursor.getInt(offset + 8));
        entity.setLast_update_time(cursor.getLong(offset + 9));
        entity.setAlready_finish(cursor.getInt(offset + 10));
        entity.setCycle_count(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(PointTaskModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(PointTaskModel entity) {
        // With no key property, every entity reports a null key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PointTaskModel entity) {
        // Always false, matching the Void key, so no entity is ever treated as having one.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Entities may still be changed in place, as the three-argument readEntity does.
        return true;
    }
    
}
