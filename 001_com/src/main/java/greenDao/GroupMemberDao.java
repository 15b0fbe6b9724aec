/*
 * Maps GroupMember objects to and from the SQLite table GroupMember through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, bindValues fills a reused statement
 * with 19 parameters in column order, readKey and readEntity rebuild objects from a cursor at a
 * given offset, and updateKeyAfterInsert writes the new row id back into the entity. Unlike the
 * invite table, group_id is required here, and a unique index on address plus group_id allows one
 * row per address per group. Properties ordinals, createTable's column order, bind indexes
 * (ordinal plus one) and cursor offsets must change together.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.GroupMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GroupMember".
*/
public class GroupMemberDao extends AbstractDao<GroupMember, Long> {

    /**
     * Table name, which createTable, the index statement and dropTable write out as quoted
     * literals instead of reading this constant.
     */
    public static final String TABLENAME = "GroupMember";

    /**
     * Properties of entity GroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is both the column position for cursor reads and the bind index minus one;
         * for example, Group_id at 17 is read from offset + 17 and bound at 18.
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
        public final static Property Status = new Property(14, int.class, "status", false, "status");
        public final static Property BoxType = new Property(15, int.class, "boxType", false, "box_type");
        public final static Property ExtType = new Property(16, int.class, "extType", false, "ext_type");
        /**
         * Group_id and MemberLevel break the camel-case pattern: group_id keeps its underscore as
         * the field name, and memberLevel is stored in a column named level.
         */
        public final static Property Group_id = new Property(17, String.class, "group_id", false, "group_id");
        public final static Property MemberLevel = new Property(18, int.class, "memberLevel", false, "level");
    };


    public GroupMemberDao(DaoConfig config) {
        super(config);
    }
    
    public GroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix also goes into the CREATE UNIQUE INDEX statement, so a
        // repeated call with ifNotExists true skips both the table and the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // group_id is TEXT NOT NULL. The unique index on (address, group_id) means a second row
        // with the same address in the same group violates the constraint, so a plain insert of it
        // fails, while the same address may still appear in different groups.
        db.execSQL("CREATE TABLE " + constraint + "\"GroupMember\" (" + //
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
                "\"status\" INTEGER NOT NULL ," + // 14: status
                "\"box_type\" INTEGER NOT NULL ," + // 15: boxType
                "\"ext_type\" INTEGER NOT NULL ," + // 16: extType
                "\"group_id\" TEXT NOT NULL ," + // 17: group_id
                "\"level\" INTEGER NOT NULL );"); // 18: memberLevel
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GroupMember_address_group_id ON \"GroupMember\"" +
                " (\"address\" ASC,\"group_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index in SQLite; ifExists avoids an error
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GroupMember\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMember entity) {
        // clearBindings resets every parameter, so the nullable strings skipped below become NULL
        // rather than keeping values from the previously bound entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        // address (index 3) and group_id (index 18) are bound with no null check because both
        // columns are NOT NULL and both belong to the unique index; callers must set them.
        stmt.bindString(3, entity.getAddress());
        stmt.bindLong(4, entity.getAddressId());
 
        // Four nullable Strings at ordinals 4 to 7, and three more at 11 to 13, are bound only
        // when non-null.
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
        // Indexes 15 to 19 carry the remaining primitives and group_id, following ordinals 14 to
        // 18.
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getBoxType());
        stmt.bindLong(17, entity.getExtType());
        stmt.bindString(18, entity.getGroup_id());
        stmt.bindLong(19, entity.getMemberLevel());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMember entity) {
        // Identical to the DatabaseStatement overload, but for Android's SQLiteStatement; edit
        // both together.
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
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getBoxType());
        stmt.bindLong(17, entity.getExtType());
        // SQLiteStatement.bindString throws IllegalArgumentException for null, so an entity
        // without a group_id fails at this point.
        stmt.bindString(18, entity.getGroup_id());
        stmt.bindLong(19, entity.getMemberLevel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the entity's offset; as a primitive read it is never null.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupMember readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal, so with offset 0, group_id comes from column 17
        // and memberLevel from 18. address and group_id use getString without an isNull check
        // because their columns are NOT NULL.
        GroupMember entity = new GroupMember( //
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
            cursor.getInt(offset + 14), // status
            cursor.getInt(offset + 15), // boxType
            cursor.getInt(offset + 16), // extType
            cursor.getString(offset + 17), // group_id
            cursor.getInt(offset + 18) // memberLevel
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        // Overwrites every field of an existing instance, in the same column order as the
        // constructor path.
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
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setBoxType(cursor.getInt(offset + 15));
        entity.setExtType(cursor.getInt(offset + 16));
        entity.setGroup_id(cursor.getString(offset + 17));
        entity.setMemberLevel(cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GroupMember entity, long rowId) {
        // Copies the row id SQLite assigned into the entity and returns it boxed, so the entity
        // can be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupMember entity) {
        // A null entity gives a null key; a non-null one always yields its boxed primitive id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GroupMember entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
