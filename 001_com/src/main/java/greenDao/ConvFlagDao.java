/*
 * Maps ConvFlag objects to rows of the SQLite table "ConvFlag" through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. AbstractDao calls bindValues to fill insert and
 * update statements, and readKey and readEntity to turn cursor rows back into objects. Column
 * positions must agree in four places: the CREATE TABLE column order, the 1-based bind indexes,
 * the 0-based cursor offsets and the ordinals in Properties. After an insert, updateKeyAfterInsert
 * writes the new row id into the entity, so getKey returns it later.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.ConvFlag;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ConvFlag".
 */
public class ConvFlagDao extends AbstractDao<ConvFlag, Long> {

    /**
     * The table name is also written out as a quoted literal in createTable and dropTable, so
     * renaming it means changing all three places together.
     */
    public static final String TABLENAME = "ConvFlag";

    public ConvFlagDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the DaoSession to AbstractDao; the other constructor passes only the
     * configuration.
     */
    public ConvFlagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so calling it
        // on an existing table does nothing; when false, a plain CREATE fails if the table is
        // already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(constraint);
        sb.append("\"ConvFlag\" (");
        // Each trailing number is the column's 0-based position. bindValues uses position plus one
        // and readEntity uses offset plus position, so inserting a column in the middle shifts
        // every later index in both methods and in Properties.
        sb.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,");// 0: id
        sb.append("\"type\" INTEGER NOT NULL ,");// 1: type
        sb.append("\"address_id\" INTEGER NOT NULL ,");// 2: addressId
        sb.append("\"conversation_id\" TEXT,");// 3: conversationId
        sb.append("\"contribution_id\" TEXT,");// 4: contributionId
        sb.append("\"send_address\" TEXT,");// 5: sendAddress
        sb.append("\"person\" TEXT,");// 6: person
        sb.append("\"date\" INTEGER NOT NULL ,");// 7: date
        sb.append("\"timestamp\" INTEGER NOT NULL ,");// 8: timestamp
        sb.append("\"person_pinyin\" TEXT,");// 9: pinyin
        sb.append("\"person_letter\" TEXT,");// 10: letter
        sb.append("\"identify\" TEXT,");// 11: identify
        // address is the only UNIQUE column and is also NOT NULL. A plain insert of a second row
        // with an equal address violates the constraint, while insertOrReplace lets SQLite remove
        // the older row instead.
        sb.append("\"address\" TEXT NOT NULL UNIQUE ,");// 12: address
        sb.append("\"tid\" INTEGER NOT NULL ,");// 13: tid
        sb.append("\"slient_date\" INTEGER NOT NULL ,");// 14: slientDate
        sb.append("\"top_date\" INTEGER NOT NULL ,");// 15: topDate
        sb.append("\"notify_date\" INTEGER NOT NULL ,");// 16: notifyDate
        sb.append("\"no_answer_call_notify_date\" INTEGER NOT NULL ,");// 17: CallNotifyDate
        sb.append("\"ext_tid_1\" INTEGER NOT NULL ,");// 18: extTid1
        sb.append("\"ext_tid_2\" INTEGER NOT NULL ,");// 19: extTid2
        sb.append("\"slient_status\" INTEGER NOT NULL ,");// 20: slientStatus
        sb.append("\"box_type\" INTEGER NOT NULL ,");// 21: boxType
        // The last column also closes the parenthesis and ends the statement, so a column appended
        // after it needs its own comma added here.
        sb.append("\"draft\" TEXT);");// 22: draft
        db.execSQL(sb.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that does not exist does nothing; when false,
        // the statement fails on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ConvFlag\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConvFlag entity) {
        // The statement is reused, so clearing first resets every parameter to NULL. A nullable
        // string that is null is simply not bound, and without the clear it would keep the
        // previous entity's value.
        stmt.clearBindings();

        // id is a primitive long and is always bound. Placeholders are 1-based, one past the
        // column numbers noted in createTable.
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
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(10, pinyin);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(11, letter);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(12, identify);
        }
        // address is bound without a null check to match its NOT NULL column. Android's bindString
        // rejects a null value with IllegalArgumentException rather than writing NULL.
        stmt.bindString(13, entity.getAddress());
        stmt.bindLong(14, entity.getTid());
        stmt.bindLong(15, entity.getSlientDate());
        stmt.bindLong(16, entity.getTopDate());
        stmt.bindLong(17, entity.getNotifyDate());
        stmt.bindLong(18, entity.getCallNotifyDate());
        stmt.bindLong(19, entity.getExtTid1());
        stmt.bindLong(20, entity.getExtTid2());
        stmt.bindLong(21, entity.getSlientStatus());
        stmt.bindLong(22, entity.getBoxType());
 
        // Placeholder 23 is the last of the 23 columns, matching column 22 in createTable.
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(23, draft);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConvFlag entity) {
        // Same binding as the DatabaseStatement overload, but on the raw Android statement. Both
        // overloads must change together, or the two insert paths would write different rows.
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
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(10, pinyin);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(11, letter);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(12, identify);
        }
        stmt.bindString(13, entity.getAddress());
        stmt.bindLong(14, entity.getTid());
        stmt.bindLong(15, entity.getSlientDate());
        stmt.bindLong(16, entity.getTopDate());
        stmt.bindLong(17, entity.getNotifyDate());
        stmt.bindLong(18, entity.getCallNotifyDate());
        stmt.bindLong(19, entity.getExtTid1());
        stmt.bindLong(20, entity.getExtTid2());
        stmt.bindLong(21, entity.getSlientStatus());
        stmt.bindLong(22, entity.getBoxType());
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(23, draft);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first selected column (_id). The offset lets the same code read an entity
        // that starts at a later position in a joined cursor row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConvFlag readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read directly. Nullable TEXT columns are checked with isNull so
        // that SQL NULL becomes Java null. Arguments are positional, so their order must follow
        // ConvFlag's constructor parameter order exactly.
        ConvFlag entity = new ConvFlag( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // addressId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // conversationId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contributionId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sendAddress
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // person
            cursor.getLong(offset + 7), // date
            cursor.getLong(offset + 8), // timestamp
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pinyin
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // letter
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // identify
            cursor.getString(offset + 12), // address
            cursor.getInt(offset + 13), // tid
            cursor.getLong(offset + 14), // slientDate
            cursor.getLong(offset + 15), // topDate
            cursor.getLong(offset + 16), // notifyDate
            cursor.getLong(offset + 17), // CallNotifyDate
            cursor.getInt(offset + 18), // extTid1
            cursor.getInt(offset + 19), // extTid2
            cursor.getInt(offset + 20), // slientStatus
            cursor.getInt(offset + 21), // boxType
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // draft
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConvFlag entity, int offset) {
        // Overwrites every field of an existing object in place, using the same offsets as the
        // constructing readEntity, so a reused instance keeps nothing from its earlier row.
        entity.setId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setAddressId(cursor.getInt(offset + 2));
        entity.setConversationId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContributionId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSendAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPerson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDate(cursor.getLong(offset + 7));
        entity.setTimestamp(cursor.getLong(offset + 8));
        entity.setPinyin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLetter(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIdentify(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddress(cursor.getString(offset + 12));
        entity.setTid(cursor.getInt(offset + 13));
        entity.setSlientDate(cursor.getLong(offset + 14));
        entity.setTopDate(cursor.getLong(offset + 15));
        entity.setNotifyDate(cursor.getLong(offset + 16));
        entity.setCallNotifyDate(cursor.getLong(offset + 17));
        entity.setExtTid1(cursor.getInt(offset + 18));
        entity.setExtTid2(cursor.getInt(offset + 19));
        entity.setSlientStatus(cursor.getInt(offset + 20));
        entity.setBoxType(cursor.getInt(offset + 21));
        entity.setDraft(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ConvFlag entity, long rowId) {
        // rowId is the SQLite rowid returned by the insert. Because _id is an INTEGER PRIMARY KEY,
        // the rowid equals _id, so storing it keeps the object in step with its row. For example,
        // if the insert returns 42, both entity.getId() and getKey then give 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ConvFlag entity) {
        // A null entity yields a null key instead of a NullPointerException. Otherwise the
        // primitive id is autoboxed, so an unsaved entity with id 0 gives 0L, not null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ConvFlag entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity ConvFlag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name.
         * Ordinals match the column positions in createTable, and Id is the only entry flagged as
         * the primary key.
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
        /**
         * Pinyin and Letter are stored in person_pinyin and person_letter, so a raw SQL query must
         * use those column names rather than the property names.
         */
        public final static Property Pinyin = new Property(9, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(10, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(11, String.class, "identify", false, "identify");
        public final static Property Address = new Property(12, String.class, "address", false, "address");
        public final static Property Tid = new Property(13, int.class, "tid", false, "tid");
        public final static Property SlientDate = new Property(14, long.class, "slientDate", false, "slient_date");
        public final static Property TopDate = new Property(15, long.class, "topDate", false, "top_date");
        public final static Property NotifyDate = new Property(16, long.class, "notifyDate", false, "notify_date");
        /**
         * The property name starts with a capital C and the column is no_answer_call_notify_date.
         * Both differ from the usual pattern, so queries should reference this constant rather
         * than spell out either name.
         */
        public final static Property CallNotifyDate = new Property(17, long.class, "CallNotifyDate", false, "no_answer_call_notify_date");
        public final static Property ExtTid1 = new Property(18, int.class, "extTid1", false, "ext_tid_1");
        public final static Property ExtTid2 = new Property(19, int.class, "extTid2", false, "ext_tid_2");
        public final static Property SlientStatus = new Property(20, int.class, "slientStatus", false, "slient_status");
        public final static Property BoxType = new Property(21, int.class, "boxType", false, "box_type");
        /**
         * Draft has ordinal 22, the last column. A new property appended after it needs ordinal 23
         * here, placeholder 24 in bindValues and offset plus 23 in readEntity.
         */
        public final static Property Draft = new Property(22, String.class, "draft", false, "draft");
    }

}
