/*
 * Maps MailOAConversation objects to the SQLite table "MailOAConversation" through greenDAO's
 * AbstractDao, which uses these methods to create and drop the table, bind entity fields into
 * insert and update statements and rebuild entities from cursor rows. Each row carries several
 * integer counters and an address the schema declares UNIQUE, so at most one row can hold a given
 * address value. The 25 columns follow one fixed order shared by the Properties ordinals, the
 * CREATE TABLE list, the 1-based bind indices and the cursor offsets. Any column change has to be
 * made in all of them at once.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.MailOAConversation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MailOAConversation".
 */
public class MailOAConversationDao extends AbstractDao<MailOAConversation, Long> {

    /**
     * Name greenDAO uses when generating SQL; it is repeated literally in createTable and
     * dropTable and must stay equal to them.
     */
    public static final String TABLENAME = "MailOAConversation";

    /**
     * Properties of entity MailOAConversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is ordinal 0 and the primary key; each ordinal matches the column's position in
         * createTable and its cursor offset, and sits one below its bind index.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        /**
         * Unlike the Mail table, address_id comes before address here, and address sits at ordinal
         * 13, so offsets cannot be copied between the two DAOs.
         */
        public final static Property AddressId = new Property(2, int.class, "addressId", false, "address_id");
        public final static Property ConversationId = new Property(3, String.class, "conversationId", false, "conversation_id");
        public final static Property ContributionId = new Property(4, String.class, "contributionId", false, "contribution_id");
        public final static Property SendAddress = new Property(5, String.class, "sendAddress", false, "send_address");
        public final static Property Person = new Property(6, String.class, "person", false, "person");
        public final static Property Date = new Property(7, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(8, long.class, "timestamp", false, "timestamp");
        public final static Property NotifyDate = new Property(9, long.class, "notifyDate", false, "notify_date");
        /**
         * Pinyin and Letter are stored in columns person_pinyin and person_letter, so the column
         * names differ from the property names.
         */
        public final static Property Pinyin = new Property(10, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(11, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(12, String.class, "identify", false, "identify");
        /**
         * Address maps to a NOT NULL UNIQUE column, so it is the one text field bound and read
         * without a null check, and no two rows may share a value.
         */
        public final static Property Address = new Property(13, String.class, "address", false, "address");
        public final static Property MsgId = new Property(14, String.class, "msgId", false, "msg_id");
        public final static Property IconPath = new Property(15, String.class, "iconPath", false, "icon_path");
        /**
         * Content is stored in a column named body, so raw SQL must use body while QueryBuilder
         * code can use this Property.
         */
        public final static Property Content = new Property(16, String.class, "content", false, "body");
        /**
         * The four counts at ordinals 17 to 20 are ints in NOT NULL columns and are stored exactly
         * as the entity holds them; nothing in this class recomputes them.
         */
        public final static Property UnReadCount = new Property(17, int.class, "unReadCount", false, "unread_count");
        public final static Property UnSeenCount = new Property(18, int.class, "unSeenCount", false, "unseen_count");
        public final static Property MailCount = new Property(19, int.class, "mailCount", false, "mail_count");
        public final static Property AttachedCount = new Property(20, int.class, "attachedCount", false, "attached_count");
        public final static Property Status = new Property(21, int.class, "status", false, "status");
        public final static Property BoxType = new Property(22, int.class, "boxType", false, "box_type");
        public final static Property FromNumber = new Property(23, String.class, "fromNumber", false, "from_number");
        /**
         * UpdateTime is the last column, ordinal 24, giving 25 columns in total and bind indices 1
         * to 25.
         */
        public final static Property UpdateTime = new Property(24, long.class, "updateTime", false, "update_time");
    };


    /**
     * Builds a DAO without a DaoSession, taking database and column metadata from the config.
     */
    public MailOAConversationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Form that also hands the DaoSession to the base class.
     */
    public MailOAConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order defines every index used below: from_number is column 23, so it is ordinal
        // 23, bind index 24 and cursor offset 23; the UNIQUE on address also makes SQLite build an
        // index on that column.
        db.execSQL("CREATE TABLE " + constraint + "\"MailOAConversation\" (" + //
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
                "\"unseen_count\" INTEGER NOT NULL ," + // 18: unSeenCount
                "\"mail_count\" INTEGER NOT NULL ," + // 19: mailCount
                "\"attached_count\" INTEGER NOT NULL ," + // 20: attachedCount
                "\"status\" INTEGER NOT NULL ," + // 21: status
                "\"box_type\" INTEGER NOT NULL ," + // 22: boxType
                "\"from_number\" TEXT," + // 23: fromNumber
                "\"update_time\" INTEGER NOT NULL );"); // 24: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; true makes
        // that case a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MailOAConversation\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's Database abstraction; the
     * SQLiteStatement overload below binds the same values at the same indices and must change in
     * step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MailOAConversation entity) {
        // Statements are reused, so old bindings are cleared first; without this an unset optional
        // string would carry over the previous entity's value instead of being stored as NULL.
        stmt.clearBindings();
        // The id is bound at index 1 from the entity's own value, ahead of the other 24 columns.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getAddressId());
 
        String conversationId = entity.getConversationId();
        // Optional text columns are bound only when non-null; an unbound index after clearBindings
        // stores SQL NULL, and the same pattern repeats for each nullable string below.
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
        // Date, timestamp and notify date are bound unconditionally into their NOT NULL columns.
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
        // Address is bound unconditionally; a null address cannot be stored because the column is
        // NOT NULL, and an address equal to another row's makes a plain insert fail on the UNIQUE
        // constraint.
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
        // Counters, status and box type fill indices 18 to 23 straight from the entity's ints.
        stmt.bindLong(18, entity.getUnReadCount());
        stmt.bindLong(19, entity.getUnSeenCount());
        stmt.bindLong(20, entity.getMailCount());
        stmt.bindLong(21, entity.getAttachedCount());
        stmt.bindLong(22, entity.getStatus());
        stmt.bindLong(23, entity.getBoxType());
 
        String fromNumber = entity.getFromNumber();
        if (fromNumber != null) {
            stmt.bindString(24, fromNumber);
        }
        // Update time takes the final index, 25, matching the last column of createTable.
        stmt.bindLong(25, entity.getUpdateTime());
    }

    /**
     * Same binding as the DatabaseStatement overload but against Android's SQLiteStatement; both
     * bodies must keep identical indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MailOAConversation entity) {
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
        stmt.bindLong(19, entity.getUnSeenCount());
        stmt.bindLong(20, entity.getMailCount());
        stmt.bindLong(21, entity.getAttachedCount());
        stmt.bindLong(22, entity.getStatus());
        stmt.bindLong(23, entity.getBoxType());
 
        String fromNumber = entity.getFromNumber();
        if (fromNumber != null) {
            stmt.bindString(24, fromNumber);
        }
        stmt.bindLong(25, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, which starts at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MailOAConversation readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset + 24, so it can be read from a
        // cursor whose columns start later in the row. Nullable text columns map SQL NULL to Java
        // null, while address and the numeric columns are read directly because the schema forbids
        // NULL there; with offset 0, address comes from column 13 and updateTime from column 24.
        MailOAConversation entity = new MailOAConversation( //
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
            cursor.getInt(offset + 18), // unSeenCount
            cursor.getInt(offset + 19), // mailCount
            cursor.getInt(offset + 20), // attachedCount
            cursor.getInt(offset + 21), // status
            cursor.getInt(offset + 22), // boxType
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // fromNumber
            cursor.getLong(offset + 24) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MailOAConversation entity, int offset) {
        // Overwrites every field of an existing entity in the same order as the constructor form,
        // so the base class can refresh it in place without allocating a new object.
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
        entity.setAddress(cursor.getString(offset + 13));
        entity.setMsgId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIconPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUnReadCount(cursor.getInt(offset + 17));
        entity.setUnSeenCount(cursor.getInt(offset + 18));
        entity.setMailCount(cursor.getInt(offset + 19));
        entity.setAttachedCount(cursor.getInt(offset + 20));
        entity.setStatus(cursor.getInt(offset + 21));
        entity.setBoxType(cursor.getInt(offset + 22));
        entity.setFromNumber(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUpdateTime(cursor.getLong(offset + 24));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MailOAConversation entity, long rowId) {
        // Stores the row id SQLite assigned on insert into the entity and returns it as the key,
        // keeping the entity and greenDAO's identity scope in agreement.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MailOAConversation entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MailOAConversation entity) {
        // Always throws, so any path that asks whether an entity already has a key fails with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class these entities may be updated in place through the
        // in-place readEntity.
        return true;
    }
    
}
