/*
 * Maps CallGroupMember objects to rows of the CallGroupMember SQLite table through greenDAO's
 * AbstractDao. Five things describe the same twenty columns in the same order: the Properties
 * ordinals, the column list in createTable, the 1-based bind positions in both bindValues
 * overloads, and the cursor indexes in both readEntity methods. A column added or moved must
 * therefore change in every one of them. Writes pass an entity through bindValues into a
 * statement, and reads turn cursor columns back into fields through readEntity. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity, and getKey and readKey hand that
 * long id to the base class as the key.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.CallGroupMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CallGroupMember".
*/
public class CallGroupMemberDao extends AbstractDao<CallGroupMember, Long> {

    /**
     * The same table name is also written literally inside the createTable and dropTable SQL, so a
     * rename has to change all three strings.
     */
    public static final String TABLENAME = "CallGroupMember";

    /**
     * Properties of entity CallGroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the 0-based column ordinal, Java type, field name, primary-key flag
         * and column name; the ordinal is one less than the bind position used for that field in
         * bindValues.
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
         * Pinyin and Letter are stored in columns prefixed with person_, so hand-written SQL must
         * use these column names rather than the field names.
         */
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(12, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(13, String.class, "identify", false, "identify");
        public final static Property Name = new Property(14, String.class, "name", false, "name");
        public final static Property Number = new Property(15, String.class, "number", false, "number");
        public final static Property LookupUri = new Property(16, String.class, "lookupUri", false, "lookup_uri");
        /**
         * The field callGroupId lives in column callgroup_id, with no underscore between call and
         * group.
         */
        public final static Property CallGroupId = new Property(17, int.class, "callGroupId", false, "callgroup_id");
        public final static Property PhotoId = new Property(18, String.class, "photoId", false, "photo_id");
        public final static Property Status = new Property(19, int.class, "status", false, "status");
    }


    public CallGroupMemberDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware variant; the DaoSession is passed straight to the base class along with the
     * config.
     */
    public CallGroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty prefix, CREATE TABLE fails when the table already exists; passing true
        // turns that case into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, from _id at 0 to status at 19.
        // Only _id, type, address, address_id, date, timestamp, notify_date, callgroup_id and
        // status are NOT NULL; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CallGroupMember\" (" + //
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
                "\"name\" TEXT," + // 14: name
                "\"number\" TEXT," + // 15: number
                "\"lookup_uri\" TEXT," + // 16: lookupUri
                "\"callgroup_id\" INTEGER NOT NULL ," + // 17: callGroupId
                "\"photo_id\" TEXT," + // 18: photoId
                "\"status\" INTEGER NOT NULL );"); // 19: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CallGroupMember\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CallGroupMember entity) {
        // Clearing first resets every parameter to NULL, so a nullable field skipped below is
        // written as NULL instead of keeping a value bound for an earlier entity on a reused
        // statement.
        stmt.clearBindings();
        // Bind positions are 1-based: the field with Property ordinal n goes to position n+1, so
        // Status (ordinal 19) is bound at 20. The id is bound unconditionally as a primitive long.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        // Address is bound without a null check, so the entity must carry a non-null address; its
        // column is NOT NULL as well.
        stmt.bindString(3, entity.getAddress());
        stmt.bindLong(4, entity.getAddressId());
 
        // Each nullable string is bound only when present; when it is null, its position keeps the
        // NULL left by clearBindings.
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
        // Date, timestamp and notify date are primitive longs bound unconditionally, so these
        // columns never receive NULL from here.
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
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(15, name);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(16, number);
        }
 
        String lookupUri = entity.getLookupUri();
        if (lookupUri != null) {
            stmt.bindString(17, lookupUri);
        }
        stmt.bindLong(18, entity.getCallGroupId());
 
        String photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindString(19, photoId);
        }
        // Status is the last column, and its position 20 equals the total column count.
        stmt.bindLong(20, entity.getStatus());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CallGroupMember entity) {
        // Performs the same bindings as the DatabaseStatement overload, but on a raw Android
        // SQLiteStatement. The two overloads must stay identical in positions and null handling,
        // or rows written through one path will differ from the other.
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
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(15, name);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(16, number);
        }
 
        String lookupUri = entity.getLookupUri();
        if (lookupUri != null) {
            stmt.bindString(17, lookupUri);
        }
        stmt.bindLong(18, entity.getCallGroupId());
 
        String photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindString(19, photoId);
        }
        stmt.bindLong(20, entity.getStatus());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is the cursor index of this entity's first column, so the key is read from offset
        // + 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CallGroupMember readEntity(Cursor cursor, int offset) {
        // Each cursor index is offset plus the Property ordinal. With offset 0, status comes from
        // index 19; with offset 3, where three other columns come first, it comes from 22.
        // Nullable text columns are checked with isNull so that SQL NULL becomes Java null, while
        // NOT NULL columns are read directly.
        CallGroupMember entity = new CallGroupMember( //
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
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // name
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // number
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lookupUri
            cursor.getInt(offset + 17), // callGroupId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // photoId
            cursor.getInt(offset + 19) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CallGroupMember entity, int offset) {
        // Overwrites every field of the given instance in the same column order as the constructor
        // call above, so no field keeps a value from before the read.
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
        entity.setName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLookupUri(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCallGroupId(cursor.getInt(offset + 17));
        entity.setPhotoId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStatus(cursor.getInt(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CallGroupMember entity, long rowId) {
        // The rowId comes from the insert; storing it keeps the in-memory entity matched to its
        // new row, and returning it gives the base class the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CallGroupMember entity) {
        // A null entity yields a null key instead of throwing; otherwise the primitive id is boxed
        // into a Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CallGroupMember entity) {
        // Any call throws, whatever entity is passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this type as updatable for the base class.
        return true;
    }
    
}
