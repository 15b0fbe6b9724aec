/*
 * Maps PlatformServiceInfo entities to rows of the PlatformServiceInfo SQLite table for greenDAO.
 * The Properties ordinals, the column list in createTable, the bind indexes in both bindValues
 * methods and the cursor offsets in readKey and both readEntity methods all follow the same order
 * of 30 columns. Writes go from entity getters through bindValues into a prepared statement. Reads
 * go from a cursor through readEntity, which either builds a new entity or overwrites an existing
 * one. The key is the primitive long id in column _id, which updateKeyAfterInsert copies back from
 * the insert's row id and getKey returns, so any column added, removed or moved must change in all
 * of these places together.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.PlatformServiceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Long is the key type, backed by the entity's primitive long id, so a non-null entity always has
 * some key value.
 */
public class PlatformServiceInfoDao extends AbstractDao<PlatformServiceInfo, Long> {

    /**
     * The quoted table name in createTable and dropTable repeats this literal rather than using
     * the constant, so a rename must change all three.
     */
    public static final String TABLENAME = "PlatformServiceInfo";

    /** * Properties of entity PlatformServiceInfo.
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * Each Property holds the ordinal (column position), Java type, property name, whether it
         * is the primary key, and the SQL column name; query conditions use the column name.
         */
        public final static Property Phones = new Property(0, String.class, "phones", false, "phones");
        /**
         * The only property with primaryKey true; it maps to column _id at ordinal 1 rather than
         * 0, which is why readKey reads offset + 1.
         */
        public final static Property Id = new Property(1, long.class, "id", true, "_id");
        public final static Property Type = new Property(2, int.class, "type", false, "type");
        public final static Property Address = new Property(3, String.class, "address", false, "address");
        /**
         * Several properties map to snake_case columns: addressId to address_id, conversationId to
         * conversation_id, and so on through notifyDate to notify_date.
         */
        public final static Property AddressId = new Property(4, int.class, "addressId", false, "address_id");
        public final static Property ConversationId = new Property(5, String.class, "conversationId", false, "conversation_id");
        public final static Property ContributionId = new Property(6, String.class, "contributionId", false, "contribution_id");
        public final static Property SendAddress = new Property(7, String.class, "sendAddress", false, "send_address");
        public final static Property Person = new Property(8, String.class, "person", false, "person");
        public final static Property Date = new Property(9, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(10, long.class, "timestamp", false, "timestamp");
        public final static Property NotifyDate = new Property(11, long.class, "notifyDate", false, "notify_date");
        /**
         * Column names differ from property names here: pinyin and letter are stored in
         * person_pinyin and person_letter.
         */
        public final static Property Pinyin = new Property(12, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(13, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(14, String.class, "identify", false, "identify");
        public final static Property Pa_uuid = new Property(15, String.class, "pa_uuid", false, "pa_uuid");
        public final static Property Name = new Property(16, String.class, "name", false, "name");
        public final static Property Recommendlevel = new Property(17, int.class, "recommendlevel", false, "recommendlevel");
        public final static Property Logo = new Property(18, String.class, "logo", false, "logo");
        public final static Property SubscribeStatus = new Property(19, int.class, "subscribeStatus", false, "subscribeStatus");
        public final static Property ActiveStatus = new Property(20, int.class, "activeStatus", false, "activeStatus");
        /**
         * idType is stored in the lower-case column idtype.
         */
        public final static Property IdType = new Property(21, int.class, "idType", false, "idtype");
        public final static Property Accounttype = new Property(22, int.class, "accounttype", false, "accounttype");
        public final static Property Updatetimestamp = new Property(23, String.class, "updatetimestamp", false, "updatetimestamp");
        public final static Property Company = new Property(24, String.class, "company", false, "company");
        public final static Property CompanyId = new Property(25, String.class, "companyId", false, "companyId");
        public final static Property Account = new Property(26, String.class, "account", false, "account");
        public final static Property AcceptStatus = new Property(27, int.class, "acceptStatus", false, "acceptStatus");
        public final static Property UpdateTime = new Property(28, String.class, "updateTime", false, "updateTime");
        /**
         * Content, the last ordinal (29), is stored in column body.
         */
        public final static Property Content = new Property(29, String.class, "content", false, "body");
    }


    /**
     * Builds the DAO from the table config alone, with no session passed to the base class.
     */
    public PlatformServiceInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the config and the session to the base class.
     */
    public PlatformServiceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must equal the Property ordinals. _id is AUTOINCREMENT, and
        // pa_uuid is UNIQUE, so two rows cannot share a non-null pa_uuid, although several may
        // hold NULL. Every primitive-typed property is NOT NULL, and so is address.
        db.execSQL("CREATE TABLE " + constraint + "\"PlatformServiceInfo\" (" + //
                "\"phones\" TEXT," + // 0: phones
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 1: id
                "\"type\" INTEGER NOT NULL ," + // 2: type
                "\"address\" TEXT NOT NULL ," + // 3: address
                "\"address_id\" INTEGER NOT NULL ," + // 4: addressId
                "\"conversation_id\" TEXT," + // 5: conversationId
                "\"contribution_id\" TEXT," + // 6: contributionId
                "\"send_address\" TEXT," + // 7: sendAddress
                "\"person\" TEXT," + // 8: person
                "\"date\" INTEGER NOT NULL ," + // 9: date
                "\"timestamp\" INTEGER NOT NULL ," + // 10: timestamp
                "\"notify_date\" INTEGER NOT NULL ," + // 11: notifyDate
                "\"person_pinyin\" TEXT," + // 12: pinyin
                "\"person_letter\" TEXT," + // 13: letter
                "\"identify\" TEXT," + // 14: identify
                "\"pa_uuid\" TEXT UNIQUE ," + // 15: pa_uuid
                "\"name\" TEXT," + // 16: name
                "\"recommendlevel\" INTEGER NOT NULL ," + // 17: recommendlevel
                "\"logo\" TEXT," + // 18: logo
                "\"subscribeStatus\" INTEGER NOT NULL ," + // 19: subscribeStatus
                "\"activeStatus\" INTEGER NOT NULL ," + // 20: activeStatus
                "\"idtype\" INTEGER NOT NULL ," + // 21: idType
                "\"accounttype\" INTEGER NOT NULL ," + // 22: accounttype
                "\"updatetimestamp\" TEXT," + // 23: updatetimestamp
                "\"company\" TEXT," + // 24: company
                "\"companyId\" TEXT," + // 25: companyId
                "\"account\" TEXT," + // 26: account
                "\"acceptStatus\" INTEGER NOT NULL ," + // 27: acceptStatus
                "\"updateTime\" TEXT," + // 28: updateTime
                "\"body\" TEXT);"); // 29: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true,
        // that case does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PlatformServiceInfo\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PlatformServiceInfo entity) {
        // Clearing first means every parameter not bound below is NULL, even if this statement
        // held another entity's values before.
        stmt.clearBindings();
 
        // Bind indexes are ordinal + 1 because SQL parameters count from 1: phones, at ordinal 0,
        // goes to index 1, and content, at ordinal 29, goes to index 30. A null string is left
        // unbound and so stored as NULL.
        String phones = entity.getPhones();
        if (phones != null) {
            stmt.bindString(1, phones);
        }
        // id is a primitive, so it is always bound, and the value the entity holds is what is
        // written to _id.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getType());
        // address has no null check, matching its NOT NULL column, so the entity must supply a
        // non-null address before insert or update.
        stmt.bindString(4, entity.getAddress());
        stmt.bindLong(5, entity.getAddressId());
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(6, conversationId);
        }
 
        String contributionId = entity.getContributionId();
        if (contributionId != null) {
            stmt.bindString(7, contributionId);
        }
 
        String sendAddress = entity.getSendAddress();
        if (sendAddress != null) {
            stmt.bindString(8, sendAddress);
        }
 
        String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(9, person);
        }
        // date, timestamp and notifyDate are long values written unchanged into INTEGER columns.
        stmt.bindLong(10, entity.getDate());
        stmt.bindLong(11, entity.getTimestamp());
        stmt.bindLong(12, entity.getNotifyDate());
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(13, pinyin);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(14, letter);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(15, identify);
        }
 
        // pa_uuid, at index 16, is the UNIQUE column: binding a value already stored in another
        // row makes a plain insert fail with a constraint error, while null is allowed.
        String pa_uuid = entity.getPa_uuid();
        if (pa_uuid != null) {
            stmt.bindString(16, pa_uuid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
        // recommendlevel and the status and type fields below are int getters widened to long for
        // bindLong.
        stmt.bindLong(18, entity.getRecommendlevel());
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(19, logo);
        }
        stmt.bindLong(20, entity.getSubscribeStatus());
        stmt.bindLong(21, entity.getActiveStatus());
        stmt.bindLong(22, entity.getIdType());
        stmt.bindLong(23, entity.getAccounttype());
 
        String updatetimestamp = entity.getUpdatetimestamp();
        if (updatetimestamp != null) {
            stmt.bindString(24, updatetimestamp);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(25, company);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(26, companyId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(27, account);
        }
        stmt.bindLong(28, entity.getAcceptStatus());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(29, updateTime);
        }
 
        // content is bound at index 30, the last parameter, and is written to column body.
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(30, content);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlatformServiceInfo entity) {
        // This overload makes the same bindings for an Android SQLiteStatement as the
        // DatabaseStatement overload makes; the two must stay in step, index for index.
        stmt.clearBindings();
 
        String phones = entity.getPhones();
        if (phones != null) {
            stmt.bindString(1, phones);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getType());
        stmt.bindString(4, entity.getAddress());
        stmt.bindLong(5, entity.getAddressId());
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(6, conversationId);
        }
 
        String contributionId = entity.getContributionId();
        if (contributionId != null) {
            stmt.bindString(7, contributionId);
        }
 
        String sendAddress = entity.getSendAddress();
        if (sendAddress != null) {
            stmt.bindString(8, sendAddress);
        }
 
        String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(9, person);
        }
        stmt.bindLong(10, entity.getDate());
        stmt.bindLong(11, entity.getTimestamp());
        stmt.bindLong(12, entity.getNotifyDate());
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(13, pinyin);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(14, letter);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(15, identify);
        }
 
        String pa_uuid = entity.getPa_uuid();
        if (pa_uuid != null) {
            stmt.bindString(16, pa_uuid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
        stmt.bindLong(18, entity.getRecommendlevel());
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(19, logo);
        }
        stmt.bindLong(20, entity.getSubscribeStatus());
        stmt.bindLong(21, entity.getActiveStatus());
        stmt.bindLong(22, entity.getIdType());
        stmt.bindLong(23, entity.getAccounttype());
 
        String updatetimestamp = entity.getUpdatetimestamp();
        if (updatetimestamp != null) {
            stmt.bindString(24, updatetimestamp);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(25, company);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(26, companyId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(27, account);
        }
        stmt.bindLong(28, entity.getAcceptStatus());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(29, updateTime);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(30, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the second column, so with offset 0 the id comes from cursor column 1, and
        // with offset 5 it comes from column 6.
        return cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public PlatformServiceInfo readEntity(Cursor cursor, int offset) {
        // Each argument is read at offset + ordinal in column order; the offset lets a row start
        // partway into a wider cursor. Nullable text columns are checked with isNull so that SQL
        // NULL becomes null, while address and the primitive columns are read directly because
        // their columns are NOT NULL.
        PlatformServiceInfo entity = new PlatformServiceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // phones
            cursor.getLong(offset + 1), // id
            cursor.getInt(offset + 2), // type
            cursor.getString(offset + 3), // address
            cursor.getInt(offset + 4), // addressId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // conversationId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // contributionId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sendAddress
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // person
            cursor.getLong(offset + 9), // date
            cursor.getLong(offset + 10), // timestamp
            cursor.getLong(offset + 11), // notifyDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pinyin
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // letter
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // identify
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // pa_uuid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // name
            cursor.getInt(offset + 17), // recommendlevel
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // logo
            cursor.getInt(offset + 19), // subscribeStatus
            cursor.getInt(offset + 20), // activeStatus
            cursor.getInt(offset + 21), // idType
            cursor.getInt(offset + 22), // accounttype
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // updatetimestamp
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // company
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // companyId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // account
            cursor.getInt(offset + 27), // acceptStatus
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // updateTime
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlatformServiceInfo entity, int offset) {
        // Overwrites every field of an existing entity from the same positions the constructing
        // readEntity uses, so the two readers must list the columns identically.
        entity.setPhones(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Reads id from offset + 1, the same position readKey uses.
        entity.setId(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setAddress(cursor.getString(offset + 3));
        entity.setAddressId(cursor.getInt(offset + 4));
        entity.setConversationId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContributionId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSendAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPerson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDate(cursor.getLong(offset + 9));
        entity.setTimestamp(cursor.getLong(offset + 10));
        entity.setNotifyDate(cursor.getLong(offset + 11));
        entity.setPinyin(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLetter(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIdentify(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPa_uuid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRecommendlevel(cursor.getInt(offset + 17));
        entity.setLogo(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSubscribeStatus(cursor.getInt(offset + 19));
        entity.setActiveStatus(cursor.getInt(offset + 20));
        entity.setIdType(cursor.getInt(offset + 21));
        entity.setAccounttype(cursor.getInt(offset + 22));
        entity.setUpdatetimestamp(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCompany(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCompanyId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setAccount(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setAcceptStatus(cursor.getInt(offset + 27));
        entity.setUpdateTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setContent(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlatformServiceInfo entity, long rowId) {
        // Stores the row id assigned by the insert in the entity and returns it as the key;
        // because _id is declared INTEGER PRIMARY KEY, the row id and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlatformServiceInfo entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed, so a non-null
        // entity never reports a missing key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PlatformServiceInfo entity) {
        // Every call throws UnsupportedOperationException; since the id is a primitive, there is
        // no null state from which to tell whether a key has been set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that instances of this type may be changed in place, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }
    
}
