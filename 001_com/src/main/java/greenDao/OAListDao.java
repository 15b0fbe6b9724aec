/*
 * Maps OAList objects to rows of the SQLite table oaList for greenDAO, and maps rows back to
 * objects. createTable and dropTable issue the table's DDL. The Properties ordinals fix the column
 * order, so the field with ordinal n is bound to statement parameter n+1 and read from cursor
 * column offset+n. Writes go through one of the two bindValues overloads, and after an insert the
 * new row id is copied into the entity. Reads either build a fresh OAList or overwrite an existing
 * one in place.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.OAList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "oaList".
*/
public class OAListDao extends AbstractDao<OAList, Long> {

    /**
     * Table name used by the generated SQL. createTable and dropTable repeat it as a quoted
     * literal, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "oaList";

    /**
     * Properties of entity OAList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, the Java type, the field name, whether it is the
         * primary key, and the column name. Id is the only key and maps to the _id column. Each
         * ordinal must match the column position in createTable, the parameter index minus one in
         * bindValues, and the cursor offset in readEntity.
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
         * Here the field and column names differ: pinyin is stored in person_pinyin and letter in
         * person_letter. Queries must therefore go through these Property objects, not the field
         * names.
         */
        public final static Property Pinyin = new Property(10, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(11, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(12, String.class, "identify", false, "identify");
        public final static Property Version = new Property(13, String.class, "version", false, "version");
        /**
         * Address is the only required text column. The table declares it NOT NULL UNIQUE, so a
         * plain insert of an address that is already stored breaks the UNIQUE constraint.
         */
        public final static Property Address = new Property(14, String.class, "address", false, "address");
        public final static Property Logo = new Property(15, String.class, "logo", false, "logo");
        public final static Property Name = new Property(16, String.class, "name", false, "name");
        public final static Property Intro = new Property(17, String.class, "intro", false, "intro");
    }


    public OAListDao(DaoConfig config) {
        super(config);
    }
    
    public OAListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "oaList" (...),
        // so calling it on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order 0 to 17. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it
        // is SQLite's rowid and ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"oaList\" (" + //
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
                "\"version\" TEXT," + // 13: version
                "\"address\" TEXT NOT NULL UNIQUE ," + // 14: address
                "\"logo\" TEXT," + // 15: logo
                "\"name\" TEXT," + // 16: name
                "\"intro\" TEXT);"); // 17: intro
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"oaList\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into a prepared insert or update statement at parameter
     * index ordinal + 1, because SQL parameters are 1-based. This overload works on greenDAO's
     * Database wrapper, and the SQLiteStatement overload below must bind the same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OAList entity) {
        // Statements are reused from one entity to the next, and null strings are skipped rather
        // than bound. Clearing first resets every parameter to NULL, so a skipped field does not
        // keep the previous entity's value.
        stmt.clearBindings();
        // id, type and addressId are primitives bound unconditionally, matching their NOT NULL
        // columns.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getAddressId());
 
        // Nullable text fields are bound only when non-null. For example, a null conversationId
        // leaves parameter 4 as NULL after clearBindings, and NULL is stored.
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
        // The three time fields are primitive longs for NOT NULL INTEGER columns, so an unset
        // value is stored as 0, not NULL.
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
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(14, version);
        }
        // address is bound without a null check because its column is NOT NULL. The entity must
        // carry an address before it is written.
        stmt.bindString(15, entity.getAddress());
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(16, logo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(18, intro);
        }
    }

    /**
     * Same binding as the Database overload, for paths that use Android's SQLiteStatement
     * directly. Its parameter indexes and null handling must stay in step with the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OAList entity) {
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
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(14, version);
        }
        stmt.bindString(15, entity.getAddress());
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(16, logo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(18, intro);
        }
    }

    /**
     * The key is the first column of this entity's block in the row, so it is read at offset + 0.
     * If a cursor places this table's columns after 5 others, offset is 5 and the id comes from
     * column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OAList readEntity(Cursor cursor, int offset) {
        // Builds a new OAList from the columns starting at offset, in ordinal order. Nullable text
        // columns are checked with isNull so that SQL NULL becomes Java null. The NOT NULL numeric
        // columns and address are read directly. Example: with offset 0, intro comes from column
        // 17.
        OAList entity = new OAList( //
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
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // version
            cursor.getString(offset + 14), // address
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // logo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // name
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // intro
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OAList entity, int offset) {
        // Overwrites every field of an existing entity from the row instead of allocating a new
        // one, using the same column positions and null handling as the constructor form above.
        // Keep both readers in step when columns change.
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
        entity.setVersion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAddress(cursor.getString(offset + 14));
        entity.setLogo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIntro(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OAList entity, long rowId) {
        // After an insert, SQLite returns the new rowid, which for an INTEGER PRIMARY KEY column
        // equals _id. Storing it gives the in-memory entity the key the database assigned; for
        // example, rowId 42 sets id to 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OAList entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OAList entity) {
        // Any call to hasKey throws for OAList, so callers cannot use it to test for a key here.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Marks OAList as mutable, which is what lets updateKeyAfterInsert and the in-place
        // readEntity change its fields.
        return true;
    }
    
}
