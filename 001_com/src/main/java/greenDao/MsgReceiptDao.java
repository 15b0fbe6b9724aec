/*
 * Maps MsgReceipt objects to and from the SQLite table "MsgReceipt" for greenDAO, which calls
 * these hooks from its AbstractDao base class. createTable and dropTable manage the schema. Both
 * bindValues methods copy an entity's 18 fields into statement slots 1 to 18, and the readEntity
 * methods copy a cursor row back, reading columns from offset to offset + 17. Properties exposes
 * each field's ordinal and column name for query building. Four things must stay in the same
 * order: the column order in createTable, the bind slots, the cursor offsets and the Property
 * ordinals.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.MsgReceipt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MsgReceipt".
*/
public class MsgReceiptDao extends AbstractDao<MsgReceipt, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MsgReceipt";

    public MsgReceiptDao(DaoConfig config) {
        super(config);
    }
    
    public MsgReceiptDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this when the table already exists does nothing instead
        // of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here sets index 0 to 17, which readEntity adds to its offset and
        // Properties uses as ordinals. The NOT NULL columns are exactly the fields that are bound
        // without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"MsgReceipt\" (" + //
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
                "\"msg_id\" TEXT," + // 14: msgId
                "\"raw_id\" INTEGER NOT NULL ," + // 15: raw_id
                "\"show_send\" INTEGER NOT NULL ," + // 16: show_send
                "\"message_receipts\" INTEGER NOT NULL );"); // 17: message_receipts
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MsgReceipt\"";
        db.execSQL(sql);
    }

    /**
     * Bind slots are 1-based, so each one is one more than that column's cursor index. For
     * example, conversation_id is column 4 and is bound at slot 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgReceipt entity) {
        // Statements are reused between entities, so bindings are cleared first. Otherwise a null
        // string field, which is skipped below, would keep the previous entity's value instead of
        // becoming SQL NULL.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        // address is bound with no null check and its column is NOT NULL, so callers must set it
        // before inserting or updating.
        stmt.bindString(3, entity.getAddress());
        stmt.bindLong(4, entity.getAddressId());
 
        // Each nullable string is bound only when it is present. An absent value leaves its slot
        // cleared, which stores NULL.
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
        // date, timestamp and notifyDate are primitive fields, so they are bound directly. Their
        // columns are declared NOT NULL.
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
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(15, msgId);
        }
        // raw_id, show_send and message_receipts fill the last three slots and match columns 15 to
        // 17.
        stmt.bindLong(16, entity.getRaw_id());
        stmt.bindLong(17, entity.getShow_send());
        stmt.bindLong(18, entity.getMessage_receipts());
    }

    /**
     * Same mapping as the DatabaseStatement variant but for Android's SQLiteStatement. A change in
     * one must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgReceipt entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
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
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(15, msgId);
        }
        stmt.bindLong(16, entity.getRaw_id());
        stmt.bindLong(17, entity.getShow_send());
        stmt.bindLong(18, entity.getMessage_receipts());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column, the first of this entity's columns.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MsgReceipt readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order. Nullable text is checked with isNull so
        // that SQL NULL becomes Java null, while numeric columns are read directly. With offset 0,
        // _id is read from column 0 and msg_id from column 14. If this entity's columns start at
        // position 5 in a wider row, they are read from positions 5 and 19.
        MsgReceipt entity = new MsgReceipt( //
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
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // msgId
            cursor.getLong(offset + 15), // raw_id
            cursor.getInt(offset + 16), // show_send
            cursor.getInt(offset + 17) // message_receipts
        );
        // A new object is returned on each call. The overload below fills an existing object
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MsgReceipt entity, int offset) {
        // Uses the same offsets as the constructor form above and overwrites every field, so no
        // earlier value survives a reload.
        entity.setId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setAddress(cursor.getString(offset + 2));
        entity.setAddressId(cursor.getInt(offset + 3));
        // Nullable columns go through isNull here too, so a NULL column clears the field to null
        // instead of leaving its old value.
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
        entity.setMsgId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRaw_id(cursor.getLong(offset + 15));
        entity.setShow_send(cursor.getInt(offset + 16));
        entity.setMessage_receipts(cursor.getInt(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MsgReceipt entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, SQLite uses it as the rowid. The rowId
        // returned by the insert therefore is the new _id, and it is written back so the object
        // matches its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MsgReceipt entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(MsgReceipt entity) {
        // Calling this for MsgReceipt always throws UnsupportedOperationException, so callers
        // cannot use it to test for a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that MsgReceipt objects may be changed in place, as
        // the setter-based readEntity and updateKeyAfterInsert do.
        return true;
    }
    
    /**
     * Properties of entity MsgReceipt.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal, which equals the cursor index. The true flag marks
         * the primary key, and the last argument is the SQL column name, here "_id" rather than
         * the field name.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property Address = new Property(2, String.class, "address", false, "address");
        /**
         * Where the Java name and column name differ, as here with addressId and address_id, query
         * conditions use the column name given last.
         */
        public final static Property AddressId = new Property(3, int.class, "addressId", false, "address_id");
        public final static Property ConversationId = new Property(4, String.class, "conversationId", false, "conversation_id");
        public final static Property ContributionId = new Property(5, String.class, "contributionId", false, "contribution_id");
        public final static Property SendAddress = new Property(6, String.class, "sendAddress", false, "send_address");
        public final static Property Person = new Property(7, String.class, "person", false, "person");
        public final static Property Date = new Property(8, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(9, long.class, "timestamp", false, "timestamp");
        public final static Property NotifyDate = new Property(10, long.class, "notifyDate", false, "notify_date");
        /**
         * The pinyin and letter fields are stored in the person_pinyin and person_letter columns,
         * so raw SQL must use those column names.
         */
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(12, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(13, String.class, "identify", false, "identify");
        public final static Property MsgId = new Property(14, String.class, "msgId", false, "msg_id");
        /**
         * The last three properties keep their underscore names in both Java and SQL, and their
         * ordinals 15 to 17 match the final columns in createTable.
         */
        public final static Property Raw_id = new Property(15, long.class, "raw_id", false, "raw_id");
        public final static Property Show_send = new Property(16, int.class, "show_send", false, "show_send");
        public final static Property Message_receipts = new Property(17, int.class, "message_receipts", false, "message_receipts");
    }

}
