/*
 * Maps PlatformMenu objects to rows of the SQLite table "PlatformMenu" through greenDAO's
 * AbstractDao, with a long id as the key. createTable and dropTable manage the 22-column schema.
 * The bindValues overloads copy entity fields into one-based statement parameters 1–22. The
 * readEntity methods read zero-based cursor columns offset+0 to offset+21. Column order in
 * Properties, in the CREATE TABLE text, in the binds and in the reads must all agree, because each
 * is tied to the others only by position.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.PlatformMenu;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PlatformMenu".
*/
public class PlatformMenuDao extends AbstractDao<PlatformMenu, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable, since those build
     * their SQL from string literals and not from this constant.
     */
    public static final String TABLENAME = "PlatformMenu";

    /**
     * Properties of entity PlatformMenu.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column position: readEntity reads it at offset
         * plus that ordinal, and bindValues binds it at ordinal plus one. For example, Pinyin has
         * ordinal 11, column "person_pinyin", read at offset+11 and bound at index 12. Several
         * Java names differ from their column names, so queries must use these constants rather
         * than guessed column strings.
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
        /**
         * The pa_uuid column is declared UNIQUE, so inserting a second row with the same non-null
         * pa_uuid fails. SQLite still allows many rows whose pa_uuid is NULL.
         */
        public final static Property Pa_uuid = new Property(14, String.class, "pa_uuid", false, "pa_uuid");
        public final static Property MenuTimestamp = new Property(15, String.class, "menuTimestamp", false, "menuTimestamp");
        public final static Property Menu_type = new Property(16, int.class, "menu_type", false, "menu_type");
        public final static Property Menu_title = new Property(17, String.class, "menu_title", false, "menu_title");
        public final static Property Menu_commandid = new Property(18, String.class, "menu_commandid", false, "menu_commandid");
        public final static Property Menu_order = new Property(19, int.class, "menu_order", false, "menu_order");
        public final static Property Menu_priority = new Property(20, int.class, "menu_priority", false, "menu_priority");
        public final static Property Parent_menu = new Property(21, String.class, "parent_menu", false, "parent_menu");
    };


    /**
     * Without a DaoSession; the second constructor passes the session to AbstractDao as well.
     */
    public PlatformMenuDao(DaoConfig config) {
        super(config);
    }
    
    public PlatformMenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false it fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns marked NOT NULL are the ones backed by primitive getters, plus address,
        // which is a String. The AUTOINCREMENT primary key lets SQLite assign ids that are not
        // reused.
        db.execSQL("CREATE TABLE " + constraint + "\"PlatformMenu\" (" + //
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
                "\"pa_uuid\" TEXT UNIQUE ," + // 14: pa_uuid
                "\"menuTimestamp\" TEXT," + // 15: menuTimestamp
                "\"menu_type\" INTEGER NOT NULL ," + // 16: menu_type
                "\"menu_title\" TEXT," + // 17: menu_title
                "\"menu_commandid\" TEXT," + // 18: menu_commandid
                "\"menu_order\" INTEGER NOT NULL ," + // 19: menu_order
                "\"menu_priority\" INTEGER NOT NULL ," + // 20: menu_priority
                "\"parent_menu\" TEXT);"); // 21: parent_menu
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PlatformMenu\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlatformMenu entity) {
        // Nullable strings below are only bound when non-null, and an unbound parameter is NULL.
        // Without clearing, a reused statement keeps the previous entity's value at a skipped
        // index. For example, a person "x" from the last insert would be written again for an
        // entity whose person is null.
        stmt.clearBindings();
        // getId returns a primitive, so parameter 1 always receives a value. It is never left NULL
        // for SQLite to fill.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        // Unlike the other strings, address is bound without a null check, so it must be set
        // before insert or update to satisfy its NOT NULL column.
        stmt.bindString(3, entity.getAddress());
        stmt.bindLong(4, entity.getAddressId());
 
        // Pattern for each optional text column: a null value is simply left unbound and is stored
        // as NULL.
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
        // Parameters 9–11 hold the three long values, matching the INTEGER NOT NULL columns date,
        // timestamp and notify_date.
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
 
        String pa_uuid = entity.getPa_uuid();
        if (pa_uuid != null) {
            stmt.bindString(15, pa_uuid);
        }
 
        String menuTimestamp = entity.getMenuTimestamp();
        if (menuTimestamp != null) {
            stmt.bindString(16, menuTimestamp);
        }
        // Index 17 is menu_type's ordinal 16 plus one; the primitive int is always bound.
        stmt.bindLong(17, entity.getMenu_type());
 
        String menu_title = entity.getMenu_title();
        if (menu_title != null) {
            stmt.bindString(18, menu_title);
        }
 
        String menu_commandid = entity.getMenu_commandid();
        if (menu_commandid != null) {
            stmt.bindString(19, menu_commandid);
        }
        stmt.bindLong(20, entity.getMenu_order());
        stmt.bindLong(21, entity.getMenu_priority());
 
        String parent_menu = entity.getParent_menu();
        if (parent_menu != null) {
            stmt.bindString(22, parent_menu);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's own SQLiteStatement. Any
     * column change must be made identically in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlatformMenu entity) {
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
 
        String pa_uuid = entity.getPa_uuid();
        if (pa_uuid != null) {
            stmt.bindString(15, pa_uuid);
        }
 
        String menuTimestamp = entity.getMenuTimestamp();
        if (menuTimestamp != null) {
            stmt.bindString(16, menuTimestamp);
        }
        stmt.bindLong(17, entity.getMenu_type());
 
        String menu_title = entity.getMenu_title();
        if (menu_title != null) {
            stmt.bindString(18, menu_title);
        }
 
        String menu_commandid = entity.getMenu_commandid();
        if (menu_commandid != null) {
            stmt.bindString(19, menu_commandid);
        }
        stmt.bindLong(20, entity.getMenu_order());
        stmt.bindLong(21, entity.getMenu_priority());
 
        String parent_menu = entity.getParent_menu();
        if (parent_menu != null) {
            stmt.bindString(22, parent_menu);
        }
    }

    /**
     * The key is column offset+0, the _id column, read as a long and boxed.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlatformMenu readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which matches the column
        // order. Optional text columns check isNull first so a NULL becomes a Java null. Primitive
        // columns are read directly because their NOT NULL constraint keeps them filled.
        PlatformMenu entity = new PlatformMenu( //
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
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // pa_uuid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // menuTimestamp
            cursor.getInt(offset + 16), // menu_type
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // menu_title
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // menu_commandid
            cursor.getInt(offset + 19), // menu_order
            cursor.getInt(offset + 20), // menu_priority
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // parent_menu
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlatformMenu entity, int offset) {
        // Refreshes an existing instance in place using the same offsets as the constructor-based
        // readEntity, so the two methods must change together.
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
        entity.setPa_uuid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMenuTimestamp(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMenu_type(cursor.getInt(offset + 16));
        entity.setMenu_title(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMenu_commandid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMenu_order(cursor.getInt(offset + 19));
        entity.setMenu_priority(cursor.getInt(offset + 20));
        entity.setParent_menu(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlatformMenu entity, long rowId) {
        // Writes the row id that SQLite assigned back into the entity, so later updates and
        // deletes by key address the stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlatformMenu entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PlatformMenu entity) {
        // Every call ends in UnsupportedOperationException, so no caller can use hasKey to tell
        // whether a PlatformMenu has been stored.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity type.
        return true;
    }
    
}
