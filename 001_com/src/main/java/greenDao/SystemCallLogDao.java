/*
 * Maps SystemCallLog entities to rows of the SystemCallLog SQLite table through greenDAO's
 * AbstractDao. Property ordinal n is read at cursor position offset+n and bound to statement slot
 * n+1, and createTable declares the columns in that order, so all four mapping methods rely on one
 * layout. Ordinals 0 to 13 have the same names, types and positions as the SysMsg table's first
 * fourteen columns; duration at ordinal 14 is the only one of its own. Inserted rows get their
 * SQLite row id written back through updateKeyAfterInsert, and loaded rows are built or refreshed
 * by readEntity.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.SystemCallLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SystemCallLog".
*/
public class SystemCallLogDao extends AbstractDao<SystemCallLog, Long> {

    /**
     * DaoConfig reads this constant by reflection, so it must equal the quoted table name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "SystemCallLog";

    /**
     * Properties of entity SystemCallLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only Id
         * is flagged as primary key, on column _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property Address = new Property(2, String.class, "address", false, "address");
        public final static Property AddressId = new Property(3, int.class, "addressId", false, "address_id");
        public final static Property ConversationId = new Property(4, String.class, "conversationId", false, "conversation_id");
        public final static Property ContributionId = new Property(5, String.class, "contributionId", false, "contribution_id");
        public final static Property SendAddress = new Property(6, String.class, "sendAddress", false, "send_address");
        public final static Property Person = new Property(7, String.class, "person", false, "person");
        public final static Property Date = new Property(8, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(9, long.class, "timestamp", false, "timestamp");
        public final static Property NotifyDate = new Property(10, long.class, "notifyDate", false, "notify_date");
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(12, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(13, String.class, "identify", false, "identify");
        /**
         * Duration (ordinal 14) is the last property: it is read at offset+14 and bound to slot
         * 15.
         */
        public final static Property Duration = new Property(14, long.class, "duration", false, "duration");
    }


    /**
     * Builds the DAO from the table configuration alone; the second constructor also passes a
     * DaoSession to the base class.
     */
    public SystemCallLogDao(DaoConfig config) {
        super(config);
    }
    
    public SystemCallLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix turns a repeated create into a no-op; without it a second call
        // raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL columns, and address is the only NOT NULL text column,
        // so the other Strings may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SystemCallLog\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"type\" INTEGER NOT NULL ," + // 1: type
                "\"address\" TEXT NOT NULL ," + // 2: address
                "\"address_id\" INTEGER NOT NULL ," + // 3: addressId
                "\"conversation_id\" TEXT," + // 4: conversationId
                "\"contribution_id\" TEXT," + // 5: contributionId
                "\"send_address\" TEXT," + // 6: sendAddress
                "\"person\" TEXT," + // 7: person
                "\"date\" INTEGER NOT NULL ," + // 8: date
                "\"timestamp\" INTEGER NOT NULL ," + // 9: timestamp
                "\"notify_date\" INTEGER NOT NULL ," + // 10: notifyDate
                "\"person_pinyin\" TEXT," + // 11: pinyin
                "\"person_letter\" TEXT," + // 12: letter
                "\"identify\" TEXT," + // 13: identify
                "\"duration\" INTEGER NOT NULL );"); // 14: duration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SystemCallLog\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemCallLog entity) {
        // Clearing first stops a reused statement from keeping the previous entity's values in
        // slots that a null String leaves unbound.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        // address is bound without a null check, matching its NOT NULL column.
        stmt.bindString(3, entity.getAddress());
        stmt.bindLong(4, entity.getAddressId());
 
        // Optional text is bound only when non-null; a null conversationId leaves slot 5 cleared,
        // so the row stores NULL.
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(5, conversationId);
        }
 
        String contributionId = entity.getContributionId();
        if (contributionId != null) {
            stmt.bindString(6, contributionId);
        }
 
        String sendAddress = entity.getSendAddress();
        if (sendAddress != null) {
            stmt.bindString(7, sendAddress);
        }
 
        String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(8, person);
        }
        stmt.bindLong(9, entity.getDate());
        stmt.bindLong(10, entity.getTimestamp());
        stmt.bindLong(11, entity.getNotifyDate());
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(12, pinyin);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(13, letter);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(14, identify);
        }
        // duration is a primitive long, so it is always bound, to slot 15.
        stmt.bindLong(15, entity.getDuration());
    }

    /**
     * Same binding for a raw Android SQLiteStatement; greenDAO chooses the overload by statement
     * type, so both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemCallLog entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        // SQLiteStatement.bindString throws IllegalArgumentException for a null value, so the
        // entity's address must be non-null.
        stmt.bindString(3, entity.getAddress());
        stmt.bindLong(4, entity.getAddressId());
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(5, conversationId);
        }
 
        String contributionId = entity.getContributionId();
        if (contributionId != null) {
            stmt.bindString(6, contributionId);
        }
 
        String sendAddress = entity.getSendAddress();
        if (sendAddress != null) {
            stmt.bindString(7, sendAddress);
        }
 
        String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(8, person);
        }
        stmt.bindLong(9, entity.getDate());
        stmt.bindLong(10, entity.getTimestamp());
        stmt.bindLong(11, entity.getNotifyDate());
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(12, pinyin);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(13, letter);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(14, identify);
        }
        stmt.bindLong(15, entity.getDuration());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin, 0 for a plain query.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SystemCallLog readEntity(Cursor cursor, int offset) {
        // Values go to the all-fields constructor in Property order; nullable text columns pass
        // through isNull so SQL NULL becomes Java null, while the primitive columns are read
        // directly.
        SystemCallLog entity = new SystemCallLog( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getString(offset + 2), // address
            cursor.getInt(offset + 3), // addressId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // conversationId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contributionId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sendAddress
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // person
            cursor.getLong(offset + 8), // date
            cursor.getLong(offset + 9), // timestamp
            cursor.getLong(offset + 10), // notifyDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pinyin
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // letter
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // identify
            cursor.getLong(offset + 14) // duration
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SystemCallLog entity, int offset) {
        // Refreshes an existing entity field by field from the same offsets instead of creating a
        // new object.
        entity.setId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setAddress(cursor.getString(offset + 2));
        entity.setAddressId(cursor.getInt(offset + 3));
        entity.setConversationId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContributionId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSendAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPerson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate(cursor.getLong(offset + 8));
        entity.setTimestamp(cursor.getLong(offset + 9));
        entity.setNotifyDate(cursor.getLong(offset + 10));
        entity.setPinyin(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLetter(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIdentify(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDuration(cursor.getLong(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SystemCallLog entity, long rowId) {
        // Stores the row id SQLite assigned in the entity so later updates target its row, and
        // returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SystemCallLog entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SystemCallLog entity) {
        // Always throws UnsupportedOperationException rather than returning a result.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells the base class that SystemCallLog rows may be updated in place.
        return true;
    }
}
