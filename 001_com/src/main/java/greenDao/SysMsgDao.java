/*
 * Maps SysMsg entities to rows of the SysMsg SQLite table through greenDAO's AbstractDao, which
 * calls these hooks to write, load and refresh rows. One column order governs every path: Property
 * ordinal n is read at cursor position offset+n and bound to statement slot n+1, and createTable
 * lists the columns in that same order. Writes go from the entity through bindValues into a
 * statement, and the row id SQLite assigns comes back through updateKeyAfterInsert. Reads use
 * readKey for the id alone and readEntity to build or overwrite a SysMsg. Adding or moving a
 * column means changing createTable, Properties, both bindValues and both readEntity methods
 * together.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.SysMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SysMsg".
*/
public class SysMsgDao extends AbstractDao<SysMsg, Long> {

    /**
     * greenDAO's DaoConfig reads this constant by reflection to name the table in the SQL it
     * generates, so it must match the quoted name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "SysMsg";

    /**
     * Properties of entity SysMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Id
         * (ordinal 0) is read at offset+0 and bound to slot 1, and it is the only property flagged
         * as primary key, on column _id.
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
        /**
         * Pinyin and Letter use column names that differ from their field names (person_pinyin,
         * person_letter), so queries should name columns through these constants.
         */
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(12, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(13, String.class, "identify", false, "identify");
        /**
         * Maps to a UNIQUE column: a second row with the same non-null msgId fails the insert,
         * while SQLite does not treat NULL msgIds as duplicates of each other.
         */
        public final static Property MsgId = new Property(14, String.class, "msgId", false, "msg_id");
        public final static Property GroupId = new Property(15, String.class, "groupId", false, "group_id");
        public final static Property Title = new Property(16, String.class, "title", false, "title");
        public final static Property IconPath = new Property(17, String.class, "iconPath", false, "icon_path");
        public final static Property Body = new Property(18, String.class, "body", false, "body");
        public final static Property Status = new Property(19, int.class, "status", false, "status");
        public final static Property Seen = new Property(20, int.class, "seen", false, "seen");
        public final static Property UpdateTime = new Property(21, long.class, "updateTime", false, "update_time");
        /**
         * Ordinal 22 is the last, giving 23 columns and bind slots 1 to 23.
         */
        public final static Property Group_type = new Property(22, int.class, "group_type", false, "group_type");
    }


    /**
     * Builds the DAO from the table configuration alone; the second constructor also hands a
     * DaoSession to the base class.
     */
    public SysMsgDao(DaoConfig config) {
        super(config);
    }
    
    public SysMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, a second call fails with an SQL error because the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns; address is the only text column that is also NOT
        // NULL, so every other String field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SysMsg\" (" + //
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
                "\"msg_id\" TEXT UNIQUE ," + // 14: msgId
                "\"group_id\" TEXT," + // 15: groupId
                "\"title\" TEXT," + // 16: title
                "\"icon_path\" TEXT," + // 17: iconPath
                "\"body\" TEXT," + // 18: body
                "\"status\" INTEGER NOT NULL ," + // 19: status
                "\"seen\" INTEGER NOT NULL ," + // 20: seen
                "\"update_time\" INTEGER NOT NULL ," + // 21: updateTime
                "\"group_type\" INTEGER NOT NULL );"); // 22: group_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SysMsg\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SysMsg entity) {
        // Statements are reused across entities, so old values are cleared first; a null String
        // below is then left unbound and stored as NULL, not as the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        // address gets no null check, matching its NOT NULL column.
        stmt.bindString(3, entity.getAddress());
        stmt.bindLong(4, entity.getAddressId());
 
        // Optional text is bound only when non-null. Example: conversationId (ordinal 4) goes to
        // slot 5; if it is null, slot 5 stays cleared and the row holds NULL.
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
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(16, groupId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(17, title);
        }
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(18, iconPath);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(19, body);
        }
        // The trailing primitives status, seen, updateTime and group_type fill slots 20 to 23.
        stmt.bindLong(20, entity.getStatus());
        stmt.bindLong(21, entity.getSeen());
        stmt.bindLong(22, entity.getUpdateTime());
        stmt.bindLong(23, entity.getGroup_type());
    }

    /**
     * Same binding for a raw Android SQLiteStatement; greenDAO picks an overload by the statement
     * type it holds, so the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SysMsg entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        // SQLiteStatement.bindString throws IllegalArgumentException for a null value, so a SysMsg
        // with a null address cannot be written here.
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
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(16, groupId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(17, title);
        }
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(18, iconPath);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(19, body);
        }
        stmt.bindLong(20, entity.getStatus());
        stmt.bindLong(21, entity.getSeen());
        stmt.bindLong(22, entity.getUpdateTime());
        stmt.bindLong(23, entity.getGroup_type());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is 0 for a plain query and
        // larger when other selected columns come first.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SysMsg readEntity(Cursor cursor, int offset) {
        // Passes values to the all-fields constructor in Property order; only nullable text
        // columns are checked with isNull, so an SQL NULL becomes a Java null. Example: with
        // offset 0, msgId comes from column 14.
        SysMsg entity = new SysMsg( //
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
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // groupId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // title
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // iconPath
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // body
            cursor.getInt(offset + 19), // status
            cursor.getInt(offset + 20), // seen
            cursor.getLong(offset + 21), // updateTime
            cursor.getInt(offset + 22) // group_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SysMsg entity, int offset) {
        // Overwrites each field of an existing entity instead of allocating a new one, using the
        // same offsets and null checks as the constructor form.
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
        entity.setMsgId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGroupId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIconPath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBody(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStatus(cursor.getInt(offset + 19));
        entity.setSeen(cursor.getInt(offset + 20));
        entity.setUpdateTime(cursor.getLong(offset + 21));
        entity.setGroup_type(cursor.getInt(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SysMsg entity, long rowId) {
        // Copies the SQLite row id into the entity so later updates find its row, and returns it
        // as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SysMsg entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SysMsg entity) {
        // Always throws UnsupportedOperationException rather than returning a result.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells the base class that SysMsg rows may be updated in place.
        return true;
    }
}
