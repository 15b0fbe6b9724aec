/*
 * Maps CallMark objects to rows of the CallMark SQLite table through greenDAO's AbstractDao, using
 * the same pattern for seventeen columns. The Properties ordinals, createTable's column list, the
 * bind positions in both bindValues overloads and the readEntity cursor indexes all follow one
 * order and must change together. The entity field number is stored in a column named address, so
 * column names and field names differ here. The long id is the key: inserts write the new row id
 * back into the entity, and readKey and getKey return it.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.CallMark;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CallMark".
*/
public class CallMarkDao extends AbstractDao<CallMark, Long> {

    /**
     * The same name appears literally in the createTable and dropTable SQL, so a rename has to
     * change all three strings.
     */
    public static final String TABLENAME = "CallMark";

    /**
     * Properties of entity CallMark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the 0-based column position; bindValues uses ordinal + 1, so IsMark
         * (ordinal 16) is bound at position 17.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property AddressId = new Property(2, int.class, "addressId", false, "address_id");
        public final static Property ConversationId = new Property(3, String.class, "conversationId", false, "conversation_id");
        public final static Property ContributionId = new Property(4, String.class, "contributionId", false, "contribution_id");
        public final static Property SendAddress = new Property(5, String.class, "sendAddress", false, "send_address");
        public final static Property Person = new Property(6, String.class, "person", false, "person");
        public final static Property Date = new Property(7, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(8, long.class, "timestamp", false, "timestamp");
        public final static Property NotifyDate = new Property(9, long.class, "notifyDate", false, "notify_date");
        public final static Property Pinyin = new Property(10, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(11, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(12, String.class, "identify", false, "identify");
        /**
         * Field number is stored in column address, so raw SQL or cursor code that reads address
         * here gets this field.
         */
        public final static Property Number = new Property(13, String.class, "number", false, "address");
        public final static Property MarkContent = new Property(14, String.class, "markContent", false, "mark_content");
        /**
         * markType and isMark are ints stored in the NOT NULL columns mark_type and is_mark.
         */
        public final static Property MarkType = new Property(15, int.class, "markType", false, "mark_type");
        public final static Property IsMark = new Property(16, int.class, "isMark", false, "is_mark");
    }


    public CallMarkDao(DaoConfig config) {
        super(config);
    }
    
    public CallMarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty prefix, CREATE TABLE fails if the table exists; passing true makes that
        // case a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must match the Properties ordinals. The NOT NULL columns are _id, type,
        // address_id, date, timestamp, notify_date, mark_type and is_mark; address, which holds
        // the number field, accepts NULL in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"CallMark\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"type\" INTEGER NOT NULL ," + // 1: type
                "\"address_id\" INTEGER NOT NULL ," + // 2: addressId
                "\"conversation_id\" TEXT," + // 3: conversationId
                "\"contribution_id\" TEXT," + // 4: contributionId
                "\"send_address\" TEXT," + // 5: sendAddress
                "\"person\" TEXT," + // 6: person
                "\"date\" INTEGER NOT NULL ," + // 7: date
                "\"timestamp\" INTEGER NOT NULL ," + // 8: timestamp
                "\"notify_date\" INTEGER NOT NULL ," + // 9: notifyDate
                "\"person_pinyin\" TEXT," + // 10: pinyin
                "\"person_letter\" TEXT," + // 11: letter
                "\"identify\" TEXT," + // 12: identify
                "\"address\" TEXT," + // 13: number
                "\"mark_content\" TEXT," + // 14: markContent
                "\"mark_type\" INTEGER NOT NULL ," + // 15: markType
                "\"is_mark\" INTEGER NOT NULL );"); // 16: isMark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CallMark\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CallMark entity) {
        // Clearing resets every position to NULL, so a null string skipped below is stored as NULL
        // rather than a value left over from a previous bind.
        stmt.clearBindings();
        // Positions are 1-based; the id at position 1 is bound unconditionally as a primitive
        // long.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getAddressId());
 
        // Nullable strings are bound only when non-null; otherwise their position keeps the NULL
        // from clearBindings.
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(4, conversationId);
        }
 
        String contributionId = entity.getContributionId();
        if (contributionId != null) {
            stmt.bindString(5, contributionId);
        }
 
        String sendAddress = entity.getSendAddress();
        if (sendAddress != null) {
            stmt.bindString(6, sendAddress);
        }
 
        String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(7, person);
        }
        // Date, timestamp and notify date are primitive longs, so they are bound unconditionally
        // and are never NULL from here.
        stmt.bindLong(8, entity.getDate());
        stmt.bindLong(9, entity.getTimestamp());
        stmt.bindLong(10, entity.getNotifyDate());
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(11, pinyin);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(12, letter);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(13, identify);
        }
 
        // Number goes to position 14, which is the address column of this table.
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(14, number);
        }
 
        String markContent = entity.getMarkContent();
        if (markContent != null) {
            stmt.bindString(15, markContent);
        }
        // The two trailing ints fill positions 16 and 17, the last of the seventeen columns.
        stmt.bindLong(16, entity.getMarkType());
        stmt.bindLong(17, entity.getIsMark());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CallMark entity) {
        // Performs the same bindings for a raw Android SQLiteStatement; its positions and null
        // checks must stay identical to the DatabaseStatement overload.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getAddressId());
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(4, conversationId);
        }
 
        String contributionId = entity.getContributionId();
        if (contributionId != null) {
            stmt.bindString(5, contributionId);
        }
 
        String sendAddress = entity.getSendAddress();
        if (sendAddress != null) {
            stmt.bindString(6, sendAddress);
        }
 
        String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(7, person);
        }
        stmt.bindLong(8, entity.getDate());
        stmt.bindLong(9, entity.getTimestamp());
        stmt.bindLong(10, entity.getNotifyDate());
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(11, pinyin);
        }

        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(12, letter);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(13, identify);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(14, number);
        }
 
        String markContent = entity.getMarkContent();
        if (markContent != null) {
            stmt.bindString(15, markContent);
        }
        stmt.bindLong(16, entity.getMarkType());
        stmt.bindLong(17, entity.getIsMark());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is the cursor index of the entity's first column, where the id sits.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CallMark readEntity(Cursor cursor, int offset) {
        // Each index is offset plus the Property ordinal: with offset 0, isMark is read from 16,
        // and with offset 4 it is read from 20. Text columns go through isNull so that SQL NULL
        // becomes Java null; int and long columns are read directly.
        CallMark entity = new CallMark( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // addressId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // conversationId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contributionId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sendAddress
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // person
            cursor.getLong(offset + 7), // date
            cursor.getLong(offset + 8), // timestamp
            cursor.getLong(offset + 9), // notifyDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pinyin
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // letter
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // identify
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // number
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // markContent
            cursor.getInt(offset + 15), // markType
            cursor.getInt(offset + 16) // isMark
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CallMark entity, int offset) {
        // Overwrites every field of the existing instance in the same column order as the
        // constructor call above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setAddressId(cursor.getInt(offset + 2));
        entity.setConversationId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContributionId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSendAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPerson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDate(cursor.getLong(offset + 7));
        entity.setTimestamp(cursor.getLong(offset + 8));
        entity.setNotifyDate(cursor.getLong(offset + 9));
        entity.setPinyin(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLetter(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIdentify(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNumber(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMarkContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMarkType(cursor.getInt(offset + 15));
        entity.setIsMark(cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CallMark entity, long rowId) {
        // Stores the row id returned by the insert in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CallMark entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CallMark entity) {
        // Any call throws, whatever entity is passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks CallMark entities as updatable for the base class.
        return true;
    }
    
}
