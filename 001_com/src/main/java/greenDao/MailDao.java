/*
 * Maps Mail objects to rows of the SQLite table "Mail" for greenDAO's AbstractDao, which calls
 * these methods to create and drop the table, fill insert and update statements and rebuild
 * entities from cursors. Every member shares one column order: Properties ordinals, the CREATE
 * TABLE list and cursor offsets use the same positions, and bind indices are those positions plus
 * one. After an insert the row id SQLite assigned is written back onto the entity. Adding or
 * moving a column means changing all of these places together.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.Mail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Mail".
 */
public class MailDao extends AbstractDao<Mail, Long> {

    /**
     * Table name greenDAO uses when it builds its own SQL; it has to equal the quoted name that
     * createTable and dropTable spell out separately.
     */
    public static final String TABLENAME = "Mail";

    /**
     * Properties of entity Mail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark _id as the primary key; every ordinal below equals the
         * column's position in createTable and its cursor offset, and is one less than its bind
         * index.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        /**
         * Address is the only text column declared NOT NULL, so it is bound and read without a
         * null check.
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
         * Pinyin and Letter map to columns person_pinyin and person_letter, so raw SQL must use
         * those column names while QueryBuilder code can use these Property objects.
         */
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(12, String.class, "letter", false, "person_letter");
        public final static Property MsgId = new Property(13, String.class, "msgId", false, "msg_id");
        public final static Property IconPath = new Property(14, String.class, "iconPath", false, "icon_path");
        public final static Property Body = new Property(15, String.class, "body", false, "body");
        public final static Property Read = new Property(16, int.class, "read", false, "read");
        public final static Property Seen = new Property(17, int.class, "seen", false, "seen");
        public final static Property Status = new Property(18, int.class, "status", false, "status");
    };


    /**
     * Builds a DAO without a DaoSession, taking database and column metadata from the config.
     */
    public MailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Form that also hands the DaoSession to the base class.
     */
    public MailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions used everywhere else: body is the sixteenth
        // column, so it is Property ordinal 15, bind index 16 and cursor offset 15.
        db.execSQL("CREATE TABLE " + constraint + "\"Mail\" (" + //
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
                "\"msg_id\" TEXT," + // 13: msgId
                "\"icon_path\" TEXT," + // 14: iconPath
                "\"body\" TEXT," + // 15: body
                "\"read\" INTEGER NOT NULL ," + // 16: read
                "\"seen\" INTEGER NOT NULL ," + // 17: seen
                "\"status\" INTEGER NOT NULL );"); // 18: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; true turns that case
        // into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Mail\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's Database abstraction;
     * the SQLiteStatement overload below must bind the same values at the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Mail entity) {
        // Statements are reused across entities, so bindings are cleared first; otherwise a null
        // string field, which is simply left unbound, would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        // Address goes to a NOT NULL column and is bound unchecked, so a Mail with a null address
        // cannot be stored.
        stmt.bindString(3, entity.getAddress());
        stmt.bindLong(4, entity.getAddressId());
 
        String conversationId = entity.getConversationId();
        // Nullable text columns are bound only when set; an index left unbound after clearBindings
        // stores SQL NULL, and the same pattern repeats for every optional string below.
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
        // Date, timestamp and notify date are bound unconditionally into their NOT NULL columns.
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
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(14, msgId);
        }
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(15, iconPath);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(16, body);
        }
        // Read, seen and status end the row at indices 17 to 19, matching the last three columns
        // of createTable.
        stmt.bindLong(17, entity.getRead());
        stmt.bindLong(18, entity.getSeen());
        stmt.bindLong(19, entity.getStatus());
    }

    /**
     * Same binding as the DatabaseStatement overload but against Android's SQLiteStatement
     * directly; the two bodies must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Mail entity) {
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
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(14, msgId);
        }
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(15, iconPath);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(16, body);
        }
        stmt.bindLong(17, entity.getRead());
        stmt.bindLong(18, entity.getSeen());
        stmt.bindLong(19, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, which starts at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Mail readEntity(Cursor cursor, int offset) {
        // Builds a new Mail from columns offset through offset + 18, so an entity can be read from
        // a cursor whose columns start later in the row. Nullable text columns turn SQL NULL into
        // Java null, while NOT NULL columns are read directly; with offset 0, conversationId comes
        // from column 4 and status from column 18.
        Mail entity = new Mail( //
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
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // msgId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // iconPath
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // body
            cursor.getInt(offset + 16), // read
            cursor.getInt(offset + 17), // seen
            cursor.getInt(offset + 18) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Mail entity, int offset) {
        // Overwrites every field of an existing Mail in the same column order as the constructor
        // form, so the base class can refresh an entity in place.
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
        entity.setMsgId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIconPath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBody(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRead(cursor.getInt(offset + 16));
        entity.setSeen(cursor.getInt(offset + 17));
        entity.setStatus(cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Mail entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity and returns it, so the
        // entity and greenDAO's identity scope agree on the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Mail entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Mail entity) {
        // Always throws, so any path that asks whether a Mail already has a key fails with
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
