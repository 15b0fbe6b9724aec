/*
 * Maps CalendarInstances entities to and from rows of a SQLite table through greenDAO's
 * AbstractDao, keyed by a long in the _id column. The static createTable and dropTable methods
 * manage the schema. The two bindValues overloads copy an entity into a prepared statement, and
 * the readEntity pair rebuilds an entity from a cursor row. All of them share one column order: a
 * Properties ordinal n is the (n+1)th column in CREATE TABLE, bind index n+1 and cursor offset +
 * n.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.CalendarInstances;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CalendarInstancesDao extends AbstractDao<CalendarInstances, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable build into their SQL.
     */
    public static final String TABLENAME = "CalendarInstances";

    /**
     * Properties of entity CalendarInstances.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
    	/**
    	 * Ordinal 0 with the primary-key flag set to true; readKey reads this column and
    	 * updateKeyAfterInsert writes it back.
    	 */
    	public final static Property Id = new Property(0, long.class, "id", true, "_id");
    	public final static Property EventId = new Property(1, long.class, "eventId", false, "event_id");
        public final static Property Begin = new Property(2, long.class, "begin", false, "begin");
        public final static Property End = new Property(3, long.class, "end", false, "end");
        public final static Property StartDay = new Property(4, int.class, "startDay", false, "startDay");
        public final static Property EndDay = new Property(5, int.class, "endDay", false, "endDay");
        public final static Property StartMinute = new Property(6, int.class, "startMinute", false, "startMinute");
        public final static Property EndMinute = new Property(7, int.class, "endMinute", false, "endMinute");
        /**
         * Example of the shared order: ordinal 8 is the ninth column in CREATE TABLE, is bound at
         * index 9 and is read from cursor offset + 8.
         */
        public final static Property Type = new Property(8, int.class, "type", false, "type");
        /**
         * The only nullable column of the table, declared TEXT without NOT NULL, so it alone is
         * bound conditionally and read with an isNull check.
         */
        public final static Property NotifyDates = new Property(9, String.class, "notifyDates", false, "notify_dates");
        
    }


    public CalendarInstancesDao(DaoConfig config) {
        super(config);
    }
    
    public CalendarInstancesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CalendarInstances\" (" +
        		"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + 
        		"\"event_id\" INTEGER NOT NULL ," +
                "\"begin\" INTEGER NOT NULL ," + 
                "\"end\" INTEGER NOT NULL ," + 
                "\"startDay\" INTEGER NOT NULL ," + 
                "\"endDay\" INTEGER NOT NULL ," + 
                "\"startMinute\" INTEGER NOT NULL ," + 
                "\"endMinute\" INTEGER NOT NULL ," + 
                "\"type\" INTEGER NOT NULL ," + 
                "\"notify_dates\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CalendarInstances\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CalendarInstances entity) {
        // Clearing resets every parameter to NULL; without it, a reused statement would keep the
        // previous entity's value at index 10 when notifyDates is null.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        stmt.bindLong(2, entity.getEventId());
        
        stmt.bindLong(3, entity.getBegin());
        stmt.bindLong(4, entity.getEnd());
        stmt.bindLong(5, entity.getStartDay());
        stmt.bindLong(6, entity.getEndDay());
        stmt.bindLong(7, entity.getStartMinute());
        stmt.bindLong(8, entity.getEndMinute());
        stmt.bindLong(9, entity.getType());
 
        String notifyDates = entity.getNotifyDates();
        if (notifyDates != null) {
            stmt.bindString(10, notifyDates);
        }
    }

    /**
     * Binds the same values at the same indices as the DatabaseStatement overload, so any schema
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CalendarInstances entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        stmt.bindLong(2, entity.getEventId());
        
        stmt.bindLong(3, entity.getBegin());
        stmt.bindLong(4, entity.getEnd());
        stmt.bindLong(5, entity.getStartDay());
        stmt.bindLong(6, entity.getEndDay());
        stmt.bindLong(7, entity.getStartMinute());
        stmt.bindLong(8, entity.getEndMinute());
        stmt.bindLong(9, entity.getType());
 
        String notifyDates = entity.getNotifyDates();
        if (notifyDates != null) {
            stmt.bindString(10, notifyDates);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    
    
    @Override
    public CalendarInstances readEntity(Cursor cursor, int offset) {
    	// offset is where this entity's columns start in the cursor; with offset 3, id comes from
    	// column 3 and notifyDates from column 12.
    	CalendarInstances entity = new CalendarInstances(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // eventId
            cursor.getLong(offset + 2), // begin
            cursor.getLong(offset + 3), // end
            cursor.getInt(offset + 4), // startDay
            cursor.getInt(offset + 5), // endDay
            cursor.getInt(offset + 6), // startMinute
            cursor.getInt(offset + 7), // endMinute
            cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // notifyDates
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CalendarInstances entity, int offset) {
        // Refills an existing instance instead of creating one, using the same offsets as the
        // constructor call above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setEventId(cursor.getLong(offset + 1));
        entity.setBegin(cursor.getLong(offset + 2));
        entity.setEnd(cursor.getLong(offset + 3));
        entity.setStartDay(cursor.getInt(offset + 4));
        entity.setEndDay(cursor.getInt(offset + 5));
        entity.setStartMinute(cursor.getInt(offset + 6));
        entity.setEndMinute(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setNotifyDates(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CalendarInstances entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the _id value itself, so storing
        // it lets later updates and deletes address this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CalendarInstances entity) {
        // A null entity gives a null key instead of an exception; otherwise the primitive id is
        // boxed.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CalendarInstances entity) {
        // Every call throws; the id is a primitive long and has no null state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True for every entity, consistent with the setters used by updateKeyAfterInsert and the
        // in-place readEntity.
        return true;
    }

}
