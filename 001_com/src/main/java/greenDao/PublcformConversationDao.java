/*
 * Maps PublcformConversation objects to rows of the SQLite table "PublcformConversation", with 23
 * columns, through greenDAO's AbstractDao. createTable and dropTable manage the schema. bindValues
 * copies the entity's fields into a prepared statement for writes, and readKey and the two
 * readEntity methods rebuild or refresh entities from a cursor row. Positions are hard-coded
 * everywhere, so the Properties ordinals, the CREATE TABLE order, the bind indexes (ordinal plus
 * one) and the cursor offsets must move together. The address column is NOT NULL UNIQUE, so at
 * most one row exists per address, and it is the only string that is bound and read without a null
 * check.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.PublcformConversation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PublcformConversation".
 */ 
public class PublcformConversationDao extends AbstractDao<PublcformConversation, Long> {

    /**
     * createTable and dropTable repeat this name literally in their SQL, so renaming it means
     * editing all three places.
     */
    public static final String TABLENAME = "PublcformConversation";

    /**
     * Properties of entity PublcformConversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties{
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal doubles as the cursor offset and as the bind index minus one; for example,
         * Address has ordinal 13, is bound at index 14 and is read at offset+13.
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
        /**
         * Field and column names differ for Pinyin (person_pinyin), Letter (person_letter) and,
         * below, Content (body); raw SQL must use the column names, while QueryBuilder takes these
         * Property objects.
         */
        public final static Property Pinyin = new Property(10, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(11, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(12, String.class, "identify", false, "identify");
        /**
         * Address is the only TEXT property whose column is declared NOT NULL UNIQUE.
         */
        public final static Property Address = new Property(13, String.class, "address", false, "address");
        public final static Property MsgId = new Property(14, String.class, "msgId", false, "msg_id");
        public final static Property IconPath = new Property(15, String.class, "iconPath", false, "icon_path");
        public final static Property Content = new Property(16, String.class, "content", false, "body");
        public final static Property UnReadCount = new Property(17, int.class, "unReadCount", false, "unread_count");
        public final static Property Status = new Property(18, int.class, "status", false, "status");
        public final static Property BoxType = new Property(19, int.class, "boxType", false, "box_type");
        public final static Property Read = new Property(20, int.class, "read", false, "read");
        public final static Property ThreadId = new Property(21, String.class, "threadId", false, "thread_id");
        public final static Property UpdateTime = new Property(22, long.class, "updateTime", false, "update_time");
    }


    public PublcformConversationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form attaches the DAO to a DaoSession, while the one-argument form above is built from
     * the config alone.
     */
    public PublcformConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so running it against an
        // existing table is a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals. The UNIQUE constraint on address
        // makes a plain insert of a second row with an existing address fail with a constraint
        // error.
        db.execSQL("CREATE TABLE " + constraint + "\"PublcformConversation\" (" + //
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
                "\"address\" TEXT NOT NULL UNIQUE ," + // 13: address
                "\"msg_id\" TEXT," + // 14: msgId
                "\"icon_path\" TEXT," + // 15: iconPath
                "\"body\" TEXT," + // 16: content
                "\"unread_count\" INTEGER NOT NULL ," + // 17: unReadCount
                "\"status\" INTEGER NOT NULL ," + // 18: status
                "\"box_type\" INTEGER NOT NULL ," + // 19: boxType
                "\"read\" INTEGER NOT NULL ," + // 20: read
                "\"thread_id\" TEXT," + // 21: threadId
                "\"update_time\" INTEGER NOT NULL );"); // 22: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PublcformConversation\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PublcformConversation entity) {
        // Resetting all parameters to NULL first means each nullable string skipped below is
        // stored as NULL, not as a value left from the previous entity.
        stmt.clearBindings();
        // id, type and addressId are primitives, so they are bound on every call and have no null
        // case.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getAddressId());
 
        // Each nullable TEXT field from here on is bound only when non-null and otherwise left as
        // NULL.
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
        // date, timestamp and notifyDate are primitive longs feeding NOT NULL columns, so they are
        // always bound.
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
        // address is bound without a null check, so it must be set before any write; its column is
        // NOT NULL UNIQUE.
        stmt.bindString(14, entity.getAddress());
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(15, msgId);
        }
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(16, iconPath);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
        // unReadCount, status, boxType and read are ints bound at 18 to 21, matching ordinals 17
        // to 20.
        stmt.bindLong(18, entity.getUnReadCount());
        stmt.bindLong(19, entity.getStatus());
        stmt.bindLong(20, entity.getBoxType());
        stmt.bindLong(21, entity.getRead());
 
        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(22, threadId);
        }
        // update_time is the last parameter: ordinal 22 gives bind index 23.
        stmt.bindLong(23, entity.getUpdateTime());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PublcformConversation entity) {
        // Same bindings as the DatabaseStatement variant but on Android's SQLiteStatement; the two
        // must change together.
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
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for a null value,
        // so a PublcformConversation with a null address cannot be written through this path.
        stmt.bindString(14, entity.getAddress());
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(15, msgId);
        }
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(16, iconPath);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
        stmt.bindLong(18, entity.getUnReadCount());
        stmt.bindLong(19, entity.getStatus());
        stmt.bindLong(20, entity.getBoxType());
        stmt.bindLong(21, entity.getRead());
 
        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(22, threadId);
        }
        stmt.bindLong(23, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first column of the entity's segment, so the key is read at offset itself.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PublcformConversation readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns go through isNull so SQL NULL becomes Java null. Address and the
        // primitive columns are read directly, relying on their NOT NULL declarations.
        PublcformConversation entity = new PublcformConversation( //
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
            cursor.getString(offset + 13), // address
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // msgId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // iconPath
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // content
            cursor.getInt(offset + 17), // unReadCount
            cursor.getInt(offset + 18), // status
            cursor.getInt(offset + 19), // boxType
            cursor.getInt(offset + 20), // read
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // threadId
            cursor.getLong(offset + 22) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PublcformConversation entity, int offset) {
        // Refreshes an existing instance field by field, using the same offsets as the constructor
        // form so both stay in step with bindValues.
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
        // address is read without isNull because its column cannot hold NULL.
        entity.setAddress(cursor.getString(offset + 13));
        entity.setMsgId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIconPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUnReadCount(cursor.getInt(offset + 17));
        entity.setStatus(cursor.getInt(offset + 18));
        entity.setBoxType(cursor.getInt(offset + 19));
        entity.setRead(cursor.getInt(offset + 20));
        entity.setThreadId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUpdateTime(cursor.getLong(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PublcformConversation entity, long rowId) {
        // The insert's row id becomes the entity's id, since _id is INTEGER PRIMARY KEY and
        // aliases rowid. For example, rowId 42 sets id to 42 and 42 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PublcformConversation entity) {
        // A null entity yields a null key; otherwise the primitive id is boxed to Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PublcformConversation entity) {
        // Calling this always throws UnsupportedOperationException, whatever entity is passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports to AbstractDao that PublcformConversation instances can be
        // updated in place.
        return true;
    }
}
