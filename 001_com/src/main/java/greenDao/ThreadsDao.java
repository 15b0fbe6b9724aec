/*
 * Maps Threads entities to and from rows of the "Threads" table for greenDAO. createTable and
 * dropTable manage the schema, and the two bindValues overloads write an entity's five fields into
 * a prepared statement in column order. The readEntity overloads read those fields back from a
 * cursor starting at a given column offset. The key type is Void, so the key methods return null
 * or false, and the schema's only uniqueness rule is the UNIQUE address column. Property ordinals,
 * the CREATE column order, bind indices and cursor offsets must all stay in step.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.Threads;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "Threads".
*/
public class ThreadsDao extends AbstractDao<Threads, Void> {

    public static final String TABLENAME = "Threads";

    /**
     * Properties of entity Threads.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, which is the cursor offset used in
         * readEntity; the statement bind index is one higher, e.g. ThreadId has ordinal 1, is read
         * at offset + 1 and is bound at index 2.
         */
        public final static Property Address = new Property(0, String.class, "address", false, "address");
        public final static Property ThreadId = new Property(1, String.class, "threadId", false, "thread_id");
        /**
         * The Java name convId is stored in the column "conversation_id"; queries built from this
         * Property use that column name.
         */
        public final static Property ConvId = new Property(2, String.class, "convId", false, "conversation_id");
        public final static Property Type = new Property(3, int.class, "type", false, "type");
        /**
         * The Java name addressFlag is stored in the column "addr_ext_flag".
         */
        public final static Property AddressFlag = new Property(4, int.class, "addressFlag", false, "addr_ext_flag");
    }


    public ThreadsDao(DaoConfig config) {
        super(config);
    }
    
    public ThreadsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A second row with an address already in the table breaks the UNIQUE constraint; type and
        // addr_ext_flag are NOT NULL to match the entity's primitive int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"Threads\" (" + //
                "\"address\" TEXT NOT NULL UNIQUE ," + // 0: address
                "\"thread_id\" TEXT," + // 1: threadId
                "\"conversation_id\" TEXT," + // 2: convId
                "\"type\" INTEGER NOT NULL ," + // 3: type
                "\"addr_ext_flag\" INTEGER NOT NULL );"); // 4: addressFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false and no such table, execSQL raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Threads\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Threads entity) {
        // The statement is reused across entities, so bindings are cleared first; a null threadId
        // or convId then leaves its index unbound, which SQLite stores as NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getAddress());
 
        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(2, threadId);
        }
 
        String convId = entity.getConvId();
        if (convId != null) {
            stmt.bindString(3, convId);
        }
        // The int fields are widened to long for bindLong and need no null check because they are
        // primitives.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getAddressFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Threads entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement, so any column
        // change must be made in both.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getAddress());
 
        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(2, threadId);
        }
 
        String convId = entity.getConvId();
        if (convId != null) {
            stmt.bindString(3, convId);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getAddressFlag());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Threads readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in a wider cursor; with offset 3,
        // address is read from column 3 and addressFlag from column 7. The isNull checks turn SQL
        // NULL into Java null for the two nullable text columns.
        Threads entity = new Threads( //
            cursor.getString(offset + 0), // address
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // threadId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // convId
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4) // addressFlag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Threads entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor path
        // above.
        entity.setAddress(cursor.getString(offset + 0));
        entity.setThreadId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConvId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setAddressFlag(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Threads entity, long rowId) {
        // There is no key field to receive the row id, so rowId is discarded.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Threads entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Threads entity) {
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
