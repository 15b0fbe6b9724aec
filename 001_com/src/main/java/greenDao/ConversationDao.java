/*
 * Maps Conversation objects to and from the SQLite table "Conversation" through greenDAO's
 * AbstractDao, keyed by the long "_id" column. createTable and dropTable manage the schema. The
 * two bindValues methods write an entity's fields into a prepared statement for insert or update.
 * readKey and the two readEntity methods pull values back out of a cursor row. The same 30-column
 * order runs through the Properties ordinals, the CREATE TABLE text, the 1-based bind indexes and
 * the 0-based cursor offsets, so adding or moving a column means changing all four together.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.Conversation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Conversation".
 */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    /**
     * Table name used by the library when it builds its SQL; it must match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "Conversation";

    /**
     * Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property is built from an ordinal, a Java type, a property name, a primary-key flag
         * and a column name. The ordinal equals the column's position in the table and in the
         * cursor. The bind index is always ordinal + 1. Id is the only property flagged as the
         * primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        /**
         * Address is the one String property whose column is declared NOT NULL UNIQUE. Every other
         * TEXT column may hold NULL.
         */
        public final static Property Address = new Property(2, String.class, "address", false, "address");
        public final static Property AddressId = new Property(3, int.class, "addressId", false, "address_id");
        public final static Property ConversationId = new Property(4, String.class, "conversationId", false, "conversation_id");
        public final static Property ContributionId = new Property(5, String.class, "contributionId", false, "contribution_id");
        public final static Property SendAddress = new Property(6, String.class, "sendAddress", false, "send_address");
        public final static Property Person = new Property(7, String.class, "person", false, "person");
        public final static Property Date = new Property(8, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(9, long.class, "timestamp", false, "timestamp");
        public final static Property NotifyDate = new Property(10, long.class, "notifyDate", false, "notify_date");
        /**
         * Several column names differ from their property names: pinyin is stored as person_pinyin
         * and letter as person_letter. Queries built from these Property objects use the column
         * name, not the field name.
         */
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(12, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(13, String.class, "identify", false, "identify");
        /**
         * addressFlag is stored in addr_ext_flag. Every int or long property maps to an INTEGER
         * NOT NULL column.
         */
        public final static Property AddressFlag = new Property(14, int.class, "addressFlag", false, "addr_ext_flag");
        public final static Property MsgId = new Property(15, String.class, "msgId", false, "msg_id");
        public final static Property IconPath = new Property(16, String.class, "iconPath", false, "icon_path");
        public final static Property Body = new Property(17, String.class, "body", false, "body");
        public final static Property UnReadCount = new Property(18, int.class, "unReadCount", false, "unread_count");
        public final static Property Status = new Property(19, int.class, "status", false, "status");
        public final static Property BoxType = new Property(20, int.class, "boxType", false, "box_type");
        public final static Property Read = new Property(21, int.class, "read", false, "read");
        /**
         * charSet is stored in the column snippet_cs.
         */
        public final static Property CharSet = new Property(22, int.class, "charSet", false, "snippet_cs");
        public final static Property Hiddle = new Property(23, int.class, "hiddle", false, "hiddle");
        public final static Property ThreadId = new Property(24, String.class, "threadId", false, "thread_id");
        public final static Property ThreadIdExt = new Property(25, String.class, "threadIdExt", false, "thread_id_ext");
        public final static Property UpdateTime = new Property(26, long.class, "updateTime", false, "update_time");
        public final static Property DraftMsg = new Property(27, String.class, "draftMsg", false, "draft_msg");
        public final static Property ExtFileName = new Property(28, String.class, "extFileName", false, "ext_file_name");
        /**
         * Unlike the other columns, this column name is the upper-case form. It must match the
         * name used in createTable exactly.
         */
        public final static Property MStrangerEnterprise = new Property(29, String.class, "mStrangerEnterprise", false, "M_STRANGER_ENTERPRISE");
    }


    /**
     * Builds the DAO from the config alone, without a session.
     */
    public ConversationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with its owning DaoSession; the library hands the session to entities and
     * queries created through this DAO.
     */
    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because the bind indexes and
        // cursor offsets assume this position. Inserting a row whose address already exists breaks
        // the UNIQUE constraint and the insert fails.
        db.execSQL("CREATE TABLE " + constraint + "\"Conversation\" (" +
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
                "\"thread_id_ext\" TEXT," + // 25: threadIdExt
                "\"update_time\" INTEGER NOT NULL ," + // 26: updateTime
                "\"draft_msg\" TEXT," + // 27: draftMsg
                "\"ext_file_name\" TEXT," + // 28: extFileName
                "\"M_STRANGER_ENTERPRISE\" TEXT);"); // 29: mStrangerEnterprise
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; with it
        // true, the call is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Conversation\"";
        db.execSQL(sql);
    }

    /**
     * Binds an entity into greenDAO's own statement wrapper. It must stay identical to the
     * SQLiteStatement overload below, since the library may use either one. For example, body has
     * ordinal 17, so it goes to index 18.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // Clearing first matters because statements are reused between rows. A nullable field that
        // is skipped below is then left as NULL, rather than keeping the previous entity's value.
        stmt.clearBindings();
        // The id is a primitive long, so it is always bound as whatever value the entity holds. No
        // null check is possible or needed.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        // Address is bound with no null check because its column is NOT NULL. A null address here
        // fails before the row reaches the table.
        stmt.bindString(3, entity.getAddress());
        stmt.bindLong(4, entity.getAddressId());
 
        // Each nullable String follows the same pattern: it is bound only when non-null, and left
        // cleared otherwise, which stores NULL.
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
        // Primitive fields such as date, timestamp and notifyDate have no null state. They are
        // always bound, matching their NOT NULL columns.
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
 
        // A null body is stored as NULL and comes back as null from readEntity, not as an empty
        // string.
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
        stmt.bindLong(27, entity.getUpdateTime());
 
        String draftMsg = entity.getDraftMsg();
        if (draftMsg != null) {
            stmt.bindString(28, draftMsg);
        }
 
        String extFileName = entity.getExtFileName();
        if (extFileName != null) {
            stmt.bindString(29, extFileName);
        }
 
        // The last column, ordinal 29, binds at index 30. That is the highest index the statement
        // has.
        String mStrangerEnterprise = entity.getMStrangerEnterprise();
        if (mStrangerEnterprise != null) {
            stmt.bindString(30, mStrangerEnterprise);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, written for Android's raw SQLiteStatement.
     * Any change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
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
        stmt.bindLong(27, entity.getUpdateTime());
 
        String draftMsg = entity.getDraftMsg();
        if (draftMsg != null) {
            stmt.bindString(28, draftMsg);
        }
 
        String extFileName = entity.getExtFileName();
        if (extFileName != null) {
            stmt.bindString(29, extFileName);
        }
 
        String mStrangerEnterprise = entity.getMStrangerEnterprise();
        if (mStrangerEnterprise != null) {
            stmt.bindString(30, mStrangerEnterprise);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this DAO read its columns from the middle of a wider cursor, such as a
        // join. The key is always the first of its columns.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, in column order. Nullable TEXT columns are
        // checked with isNull so SQL NULL becomes Java null. Address and the numeric NOT NULL
        // columns are read directly.
        Conversation entity = new Conversation(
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
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // threadIdExt
            cursor.getLong(offset + 26), // updateTime
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // draftMsg
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // extFileName
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // mStrangerEnterprise
        );
        // Returns a fresh instance. Filling an existing object is done by the three-argument
        // readEntity instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructor path. Fields whose column is NULL are set to null, not left at their old
        // value.
        entity.setId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        // Address is read without an isNull check, relying on the column's NOT NULL constraint.
        entity.setAddress(cursor.getString(offset + 2));
        entity.setAddressId(cursor.getInt(offset + 3));
        // For example, a row whose conversation_id is NULL sets conversationId to null here, even
        // if the entity held a value before.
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
        entity.setThreadId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setThreadIdExt(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUpdateTime(cursor.getLong(offset + 26));
        entity.setDraftMsg(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExtFileName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setMStrangerEnterprise(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // After an insert, the library passes the new SQLite row id. Storing it in the entity
        // makes getId, and so getKey, return that id from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Conversation entity) {
        // A null entity yields a null key instead of an exception. Otherwise the primitive id is
        // boxed into a Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Conversation entity) {
        // The key is a primitive long, so it can really be 0 for a managed object.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }    

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the library update existing rows from this entity and refill
        // instances in place through the three-argument readEntity.
        return true;
    }
    
}
