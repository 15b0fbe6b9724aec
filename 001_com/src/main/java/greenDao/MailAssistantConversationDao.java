/*
 * Maps MailAssistantConversation objects to the MailAssistantConversation SQLite table through
 * greenDAO, keyed by the long _id column. Twenty-two columns keep one order across createTable,
 * the Properties ordinals, both bindValues overloads and both readEntity methods: ordinal n is
 * bound at index n+1 and read at cursor position offset+n. On insert, the base class binds the
 * values, runs the statement and then calls updateKeyAfterInsert so the entity learns its new row
 * id, which getKey later returns. A change to a column must be made in every one of these places
 * together.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.MailAssistantConversation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MailAssistantConversation".
 */
public class MailAssistantConversationDao extends AbstractDao<MailAssistantConversation, Long> {

    public static final String TABLENAME = "MailAssistantConversation";

    /**
     * Properties of entity MailAssistantConversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property whose primary-key flag is set; it maps the Java id to the _id
         * column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        /**
         * addressId is an int in an INTEGER NOT NULL column, separate from the TEXT address column
         * at ordinal 12.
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
         * pinyin and letter are stored in the columns person_pinyin and person_letter, so queries
         * on them use those names.
         */
        public final static Property Pinyin = new Property(10, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(11, String.class, "letter", false, "person_letter");
        /** Not-null value. */
        public final static Property Address = new Property(12, String.class, "address", false, "address");
        public final static Property MsgId = new Property(13, String.class, "msgId", false, "msg_id");
        public final static Property IconPath = new Property(14, String.class, "iconPath", false, "icon_path");
        /**
         * The Java field content is stored in the body column.
         */
        public final static Property Content = new Property(15, String.class, "content", false, "body");
        public final static Property UnReadCount = new Property(16, int.class, "unReadCount", false, "unread_count");
        public final static Property MailCount = new Property(17, int.class, "mailCount", false, "mail_count");
        /**
         * Unlike mailCount, attachedCount is a nullable String stored as TEXT.
         */
        public final static Property AttachedCount = new Property(18, String.class, "attachedCount", false, "attached_count");
        public final static Property Status = new Property(19, int.class, "status", false, "status");
        public final static Property BoxType = new Property(20, int.class, "boxType", false, "box_type");
        /**
         * updateTime has the last ordinal, 21, so bind indexes end at 22 and cursor positions at
         * offset+21.
         */
        public final static Property UpdateTime = new Property(21, long.class, "updateTime", false, "update_time");
    }

    public MailAssistantConversationDao(DaoConfig config) {
        super(config);
    }

    public MailAssistantConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it as the row id. address is
        // NOT NULL UNIQUE, so inserting a second row with an address that is already present fails
        // with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"MailAssistantConversation\" (" + //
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
                "\"address\" TEXT NOT NULL UNIQUE ," + // 12: address
                "\"msg_id\" TEXT," + // 13: msgId
                "\"icon_path\" TEXT," + // 14: iconPath
                "\"body\" TEXT," + // 15: content
                "\"unread_count\" INTEGER NOT NULL ," + // 16: unReadCount
                "\"mail_count\" INTEGER NOT NULL ," + // 17: mailCount
                "\"attached_count\" TEXT," + // 18: attachedCount
                "\"status\" INTEGER NOT NULL ," + // 19: status
                "\"box_type\" INTEGER NOT NULL ," + // 20: boxType
                "\"update_time\" INTEGER NOT NULL );"); // 21: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MailAssistantConversation\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MailAssistantConversation entity) {
        // Clearing first matters because null String fields are skipped below; otherwise a reused
        // compiled statement would keep the previous entity's value at those indexes instead of
        // NULL.
        stmt.clearBindings();
        // id is a primitive long and is bound directly at index 1.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getAddressId());

        // Index 4 is ordinal 3 plus one; each nullable String below follows the same pattern of
        // skipping the value when it is null.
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
        // date, timestamp and notifyDate are primitive longs bound at indexes 8 to 10, which are
        // ordinals 7 to 9 plus one.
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
        // address is bound without a null check because its column is NOT NULL, so the entity must
        // carry a non-null address before it is written; index 13 is ordinal 12 plus one.
        stmt.bindString(13, entity.getAddress());

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(14, msgId);
        }

        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(15, iconPath);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(16, content);
        }
        // The int counts are bound with bindLong, which widens them to long.
        stmt.bindLong(17, entity.getUnReadCount());
        stmt.bindLong(18, entity.getMailCount());

        String attachedCount = entity.getAttachedCount();
        if (attachedCount != null) {
            stmt.bindString(19, attachedCount);
        }
        // status and boxType are ints in INTEGER NOT NULL columns, bound at indexes 20 and 21.
        stmt.bindLong(20, entity.getStatus());
        stmt.bindLong(21, entity.getBoxType());
        stmt.bindLong(22, entity.getUpdateTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two must
     * stay identical so both paths write the same values at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MailAssistantConversation entity) {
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
        stmt.bindString(13, entity.getAddress());

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(14, msgId);
        }

        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(15, iconPath);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(16, content);
        }
        stmt.bindLong(17, entity.getUnReadCount());
        stmt.bindLong(18, entity.getMailCount());

        String attachedCount = entity.getAttachedCount();
        if (attachedCount != null) {
            stmt.bindString(19, attachedCount);
        }
        stmt.bindLong(20, entity.getStatus());
        stmt.bindLong(21, entity.getBoxType());
        stmt.bindLong(22, entity.getUpdateTime());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id value at the entity's first cursor position.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public MailAssistantConversation readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor; with offset 0, address is
        // read from position 12 and updateTime from 21. Only the nullable TEXT columns are checked
        // with isNull, which turns SQL NULL into Java null; the primitive columns are read
        // directly.
        MailAssistantConversation entity = new MailAssistantConversation( //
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
                cursor.getString(offset + 12), // address
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // msgId
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // iconPath
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // content
                cursor.getInt(offset + 16), // unReadCount
                cursor.getInt(offset + 17), // mailCount
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // attachedCount
                cursor.getInt(offset + 19), // status
                cursor.getInt(offset + 20), // boxType
                cursor.getLong(offset + 21) // updateTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MailAssistantConversation entity, int offset) {
        // Refills an existing instance, id included, in the same column order as the constructor
        // call above.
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
        // address has no isNull check because its column is NOT NULL.
        entity.setAddress(cursor.getString(offset + 12));
        entity.setMsgId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIconPath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setContent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUnReadCount(cursor.getInt(offset + 16));
        entity.setMailCount(cursor.getInt(offset + 17));
        // attachedCount is the last nullable column; the three that follow are read as primitives.
        entity.setAttachedCount(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStatus(cursor.getInt(offset + 19));
        entity.setBoxType(cursor.getInt(offset + 20));
        entity.setUpdateTime(cursor.getLong(offset + 21));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MailAssistantConversation entity, long rowId) {
        // Copies the row id assigned by SQLite onto the entity, so getId returns the new key after
        // the insert; for an INTEGER PRIMARY KEY column, the row id and _id are the same value.
        entity.setId(rowId);
        // The same row id is returned to the base class as the entity's key.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(MailAssistantConversation entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            // The primitive long id is boxed into a Long here.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MailAssistantConversation entity) {
        // Any call throws UnsupportedOperationException; the key is read through getKey instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that an existing entity may have its fields overwritten in
        // place.
        return true;
    }

}
