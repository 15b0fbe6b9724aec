/*
 * Maps VoiceCallLog entities to rows of the "VoiceCallLog" table, keyed by the long column _id.
 * The bindValues overloads write all twelve fields into a prepared statement in column order, and
 * readKey and readEntity read them back from a cursor at a given offset. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity, and getKey returns that id for later
 * lookups. Property ordinals, the CREATE column order, bind indices and cursor offsets must agree.
 * MyEncryptedOpenHelper migrates this table during upgrades from versions below 34 and below 67.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.VoiceCallLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VoiceCallLog".
*/
public class VoiceCallLogDao extends AbstractDao<VoiceCallLog, Long> {

    public static final String TABLENAME = "VoiceCallLog";

    /**
     * Properties of entity VoiceCallLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only Property whose primary-key flag is true; it maps to the column "_id".
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property EnterpriseId = new Property(1, String.class, "enterpriseId", false, "enterprise_id");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Number = new Property(3, String.class, "number", false, "number");
        public final static Property SubNumber = new Property(4, String.class, "subNumber", false, "sub_number");
        /**
         * Duration, Date and StartTime are long values stored in INTEGER columns; the int
         * Properties are stored as INTEGER too.
         */
        public final static Property Duration = new Property(5, long.class, "duration", false, "duration");
        public final static Property CallType = new Property(6, int.class, "callType", false, "calltype");
        public final static Property CallManner = new Property(7, int.class, "callManner", false, "callmanner");
        public final static Property IsRead = new Property(8, int.class, "isRead", false, "is_read");
        public final static Property Date = new Property(9, long.class, "date", false, "date");
        /**
         * Unlike the other columns, the column for startTime keeps its camel-case name
         * "startTime".
         */
        public final static Property StartTime = new Property(10, long.class, "startTime", false, "startTime");
        public final static Property IsHide = new Property(11, int.class, "isHide", false, "is_hide");
    }


    public VoiceCallLogDao(DaoConfig config) {
        super(config);
    }
    
    public VoiceCallLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite hands out increasing ids and
        // does not reuse the ids of deleted rows. The four text columns may hold NULL, and every
        // numeric column is NOT NULL to match a primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"VoiceCallLog\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"enterprise_id\" TEXT," + // 1: enterpriseId
                "\"name\" TEXT," + // 2: name
                "\"number\" TEXT," + // 3: number
                "\"sub_number\" TEXT," + // 4: subNumber
                "\"duration\" INTEGER NOT NULL ," + // 5: duration
                "\"calltype\" INTEGER NOT NULL ," + // 6: callType
                "\"callmanner\" INTEGER NOT NULL ," + // 7: callManner
                "\"is_read\" INTEGER NOT NULL ," + // 8: isRead
                "\"date\" INTEGER NOT NULL ," + // 9: date
                "\"startTime\" INTEGER NOT NULL ," + // 10: startTime
                "\"is_hide\" INTEGER NOT NULL );"); // 11: isHide
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VoiceCallLog\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VoiceCallLog entity) {
        // Clearing first matters because the statement is reused: a null text field leaves its
        // index unbound, which is stored as NULL rather than the value left over from the previous
        // entity.
        stmt.clearBindings();
        // The id is bound at index 1 like every other field, so the entity's id value is the one
        // written to _id.
        stmt.bindLong(1, entity.getId());
 
        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindString(2, enterpriseId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(4, number);
        }
 
        String subNumber = entity.getSubNumber();
        if (subNumber != null) {
            stmt.bindString(5, subNumber);
        }
        // The int fields callType, callManner, isRead and isHide are widened to long for bindLong;
        // none needs a null check because all are primitives.
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getCallType());
        stmt.bindLong(8, entity.getCallManner());
        stmt.bindLong(9, entity.getIsRead());
        stmt.bindLong(10, entity.getDate());
        stmt.bindLong(11, entity.getStartTime());
        stmt.bindLong(12, entity.getIsHide());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VoiceCallLog entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement, so every column
        // change has to be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindString(2, enterpriseId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(4, number);
        }
 
        String subNumber = entity.getSubNumber();
        if (subNumber != null) {
            stmt.bindString(5, subNumber);
        }
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getCallType());
        stmt.bindLong(8, entity.getCallManner());
        stmt.bindLong(9, entity.getIsRead());
        stmt.bindLong(10, entity.getDate());
        stmt.bindLong(11, entity.getStartTime());
        stmt.bindLong(12, entity.getIsHide());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first entity column, so the key sits at offset + 0 of the cursor.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VoiceCallLog readEntity(Cursor cursor, int offset) {
        // Columns are read in schema order from the offset; with offset 2, id comes from column 2
        // and isHide from column 13. Only the four text columns are checked with isNull and may
        // come back as null.
        VoiceCallLog entity = new VoiceCallLog( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // enterpriseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // number
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subNumber
            cursor.getLong(offset + 5), // duration
            cursor.getInt(offset + 6), // callType
            cursor.getInt(offset + 7), // callManner
            cursor.getInt(offset + 8), // isRead
            cursor.getLong(offset + 9), // date
            cursor.getLong(offset + 10), // startTime
            cursor.getInt(offset + 11) // isHide
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VoiceCallLog entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDuration(cursor.getLong(offset + 5));
        entity.setCallType(cursor.getInt(offset + 6));
        entity.setCallManner(cursor.getInt(offset + 7));
        entity.setIsRead(cursor.getInt(offset + 8));
        entity.setDate(cursor.getLong(offset + 9));
        entity.setStartTime(cursor.getLong(offset + 10));
        entity.setIsHide(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VoiceCallLog entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the SQLite row id is the _id value, so copying it into
        // the entity keeps the object in step with its row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VoiceCallLog entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VoiceCallLog entity) {
        // Every call throws UnsupportedOperationException, so no caller of this DAO can use
        // hasKey.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
