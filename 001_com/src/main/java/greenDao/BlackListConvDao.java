/*
 * Maps BlackListConv objects to rows of the BlackListConv SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. Properties, createTable, the bindValues overloads and
 * readEntity all follow one fixed column order of 26 columns. A property's ordinal is its cursor
 * offset, and ordinal plus one is its statement bind position. greenDAO calls bindValues to write
 * a row, readEntity or readKey to turn cursor rows back into objects, and updateKeyAfterInsert to
 * copy the new row id into the object after an insert.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.BlackListConv;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BlackListConv".
*/
public class BlackListConvDao extends AbstractDao<BlackListConv, Long> {

    /**
     * Table name that createTable and dropTable write out again literally, so a rename must change
     * all three places.
     */
    public static final String TABLENAME = "BlackListConv";

    /**
     * Properties of entity BlackListConv.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal used as the cursor offset, and the
         * last is the SQL column name. The fourth argument marks Id as the primary key. Some names
         * differ from their properties, for example pinyin is stored in person_pinyin and charSet
         * in snippet_cs.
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
        public final static Property AddressFlag = new Property(14, int.class, "addressFlag", false, "addr_ext_flag");
        public final static Property MsgId = new Property(15, String.class, "msgId", false, "msg_id");
        public final static Property IconPath = new Property(16, String.class, "iconPath", false, "icon_path");
        public final static Property Body = new Property(17, String.class, "body", false, "body");
        public final static Property UnReadCount = new Property(18, int.class, "unReadCount", false, "unread_count");
        public final static Property Status = new Property(19, int.class, "status", false, "status");
        public final static Property BoxType = new Property(20, int.class, "boxType", false, "box_type");
        public final static Property Read = new Property(21, int.class, "read", false, "read");
        public final static Property CharSet = new Property(22, int.class, "charSet", false, "snippet_cs");
        public final static Property Hiddle = new Property(23, int.class, "hiddle", false, "hiddle");
        public final static Property ThreadId = new Property(24, String.class, "threadId", false, "thread_id");
        public final static Property ThreadIdExt = new Property(25, String.class, "threadIdExt", false, "thread_id_ext");
    }


    /**
     * Constructor that passes only the DaoConfig, with no DaoSession.
     */
    public BlackListConvDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor that also passes the owning DaoSession to the base class.
     */
    public BlackListConvDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // again on an existing table is harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for int and long properties are NOT NULL, and so is address. The other String
        // columns accept NULL, which matches the null checks in bindValues and readEntity. address
        // is also UNIQUE, so a second row with the same address fails the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"BlackListConv\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"type\" INTEGER NOT NULL ," + // 1: type
                "\"address\" TEXT NOT NULL UNIQUE ," + // 2: address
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
                "\"addr_ext_flag\" INTEGER NOT NULL ," + // 14: addressFlag
                "\"msg_id\" TEXT," + // 15: msgId
                "\"icon_path\" TEXT," + // 16: iconPath
                "\"body\" TEXT," + // 17: body
                "\"unread_count\" INTEGER NOT NULL ," + // 18: unReadCount
                "\"status\" INTEGER NOT NULL ," + // 19: status
                "\"box_type\" INTEGER NOT NULL ," + // 20: boxType
                "\"read\" INTEGER NOT NULL ," + // 21: read
                "\"snippet_cs\" INTEGER NOT NULL ," + // 22: charSet
                "\"hiddle\" INTEGER NOT NULL ," + // 23: hiddle
                "\"thread_id\" TEXT," + // 24: threadId
                "\"thread_id_ext\" TEXT);"); // 25: threadIdExt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement is a plain DROP TABLE, which fails when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BlackListConv\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackListConv entity) {
        // Clears earlier bindings because the statement is reused between rows, so a null field
        // must not keep the previous row's value.
        stmt.clearBindings();
        // Bind positions start at 1 while property ordinals start at 0. For example, id (ordinal
        // 0) binds at 1 and threadIdExt (ordinal 25) binds at 26.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        // address is bound with no null check, unlike the other String fields.
        stmt.bindString(3, entity.getAddress());
        stmt.bindLong(4, entity.getAddressId());
 
        // Nullable String fields are bound only when non-null. An unbound parameter stays NULL
        // after clearBindings, so a null field is stored as NULL.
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
        // date, timestamp and notifyDate are long values bound at positions 9 to 11, which are
        // ordinals 8 to 10.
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
        // addressFlag, ordinal 14, goes to the addr_ext_flag column at position 15.
        stmt.bindLong(15, entity.getAddressFlag());
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(16, msgId);
        }
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(17, iconPath);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(18, body);
        }
        // These six int fields fill positions 19 to 24 in column order: unread_count, status,
        // box_type, read, snippet_cs and hiddle.
        stmt.bindLong(19, entity.getUnReadCount());
        stmt.bindLong(20, entity.getStatus());
        stmt.bindLong(21, entity.getBoxType());
        stmt.bindLong(22, entity.getRead());
        stmt.bindLong(23, entity.getCharSet());
        stmt.bindLong(24, entity.getHiddle());
 
        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(25, threadId);
        }
 
        String threadIdExt = entity.getThreadIdExt();
        if (threadIdExt != null) {
            // threadIdExt, bound at 26, is the last parameter, matching the 26 columns in
            // createTable.
            stmt.bindString(26, threadIdExt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackListConv entity) {
        // Same binding as the DatabaseStatement overload but for a raw SQLiteStatement, and the
        // two must keep identical positions. For example, pinyin has ordinal 11 and binds at 12 in
        // both.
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
        stmt.bindLong(15, entity.getAddressFlag());
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(16, msgId);
        }
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(17, iconPath);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(18, body);
        }
        stmt.bindLong(19, entity.getUnReadCount());
        stmt.bindLong(20, entity.getStatus());
        stmt.bindLong(21, entity.getBoxType());
        stmt.bindLong(22, entity.getRead());
        stmt.bindLong(23, entity.getCharSet());
        stmt.bindLong(24, entity.getHiddle());
 
        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(25, threadId);
        }
 
        String threadIdExt = entity.getThreadIdExt();
        if (threadIdExt != null) {
            stmt.bindString(26, threadIdExt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, read from offset + 0, the same place readEntity
        // reads the id from.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BlackListConv readEntity(Cursor cursor, int offset) {
        // Builds a new object from the constructor's 26 arguments in column order. Offset is where
        // this entity's columns start in the cursor, so the columns can sit after others in a
        // joined row. Nullable text columns are checked with isNull and give a Java null. Numeric
        // and required columns are read directly.
        BlackListConv entity = new BlackListConv( //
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
            cursor.getInt(offset + 14), // addressFlag
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // msgId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // iconPath
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // body
            cursor.getInt(offset + 18), // unReadCount
            cursor.getInt(offset + 19), // status
            cursor.getInt(offset + 20), // boxType
            cursor.getInt(offset + 21), // read
            cursor.getInt(offset + 22), // charSet
            cursor.getInt(offset + 23), // hiddle
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // threadId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // threadIdExt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BlackListConv entity, int offset) {
        // Refills an existing object from the cursor instead of building a new one. It uses the
        // same offsets and null handling as the constructor-based overload.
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
        entity.setAddressFlag(cursor.getInt(offset + 14));
        entity.setMsgId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIconPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBody(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUnReadCount(cursor.getInt(offset + 18));
        entity.setStatus(cursor.getInt(offset + 19));
        entity.setBoxType(cursor.getInt(offset + 20));
        entity.setRead(cursor.getInt(offset + 21));
        entity.setCharSet(cursor.getInt(offset + 22));
        entity.setHiddle(cursor.getInt(offset + 23));
        // threadId and threadIdExt are the last two columns, at offset + 24 and offset + 25.
        entity.setThreadId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setThreadIdExt(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BlackListConv entity, long rowId) {
        // Writes the row id from the insert into the entity, so the object carries its database
        // key afterwards, and returns that id as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BlackListConv entity) {
        // Returns null for a null entity; otherwise it returns the id boxed as a Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BlackListConv entity) {
        // Always throws, so any caller that asks whether an entity has a key gets an
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refill existing objects in place through the
        // three-argument readEntity.
        return true;
    }
    
}
