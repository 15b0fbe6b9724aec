/*
 * Persists CallGroup entities in a 23-column SQLite table through greenDAO's AbstractDao, with a
 * long primary key in _id. Static createTable and dropTable handle the schema. The two bindValues
 * overloads fill a prepared insert or update statement, and readKey and the readEntity pair read a
 * cursor row starting at a given offset. All of them rely on the ordinals in Properties: ordinal n
 * is column n+1 in CREATE TABLE, bind index n+1 and cursor offset + n. A NULL in a nullable TEXT
 * column is written by skipping its bind and read back as a Java null.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.CallGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CallGroup".
*/
public class CallGroupDao extends AbstractDao<CallGroup, Long> {

    /**
     * Must equal the quoted name used in the CREATE TABLE and DROP TABLE statements below.
     */
    public static final String TABLENAME = "CallGroup";

    /**
     * Properties of entity CallGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0; readKey reads it from the first column of the entity's block.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        /**
         * The only TEXT column declared NOT NULL, so both bindValues methods bind it and both
         * readEntity methods read it without a null check.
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
         * The Java name and the column name differ here: pinyin is stored in person_pinyin, at
         * bind index 12 and cursor offset + 11.
         */
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "person_pinyin");
        /**
         * Likewise renamed: letter is stored in person_letter, bind index 13, cursor offset + 12.
         */
        public final static Property Letter = new Property(12, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(13, String.class, "identify", false, "identify");
        public final static Property Name = new Property(14, String.class, "name", false, "name");
        public final static Property PhotoPath = new Property(15, String.class, "photoPath", false, "photo_path");
        public final static Property AccountName = new Property(16, String.class, "accountName", false, "account_name");
        public final static Property AccountId = new Property(17, int.class, "accountId", false, "account_id");
        public final static Property Notes = new Property(18, String.class, "notes", false, "notes");
        public final static Property GroupVisible = new Property(19, int.class, "groupVisible", false, "group_visible");
        public final static Property ShouldSync = new Property(20, int.class, "shouldSync", false, "should_sync");
        public final static Property Favorites = new Property(21, int.class, "favorites", false, "favorites");

        /**
         * Highest ordinal, 22; a new property would take ordinal 23, the 24th column in
         * createTable, bind index 24 and cursor offset + 23.
         */
        public final static Property GroupRingtone = new Property(22, String.class, "groupRingtone", false, "group_ringtone");

    };


    public CallGroupDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands the session to the base class; the one-argument constructor above builds the DAO
     * without one.
     */
    public CallGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True yields CREATE TABLE IF NOT EXISTS, so repeated calls on an existing table do not
        // raise an SQL error; false does.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every INTEGER column is NOT NULL and backs a primitive long or int field, while every
        // TEXT column except address accepts NULL, which is why only those strings are bound
        // conditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"CallGroup\" (" +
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
                "\"photo_path\" TEXT," + // 15: photoPath
                "\"account_name\" TEXT," + // 16: accountName
                "\"account_id\" INTEGER NOT NULL ," + // 17: accountId
                "\"notes\" TEXT," + // 18: notes
                "\"group_visible\" INTEGER NOT NULL ," + // 19: groupVisible
                "\"should_sync\" INTEGER NOT NULL ," + // 20: shouldSync
                "\"favorites\" INTEGER NOT NULL ," + // 21: favorites
                "\"group_ringtone\" TEXT);"); // 22: groupRingtone
   }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CallGroup\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallGroup entity) {
        // Clearing resets all 23 parameters to NULL, so a skipped bind below stores NULL instead
        // of a value left from an earlier entity on a reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        // Bound with no null check, so an entity must carry a non-null address, as the NOT NULL
        // column also requires.
        stmt.bindString(3, entity.getAddress());
        stmt.bindLong(4, entity.getAddressId());
 
        // Nullable strings are bound only when present; a null conversationId leaves index 5 at
        // NULL, so conversation_id is stored as NULL.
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
        // Bind indices return to longs here: date, timestamp and notifyDate take indices 9 to 11,
        // matching ordinals 8 to 10.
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
 
        String photoPath = entity.getPhotoPath();
        if (photoPath != null) {
            stmt.bindString(16, photoPath);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(17, accountName);
        }
        // accountId sits between two nullable strings at index 18 and is bound unconditionally,
        // like every int field.
        stmt.bindLong(18, entity.getAccountId());
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(19, notes);
        }
        // The three int flags take indices 20 to 22, matching NOT NULL columns group_visible,
        // should_sync and favorites.
        stmt.bindLong(20, entity.getGroupVisible());
        stmt.bindLong(21, entity.getShouldSync());
        stmt.bindLong(22, entity.getFavorites());
 
        String groupRingtone = entity.getGroupRingtone();
        if (groupRingtone != null) {
            stmt.bindString(23, groupRingtone);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallGroup entity) {
        // Mirrors the DatabaseStatement overload index for index; the two must be changed together
        // or rows would be written differently depending on the statement type.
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
 
        String photoPath = entity.getPhotoPath();
        if (photoPath != null) {
            stmt.bindString(16, photoPath);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(17, accountName);
        }
        stmt.bindLong(18, entity.getAccountId());
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(19, notes);
        }
        stmt.bindLong(20, entity.getGroupVisible());
        stmt.bindLong(21, entity.getShouldSync());
        stmt.bindLong(22, entity.getFavorites());
 
        String groupRingtone = entity.getGroupRingtone();
        if (groupRingtone != null) {
            stmt.bindString(23, groupRingtone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset itself.
        return cursor.getLong(offset + 0);
    }    
    
    @Override
    public CallGroup readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order; with offset 0, groupRingtone comes from column 22, and
        // address is read without isNull because its column cannot hold NULL.
        CallGroup entity = new CallGroup(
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
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // photoPath
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // accountName
            cursor.getInt(offset + 17), // accountId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // notes
            cursor.getInt(offset + 19), // groupVisible
            cursor.getInt(offset + 20), // shouldSync
            cursor.getInt(offset + 21), // favorites
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // groupRingtone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CallGroup entity, int offset) {
        // Overwrites every field of an existing instance, using the same offsets as the
        // constructor call above.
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
        entity.setPhotoPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAccountName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAccountId(cursor.getInt(offset + 17));
        entity.setNotes(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setGroupVisible(cursor.getInt(offset + 19));
        entity.setShouldSync(cursor.getInt(offset + 20));
        entity.setFavorites(cursor.getInt(offset + 21));
        entity.setGroupRingtone(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CallGroup entity, long rowId) {
        // The row id returned by the insert equals _id for an INTEGER PRIMARY KEY column, so
        // copying it into the entity ties the object to its stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CallGroup entity) {
        // A null entity yields a null key rather than an exception; otherwise the primitive id is
        // boxed into a Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallGroup entity) {
        // Any call throws, because the primitive long id cannot be null and so offers no way to
        // tell a missing key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True for every entity, matching the setters that updateKeyAfterInsert and the in-place
        // readEntity call.
        return true;
    }
    
}
